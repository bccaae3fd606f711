/*
 * Keeps a per-account local cache of IM contacts and friend invitations in two tables, contact and
 * contactsInvited, through the shared DBUtils instance. Every row is keyed by the owner userId
 * plus the peer imUserId. Contact writes delete any row already stored for that pair before
 * inserting, while invitation writes skip pairs already stored. In the contact table isFriend 0
 * marks a friend and -1 a non-friend entry, and the readers and existence checks filter on it.
 * Adding an invitation fetches the peer profile over HTTP and asks the Hyphenate server for the
 * friend list before it inserts.
 */
package com.solvezo.zhenlipai.activity.chatnew.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.ContactsInvited;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless static helpers: each method fetches DBUtils.getInstance(context) itself, so callers
 * only need a Context and the two ids.
 */
public class IMV2Contactdb {

    /**
     * 同步最新获取到的通讯录数据到数据库
     */
    public static void synchronContacts2Db(Context context, String userId, List<Contact> remoteArr) throws Exception {
        DBUtils db = DBUtils.getInstance(context);

        // An empty remote list returns before the delete below, so an empty server response leaves
        // the cached friend rows untouched.
        if (remoteArr.size() <= 0)
            return;

        //先删除本地缓存中的好友数据
        db.delete("contact", new String[] {"userId", "isFriend"}, new String[] {userId, "0"});


        for (Contact model : remoteArr) {
            String imUserId = model.getImUserId();
            // The delete above only removed friend rows, so isExist can still find a row with
            // another isFriend value; that row is deleted so the insert replaces it instead of
            // adding a second one.
            if (isExist(context, userId, imUserId)) {
                deleteContact(context, model.getImUserId(), userId);
                // A null imUserId returns from the whole method, so entries after it in remoteArr
                // are not written.
                if (model.getImUserId() == null)
                    return;
                ContentValues values = new ContentValues();
                values.put("userId", userId);
                values.put("imUserId", model.getImUserId());
                values.put("imNickName", model.getImNickName());
                values.put("imUserImage", model.getImUserImage());
                values.put("userType", model.getUrerType());
                values.put("hospitalName", model.getHospital());
                values.put("partmentName", model.getOffice());
                values.put("doctorTitle", model.getDoctorTitle());
                values.put("isNoDisturb", model.getIsNoDisturb());
                values.put("isTop", model.getIsTop());
                values.put("imNoteName", model.getRemarkName());
                // This insert leaves isFriend unset, unlike addContacts2Db, which writes 0 or -1.
                db.insert("contact", null, values);
            } else {
                if (model.getImUserId() == null)
                    return;
                ContentValues values = new ContentValues();
                values.put("userId", userId);
                values.put("imUserId", model.getImUserId());
                values.put("imNickName", model.getImNickName());
                values.put("imUserImage", model.getImUserImage());
                values.put("userType", model.getUrerType());
                values.put("hospitalName", model.getHospital());
                values.put("partmentName", model.getOffice());
                values.put("doctorTitle", model.getDoctorTitle());
                values.put("isNoDisturb", model.getIsNoDisturb());
                values.put("isTop", model.getIsTop());
                values.put("imNoteName", model.getRemarkName());
                db.insert("contact", null, values);
            }
        }

    }


