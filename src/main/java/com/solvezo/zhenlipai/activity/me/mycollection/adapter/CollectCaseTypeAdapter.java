/*
 * Binds a user's collected cases to rows of a list adapter, filling each recycled row through a
 * ViewHolder from a CCCaseBean. For each row, getView chooses the header layout by case type and
 * decides whether the description and the latest supplement text appear in full or masked. It also
 * lays out the pictures as one image, two images or a grid. Taps open the case detail route, the
 * author's contact route or a picture viewer. Tapping collect calls
 * TopicConnection.collectQuestion on a background thread and, when it returns 0, removes that case
 * from the list the constructor received and redraws.
 */
package com.solvezo.zhenlipai.activity.me.mycollection.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.caselib.base.bean.CCCaseBean;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases_communication.adapter.ShowPicGridAdapter;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.topicExchange.utils.TopicConnection;
import com.solvezo.zhenlipai.activity.home.yitunew.YituTagView;
import com.solvezo.zhenlipai.activity.home.yitunew.bean.YituTagBean;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the collected-cases list; mContext, seletedIds and isDelete are not declared here,
 * so they come from MyCollectionBaseAdapter.
 */
public class CollectCaseTypeAdapter extends MyCollectionBaseAdapter {
    /**
     * Replaced in the constructor by the caller's list itself, so removals made in collectAction
     * also change the caller's list.
     */
    private List<CCCaseBean> mlist = new ArrayList<>();
    /**
     * Scratch flag for the row being bound: getView resets it to false, the type branches may set
     * it, and the description and supplement text read it later in the same call.
     */
    private boolean isOpen = false;
    /**
     * Read once in the constructor and passed as the first argument to
     * TopicConnection.collectQuestion on every collect tap.
     */
    private final String role_id;

    public CollectCaseTypeAdapter(Context mContext, List<CCCaseBean> mlist) {
        this.mContext = mContext;
        this.mlist = mlist;
        // Loaded once, so a later change to this preference is not seen by an adapter that already
        // exists.
        role_id = SharedPreferenceUtil.getInstance(mContext).loadStrPrefer("topicwechatid");
    }

    @Override
    public List<String> getSeletedIds() {
        // Returns the inherited list itself rather than a copy, so the caller sees later clears
        // made by setisDelete.
        return this.seletedIds;
    }

