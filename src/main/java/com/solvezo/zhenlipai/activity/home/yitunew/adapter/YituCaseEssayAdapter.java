/*
 * Fills each list row with one case essay: avatar, name, time, text, like count, comment count,
 * collected state, a tag strip and up to three pictures. Taps on the avatar, like and collect
 * areas go to a per-row OnClick that runs web calls on a new thread and posts result codes to its
 * own Handler. That handler updates both the essay and the row. The adapter-wide action flag lets
 * only one like or unlike request run at a time across all rows: it is cleared when a request
 * starts and set again when the handler gets code 0, 2 or 4.
 */
package com.solvezo.zhenlipai.activity.home.yitunew.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.contacts.ContactsDetialActivity;
import com.solvezo.zhenlipai.activity.home.RegisterDialogActivity;
import com.solvezo.zhenlipai.activity.home.basicLevel.DiseaseActivity;
import com.solvezo.zhenlipai.activity.home.yitunew.DepartYituCaseListActivity;
import com.solvezo.zhenlipai.activity.home.yitunew.YituTagView;
import com.solvezo.zhenlipai.activity.home.yitunew.bean.YituCaseEssay;
import com.solvezo.zhenlipai.activity.home.yitunew.bean.YituTagBean;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.Disease;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.dao.MeMyCollectionDao;
import com.solvezo.zhenlipai.dao.daoImpl.MeMyCollectionDaoImpl;

import java.util.ArrayList;
import java.util.List;

public class YituCaseEssayAdapter extends MyBaseAdapter<YituCaseEssay> {

    /**
     * True while no like or unlike request is running; operation and operation_cancel drop a tap
     * while it is false.
     */
    private boolean action;
    /**
     * Department of the list being shown; tapping a department tag with this exact name opens
     * nothing, since it would be the same list.
     */
    private String deptName;
    /**
     * Read only for "isTourist"; a value of 2 sends like taps to the register dialog instead of
     * the network.
     */
    private SharedPreferenceUtil preferences;
    /**
     * Current user; sent with every request and compared with an essay's author so that tapping
     * one's own avatar does nothing.
     */
    int userId;
    String userToken;


    public YituCaseEssayAdapter(int mLayoutRes, List<YituCaseEssay> mData, String deptName, int userId, String userToken) {
        super(mLayoutRes, mData);
        this.deptName = deptName;
        preferences = SharedPreferenceUtil.getInstance(context);
        // Starts true so the first like tap can go through.
        action = true;
        this.userId = userId;
        this.userToken = userToken;
    }

