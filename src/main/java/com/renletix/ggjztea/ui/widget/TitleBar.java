/*
 * A title bar that inflates a fixed layout into itself, fills its title and an optional action
 * button from XML attributes, and forwards taps on its three clickable regions to one ITitleBar
 * listener. All three constructors end in init, which must run before any show, hide or set
 * method, because those methods use the views init looks up. When the XML supplies action text,
 * the home region is swapped for the action region. Callers can later toggle either region, the
 * left icon and the title at runtime.
 */
package com.renletix.ggjztea.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renletix.ggjztea.R;
import com.renletix.ggjztea.uitls.StringUtil;

public class TitleBar extends LinearLayout implements View.OnClickListener{
	
	protected LinearLayout toHome;	
	protected TextView mTitle_TV;
	protected ImageView mLeftIcon_IV;
	protected LinearLayout action;	
	protected ImageView action_IV;	
	protected TextView action_TV;
	
	protected ITitleBar mITitleBar;
	
	private View root;
	
	public TitleBar(Context context){
		super(context);
		init(null, 0);
	}
    
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }    
    
    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }
    
    public void init(AttributeSet attrs, int defStyle){    	
    	// Load attributes
        final TypedArray tArray = getContext().obtainStyledAttributes(
                attrs, R.styleable.TitleBar, defStyle, 0);
    	
        // Because inflate is given this as parent, the layout's children are attached to the bar
        // itself, so the findViewById calls below search those children.
        root = inflate(getContext(), R.layout.widget_titlebar, this);	
    	mLeftIcon_IV = (ImageView)findViewById(R.id.titlebar_lefticon);
    	mTitle_TV = (TextView)findViewById(R.id.titlebar_title);
    	toHome = (LinearLayout) findViewById(R.id.titlebar_home);
    	action = (LinearLayout)findViewById(R.id.titlebar_action);   
    	action_IV = (ImageView)findViewById(R.id.titlebar_action_iv);   
    	action_TV = (TextView)findViewById(R.id.titlebar_action_tv);
    	
    	// Indices 0 to 2 are positions in the R.styleable.TitleBar array, read as title, action
    	// text and action drawable, so they must follow that array's order.
    	String title = tArray.getString(0);
    	String actionString = tArray.getString(1);
    	Drawable actionDrawable = tArray.getDrawable(2);
    	tArray.recycle();
    	
    	if(!StringUtil.isEmpty(title))
    		mTitle_TV.setText(title);
    	
    	// Action text turns on action mode, hiding home and showing the action region. The
    	// drawable is applied only inside this branch, so a drawable given without text is
    	// ignored.
    	if(!StringUtil.isEmpty(actionString)){
    		toHome.setVisibility(View.GONE);
    		action.setVisibility(View.VISIBLE);
    		action_TV.setText(actionString);
    		if(actionDrawable != null)
    			action_IV.setImageDrawable(actionDrawable);
    	}
    	
    	mLeftIcon_IV.setOnClickListener(this);
    	toHome.setOnClickListener(this);
    	action.setOnClickListener(this);
    }
   
	public void setTitlebarListener(ITitleBar listener){
		mITitleBar = listener;
	}
	
	@Override
	public void onClick(View v) {
		// Clicks that arrive before setTitlebarListener has been called, or after it was given
		// null, are dropped.
		if(mITitleBar == null)
			return;
		if(v == toHome){
			mITitleBar.onToHomeClicked();
		}
		else if(v == mLeftIcon_IV){
			mITitleBar.onLeftClicked();
		}
		else if(v == action){
			mITitleBar.onActionClicked();
		}		
	}
	
	public void hiddenLeftIcon(){
		mLeftIcon_IV.setVisibility(View.GONE);
	}
	
	public void hiddenToHomeView(){
		toHome.setVisibility(View.GONE);
	}
	
	public void showLeftIcon(){
		mLeftIcon_IV.setVisibility(View.VISIBLE);
	}
	
	public void hiddenTitle(){
		mTitle_TV.setVisibility(View.GONE);
	}
	
	public void setTitle(String title){
		mTitle_TV.setText(title);
	}
	
	public void setActionVisible(int visible){
		action.setVisibility(visible);
	}
	
	public void setAction(String text){
		action_TV.setText(text);
	}
}