    @Override
    public void setisDelete(boolean isDelete) {
        // Clearing before switching mode keeps selections from the previous mode from carrying
        // over; notifyDataSetChanged then rebinds every visible row.
        seletedIds.clear();
        this.isDelete = isDelete;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift after collectAction removes an entry.
        return position;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and looks up the views only for a new row; a recycled row reuses the holder
        // stored in its tag, so every branch below must set visibility explicitly.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mycollection_casetype_item, null);
            holder.item_layout = (LinearLayout) convertView.findViewById(R.id.item_layout);//根布局
            holder.userinfo_head_iv = (CircleHeadView) convertView.findViewById(R.id.userinfo_head_iv);//头像
            holder.userinfo_nick_tv = (TextView) convertView.findViewById(R.id.userinfo_nick_tv);//姓名
            holder.tv_Level = (TextView) convertView.findViewById(R.id.tv_Level);//等级
            holder.tv_creat_time = (TextView) convertView.findViewById(R.id.tv_creat_time);//创建时间
            holder.tv_ffbl = (TextView) convertView.findViewById(R.id.tv_ffbl);//解答范畴
            holder.ll_three = (LinearLayout) convertView.findViewById(R.id.ll_three);
            holder.images2_layout = (LinearLayout) convertView.findViewById(R.id.images2_layout);
            holder.share_layout = (LinearLayout) convertView.findViewById(R.id.share_layout);
            holder.answer_layout = (LinearLayout) convertView.findViewById(R.id.answer_layout);
            holder.collect_layout = (LinearLayout) convertView.findViewById(R.id.collect_layout);

            holder.userinfo_status_iv = (ImageView) convertView.findViewById(R.id.userinfo_status_iv);
            holder.essay_images_iv0 = (ImageView) convertView.findViewById(R.id.essay_images_iv0);
            holder.essay_images_iv1 = (ImageView) convertView.findViewById(R.id.essay_images_iv1);
            holder.essay_images_iv2 = (ImageView) convertView.findViewById(R.id.essay_images_iv2);
            holder.collect_iv = (ImageView) convertView.findViewById(R.id.collect_iv);

            holder.essay_images = (GridView) convertView.findViewById(R.id.essay_images);

            holder.userinfo_integral_tv = (TextView) convertView.findViewById(R.id.userinfo_integral_tv);
            holder.userinfo_status_tv = (TextView) convertView.findViewById(R.id.userinfo_status_tv);
            holder.userinfo_browsevolume_tv = (TextView) convertView.findViewById(R.id.userinfo_browsevolume_tv);
            holder.userinfo_hospital_tv = (TextView) convertView.findViewById(R.id.userinfo_hospital_tv);
            holder.userinfo_dep_tv = (TextView) convertView.findViewById(R.id.userinfo_dep_tv);
            holder.userinfo_jobtitle_tv = (TextView) convertView.findViewById(R.id.userinfo_jobtitle_tv);
            holder.userinfo_time_tv = (TextView) convertView.findViewById(R.id.userinfo_time_tv);
            holder.tv_view_number = (TextView) convertView.findViewById(R.id.tv_view_number);//观看数目
            holder.question_tv = (TextView) convertView.findViewById(R.id.question_tv);
            holder.describea_tv = (TextView) convertView.findViewById(R.id.describea_tv);
            holder.tv_public_question = (TextView) convertView.findViewById(R.id.tv_public_question);

            holder.share_tv = (TextView) convertView.findViewById(R.id.share_tv);
            holder.answer_tv = (TextView) convertView.findViewById(R.id.answer_tv);
            holder.collect_tv = (TextView) convertView.findViewById(R.id.collect_tv);
            holder.essay_images_layout = (RelativeLayout) convertView.findViewById(R.id.essay_images_layout);
            holder.essay_images_rl0 = (RelativeLayout) convertView.findViewById(R.id.essay_images_rl0);
            holder.essay_2images_layout = (LinearLayout) convertView.findViewById(R.id.essay_2images_layout);
            holder.buchong_images_numtv0 = (TextView) convertView.findViewById(R.id.buchong_images_numtv0);
            holder.buchong_images_numtv10 = (TextView) convertView.findViewById(R.id.buchong_images_numtv10);
            holder.buchong_images_numtv11 = (TextView) convertView.findViewById(R.id.buchong_images_numtv11);
            holder.tagview = (YituTagView) convertView.findViewById(R.id.tagview);
            holder.ll_supplement = (LinearLayout) convertView.findViewById(R.id.ll_supplement);
            holder.ll_wenzi_apart = (LinearLayout) convertView.findViewById(R.id.ll_wenzi_apart);
            holder.ll_tuwen_apart = (LinearLayout) convertView.findViewById(R.id.ll_tuwen_apart);
            holder.tv_supplement_number = (TextView) convertView.findViewById(R.id.tv_supplement_number);
            holder.tv_supplement_content = (TextView) convertView.findViewById(R.id.tv_supplement_content);
            holder.tv_pic_time_info = (TextView) convertView.findViewById(R.id.tv_pic_time_info);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // Every value shown in this row comes from this bean; its getMember() result is
        // dereferenced without a null check.
        CCCaseBean sharebean = mlist.get(position);

        // The reset keeps a previous row's state from leaking. A type other than "0", "6" or "7",
        // or a type "7" case the current user has not paid for, leaves it false and gets the
        // masked text.
        isOpen = false;


        GlideUtils.display(mContext, holder.userinfo_head_iv, sharebean.getMember().getHeadimg(), R.drawable.default_contacts_grey);//头像

        holder.userinfo_nick_tv.setText(sharebean.getMember().getName());//姓名

        //-----------------------------等级和类型------------------------------
        //等级
        holder.tv_Level.setText(sharebean.getGradeNum());
        // The level text is still filled in, but the view is always hidden, so it keeps its layout
        // space without showing.
        holder.tv_Level.setVisibility(View.INVISIBLE);
        //问题类型
        if (sharebean.getType().equals("0")) {
            // Type "0" shows the three-part user info block with the plain time and hides the
            // category label, creation time and view count; its content is always open.
            holder.ll_three.setVisibility(View.VISIBLE);
            holder.tv_ffbl.setVisibility(View.GONE);
            holder.userinfo_time_tv.setVisibility(View.VISIBLE);
            holder.tv_creat_time.setVisibility(View.GONE);
            holder.tv_view_number.setVisibility(View.GONE);

            isOpen = true;
        } else if (sharebean.getType().equals("6")) {
            // Type "6" replaces the user info block with a category label and is always open, like
            // type "0".
            holder.ll_three.setVisibility(View.GONE);
            holder.tv_ffbl.setVisibility(View.VISIBLE);
            holder.tv_ffbl.setText("公开付费问答");
            holder.userinfo_time_tv.setVisibility(View.VISIBLE);
            holder.tv_creat_time.setVisibility(View.GONE);
            holder.tv_view_number.setVisibility(View.GONE);
            isOpen = true;

        } else if (sharebean.getType().equals("7")) {
            // Type "7" shows the creation time and a view count taken from the size of
            // getUserRewards(). For example, three rewards give "已有3人查看", and an empty list gives
            // the 0 text.
            holder.ll_three.setVisibility(View.GONE);
            holder.tv_ffbl.setVisibility(View.VISIBLE);
            holder.tv_ffbl.setText("付费病例");
            holder.userinfo_time_tv.setVisibility(View.GONE);
            holder.tv_creat_time.setVisibility(View.VISIBLE);
            holder.tv_view_number.setVisibility(View.VISIBLE);
            if (sharebean.getUserRewards().size() > 0) {
                holder.tv_view_number.setText("已有" + sharebean.getUserRewards().size() + "人查看");
            } else {
                holder.tv_view_number.setText("已有0人查看");
            }
            if (sharebean.getUserRewards().size() > 0) {
                for (int i = 0; i < sharebean.getUserRewards().size(); i++) {
                    // The content opens only if some reward id equals the string form of
                    // StringConstant.wechatid; the first match ends the loop. If three rewards
                    // contain no match, the row stays masked.
                    if (sharebean.getUserRewards().get(i).getId().equals(String.valueOf(StringConstant.wechatid))) {
                        //判断该用户是否已经付费
                        isOpen = true;
                        break;
                    }
                }
            }

        }

        //转换创建时间
        String detailtime = getformat(sharebean.getAddtime());
        // Formatted for every type, even when tv_creat_time is hidden, so a non-numeric
        // getAddtime() throws here for any row.
        holder.tv_creat_time.setText(detailtime);

        //---------------------------------用户信息-------------------------------------
        holder.userinfo_hospital_tv.setText(getString(sharebean.getMember().getHospital()) + getString(sharebean.getMember().getAdministrative()) + getString(sharebean.getMember().getZhicheng()));//医院 科室 职称
        // Shows the raw k_price string followed by the points suffix.
        holder.userinfo_integral_tv.setText(sharebean.getK_price() + "积分");//积分
        // Status "1" and "2" each choose an icon and a label; any other value hides both views, so
        // a recycled row never keeps an old status.
        if (sharebean.getStatus().equals("1")) {
            holder.userinfo_status_iv.setVisibility(View.VISIBLE);
            holder.userinfo_status_tv.setVisibility(View.VISIBLE);
            holder.userinfo_status_iv.setBackgroundResource(R.drawable.icon_qiuzhu);
            holder.userinfo_status_tv.setText("求助中");//状态
        } else if (sharebean.getStatus().equals("2")) {
            holder.userinfo_status_iv.setVisibility(View.VISIBLE);
            holder.userinfo_status_tv.setVisibility(View.VISIBLE);
            holder.userinfo_status_iv.setBackgroundResource(R.drawable.icon_issolve);
            holder.userinfo_status_tv.setText("已完成");//状态
        } else {
            holder.userinfo_status_iv.setVisibility(View.GONE);
            holder.userinfo_status_tv.setVisibility(View.GONE);
        }

        // View count and time are shown as raw strings; userinfo_time_tv is visible only for types
        // "0" and "6".
        holder.userinfo_browsevolume_tv.setText(sharebean.getShownum());//浏览量
        holder.userinfo_time_tv.setText(sharebean.getCreate_time());//时间

        //-------------------病例标题和描述---------------------------------
        holder.question_tv.setText(Html.fromHtml(sharebean.getQuestion()));//标题
        // When open, the description is rendered as HTML. Otherwise its first two characters are
        // shown as plain text followed by asterisks; for example, "abcdef" becomes "ab" plus the
        // asterisks. Math.min keeps substring in range for texts shorter than two characters.
        if (isOpen) {
            holder.describea_tv.setText(Html.fromHtml(sharebean.getDescription()));
        } else {
            String description = sharebean.getDescription();
            holder.describea_tv.setText(description.substring(0, Math.min(2, description.length())) + "**************");
        }

        // A new list is built on each bind, with getTags() first and getOtherTags() after, so the
        // tag view shows both groups in that order.
        List<YituTagBean> beans = new ArrayList<>();
        if (sharebean.getTags().size() > 0)
            beans.addAll(sharebean.getTags());
        if (sharebean.getOtherTags().size() > 0)
            beans.addAll(sharebean.getOtherTags());

        if (beans.size() > 0) {
            holder.tagview.setVisibility(View.VISIBLE);
            holder.tagview.setTagList(beans);
        } else {
            holder.tagview.setVisibility(View.GONE);
        }


        //底部
        holder.share_tv.setText(sharebean.getGoods());//分享
        holder.answer_tv.setText(sharebean.getAnswer_num());//评论
        holder.collect_tv.setText(sharebean.getShoucang_num());
        // "0" shows the not-collected icon; any other value, including an unexpected one, shows
        // the collected icon.
        if (sharebean.getCurrent_user_is_collect().equals("0")) {
            holder.collect_iv.setBackgroundResource(R.drawable.icon_shoucang);
        } else {
            holder.collect_iv.setBackgroundResource(R.drawable.icon_yishoucang);
        }
        //查看大图-------------------------------------------------------------------------------
        if (sharebean.getPictureLogs().size() > 0) {
            // Collects the image addresses from getSite() in the same order as getPictureLogs();
            // the viewer below receives this list.
            List<String> picures = new ArrayList<>();
            for (int i = 0; i < sharebean.getPictureLogs().size(); i++) {
                picures.add(sharebean.getPictureLogs().get(i).getSite());
            }

            // The listener is replaced on every bind, so it captures this row's pictures.
            // FLAG_ACTIVITY_NEW_TASK lets the viewer start even when mContext is not an Activity.
            holder.essay_images_layout.setOnClickListener(v -> {
                Intent it = new Intent(mContext, ForumPicDetailActivity.class);
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                it.putStringArrayListExtra("fourmPicPath", (ArrayList<String>) picures);
                mContext.startActivity(it);
            });
            //---------------------图片的浏览---------------------------------------------------
            holder.essay_images_layout.setVisibility(View.VISIBLE);
            // One picture: the badge stays hidden when pic_status is "1". Any other value is
            // parsed and lowered by one, so "3" shows "补充2"; a non-numeric status throws
            // NumberFormatException.
            if (picures.size() == 1) {
                //-------1张-----------
                GlideUtils.display(mContext, holder.essay_images_iv0, picures.get(0));
                if (!sharebean.getPictureLogs().get(0).getPic_status().equals("1")) {
                    holder.buchong_images_numtv0.setVisibility(View.VISIBLE);
                    holder.buchong_images_numtv0.setText("补充" + (Integer.parseInt(sharebean.getPictureLogs().get(0).getPic_status()) - 1));
                } else {
                    holder.buchong_images_numtv0.setVisibility(View.GONE);
                }

                holder.essay_images_rl0.setVisibility(View.VISIBLE);
                holder.essay_2images_layout.setVisibility(View.GONE);
                holder.essay_images_iv1.setVisibility(View.GONE);
                holder.essay_images_iv2.setVisibility(View.GONE);
                holder.essay_images.setVisibility(View.GONE);
            } else if (picures.size() == 2) {
                //2张
                GlideUtils.display(mContext, holder.essay_images_iv1, picures.get(0));
                GlideUtils.display(mContext, holder.essay_images_iv2, picures.get(1));

                holder.essay_2images_layout.setVisibility(View.VISIBLE);
                holder.essay_images_iv1.setVisibility(View.VISIBLE);
                holder.essay_images_iv2.setVisibility(View.VISIBLE);
                holder.essay_images.setVisibility(View.GONE);
                holder.essay_images_rl0.setVisibility(View.GONE);
                if (!sharebean.getPictureLogs().get(0).getPic_status().equals("1")) {
                    holder.buchong_images_numtv10.setVisibility(View.VISIBLE);
                    holder.buchong_images_numtv10.setText("补充" + (Integer.parseInt(sharebean.getPictureLogs().get(0).getPic_status()) - 1));
                } else {
                    holder.buchong_images_numtv10.setVisibility(View.GONE);
                }
                if (!sharebean.getPictureLogs().get(1).getPic_status().equals("1")) {
                    holder.buchong_images_numtv11.setVisibility(View.VISIBLE);
                    holder.buchong_images_numtv11.setText("补充" + (Integer.parseInt(sharebean.getPictureLogs().get(1).getPic_status()) - 1));
                } else {
                    holder.buchong_images_numtv11.setVisibility(View.GONE);
                }
            } else {
                //网格
                holder.essay_images_rl0.setVisibility(View.GONE);
                holder.essay_2images_layout.setVisibility(View.GONE);
                holder.essay_images_iv1.setVisibility(View.GONE);
                holder.essay_images_iv2.setVisibility(View.GONE);
                holder.essay_images.setVisibility(View.VISIBLE);
                holder.essay_images.setAdapter(new ShowPicGridAdapter(mContext, sharebean.getPictureLogs()));

            }
        } else {
            // With no pictures, the whole picture block is hidden; the viewer click listener from
            // an earlier bind stays on the view but cannot be tapped.
            holder.essay_images_layout.setVisibility(View.GONE);
        }
        //-----------------------------文字补充--------------------------------------
        if (sharebean.getQuestionExts().size() > 0) {
            // Only the last entry of getQuestionExts() is shown; its type chooses the label, and
            // its pic_status minus one is the number after it.
            holder.ll_supplement.setVisibility(View.VISIBLE);
            holder.ll_wenzi_apart.setVisibility(View.VISIBLE);

            // A type outside "0" to "3" matches no case, so tv_supplement_number keeps whatever
            // text it had before.
            switch (sharebean.getQuestionExts().get(sharebean.getQuestionExts().size() - 1).getType()) {//类型 0-普通补充 1 - 随访补充 2- 病理补充 3-确诊补充
                case "0":
                    holder.tv_supplement_number.setText("普通补充" + (Integer.parseInt(sharebean.getQuestionExts().get(sharebean.getQuestionExts().size() - 1).getPic_status()) - 1));
                    break;
                case "1":
                    holder.tv_supplement_number.setText("随访补充" + (Integer.parseInt(sharebean.getQuestionExts().get(sharebean.getQuestionExts().size() - 1).getPic_status()) - 1));
                    break;
                case "2":
                    holder.tv_supplement_number.setText("病理补充" + (Integer.parseInt(sharebean.getQuestionExts().get(sharebean.getQuestionExts().size() - 1).getPic_status()) - 1));
                    break;
                case "3":
                    holder.tv_supplement_number.setText("确诊补充" + (Integer.parseInt(sharebean.getQuestionExts().get(sharebean.getQuestionExts().size() - 1).getPic_status()) - 1));
                    break;
            }
            // The supplement follows the same open or masked rule as the description, but it is
            // set as plain text, not HTML. An empty description hides the text part instead of
            // showing only asterisks.
            if (isOpen) {
                if (!sharebean.getQuestionExts().get(sharebean.getQuestionExts().size() - 1).getDescription().equals("")) {
                    holder.tv_supplement_content.setText(sharebean.getQuestionExts().get(sharebean.getQuestionExts().size() - 1).getDescription());
                } else {
                    holder.ll_wenzi_apart.setVisibility(View.GONE);
                }

            } else {
                if (!sharebean.getQuestionExts().get(sharebean.getQuestionExts().size() - 1).getDescription().equals("")) {
                    String extDescription = sharebean.getQuestionExts().get(sharebean.getQuestionExts().size() - 1).getDescription();
                    holder.tv_supplement_content.setText(extDescription.substring(0, Math.min(2, extDescription.length())) + "**************");
                } else {
                    holder.ll_wenzi_apart.setVisibility(View.GONE);

                }
            }
        } else {
            // Hiding both the container and the text part keeps a recycled row from showing
            // another case's supplement.
            holder.ll_supplement.setVisibility(View.GONE);
            holder.ll_wenzi_apart.setVisibility(View.GONE);
        }
//-----------------------------图片补充-----------------------------------------------------
        if ((sharebean.getPictureExts().size() > 0) && sharebean.getQuestionExts().size() > 0) {
            // The picture note appears only when the last picture supplement's idx equals the last
            // text supplement's pic_status minus one. For example, with pic_status "3" and idx 2,
            // it shows the creation time, "新增", the count and "张图片".
            if ((sharebean.getPictureExts().get(sharebean.getPictureExts().size() - 1).getIdx()) == (Integer.parseInt(sharebean.getQuestionExts().get(sharebean.getQuestionExts().size() - 1).getPic_status()) - 1)) {
                holder.ll_tuwen_apart.setVisibility(View.VISIBLE);
                holder.tv_pic_time_info.setText(sharebean.getPictureExts().get(sharebean.getPictureExts().size() - 1).getCreatTime() + " 新增" + sharebean.getPictureExts().get(sharebean.getPictureExts().size() - 1).getCount() + "张图片");
            } else {
                holder.ll_tuwen_apart.setVisibility(View.GONE);
            }
        } else {
            holder.ll_tuwen_apart.setVisibility(View.GONE);
        }

        // Passes the position captured at bind time; collectAction reads the bean at that position
        // when tapped.
        holder.collect_layout.setOnClickListener(v -> {
            //收藏
            collectAction(holder, position);
        });
        // Builds a Contact from the author's member data and opens the contacts detail route with
        // a chat type of 1 and a group flag.
        holder.userinfo_head_iv.setOnClickListener((v -> {
            Contact contact = new Contact();
            contact.setImUserId(sharebean.getMember().getYiku_id());
            contact.setImNickName(sharebean.getMember().getName());
            contact.setImUserImage(sharebean.getMember().getHeadimg());
            Intent intent = new Intent();
            intent.putExtra("contact", contact);
            intent.putExtra("chatType", 1);
            intent.putExtra("fromGroup", true);
            FeatureRouter.getInstance().startFeatureComponent(mContext, "/contacts/detail", intent.getExtras());
        }));

        // A single listener serves the share and answer areas and the whole row, so all three open
        // the case detail.
        View.OnClickListener click = v -> {
            enterDetial(sharebean);
        };

        holder.share_layout.setOnClickListener(click);
        holder.answer_layout.setOnClickListener(click);
        holder.item_layout.setOnClickListener(click);
        return convertView;
    }

