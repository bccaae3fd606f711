/*
 * Feeds a ListView of group chats. Each row shows up to four member images taken from a
 * ";"-separated string, the member count, the group name with the search term highlighted, an
 * optional total under the last row and an optional join label. Tapping the label asks for
 * confirmation, then calls IMV2Conn on a background thread; on a result of 0 it marks the group
 * joined on the UI thread. setShowAdd, setKeywords and setList only replace fields, and the next
 * binding shows their effect.
 */
package com.solvezo.zhenlipai.activity.chatnew.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chatnew.utils.IMV2Conn;
import com.solvezo.zhenlipai.common.entites.ContactGroup;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.widget.RoundCornerImageView;

import java.util.List;

import org.json.JSONArray;

public class GroupAdapter extends BaseAdapter {
    /**
     * Cast to Activity when a join succeeds, so that path requires the adapter to be built with an
     * Activity context.
     */
    private Context context;
    private LayoutInflater mInflater;
    private List<ContactGroup> list;
    /**
     * userId and token are passed as they are to IMV2Conn when joining; userId is also the only
     * entry in the member array sent.
     */
    private String token;
    private String userId;
    private String searchKeywords;
    /**
     * Both are false until setShowAdd is called, which hides the join label and the group total.
     */
    private boolean isShowAdd,isShowGroupNum;

    public GroupAdapter(List<ContactGroup> givenList, Context _context, String _userId, String _token) {
        context = _context;
        mInflater = LayoutInflater.from(_context);
        list = givenList;
        userId = _userId;
        token = _token;
        searchKeywords = null;
    }

