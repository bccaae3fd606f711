/*
 * Keeps a patient's medical case records in step between server endpoints and the local SQLite
 * tables "new_case" and "newcase_file", and uploads locally pending entries and attached files.
 * The download path runs from getSVCase or getNewSVCase, which turn the casedetail JSON into
 * NewCase items, through SaveCases, which writes them, to getSZ, which reads them back grouped
 * into first-visit and follow-up lists. The upload path starts at UploadCase: rows marked isupload
 * -1 are posted one by one through updateItemMark on a background thread, while uploadfiles sends
 * pending files and marks each one isupload 1 on success. All state is static and shared by every
 * caller: the upload token, the batch counters picCount and picNumber, both listeners, the reused
 * UploadManager and the last upload task. Each file upload method skips its uploads while the
 * cached token is still empty, so qiniutoken must have succeeded at least once before files can
 * leave the device.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatient;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.CaseNewBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.DocBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.NewCase;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.NewCaseFile;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.RankBean;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.auth.Authorizer;
import com.qiniu.io.IO;
import com.qiniu.rs.CallBack;
import com.qiniu.rs.CallRet;
import com.qiniu.rs.PutExtra;
import com.qiniu.rs.UploadCallRet;
import com.qiniu.rs.UploadTaskExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static except the two listener setters, so an instance is only needed to
 * register listeners, and those listeners then apply to every upload in the process.
 */
public class CConn {
    /**
     * Progress listener shared by every upload method and set through setPListener; uploadfiles
     * checks it for null, while the two IO.putFile variants call it directly.
     */
    private static UpLoadProgressCallback callback;
    /**
     * Listener told about each finished or failed file, set through setNListener and shared by all
     * three upload methods.
     */
    private static UpLoadNumberCallback numberCallback;
    /**
     * Case detail endpoint; getSVCase, getNewSVCase and getDocInfo all send the same userid,
     * usertoken and caseguid to it and read different parts of the one response.
     */
    private static final String casedetail = UrlConstant.IP + "Apicasev2/casedetail?";
    /**
     * Endpoint that saves the remark of a single case item, used by updateItemMark.
     */
    private static final String caseitemmark = UrlConstant.IP + "Apicasev2/thedatasave?";
    /**
     * Endpoint that returns the upload token read by qiniutoken.
     */
    private static final String returntuken = UrlConstant.IP + "Apicasev2/returntuken?";
    /**
     * Endpoint that deletes uploaded pictures on the server, used by deleteCasesFile with a JSON
     * array of picture guids.
     */
    private static final String deletefile = UrlConstant.IP + "Apicasev2/delpic?";

    /**
     * Fetches straight from the server and returns the parsed bean without writing to the
     * database; the arguments are passed on in getNewSVCase's order, with caseguid moved ahead of
     * visitdate.
     */
    public static CaseNewBean SynCsNew(Context context, int userid, String usertoken, String patientGuid, String visitdate, String caseguid) {
        return getNewSVCase(userid, usertoken, patientGuid, caseguid, visitdate);
    }

    /**
     * Returns the local view of the case after an optional refresh: with playsv or del set, the
     * server copy is fetched and saved first, and with both false only the database is read, so
     * the result can be stale. The map always carries the keys "firstcase" and "morecase" from
     * getSZ.
     */
    public static HashMap<String, List<NewCase>> SynCS(Context context, int userid, String usertoken, String patientGuid, String visitdate, String caseguid, boolean playsv, boolean del) {
        if (playsv || del) {
            if (del) {
                //如果允许播放且有删除操作先把本地数据删除重新存储防止有删除数据还存在。
                DBUtils dbUtils = DBUtils.getInstance(context);
                // Only uploaded rows of this user's case are removed; rows still pending upload
                // and rows of other cases are kept.
                dbUtils.getWritableDatabase().delete("new_case", "userid = ? and caseguid = ? and isupload = ?", new String[]{userid + "", caseguid, "1"});
                // File rows are matched on caseguid and isupload alone, so uploaded files of this
                // case are cleared before the server copy is written back; pending files (isupload
                // -1) survive.
                dbUtils.getWritableDatabase().delete("newcase_file", "caseguid = ? and isupload = ?", new String[]{caseguid, "1"});
            }

            // getSVCase returns an empty list, never null, when the request or parsing fails, so
            // in that case nothing is written back after the deletion above.
            List<NewCase> vlist = getSVCase(userid, usertoken, patientGuid, caseguid, visitdate);
            if (vlist.size() > 0) {
                for (NewCase newCase : vlist) {
                    // SaveCases replaces each item by key, so repeating a sync does not duplicate
                    // rows.
                    SaveCases(context, newCase, del);
                }
            }
        }
        return getSZ(context, userid, patientGuid, caseguid);
    }

    /**
     * Same refresh as SynCS without reading the result back, for callers that only need the
     * database updated.
     */
    public static void SynCSD(Context context, int userid, String usertoken, String patientGuid, String visitdate, String caseguid, boolean playsv, boolean del) {
        if (playsv || del) {
            if (del) {
                //如果允许播放且有删除操作先把本地数据删除重新存储防止有删除数据还存在。
                DBUtils dbUtils = DBUtils.getInstance(context);
                dbUtils.getWritableDatabase().delete("new_case", "userid = ? and caseguid = ? and isupload = ?", new String[]{userid + "", caseguid, "1"});
                dbUtils.getWritableDatabase().delete("newcase_file", "caseguid = ? and isupload = ?", new String[]{caseguid, "1"});
            }

            List<NewCase> vlist = getSVCase(userid, usertoken, patientGuid, caseguid, visitdate);
            if (vlist.size() > 0) {
                for (NewCase newCase : vlist) {
                    SaveCases(context, newCase, del);
                }
            }
        }
    }

    /**
     * Replaces one case item and its files: the matching item row is deleted and then reinserted,
     * and each file row is deleted by caseguid and picguid before being inserted again, so saving
     * the same item twice leaves a single copy. The patient and the file list of newCase must not
     * be null, since both are dereferenced.
     */
    public static void SaveCases(Context context, NewCase newCase, Boolean ischange) {
        DBUtils dbUtils = DBUtils.getInstance(context);
        // Removing the old row first keeps one row per key; the key depends on ctype, see
        // deleteCases.
        deleteCases(context, newCase);

        ContentValues values = new ContentValues();
        values.put("userid", newCase.getUserid());
        values.put("caseguid", newCase.getCaseguid());
        // Only the patient guid is stored; the MyPatient object is rebuilt from it in parseC.
        values.put("patguid", newCase.getPatient().getPatientGuid());
        values.put("itemid", newCase.getItemid());
        values.put("itemname", newCase.getItemname());
        values.put("itemremark", newCase.getItemremark());
        values.put("weight", newCase.getWeight());
        values.put("casename", newCase.getCasename());
        values.put("vivsittime", newCase.getVivsittime());
        // The upload flag is copied as given: items built from server data carry 1, which the del
        // branch of SynCS later deletes, while locally edited items carry -1 and are picked up by
        // UploadCase.
        values.put("isupload", newCase.getIsupload());
        values.put("ctype", newCase.getCtype());

        dbUtils.insert("new_case", null, values);

        // Files are written one row each with their own caseguid, item id and visit time, which
        // are the fields parseC later uses to attach them to their item.
        for (NewCaseFile ncf : newCase.getNewCaseFiles()) {
            // The delete uses the item's caseguid and the insert the file's; both agree for files
            // built by pf, which copies the caseguid it is given.
            dbUtils.delete("newcase_file", new String[]{"caseguid", "picguid"}, new String[]{newCase.getCaseguid(), ncf.getPicguid()});
            values = new ContentValues();
            values.put("caseguid", ncf.getCaseguid());
            values.put("itemid", ncf.getItemid());
            values.put("filepath", ncf.getFilepath());
            values.put("filetype", ncf.getFiletype());
            values.put("picguid", ncf.getPicguid());
            values.put("vivsittime", ncf.getVivsittime());
            values.put("isupload", ncf.getIsupload());
            dbUtils.insert("newcase_file", null, values);
        }
    }