    /**
     * Opens the case detail route with only the question id as an extra.
     */
    private void enterDetial(CCCaseBean sharebean) {
        Intent intent = new Intent();
        intent.putExtra("question_id", sharebean.getQuestion_id());
        FeatureRouter.getInstance().startFeatureComponent(mContext, "/case/communicate/detail", intent.getExtras());
    }


    /**
     * Makes the collect area unclickable before the request, so repeated taps cannot start
     * overlapping requests while the call runs off the main thread.
     */
    private void collectAction(ViewHolder holder, int position) {
        holder.collect_layout.setClickable(false);
        CCCaseBean bean = mlist.get(position);
        new Thread(() -> {
            int result = TopicConnection.collectQuestion(role_id, bean.getQuestion_id(), mContext);
            // UI work is posted only when mContext is an Activity that is not finishing. Result 0
            // is the only outcome with visible feedback: a cancel toast and removal of the row.
            if(mContext != null && mContext instanceof Activity && !((Activity)mContext).isFinishing()){
                ((Activity)mContext).runOnUiThread(() -> {
                    if (result == 0) {
                        Toast.makeText(mContext, "已取消收藏！", Toast.LENGTH_SHORT).show();
                        // Removes the bean by reference instead of by position, because earlier
                        // removals may have shifted positions since the tap.
                        mlist.remove(bean);
                        notifyDataSetChanged();
                    }
                });
            }
            // Runs whether or not the Activity check passed; post moves setClickable back onto the
            // view's UI thread.
            holder.collect_layout.post(() -> holder.collect_layout.setClickable(true));
        }).start();

    }


