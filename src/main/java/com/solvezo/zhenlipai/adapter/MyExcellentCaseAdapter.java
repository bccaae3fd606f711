/*
 * Shows one row per case entry: keywords as a headline, a time, a remark rendered from HTML, and a
 * picture, each hidden when its value is null, empty or the text "null". Each row's delete label
 * does not change the list itself; it posts a message to the Handler passed to the constructor,
 * with the row position in arg1, so removal is left to whoever handles that message. setCases
 * replaces the backing list without notifying the view.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Excellent;
import com.solvezo.zhenlipai.common.entites.MyExcellent;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import java.util.ArrayList;

public class MyExcellentCaseAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater mInflater;

    private int userId;

    private String userToken;

    private DeleteCaseListener mDeleteCaseListener;

    /**
     * Backing list, held by reference; getView indexes into it with the position the ListView
     * passes in.
     */
    private ArrayList<MyExcellent> cases;

    private SharedPreferenceUtil spu;

    private boolean action = true;


    private final String TOAST_NETWORK = "网络连接不可用，请检查网络设置。";
    private final String TOAST_FAILD = "操作失败";

    /**
     * Receives the delete requests posted from each row's delete label.
     */
    Handler handler;

    public MyExcellentCaseAdapter(Context context, int userId, String userToken, ArrayList<MyExcellent> cases, Handler handler) {
        this.context = context;
        this.userId = userId;
        this.userToken = userToken;
        this.cases = cases;
        mInflater = LayoutInflater.from(context);
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return cases.size();
    }

    @Override
    public Object getItem(int position) {
        return cases.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the root's layout_ attributes are not applied during
            // inflation.
            convertView = mInflater.inflate(R.layout.my_excellentcase_item,
                    null);
            holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.delete_tv = (TextView) convertView.findViewById(R.id.delete_tv);
            holder.headline = (TextView) convertView
                    .findViewById(R.id.excellent_headline);
            holder.image = (ImageView) convertView
                    .findViewById(R.id.excellent_image);
            holder.message = (TextView) convertView
                    .findViewById(R.id.excellent_message);

            // The holder is kept in the tag so recycled rows reuse the looked-up views.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyExcellent excellent = cases.get(position);

        holder.delete_tv.setVisibility(View.VISIBLE);
        // Set again on every bind, so a recycled row reports the position it currently shows
        // rather than the one it was first built for.
        holder.delete_tv.setOnClickListener((View v) -> {
            Message message = new Message();
            // The handler tells this request apart by what being 19, and arg1 carries the index
            // into cases.
            message.what = 19;
            message.arg1 = position;
            handler.sendMessage(message);
        });


        String headline = excellent.getKeyWords();
        String getIttime = excellent.getGetItTime();


        // The same three-way test is used for every field: null, empty and the text "null" all
        // count as missing and hide the view.
        if (null != headline
                && !"null".equals(headline) && !"".equals(headline)) {
            holder.headline.setVisibility(View.VISIBLE);
            holder.headline.setText(headline);
        } else {
            holder.headline.setVisibility(View.GONE);
        }
        if (null != getIttime
                && !"null".equals(getIttime) && !"".equals(getIttime)) {
            holder.time_tv.setVisibility(View.VISIBLE);
            holder.time_tv.setText(getIttime);
        } else {
            holder.time_tv.setVisibility(View.GONE);
        }

        String message = excellent.getPatientRemark();
        if (null != message
                && !"null".equals(message) && !"".equals(message)) {
            // Html.fromHtml turns markup in the remark into styled text instead of showing the
            // tags literally.
            CharSequence charSequence = Html.fromHtml(message);
            holder.message.setText(charSequence);
            holder.message.setVisibility(View.VISIBLE);
        } else {
            holder.message.setVisibility(View.GONE);
        }

        String url = excellent.getPicurl();
        // The image view is hidden when there is no usable url, so a recycled row does not show
        // the previous entry's picture.
        if (null != url && !"null".equals(url) && !"".equals(url)) {
            GlideUtils.display(context, holder.image, url);
            holder.image.setVisibility(View.VISIBLE);
        } else {
            holder.image.setVisibility(View.GONE);
        }

        return convertView;
    }


    /**
     * Swaps the list reference only; the caller must call notifyDataSetChanged for the change to
     * show.
     */
    public void setCases(ArrayList<MyExcellent> cases) {
        this.cases = cases;
    }

    public void setmDeleteCaseListener(
            DeleteCaseListener mDeleteCaseListener) {
        this.mDeleteCaseListener = mDeleteCaseListener;
    }


    private final class ViewHolder {
        public TextView message;
        public ImageView image;
        public TextView headline;
        public TextView time_tv;
        public TextView delete_tv;
    }

    /**
     * Callback type with a single method that receives an Excellent.
     */
    public interface DeleteCaseListener {
        void delete(Excellent excellent);
    }
}
