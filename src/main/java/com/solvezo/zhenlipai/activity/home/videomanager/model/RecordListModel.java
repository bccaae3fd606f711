/*
 * Scopes stored upload and download records to one user. Each call forwards to the database helper
 * with the user id fixed at construction. The save methods first write that id, as a string, onto
 * every record before handing the list to the helper.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.model;

import android.content.Context;

import com.solvezo.zhenlipai.activity.home.videomanager.database.RecordDBHelper;
import com.solvezo.zhenlipai.doctorip.bean.OperationRecord;

import java.util.List;

public class RecordListModel {

    private int mUserId;

    private RecordDBHelper mDBHelper;

    public RecordListModel(Context context , int userId){
        mDBHelper = RecordDBHelper.createInstance(context);
        mUserId = userId;
    }

    public List<OperationRecord> getUserUploadRecords() {
        return mDBHelper.queryUploadRecords(mUserId);
    }

    public void saveUserUploads(List<OperationRecord> records){

        // A null list throws NullPointerException here before anything is saved, and a record that
        // already carries another user id is overwritten, e.g. 12 replaces "5" with "12".
        for(OperationRecord record: records){
            record.setUserId(String.valueOf(mUserId));
        }

        mDBHelper.saveUploadRecords(mUserId , records);
    }

    public void clearUserUploads(){
        mDBHelper.clearUploadRecords(mUserId);
    }

    public void clearUserDownloads(){
        mDBHelper.clearDownloadRecords(mUserId);
    }

    public List<OperationRecord> getUserDownloadRecords() {
        return mDBHelper.queryDownloadRecords(mUserId);
    }

    public void saveUserDownloads(List<OperationRecord> records){
        for(OperationRecord record: records){
            record.setUserId(String.valueOf(mUserId));
        }
        mDBHelper.saveDownloadRecords(mUserId , records);
    }
}