    /**
     * Reports whether a file row with this case guid and picture guid exists; the cursor is closed
     * before the count is returned.
     */
    private static boolean isExitFile(DBUtils dbUtils, NewCase newCase, NewCaseFile ncf) {
        Cursor cursor = dbUtils.query("newcase_file",
                new String[]{"caseguid", "picguid"},
                new String[]{newCase.getCaseguid(), ncf.getPicguid()}, null, null);
        boolean exists = cursor.getCount() > 0;
        dbUtils.closeCursor(cursor);
        return exists;
    }

    /**
     * First-visit items (ctype 0) are keyed by user, case and item id, since each item id occurs
     * once per case; follow-up items (ctype 1) also match on visit time, so two follow-up entries
     * with CourseType 5 at different times stay separate rows.
     */
    public static void deleteCases(Context context, NewCase newCase) {
        DBUtils dbUtils = DBUtils.getInstance(context);
        if (newCase.getCtype() == 0) {
            dbUtils.delete("new_case", new String[]{"userid", "caseguid", "itemid"}, new String[]{newCase.getUserid() + "", newCase.getCaseguid(), newCase.getItemid() + ""});
        } else {
            dbUtils.delete("new_case", new String[]{"userid", "caseguid", "itemid", "vivsittime"}, new String[]{newCase.getUserid() + "", newCase.getCaseguid(), newCase.getItemid() + "", newCase.getVivsittime()});
        }
    }

    /**
     * Removes the local file row first, whatever its upload state; only files already uploaded
     * (isupload 1) also trigger the server delete, since pending ones were never sent. The server
     * response is not read, so a failed remote delete still leaves the local row gone.
     */
    public static void deleteCasesFile(Context context, NewCaseFile newCaseFile, int userid, String usertoken) {
        DBUtils dbUtils = DBUtils.getInstance(context);
        dbUtils.delete("newcase_file", new String[]{"caseguid", "picguid"},
                new String[]{newCaseFile.getCaseguid(), newCaseFile.getPicguid()});

        if (newCaseFile.getIsupload() == 1) {//删除网络上的图片文件
            //接口删除网络图片
            JSONArray jsonArr = new JSONArray();
            // The guid is wrapped in a one-element JSON array, so picguids is sent as text such as
            // ["guid"].
            jsonArr.put(newCaseFile.getPicguid());

            HashMap<String, String> params = new HashMap<>();
            params.put("userid", userid + "");
            params.put("usertoken", usertoken);
            params.put("picguids", jsonArr.toString());
            HttpDataUtil.getJSONData(deletefile, params);
        }

    }

