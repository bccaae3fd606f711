/*
 * Binds published topics to list rows and decides, per tap, whether a row opens its detail screen
 * or toggles its selection for deletion. getView fills a row from one TopicBean. It picks which
 * blocks show from the adapter's type (7, 8 or any other) and from the topic's status, and sends
 * both row taps and image-grid taps to click. click reads the inherited isDelete flag: when it is
 * off, enterDetial routes by type; when it is on, the row's question id string goes to
 * checkDelete. The selection lives in the inherited seletedIds list, which setisDelete empties
 * each time the mode changes.
 */
package com.solvezo.zhenlipai.activity.me.mypublish.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.topicExchange.bean.MemberBean;
import com.solvezo.zhenlipai.activity.home.topicExchange.bean.TopicBean;
import com.solvezo.zhenlipai.activity.home.topicExchange.dataUtil.TimeUtil;
import com.solvezo.zhenlipai.activity.me.mycollection.adapter.MyCollectionBaseAdapter;
import com.solvezo.zhenlipai.adapter.MyEssayGridViewImagAdapter;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.ArrayList;
import java.util.List;

public class MyPublishTopicAdapter extends MyCollectionBaseAdapter {

    /**
     * Backing list; the constructor and setMlist store the caller's reference, so the adapter
     * reads whatever list object it was last given.
     */
    private List<TopicBean> mlist = new ArrayList<>();
    /**
     * Selects the row variant and the detail route: 7 and 8 have their own branches in getView,
     * and enterDetial navigates only for 0, 7 and 8.
     */
    private int type;

    public MyPublishTopicAdapter(Context context, List<TopicBean> list, int type) {
        this.mInflater = LayoutInflater.from(context);
        this.mlist = list;
        this.mContext = context;
        this.type = type;
    }

    /**
     * Replaces the list and redraws; passing the same list object after changing it in place also
     * works, since notifyDataSetChanged makes the list view call getView again.
     */
    public void setMlist(List<TopicBean> mlist) {
        this.mlist = mlist;
        notifyDataSetChanged();
    }

    /**
     * Returns the inherited selection list itself, holding question ids as strings, so later
     * changes made through the adapter show through to the caller.
     */
    public List<String> getSeletedIds() {
        return seletedIds;
    }

    /**
     * Entering or leaving delete mode empties the selection first, so no row starts checked and
     * ids picked earlier are not carried over.
     */
    public void setisDelete(boolean isDelete) {
        seletedIds.clear();
        this.isDelete = isDelete;
        notifyDataSetChanged();
    }

    private MyEssayGridViewImagAdapter adapter;
    private List<String> accessoryPaths;

