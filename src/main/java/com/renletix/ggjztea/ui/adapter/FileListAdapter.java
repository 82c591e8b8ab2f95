/*
 * Lists the entries of one directory for a file picker. The constructor snapshots the parent's
 * children into an array. getView shows each entry's name, an icon chosen by extension, a child
 * count for folders or a formatted size for files, and a check mark when the position is in
 * FileManagerActivity.select. That selection lives in a shared static collection keyed by
 * position, so it must be indexed the same way as this array.
 */
package com.renletix.ggjztea.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renletix.ggjztea.R;
import com.renletix.ggjztea.ui.common.FileManagerActivity;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FileListAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	private File[] files = null;
	private boolean justShowVideo = false;

	public FileListAdapter(Context context, File parent, boolean showVideo) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// The listing is taken once here; later changes on disk are not seen until a new adapter
		// is built.
		files = getAllFiles(parent);
	}

	private File[] getAllFiles(File parent) {
        // Entries keep the order that listFiles returns, with no sorting or filtering.
        File[] org=parent.listFiles();
        if (org == null) {
            return new File[0];
        }
        List<File> fileList = new ArrayList<File>();
        for(File f:org){
           fileList.add(f);
        }
        File[] result=new File[fileList.size()];
        for(int i=0;i<fileList.size();i++) {
            File f = fileList.get(i);
            result[i]=f;
        }
		return result;
	}
	
    /**
     * Keeps only subfolders and files that isVideo accepts, so folders stay in the list alongside
     * videos.
     */
    private File[] getVideos(File parent) {
    	File[] org=parent.listFiles();
        List<File> fileList = new ArrayList<File>();
        for(File f:org){
            if(f.isDirectory() || isVideo(f)){
                fileList.add(f);
            }
        }
        File[] result=new File[fileList.size()];
        for(int i=0;i<fileList.size();i++) {
            File f = fileList.get(i);
            result[i]=f;
        }
		return result;
	}

	@Override
	public int getCount() {
		return files == null ? 0 : files.length;
	}

	@Override
	public Object getItem(int position) {
		return files == null ? null : files[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
        // A fresh row is inflated and tagged with its ViewHolder only when no recycled view is
        // offered; otherwise the holder is read back from the tag.
        if (convertView == null) {
        	convertView = inflater.inflate(R.layout.file_list_item, null);
        	holder = new ViewHolder(convertView);
        	convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        File file = files[position];
        holder.fileName.setText(file.getName());
        holder.fileIcon.setBackgroundResource(getImageRes(file));
        // Folders show how many direct children they have; files show their length through
        // formatFileSize.
        if(file.isDirectory()) {
        	File[] children = file.listFiles();
        	holder.fileDesc.setText("包含"+(children == null ? 0 : children.length) + "个文件");
        } else
        	holder.fileDesc.setText(formatFileSize(file.length()));
        // The mark is set to visible or gone on every bind, so a recycled row never keeps the
        // previous row's state.
        if(isSelected(position))
        	holder.isSelected.setVisibility(View.VISIBLE);
        else
        	holder.isSelected.setVisibility(View.GONE);
        
		return convertView;
	}
    
    /**
     * Matching uses the lower-cased name, so PHOTO.JPG and photo.jpg get the same image icon. The
     * video extensions here must stay in step with isVideo.
     */
    private int getImageRes(File file){
        int res;
        String fileName = file.getName().toLowerCase();
        if (file.isDirectory()) {
            res = R.drawable.file_file;
        } else {
            if (fileName.endsWith(".jpg") || fileName.endsWith(".png") || fileName.endsWith(".jpeg") || fileName.endsWith(".gif")) {
                res = R.drawable.file_img;
            } else if (fileName.endsWith(".rar") || fileName.endsWith(".zip")) {
                res = R.drawable.file_rar;
            } else if (fileName.endsWith(".mp4")||fileName.endsWith(".wmv")||fileName.endsWith(".mkv")||fileName.endsWith(".avi")) {
            	res = R.drawable.file_video;
            } else {
                res = R.drawable.file_other;
            }
        }
        return res;
    }

    public String formatFileSize(long fileS) {//转换文件大小
    	String wrongSize;
        DecimalFormat df = new DecimalFormat("#.00");
        // Zero is handled on its own because the pattern #.00 has no required integer digit and
        // would print zero as .00B.
        if (fileS == 0) {
        	wrongSize = "0B";
        }
        else if (fileS < 1024) {
            wrongSize = df.format((double) fileS) + "B";
        }else if (fileS < 1048576) {
            wrongSize = df.format((double) fileS / 1024) + "KB";
        }else if (fileS < 1073741824) {
            wrongSize = df.format((double) fileS / 1048576) + "MB";
        }else {
            wrongSize = df.format((double) fileS / 1073741824) + "GB";
        }
        return wrongSize;
    }
    
    private boolean isSelected(int position){
    	return FileManagerActivity.select.contains(position);
    }
    
    private boolean isVideo(File file){
    	String fileName = file.getName().toLowerCase();
    	return (fileName.endsWith(".mp4") || fileName.endsWith(".wmv") || fileName.endsWith(".mkv") || fileName.endsWith(".avi"));
    }
    
    /**
     * ButterKnife.bind fills these fields from the ids in the annotations, which is why they are
     * package-visible rather than private.
     */
    static class ViewHolder {
    	@Bind(R.id.fileIcon)		ImageView fileIcon;
    	@Bind(R.id.fileName)		TextView fileName;
    	@Bind(R.id.fileDesc)		TextView fileDesc;
    	@Bind(R.id.isSelected)		ImageView isSelected;
        ViewHolder(View view) {
        	ButterKnife.bind(this, view);
        }
    }

}
