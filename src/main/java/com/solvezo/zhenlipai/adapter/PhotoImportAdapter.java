/*
 * Shows the photos of one album, named at construction, as thumbnails with check boxes. Photos are
 * read from TackImport's album-to-photos map on every call. Check states live in checkMap, keyed
 * by row position, which callers may change and then rebind.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.solvezo.library.R;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.common.entites.LocalPhoto;
import com.solvezo.zhenlipai.common.utils.common.TackImport;

import net.tsz.afinal.FinalBitmap;

import java.util.ArrayList;
import java.util.HashMap;

public class PhotoImportAdapter extends BaseAdapter {
    /** Image cache of the rows; the screen clears it when it closes. */
    public final FinalBitmap fb;
    private String album;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Maps each position to its checked state. The constructor fills one false entry per photo,
     * and getView unboxes the entry for its row, so every position shown must have an entry or
     * binding fails.
     */
    public HashMap<Integer, Boolean> checkMap = new HashMap<Integer, Boolean>();
    public PhotoImportAdapter(Context context, String album) {
        this.fb = FinalBitmap.create(context);
        this.album = album;
        this.mInflater = LayoutInflater.from(context);
        this.context=context;
        // The loop bound re-reads the album size on each pass; an album of 5 photos stores keys 0
        // through 4.
        for (int i = 0; i <  TackImport.getInstance(context). getHash().get(album).size(); i++) {
            checkMap.put(i, false);
        }
    }

    @Override
    public int getCount() {
        return  TackImport.getInstance(context). getHash().get(album).size();
    }

    @Override
    public Object getItem(int i) {
        return  TackImport.getInstance(context). getHash().get(album).get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();

            view = mInflater.inflate(R.layout.photos_item, null);

            holder.image = (ImageView) view.findViewById(R.id.photos_item_image);
            holder.check = (CheckBox) view.findViewById(R.id.photos_check);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        ArrayList<LocalPhoto> localPhotos=TackImport.getInstance(context). getHash().get(album);
        GlideUtils.display(context,holder.image,localPhotos.get(i).getPath());
        // The box is set from checkMap on every bind because a recycled row still carries the
        // previous photo's state.
        holder.check.setChecked(checkMap.get(i));
        return view;
    }

    public final class ViewHolder {
        public CheckBox check;
        public ImageView image;
    }
}