    /**
     * 同步最新获取到的通讯录数据到数据库
     */
    public static void addContacts2Db(Context context, String userId, List<Contact> remoteArr, boolean isFriend) throws Exception {
        DBUtils db = DBUtils.getInstance(context);
        if (remoteArr.size() <= 0)
            return;

        for (Contact model : remoteArr) {
            String imUserId = model.getImUserId();
            if (isExist(context, userId, imUserId)) {

                // When adding non-friend entries, an existing friend row for the same peer is kept
                // as is. Example: isFriend false and a row with isFriend 0 exists, so the loop
                // moves on without replacing it.
                if (!isFriend && isExistFriend(context, userId, imUserId)) {
                    Log.i("IMV2Contactdb==", "走到了insert:  isFriend=" + isFriend + "   已存在好友，不添加");
                    continue;
                }
                // Delete then insert keeps one row per owner and peer pair, carrying the new
                // isFriend value.
                deleteContact(context, model.getImUserId(), userId);
                // As in synchronContacts2Db, a null imUserId stops processing of all remaining
                // entries.
                if (model.getImUserId() == null)
                    return;
                ContentValues values = new ContentValues();
                values.put("userId", userId);
                values.put("imUserId", model.getImUserId());
                values.put("imNickName", model.getImNickName());
                values.put("imUserImage", model.getImUserImage());
                values.put("userType", model.getUrerType());
                values.put("hospitalName", model.getHospital());
                values.put("partmentName", model.getOffice());
                values.put("doctorTitle", model.getDoctorTitle());
                values.put("isNoDisturb", model.getIsNoDisturb());
                values.put("isTop", model.getIsTop());
                values.put("imNoteName", model.getRemarkName());
                // Maps the flag to the stored value: true becomes 0 (friend), false becomes -1.
                values.put("isFriend", isFriend ? 0 : -1);
                db.insert("contact", null, values);
            } else {
                if (model.getImUserId() == null)
                    return;
                ContentValues values = new ContentValues();
                values.put("userId", userId);
                values.put("imUserId", model.getImUserId());
                values.put("imNickName", model.getImNickName());
                values.put("imUserImage", model.getImUserImage());
                values.put("userType", model.getUrerType());
                values.put("hospitalName", model.getHospital());
                values.put("partmentName", model.getOffice());
                values.put("doctorTitle", model.getDoctorTitle());
                values.put("isNoDisturb", model.getIsNoDisturb());
                values.put("isTop", model.getIsTop());
                values.put("imNoteName", model.getRemarkName());
                values.put("isFriend", isFriend ? 0 : -1);
                Log.i("IMV2Contactdb==", "走到了insert:  isFriend=" + isFriend);
                db.insert("contact", null, values);
            }
        }

    }

    /**
     * 从本地数据库中获取通讯录信息列表
     */
    public static List<Contact> getContactsFromDB(Context context, String userid, String accord, int isSearch) throws Exception {

        DBUtils db = DBUtils.getInstance(context);
        List<Contact> returnv = new ArrayList<>();
        Cursor cursor = null;
        // isSearch 0 reads friends only: an empty accord lists them all, any other text filters
        // them. Any other isSearch value ignores accord.
        if (isSearch == 0) {
            if ("".equals(accord)) {
                cursor = db.query(
                        "contact",
                        new String[]{"userId", "isFriend"},
                        new String[]{userid, "0"},
                        null, null);
            } else {
                // The same "%accord%" pattern is bound to all five LIKE placeholders and userid to
                // the sixth. Example: accord "Li" matches any friend whose nickname, remark,
                // hospital, department or title contains "Li". group by imUserId folds duplicate
                // rows for one peer into one result.
                cursor = db.rawQuery("select * from contact " +
                        "where (imNickName like ? or imNoteName like ? or hospitalName like ? or partmentName like ? or doctorTitle like ?) " +
                        "and userId = ? and isFriend = 0 group by imUserId", new String[]{"%" + accord + "%","%" + accord + "%", "%" + accord + "%", "%" + accord + "%", "%" + accord + "%", "" + userid});
            }
        } else {
            // Returns every row for the owner, friends and non-friends alike, with no filter on
            // accord.
            cursor = db.query(
                    "contact",
                    new String[]{"userId"},
                    new String[]{userid},
                    null, null);
        }

        // Columns are looked up by name, so the result does not depend on column order in the
        // table.
        if (cursor != null && cursor.getCount() > 0) {
            Contact model;
            while (cursor.moveToNext()) {
                model = new Contact();
                model.setImUserId(cursor.getString(cursor.getColumnIndex("imUserId")));
                model.setImNickName(cursor.getString(cursor.getColumnIndex("imNickName")));
                model.setImUserImage(cursor.getString(cursor.getColumnIndex("imUserImage")));
                model.setUrerType(cursor.getInt(cursor.getColumnIndex("userType")));
                model.setHospital(cursor.getString(cursor.getColumnIndex("hospitalName")));
                model.setOffice(cursor.getString(cursor.getColumnIndex("partmentName")));
                model.setDoctorTitle(cursor.getString(cursor.getColumnIndex("doctorTitle")));
                model.setIsNoDisturb(cursor.getInt(cursor.getColumnIndex("isNoDisturb")));
                model.setIsTop(cursor.getInt(cursor.getColumnIndex("isTop")));
                model.setRemarkName(cursor.getString(cursor.getColumnIndex("imNoteName")));
                model.setIsFriend(cursor.getInt(cursor.getColumnIndex("isFriend")));
                returnv.add(model);
            }
        }
        // closeCursor is reached on every path, including a null or empty cursor, and the list
        // returned may be empty but is never null.
        db.closeCursor(cursor);
        return returnv;
    }

