/*
 * Lists drugs as rows with a name and indication, and lets the user pick several by tapping. Each
 * bean's selectStatus holds its state in place in the list, so selections survive scrolling and
 * the owner can read them back from the same list. Tapping a row's detail area opens nothing here;
 * it posts message 3 with the row position to the handler given to the constructor. isShow decides
 * whether the selection icon is drawn at all.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.DrugBean;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DrugMultiSelectAdapter extends BaseAdapter {
    private Context context;
    /**
     * Fixed at construction; the adapter has no setter for it.
     */
    private boolean isShow;
    private List<DrugBean> lists;
    /**
     * Receives detail-tap messages. It must be non-null, because the click calls sendMessage on
     * it.
     */
    private Handler handler;

    public DrugMultiSelectAdapter(Context context, List<DrugBean> lists, boolean isShow,Handler handler) {
        this.context = context;
        this.lists = lists;
        this.isShow = isShow;
        this.handler=handler;
    }

    public void setLists(List<DrugBean> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_drug_store, null);

            holder.rel_bg= (RelativeLayout) convertView.findViewById(R.id.rel_bg);
            holder.img_select_status= (ImageView) convertView.findViewById(R.id.img_select_status);
            holder.ll= (LinearLayout) convertView.findViewById(R.id.ll);
            holder.ll_detail= (LinearLayout) convertView.findViewById(R.id.ll_detail);
            holder.tv_name= (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_address= (TextView) convertView.findViewById(R.id.tv_address);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final DrugBean bean=lists.get(position);
        holder.tv_name.setText(bean.getDrugName());
        holder.tv_address.setText(bean.getDrugIndication());
        // Visibility is set in both branches because a recycled row may still carry the other
        // state.
        if(isShow){
            holder. img_select_status.setVisibility(View.VISIBLE);
        }else {
            holder. img_select_status.setVisibility(View.GONE);
        }
        // -1 means not selected, 0 selected and 1 unavailable. Unavailable rows also get a grey
        // background, and the white branches reset the background a recycled row may still carry.
        switch (bean.getSelectStatus()) {
            case -1://未选
                holder.img_select_status.setBackgroundResource(R.drawable.icon_store_unselected);
                holder.rel_bg.setBackgroundColor(Color.parseColor("#ffffff"));
                break;
            case 0://已选
                holder.img_select_status.setBackgroundResource(R.drawable.icon_store_selected);
                holder.rel_bg.setBackgroundColor(Color.parseColor("#ffffff"));
                break;
            case 1://不可选
                holder.img_select_status.setBackgroundResource(R.drawable.icon_store_cannot_select);
                holder.rel_bg.setBackgroundColor(Color.parseColor("#f1f1f1"));
                break;
        }
        // Listeners are attached on every bind, so a recycled row acts on the bean it now shows. A
        // tap flips -1 to 0 and 0 to -1; status 1 ignores taps.
        holder.ll.setOnClickListener(v -> {
            if (bean.getSelectStatus() != 1) {
                if (bean.getSelectStatus() == -1) {
                    bean.setSelectStatus(0);
                } else {
                    bean.setSelectStatus(-1);
                }
                notifyDataSetChanged();
            }
        });
        holder.ll_detail.setOnClickListener(v -> {
            // what=3 marks a detail request, and arg1 carries the position so the handler can find
            // the bean.
            Message message=new Message();
            message.what=3;
            message.arg1=position;
            handler.sendMessage(message);
        });
        return convertView;
    }

    /**
     * @param orginal  原始字符
     */
    public static SpannableString getHighLightKeyWord(String orginal, String keywords) {
        // Colors every match of keywords blue. keywords is compiled as a regular expression, so
        // characters such as '.' or '(' act as pattern syntax, and an invalid pattern throws
        // PatternSyntaxException.
        SpannableString s = new SpannableString(orginal);

        Pattern p = Pattern.compile(keywords);
        Matcher m = p.matcher(s);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            s.setSpan(new ForegroundColorSpan(Color.BLUE), start, end, 0);
        }
        return s;
    }

    class ViewHolder {
        private ImageView img_select_status;
        private TextView tv_name, tv_address;
        private LinearLayout ll, ll_detail;
        private RelativeLayout rel_bg;
    }
}