    @Override
    public void bindView(ViewHolder holder, YituCaseEssay obj) {
        System.out.println("" + holder.getItemPosition());

        //头像
        String headImg = obj.getPortrait();
        if (headImg != null) {
            // With a null portrait this bind leaves the header image as it was; the click listener
            // below is still attached.
            holder.setImageUrl(R.id.user_header, obj.getPortrait(), R.drawable.default_me_);
        }
        holder.setOnClickListener(R.id.user_header, new OnClick(holder, obj));

        //昵称
        if (obj.getNickName() != null) {
            // Null fields are written as empty text rather than skipped, clearing whatever these
            // views showed before.
            holder.setText(R.id.tv_mainpage_item_name, obj.getNickName());
        } else {
            holder.setText(R.id.tv_mainpage_item_name, "");
        }

        //时间
        if (obj.getTime() != null) {
            holder.setText(R.id.tv_mainpage_item_time_tv, obj.getTime());
        } else {
            holder.setText(R.id.tv_mainpage_item_time_tv, "");
        }

        //描述
        if (obj.getMessage() != null) {
            holder.setText(R.id.tv_mainpage_item_description, obj.getMessage());
        } else {
            holder.setText(R.id.tv_mainpage_item_description, "");
        }

        //赞
        holder.setText(R.id.zan_tv, "" + obj.getGood());
        // Operation 0 means the current user has liked the essay (blue and filled icon); any other
        // value is drawn grey. The click handler treats 0 as unlike and -1 as like.
        if (obj.getOperation() == 0) {
            holder.setTextColor(R.id.zan_tv, 0xFF2280FF);
            holder.setImageResource(R.id.zan_iv, R.drawable.yitucase_zan_s);
        } else {
            holder.setTextColor(R.id.zan_tv, 0xFFa0a0a0);
            holder.setImageResource(R.id.zan_iv, R.drawable.yitucase_zan);
        }
        // The handler compares this tag by identity before repainting, so if the row has since
        // been bound to another essay only the essay object changes.
        holder.setTag(R.id.zan_rl, obj);
        holder.setOnClickListener(R.id.zan_rl, new OnClick(holder, obj));

        //评论
        holder.setText(R.id.comment_tv, "" + obj.getCommentNum());

        //收藏
        if (obj.getCollectionflag() == 1) {
            // Flag 1 draws the collected look; a tap on save_rl calls collectionAction whatever
            // the flag is.
            holder.setTextColor(R.id.save_tv, 0xFF2280FF);
            holder.setImageResource(R.id.save_iv, R.drawable.yitucase_save_s);
            holder.setText(R.id.save_tv, "已收藏");
        } else {
            holder.setTextColor(R.id.save_tv, 0xFFa0a0a0);
            holder.setImageResource(R.id.save_iv, R.drawable.yitucase_save);
            holder.setText(R.id.save_tv, "收藏");
        }
        holder.setOnClickListener(R.id.save_rl, new OnClick(holder, obj));

        //标签
        YituTagView tagView = (YituTagView) holder.getView(R.id.main_page_tagview);
        // Built fresh on each bind; the tag view's click positions index into this same list,
        // which the listener captures.
        final ArrayList<YituTagBean> tagBeans = getTagBeanList(obj);
        Log.w("tagBeans", "tagBeans size=" + tagBeans.size());
        tagView.setTagList(tagBeans);
        tagView.setOnTagClickListener(new YituTagView.OnTagClickListener() {
            @Override
            public void onTagClick(View checkbox, int position) {
                // getTagBeanList never returns null, so this check only keeps the position inside
                // the list.
                if (tagBeans!=null&&tagBeans.size()>position) {
                    YituTagBean tagBean = tagBeans.get(position);
                    if (tagBean != null) {
                        // From 0 opens the department list, 1 does nothing, and 2 rebuilds a
                        // Disease from the tag's id, name and code and opens DiseaseActivity.
                        switch (tagBean.getFrom()) {
                            case 0://科室
                                if(!tagBean.getTagName().equals(deptName)){
                                    Intent intent = new Intent(context, DepartYituCaseListActivity.class);
                                    intent.putExtra("deptTag", "" + tagBean.getTagName());
                                    context.startActivity(intent);
                                }
                                break;
                            case 1://自定义
                                break;
                            case 2://疾病
                                Disease disease = new Disease();
                                disease.setDiseaseId(tagBean.getTagId());
                                disease.setDiseaseName(tagBean.getTagName());
                                disease.setCodeId(tagBean.getDisCode());
                                if (disease != null) {
                                    Intent intent = new Intent(context, DiseaseActivity.class);
                                    intent.putExtra("disease", disease);
                                    context.startActivity(intent);
                                }
                                break;
                        }
                    }
                }
            }
        });

        //图片
        if (obj.getChartlet() != null && !"".equals(obj.getChartlet())) {
            // Chartlet holds comma-separated paths.
            List<String> accessoryPaths = convertStrToArray(obj.getChartlet());
            List<String> picPaths = new ArrayList<>();
            for (int i = 0; i < accessoryPaths.size(); i++) {
                String path = accessoryPaths.get(i);
                String s = path.substring(Math.max(0, path.length() - 10), path.length());
                String[] ss = s.split("\\.");
                String suffix = ss[ss.length - 1].toString();
                if ("jpg".equals(suffix) || "png".equals(suffix) || "jpeg".equals(suffix)) {
                    picPaths.add(path);
                }
            }
            // At most three image views exist; with more than three matching paths only the first
            // three are shown.
            if (picPaths.size() > 0) {
                holder.getView(R.id.frameLayout).setVisibility(View.VISIBLE);
                if (picPaths.size() == 1) {
                    holder.getView(R.id.vp_mainpage_item_pager1).setVisibility(View.VISIBLE);
                    holder.getView(R.id.vp_mainpage_item_pager2).setVisibility(View.GONE);
                    holder.getView(R.id.vp_mainpage_item_pager3).setVisibility(View.GONE);
                    holder.setImageUrl(R.id.vp_mainpage_item_pager1, picPaths.get(0));
                } else if (picPaths.size() == 2) {
                    holder.getView(R.id.vp_mainpage_item_pager1).setVisibility(View.VISIBLE);
                    holder.getView(R.id.vp_mainpage_item_pager2).setVisibility(View.VISIBLE);
                    holder.getView(R.id.vp_mainpage_item_pager3).setVisibility(View.GONE);
                    holder.setImageUrl(R.id.vp_mainpage_item_pager1, picPaths.get(0));
                    holder.setImageUrl(R.id.vp_mainpage_item_pager2, picPaths.get(1));
                } else {
                    holder.getView(R.id.vp_mainpage_item_pager1).setVisibility(View.VISIBLE);
                    holder.getView(R.id.vp_mainpage_item_pager2).setVisibility(View.VISIBLE);
                    holder.getView(R.id.vp_mainpage_item_pager3).setVisibility(View.VISIBLE);
                    holder.setImageUrl(R.id.vp_mainpage_item_pager1, picPaths.get(0));
                    holder.setImageUrl(R.id.vp_mainpage_item_pager2, picPaths.get(1));
                    holder.setImageUrl(R.id.vp_mainpage_item_pager3, picPaths.get(2));
                }
            } else {
                // Paths were present but none had an accepted suffix, so the picture area is
                // hidden.
                holder.getView(R.id.frameLayout).setVisibility(View.GONE);
            }
        } else {
            // No chartlet at all also hides the picture area, so a row never keeps pictures from
            // an earlier bind.
            holder.getView(R.id.frameLayout).setVisibility(View.GONE);
        }
    }

