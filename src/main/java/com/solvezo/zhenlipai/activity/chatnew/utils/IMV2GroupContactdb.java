/*
 * Stores each account's group data in the local contactsgroups table, one row per group member,
 * with group-level fields (name, image, count, owner, no-disturb) copied onto every member row of
 * that group. When only the group is known, addGroupToDb writes a placeholder row whose member id
 * is -1 and nickname "群组列表". The first addGroupContactToDb call for that group takes the
 * placeholder's image and deletes the placeholder before writing the real member row. Reads
 * collapse the duplicate rows with group by groupId. Group-wide edits and deletes match on userId
 * and groupId, while member edits also match groupImUserId. Inserting a group or member mirrors
 * the group's no-disturb flag into SharedPreferences under userId + "receiveNotNoifyGroup" +
 * groupId.
 */
package com.solvezo.zhenlipai.activity.chatnew.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.solvezo.zhenlipai.common.entites.ContactGroup;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 数据库对群组操作
 */
public class IMV2GroupContactdb {

    /**
     * 插入群组数据
     */
    public static void addGroupToDb(Context context, String userid, ContactGroup bean) throws Exception {
        DBUtils dbUtils = DBUtils.getInstance(context);
        // Any existing row for this account and group counts, placeholder or member, so a group
        // that already has member rows never gets a placeholder.
        boolean isGroupExists = isExistGroup(context, userid, bean.getGroupId());
        if (!isGroupExists) {
            // New group: the row becomes a placeholder that addGroupContactToDb recognises by
            // member id -1 plus the nickname below, so changing either value breaks that match.
            ContentValues values = new ContentValues();
            values.put("userId", userid);
            values.put("groupId", bean.getGroupId());
            values.put("groupName", bean.getGroupName());
            values.put("groupImage", bean.getGroupImage());
            values.put("groupCount", bean.getGroupCount());
            values.put("groupImOwner", bean.getGroupImOwner());
            values.put("groupIsNoDisturb", bean.getIsNoDisturb());
            values.put("groupImUserId", -1);
            values.put("groupImNickName", "群组列表");
            dbUtils.insert("contactsgroups", null, values);
            try {
                // The flag is stored as true only when getIsNoDisturb() is exactly 1; any other
                // value saves false. A preference failure is only logged and does not undo the
                // database insert.
                SharedPreferenceUtil.getInstance(context).save(userid + "receiveNotNoifyGroup" + bean.getGroupId(), bean.getIsNoDisturb() == 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Existing group: only image, count and name are refreshed, on every row of the group.
            // Owner and the no-disturb flag, in the table and in preferences, keep their old
            // values.
            ContentValues values = new ContentValues();
            values.put("groupImage", bean.getGroupImage());
            values.put("groupCount", bean.getGroupCount());
            values.put("groupName", bean.getGroupName());
            dbUtils.update("contactsgroups", values, new String[]{"userId", "groupId"}, new String[]{userid, bean.getGroupId()});
        }
    }

    /**
     * 插入群组里面的用户数据
     *
     * @param context
     * @param userid
     * @param bean
     * @throws Exception
     */
    public static void addGroupContactToDb(Context context, String userid, ContactGroup bean) throws Exception {
        DBUtils dbUtils = DBUtils.getInstance(context);
        // 判断是否存在群组列表占位记录
        String groupImage = "";
        // Both the -1 id and the fixed nickname must match, so a real member row is never taken
        // for the placeholder.
        boolean isExist = isExistGroup(dbUtils, userid, bean.getGroupId(), "-1", "群组列表");
        // The image has to be read before the delete, because the delete removes the row that
        // holds it.
        if (isExist) {
            // 占位记录已经存在，获取群图像
            groupImage = getGroupImage(dbUtils, userid, bean.getGroupId());
            // 删除占位记录
            deleteGroupContact(dbUtils, userid, bean.getGroupId(), "-1", "群组列表");
        } else {
            // 如果群数据没有保存则去拿图片
            if (!CheckUtils.isEmptyOrNull(bean.getGroupImage())) {
                // With no placeholder, groupImage stays "" unless the bean carries a non-empty
                // image.
                groupImage = bean.getGroupImage();
            }
        }
        // 判断是否存在
        boolean isGroupContactExists = isExistGroupContact(context, userid, bean.getGroupId(), bean.getGroupimUserId());
        // The update path touches only this member's row, so other members of the same group keep
        // their old name, count, owner and no-disturb values.
        if (isGroupContactExists) {
            ContentValues values = new ContentValues();
            values.put("groupName", bean.getGroupName());//群名称
            values.put("groupCount", bean.getGroupCount());//群人数
            values.put("groupImOwner", bean.getGroupImOwner());//群主的用户名
            values.put("groupIsNoDisturb", bean.getIsNoDisturb());//群是否免打扰
            values.put("groupImNickName", bean.getGroupimNickName());//用户在此群组的昵称
            values.put("groupImNoteName", bean.getGroupimRemarkname());//用户的备注名称
            values.put("groupImUserImage", bean.getGroupimUserImage());//用户的图片
            // An empty image never overwrites a stored one. For example, with no placeholder and a
            // bean image of "", the row keeps its current groupImage.
            if (!CheckUtils.isEmptyOrNull(groupImage)) {
                values.put("groupImage", groupImage);
            }
            dbUtils.update("contactsgroups", values, new String[]{"userId", "groupId", "groupImUserId"}, new String[]{userid, bean.getGroupId(), bean.getGroupimUserId()});
            try {
                // Unlike the update path of addGroupToDb, this path also refreshes the preference
                // mirror of the no-disturb flag.
                SharedPreferenceUtil.getInstance(context).save(userid + "receiveNotNoifyGroup" + bean.getGroupId(), bean.getIsNoDisturb() == 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The insert path writes groupImage even when it is "", so a new member row can start
            // with an empty image.
            ContentValues values = new ContentValues();
            values.put("userId", userid);
            values.put("groupId", bean.getGroupId());
            values.put("groupName", bean.getGroupName());
            values.put("groupImage", groupImage);
            values.put("groupCount", bean.getGroupCount());
            values.put("groupImOwner", bean.getGroupImOwner());
            values.put("groupIsNoDisturb", bean.getIsNoDisturb());
            values.put("groupImUserId", bean.getGroupimUserId());
            values.put("groupImNickName", bean.getGroupimNickName());
            values.put("groupImNoteName", bean.getGroupimRemarkname());
            values.put("groupImUserImage", bean.getGroupimUserImage());
            dbUtils.insert("contactsgroups", null, values);
            try {
                SharedPreferenceUtil.getInstance(context).save(userid + "receiveNotNoifyGroup" + bean.getGroupId(), bean.getIsNoDisturb() == 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns one ContactGroup per group of the account, with imUserId also set to the groupId. A
     * count above 0 caps the list; for example, count 5 appends " limit 5", while 0 or less
     * returns all groups. The grouped bare columns come from one of each group's rows, so the
     * values are not tied to a particular member when rows disagree.
     */
    public static List<ContactGroup> getGroupsFromDb(Context context, String userId, int count) throws Exception {
        DBUtils dbUtils = DBUtils.getInstance(context);
        List<ContactGroup> contactGroups = new ArrayList<ContactGroup>();
        String sql = "select groupId,groupName,groupImOwner,groupImage,groupCount from contactsgroups where userId=? group by groupId";
        if (count > 0) {
            sql += " limit " + count;
        }
        Cursor cursor = dbUtils.rawQuery(sql, new String[]{userId});
        // A null cursor or empty result yields an empty list, not null.
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                ContactGroup bean = new ContactGroup();
                bean.setImUserId(cursor.getString(cursor.getColumnIndex("groupId")));
                bean.setGroupId(cursor.getString(cursor.getColumnIndex("groupId")));
                bean.setGroupName(cursor.getString(cursor.getColumnIndex("groupName")));
                bean.setGroupImOwner(cursor.getString(cursor.getColumnIndex("groupImOwner")));
                bean.setGroupImage(cursor.getString(cursor.getColumnIndex("groupImage")));
                bean.setGroupCount(cursor.getString(cursor.getColumnIndex("groupCount")));
                contactGroups.add(bean);
            }
        }

        dbUtils.closeCursor(cursor);
        return contactGroups;
    }

    /**
     * 通过群组编号获取群组数据
     *
     * @param context
     * @param groupid
     * @param userId
     * @return
     * @throws Exception
     */
    public static ContactGroup getGroupFromDb(Context context, String groupid, String userId) throws Exception {
        DBUtils dbUtils = DBUtils.getInstance(context);
        // With both keys fixed, group by folds the group's rows into one row holding the
        // group-level values copied onto each row.
        String sql = "select groupId,groupName,groupImOwner,groupImage,groupCount from contactsgroups where userId=? and groupId=? group by groupId";
        Cursor cursor = dbUtils.rawQuery(sql, new String[]{userId, groupid});
        // The method never returns null. When no row matches, a ContactGroup with no fields set
        // comes back, so callers cannot use null to detect a missing group.
        ContactGroup bean = new ContactGroup();
        if (cursor != null && cursor.moveToFirst()) {
            bean.setImUserId(cursor.getString(cursor.getColumnIndex("groupId")));
            bean.setGroupId(cursor.getString(cursor.getColumnIndex("groupId")));
            bean.setGroupName(cursor.getString(cursor.getColumnIndex("groupName")));
            bean.setGroupImOwner(cursor.getString(cursor.getColumnIndex("groupImOwner")));
            bean.setGroupImage(cursor.getString(cursor.getColumnIndex("groupImage")));
            bean.setGroupCount(cursor.getString(cursor.getColumnIndex("groupCount")));
        }
        dbUtils.closeCursor(cursor);
        return bean;
    }

    /**
     * 通过群组编号获取群组里某个用户数据
     *
     * @param context
     * @param userId
     * @param groupid
     * @param useraccount
     * @return
     * @throws Exception
     */
    public static ContactGroup getGroupContactFromDb(Context context, String userId, String groupid, String useraccount) throws Exception {
        DBUtils dbUtils = DBUtils.getInstance(context);
        // The groupImUserId filter already narrows the query to one member. Only the four member
        // columns are read, so the group fields of the returned bean stay unset.
        String sql = "select groupImUserId,groupImNickName,groupImNoteName,groupImUserImage from contactsgroups where userId=? and groupId=? and groupImUserId=? group by groupId";
        Cursor cursor = dbUtils.rawQuery(sql, new String[]{userId, groupid, useraccount});
        // As in getGroupFromDb, a missing member yields an unfilled bean, not null.
        ContactGroup bean = new ContactGroup();
        if (cursor != null && cursor.moveToFirst()) {
            bean.setGroupimUserId(cursor.getString(cursor.getColumnIndex("groupImUserId")));
            bean.setGroupimNickName(cursor.getString(cursor.getColumnIndex("groupImNickName")));
            bean.setGroupimRemarkname(cursor.getString(cursor.getColumnIndex("groupImNoteName")));
            bean.setGroupimUserImage(cursor.getString(cursor.getColumnIndex("groupImUserImage")));
        }

        dbUtils.closeCursor(cursor);
        return bean;
    }

    /**
     * Returns every row for the group, including the placeholder row (member id -1) if
     * addGroupContactToDb has not replaced it yet. count limits the rows as in getGroupsFromDb.
     */
    public static List<ContactGroup> getGroupContactsFromDb(Context context, String groupid, String userId, int count) throws Exception {
        DBUtils dbUtils = DBUtils.getInstance(context);
        String sql = "select * from contactsgroups where userId=? and groupId=?";
        if (count > 0) {
            sql += " limit " + count;
        }
        Cursor cursor = dbUtils.rawQuery(sql, new String[]{userId, groupid});
        List<ContactGroup> contactGroups = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                ContactGroup bean = new ContactGroup();
                // imUserId is filled from groupId here too, matching the other group reads.
                bean.setImUserId(cursor.getString(cursor.getColumnIndex("groupId")));
                bean.setGroupId(cursor.getString(cursor.getColumnIndex("groupId")));
                bean.setGroupName(cursor.getString(cursor.getColumnIndex("groupName")));
                bean.setGroupImOwner(cursor.getString(cursor.getColumnIndex("groupImOwner")));
                bean.setGroupImage(cursor.getString(cursor.getColumnIndex("groupImage")));
                // Only this read returns the no-disturb value, the same int whose value 1 means
                // enabled in the preference mirror.
                bean.setIsNoDisturb(cursor.getInt(cursor.getColumnIndex("groupIsNoDisturb")));
                bean.setGroupCount(cursor.getString(cursor.getColumnIndex("groupCount")));
                bean.setGroupimUserId(cursor.getString(cursor.getColumnIndex("groupImUserId")));
                bean.setGroupimNickName(cursor.getString(cursor.getColumnIndex("groupImNickName")));
                bean.setGroupimRemarkname(cursor.getString(cursor.getColumnIndex("groupImNoteName")));
                bean.setGroupimUserImage(cursor.getString(cursor.getColumnIndex("groupImUserImage")));
                contactGroups.add(bean);
            }
        }
        dbUtils.closeCursor(cursor);
        return contactGroups;
    }

    /**
     * 判断是否存在
     *
     * @param context
     * @param userId
     * @param groupid
     * @param groupimuserid
     * @return
     * @throws Exception
     */
    public static boolean isExistGroupContact(Context context, String userId, String groupid, String groupimuserid) throws Exception {
        DBUtils dbUtils = DBUtils.getInstance(context);
        // Counts the rows for one member of one group. Any count above 0 means the member exists,
        // so duplicate rows also answer true.
        String sql = "select count(id) from contactsgroups where userId=? and groupId=? and groupImUserId=?";
        Cursor cursor = dbUtils.rawQuery(sql, new String[]{userId, groupid, groupimuserid});
        int count = 0;
        if (cursor != null && cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        dbUtils.closeCursor(cursor);
        return count > 0;
    }

    /**
     * 判断是否存在
     *
     * @param context
     * @param userId
     * @param groupid
     * @return
     * @throws Exception
     */
    public static boolean isExistGroup(Context context, String userId, String groupid) throws Exception {
        DBUtils dbUtils = DBUtils.getInstance(context);
        // Matches placeholder and member rows alike; addGroupToDb uses it to choose between insert
        // and update.
        String sql = "select count(id) from contactsgroups where userId=? and groupId=?";
        Cursor cursor = dbUtils.rawQuery(sql, new String[]{userId, groupid});
        int count = 0;
        if (cursor != null && cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        dbUtils.closeCursor(cursor);
        return count > 0;
    }

    /**
     * 删除群组
     *
     * @param context
     * @param ownUserId
     * @param groupId
     * @throws Exception
     */
    public static void deleteGroupFromDb(Context context, String ownUserId, String groupId) throws Exception {
        DBUtils dbUtils = DBUtils.getInstance(context);
        // Removes every row of the group, member rows and placeholder alike. The no-disturb entry
        // in SharedPreferences is left in place.
        dbUtils.delete("contactsgroups", new String[]{"userId", "groupId"}, new String[]{ownUserId, groupId});
    }

    /**
     * 删除群组里的用户
     *
     * @param context
     * @param ownUserId
     * @param groupId
     * @param groupimUserId
     * @throws Exception
     */
    public static void deleteGroupContactsFromDb(Context context, String ownUserId, String groupId, String groupimUserId) throws Exception {
        DBUtils dbUtils = DBUtils.getInstance(context);
        // Removes only the named member's row; the group's other rows, including any placeholder,
        // stay.
        dbUtils.delete("contactsgroups", new String[]{"userId", "groupId", "groupImUserId"}, new String[]{ownUserId, groupId, groupimUserId});
    }

    /**
     * 修改群组名称
     *
     * @param context
     * @param userid
     * @param groupid
     * @param name
     * @throws Exception
     */
    public static void updateGroupNameToDb(Context context, String userid, String groupid, String name) throws Exception {
        DBUtils dbUtils = DBUtils.getInstance(context);
        ContentValues values = new ContentValues();
        values.put("groupName", name);
        // The name is written to every row of the group, so each duplicated copy stays in step.
        dbUtils.update("contactsgroups", values, new String[]{"userId", "groupId"}, new String[]{userid, groupid});
    }

    /**
     * 修改群组里个人备注
     *
     * @param context
     * @param userid
     * @param groupid
     * @param groupimuserid
     * @param name
     * @throws Exception
     */
    public static void updateGroupContactRemarkNameToDb(Context context, String userid, String groupid, String groupimuserid, String name) throws Exception {
        DBUtils dbUtils = DBUtils.getInstance(context);
        ContentValues values = new ContentValues();
        values.put("groupImNoteName", name);
        // Changes only this member's remark name; the nickname, the image and other members' rows
        // are untouched.
        dbUtils.update("contactsgroups", values, new String[]{"userId", "groupId", "groupImUserId"}, new String[]{userid, groupid, groupimuserid});

    }

    /**
     * Reads groupImage from the first placeholder row, matched on all four columns including
     * member id "-1" and the fixed nickname. It returns "" when no row matches.
     */
    private static String getGroupImage(DBUtils dbUtils, String userId, String groupId) throws Exception {
        Cursor cursor = dbUtils.query("contactsgroups", new String[]{"userId", "groupId", "groupImUserId", "groupImNickName"}, new String[]{userId, groupId, "-1", "群组列表"}, null, null);
        String groupImage = "";
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            groupImage = cursor.getString(cursor.getColumnIndex("groupImage"));
        }
        dbUtils.closeCursor(cursor);

        return groupImage;
    }

    /**
     * 删除模拟的群组
     *
     * @param dbUtils
     * @param userId
     * @param groupId
     * @param groupImUserId
     * @param groupImNickName
     * @throws Exception
     */
    private static void deleteGroupContact(DBUtils dbUtils, String userId, String groupId, String groupImUserId,
                                           String groupImNickName) throws Exception {
        // All four values must match, so with "-1" and "群组列表" only the placeholder is deleted,
        // never a member row.
        dbUtils.delete("contactsgroups", new String[]{"userId", "groupId", "groupImUserId", "groupImNickName"},
                new String[]{userId, groupId, groupImUserId, groupImNickName});
    }

    /**
     * This private overload takes a DBUtils directly and also matches the nickname, so it detects
     * the placeholder row rather than any row of the group.
     */
    private static boolean isExistGroup(DBUtils dbUtils, String userId, String groupid, String groupimuserid,
                                        String groupImNickName) throws Exception {
        String sql = "select count(id) from contactsgroups where userId=? and groupId=? and groupImUserId=? and groupImNickName=?";
        Cursor cursor = dbUtils.rawQuery(sql, new String[]{userId, groupid, groupimuserid, groupImNickName});
        int count = 0;
        if (cursor != null && cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        dbUtils.closeCursor(cursor);
        return count > 0;
    }
}