    /**
     * Holds the views looked up once per inflated row; getView fills and toggles them on every
     * bind.
     */
    class ViewHolder {
        //----用户信息------------
        private CircleHeadView userinfo_head_iv;//头像
        private TextView userinfo_nick_tv; //昵称
        private TextView tv_Level; //等级标志
        private TextView tv_creat_time; //创建时间
        private TextView tv_ffbl;//分组显示
        private TextView userinfo_hospital_tv;//医院名称
        private TextView userinfo_dep_tv;//科室名称
        private TextView userinfo_jobtitle_tv;//职称名称
        private LinearLayout ll_three;  //三级联动的用户信息
        private LinearLayout images2_layout;  //2图
        private LinearLayout share_layout;  //分享
        private LinearLayout answer_layout;  //回答
        private LinearLayout collect_layout;//收藏
        private ImageView userinfo_status_iv;//求助成功还是失败图标
        private TextView userinfo_time_tv;//创建时间 和 最后评论时间
        private TextView tv_view_number;//观看数目
        private TextView userinfo_status_tv;//求助成功还是失败
        private TextView userinfo_integral_tv;//求助多少积分

        private TextView userinfo_browsevolume_tv;//浏览量
        //------------------------

        //----文本信息------------
        private TextView question_tv;//病例标题
        private TextView describea_tv;//病例描述
        private YituTagView tagview;
        //--图片
        private GridView essay_images;//图片