    /**
     * Returns department tags first, then custom tags, then diseases, each in list order. Null
     * lists and null entries are skipped, so the result may be empty but never null.
     */
    @SuppressWarnings("unchecked")
    private ArrayList<YituTagBean> getTagBeanList(YituCaseEssay obj) {
        ArrayList<YituTagBean> tagBeanArrayList = new ArrayList<>();
        ArrayList<String> depstrlist = obj.getDeptTagList();
        ArrayList<String> othertaglist = obj.getOtherTagList();
        ArrayList<Disease> disbeanlist = obj.getmDiseaseList();
        if (depstrlist != null && depstrlist.size() > 0) {
            for (int i = 0; i < depstrlist.size(); i++) {
                String dept = depstrlist.get(i);
                if (dept != null) {
                    // From 0 marks a department tag, which the tag click handler uses to open the
                    // department list.
                    YituTagBean tagBean = new YituTagBean(dept, 0);
                    tagBeanArrayList.add(tagBean);
                }
            }
        }
        if (othertaglist != null && othertaglist.size() > 0) {
            for (int i = 0; i < othertaglist.size(); i++) {
                String other = othertaglist.get(i);
                if (other != null) {
                    // From 1 marks a custom tag, which the tag click handler ignores.
                    YituTagBean tagBean = new YituTagBean(other, 1);
                    tagBeanArrayList.add(tagBean);
                }
            }
        }
        if (disbeanlist != null && disbeanlist.size() > 0) {
            for (int i = 0; i < disbeanlist.size(); i++) {
                Disease disease = disbeanlist.get(i);
                if (disease != null) {
                    YituTagBean tagBean = new YituTagBean(disease);
                    tagBeanArrayList.add(tagBean);
                }
            }
        }

        return tagBeanArrayList;
    }

