/*
 * RecyclerView adapter that shows each EEGEntry as an image with its name above or below it,
 * alternating by position. Binding builds a cache path from the entry id for the ImageLoader.
 * TextClick then puts the name on one label and clears the other. Only the named label opens
 * EEGDetailActivity, with the entry's id, name and info URL.
 */
package com.solvezo.zhenlipai.activity.atlas.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.zhenlipai.activity.atlas.R;
import com.solvezo.zhenlipai.activity.atlas.bean.EEGEntry;
import com.solvezo.zhenlipai.activity.atlas.eeg.EEGDetailActivity;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class EegTypeAdapter extends RecyclerView.Adapter<EegTypeAdapter.MyViewHolder> {
    private final ImageLoader mImageLoader;
    private  Context mContext;
    private  LayoutInflater mInflater;
    private List<EEGEntry> mEegEntries = new ArrayList<EEGEntry>();

    public EegTypeAdapter(Context context, List<EEGEntry> eegEntities){
        mContext = context;
        mEegEntries = eegEntities;
        mInflater = LayoutInflater.from(context);
        mImageLoader = ImageLoader.getInstance(context, 1, ImageLoader.Type.LIFO);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 实例化展示的view
        View v = mInflater.inflate(R.layout.eeg_type_item,parent,false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        EEGEntry eegEntry = mEegEntries.get(position);
            String url = FileSDcard.pathInner(mContext, "ZhenLiPai/atlas/cache", "eegType");
             // The id is appended with no separator, so an id of 42 adds "42" to the end of the
             // path returned by pathInner.
             url = url.concat(""+eegEntry.getId());
             mImageLoader.loadImage(url,holder.item_iv,mEegEntries.size(),position,R.raw.ecg_wave);

            // Even rows put the name on top and odd rows at the bottom, so position 3 fills
            // bottomText and clears topText.
            if (position % 2 == 0){
                TextClick(holder.topText,holder.bottomText,eegEntry);
            }else {
                TextClick(holder.bottomText,holder.topText,eegEntry);
            }
    }

    @Override
    public int getItemCount() {
        return mEegEntries.size();
    }
    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView topText;
        ImageView item_iv;
        TextView bottomText;
        public MyViewHolder(View view){
            super(view);
            topText = view.findViewById(R.id.top_text_tv);
            item_iv = view.findViewById(R.id.item_iv);
            bottomText = view.findViewById(R.id.bottom_text_tv);
        }
    }

    private void TextClick(TextView topText,TextView bottomText,final EEGEntry eegEntry){
        topText.setText(eegEntry.getEcgName());
        topText.setClickable(true);
        // A recycled holder may still carry a click listener on this label from an earlier
        // binding; making the label unclickable keeps that old listener from firing on touch.
        bottomText.setClickable(false);
        bottomText.setText("");
        topText.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, EEGDetailActivity.class);
            // The id is sent as a String, so the detail screen has to read EcgID with
            // getStringExtra.
            intent.putExtra("EcgID",eegEntry.getId() + "");
            intent.putExtra("EcgName",eegEntry.getEcgName());
            intent.putExtra("InfoURL",eegEntry.getInfoURL());
            mContext.startActivity(intent);
        });
    }

}
