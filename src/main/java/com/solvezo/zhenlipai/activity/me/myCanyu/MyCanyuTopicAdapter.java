/*
 * Adapter for a list of forum topics the user took part in. It binds each TopicBean to a recycled
 * row: author, time, question title, counters, help status and type-specific badges. Rows and
 * their image grid share one tap handler. Outside delete mode a tap opens a detail screen routed
 * by the list type; in delete mode it toggles the row's question id in the inherited seletedIds
 * list. The fragment that owns the adapter passes in the same list it later fills and hands back
 * through setMlist.
 */
package com.solvezo.zhenlipai.activity.me.myCanyu;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * 我参与的帖子
 */
public class MyCanyuTopicAdapter extends MyCollectionBaseAdapter {

    /**
     * Row data; the constructor and setMlist replace this with the caller's list, so the adapter
     * and its owner share one list instance.
     */
    private List<TopicBean> mlist = new ArrayList<TopicBean>();
    private List<String> accessoryPaths;//图片集合
    private MyEssayGridViewImagAdapter adapter;
    /**
     * List type from the owning screen; it picks the badges shown in getView and the detail route
     * in enterDetial (0 and 7 case detail, 8 blind-date detail).
     */
    private int type;


    /**
     * mInflater and mContext are inherited fields; both must be set here because getView and the
     * router calls rely on them.
     */
    public MyCanyuTopicAdapter(Context context, List<TopicBean> mlist,int type) {
        mInflater = LayoutInflater.from(context);
        this.mlist = mlist;
        this.mContext = context;
        this.type = type;
    }

    /**
     * Stores the reference rather than a copy, then redraws every visible row.
     */
    public void setMlist(List<TopicBean> list) {
        this.mlist = list;
        notifyDataSetChanged();

    }

    /**
     * Returns the inherited list itself, so callers see later selection changes and can alter it
     * directly.
     */
    @Override
    public List<String> getSeletedIds() {
        return seletedIds;
    }

