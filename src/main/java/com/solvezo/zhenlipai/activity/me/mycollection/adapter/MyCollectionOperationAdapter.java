/*
 * Shows a list of OperationBean items two per row, each cell with an image and an HTML-formatted
 * type name. getView maps row n to items 2n and 2n+1. A shared delete-mode flag decides what a
 * cell click does: it either opens the item's detail or toggles a selection keyed by the item's
 * type ID. Opening a detail goes through a WeakHandler. The click posts a message carrying the
 * bean, and processHandlerMessage passes it as an intent extra to FeatureRouter.
 */
package com.solvezo.zhenlipai.activity.me.mycollection.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.business.ExcellentCasesBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ExcellentCasesBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Excellent;
import com.solvezo.zhenlipai.common.entites.OperationBean;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionOperationAdapter extends MyCollectionBaseAdapter implements WeakHandler.MessageProcessor {
    private List<OperationBean> mlist = new ArrayList<>();

    private int muserId;
    private String muserToken;
    private Excellent excellent_;
    private ExcellentCasesBusiness excellentBusiness;
    Handler handler = new WeakHandler(this);

    public MyCollectionOperationAdapter(int userid, String token, Context context, List<OperationBean> list) {
        mInflater = LayoutInflater.from(context);
        muserId = userid;
        muserToken = token;
        // Keeps a reference to the caller's list, not a copy, so later changes to it show up after
        // notifyDataSetChanged.
        mlist = list;
        mContext = context;
        excellentBusiness = ExcellentCasesBusinessImpl.getInstance(mContext);
    }

    @Override
    public List<String> getSeletedIds() {
        return seletedIds;
    }

    /**
     * Entering or leaving delete mode drops any earlier selection and redraws every row, so the
     * checkboxes appear or hide.
     */
    @Override
    public void setisDelete(boolean is) {
        seletedIds.clear();
        isDelete = is;
        notifyDataSetChanged();
    }

    /**
     * Rounds up: 5 items give 5/2+1 = 3 rows, 4 items give 2 rows and an empty list gives 0.
     */
    @Override
    public int getCount() {
        return mlist.size() % 2 == 0 ? mlist.size() / 2 : mlist.size() / 2 + 1;
    }

    @Override
    public Object getItem(int position) {
        // Each row holds two items, so no single item is returned; getView reads mlist directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated once, with its ten child views cached in a ViewHolder on the tag;
        // recycled rows reuse that holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.mycollection_operation_item, null);
            holder.layout1 = (LinearLayout) convertView.findViewById(R.id.layout1);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.layout2 = (LinearLayout) convertView.findViewById(R.id.layout2);
            holder.checkBox1 = (CheckBox) convertView.findViewById(R.id.checkbox1);
            holder.img1 = (ImageView) convertView.findViewById(R.id.img1);
            holder.title1 = (TextView) convertView.findViewById(R.id.title1);
            holder.time1 = (TextView) convertView.findViewById(R.id.time1);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Row n always fills its left cell from item 2n. Every visibility, check state and
        // listener below is reset, because a recycled row may still hold another item's settings.
        OperationBean excellent = mlist.get(position * 2);
        GlideUtils.display(mContext, holder.img, excellent.getSurgeryImg());
        holder.title.setText(Html.fromHtml(excellent.getTypeName()));
        if (!isDelete) {
            holder.checkBox.setVisibility(View.GONE);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            // The checked state comes from the shared selection, which stores type IDs as Strings.
            holder.checkBox.setChecked(seletedIds.contains(excellent.getTypeID() + ""));
        }
        clickPosition1(holder, excellent, position * 2);

        // 奇数个时最后一行只显示左侧
        if ((mlist.size() % 2 != 0) && (position == mlist.size() / 2)) {
            // Example with 5 items on row 2: 5%2 is not 0 and 2 equals 5/2, so the right cell is
            // hidden. INVISIBLE keeps the space it takes.
            holder.layout2.setVisibility(View.INVISIBLE);
        } else {
            // Set back to VISIBLE because this recycled view may have been a hidden last row
            // before.
            holder.layout2.setVisibility(View.VISIBLE);
            OperationBean excellent1 = mlist.get(position * 2 + 1);
            GlideUtils.display(mContext, holder.img1, excellent1.getSurgeryImg());
            holder.title1.setText(Html.fromHtml(excellent1.getTypeName()));
            if (!isDelete) {
                holder.checkBox1.setVisibility(View.GONE);
            } else {
                holder.checkBox1.setVisibility(View.VISIBLE);
                holder.checkBox1.setChecked(seletedIds.contains(excellent1.getTypeID() + ""));
            }
            clickPosition2(holder, excellent1, position * 2 + 1);
        }

        return convertView;
    }

    /**
     * Rebinds the right cell's click on each getView, so the listener refers to the bean and
     * checkbox now shown.
     */
    private void clickPosition2(ViewHolder holder, final OperationBean excellent, int position) {
        final CheckBox check = holder.checkBox1;
        LinearLayout layout = holder.layout2;
        layout.setOnClickListener((view) -> {
            clickPosition(excellent, check);
        });
    }

    private void clickPosition1(ViewHolder holder, final OperationBean excellent, int position) {
        final CheckBox check = holder.checkBox;
        LinearLayout layout = holder.layout1;
        layout.setOnClickListener((view) -> {
            clickPosition(excellent, check);
        });
    }

    /**
     * Outside delete mode a click opens the detail. Inside it, the checkbox and the type ID as a
     * String go to the inherited checkDelete.
     */
    private void clickPosition(OperationBean excellent, CheckBox check) {
        if (!isDelete)
            enterDetial(excellent);
        else
            checkDelete(check, excellent.getTypeID() + "");
    }

    /**
     * Posts the bean as message what 1 rather than routing at once; processHandlerMessage does the
     * routing.
     */
    private void enterDetial(final OperationBean excellent) {
        Message message = new Message();
        message.what = 1;
        message.obj = excellent;
        handler.sendMessage(message);
    }

    /**
     * For what 1, puts the bean under the key OperationBean in an Intent and hands its extras
     * bundle to FeatureRouter for the detail path. For what 0, shows a short "content does not
     * exist" toast.
     */
    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Toast.makeText(mContext, "内容不存在", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                OperationBean result = (OperationBean) msg.obj;
                Intent it = new Intent();
                it.putExtra("OperationBean", result);
                FeatureRouter.getInstance().startFeatureComponent(mContext, "/operation/enc/detail/test", it.getExtras());
                break;
        }
    }

    /**
     * Returns false once mContext is null.
     */
    @Override
    public boolean canProcessHandlerMessage() {
        return mContext != null;
    }

    /**
     * Views for one row: fields without a suffix belong to the left cell, those ending in 1 to the
     * right cell.
     */
    class ViewHolder {
        public LinearLayout layout1;
        public LinearLayout layout2;
        public TextView title;
        public TextView time;
        public ImageView img;
        public CheckBox checkBox;
        public TextView title1;
        public TextView time1;
        public ImageView img1;
        public CheckBox checkBox1;
    }
}
