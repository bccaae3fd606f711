/*
 * Drives the contact picker list used when starting a group chat: it shows each contact (or each
 * ContactGroup member) under a letter header taken from the first spelling of its display name,
 * with a checkbox per row. Row taps keep two parallel selections in step, the ids in selectedIds
 * and the Contact objects in seledtedContacts. After each tap it sends empty message 2 to the
 * supplied Handler so the screen can refresh its own views. setMlist sorts the data with the same
 * name rule that getView uses for headers and getPositionForSection uses for the side index, so
 * the three stay consistent.
 */
package com.solvezo.zhenlipai.activity.chatnew.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.ContactGroup;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.common.PingYinUtil;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class LaunchGroupChatAdapter extends BaseAdapter implements SectionIndexer {

    private List<Contact> mlist;
    /**
     * Selected ids. Every click adds or removes an id here and the matching Contact in
     * seledtedContacts together, so both lists describe the same selection.
     */
    private List<String> selectedIds = new ArrayList<>();
    private List<Contact> seledtedContacts = new ArrayList<>();
    /**
     * The constructor replaces this list with the caller's list, which may be null; getView skips
     * the "already added" check when it is null.
     */
    private List<String> hasExistContactIds = new ArrayList<>();
    private Handler handler;
    private Context mContext;
    /**
     * Scratch values shared across all getView calls and overwritten for every row; they carry no
     * state from one row to the next.
     */
    private String lastCatalog, catalog, showName;
    private String userId;

    public LaunchGroupChatAdapter(Context mContext, List<Contact> mlist, String userId, List<String> hasExistContactIds, Handler handler) {
        this.mContext = mContext;
        this.mlist = mlist;
        this.userId = userId;
        this.hasExistContactIds = hasExistContactIds;
        this.handler = handler;
    }

    /**
     * Keeps the caller's list itself and sorts it in place, so the caller's list is reordered too.
     * It does not call notifyDataSetChanged, so the rows change only when a refresh is requested.
     */
    public void setMlist(List<Contact> mlist) {
        this.mlist = mlist;
        if (mlist.size()>0){
            sortDate();
        }
    }

    /**
     * Marks a contact as selected before the user taps anything. A null contact only refreshes the
     * list, and adding the same contact twice stores it twice in both selection lists.
     */
    public void setOneContact(Contact contact) {
        if (contact != null) {
            selectedIds.add(contact.getImUserId());
            seledtedContacts.add(contact);
        }
        notifyDataSetChanged();
    }

    /**
     * Orders rows by the first-spelling key of their display name, compared with a Chinese-locale
     * Collator.
     */
    private void sortDate() {
        //根据a-z进行排序源数据
        Collections.sort(mlist, (lhs, rhs) -> {
            String chname = "";
            String rhsname;
            // The remark name counts only when it is non-null, non-empty and not the literal text
            // "null"; otherwise the nickname is used. For example, a remark of "null" falls back
            // to the nickname.
            if (lhs.getRemarkName() != null && !lhs.getRemarkName().equals("null") && !lhs.getRemarkName().equals("")) {
                chname = PingYinUtil.converterToFirstSpell(lhs.getRemarkName());
            } else {
                chname = PingYinUtil.converterToFirstSpell(lhs.getImNickName());
            }

            if (rhs.getRemarkName() != null && !rhs.getRemarkName().equals("null") && !rhs.getRemarkName().equals("")) {
                rhsname = PingYinUtil.converterToFirstSpell(rhs.getRemarkName());
            } else {
                rhsname = PingYinUtil.converterToFirstSpell(rhs.getImNickName());
            }

            // The group nickname replaces both keys only when both items are ContactGroup; a mixed
            // pair is still compared by remark or nickname.
            if (lhs instanceof ContactGroup && rhs instanceof ContactGroup) {
                chname = PingYinUtil.converterToFirstSpell(((ContactGroup) lhs).getGroupimNickName());
                rhsname = PingYinUtil.converterToFirstSpell(((ContactGroup) rhs).getGroupimNickName());
            }
            Collator cp = Collator.getInstance(Locale.CHINESE);
            return cp.compare(chname, rhsname);
        });
    }

    public int getCount() {
        return mlist.size();
    }

    public Object getItem(int position) {
        return mlist.get(position);
    }


    /**
     * Uses the position as the id, so ids are not stable once setMlist reorders the data.
     */
    public long getItemId(int position) {
        return position;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {
        final View view;
        final ViewHolder holder;
        // Inflates a new row and caches its child views in a ViewHolder only when no recycled view
        // is given; a recycled row reuses its holder from the tag.
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.imnew_contact_main_item, null);
            holder = new ViewHolder();

            holder.tvCatalog = view.findViewById(R.id.catalog);
            holder.itemLayout = view.findViewById(R.id.contactitem_layout);
            holder.checked_iv = view.findViewById(R.id.checked_iv);
            holder.checkBox = view.findViewById(R.id.checkbox);
            holder.userimage = view.findViewById(R.id.userimage);
            holder.nick = view.findViewById(R.id.nick);
            holder.hos_tv = view.findViewById(R.id.hos_tv);
            holder.dep_tv = view.findViewById(R.id.dep_tv);
            holder.jobtitle_tv = view.findViewById(R.id.jobtitle_tv);
            holder.contacts_num = view.findViewById(R.id.contacts_num);
            holder.isAttestation_iv = view.findViewById(R.id.isAttestation);
            holder.line1 = view.findViewById(R.id.line1);
            holder.line2 = view.findViewById(R.id.line2);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        final Contact contact = mlist.get(position);
        // Only the value 2 shows the badge; every other value hides it, which clears any badge
        // left on a recycled row.
        if (contact.getIsAttestation() == 2) { //认证用户显示认证的标签
            holder.isAttestation_iv.setVisibility(View.VISIBLE);
        } else {
            holder.isAttestation_iv.setVisibility(View.GONE);
        }

        if (contact instanceof ContactGroup) {
            String imUserImage = ((ContactGroup) contact).getGroupimUserImage();
            showName = ((ContactGroup) contact).getGroupimNickName();
            catalog = PingYinUtil.converterToFirstSpell(showName);
            if (position != 0) {
                // Casts the previous item to ContactGroup, so this branch expects that item to be
                // a ContactGroup as well. The header is hidden when both rows share the same first
                // spelling.
                lastCatalog = PingYinUtil.converterToFirstSpell(((ContactGroup) mlist.get(position - 1)).getGroupimNickName());
                if (catalog.equals(lastCatalog)) {
                    holder.tvCatalog.setVisibility(View.GONE);
                } else {
                    holder.tvCatalog.setText(catalog.toUpperCase());
                    holder.tvCatalog.setVisibility(View.VISIBLE);
                }
            } else {
                holder.tvCatalog.setText(catalog.toUpperCase());
                holder.tvCatalog.setVisibility(View.VISIBLE);
            }

            // 给用户头像加载图片
            if (!"".equals(imUserImage) && imUserImage != null && !"solvezo.png".equals(imUserImage) && !"0".equals(imUserImage)) {
                GlideUtils.display(mContext,holder.userimage,imUserImage,R.drawable.default_contacts_grey,R.drawable.default_contacts_grey);
            } else {
                holder.userimage.setImageResource(R.drawable.default_contacts_grey);
            }
            holder.nick.setText(showName);

            // Resets visibility on every bind because the row may be recycled from the user's own
            // entry, where it was set INVISIBLE.
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(selectedIds.contains(((ContactGroup) contact).getGroupimUserId()));

            if (selectedIds.contains(((ContactGroup) contact).getGroupimUserId())) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            holder.itemLayout.setOnClickListener(v -> {
                // An INVISIBLE checkbox marks the user's own entry, which cannot be toggled.
                if (holder.checkBox.getVisibility() == View.INVISIBLE) {
                    return;
                }
                if (selectedIds.contains(((ContactGroup) contact).getGroupimUserId())) {
                    holder.checkBox.toggle();
                    selectedIds.remove(((ContactGroup) contact).getGroupimUserId());
                    Contact removeContact = null;
                    // Matches on group user id rather than object identity. If several entries
                    // match, the last match is removed.
                    for (Contact contact1 : seledtedContacts) {
                        if (((ContactGroup) contact1).getGroupimUserId().equals(((ContactGroup) contact).getGroupimUserId())) {
                            removeContact = contact1;
                        }

                    }
                    if (removeContact != null) {
                        seledtedContacts.remove(removeContact);
                    }

                } else {
                    holder.checkBox.toggle();
                    selectedIds.add(((ContactGroup) contact).getGroupimUserId());
                    seledtedContacts.add(contact);
                }
                if (handler != null) {//向功能区发通知
                    // Message 2 carries no data; the receiver must read getSeletedContactIds or
                    // getSeletedContacts to see the change.
                    handler.sendEmptyMessage(2);
                }

            });

            // Hides the checkbox after the click listener is attached; the listener checks this
            // visibility at click time, so the own row stays locked.
            if (userId.equals(((ContactGroup) contact).getGroupimUserId())) {//自己选中不让修改状态
                holder.checkBox.setVisibility(View.INVISIBLE);
            }


        } else {
            String imUserImage = contact.getImUserImage();
            String imNickName = contact.getImNickName();
            String remarkName = contact.getRemarkName();
            // Picks the display name with the same rule sortDate uses, so the headers follow the
            // sort order.
            if (remarkName != null && !remarkName.equals("null") && !remarkName.equals("")) {
                showName = remarkName;
            } else {
                showName = imNickName;
            }
            catalog = PingYinUtil.converterToFirstSpell(showName);
            if (position != 0) {
                // Finds the previous row's key with the same remark-or-nickname rule, so only the
                // first row of each letter shows a header.
                if (mlist.get(position - 1).getRemarkName() != null && !mlist.get(position - 1).getRemarkName().equals("null") &&
                        !mlist.get(position - 1).getRemarkName().equals("")) {
                    lastCatalog = PingYinUtil.converterToFirstSpell(mlist.get(position - 1).getRemarkName());
                } else {
                    lastCatalog = PingYinUtil.converterToFirstSpell(mlist.get(position - 1).getImNickName());
                }
                // 如果拼音的首字母和它前面item的拼音首字符相等,设置gone
                if (catalog.equals(lastCatalog)) {
                    holder.tvCatalog.setVisibility(View.GONE);
                } else {//如果不同，设置其为字母
                    holder.tvCatalog.setText(catalog.toUpperCase());
                    holder.tvCatalog.setVisibility(View.VISIBLE);
                }
            } else {//position==0时，显示分类字母
                holder.tvCatalog.setText(catalog.toUpperCase());
                holder.tvCatalog.setVisibility(View.VISIBLE);
            }

            // 给用户头像加载图片
            if (!"".equals(imUserImage) && imUserImage != null && !"solvezo.png".equals(imUserImage) && !"0".equals(imUserImage)) {
                GlideUtils.display(mContext,holder.userimage,imUserImage,R.drawable.default_contacts_grey,R.drawable.default_contacts_grey);
            } else {
                holder.userimage.setImageResource(R.drawable.default_contacts_grey);
            }

            // Only the last row shows the total. For example, a list of 12 contacts puts "12位联系人"
            // under row 11.
            if (position == mlist.size() - 1) {
                holder.contacts_num.setVisibility(View.VISIBLE);
                holder.contacts_num.setText(mlist.size() + "位联系人");
            } else {
                holder.contacts_num.setVisibility(View.GONE);
            }

            holder.nick.setText(showName);

            // The separator logic below reads the visibility that CheckUtils.setTextViewData
            // leaves on these three fields.
            CheckUtils.setTextViewData(holder.hos_tv, contact.getHospital());
            CheckUtils.setTextViewData(holder.dep_tv, contact.getOffice());
            CheckUtils.setTextViewData(holder.jobtitle_tv, contact.getDoctorTitle());

            // Both separators start visible and are then hidden case by case. With hospital and
            // title but no department, line1 stays visible and line2 is hidden. With hospital
            // alone, both are hidden.
            holder.line1.setVisibility(View.VISIBLE);
            holder.line2.setVisibility(View.VISIBLE);
            if (holder.hos_tv.getVisibility() == View.GONE) {
                holder.line1.setVisibility(View.GONE);
            }
            if (holder.dep_tv.getVisibility() == View.GONE) {
                if (holder.hos_tv.getVisibility() == View.VISIBLE && holder.jobtitle_tv.getVisibility() == View.GONE) {
                    holder.line1.setVisibility(View.GONE);
                }
                holder.line2.setVisibility(View.GONE);
            }
            if (holder.jobtitle_tv.getVisibility() == View.GONE) {
                holder.line2.setVisibility(View.GONE);
            }

            holder.checkBox.setVisibility(View.VISIBLE);

            holder.checkBox.setChecked(selectedIds.contains(contact.getImUserId()));

            if (selectedIds.contains(contact.getImUserId())) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            holder.itemLayout.setOnClickListener(v -> {
                // A visible checked_iv means the contact is already in the chat, so taps on that
                // row are ignored.
                if (holder.checked_iv.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (selectedIds.contains(contact.getImUserId())) {
                    holder.checkBox.toggle();
                    selectedIds.remove(contact.getImUserId());
                    Contact removeContact = null;
                    for (Contact contact1 : seledtedContacts) {
                        // Compares ids with equals on contact1's id, so an entry in
                        // seledtedContacts with a null id would throw here.
                        if (contact1.getImUserId().equals(contact.getImUserId())) {
                            removeContact = contact1;
                        }

                    }
                    if (removeContact != null) {
                        seledtedContacts.remove(removeContact);
                    }

                } else {
                    holder.checkBox.toggle();
                    selectedIds.add(contact.getImUserId());
                    seledtedContacts.add(contact);
                }
                if (handler != null) {//向功能区发通知
                    handler.sendEmptyMessage(2);
                }

            });

            // When this list is non-null, both checkbox and checked_iv are set on every bind,
            // which overrides the VISIBLE set above for rows already present.
            if (hasExistContactIds != null) {//说明：从已有聊天人员中添加
                if (hasExistContactIds.contains(contact.getImUserId())) {//若已保存联系人，禁止修改状态，显示已添加
                    holder.checkBox.setVisibility(View.GONE);
                    holder.checked_iv.setVisibility(View.VISIBLE);
                } else {
                    holder.checkBox.setVisibility(View.VISIBLE);
                    holder.checked_iv.setVisibility(View.GONE);
                }
            }

        }
        return view;
    }


    private static class ViewHolder {
        RelativeLayout itemLayout;
        TextView tvCatalog;//分类
        CircleHeadView userimage;
        TextView nick, hos_tv, dep_tv, jobtitle_tv, contacts_num;
        ImageView isAttestation_iv, line1, line2, checked_iv;
        CheckBox checkBox;
    }

    /**
     * Returns section 0 for every position; only getPositionForSection is used to map a letter to
     * a row.
     */
    public int getSectionForPosition(int position) {
        return 0;
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // Scans from the top and returns the first row whose key starts with the section
        // character. For example, section 'B' (66) matches the first key that starts with "b" or
        // "B". It returns -1 when no row matches.
        for (int i = 0; i < mlist.size(); i++) {
            String l;
            if (mlist.get(i).getRemarkName() != null && !mlist.get(i).getRemarkName().equals("null") && !mlist.get(i).getRemarkName().equals("")) {
                l = PingYinUtil.converterToFirstSpell(mlist.get(i).getRemarkName());
            } else {
                l = PingYinUtil.converterToFirstSpell(mlist.get(i).getImNickName());
            }
            if (mlist.get(i) instanceof ContactGroup) {
                l = PingYinUtil.converterToFirstSpell(((ContactGroup) mlist.get(i)).getGroupimNickName());
            }

            char firstChar = l.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }


    public Object[] getSections() {
        return null;
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller alter the adapter's
     * selection.
     */
    public List<String> getSeletedContactIds() {
        return selectedIds;
    }

    /**
     * Live list kept in step with getSeletedContactIds.
     */
    public List<Contact> getSeletedContacts() {
        return seledtedContacts;
    }

}