    /**
     * Selections are cleared on every mode switch, so entering or leaving delete mode always
     * starts with nothing ticked.
     */
    @Override
    public void setisDelete(boolean isDelete) {
        this.seletedIds.clear();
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

    /**
     * The position doubles as the id, so ids are not stable when rows are added or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the row's child views in the row's tag, so findViewById runs only when a row is first
     * inflated.
     */
    class ViewHolder {
        LinearLayout deleteLayout, main_layout;
        GridView gridViewImag;
        CheckBox checkBox;
        //帖子标题
        TextView title;
        //头像
        public CircleHeadView forumHeadI;
        //用户名
        public TextView nickName;
        public TextView tv_Level;
        //创建时间
        public TextView time;
        public TextView tv_view,tv_kbnum, textview0;
        public TextView textview1;
        public TextView tv_help_status;
        public ImageView iv_help_status;
        RelativeLayout msg1_rl;
        TextView tips_tv;
        TextView fufeibingli_tv;
        LinearLayout righttop_ll;
        ImageView vip_iv;
    }

    /**
     * Every branch below sets visibility or text in both directions, because a recycled row still
     * holds whatever the previous topic left in it.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means there is no row to reuse; the inflated row gets a new holder
        // stored as its tag, and reused rows read that holder back.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_mypublish_topic, null);
            viewHolder.main_layout =  convertView.findViewById(R.id.main_layout);
            viewHolder.deleteLayout = convertView.findViewById(R.id.layout_delete);
            viewHolder.gridViewImag = convertView.findViewById(R.id.gridview_img);
            viewHolder.checkBox = convertView.findViewById(R.id.checkbox);
            viewHolder.title =  convertView.findViewById(R.id.title);
            viewHolder.forumHeadI =  convertView.findViewById(R.id.forumHeadI);
            viewHolder.nickName = convertView.findViewById(R.id.tv_name);
            viewHolder.tv_Level = convertView.findViewById(R.id.tv_Level);
            viewHolder.time =  convertView.findViewById(R.id.tv_time);
            viewHolder.tv_view = convertView.findViewById(R.id.tv_view);
            viewHolder.tv_kbnum = convertView.findViewById(R.id.tv_kbnum);
            viewHolder.tv_help_status =  convertView.findViewById(R.id.tv_help_status);
            viewHolder.iv_help_status =  convertView.findViewById(R.id.iv_help_status);

            viewHolder.textview0 = convertView.findViewById(R.id.textview0);
            viewHolder.textview1 = convertView.findViewById(R.id.textview1);
            viewHolder.msg1_rl = convertView.findViewById(R.id.msg1_rl);
            viewHolder.tips_tv =  convertView.findViewById(R.id.tips_tv);
            viewHolder.fufeibingli_tv =  convertView.findViewById(R.id.fufeibingli_tv);
            viewHolder.righttop_ll =  convertView.findViewById(R.id.righttop_ll);
            viewHolder.vip_iv =  convertView.findViewById(R.id.vip_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final TopicBean myxxBean = mlist.get(position);
        if(myxxBean.getMemberBean()!=null) {
            MemberBean memberBean = myxxBean.getMemberBean();
            // The verified badge shows only when the flag is exactly "1"; any other value hides
            // it.
            if(memberBean.getIsrenzheng().equals("1")){
                viewHolder.vip_iv.setVisibility(View.VISIBLE);
            }else{
                viewHolder.vip_iv.setVisibility(View.GONE);
            }
            GlideUtils.display(mContext, viewHolder.forumHeadI, memberBean.getHeadimg(), R.drawable.ic_circle_contact_default);
            viewHolder.nickName.setText(memberBean.getName());
        }else{
            viewHolder.vip_iv.setVisibility(View.GONE);
            GlideUtils.display(mContext, viewHolder.forumHeadI, R.drawable.ic_circle_contact_default);
            viewHolder.nickName.setText("");
        }
        viewHolder.tv_Level.setText(myxxBean.getGradeNum());
        viewHolder.tv_Level.setVisibility(View.INVISIBLE);

        // addtime is passed as a string to TimeUtil; an empty or null value shows no time instead
        // of calling the converter.
        if (myxxBean.getAddtime() != null && myxxBean.getAddtime().length() > 0) {
            viewHolder.time.setText(TimeUtil.fromStrLongToDataStr(myxxBean.getAddtime()));
        } else {
            viewHolder.time.setText("");
        }
           //标题
            if (myxxBean.getQuestion() != null && !myxxBean.getQuestion().equals("")) {
                // The prefixed question goes through Html.fromHtml, so any markup in the question
                // text is rendered rather than shown literally.
                viewHolder.title.setText(Html.fromHtml("问题：" + myxxBean.getQuestion()));
            } else {
                viewHolder.title.setText("问题：");
            }

            // Counters pass through getIntByStrings, so a missing count shows "0", and the reward
            // also gets a points suffix, for example "20" shows as "20积分".
            viewHolder.tv_view.setText(getIntByStrings(myxxBean.getShownum()));//查看数目
            viewHolder.tv_kbnum.setText(getIntByStrings(myxxBean.getK_price())+"积分");//悬赏积分数目



            viewHolder.textview0.setText(getIntByStrings(myxxBean.getAnswer_num()));//回答数目
            viewHolder.textview1.setText(getIntByStrings(myxxBean.getHint_num()));

            //帖子状态：1求助中、2已解决
            if(myxxBean.getStatus()!=null && myxxBean.getStatus().equals("2")){
                viewHolder.tv_help_status.setVisibility(View.VISIBLE);
                viewHolder.iv_help_status.setVisibility(View.VISIBLE);
                viewHolder.tv_help_status.setText("已解决");
                viewHolder.iv_help_status.setImageResource(R.drawable.icon_issolve);
            }else if(myxxBean.getStatus()!=null && myxxBean.getStatus().equals("1")){
                viewHolder.tv_help_status.setVisibility(View.VISIBLE);
                viewHolder.iv_help_status.setVisibility(View.VISIBLE);
                viewHolder.tv_help_status.setText("求助中");
                viewHolder.iv_help_status.setImageResource(R.drawable.icon_qiuzhu);

            }else{
                // Any status other than "1" or "2", including null, hides both the status text and
                // its icon.
                viewHolder.tv_help_status.setVisibility(View.GONE);
                viewHolder.iv_help_status.setVisibility(View.GONE);
            }

            // These two views are hidden for every row in this list.
            viewHolder.msg1_rl.setVisibility(View.GONE);
            viewHolder.tips_tv.setVisibility(View.GONE);

            // Type 7 shows only the fufeibingli label, type 8 hides both that label and the
            // top-right block, and any other type shows only the top-right block.
            switch (type) {
                case 7:
                    viewHolder.fufeibingli_tv.setVisibility(View.VISIBLE);
                    viewHolder.righttop_ll.setVisibility(View.GONE);
                    break;
                case 8:
                    viewHolder.fufeibingli_tv.setVisibility(View.GONE);
                    viewHolder.righttop_ll.setVisibility(View.GONE);
                    break;
                default:
                    viewHolder.fufeibingli_tv.setVisibility(View.GONE);
                    viewHolder.righttop_ll.setVisibility(View.VISIBLE);
            }


            //复选框的选中状态
            if (!isDelete) {
                viewHolder.checkBox.setVisibility(View.GONE);
            } else {
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                // Selection is stored as the id turned into a string with "" + id; click adds the
                // same form, so contains matches it.
                viewHolder.checkBox.setChecked(seletedIds.contains("" + myxxBean.getQuestion_id()));
            }
        // Copied to a final local so both lambdas capture this row's checkbox rather than the
        // reused holder.
        final CheckBox checkBox = viewHolder.checkBox;
        viewHolder.main_layout.setOnClickListener(v->{
            click(myxxBean,checkBox);
        });

        // Taps on images in the grid take the same path as taps on the row, so they open or select
        // the topic too.
        viewHolder.gridViewImag.setOnItemClickListener((parent1, view, position1, id) -> {
            click(myxxBean,checkBox);
        });

        return convertView;
    }

    /**
     * Chooses between navigation and selection from isDelete when the tap happens, not from its
     * value when the row was bound.
     */
    private void click(TopicBean myxxBean,CheckBox checkBox){
        if (!isDelete) {
            //进入详情页
            enterDetial(myxxBean);
        } else {
            checkDelete(checkBox, "" + myxxBean.getQuestion_id());
        }
    }




    /**
     * Only null, empty or the literal "null" become "0"; any other string comes back unchanged and
     * is not checked to be numeric, so "12" stays "12" and "abc" stays "abc".
     */
    String getIntByStrings(String str) {
        if (str == null || str.equals("") || str.equals("null")) {
            str = "0";
        }
        return String.valueOf(str);
    }

    private List<String> convertStrToArray(String str) {
        List<String> result = new ArrayList<>();
        final String[] SplitX = str.split(",");   // 在逗号","处断开传入的参数字段

        for (int i = 0; i < SplitX.length ; i++) {
            result.add(SplitX[i]);    //将断开的字段传入result
        }
        return result;
    }

    /**
     * The Intent serves only as a way to build the extras Bundle passed to FeatureRouter. Types 0
     * and 7 pass the id under "question_id", type 8 under "questionId", and any other type opens
     * nothing.
     */
    private void enterDetial(final TopicBean topicBean) {
        switch (type) {
            case 0:
            case 7:
                //病理案例
                Intent survey = new Intent();
                survey.putExtra("question_id", topicBean.getQuestion_id());
                FeatureRouter.getInstance().startFeatureComponent(mContext, "/case/communicate/detail", survey.getExtras());
                break;

            case 8:
                //约病友
                Intent surveyBingyou = new Intent();
                surveyBingyou.putExtra("questionId", topicBean.getQuestion_id());
                FeatureRouter.getInstance().startFeatureComponent(mContext, "/blind_date/detail", surveyBingyou.getExtras());
                break;
        }
    }
}