    /**
     * One instance is made per clickable view on each bind and holds that bind's holder and essay.
     * Each instance also has its own Handler, so results are applied to the essay that was tapped.
     */
    private class OnClick implements View.OnClickListener {
        private ViewHolder holder;
        private YituCaseEssay essay;

        public OnClick(ViewHolder holder, YituCaseEssay essay) {
            this.holder = holder;
            this.essay = essay;
        }

        @Override
        public void onClick(View view) {
            // The same class serves the avatar, like and collect views, told apart by id.
            switch (view.getId()) {
                case R.id.save_rl://收藏
                    collectionAction();
                    break;
                case R.id.user_header: //点击头像进入联系人信息详情
                    int userId_ = essay.getUserId();
                    // Only another user's avatar opens the contact page, built from the essay's
                    // author id, nickname and portrait.
                    if (userId != userId_) {
                        Contact contact = new Contact();
                        contact.setImUserId(String.valueOf(userId_));
                        contact.setImNickName(essay.getNickName());
                        contact.setImUserImage(essay.getPortrait());
                        Intent i = new Intent(context, ContactsDetialActivity.class);
                        i.putExtra("contact", contact);
                        i.putExtra("fromGroup", true);
                        context.startActivity(i);
                    }
                    break;
                case R.id.zan_rl://赞
                    // Liked (0) sends an unlike and not liked (-1) sends a like; any other value
                    // ignores the tap.
                    switch (essay.getOperation()) {
                        case 0:
                            operation_cancel(0);
                            break;
                        case -1:
                            operation(0);
                            break;
                    }
                    break;
            }
        }