    /**
     * Caches a row's child views in the row's tag so recycled rows skip the findViewById lookups.
     */
    class ViewHolder {
        LinearLayout main_layout;
        LinearLayout deleteLayout;
        GridView gridViewImag;
        public CircleHeadView forumHeadI;//用户头像
        public TextView nickName;
        TextView tips_tv;
        public TextView tv_Level;
        public TextView time;//发表时间
        public TextView textview0;
        public TextView textview1;
        CheckBox checkBox;
        TextView title, tv_view, tv_kbnum, fufeibingli_tv;
        LinearLayout righttop_ll;
        public TextView tv_help_status;
        public ImageView iv_help_status;
        RelativeLayout msg1_rl;
        ImageView vip_iv;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.e("type", "getView 1:" + type);
        ViewHolder holder = null;
        View view = convertView;
        // A null convertView means there is no recycled row, so a new one is inflated and its
        // views are looked up once; otherwise the holder saved in the tag is reused. Because rows
        // are reused, the branches below set visibility explicitly for each bind.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_mypublish_topic, null);
            holder.main_layout = (LinearLayout) view.findViewById(R.id.main_layout);
            holder.deleteLayout = (LinearLayout) view.findViewById(R.id.layout_delete);
            holder.gridViewImag = (GridView) view.findViewById(R.id.gridview_img);
            holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.forumHeadI = (CircleHeadView) view.findViewById(R.id.forumHeadI);
            holder.nickName = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_Level = (TextView) view.findViewById(R.id.tv_Level);
            holder.time = (TextView) view.findViewById(R.id.tv_time);
            holder.tv_view = (TextView) view.findViewById(R.id.tv_view);
            holder.tv_kbnum = (TextView) view.findViewById(R.id.tv_kbnum);
            holder.tv_help_status = (TextView) view.findViewById(R.id.tv_help_status);
            holder.iv_help_status = (ImageView) view.findViewById(R.id.iv_help_status);
            holder.textview0 = (TextView) view.findViewById(R.id.textview0);
            holder.textview1 = (TextView) view.findViewById(R.id.textview1);
            holder.msg1_rl = (RelativeLayout) view.findViewById(R.id.msg1_rl);
            holder.tips_tv = (TextView) view.findViewById(R.id.tips_tv);
            holder.fufeibingli_tv = (TextView) view.findViewById(R.id.fufeibingli_tv);
            holder.righttop_ll = (LinearLayout) view.findViewById(R.id.righttop_ll);
            holder.vip_iv = (ImageView) view.findViewById(R.id.vip_iv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Log.e("type", "getView 2:" + type);
        TopicBean myCollectionBean = mlist.get(position);

        MemberBean memberBean = myCollectionBean.getMemberBean();
        Log.e("type", "getView 2 3:" + type);
        // Certification flag "1" shows the VIP badge; a topic without a member falls back to the
        // default avatar and a blank name.
        if (memberBean != null) {
            if (memberBean.getIsrenzheng().equals("1")) {
                holder.vip_iv.setVisibility(View.VISIBLE);
            } else {
                holder.vip_iv.setVisibility(View.GONE);
            }
            GlideUtils.display(mContext, holder.forumHeadI, memberBean.getHeadimg(), R.drawable.ic_circle_contact_default);
            holder.nickName.setText(memberBean.getName());
            holder.tv_Level.setText(myCollectionBean.getGradeNum());
            // The grade text is filled, but the view stays invisible and still keeps its space in
            // the layout.
            holder.tv_Level.setVisibility(View.INVISIBLE);
        } else {
            holder.vip_iv.setVisibility(View.GONE);
            GlideUtils.display(mContext, holder.forumHeadI, R.drawable.ic_circle_contact_default);
            holder.nickName.setText("");
        }
        Log.e("type", "getView 2 1 3:" + type);
        // A missing or empty add time leaves the time blank instead of passing it to TimeUtil.
        if (myCollectionBean.getAddtime() != null && myCollectionBean.getAddtime().length() > 0) {
            holder.time.setText(TimeUtil.fromStrLongToDataStr(myCollectionBean.getAddtime()));
        } else {
            holder.time.setText("");
        }
        // The question is parsed as HTML after the "问题：" prefix, so markup in it renders as styled
        // text; a missing or empty question shows only the prefix.
        if (myCollectionBean.getQuestion() != null && !myCollectionBean.getQuestion().equals("")) {
            holder.title.setText(Html.fromHtml("问题：" + myCollectionBean.getQuestion()));
        } else {
            holder.title.setText("问题：");
        }
        Log.e("type", "getView 3:" + type);
        // Each counter goes through getIntByStrings, so a missing or non-digit value shows as 0;
        // for example a k_price of "30" reads "30积分" and "abc" reads "0积分".
        holder.tv_view.setText(getIntByStrings(myCollectionBean.getShownum()));
        holder.tv_kbnum.setText(getIntByStrings(myCollectionBean.getK_price()) + "积分");
        holder.textview0.setText(getIntByStrings(myCollectionBean.getAnswer_num()));
        holder.textview1.setText(getIntByStrings(myCollectionBean.getHint_num()));
        Log.e("type", "getView 4:" + type);
        // Type 7 shows only the fufeibingli label and type 8 hides all four optional blocks; any
        // other type shows the top-right block and decides the rest from the hint count and the
        // status.
        if (type == 7) {
            holder.tips_tv.setVisibility(View.GONE);
            holder.fufeibingli_tv.setVisibility(View.VISIBLE);
            holder.righttop_ll.setVisibility(View.GONE);
            holder.msg1_rl.setVisibility(View.GONE);
        } else if (type == 8) {
            holder.tips_tv.setVisibility(View.GONE);
            holder.fufeibingli_tv.setVisibility(View.GONE);
            holder.righttop_ll.setVisibility(View.GONE);
            holder.msg1_rl.setVisibility(View.GONE);
        } else {
            holder.fufeibingli_tv.setVisibility(View.GONE);
            holder.righttop_ll.setVisibility(View.VISIBLE);
            // The hint block shows only when the normalized hint count is above zero, so a missing
            // or non-digit count hides it.
            if (new Integer(getIntByStrings(myCollectionBean.getHint_num())).intValue() > 0) {
                holder.msg1_rl.setVisibility(View.VISIBLE);
            } else {
                holder.msg1_rl.setVisibility(View.GONE);
            }
            holder.tips_tv.setVisibility(View.GONE);
            // Status "2" shows the solved label and icon, "1" shows the seeking-help label, its
            // icon and the tips text, and any other value, null included, hides the status pair.
            if (myCollectionBean.getStatus() != null && myCollectionBean.getStatus().equals("2")) {
                holder.tv_help_status.setVisibility(View.VISIBLE);
                holder.iv_help_status.setVisibility(View.VISIBLE);
                holder.tv_help_status.setText("已解决");
                holder.iv_help_status.setImageResource(R.drawable.icon_issolve);
            } else if (myCollectionBean.getStatus() != null && myCollectionBean.getStatus().equals("1")) {
                holder.tv_help_status.setVisibility(View.VISIBLE);
                holder.iv_help_status.setVisibility(View.VISIBLE);
                holder.tv_help_status.setText("求助中");
                holder.iv_help_status.setImageResource(R.drawable.icon_qiuzhu);
                holder.tips_tv.setVisibility(View.VISIBLE);
            } else {
                holder.tv_help_status.setVisibility(View.GONE);
                holder.iv_help_status.setVisibility(View.GONE);
            }
        }
        // In delete mode the checkbox shows whether this row's question id, as a string, is in the
        // selection.
        if (!isDelete) {
            holder.checkBox.setVisibility(View.GONE);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(seletedIds.contains("" + myCollectionBean.getQuestion_id()));
        }
        Log.e("type", "getView 5:" + type);
        // Listeners are set again on every bind so they capture this position's bean and checkbox,
        // not those of the row the recycled view showed before.
        final CheckBox checkBox = holder.checkBox;
        holder.main_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                click(myCollectionBean, checkBox);
            }
        });
        // Taps on the image grid take the same path as taps on the row body.
        holder.gridViewImag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                click(myCollectionBean, checkBox);
            }
        });

        return view;
    }


    /**
     * Normal mode opens the detail screen; delete mode passes the checkbox and the id string to
     * checkDelete.
     */
    private void click(TopicBean myCollectionBean, CheckBox checkBox) {
        if (!isDelete) {
            enterDetial(myCollectionBean);
        } else {
            checkDelete(checkBox, "" + myCollectionBean.getQuestion_id());
        }
    }


    /**
     * True only if every character is a digit; an empty string passes because the loop never runs,
     * and a sign or decimal point fails, so "-3" and "1.5" are rejected.
     */
    boolean isNumeric(String str) {
        for (int i = 0; i < str.length(); i++) {
            System.out.println(str.charAt(i));
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }


    /**
     * Normalizes a counter for display: null, "" and the literal text "null" give "0", digit-only
     * strings come back as they are, and anything else gives "0".
     */
    String getIntByStrings(String count) {
        String ret = "0";
        if (count == null || count.equals("") || count.equals("null")) {
            ret = "0";
        } else {
            ret = isNumeric(count) ? count : "0";
        }
        return String.valueOf(ret);
    }

    /**
     * 将以逗号分隔的字符串转化成list
     *
     * @param str 以逗号分隔的字符串
     * @return 分隔后的列表
     */
    private List<String> convertStrToArray(String str) {
        List<String> list = new ArrayList<>();
        // String.split drops trailing empty pieces, so "a,b," gives [a, b] while "" gives a single
        // empty element.
        String[] strArray = str.split(",");
        for (int i = 0; i < strArray.length; i++) {
            list.add(strArray[i]);
        }
        return list;
    }

    /**
     * Types 0 and 7 open the case detail route with the id under "question_id", type 8 opens the
     * blind-date detail route with it under "questionId", and other types do nothing. The Intent
     * serves only to build the extras bundle handed to the router.
     */
    private void enterDetial(final TopicBean collentBean) {

        if(type == 0 || type == 7) {
            Intent intent = new Intent();
            intent.putExtra("question_id", collentBean.getQuestion_id());
            FeatureRouter.getInstance().startFeatureComponent(mContext,"/case/communicate/detail", intent.getExtras());
        }else if(type == 8) {
            Intent intent = new Intent();
            intent.putExtra("questionId", collentBean.getQuestion_id());
            FeatureRouter.getInstance().startFeatureComponent(mContext,"/blind_date/detail", intent.getExtras());
        }
    }
}