    //从本地数据库读取病例
    public static HashMap<String, List<NewCase>> getSZ(Context context, int userid, String patientGuid, String caseguid) {
        // Builds a map with exactly two keys, "firstcase" for ctype 0 rows ordered by itemid and
        // "morecase" for ctype 1 rows in the database's default order; both keys are present even
        // when their list is empty.
        HashMap<String, List<NewCase>> sdCss = new HashMap<>();
        DBUtils dbUtils = DBUtils.getInstance(context);
        // The selection columns pair with the values of each query in order, so the last value
        // picks the ctype.
        String[] columns = new String[]{"userid", "patguid", "caseguid", "ctype"};
        //首诊
        List<NewCase> fcl = new ArrayList<>();
        // Ordering by itemid gives first-visit items in the order 2, 3, 4, 6, 777, 888 when all
        // are present.
        Cursor cursor = dbUtils.query("new_case", columns, new String[]{userid + "", patientGuid, caseguid, "0"}, null, "itemid");
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                // Passing the caseguid makes parseC also load each item's files.
                NewCase newCase = parseC(cursor, dbUtils, caseguid);
                fcl.add(newCase);
            }
        }
        sdCss.put("firstcase", fcl);
        //复诊
        List<NewCase> mcl = new ArrayList<>();
        // No ordering is given for follow-up rows, so the caller gets them in the order the
        // database returns.
        Cursor cursor1 = dbUtils.query("new_case", columns, new String[]{userid + "", patientGuid, caseguid, "1"}, null, null);
        if (cursor1 != null && cursor1.getCount() > 0) {
            while (cursor1.moveToNext()) {
                NewCase newCase = parseC(cursor1, dbUtils, caseguid);
                mcl.add(newCase);
            }
        }
        sdCss.put("morecase", mcl);

        // Both cursors are closed only after both lists are built.
        dbUtils.closeCursor(cursor);
        dbUtils.closeCursor(cursor1);

        return sdCss;
    }

    /**
     * Maps the current cursor row to a NewCase without moving the cursor. When caseguid is
     * non-null, the item's files are loaded by case guid, item id and visit time in ascending id,
     * which is insertion order; with null, as UploadCase passes, no file list is set at all.
     */
    private static NewCase parseC(Cursor c, DBUtils dbUtils, String caseguid) {
        NewCase newCase = new NewCase();
        newCase.setUserid(c.getInt(c.getColumnIndex("userid")));
        newCase.setCaseguid(c.getString(c.getColumnIndex("caseguid")));
        // The patient is rebuilt from its stored guid alone, so other patient fields stay at
        // MyPatient's defaults.
        newCase.setPatient(new MyPatient(c.getString(c.getColumnIndex("patguid"))));
        newCase.setItemid(c.getInt(c.getColumnIndex("itemid")));
        newCase.setItemname(c.getString(c.getColumnIndex("itemname")));
        newCase.setItemremark(c.getString(c.getColumnIndex("itemremark")));
        newCase.setWeight(c.getString(c.getColumnIndex("weight")));
        newCase.setVivsittime(c.getString(c.getColumnIndex("vivsittime")));
        newCase.setIsupload(c.getInt(c.getColumnIndex("isupload")));
        newCase.setCtype(c.getInt(c.getColumnIndex("ctype")));

        // A null caseguid skips the nested query entirely, avoiding a per-row file lookup when
        // only item text is needed.
        if (caseguid != null) {
            Cursor cc = dbUtils.query("newcase_file",
                    new String[]{"caseguid", "itemid", "vivsittime"},
                    new String[]{caseguid, c.getInt(c.getColumnIndex("itemid")) + "", c.getString(c.getColumnIndex("vivsittime"))},
                    null, "id asc");
            List<NewCaseFile> ccf = new ArrayList<>();
            if (cc != null && cc.getCount() > 0) {
                while (cc.moveToNext()) {
                    NewCaseFile newCaseFile = new NewCaseFile();
                    newCaseFile.setCaseguid(cc.getString(cc.getColumnIndex("caseguid")));
                    newCaseFile.setItemid(cc.getInt(cc.getColumnIndex("itemid")));
                    newCaseFile.setPicguid(cc.getString(cc.getColumnIndex("picguid")));
                    newCaseFile.setFilepath(cc.getString(cc.getColumnIndex("filepath")));
                    newCaseFile.setFiletype(cc.getInt(cc.getColumnIndex("filetype")));
                    newCaseFile.setVivsittime(cc.getString(cc.getColumnIndex("vivsittime")));
                    newCaseFile.setIsupload(cc.getInt(cc.getColumnIndex("isupload")));
                    ccf.add(newCaseFile);
                }
            }
            // An item without files gets an empty list rather than null.
            newCase.setNewCaseFiles(ccf);
            dbUtils.closeCursor(cc);
        }
        return newCase;
    }

    //更新本地病历上传为已上传 isupload=1
    private static void newcaseIsupload(Context context, String userid, String caseguid, int itemid, String vivsittime) {
        // Marks a posted item as uploaded, matching on user, case, item id and visit time; for
        // first-visit items this also requires the stored visit time to equal the one sent.
        DBUtils dbUtils = DBUtils.getInstance(context);
        ContentValues values = new ContentValues();
        values.put("isupload", "1");
        dbUtils.update("new_case", values,
                new String[]{"userid", "caseguid", "itemid", "vivsittime"},
                new String[]{userid, caseguid, itemid + "", vivsittime});
    }

    //图片设置为已上传 isupload=1
    private static void newcaseFileIsupload(Context context, String caseguid, String picguid) {
        // Marks one file uploaded by case and picture guid; called from the success callbacks of
        // all three upload methods, so a later query for isupload -1 no longer returns it.
        DBUtils dbUtils = DBUtils.getInstance(context);
        ContentValues values = new ContentValues();
        values.put("isupload", "1");
        dbUtils.update("newcase_file", values,
                new String[]{"caseguid", "picguid"},
                new String[]{caseguid, picguid});
    }

    /**
     * 从网络上获取病例
     */
    public static List<NewCase> getSVCase(int userid, String usertoken, String patientGuid, String caseguid, String visitdate) {

        // On status 0 builds the first-visit items with fixed ids 2, 3, 4 and 6, adds item 777
        // only when BadReaction is present and non-empty, then one ctype 1 item per coursedata
        // entry. Every item is marked uploaded. Any failure returns whatever was collected up to
        // that point.
        List<NewCase> newCaseList = new ArrayList<NewCase>();
        NewCase newCase = null;

        String json;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", userid + "");
        params.put("usertoken", usertoken);
        params.put("caseguid", caseguid);

        // The body is handed to JSONObject directly; one that fails to parse lands in the outer
        // catch and gives an empty list.
        json = HttpDataUtil.getJSONData(casedetail, params);
        try {
            JSONObject obj = new JSONObject(json);
            try {
                // Any status other than 0 skips all parsing and returns the empty list.
                if (obj.getInt("status") == 0) {
                    JSONObject jobj = obj.getJSONObject("data");

                    JSONObject fobj = null;
                    try {
                        // A missing firstcase object skips only the first-visit items; coursedata
                        // is parsed in its own try below and still runs.
                        fobj = jobj.getJSONObject("firstcase");
                        String VisitDate = "";
                        //同步下来的时间可能是"0"
                        try {
                            // If VisitDate is missing the date stays "", and the value "0" is
                            // replaced by the caller's visitdate so stored rows get a usable time.
                            VisitDate = fobj.getString("VisitDate");
                            if ("0".equals(VisitDate)) {
                                VisitDate = visitdate;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // 如果firstcase不为空
                        newCase = new NewCase();
                        newCase.setUserid(userid);
                        newCase.setCaseguid(caseguid);
                        newCase.setPatient(new MyPatient(patientGuid));
                        newCase.setVivsittime(VisitDate);
                        // isupload 1 marks these as server copies, so UploadCase, which selects
                        // -1, never posts them back.
                        newCase.setIsupload(1);
                        newCase.setCtype(0); //@Desc 0首诊 1复诊
                        //bingshi
                        newCase.setItemid(2);
                        newCase.setItemname("病史");
                        try {
                            newCase.setItemremark(fobj.getString("BingShi"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            // pf gets the same item id and visit date as the item, which is the
                            // key parseC uses to join files back to it.
                            newCase.setNewCaseFiles(pf(fobj.getJSONArray("BingShiPic"), caseguid, 2, VisitDate));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        newCaseList.add(newCase);

                        //chati
                        newCase = new NewCase();
                        newCase.setUserid(userid);
                        newCase.setCaseguid(caseguid);
                        newCase.setPatient(new MyPatient(patientGuid));
                        newCase.setVivsittime(VisitDate);
                        newCase.setIsupload(1);
                        newCase.setCtype(0); //@Desc 0首诊 1复诊
                        //chati
                        newCase.setItemid(3);
                        newCase.setItemname("查体");
                        try {
                            newCase.setItemremark(fobj.getString("ChaTi"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            newCase.setNewCaseFiles(pf(fobj.getJSONArray("ChaTiPic"), caseguid, 3, VisitDate));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        newCaseList.add(newCase);

                        //jiancha
                        newCase = new NewCase();
                        newCase.setUserid(userid);
                        newCase.setCaseguid(caseguid);
                        newCase.setPatient(new MyPatient(patientGuid));
                        newCase.setVivsittime(VisitDate);
                        newCase.setIsupload(1);
                        newCase.setCtype(0); //@Desc 0首诊 1复诊
                        //jiancha
                        newCase.setItemid(4);
                        newCase.setItemname("检查");
                        try {
                            newCase.setItemremark(fobj.getString("JianCha"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            newCase.setNewCaseFiles(pf(fobj.getJSONArray("JianChaPic"), caseguid, 4, VisitDate));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        newCaseList.add(newCase);

                        //zhenduan
                        newCase = new NewCase();
                        newCase.setUserid(userid);
                        newCase.setCaseguid(caseguid);
                        newCase.setPatient(new MyPatient(patientGuid));
                        newCase.setVivsittime(VisitDate);
                        newCase.setIsupload(1);
                        newCase.setCtype(0); //@Desc 0首诊 1复诊
                        //zhenduan
                        newCase.setItemid(6);
                        newCase.setItemname("诊断治疗");
                        try {
                            newCase.setItemremark(fobj.getString("ZhenDuan"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            newCase.setNewCaseFiles(pf(fobj.getJSONArray("ZhenDuanPic"), caseguid, 6, VisitDate));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        newCaseList.add(newCase);

                        //不良反应
                        if (fobj.has("BadReaction")) {
                            // BadReaction is read with getString after has(), and the item is
                            // added only for a non-empty value.
                            if (!fobj.getString("BadReaction").equals("")) {
                                newCase = new NewCase();
                                newCase.setUserid(userid);
                                newCase.setCaseguid(caseguid);
                                newCase.setPatient(new MyPatient(patientGuid));
                                newCase.setVivsittime(VisitDate);
                                newCase.setIsupload(1);
                                newCase.setCtype(0); //@Desc 0首诊 1复诊
                                //不良反应
                                newCase.setItemid(777);
                                newCase.setItemname("不良反应");

                                // Weight is taken only for this item and only when present and
                                // non-empty; the other items leave it unset.
                                if (fobj.has("weight")) {
                                    if (!fobj.getString("weight").equals("")) {
                                        try {
                                            newCase.setWeight(fobj.getString("weight"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                newCase.setItemremark(fobj.getString("BadReaction"));
                                newCaseList.add(newCase);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    //casesdata
                    try {
                        // Each coursedata entry becomes a follow-up item whose item id comes from
                        // CourseType and whose visit time is CourseTime; for example CourseType
                        // "5" gives itemid 5.
                        JSONArray casesdataArr = jobj.getJSONArray("coursedata");
                        for (int cs = 0; cs < casesdataArr.length(); cs++) {
                            // opt returns the element as Object; a non-object element fails the
                            // cast or the next read, and the catch below then ends the whole loop,
                            // keeping entries already added.
                            JSONObject cobj = (JSONObject) casesdataArr.opt(cs);
                            newCase = new NewCase();
                            newCase.setUserid(userid);
                            newCase.setCaseguid(caseguid);
                            newCase.setPatient(new MyPatient(patientGuid));
                            newCase.setVivsittime(cobj.getString("CourseTime"));
                            newCase.setIsupload(1);
                            newCase.setCtype(1); //@Desc 0首诊 1复诊
                            // A CourseType that is not an integer throws NumberFormatException,
                            // which the catch after the loop also handles.
                            newCase.setItemid(Integer.valueOf(cobj.getString("CourseType")));
                            newCase.setItemname(cobj.getString("CourseTypeName"));
                            newCase.setItemremark(cobj.getString("CourseMsg"));
                            try {
                                // A failure here loses only this entry's files; the entry itself
                                // is still added.
                                newCase.setNewCaseFiles(pf(cobj.getJSONArray("CoursePic"), caseguid, Integer.valueOf(cobj.getString("CourseType")), cobj.getString("CourseTime")));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            newCaseList.add(newCase);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newCaseList;
    }

    /**
     * Reads the same casedetail response as getSVCase but returns a CaseNewBean: patient fields
     * from patdata, IsShow, list A with the first-visit items plus an 888 disease-type item, and
     * list B with the coursedata items. A list is set on the bean only when its whole block
     * finishes without an exception, otherwise the bean keeps its own default.
     */
    public static CaseNewBean getNewSVCase(int userid, String usertoken, String patientGuid, String caseguid, String visitdate) {
        CaseNewBean caseNewBean = new CaseNewBean();
        List<NewCase> caseNewAlist = new ArrayList<NewCase>();
        List<NewCase> caseNewBlist = new ArrayList<NewCase>();

        NewCase newCase = null;

        String json;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", userid + "");
        params.put("usertoken", usertoken);
        params.put("caseguid", caseguid);

        json = HttpDataUtil.getJSONData(casedetail, params);
        try {
            JSONObject obj = new JSONObject(json);
            try {
                if (obj.getInt("status") == 0) {
                    JSONObject jobj = obj.getJSONObject("data");

                    // --------------------------- 基本数据 ---------------------------
                    try {
                        // optString returns "" for a missing key; only a missing or non-object
                        // patdata skips these four fields.
                        JSONObject patdata = jobj.getJSONObject("patdata");
                        caseNewBean.setGroupID(patdata.optString("GroupID"));
                        caseNewBean.setPatAge(patdata.optString("PatAge"));
                        caseNewBean.setPatientName(patdata.optString("PatientName"));
                        caseNewBean.setGetItTime(patdata.optString("GetItTime"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // firstcase
                    JSONObject fobj = null;
                    try {
                        fobj = jobj.getJSONObject("firstcase");
                        String VisitDate = "";
                        // 同步下来的时间可能是"0"
                        try {
                            VisitDate = fobj.getString("VisitDate");
                            if ("0".equals(VisitDate)) {
                                VisitDate = visitdate;
                            }
                            // IsShow is read inside the VisitDate try, so a missing VisitDate also
                            // leaves IsShow unset.
                            caseNewBean.setIsShow(fobj.optString("IsShow"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // 如果firstcase不为空
                        newCase = new NewCase();
                        newCase.setUserid(userid);
                        newCase.setCaseguid(caseguid);
                        newCase.setPatient(new MyPatient(patientGuid));
                        newCase.setVivsittime(VisitDate);
                        newCase.setIsupload(1);
                        newCase.setCtype(0); // @Desc 0首诊 1复诊
                        // bingshi
                        newCase.setItemid(2);
                        newCase.setItemname("病史");
                        try {
                            newCase.setItemremark(fobj.getString("BingShi"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            newCase.setNewCaseFiles(pf(fobj.getJSONArray("BingShiPic"), caseguid, 2, VisitDate));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        caseNewAlist.add(newCase);

                        // chati
                        newCase = new NewCase();
                        newCase.setUserid(userid);
                        newCase.setCaseguid(caseguid);
                        newCase.setPatient(new MyPatient(patientGuid));
                        newCase.setVivsittime(VisitDate);
                        newCase.setIsupload(1);
                        newCase.setCtype(0); // @Desc 0首诊 1复诊
                        // chati
                        newCase.setItemid(3);
                        newCase.setItemname("查体");
                        try {
                            newCase.setItemremark(fobj.getString("ChaTi"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            newCase.setNewCaseFiles(pf(fobj.getJSONArray("ChaTiPic"), caseguid, 3, VisitDate));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        caseNewAlist.add(newCase);

                        // jiancha
                        newCase = new NewCase();
                        newCase.setUserid(userid);
                        newCase.setCaseguid(caseguid);
                        newCase.setPatient(new MyPatient(patientGuid));
                        newCase.setVivsittime(VisitDate);
                        newCase.setIsupload(1);
                        newCase.setCtype(0); // @Desc 0首诊 1复诊
                        // jiancha
                        newCase.setItemid(4);
                        newCase.setItemname("检查");
                        try {
                            newCase.setItemremark(fobj.getString("JianCha"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            newCase.setNewCaseFiles(pf(fobj.getJSONArray("JianChaPic"), caseguid, 4, VisitDate));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        caseNewAlist.add(newCase);

                        // zhenduan
                        newCase = new NewCase();
                        newCase.setUserid(userid);
                        newCase.setCaseguid(caseguid);
                        newCase.setPatient(new MyPatient(patientGuid));
                        newCase.setVivsittime(VisitDate);
                        newCase.setIsupload(1);
                        newCase.setCtype(0); // @Desc 0首诊 1复诊
                        // zhenduan
                        newCase.setItemid(6);
                        newCase.setItemname("诊断治疗");
                        try {
                            newCase.setItemremark(fobj.getString("ZhenDuan"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            newCase.setNewCaseFiles(pf(fobj.getJSONArray("ZhenDuanPic"), caseguid, 6, VisitDate));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        caseNewAlist.add(newCase);

                        // 不良反应
                        if (fobj.has("BadReaction")) {
                            if (!fobj.getString("BadReaction").equals("")) {
                                newCase = new NewCase();
                                newCase.setUserid(userid);
                                newCase.setCaseguid(caseguid);
                                newCase.setPatient(new MyPatient(patientGuid));
                                newCase.setVivsittime(VisitDate);
                                newCase.setIsupload(1);
                                newCase.setCtype(0); // @Desc 0首诊 1复诊
                                // 不良反应
                                newCase.setItemid(777);
                                newCase.setItemname("不良反应");

                                if (fobj.has("weight")) {
                                    if (!fobj.getString("weight").equals("")) {
                                        try {
                                            newCase.setWeight(fobj.getString("weight"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                newCase.setItemremark(fobj.getString("BadReaction"));
                                caseNewAlist.add(newCase);
                            }
                        }

                        // 患者的字段
                        if (jobj.has("tumourkind")) {
                            if (!jobj.optString("tumourkind").equals("")) {
                                newCase = new NewCase();
                                newCase.setUserid(userid);
                                newCase.setCaseguid(caseguid);
                                newCase.setPatient(new MyPatient(patientGuid));
                                newCase.setVivsittime(VisitDate);
                                newCase.setIsupload(1);
                                newCase.setCtype(0); // @Desc 0首诊 1复诊
                                // 患者类型
                                newCase.setItemid(888);
                                newCase.setItemname("疾病类型");

                                // 疾病类型
                                if (jobj.has("pattype")) {
                                    List<String> mLists = new ArrayList<String>();
                                    // getJSONArray throws when pattype is not an array, which
                                    // jumps to the catch below and leaves list A unset on the
                                    // bean.
                                    JSONArray jarray = jobj.getJSONArray("pattype");
                                    for (int i = 0; i < jarray.length(); i++) {
                                        mLists.add(jarray.getString(i));
                                    }
                                    // Each pattype element is stored as a string, in array order.
                                    newCase.setDisease(mLists);
                                }
                                newCase.setItemremark(jobj.optString("tumourkind"));
                                caseNewAlist.add(newCase);
                            }
                        }

                        // 把A条病历放入实体
                        caseNewBean.setCaseAList(caseNewAlist);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // casesdata
                    try {
                        JSONArray casesdataArr = jobj.getJSONArray("coursedata");
                        for (int cs = 0; cs < casesdataArr.length(); cs++) {
                            // Same per-entry mapping as getSVCase; a failure in any entry stops
                            // the loop before list B is set.
                            JSONObject cobj = (JSONObject) casesdataArr.opt(cs);
                            newCase = new NewCase();
                            newCase.setUserid(userid);
                            newCase.setCaseguid(caseguid);
                            newCase.setPatient(new MyPatient(patientGuid));
                            newCase.setVivsittime(cobj.getString("CourseTime"));
                            newCase.setIsupload(1);
                            newCase.setCtype(1); // @Desc 0首诊 1复诊
                            newCase.setItemid(Integer.valueOf(cobj.getString("CourseType")));
                            newCase.setItemname(cobj.getString("CourseTypeName"));
                            newCase.setItemremark(cobj.getString("CourseMsg"));
                            try {
                                newCase.setNewCaseFiles(pf(cobj.getJSONArray("CoursePic"), caseguid, Integer.valueOf(cobj.getString("CourseType")), cobj.getString("CourseTime")));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            caseNewBlist.add(newCase);
                        }
                        // 把b条病历放入实体
                        caseNewBean.setCaseBList(caseNewBlist);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return caseNewBean;
    }


    /**
     * 获取病例的医生信息
     */
    public static DocBean getDocInfo(int userid, String usertoken, String caseguid) {
        // Third reader of the casedetail response, taking only doctor data: advise, the first
        // ActivityName entry, the first zhuanqu entry and the docdata fields. A JSONException at
        // any step returns the bean filled up to that point.
        DocBean docBean = new DocBean();
        String json;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", userid + "");
        params.put("usertoken", usertoken);
        params.put("caseguid", caseguid);

        json = HttpDataUtil.getJSONData(casedetail, params);
        try {
            JSONObject obj = new JSONObject(json);
            if (obj.getInt("status") == 0) {
                JSONObject jobj = obj.getJSONObject("data");
                JSONObject fobj;
                // firstcase
                fobj = jobj.getJSONObject("firstcase");
                docBean.setAdvise(fobj.optString("advise"));
                JSONArray ActivityNameArr = fobj.getJSONArray("ActivityName");
                // Only the first ActivityName element is used; an empty array gives "".
                if (ActivityNameArr.length() > 0) {
                    docBean.setPatientCase((String) ActivityNameArr.get(0));
                } else {
                    docBean.setPatientCase("");
                }
                JSONArray zhuanquArr = fobj.getJSONArray("zhuanqu");
                if (zhuanquArr.length() > 0) {
                    Object obc = zhuanquArr.get(0);

                    // Only a string first element is kept; any other type, or an empty array,
                    // gives "".
                    if (obc instanceof String) {
                        docBean.setZhuanqu((String) obc);
                    } else {
                        docBean.setZhuanqu("");
                    }
                } else {
                    docBean.setZhuanqu("");
                }
                // docdata
                fobj = jobj.getJSONObject("docdata");
                docBean.setDocID(fobj.optString("DocID"));
                docBean.setDocImgUrl(fobj.optString("DocImgUrl"));
                docBean.setDocName(fobj.optString("DocName"));
                docBean.setDocTitle(fobj.optString("DocTitle"));
                docBean.setDocDep(fobj.optString("DocDep"));
                docBean.setDocHospital(fobj.optString("DocHospital"));
                docBean.setYiKuID(fobj.optString("YiKuID"));
                docBean.setEffectEval(fobj.optString("EffectEval"));
                docBean.setPartmentName(fobj.optString("PartmentName"));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return docBean;
    }

    /**
     * Builds one NewCaseFile per array element, each with the caller's case guid, item id and
     * visit time and isupload 1. Each field is read in its own try, so a missing key leaves just
     * that field unset; a FileType that is not an integer throws NumberFormatException, which
     * these catches do not handle, so it leaves pf.
     */
    private static List<NewCaseFile> pf(JSONArray picarr, String caseguid, int itemid, String vivsittime) {
        List<NewCaseFile> lcf = new ArrayList<NewCaseFile>();
        JSONObject lcfobj = null;
        for (int cf = 0; cf < picarr.length(); cf++) {
            // The index stays in range, so opt returns the element; a non-object element fails the
            // cast.
            lcfobj = (JSONObject) picarr.opt(cf);
            NewCaseFile ncf = new NewCaseFile();
            ncf.setCaseguid(caseguid);
            ncf.setItemid(itemid);
            ncf.setVivsittime(vivsittime);
            ncf.setIsupload(1);
            try {
                // The server's AccesseryName becomes the file name that uploadfilesX prefers as
                // the upload key.
                ncf.setFilename(lcfobj.getString("AccesseryName"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                ncf.setPicguid(lcfobj.getString("PicGuid"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // The server URL is stored as the file path, the same field that holds a device
                // path for local files.
                ncf.setFilepath(lcfobj.getString("PicUrl"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                ncf.setFiletype(Integer.valueOf(lcfobj.getString("FileType")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            lcf.add(ncf);
        }
        return lcf;
    }


    /**
     * 保存病历条目内容到服务器
     */
    public static int updateItemMark(Context context, int userid, String usertoken, String caseguid, int itemid, String itemremark, String vivsittime) {
        // Posts one item's remark and returns the server status, or -1 when the body cannot be
        // parsed or has no status. On 0 the local row is marked uploaded and rank data from
        // gradealert and staralert is copied into the RankBean singleton, followed by a broadcast;
        // on 500 a message is shown.
        String result;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", userid + "");
        params.put("usertoken", usertoken);
        params.put("caseguid", caseguid);
        params.put("itemid", itemid + "");
        params.put("itemremark", itemremark);
        params.put("vivsittime", vivsittime);

        result = HttpDataUtil.getJSONData(caseitemmark, params);

        // -1 stays as the result when parsing fails, so callers can tell it apart from 0 and 500.
        int isUploadOk = -1;
        try {
            JSONObject obj = new JSONObject(result);
            try {
                isUploadOk = obj.getInt("status");
                if (isUploadOk == 0) {
                    // The local row is marked before the rank data is read, so a later JSON error
                    // still leaves the item uploaded locally.
                    newcaseIsupload(context, userid + "", caseguid, itemid, vivsittime);
                    if (obj.has("gradealert")) {
                        JSONObject mObj = new JSONObject(result);
                        JSONObject gObj = mObj.getJSONObject("gradealert");        //用户等级信息
                        if (gObj != null && gObj.has("upalert")) {
                            // upalert is read with optString and parsed again, which works whether
                            // the server sends a nested object or the same JSON as a string.
                            JSONObject uObj = new JSONObject(gObj.optString("upalert"));
                            RankBean.getInstance().setUpmsg(uObj.optString("upmsg"));
                            //升级信息
                            if (uObj.has("updata")) {
                                // updata is parsed the same way, as text turned back into an
                                // object.
                                JSONObject updataObj = new JSONObject(uObj.optString("updata"));
                                RankBean.getInstance().setLegalRightName(updataObj.optString("LegalRightName"));
                                RankBean.getInstance().setRankTitle(updataObj.optString("RankTitle"));
                            }
                        }
                    }

                    if (obj.has("staralert")) {
                        JSONObject mObj = new JSONObject(result);
                        JSONObject gObj = mObj.getJSONObject("staralert");        //成就信息
                        if (gObj != null) {
                            // optInt returns 0 for a missing star, which the check below treats as
                            // no achievement.
                            RankBean.getInstance().setStar(gObj.optInt("star"));
                            RankBean.getInstance().setAchieveid(gObj.optInt("achieveid"));
                            RankBean.getInstance().setAchieve(gObj.optString("achieve"));
                            RankBean.getInstance().setMsg(gObj.optString("msg"));
                        }
                    }

                    // The broadcast fires when the singleton holds a non-zero star or a non-empty
                    // upgrade message; receivers registered with LocalBroadcastManager for this
                    // action pick it up.
                    if (RankBean.getInstance().getStar() != 0 || !"".equals(RankBean.getInstance().getUpmsg())) {
                        Intent intent = new Intent();
                        intent.setAction("com.example.broadcast.RANKLEVEL");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    }

                } else if (isUploadOk == 500) {
                    // The Toast is posted to the main thread, so the status is returned at once
                    // whichever thread calls this.
                    new Handler(Looper.getMainLooper()).post(() ->
                            Toast.makeText(context, "您发布的内容中含有违规内容，请修改后提交", Toast.LENGTH_SHORT).show());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isUploadOk;
    }

    /**
     * Fetches the upload token; on status 0 it is stored in the static field and returned,
     * otherwise the previously stored value is returned unchanged, which is "" until the first
     * success.
     */
    public static String qiniutoken(int userid, String usertoken) {
        String result;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", userid + "");
        params.put("usertoken", usertoken);

        result = HttpDataUtil.getJSONData(returntuken, params);
        try {
            JSONObject obj = new JSONObject(result);
            try {
                if (obj.getInt("status") == 0) {
                    // Writing the static field here also updates the token read by all upload
                    // methods, even when the caller ignores the return value.
                    qiniutoken = obj.getString("token");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return qiniutoken;
    }

    /**
     * 上传
     */
    public static void UploadCase(final Context context, int userid, String usertoken, String patientGuid, String caseguid) {
        // Collects the case's pending items (isupload -1) on the calling thread, posts them one
        // after another on a new thread, and starts the file upload for the whole case on the
        // calling thread in parallel.
        DBUtils dbUtils = DBUtils.getInstance(context);
        final ArrayList<NewCase> newCaseList = new ArrayList<NewCase>();
        Cursor c = dbUtils.query("new_case",
                new String[]{"userid", "patguid", "caseguid", "isupload"},
                new String[]{userid + "", patientGuid, caseguid, "-1"}, null, null);
        if (c != null && c.getCount() > 0) {
            while (c.moveToNext()) {
                // Passing null skips file loading, since files go through uploadfiles instead.
                NewCase newCase = parseC(c, dbUtils, null);
                newCaseList.add(newCase);
            }
        }
        dbUtils.closeCursor(c);
        //caseisupload 标记的上传
        Thread uploadCItemMark = new Thread(() -> {
            NewCase newCase;
            // Items are posted in query order; each call marks its own row on status 0, so a
            // failed item stays at -1 and is picked up by the next UploadCase.
            if (newCaseList.size() > 0) {
                for (int n = 0; n < newCaseList.size(); n++) {
                    newCase = newCaseList.get(n);
                    // Each row's own stored user id is sent, together with the usertoken captured
                    // from the caller.
                    updateItemMark(context, newCase.getUserid(), usertoken, newCase.getCaseguid(), newCase.getItemid(), newCase.getItemremark(), newCase.getVivsittime());
                }
            }
        });
        uploadCItemMark.start();

        //uploadfiles 图片的上传
        uploadfiles(context, userid, usertoken, caseguid, 0, null);
    }

    /**
     * 图片上传
     */
    private static String qiniutoken = "";
    /**
     * Size of the current batch, shared by all three upload methods, so starting a new batch
     * resets it.
     */
    private static int picCount;
    /**
     * Files of the current batch not yet uploaded; decremented on each success and reset when
     * another batch starts.
     */
    private static int picNumber;
    /**
     * Created on first use and reused by every later uploadfiles call.
     */
    private static UploadManager sUploadManager;

    /**
     * numberCallback and callback are told only when set (the case list and the case detail
     * upload without them).
     */
    public static void uploadfiles(final Context context, int userid, String usertoken, String caseguid, int itemid, String vivsittime) {
        // Item id 0 selects all pending files of the case; any other value selects only those of
        // that item with the given visit time, which must then be non-null.
        DBUtils dbUtils = DBUtils.getInstance(context);

        final ArrayList<NewCaseFile> newCaseFileList = new ArrayList<NewCaseFile>();
        Cursor c = null;
        if (itemid == 0) {
            c = dbUtils.query("newcase_file",
                    new String[]{"caseguid", "isupload"},
                    new String[]{caseguid, "-1"}, null, null);
        } else {
            c = dbUtils.query("newcase_file",
                    new String[]{"caseguid", "itemid", "vivsittime", "isupload"},
                    new String[]{caseguid, itemid + "", vivsittime, "-1"}, null, null);
        }
        // Only rows still marked -1 are read, so files already uploaded are never sent twice.
        if (c != null && c.getCount() > 0) {
            while (c.moveToNext()) {
                NewCaseFile newCaseFile = new NewCaseFile();
                newCaseFile.setCaseguid(c.getString(c.getColumnIndex("caseguid")));
                newCaseFile.setItemid(c.getInt(c.getColumnIndex("itemid")));
                newCaseFile.setPicguid(c.getString(c.getColumnIndex("picguid")));
                newCaseFile.setFilepath(c.getString(c.getColumnIndex("filepath")));
                newCaseFile.setFiletype(c.getInt(c.getColumnIndex("filetype")));
                newCaseFile.setVivsittime(c.getString(c.getColumnIndex("vivsittime")));
                newCaseFile.setIsupload(c.getInt(c.getColumnIndex("isupload")));
                newCaseFileList.add(newCaseFile);
            }
        }

        dbUtils.closeCursor(c);

        if (newCaseFileList.size() > 0) {
            // Both counters start at the batch size; with 3 files the success callbacks report 2,
            // 1 and 0 remaining in whatever order uploads finish.
            picNumber = newCaseFileList.size();
            picCount = newCaseFileList.size();

            //上传图片
            if (!"".equals(qiniutoken)) {
                for (NewCaseFile f : newCaseFileList) {
                    Map<String, String> params = new HashMap<>();
                    // Keys prefixed with x: are custom variables sent along with the file to the
                    // upload service.
                    params.put("x:userid", "" + userid);
                    params.put("x:usertoken", usertoken);
                    params.put("x:caseguid", f.getCaseguid());
                    params.put("x:itemid", "" + f.getItemid());
                    // The file name taken from the path is used both as this variable and as the
                    // storage key below.
                    params.put("x:filename", FileSDcard.getFileName3(f.getFilepath()));
                    params.put("x:filetype", "" + f.getFiletype());
                    params.put("x:picguid", f.getPicguid());
                    params.put("x:vivsittime", f.getVivsittime());
                    Authorizer auth = new Authorizer();
                    // Each file starts a background refresh that writes the static token when the
                    // request returns.
                    Thread thread = new Thread(() -> qiniutoken = qiniutoken(userid, usertoken));
                    thread.start();
                    auth.setUploadToken(qiniutoken);

                    if (sUploadManager == null) {
                        sUploadManager = new UploadManager();
                    }

                    // put takes the local path, the storage key, the token, a completion handler
                    // and the options; callbacks arrive later, after this loop has moved on.
                    sUploadManager.put(f.getFilepath(), FileSDcard.getFileName3(f.getFilepath()),
                            qiniutoken,
                            (s, info, object) -> {
                                if (info.isOK()) {
                                    // The file row is marked uploaded before counting, so a crash
                                    // after this point does not resend the file.
                                    newcaseFileIsupload(context, f.getCaseguid(), f.getPicguid());
                                    // The remaining count is captured right after the decrement so
                                    // the listener gets the value for this success.
                                    int remaining = --picNumber;
                                    if (numberCallback != null) numberCallback.success(picCount, remaining, f.getFilepath());
                                    Log.i("wwb onSuccess", picNumber + "");
                                    Log.i("wwb key", s);
                                } else {
                                    // Failures do not decrement picNumber, so the failed listener
                                    // gets the count of files still outstanding.
                                    if (numberCallback != null) numberCallback.failed(picCount, picNumber, f.getFilepath());
                                    Log.i("wwb onFailure", picNumber + "");
                                }
                            }, new UploadOptions(params, "", true, (s, v) -> {
                        Log.i("wwb onProcess", "" + picNumber);
                        if (callback != null) callback.progress(picCount, picNumber, (int) (v * 100), f.getFilepath());
                    }, null));
                }
            }
        } else {
            // An empty batch resets the counter and clears the shared loading flag at once, since
            // no callback will.
            picNumber = 0;
            StringConstant.isLoading = false;
        }
    }


    /**
     * 老的上传方法
     */
    public static void uploadfilesOld(final Context context, int userid, String usertoken, String caseguid, int itemid, String vivsittime) {
        // Same selection and counting as uploadfiles, but each file goes through IO.putFile with a
        // PutExtra and an Authorizer, and the returned task is kept in executor so UpCancel can
        // stop it. Both listeners are called without a null check here, so they must be set first.
        DBUtils dbUtils = DBUtils.getInstance(context);

        final ArrayList<NewCaseFile> newCaseFileList = new ArrayList<NewCaseFile>();
        Cursor c = null;
        if (itemid == 0) {
            c = dbUtils.query("newcase_file",
                    new String[]{"caseguid", "isupload"},
                    new String[]{caseguid, "-1"}, null, null);
        } else {
            c = dbUtils.query("newcase_file",
                    new String[]{"caseguid", "itemid", "vivsittime", "isupload"},
                    new String[]{caseguid, itemid + "", vivsittime, "-1"}, null, null);
        }
        if (c != null && c.getCount() > 0) {
            while (c.moveToNext()) {
                NewCaseFile newCaseFile = new NewCaseFile();
                newCaseFile.setCaseguid(c.getString(c.getColumnIndex("caseguid")));
                newCaseFile.setItemid(c.getInt(c.getColumnIndex("itemid")));
                newCaseFile.setPicguid(c.getString(c.getColumnIndex("picguid")));
                newCaseFile.setFilepath(c.getString(c.getColumnIndex("filepath")));
                newCaseFile.setFiletype(c.getInt(c.getColumnIndex("filetype")));
                newCaseFile.setVivsittime(c.getString(c.getColumnIndex("vivsittime")));
                newCaseFile.setIsupload(c.getInt(c.getColumnIndex("isupload")));
                newCaseFileList.add(newCaseFile);
            }
        }

        dbUtils.closeCursor(c);

        if (newCaseFileList.size() > 0) {
            picNumber = newCaseFileList.size();
            picCount = newCaseFileList.size();

            //上传图片
            if (!"".equals(qiniutoken)) {
                for (NewCaseFile f : newCaseFileList) {
                    PutExtra extra = new PutExtra();
                    extra.params = new HashMap<String, String>();
                    extra.params.put("x:userid", "" + userid);
                    extra.params.put("x:usertoken", usertoken);
                    extra.params.put("x:caseguid", f.getCaseguid());
                    extra.params.put("x:itemid", "" + f.getItemid());
                    extra.params.put("x:filename", FileSDcard.getFileName3(f.getFilepath()));
                    extra.params.put("x:filetype", "" + f.getFiletype());
                    extra.params.put("x:picguid", f.getPicguid());
                    extra.params.put("x:vivsittime", f.getVivsittime());
                    Authorizer auth = new Authorizer();
                    Thread thread = new Thread(() -> qiniutoken = qiniutoken(userid, usertoken));
                    thread.start();
                    auth.setUploadToken(qiniutoken);

                    // executor is overwritten for every file, so it ends up holding the task
                    // started last.
                    executor = IO.putFile(context, auth, FileSDcard.getFileName3(f.getFilepath()), Uri.parse(f.getFilepath()), extra, new CallBack() {
                        @Override
                        public void onProcess(long current, long total) {
                            Log.i("wwb onProcess", picNumber + "");
                            float itemPs = Float.parseFloat(String.valueOf(current));
                            float itemAllSs = Float.parseFloat(String.valueOf(total));
                            // The percentage is rounded from bytes; 512 of 2048 gives 25.
                            int itemAllPs = Math.round(itemPs * 100 / itemAllSs);
                            callback.progress(picCount, picNumber, itemAllPs, f.getFilepath());
                        }

                        @Override
                        public void onSuccess(UploadCallRet ret) {
                            newcaseFileIsupload(context, f.getCaseguid(), f.getPicguid());
                            // picNumber counts down to 0 as files succeed; failures leave it
                            // unchanged.
                            picNumber--;
                            numberCallback.success(picCount, picNumber, f.getFilepath());
                            Log.i("wwb onSuccess", picNumber + "");
                            Log.i("wwb hash", ret.getHash());
                            Log.i("wwb key", ret.getKey());
                        }

                        @Override
                        public void onFailure(CallRet ret) {
                            numberCallback.failed(picCount, picNumber, f.getFilepath());
                            Log.i("wwb onFailure", picNumber + "");
                        }
                    });
                }
            }
        } else {
            picNumber = 0;
            StringConstant.isLoading = false;
        }
    }


    /**
     * 指定的图片上传
     */
    public static void uploadfilesX(final Context context, int userid, String usertoken, List<NewCaseFile> newCaseFileList) {

        // Uploads the given list instead of querying the database, so files are sent whatever
        // their isupload value. Counters, token handling and callbacks behave as in
        // uploadfilesOld, including the listeners being called without a null check.
        if (newCaseFileList.size() > 0) {
            picNumber = newCaseFileList.size();
            picCount = newCaseFileList.size();
            Log.i("wwb picguid", picNumber + "");
            //上传图片
            if (!"".equals(qiniutoken)) {
                for (NewCaseFile f : newCaseFileList) {
                    String filename = "";
                    // A stored file name, such as the AccesseryName set by pf, is preferred as the
                    // key; otherwise the name comes from the path. getFilename must not return
                    // null, since equals is called on it.
                    if (!f.getFilename().equals("")) {
                        filename = f.getFilename();
                    } else {
                        filename = FileSDcard.getFileName3(f.getFilepath());
                    }
                    PutExtra extra = new PutExtra();
                    extra.params = new HashMap<String, String>();
                    extra.params.put("x:userid", "" + userid);
                    extra.params.put("x:usertoken", usertoken);
                    extra.params.put("x:caseguid", f.getCaseguid());
                    extra.params.put("x:itemid", "" + f.getItemid());
                    extra.params.put("x:filename", filename);
                    extra.params.put("x:filetype", "" + f.getFiletype());
                    extra.params.put("x:picguid", f.getPicguid());
                    extra.params.put("x:vivsittime", f.getVivsittime());
                    Log.i("wwb picguid", f.getPicguid());
                    Log.i("wwb filename", FileSDcard.getFileName3(f.getFilepath()));

                    Authorizer auth = new Authorizer();
                    Thread thread = new Thread(() -> qiniutoken = qiniutoken(userid, usertoken));
                    thread.start();
                    auth.setUploadToken(qiniutoken);

                    // The chosen filename is the storage key, while the x:filename variable above
                    // carries the same value.
                    executor = IO.putFile(context, auth, filename, Uri.parse(f.getFilepath()), extra, new CallBack() {
                        @Override
                        public void onProcess(long current, long total) {
                            Log.i("wwb onProcess", picNumber + "");
                            float itemPs = Float.parseFloat(String.valueOf(current));
                            float itemAllSs = Float.parseFloat(String.valueOf(total));
                            int itemAllPs = Math.round(itemPs * 100 / itemAllSs);
                            callback.progress(picCount, picNumber, itemAllPs, f.getFilepath());
                        }

                        @Override
                        public void onSuccess(UploadCallRet ret) {

                            // Marking by case and picture guid works only for files that also have
                            // a row in newcase_file; for others the update matches nothing.
                            newcaseFileIsupload(context, f.getCaseguid(), f.getPicguid());
                            picNumber--;
                            numberCallback.success(picCount, picNumber, f.getFilepath());
                            Log.i("wwb onSuccess", picNumber + "");
                        }

                        @Override
                        public void onFailure(CallRet ret) {
                            // Only logging happens beyond the listener call; the file row keeps
                            // its current upload flag.
                            numberCallback.failed(picCount, picNumber, f.getFilepath());
                            Log.i("wwb onFailure", picNumber + "");
                            Log.i("wwb filename", FileSDcard.getFileName2(f.getFilepath()));
                            Log.i("wwb onFailure", ret.getReqId());
                            Log.i("wwb onFailure", ret.getStatusCode() + "");
                            Log.i("wwb onFailure", ret.getResponse());
                            Log.i("wwb onFailure", ret.getException() + "");

                        }
                    });
                }
            }
        } else {
            picNumber = 0;
            StringConstant.isLoading = false;
        }
    }

    /**
     * Task of the most recent file started by uploadfilesOld or uploadfilesX; uploadfiles uses
     * UploadManager and never sets it.
     */
    public static UploadTaskExecutor executor = null;

    /**
     * 取消上传
     */
    public static void UpCancel() {
        // Null until one of those two methods has started a file; only the last started task is
        // cancelled.
        if (executor != null) {
            executor.cancel();
        }
    }

    /**
     * 上传数量的回调
     */
    public void setNListener(UpLoadNumberCallback upLoadNumberCallback) {
        // Sets the static field, so the listener is shared by all instances and all later uploads
        // until replaced.
        CConn.numberCallback = upLoadNumberCallback;
    }

    /**
     * 上传进度的回调
     */
    public void setPListener(UpLoadProgressCallback upLoadProgressCallback) {
        // Likewise static; uploadfiles checks it for null, while uploadfilesOld and uploadfilesX
        // need it set before their first progress callback.
        CConn.callback = upLoadProgressCallback;
    }

}