        private RelativeLayout essay_images_layout;//图片整体垂直布局
        private RelativeLayout essay_images_rl0;//图片水平布局1
        private ImageView essay_images_iv0;//图片1
        private TextView buchong_images_numtv0;//补充图片

        private LinearLayout essay_2images_layout;//图片水平布局2
        private ImageView essay_images_iv1;//图片2
        private TextView buchong_images_numtv10;//补充图片
        private ImageView essay_images_iv2;//图片3
        private TextView buchong_images_numtv11;//补充图片
        //底部
        private TextView tv_public_question;
        private TextView share_tv;//分享数目
        private TextView answer_tv;//评论
        private TextView collect_tv;
        private ImageView collect_iv;//是否收藏
        //私有问答
        private LinearLayout ll_supplement;
        private LinearLayout ll_wenzi_apart;
        private LinearLayout ll_tuwen_apart;
        private TextView tv_supplement_number;//文字追问补了多少文字
        private TextView tv_supplement_content;//医生追问文字内容
        private TextView tv_pic_time_info;//图文追问添加的图片数目和时间

        private LinearLayout item_layout;//根布局
    }


    /**
     * Parses the string as epoch milliseconds and formats month, day, hour and minute in the
     * default time zone. For example, "86400000" gives "01-02 00:00" in UTC. A null or non-numeric
     * value throws NumberFormatException.
     */
    private String getformat(String creattime) {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        long time = Long.valueOf(creattime);
        return format.format(time);
    }

    /**
     * Returns an empty string for null, empty or the literal "null"; otherwise it returns the
     * value followed by a space. For example, hospital "A", a null department and title "B" join
     * into "A B ".
     */
    public static String getString(String aa) {
        return aa == null || aa.equals("") || aa.equals("null") ? "" : aa + " ";
    }
}
