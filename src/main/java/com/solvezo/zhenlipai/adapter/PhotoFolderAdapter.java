/*
 * Lists the photo albums held by TackImport as rows, each showing the album's first photo as its
 * cover and the album name with its photo count. Every call reads the album list and the
 * album-to-photos map afresh from TackImport.getInstance(context), so the row count and contents
 * follow whatever that object holds at bind time. getItem returns the album name string.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.LocalPhoto;
import com.solvezo.zhenlipai.common.utils.common.TackImport;

import net.tsz.afinal.FinalBitmap;

import java.util.ArrayList;

public class PhotoFolderAdapter extends BaseAdapter {
    /** Image cache of the rows; the screen clears it when it closes. */
    public final FinalBitmap fb;
    private Context context;
    private LayoutInflater mInflater;

    public PhotoFolderAdapter(Context context) {
        this.fb = FinalBitmap.create(context);
        mInflater=LayoutInflater.from(context);
        this.context=context;
    }

    @Override
    public int getCount() {
        return TackImport.getInstance(context). getAlbums().size();
    }

    @Override
    public Object getItem(int i) {
        return TackImport.getInstance(context). getAlbums().get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Rows are recycled. A new view is inflated and its child views are cached in a ViewHolder
        // tag only when no old view is passed in; otherwise the cached holder is reused.
        if (view == null) {
            holder = new ViewHolder();

            view = mInflater.inflate(R.layout.photo_folder_item, null);

            holder.image=(ImageView) view.findViewById(R.id.photo_folder_item_image);
            holder.name=(TextView) view.findViewById(R.id.photo_folder_item_folderName);


            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The album name at position i is the key into the map. Each listed album must have at
        // least one photo, since item 0 is used as the cover.
        ArrayList<LocalPhoto> localPhotos=TackImport.getInstance(context). getHash().get(TackImport.getInstance(context). getAlbums().get(i));
          GlideUtils.display(context,holder.image,localPhotos.get(0).getPath());


        String albumName=TackImport.getInstance(context). getAlbums().get(i);
        int albumSize=TackImport.getInstance(context). getHash().get(albumName).size();
        // An album "Camera" holding 12 photos gets the label "Camera(12张)".
        holder.name.setText(albumName+ "("+ albumSize+"张"+")");
        // An alpha of 150 out of 255 makes the label's background partly see-through over the
        // cover image.
        holder.name.getBackground().setAlpha(150);
        return view;
    }
    private class ViewHolder{
        public ImageView image;
        public TextView name;
    }
}
