/*
 * Shows the files of one group from a list of case-file groups as grid cells, where groupPosition
 * picks the group and every count, item and cell comes from that group's file list. Each cell
 * shows a thumbnail or a media icon, a cloud marker for uploaded files and, in selection mode, a
 * checkbox whose state is kept per position in checkMap. Callers switch groups with setCaseFiles
 * and toggle selection mode with setShow; both only change fields, so the grid changes only when
 * the caller asks for a redraw.
 */
package com.solvezo.zhenlipai.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.CaseFiles;
import com.solvezo.zhenlipai.common.entites.Files;
import com.solvezo.zhenlipai.common.utils.common.BitmapManage;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;

import java.util.ArrayList;
import java.util.HashMap;

import net.tsz.afinal.FinalBitmap;

public class CaseFilesAdapter extends BaseAdapter {

    /**
     * User id passed to FileSDcard.filePath to build the local path of an image file.
     */
    private int userId;
    private int groupPosition;
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Placeholder decoded once in the constructor and shared by all cells as both the loading and
     * the failure image.
     */
    private Bitmap bitmap;
    private boolean show = false;
    private ArrayList<CaseFiles> caseFiles;
    public FinalBitmap fb;
	/**
	 * Selection state is keyed by cell position, not by file, so it applies to whichever file sits
	 * at that position in the current group.
	 */
	@SuppressLint("UseSparseArrays")
	public HashMap<Integer, Boolean> checkMap = new HashMap<Integer, Boolean>();

    public CaseFilesAdapter(Context context, int userId, ArrayList<CaseFiles> caseFiles, int groupPosition) {
        this.context = context;
        this.userId = userId;
        this.caseFiles = caseFiles;
        this.groupPosition = groupPosition;
        mInflater = LayoutInflater.from(context);
        fb = FinalBitmap.create(context);
        bitmap = BitmapManage.defaultBitmap(context, R.drawable.default_zz_list);
    }

    public void setCaseFiles(ArrayList<CaseFiles> caseFiles, int groupPosition) {
        this.caseFiles = caseFiles;
        this.groupPosition = groupPosition;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    @Override
    public int getCount() {
        // An empty group list and a group whose file list is null both give zero cells.
        if (caseFiles.size() > 0) {
            return caseFiles.get(groupPosition).getFiles() != null ? caseFiles.get(groupPosition).getFiles().size() : 0;
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (caseFiles.size() > 0) {
            return caseFiles.get(groupPosition).getFiles() != null ? caseFiles.get(groupPosition).getFiles().get(position)
                    : null;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

	public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();            
            convertView = mInflater.inflate(R.layout.gridview_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.gridview_image);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.gridview_check);
			holder.layimg = (LinearLayout) convertView.findViewById(R.id.layimg);
			holder.cloudImg = (ImageView) convertView.findViewById(R.id.cloudImg);
			holder.identifyImg = (ImageView) convertView.findViewById(R.id.identifyImg);
			holder.item = (TextView) convertView.findViewById(R.id.gridview_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Unlike getCount, this reads the file list without a null check; it is reached only for
        // positions below getCount, which is zero when the list is null.
        Files file = caseFiles.get(groupPosition).getFiles().get(position);
        switch (file.getType()) {
        case 0:
            String urlString = FileSDcard.filePath(userId, file);
            // Type 0 is loaded asynchronously by FinalBitmap from the local path; types 1 and 2
            // get fixed icons, and any other type leaves the image the recycled view already had.
            fb.display(holder.image, urlString, bitmap, bitmap);
            break;
        case 1:
            holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.video_icon));
            break;
        case 2:
            holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.audio_icon));
            break;
        default:
            break;
        }
        
        if (file.getUpload() == 0) {
			holder.cloudImg.setVisibility(View.GONE);
		} else {
			holder.cloudImg.setVisibility(View.VISIBLE);
		}
        // A position never drawn with show false has no entry in checkMap and shows as
        // unchecked.
        if (show) {
        	//判断是否选中
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(Boolean.TRUE.equals(checkMap.get(position)));
        } else {
        	// Leaving selection mode resets each drawn position to unchecked, so entering it again
        	// starts with a clear selection for those cells.
        	checkMap.put(position, false);
            holder.checkBox.setVisibility(View.GONE);
        } 
        return convertView;
    }

	public final class ViewHolder {
        public ImageView image;
		public CheckBox checkBox;
		LinearLayout layimg;
		ImageView cloudImg, identifyImg;
		TextView item;
    }
}