    public void setShowAdd(Boolean isShowAdd,boolean isShowGroupNum){
        this.isShowAdd = isShowAdd;
        this.isShowGroupNum = isShowGroupNum;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int arg0, View arg1, ViewGroup arg2) {
        final ViewHolder holder;
        // Inflates only for a new row; a recycled row reuses the holder from its tag, so each
        // field below must be reset on every bind.
        if (arg1 == null) {
            holder = new ViewHolder();
            arg1 = mInflater.inflate(R.layout.imnew_group_item, null);
            holder.img1 = (RoundCornerImageView) arg1.findViewById(R.id.img1);
            holder.img2 = (RoundCornerImageView) arg1.findViewById(R.id.img2);
            holder.img3 = (RoundCornerImageView) arg1.findViewById(R.id.img3);
            holder.img4 = (RoundCornerImageView) arg1.findViewById(R.id.img4);
            holder.groupName = (TextView) arg1.findViewById(R.id.groupName);
            holder.groupNum = (TextView) arg1.findViewById(R.id.groupNum);
            holder.add = (TextView) arg1.findViewById(R.id.add);
            holder.contacts_num = (TextView) arg1.findViewById(R.id.contactsgroup_num);
            arg1.setTag(holder);
        } else {
            holder = (ViewHolder) arg1.getTag();
        }

        ContactGroup bean = list.get(arg0);
        try {
            // Reset to visible first, because a recycled row may have hidden it for a three-image
            // group.
            holder.img4.setVisibility(View.VISIBLE);
            // Each part is one image URL. "a;b;c" loads three images and hides the fourth; one or
            // two parts fill the remaining slots with the default drawable.
            final String[] split = bean.getGroupImage().split(";");
            if (split.length == 1) {
                GlideUtils.display(context, holder.img1, split[0],R.drawable.default_contacts);
                holder.img2.setImageResource(R.drawable.default_contacts);
                holder.img3.setImageResource(R.drawable.default_contacts);
                holder.img4.setImageResource(R.drawable.default_contacts);
            } else if (split.length == 2) {
                GlideUtils.display(context, holder.img1, split[0],R.drawable.default_contacts);
                GlideUtils.display(context, holder.img2, split[1],R.drawable.default_contacts);
                holder.img3.setImageResource(R.drawable.default_contacts);
                holder.img4.setImageResource(R.drawable.default_contacts);
            } else if (split.length == 3) {
                GlideUtils.display(context, holder.img1, split[0],R.drawable.default_contacts);
                GlideUtils.display(context, holder.img2, split[1],R.drawable.default_contacts);
                GlideUtils.display(context, holder.img3, split[2],R.drawable.default_contacts);
                holder.img4.setVisibility(View.GONE);
            } else if (split.length == 4) {
                GlideUtils.display(context, holder.img1, split[0],R.drawable.default_contacts);
                GlideUtils.display(context, holder.img2, split[1],R.drawable.default_contacts);
                GlideUtils.display(context, holder.img3, split[2],R.drawable.default_contacts);
                GlideUtils.display(context, holder.img4, split[3],R.drawable.default_contacts);
            }
            holder.groupNum.setText("成员"+bean.getGroupCount()+"人");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty name shows a fixed placeholder and is never highlighted.
        if ("".equals(bean.getGroupName())) {
            holder.groupName.setText("未命名");
        } else {
            holder.groupName.setText(bean.getGroupName());
            if(!CheckUtils.isEmptyOrNull(searchKeywords)){
                // Colors only the first case-sensitive occurrence; with no match, the plain name
                // set above stays.
                int index = bean.getGroupName().indexOf(searchKeywords);
                int length = searchKeywords.length();
                if(index!=-1){
                    SpannableString s = new SpannableString(bean.getGroupName());  //要变色的文字
                    s.setSpan(new ForegroundColorSpan(0xFF2280FF), index, index + length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);  //需要变色的下标
                    holder.groupName.setText(s);
                }
            }
        }
        // The total appears only under the last row and only when isShowGroupNum is true; seven
        // groups with the flag set show 7 on row 6.
        if(arg0 == list.size()-1){
            holder.contacts_num.setVisibility(View.VISIBLE);
            holder.contacts_num.setText(list.size() + "个群聊");
            if(isShowGroupNum){
                holder.contacts_num.setVisibility(View.VISIBLE);
            }else {
                holder.contacts_num.setVisibility(View.GONE);
            }
        }else {
            holder.contacts_num.setVisibility(View.GONE);
        }

        if (isShowAdd) {
            holder.add.setVisibility(View.VISIBLE);
            // isFriend 1 gives a grey, unclickable joined label; 0 gives a clickable join label.
            if (bean.getIsFriend() == 1) {
                holder.add.setClickable(false);
                holder.add.setText("已加入");
                holder.add.setTextColor(0xffaaaaaa);
                holder.add.setBackgroundResource(R.drawable.bg_grey_roundcorner_nosolid);
            } else if (bean.getIsFriend() == 0) {
                holder.add.setClickable(true);
                holder.add.setText("加入群聊");
                holder.add.setTextColor(0xff2280ff);
                holder.add.setBackgroundResource(R.drawable.gdl_blue_stroke_bg);
            }
        } else {
            holder.add.setVisibility(View.GONE);
        }

        // The tag records which group this label currently belongs to. The completion callback
        // compares against it, so a row recycled for another group while the request ran is not
        // repainted.
        holder.add.setTag(bean);
        // A new listener is attached on every bind, capturing this row's bean and holder.
        holder.add.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("您即将加入群聊：'"
                    + bean.getGroupName() + "'");
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("加入", (di, i) -> {
                // The array holds only the current user's id and is sent as JSON text.
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(userId);
                // The network call runs off the UI thread; only a return of 0 changes anything.
                new Thread(() -> {
                    int add2group = IMV2Conn.addOrRemoveContact2Http(userId,token, jsonArray.toString(),bean.getGroupId(), "0");
                    if (add2group == 0) {
                        Activity activity = (Activity) context;
                        // The UI update is skipped once the activity is finishing.
                        if (activity != null && !activity.isFinishing()) {
                            activity.runOnUiThread(() -> {
                                // The bean is updated before the repaint check, so later binds of
                                // this group show it as joined even if the visible row now shows
                                // another group.
                                bean.setIsFriend(1);
                                if (holder.add.getTag() == bean) {
                                    holder.add.setClickable(false);
                                    holder.add.setText("已加入");
                                    holder.add.setTextColor(0xffaaaaaa);
                                    holder.add.setBackgroundResource(R.drawable.bg_grey_roundcorner_nosolid);
                                }
                            });
                        }
                    }
                }).start();
            });
            builder.show();
        });
        // setOnClickListener makes the label clickable again, so a joined row's label is disabled after it.
        if (bean.getIsFriend() == 1) {
            holder.add.setClickable(false);
        }
        return arg1;
    }

    class ViewHolder {
        RoundCornerImageView img1, img2, img3, img4;
        TextView groupName, groupNum,add,contacts_num;
    }

    /**
     * Returns the adapter's own list reference.
     */
    public List<ContactGroup> getList() {
        return list;
    }

    public void setKeywords(String keywords){
        searchKeywords=keywords;
    }

    /**
     * Only swaps the reference; the list view redraws after the adapter is notified of the change.
     */
    public void setList(List<ContactGroup> list) {
        this.list = list;
    }
}
