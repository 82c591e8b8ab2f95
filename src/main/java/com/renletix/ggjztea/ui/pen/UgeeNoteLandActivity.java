/*
 * Landscape Ugee pen note screen that sizes the drawing range to the canvas shape and forwards raw
 * pen samples to the canvas view.
 */
package com.renletix.ggjztea.ui.pen;

public class UgeeNoteLandActivity extends UgeeNoteActivity {

	@Override
	protected void setMaxXY() {
		// 根据屏幕尺寸与设备坐标范围的比例设置笔记的实际显示尺寸。
		
		int screenWidth = mPenCanvasView.getWidth();
		int screenHeight = mPenCanvasView.getHeight();	
				
		int deviceWidth = dMaxX;
		int deviceHeight = dMaxY;
		int maxX;
		int maxY;
		double k = 1.1746;// Ugee输出的X坐标值与Y坐标值的比值
		
		double diaplayScale = screenWidth * 1.0f / screenHeight * k;		
		double displayScale_1 = screenHeight * 1.0f / screenWidth / k;
		double deviceScale = deviceWidth * 1.0f / deviceHeight * k;
		
		// Example: a 1000x1000 canvas with a 1000x500 device range gives 1.17 against 2.35, so the
		// height branch sets maxX to 587 and maxY to 500.
		if(diaplayScale>deviceScale){// 以宽为基准
			maxX = dMaxX;
			maxY = (int) (dMaxX * displayScale_1);
		}else if(diaplayScale<deviceScale){// 以高为基准
			maxX = (int) (dMaxY * diaplayScale);
			maxY = dMaxY;
		}else {
			maxX = dMaxX;
			maxY = dMaxY;
		}		
		mPenCanvasView.setMaxXY(maxX, maxY, dMaxPressure);
	}
	
	
	@Override
	public void onGetBleUsbDataReturn(byte status, short x, short y,
			short pressure) {
		int temX,temY,temP;
		// Non-positive values are raised by 65534, so -2 becomes 65532; positive values pass
		// through unchanged.
		if(x>0){
			temX = x;
		}else{
			temX = x+32767+32767;
		}
		if(y>0){
			temY = y;
		}else{
			temY = y+32767+32767;
		}
		temP=pressure;
		mPenCanvasView.inFlag=mPenCanvasView.onUsbXYEvent((byte)status, (int)temX, (int)temY, (int) temP);
	}
	
	
	
}