    /**
     * Returns null when the owner has no row for imuserid; when several match, only the first row
     * is read.
     */
    public static Contact getContactFromDb(Context context, String userid, String imuserid) {
        DBUtils db = DBUtils.getInstance(context);
        Contact model = null;
        Cursor cursor = db.query(
                "contact",
                new String[]{"userId", "imUserId"},
                new String[]{userid, imuserid},
                null, null);

        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                model = new Contact();
                model.setImUserId(cursor.getString(cursor.getColumnIndex("imUserId")));
                model.setImNickName(cursor.getString(cursor.getColumnIndex("imNickName")));
                model.setImUserImage(cursor.getString(cursor.getColumnIndex("imUserImage")));
                model.setUrerType(cursor.getInt(cursor.getColumnIndex("userType")));
                model.setHospital(cursor.getString(cursor.getColumnIndex("hospitalName")));
                model.setOffice(cursor.getString(cursor.getColumnIndex("partmentName")));
                model.setDoctorTitle(cursor.getString(cursor.getColumnIndex("doctorTitle")));
                model.setIsNoDisturb(cursor.getInt(cursor.getColumnIndex("isNoDisturb")));
                model.setIsTop(cursor.getInt(cursor.getColumnIndex("isTop")));
                model.setRemarkName(cursor.getString(cursor.getColumnIndex("imNoteName")));
                model.setIsFriend(cursor.getInt(cursor.getColumnIndex("isFriend")));
            }
        }
        db.closeCursor(cursor);
        return model;
    }

    public static void updateContactStatus(Context context, String userid, String imuserid, boolean isOpen, int type) throws Exception {
        DBUtils db = DBUtils.getInstance(context);
        String[] columns = new String[]{"userId", "imUserId"};
        String[] params = new String[]{userid, imuserid};
        ContentValues contentValues = new ContentValues();
        // type picks the column: 1 sets isNoDisturb, 2 sets isTop, both stored as 1 for isOpen and
        // 0 otherwise. Only these two values put anything into contentValues.
        if (type == 1) {
            contentValues.put("isNoDisturb", isOpen ? 1 : 0);
        } else if (type == 2) {
            contentValues.put("isTop", isOpen ? 1 : 0);
        }
        db.update("contact", contentValues, columns, params);

    }

    /**
     * Overwrites only the remark column for the matching owner and peer row; a null imUserNote is
     * stored as is.
     */
    public static void updateContactRemarkName(Context context, String userid, String imuserid, String imUserNote) throws Exception {
        DBUtils db = DBUtils.getInstance(context);
        ContentValues values = new ContentValues();
        values.put("imNoteName", imUserNote);
        db.update("contact", values, new String[]{"userId", "imUserId"}, new String[]{userid, imuserid});
    }

    /*
     * 判断通讯录中是否已经有该用户的信息
     * */
    public static boolean isExist(Context context, String userid, String accord) throws Exception {
        boolean contain = false;
        DBUtils db = DBUtils.getInstance(context);
        // Counts matches for the pair regardless of isFriend, so a non-friend row also makes this
        // true.
        Cursor cursor = db.rawQuery("select count(id) from contact where userId=? and imUserId=?", new String[]{userid, accord}); //select count(*) from tablename where的作用返回的是个数
        if (cursor != null && cursor.moveToFirst()) {
            // 看下有几条；
            int num = cursor.getInt(0);
            if (num > 0) {
                contain = true;
            }
        }
        db.closeCursor(cursor);
        return contain;
    }

    public static boolean isExistFriend(Context context, String userid, String imUserId) {
        boolean contain = false;
        DBUtils db = DBUtils.getInstance(context);
        // Unlike isExist, only rows with isFriend 0 count, which is what lets addContacts2Db keep
        // friends when adding non-friends.
        Cursor cursor = db.rawQuery("select count(id) from contact where userId=? and imUserId=? and isFriend=0", new String[]{userid, imUserId}); //select count(*) from tablename where的作用返回的是个数
        if (cursor != null && cursor.moveToFirst()) {
            // 看下有几条；
            int num = cursor.getInt(0);
            if (num > 0) {
                contain = true;
            }
        }
        db.closeCursor(cursor);
        return contain;
    }

    public static boolean isNoDisturb(Context context, String userid, String accord) {
        boolean contain = false;
        DBUtils db = DBUtils.getInstance(context);
        // True only when a row for the pair has isNoDisturb 1, the value updateContactStatus
        // writes for type 1 with isOpen true.
        Cursor cursor = db.rawQuery("select count(id) from contact where userId=? and imUserId=? and isNoDisturb=1", new String[]{userid, accord}); //select count(*) from tablename where的作用返回的是个数
        if (cursor != null && cursor.moveToFirst()) {
            // 看下有几条；
            int num = cursor.getInt(0);
            if (num > 0) {
                contain = true;
            }
        }
        db.closeCursor(cursor);
        return contain;
    }

    /**
     * Takes imUserId before userId, the reverse of isExist and getContactFromDb, so callers must
     * pass them in this order.
     */
    public static void deleteContact(Context context, String imUserId, String userId) throws Exception {
        DBUtils db = DBUtils.getInstance(context);
        db.delete("contact",
                new String[]{"userId", "imUserId"},
                new String[]{userId, imUserId});

    }


    /**
     * 添加好友邀请信息到本地数据库
     *
     * @return 0:成功   1:已存在   -1:失败
     */
    public static int addInvited(Context context, ContactsInvited eintedUser, String userid, String token) throws Exception {
        DBUtils db = DBUtils.getInstance(context);
        // Result codes: 1 when the pair is already stored or the peer is already a friend, -1 when
        // the profile lookup returns nothing, 0 when the row was inserted.
        if (isExistInvited(db, userid, eintedUser.getImUserId())) {
            return 1;
        } else {
            List<String> ids = new ArrayList<>();
            ids.add(eintedUser.getImUserId());
            // Looks up the single peer over HTTP; only the first returned contact is used to fill
            // the invitation's name, nickname and image.
            List<Contact> getDatas = IMV2Conn.getContactsbyIdsFromHttp(userid, token, ids);
            if (getDatas.size() <= 0)
                return -1;
            eintedUser.setUserId(userid);
            eintedUser.setImUserName(getDatas.get(0).getImUserName());
            eintedUser.setImNickName(getDatas.get(0).getImNickName());
            eintedUser.setImUserImage(getDatas.get(0).getImUserImage());
            // A new invitation starts with isAgree 0 until updateInvited changes it.
            eintedUser.setIsAgree(0);
            // The inner overload returns 1 when it skipped the insert, so that 1 is passed through
            // and its 0 becomes this method's 0.
            boolean isSuccess = (IMV2Contactdb.addInvited(context, eintedUser) == 1);
            if (!isSuccess) {
                return 0;
            } else {
                return 1;
            }
        }
    }


    public static int addInvited(Context context, ContactsInvited model) throws Exception {
        DBUtils db = DBUtils.getInstance(context);
        // Skips the insert when the pair is already stored or the server friend list already holds
        // the peer, returning 1 in both cases.
        if (isExistInvited(db, model.getUserId(), model.getImUserId()) || isOldFriend(model)) {
            return 1;
        }
        ContentValues values = new ContentValues();
        values.put("userId", model.getUserId());
        values.put("imUserId", model.getImUserId());
        values.put("imUserName", model.getImUserName());
        values.put("imNickName", model.getImNickName());
        values.put("imUserImage", model.getImUserImage());
        values.put("imReason", model.getImReason());
        values.put("isAgree", model.getIsAgree());
        db.insert("contactsInvited", null, values);
        return 0;
    }


    public static List<ContactsInvited> getContactsInviteds(Context context, String userId) throws Exception {
        DBUtils db = DBUtils.getInstance(context);
        List<ContactsInvited> returnv = new ArrayList<>();
        // Sorted by id descending, so rows with the highest id come first.
        Cursor cursor = db.query(
                "contactsInvited",
                new String[]{"userId"},
                new String[]{userId},
                null,
                "id desc");

        if (cursor != null && cursor.getCount() > 0) {
            ContactsInvited eintedUser;
            while (cursor.moveToNext()) {
                String imUserId = cursor.getString(cursor.getColumnIndex("imUserId"));
                // Peers whose imUserId starts with "lwx_" are left out here; getPatientsInviteds
                // returns exactly those.
                if (imUserId.startsWith("lwx_"))
                    continue;
                eintedUser = new ContactsInvited();
                eintedUser.setUserId(userId);
                eintedUser.setImUserId(imUserId);
                eintedUser.setImUserName(cursor.getString(cursor.getColumnIndex("imUserName")));
                eintedUser.setImNickName(cursor.getString(cursor.getColumnIndex("imNickName")));
                eintedUser.setImUserImage(cursor.getString(cursor.getColumnIndex("imUserImage")));
                eintedUser.setImReason(cursor.getString(cursor.getColumnIndex("imReason")));
                eintedUser.setIsAgree(cursor.getInt(cursor.getColumnIndex("isAgree")));
                returnv.add(eintedUser);
            }
        }

        db.closeCursor(cursor);
        return returnv;
    }

    public static List<ContactsInvited> getPatientsInviteds(Context context, String userId) throws Exception {
        DBUtils db = DBUtils.getInstance(context);
        List<ContactsInvited> returnv = new ArrayList<>();
        // The counterpart of getContactsInviteds: same table and columns, but no ordering is
        // requested.
        Cursor cursor = db.query(
                "contactsInvited",
                new String[]{"userId"},
                new String[]{userId},
                null, null);

        if (cursor != null && cursor.getCount() > 0) {
            ContactsInvited eintedUser = null;
            while (cursor.moveToNext()) {
                String imUserId = cursor.getString(cursor.getColumnIndex("imUserId"));
                // Keeps only imUserId values starting with "lwx_", the rows getContactsInviteds
                // skips.
                if (!imUserId.startsWith("lwx_"))
                    continue;
                eintedUser = new ContactsInvited();
                eintedUser.setUserId(userId);
                eintedUser.setImUserId(imUserId);
                eintedUser.setImUserName(cursor.getString(cursor.getColumnIndex("imUserName")));
                eintedUser.setImNickName(cursor.getString(cursor.getColumnIndex("imNickName")));
                eintedUser.setImUserImage(cursor.getString(cursor.getColumnIndex("imUserImage")));
                eintedUser.setImReason(cursor.getString(cursor.getColumnIndex("imReason")));
                eintedUser.setIsAgree(cursor.getInt(cursor.getColumnIndex("isAgree")));
                returnv.add(eintedUser);
            }
        }
        db.closeCursor(cursor);
        return returnv;
    }

    /**
     * 拒接,删除好友通知 删除本地数据库中的信息
     */
    public static void deleteContactInvited(Context context, String imUserId, String userId) throws Exception {
        // Removes the invitation for the owner and peer pair; as with deleteContact, imUserId
        // comes before userId in the parameter list.
        DBUtils db = DBUtils.getInstance(context);
        db.delete("contactsInvited",
                new String[]{"userId", "imUserId"},
                new String[]{userId, imUserId});

    }

    /**
     * Changes only the isAgree column for the pair; no row is inserted when none matches.
     */
    public static void updateInvited(Context context, String userId, String imUserId, int isAgree) throws Exception {
        DBUtils db = DBUtils.getInstance(context);

        ContentValues values = new ContentValues();
        values.put("isAgree", isAgree);
        db.update("contactsInvited",
                values,
                new String[]{"userId", "imUserId"},
                new String[]{userId, imUserId});
    }

    /*
     * 判断数据库中是否存在该好友邀请通知
     * */
    public static boolean isExistInvited(DBUtils db, String userid, String accord) throws Exception {
        boolean contain = false;
        // Takes the DBUtils instance from the caller so both addInvited overloads reuse the one
        // they already hold.
        Cursor cursor = db.rawQuery("select count(id) from contactsInvited where userId=? and imUserId=?", new String[]{userid, accord}); //select count(*) from tablename where的作用返回的是个数
        if (cursor.moveToFirst()) {
            // 看下有几条；
            int num = cursor.getInt(0);
            if (num > 0) {
                contain = true;
            }
        }
        db.closeCursor(cursor);
        return contain;
    }

    /*
     * 判断通讯录中是否已经是好友
     * */
    public static boolean isOldFriend(ContactsInvited eintedUser) {
        try {
            // Asks the Hyphenate server for the current friend list and compares ids one by one; a
            // HyphenateException is printed and the peer is treated as not a friend.
            List<String> loginIds = EMClient.getInstance().contactManager().getAllContactsFromServer();
            for (int j = 0; j < loginIds.size(); j++) {
                if (eintedUser.getImUserId().equals(loginIds.get(j))) {
                    return true;
                }
            }
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        return false;
    }

}