        /**
         * The success code posted is the type itself, so type 0 reaches handler case 0, which
         * marks the essay liked.
         */
        private void operation(final int type) {//赞

            // Tourists get the register dialog; no request is made and action is left as it was.
            if (preferences.loadIntPrefer("isTourist") == 2) {
                Intent intent = new Intent(context, RegisterDialogActivity.class);
                context.startActivity(intent);
            } else {

                int netWork = NetworkDetector.note_Intent(context);
                if (netWork != 0) {
                    // A tap while another like or unlike request is running is dropped without a
                    // message.
                    if (action) {
                        // Cleared on the tapping thread before the worker starts, so a second
                        // quick tap already sees false.
                        action = false;
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    ForumBusinessImpl forumBusiness = ForumBusinessImpl.getInstance(context);

                                    int status = forumBusiness.operaction2Http(userId, userToken, essay.getEssayId(), type);
                                    if (status == 0) {
                                        handler.sendEmptyMessage(type);
                                    } else {
                                        // A non-zero status posts 4, which only sets action back;
                                        // the essay and the row stay as they were.
                                        handler.sendEmptyMessage(4);
                                    }
                                } catch (Exception e) {
                                    // An exception also posts 4, so action is freed on failure
                                    // too.
                                    handler.sendEmptyMessage(4);
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                } else {
                    Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                }
            }
        }

        /**
         * Same checks as operation; on success type 0 posts 2 and type 1 posts 3.
         */
        private void operation_cancel(final int type) {//取消赞

            if (preferences.loadIntPrefer("isTourist") == 2) {
                Intent intent = new Intent(context, RegisterDialogActivity.class);
                context.startActivity(intent);
            } else {
                int netWork = NetworkDetector.note_Intent(context);
                if (netWork != 0) {
                    if (action) {
                        action = false;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    ForumBusinessImpl forumBusiness = ForumBusinessImpl
                                            .getInstance(context);
                                    // The server status decides the code: 0 counts as success,
                                    // anything else posts 4.
                                    int status = forumBusiness.operaction_cancel(userId, userToken, essay.getEssayId(), type);
                                    if (status == 0) {
                                        if (type == 0) {
                                            handler.sendEmptyMessage(2);
                                        } else if (type == 1) {
                                            handler.sendEmptyMessage(3);
                                        }
                                    } else {
                                        handler.sendEmptyMessage(4);
                                    }
                                } catch (Exception e) {
                                    handler.sendEmptyMessage(4);
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }

                } else {
                    Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                }

            }
        }

        /**
         * Runs without the tourist, network or action checks. result starts at -1, so an exception
         * is reported as failure (-24).
         */
        private void collectionAction() {//收藏

            new Thread(new Runnable() {

                @Override
                public void run() {
                    int result = -1;
                    try {
                        MeMyCollectionDao meMyCollectionDao = MeMyCollectionDaoImpl.getInstance(context);
                        result = meMyCollectionDao.insertMyCollectionToWeb(userId, userToken, essay.getEssayId(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (result == 0) {
                        handler.sendEmptyMessage(24);
                    } else {
                        handler.sendEmptyMessage(-24);
                    }

                }
            }).start();

        }

        @SuppressLint("HandlerLeak")
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // The essay is updated along with the views (count, colour and icon), while
                    // they still show it, so a later bind redraws the same state. 4, a failed
                    // like, only frees the flag.
                    case 0:
                        essay.setOperation(0);
                        essay.setGood(essay.getGood() + 1);
                        if (holder.getView(R.id.zan_rl).getTag() == essay) {
                            holder.setText(R.id.zan_tv, "" + essay.getGood());
                            holder.setTextColor(R.id.zan_tv, 0xFF2280FF);
                            holder.setImageResource(R.id.zan_iv, R.drawable.yitucase_zan_s);
                        }
                        action = true;
                        break;
                    case 4:
                        action = true;
                        break;
                    // Success sets the flag and repaints the save views without the tag identity
                    // check used for likes.
                    case 24:
                        Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
                        essay.setCollectionflag(1);
                        holder.setTextColor(R.id.save_tv, 0xFF2280FF);
                        holder.setImageResource(R.id.save_iv, R.drawable.yitucase_save_s);
                        holder.setText(R.id.save_tv, "已收藏");
                        break;
                    // A successful unlike: the essay goes back to -1 and its count drops by one,
                    // repainted only if the row still shows it.
                    case 2:
                        essay.setOperation(-1);
                        essay.setGood(essay.getGood() - 1);
                        if (holder.getView(R.id.zan_rl).getTag() == essay) {
                            holder.setText(R.id.zan_tv, "" + essay.getGood());
                            holder.setTextColor(R.id.zan_tv, 0xFFa0a0a0);
                            holder.setImageResource(R.id.zan_iv, R.drawable.yitucase_zan);
                        }
                        action = true;
                        break;
                    // Failure repaints the uncollected look but leaves collectionflag unchanged.
                    case -24:
                        Toast.makeText(context, "收藏失败", Toast.LENGTH_SHORT).show();
                        holder.setTextColor(R.id.save_tv, 0xFFa0a0a0);
                        holder.setImageResource(R.id.save_iv, R.drawable.yitucase_save);
                        holder.setText(R.id.save_tv, "收藏");
                        break;
                    default:
                        break;

                }
            }
        };


    }

    /**
     * Splits on commas with no trimming, and split drops trailing empty pieces. For "a.jpg,,b.png"
     * the result is ["a.jpg", "", "b.png"]; the empty path then fails the suffix check in
     * bindView.
     */
    private List<String> convertStrToArray(String str) {

        List<String> paths = new ArrayList<>();
        String[] urls = str.split(",");
        for (int i = 0; i < urls.length; i++) {
            paths.add(urls[i]);
        }
        return paths;
    }
}
