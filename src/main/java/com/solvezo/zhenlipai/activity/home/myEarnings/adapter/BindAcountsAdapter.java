/*
 * List adapter for the user's bound withdrawal accounts. Each row shows the Alipay icon, the
 * account holder's name and the masked account number. When the adapter is built with a type other
 * than -1, rows show a delete icon. Tapping the icon sends a message to the owner's handler with
 * what set to 1024 and arg1 set to the row position, and the owner does the removal.
 */
package com.solvezo.zhenlipai.activity.home.myEarnings.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.myEarnings.bean.AcountInfo;

import java.util.ArrayList;
import java.util.List;

/**
 *  绑定的账户信息的适配器
 *
 */
public class BindAcountsAdapter extends BaseAdapter {

    private List<AcountInfo> mList = new ArrayList<>();
    private Context context;
    private Handler handler;
    /**
     * -1 means read-only rows with the delete icon hidden; any other value shows it.
     */
    private int type = -1;

    public BindAcountsAdapter(Context context, List<AcountInfo> list, Handler handler, int type) {
        this.context = context;
        this.mList = list;
        this.handler = handler;
        this.type = type;
    }

    /**
     * Replaces the backing list, not copies into it, and redraws the rows.
     */
    public void setmList(List<AcountInfo> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they shift when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_bind_acount, null);
            holder = new ViewHolder();
            holder.img_logo_image = (ImageView) convertView.findViewById(R.id.img_logo_image);
            holder.tv_card_nick = (TextView) convertView
                    .findViewById(R.id.tv_card_nick);
            holder.tv_card_number = (TextView) convertView
                    .findViewById(R.id.tv_card_number);
            holder.img_delete = (ImageView) convertView
                    .findViewById(R.id.img_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AcountInfo bean = mList.get(position);
        // Every row gets the Alipay icon, whatever bank the account names.
        holder.img_logo_image.setBackgroundResource(R.drawable.icon_alipay);
        holder.tv_card_nick.setText(bean.getBankUserName());
        holder.tv_card_number.setText(settingphone(bean.getBankNumber()));

        if (type != -1) {
            holder.img_delete.setVisibility(View.VISIBLE);
        } else {
            holder.img_delete.setVisibility(View.GONE);
        }

        // The listener is reset on every bind, so a reused row reports its current position and
        // not the one it was first built for.
        holder.img_delete.setOnClickListener(v -> {
            Message message = new Message();
            message.what = 1024;
            message.arg1 = position;
            handler.sendMessage(message);
        });
        return convertView;
    }

    class ViewHolder {
        private ImageView img_logo_image;
        private TextView tv_card_nick;
        private TextView tv_card_number;
        private ImageView img_delete;
    }

    /**
     * Same masking as the withdrawal screen. For example, "13812345678" shows as "138****5678".
     */
    public static String settingphone(String phone) {
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /**
     * Returns the bank_imgs resource at the index where bank_names matches the account's bank, or
     * 0 when no name matches. The TypedArray is recycled on both paths.
     */
    private int getLogo(AcountInfo bean) {
        String[] bankname = context.getResources().getStringArray(R.array.bank_names);
        TypedArray ar = context.getResources().obtainTypedArray(R.array.bank_imgs);
        for (int i = 0; i < bankname.length; i++) {
            if (bean.getOpenAccount().equals(bankname[i])) {
                int logo = ar.getResourceId(i, 0);
                ar.recycle();
                return logo;
            }
        }
        ar.recycle();
        return 0;
    }
}
