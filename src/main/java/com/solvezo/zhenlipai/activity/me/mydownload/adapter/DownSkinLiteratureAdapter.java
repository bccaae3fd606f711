/*
 * List adapter for downloaded literature entries; each row shows a typed title, author, publisher
 * and cover image, with a checkbox in delete mode. setisDelete switches modes and clears the
 * selection. In normal mode, a row tap routes to the literature detail feature with the entry as
 * an extra. In delete mode, the tap toggles the entry's string id through the inherited
 * checkDelete. Rows are recycled via a ViewHolder stored in the view tag.
 */
package com.solvezo.zhenlipai.activity.me.mydownload.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.me.mycollection.adapter.MyCollectionBaseAdapter;
import com.solvezo.zhenlipai.common.entites.DiseaseRelatedLiterature;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.ArrayList;
import java.util.List;

public class DownSkinLiteratureAdapter extends MyCollectionBaseAdapter {
    private List<DiseaseRelatedLiterature> mlist = new ArrayList<>();

    public DownSkinLiteratureAdapter(Context context, List<DiseaseRelatedLiterature> mlist) {
        this.mInflater = LayoutInflater.from(context);
        this.mlist = mlist;
        this.mContext = context;
    }

    @Override
    public List<String> getSeletedIds() {
        return seletedIds;
    }

    @Override
    public void setisDelete(boolean isDelete) {
        // The selection is cleared on every mode change, so earlier choices never carry into a new
        // delete session.
        seletedIds.clear();
        this.isDelete = isDelete;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id; selection uses the entry's own id instead.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.disease_related_literature_item, null);
            holder.content_rl = convertView.findViewById(R.id.content_rl);
            holder.item_checkbox = convertView.findViewById(R.id.item_checkbox);
            holder.literature_title_tv = convertView
                    .findViewById(R.id.literature_title_tv);
            holder.literature_dsc_tv = convertView
                    .findViewById(R.id.literature_dsc_tv);
            holder.literature_from_tv = convertView
                    .findViewById(R.id.literature_from_tv);
            holder.literature_img_iv = convertView
                    .findViewById(R.id.literature_img_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Guards against a position past the end of the list; such a row is returned without new
        // data or a new listener.
        if (mlist.size() > position) {
            final DiseaseRelatedLiterature bean = mlist.get(position);
            if (null != bean) {
                String title = bean.getName();
                // A null, empty or literal "null" name falls back to the English name. Example:
                // type A, name "null" and English name B give the title 【A】B.
                if (title == null || title.equals("") || title.equals("null")) {
                    title = bean.getEnglishName();
                }
                holder.literature_title_tv.setText("【" + bean.getType() + "】" + title);
                holder.literature_dsc_tv.setText(bean.getAuthor());
                // The publisher line carries a fixed 出版社： prefix before the magazine name.
                holder.literature_from_tv.setText("出版社：" + bean.getMagazine());
                // The image is loaded only for a non-null URL; a null URL shows the default image.
                if (null != bean.getImageUrl()) {
                    GlideUtils.display(mContext, holder.literature_img_iv,
                            bean.getImageUrl(), R.drawable.def_grid_zz_list);
                } else {
                    // A load still running for the row's earlier entry is cancelled first.
                    Glide.with(mContext).clear(holder.literature_img_iv);
                    holder.literature_img_iv.setImageResource(R.drawable.def_grid_zz_list);
                }
            }

            if (!isDelete) {
                holder.item_checkbox.setVisibility(View.GONE);
            } else {
                holder.item_checkbox.setVisibility(View.VISIBLE);

                // The checkbox state is rebuilt from the selection, so a recycled row does not
                // keep another entry's check.
                holder.item_checkbox.setChecked(seletedIds.contains(bean.getId() + ""));
            }

            final CheckBox box = holder.item_checkbox;
            // Rebound on each call, so the tap acts on this row's current entry and checkbox.
            holder.content_rl.setOnClickListener(v -> {
                if (!isDelete) {
                    // 进入详情
                    enterDetial(bean);
                } else {
                    checkDelete(box, bean.getId() + "");
                }
            });
        }

        return convertView;
    }

    // 进入详情去
    private void enterDetial(final DiseaseRelatedLiterature literature) {
        Intent intent = new Intent();
        // putExtra stores the entry in the intent's extras bundle under the key
        // DiseaseRelatedLiterature. Only that bundle, not the intent itself, is passed to the
        // router along with the detail route.
        intent.putExtra("DiseaseRelatedLiterature", literature);
        FeatureRouter.getInstance().startFeatureComponent(mContext, "/skin/literature/detail", intent.getExtras());
    }

    class ViewHolder {
        private CheckBox item_checkbox;
        private RelativeLayout content_rl;
        private TextView literature_title_tv;
        private TextView literature_dsc_tv;
        private TextView literature_from_tv;
        private ImageView literature_img_iv;
    }
}
