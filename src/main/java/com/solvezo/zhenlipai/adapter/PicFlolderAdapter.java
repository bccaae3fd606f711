/*
 * Lists the albums held by TackImport, each row showing the album's first photo as a thumbnail,
 * with the album name and its photo count in separate text views. Album names and the
 * name-to-photos map are read from TackImport.getInstance(mContext) on each call, so the rows
 * follow its contents at bind time. getItem returns the album name, and getItemId gives 0 for
 * every row, so ids do not tell rows apart.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.R;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.common.entites.LocalPhoto;
import com.solvezo.zhenlipai.common.utils.common.TackImport;

import net.tsz.afinal.FinalBitmap;

import java.util.ArrayList;

/**
 * 图片文件夹列表的adapter
 *
 */
public class PicFlolderAdapter extends BaseAdapter {
    /** Image cache of the rows; the screen clears it when it closes. */
    public final FinalBitmap fb;

    private LayoutInflater mInflater;
    private Context mContext;

    public PicFlolderAdapter(Context context) {
        this.fb = FinalBitmap.create(context);
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return TackImport.getInstance(mContext). getAlbums().size();
    }

    @Override
    public Object getItem(int position) {
        return  TackImport.getInstance(mContext). getAlbums().get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view is inflated and its three child views are cached in a ViewHolder tag only for a
        // fresh row; recycled rows reuse the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.pic_folder_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.pic_folder_item_image);
            holder.name = (TextView) convertView.findViewById(R.id.pic_folder_item_name);
            holder.count = (TextView) convertView.findViewById(R.id.pic_folder_item_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The cover is the first photo of the album named at this position, so each listed album
        // needs at least one photo.
        ArrayList<LocalPhoto> localPhotos=TackImport.getInstance(mContext). getHash().get(TackImport.getInstance(mContext). getAlbums().get(position));

        GlideUtils.display(mContext,holder.image,localPhotos.get(0).getPath());
        String albumName=TackImport.getInstance(mContext). getAlbums().get(position);
        holder.name.setText(albumName);
        int albumSize=TackImport.getInstance(mContext). getHash().get(albumName).size();

        // Only the count goes in brackets here, so 12 photos show "(12)", with the name in its own
        // view.
        holder.count.setText("("+ albumSize+")");
        return convertView;
    }

    private class ViewHolder {
        public ImageView image;
        public TextView name;
        public TextView count;
    }

}
