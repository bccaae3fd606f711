/*
 * Keeps reminders in the local remind table through DBUtils. insert writes five columns,
 * updateRemind changes only content and time, deletes match by remindId or patientId, and both
 * reads map rows back into Remind objects. Each read hands its cursor to db.closeCursor before
 * returning. Unlike the pedometer and research DAOs this class is not a singleton; each instance
 * takes its helper from DBUtils.getInstance.
 */
package com.solvezo.zhenlipai.dao.daoImpl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.solvezo.zhenlipai.common.entites.Remind;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;
import com.solvezo.zhenlipai.dao.RemindDao;

import java.util.ArrayList;
import java.util.List;

public class RemindDaoImpl implements RemindDao {

    private DBUtils db;

    public RemindDaoImpl(Context context) {
        db = DBUtils.getInstance(context);
    }

    @Override
    public void insert(Remind remind) {
        ContentValues values = new ContentValues();
        // remindId comes from the bean, so the caller supplies the key that delete, updateRemind
        // and qureyRemind later match on.
        values.put("remindId", remind.getRemindId());
        values.put("content", remind.getContent());
        values.put("time", remind.getTime());
        values.put("patientId", remind.getPatientId());
        values.put("userId", remind.getUserId());

        db.insert("remind", null, values);
    }

    @Override
    public void delete(int remindId) {
        // Column names and values are paired by position; the int id is passed as its text form.
        db.delete("remind", new String[]{"remindId"},
                new String[]{remindId + ""});
    }

    @Override
    public void deleteByPatientId(String patientId) throws Exception {
        db.delete("remind", new String[]{"patientId"},
                new String[]{patientId});
    }

    @Override
    public void updateRemind(int remindId, String content, String time) {
        ContentValues values = new ContentValues();
        values.put("content", content);
        values.put("time", time);
        // Only content and time change; patientId and userId keep their inserted values.
        db.update("remind", values, new String[]{"remindId"},
                new String[]{remindId + ""});
    }

    @Override
    public Remind qureyRemind(int remindId) {
        Cursor cursor = db.query("remind", new String[]{"remindId"},
                new String[]{remindId + ""}, null, null);
        // Stays null when no row matches. If several rows share the id, each loop pass replaces
        // the object, so the last row read is the one returned.
        Remind remind = null;
        if (null != cursor) {
            while (cursor.moveToNext()) {
                remind = new Remind();

                remind.setRemindId(cursor.getInt(cursor
                        .getColumnIndex("remindId")));
                remind.setContent(cursor.getString(cursor
                        .getColumnIndex("content")));
                remind.setTime(cursor.getString(cursor.getColumnIndex("time")));
                remind.setPatientId(cursor.getString(cursor
                        .getColumnIndex("patientId")));
                remind.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));
            }

        }

        // Reached on every path, including when the query returned a null cursor.
        db.closeCursor(cursor);
        return remind;
    }

    @Override
    public List<Remind> query(int userId, String patientId) {
        // An empty list, never null, is returned when nothing matches.
        List<Remind> reminds = new ArrayList<Remind>();

        // A row must match both userId and patientId, and results are sorted ascending by the time
        // column.
        Cursor cursor = db.query("remind", new String[]{"userId", "patientId"},
                new String[]{userId + "", patientId}, null, "time asc");
        if (null != cursor) {
            while (cursor.moveToNext()) {
                Remind remind = new Remind();
                remind.setRemindId(cursor.getInt(cursor
                        .getColumnIndex("remindId")));
                remind.setContent(cursor.getString(cursor
                        .getColumnIndex("content")));
                remind.setTime(cursor.getString(cursor.getColumnIndex("time")));
                remind.setPatientId(cursor.getString(cursor
                        .getColumnIndex("patientId")));
                remind.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));

                reminds.add(remind);
            }

        }

        db.closeCursor(cursor);

        return reminds;
    }

}
