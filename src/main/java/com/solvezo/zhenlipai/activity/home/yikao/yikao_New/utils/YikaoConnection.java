/*
 * Fetches category lists, test lists, question sets and error collections from the exam service
 * over HTTP GET and parses each JSON reply into entity objects. Question sets are also cached in
 * three local tables, one per question kind (A, B, C), keyed by user id, category id and type id.
 * GetExamList ties the two sides together: it reads the cache through getExamDb, or fills it from
 * GetServerList through delete and saveExamDb. getExamDb regroups the flat rows into questions,
 * and sort then interleaves them into one list. saveExamDb and getExamDb must agree on the row
 * shape: B and C questions are stored as one row per sub-question, with the question-level fields
 * repeated on each row.
 */
package com.solvezo.zhenlipai.activity.home.yikao.yikao_New.utils;

import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.solvezo.zhenlipai.activity.home.yikao.yikao_New.entites.YikaoAnswer;
import com.solvezo.zhenlipai.activity.home.yikao.yikao_New.entites.YikaoMain;
import com.solvezo.zhenlipai.activity.home.yikao.yikao_New.entites.YikaoMainTypes;
import com.solvezo.zhenlipai.activity.home.yikao.yikao_New.entites.YikaoTest;
import com.solvezo.zhenlipai.activity.home.yikao.yikao_New.entites.YikaoTypes;
import com.solvezo.zhenlipai.common.entites.Exam;
import com.solvezo.zhenlipai.common.entites.ExamA;
import com.solvezo.zhenlipai.common.entites.ExamB;
import com.solvezo.zhenlipai.common.entites.ExamC;
import com.solvezo.zhenlipai.common.entites.ExamS;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method except getNoAnswer is static; apart from the URL constants, the only state shared
 * between calls is the local database reached through DBUtils.getInstance.
 */
public class YikaoConnection {
    private static YikaoConnection yikaoConnection;

    /**
     * Every endpoint below is this base plus a fixed service path, so changing the base moves all
     * requests together; the strings are built once when the class loads.
     */
    private static String IP = NetworkConfig.url("https://api.example");                                             // 网址
    private static String TYPE_LIST = IP + "/mediexam/Swcf/Calculator.svc/kulist";               // 获取大分类
    private static String MAIN_DATA = IP + "/mediexam/Swcf/Calculator.svc/kuInfo?";        // 获取大分类下面的数据
    private static String MAIN_TYPE = IP + "/mediexam/Swcf/Calculator.svc/typezjlist?";        // 获取大分类的类型
    private static String EXAM_LIST = IP + "/mediexam/Swcf/Calculator.svc/zjexamlist?";          // 获取题
    private static String YIKAO_TEST = IP + "/mediexam/Swcf/Calculator.svc/typeztmnlist?";       // 获取模拟考试 和 专题考试数据
    private static String SUBMIT_ERROR = IP + "/mediexam/Swcf/Calculator.svc/addanswer";             // 提交错题
    private static String ERROR_COLLECTION = IP + "/mediexam/Swcf/Calculator.svc/typeerrorcollectlist?";    // 获取错题集合
    private static String EC_LIST = IP + "/mediexam/Swcf/Calculator.svc/errorcollectexamlist?";              // 获取错题集合详情
    private static String COLLECTION = IP + "/mediexam/Swcf/Calculator.svc/addordelCollect?";   // 收藏

    /**
     * @description 获得主要分类
     */
    public static List<YikaoTypes> getYikaoTypes() {
        List<YikaoTypes> types = new ArrayList<YikaoTypes>();
        String result = HttpDataUtil.HttpDataforGet(TYPE_LIST, null);
        // No status field is checked here, unlike the type-list methods below. A null reply or a
        // missing "kutypelist" array gives an empty list, and items parsed before a JSONException
        // stay in the returned list.
        if (result != null) {
            try {
                JSONObject jo = new JSONObject(result);
                JSONArray ja = jo.getJSONArray("kutypelist");
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject job = (JSONObject) ja.opt(i);
                    YikaoTypes yikaoTypes = new YikaoTypes(job);
                    types.add(yikaoTypes);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return types;
    }

    public static YikaoMain YikaoMainData(String id, String userid) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("kuId", id);
        hashMap.put("userid", userid);
        // Both kuId and userid are sent as given; a null userid is put into the map unchanged.
        String result = HttpDataUtil.HttpDataforGet(MAIN_DATA, hashMap);
        // Returns null when the reply is null, empty or not a JSON object, so callers must check
        // for null; the whole object is handed to YikaoMain without looking at a status field.
        if (result != null && !"".equals(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                return new YikaoMain(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * @desciption 获取大分类列表
     */
    public static ArrayList<YikaoMainTypes> YikaoMainTypesData(String id, String userid) {
        ArrayList<YikaoMainTypes> yikaoMainTypess = new ArrayList<YikaoMainTypes>();
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("kuId", id);
        hashMap.put("userid", userid);
        String result = HttpDataUtil.HttpDataforGet(MAIN_TYPE, hashMap);
        if (result != null && !"".equals(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // A non-zero status gives an empty list, the same result as a failed request or a
                // parse error, so callers cannot tell these cases apart.
                if (jsonObject.getInt("status") == 0) {
                    JSONArray jsonArray = jsonObject.getJSONArray("typelist");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        YikaoMainTypes yikaoMainTypes = new YikaoMainTypes((JSONObject) jsonArray.opt(i));
                        yikaoMainTypess.add(yikaoMainTypes);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return yikaoMainTypess;
    }

    /**
     * @description 获得类型题目：开始的数据先读本地，本地没有时再获取服务器的数据并保存；其他数据从服务器获取、保存后再读本地
     */
    public static Exam GetExamList(Context context, String userid, String cid, String tid, String eidlist) {

        Exam exam;
        // "0,0,0" marks a request for the starting data of a type; only that request is served
        // from the cache before asking the server.
        if ("0,0,0".equals(eidlist)) {
            // 如果查询的是开始的数据
            exam = getExamDb(context, userid, cid, tid);
            // getExamDb always builds an Exam and never returns null, so getSize can be called
            // without a check; a size of zero or less is taken as an empty cache for this user,
            // cid and tid.
            if (exam.getSize() <= 0) {
                // Old rows are deleted before saving, so the fresh set is not appended to stale
                // rows; on this path the server's Exam object itself is returned, not a re-read of
                // the cache.
                exam = GetServerList(userid, cid, tid, "0,0,0");
                // If the reply cannot be parsed, exam is null and null is returned, and the cache
                // is left as it was.
                if (exam != null) {
                    // 删除数据库中的原始数据
                    delete(context, userid, cid, tid);
                    // 保存到数据库
                    saveExamDb(context, userid, cid, tid, exam);
                }
            }
        } else {
            // 如果是其他数据
            exam = GetServerList(userid, cid, tid, eidlist);
            // 保存到数据库
            if (exam != null) {
                // Later requests append to the cache without deleting, so the cache collects every
                // batch fetched for this user, cid and tid.
                saveExamDb(context, userid, cid, tid, exam);
            }
            // The result is re-read from the cache, so it holds all cached questions for the
            // triple, not only the batch just fetched, and they come out in sort's interleaved
            // order.
            exam = getExamDb(context, userid, cid, tid);
        }
        return exam;
    }

    /**
     * 描述 获得服务器上面的数据
     */
    private static Exam GetServerList(String userid, String cid, String tid, String eidlist) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("userid", userid);
        hashMap.put("CId", cid);
        hashMap.put("TId", tid);
        hashMap.put("EIdlist", eidlist);
        // EIdlist is passed through unchanged: GetExamList passes "0,0,0" for the starting data
        // and the caller's list otherwise.
        String result = HttpDataUtil.HttpDataforGet(EXAM_LIST, hashMap);
        // Returns null when the reply is not a JSON object; no status field is checked before the
        // Exam is built.
        Exam exam = null;
        try {
            JSONObject jo = new JSONObject(result);
            exam = new Exam(jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return exam;
    }

    /**
     * 描述： 提交做错的错题
     */
    public static void SubmitError(String userid, String CId, String TId, ArrayList<YikaoAnswer> yikaoAnswers) {
        // An empty list sends nothing. Otherwise a request is sent even when every answer is
        // filtered out, and it then carries "[]".
        if (yikaoAnswers.size() > 0) {
            JSONArray ja = new JSONArray();
            try {
                for (int i = 0; i < yikaoAnswers.size(); i++) {
                    // Only entries whose answer string has a first comma-separated field other
                    // than "1" are submitted. For example, "1,A" is skipped while "0,B" or "2" is
                    // sent. getAnswer must not return null, or split fails.
                    if (!yikaoAnswers.get(i).getAnswer().split(",")[0].equals("1")) {
                        JSONObject obj = new JSONObject();
                        obj.put("userid", userid);
                        obj.put("CId", CId);
                        obj.put("TId", TId);
                        obj.put("EId", yikaoAnswers.get(i).getQid());
                        obj.put("type", yikaoAnswers.get(i).getType());
                        // Each submitted entry carries an empty answered field and isright "2",
                        // whatever the user picked.
                        obj.put("answered", "");
                        obj.put("isright", "2");
                        ja.put(obj);
                    }
                }
            } catch (JSONException e) {
                // A JSONException ends the loop early, but the entries built before it are still
                // sent below.
                e.printStackTrace();
            }
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("answer", ja.toString());
            // The server's reply is not read, so a failed submission goes unnoticed by the caller.
            HttpDataUtil.getJSONData(SUBMIT_ERROR, hashMap);
        }
    }

    /**
     * 描述：获取错题集合的分类列表
     */
    public static ArrayList<YikaoMainTypes> YikaoErrorCollection(String CId, String userid, String type) {
        ArrayList<YikaoMainTypes> yikaoMainTypess = new ArrayList<YikaoMainTypes>();
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("CId", CId);
        hashMap.put("userid", userid);
        hashMap.put("type", type);
        String result = HttpDataUtil.HttpDataforGet(ERROR_COLLECTION, hashMap);
        if (result != null && !"".equals(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // As in YikaoMainTypesData, a non-zero status yields an empty list; only a null or
                // empty reply yields null. The array key here is "typezjlist".
                if (jsonObject.getInt("status") == 0) {
                    JSONArray jsonArray = jsonObject.getJSONArray("typezjlist");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        YikaoMainTypes yikaoMainTypes = new YikaoMainTypes((JSONObject) jsonArray.opt(i));
                        yikaoMainTypess.add(yikaoMainTypes);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // A failed request gives null, unlike an empty list.
            return null;
        }
        return yikaoMainTypess;
    }

    /**
     * 描述：获取错题集合详情，总是从头（0,0,0）开始获取
     */
    public static Exam GetECList(String userid, String cid, String tid, String eidlist, String type) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("userid", userid);
        hashMap.put("CId", cid);
        hashMap.put("TId", tid);
        hashMap.put("type", type);
        hashMap.put("EIdlist", "0,0,0");
        // Unlike GetExamList, nothing here reads from or writes to the local tables, so
        // error-collection questions are always fresh from the server.
        String result = HttpDataUtil.HttpDataforGet(EC_LIST, hashMap);
        // Returns null when the reply is not a JSON object.
        Exam exam = null;
        try {
            JSONObject jo = new JSONObject(result);
            exam = new Exam(jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return exam;
    }

    /**
     * 描述：收藏或取消收藏题目
     */
    public static void Collection(String userid, String Cid, String Tid, Object o) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("userid", userid);
        hashMap.put("CId", Cid);
        hashMap.put("TId", Tid);
        // The type code follows the runtime class of o: ExamA gives "1" and ExamB gives "2".
        // Anything else is cast to ExamC and gives "3", so o must be one of the three or the cast
        // throws ClassCastException. The request carries no add-or-remove flag, and the reply is
        // ignored.
        if (o instanceof ExamA) {
            hashMap.put("type", "1");
            hashMap.put("Eid", ((ExamA) o).getQuestionId());
        } else if (o instanceof ExamB) {
            hashMap.put("type", "2");
            hashMap.put("Eid", ((ExamB) o).getQuestionId());
        } else {
            hashMap.put("type", "3");
            hashMap.put("Eid", ((ExamC) o).getQuestionId());
        }
        HttpDataUtil.HttpDataforGet(COLLECTION, hashMap);
    }


    /**
     * The result map uses key "mn" for the typemnlist entries and key "zt" for the typeztlist
     * entries. A key is present only when its array is non-empty, so a map with neither key is
     * possible.
     */
    public static HashMap<String, ArrayList<YikaoTest>> GetTestType(String userid, String kuId) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("userid", userid);
        hashMap.put("kuId", kuId);
        String result = HttpDataUtil.HttpDataforGet(YIKAO_TEST, hashMap);
        try {
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.getInt("status");
            if (status == 0) {

                HashMap<String, ArrayList<YikaoTest>> map = new HashMap<String, ArrayList<YikaoTest>>();
                JSONArray ja1 = jsonObject.getJSONArray("typemnlist");
                if (ja1.length() > 0) {
                    ArrayList<YikaoTest> y1 = new ArrayList<YikaoTest>();
                    for (int i = 0; i < ja1.length(); i++) {
                        YikaoTest t = new YikaoTest((JSONObject) ja1.opt(i));
                        // Each YikaoTest gets the requested kuId as its cid.
                        t.setCid(kuId);
                        y1.add(t);
                    }
                    map.put("mn", y1);
                }
                JSONArray ja2 = jsonObject.getJSONArray("typeztlist");
                if (ja2.length() > 0) {
                    ArrayList<YikaoTest> y2 = new ArrayList<YikaoTest>();
                    for (int i = 0; i < ja2.length(); i++) {
                        YikaoTest t = new YikaoTest((JSONObject) ja2.opt(i));
                        t.setCid(kuId);
                        y2.add(t);
                    }
                    map.put("zt", y2);
                }
                return map;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 描述：使用缓存数据获得数据库的数据
     */
    public static Exam getExamDb(Context context, String userid, String cid, String tid) {
        // All three tables are filtered by the same userid, cId and tId triple that saveExamDb
        // writes and delete removes.
        DBUtils db = DBUtils.getInstance(context);

        String[] whereArgsA = {"userid", "cId", "tId"};
        String[] whereArgsValuesA = {userid, cid, tid};
        Cursor cursorA = db.query("yikao_a", whereArgsA, whereArgsValuesA, null, null);

        List<ExamA> examA = new ArrayList<>();
        // A null cursor or a cursor with no rows leaves the A list empty. Every cached question
        // comes back with isCollect "0", because saveExamDb does not store the collect flag.
        if (cursorA != null && cursorA.getCount() > 0) {
            while (cursorA.moveToNext()) {
                ExamA ea = new ExamA();
                int id = cursorA.getInt(cursorA.getColumnIndex("id"));
                String analysis = cursorA.getString(cursorA.getColumnIndex("analysis"));
                String analysisimg = cursorA.getString(cursorA.getColumnIndex("analysisimg"));
                String answers = cursorA.getString(cursorA.getColumnIndex("answers"));
                String img1 = cursorA.getString(cursorA.getColumnIndex("img1"));
                String img2 = cursorA.getString(cursorA.getColumnIndex("img2"));
                String questionId = cursorA.getString(cursorA.getColumnIndex("questionId"));
                String questionText = cursorA.getString(cursorA.getColumnIndex("questionText"));
                String xuanxiangimg = cursorA.getString(cursorA.getColumnIndex("xuanxiangimg"));
                String typename = cursorA.getString(cursorA.getColumnIndex("typename"));
                ea.setId(id);
                ea.setAnalysis(analysis);
                ea.setAnalysisimg(analysisimg);
                ea.setAnswers(answers);
                ea.setImg1(img1);
                ea.setImg2(img2);
                ea.setQuestionId(questionId);
                ea.setQuestionText(questionText);
                ea.setXuanxiangimg(xuanxiangimg);
                ea.setTypename(typename);
                ea.setIsCollect("0");
                examA.add(ea);
            }
        }
        // Each cursor is closed before the next query, so only one is open at a time.
        db.closeCursor(cursorA);

        String[] whereArgsB = {"userid", "cId", "tId"};
        String[] whereArgsValuesB = {userid, cid, tid};
        // Each yikao_b row is one sub-question. The loop below rebuilds ExamB objects by merging
        // consecutive rows with the same questionId, so rows of one question must arrive next to
        // each other.
        Cursor cursorB = db.query("yikao_b", whereArgsB, whereArgsValuesB, null, "questionId");
        List<ExamB> examB = new ArrayList<>();
        if (cursorB != null && cursorB.getCount() > 0) {
            ExamB eb = null;
            // oldQuestionId holds the previous row's questionId, and a change starts a new ExamB.
            // For example, rows q1, q1, q2 give two ExamB objects, the first holding two ExamS
            // entries.
            String oldQuestionId = "";
            while (cursorB.moveToNext()) {
                ExamS s = new ExamS();
                int id = cursorB.getInt(cursorB.getColumnIndex("id"));
                String questionId = cursorB.getString(cursorB.getColumnIndex("questionId"));
                String xuanxiang = cursorB.getString(cursorB.getColumnIndex("xuanxiang"));
                String xuanxiangimg = cursorB.getString(cursorB.getColumnIndex("xuanxiangimg"));
                String typename = cursorB.getString(cursorB.getColumnIndex("typename"));
                String daan = cursorB.getString(cursorB.getColumnIndex("daan"));
                s.setId(id);
                s.setDaan(daan);
                s.setJiexi(cursorB.getString(cursorB.getColumnIndex("jiexi")));
                s.setJiexiimg(cursorB.getString(cursorB.getColumnIndex("jiexiimg")));
                s.setTitle(cursorB.getString(cursorB.getColumnIndex("title")));
                // For a repeated questionId, the question-level fields are set again from the
                // current row, and saveExamDb wrote the same values on every row of that question;
                // only the new ExamS is added.
                if (questionId.equals(oldQuestionId)) {
                    eb.setQuestionId(questionId);
                    eb.setXuanxiang(xuanxiang);
                    eb.setXuanxiangimg(xuanxiangimg);
                    eb.setTypename(typename);
                    eb.setIsCollect("0");
                    // xuanxiangsize counts the '#'-separated options, so "A#B#C#D" gives 4.
                    eb.setXuanxiangsize(xuanxiang.split("#").length);
                    eb.getEss().add(s);
                } else {
                    eb = new ExamB();
                    eb.setQuestionId(questionId);
                    eb.setXuanxiang(xuanxiang);
                    eb.setXuanxiangimg(xuanxiangimg);
                    eb.setTypename(typename);
                    eb.setIsCollect("0");
                    eb.setXuanxiangsize(xuanxiang.split("#").length);
                    eb.getEss().add(s);
                    examB.add(eb);
                }
                oldQuestionId = questionId;
            }
        }

        db.closeCursor(cursorB);
        String[] whereArgsC = {"userid", "cId", "tId"};
        String[] whereArgsValuesC = {userid, cid, tid};
        // The grouping is the same as for B. Here cases, images and typename belong to the
        // question, while options, answer and explanation belong to each sub-question.
        Cursor cursorC = db.query("yikao_c", whereArgsC, whereArgsValuesC, null, "questionId");
        List<ExamC> examC = new ArrayList<>();
        if (cursorC != null && cursorC.getCount() > 0) {
            String oldQuestionId = "";
            ExamC c = null;
            while (cursorC.moveToNext()) {
                ExamS s = new ExamS();
                int id = cursorC.getInt(cursorC.getColumnIndex("id"));
                String questionId = cursorC.getString(cursorC.getColumnIndex("questionId"));
                String cases = cursorC.getString(cursorC.getColumnIndex("cases"));
                String img1 = cursorC.getString(cursorC.getColumnIndex("img1"));
                String img2 = cursorC.getString(cursorC.getColumnIndex("img2"));
                String typename = cursorC.getString(cursorC.getColumnIndex("typename"));
                String xuanxiangimg = cursorC.getString(cursorC.getColumnIndex("xuanxiangimg"));
                String daan = cursorC.getString(cursorC.getColumnIndex("daan"));
                String xuanxiang = cursorC.getString(cursorC.getColumnIndex("xuanxiang"));
                s.setId(id);
                s.setJiexi(cursorC.getString(cursorC.getColumnIndex("jiexi")));
                s.setDaan(daan);
                s.setTitle(cursorC.getString(cursorC.getColumnIndex("title")));
                s.setXuanxiangimg(xuanxiangimg);
                s.setXuanxiang(xuanxiang);
                s.setJiexiimg(cursorC.getString(cursorC.getColumnIndex("jiexiimg")));
                // Options here are separated by spaces, so "A B C" gives 3, and the count is kept
                // on each ExamS rather than on the ExamC.
                s.setXuanxiangsize(xuanxiang.split(" ").length);
                if (questionId.equals(oldQuestionId)) {
                    c.setQuestionId(questionId);
                    c.setCases(cases);
                    c.setImg1(img1);
                    c.setImg2(img2);
                    c.setTypename(typename);
                    c.setIsCollect("0");
                    c.getEss().add(s);
                } else {
                    c = new ExamC();
                    c.setQuestionId(questionId);
                    c.setCases(cases);
                    c.setImg1(img1);
                    c.setImg2(img2);
                    c.setTypename(typename);
                    c.setIsCollect("0");
                    c.getEss().add(s);
                    examC.add(c);
                }
                oldQuestionId = questionId;
            }
        }
        db.closeCursor(cursorC);
        Exam exam = new Exam(examA, examB, examC);
        // sort merges the three lists into one exams list, starting at offset 0 with no target
        // Exam yet.
        return sort(exam, null, 0);
    }

    /**
     * 按每 200 条分批，依次把 A、B、C 类题目合并到 exams 列表中
     */
    private static Exam sort(Exam exam, Exam nExam, int i) {

        // The first call makes a new Exam that shares the three source lists. Recursive calls pass
        // that same object, so each batch is appended to it.
        if (nExam == null) {
            nExam = new Exam();
            nExam.setEas(exam.getEas());
            nExam.setEbs(exam.getEbs());
            nExam.setEcs(exam.getEcs());
        }
        // Each call takes the window from i up to i+200 from each list, cut short at the list's
        // end.
        int j = i + 200;
        List<ExamA> examAs = null;
        try {
            // When i is past a list's end, subList throws and the catch leaves that list null. The
            // addAll below then throws and is caught, so that kind adds nothing to this batch;
            // when i equals the size, the window is just empty.
            if (j <= exam.getEas().size()) {
                examAs = exam.getEas().subList(i, j);
            } else {
                examAs = exam.getEas().subList(i, exam.getEas().size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<ExamB> examBs = null;
        try {
            if (j <= exam.getEbs().size()) {
                examBs = exam.getEbs().subList(i, j);
            } else {
                examBs = exam.getEbs().subList(i, exam.getEbs().size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<ExamC> examCs = null;
        try {
            if (j <= exam.getEcs().size()) {
                examCs = exam.getEcs().subList(i, j);
            } else {
                examCs = exam.getEcs().subList(i, exam.getEcs().size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Within a batch, A items come before B items and B items before C items. For example,
            // with 450 A, 10 B and no C, the calls use i = 0, 200 and 400, and the list reads
            // A0–199, B0–9, A200–399, A400–449.
            nExam.exams.addAll(examAs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            nExam.exams.addAll(examBs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            nExam.exams.addAll(examCs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Recursion continues while any list has at least j items. A list of exactly 200 therefore
        // costs one more call that adds nothing, and the depth grows by one for every 200 items of
        // the longest list.
        if (j <= exam.getEas().size() || j <= exam.getEbs().size() || j <= exam.getEcs().size()) {
            sort(exam, nExam, i + 200);
        }
        // The recursive call's return value is not needed, because nExam is shared and already
        // holds the batches that call added.
        return nExam;
    }

    /**
     * 描述：删除缓存中的数据
     */
    private static void delete(Context context, String userid, String cid, String tid) {
        // Clears the triple from all three tables; GetExamList calls this before saving fresh
        // starting data so that rows are not doubled.
        DBUtils db = DBUtils.getInstance(context);
        String[] whereArgs = {"userid", "cId", "tId"};
        String[] whereArgsValues = {userid, cid, tid};
        db.delete("yikao_a", whereArgs, whereArgsValues);
        db.delete("yikao_b", whereArgs, whereArgsValues);
        db.delete("yikao_c", whereArgs, whereArgsValues);
    }

    /**
     * 描述：保存到数据库当中
     */
    public static void saveExamDb(Context context, String userid, String cId, String tId, Exam exam) {
        DBUtils db = DBUtils.getInstance(context);

        // The getters' lists are cast to ArrayList, so an Exam holding another List type throws
        // ClassCastException here.
        ArrayList<ExamA> eas = (ArrayList<ExamA>) exam.getEas();
        if (eas.size() > 0) {
            for (ExamA ea : eas) {
                ContentValues valuesA = new ContentValues();
                valuesA.put("cId", cId);
                valuesA.put("tId", tId);
                valuesA.put("userid", userid);
                valuesA.put("analysis", ea.getAnalysis());
                valuesA.put("analysisimg", ea.getAnalysisimg());
                valuesA.put("answers", ea.getAnswers());
                valuesA.put("img1", ea.getImg1());
                valuesA.put("img2", ea.getImg2());
                valuesA.put("questionId", ea.getQuestionId());
                valuesA.put("questionText", ea.getQuestionText());
                valuesA.put("xuanxiangimg", ea.getXuanxiangimg());
                valuesA.put("typename", ea.getTypename());
                valuesA.put("typename", ea.getTypename());
                db.insert("yikao_a", null, valuesA);
            }
        }

        ArrayList<ExamB> ebs = (ArrayList<ExamB>) exam.getEbs();
        if (ebs.size() > 0) {
            for (ExamB eb : ebs) {
                String questionId = eb.getQuestionId();
                String xuanxiang = eb.getXuanxiang();
                String xuanxiangimg = eb.getXuanxiangimg();
                String typename = eb.getTypename();
                // One row is written per ExamS, and each row repeats the question's questionId,
                // options, option images and typename. This is the shape getExamDb regroups by
                // questionId, so a question with no ExamS entries writes no row and does not come
                // back from the cache.
                for (ExamS es : eb.getEss()) {
                    ContentValues cv = new ContentValues();
                    cv.put("cId", cId);
                    cv.put("tId", tId);
                    cv.put("userid", userid);
                    cv.put("questionId", questionId);
                    cv.put("xuanxiang", xuanxiang);
                    cv.put("xuanxiangimg", xuanxiangimg);
                    cv.put("title", es.getTitle());
                    cv.put("daan", es.getDaan());
                    cv.put("jiexi", es.getJiexi());
                    cv.put("jiexiimg", es.getJiexiimg());
                    cv.put("typename", typename);
                    db.insert("yikao_b", null, cv);
                }
            }
        }

        ArrayList<ExamC> ecs = (ArrayList<ExamC>) exam.getEcs();
        if (ecs.size() > 0) {
            for (ExamC ec : ecs) {
                String cases = ec.getCases();
                String questionId = ec.getQuestionId();
                String img1 = ec.getImg1();
                String img2 = ec.getImg2();
                String typename = ec.getTypename();
                // As for B, one row is written per sub-question. Here options and option images
                // come from each ExamS, while cases, images and typename are repeated from the
                // question.
                for (ExamS es : ec.getEss()) {
                    ContentValues cv = new ContentValues();
                    cv.put("cId", cId);
                    cv.put("tId", tId);
                    cv.put("userid", userid);
                    cv.put("cases", cases);
                    cv.put("img1", img1);
                    cv.put("img2", img2);
                    cv.put("questionId", questionId);
                    cv.put("jiexi", es.getJiexi());
                    cv.put("daan", es.getDaan());
                    cv.put("title", es.getTitle());
                    cv.put("xuanxiangimg", es.getXuanxiangimg());
                    cv.put("xuanxiang", es.getXuanxiang());
                    cv.put("jiexiimg", es.getJiexiimg());
                    cv.put("typename", typename);
                    db.insert("yikao_c", null, cv);
                }
            }
        }
    }

    /**
     * 统计未作答（score 为 -1）的题目数量
     */
    public int getNoAnswer(Context context, String userid, String cId, String tId) {
        // This is the only instance method, so callers need an object to call it. A rows are
        // counted directly with count(id), so each unanswered A question adds 1.
        DBUtils db = DBUtils.getInstance(context);
        String[] whereArgsValues = {userid, cId, tId};
        String sqlA = "select count(id) from yikao_a where userid=? and cId=? and tId=? and score==-1";
        Cursor ca = db.rawQuery(sqlA, whereArgsValues);
        int countA = 0;
        if (ca != null && ca.moveToFirst()) {
            countA = ca.getInt(0);
        }
        db.closeCursor(ca);

        // With group by, the query returns one row per questionId that has a row with score -1.
        // The cursor's row count, not the count(id) value, is therefore the number of such
        // questions: a B question with three unanswered sub-rows counts as 1, and so does one with
        // only a single unanswered sub-row.
        String sqlB = "select count(id) from yikao_b where userid=? and cId=? and tId=? and score==-1 group by questionId";
        Cursor cb = db.rawQuery(sqlB, whereArgsValues);
        int countB = 0;
        if (cb != null && cb.moveToFirst()) {
            countB = cb.getCount();
        }
        db.closeCursor(cb);

        String sqlC = "select count(id) from yikao_c where userid=? and cId=? and tId=? and score==-1 group by questionId";
        Cursor cc = db.rawQuery(sqlC, whereArgsValues);
        int countC = 0;
        if (cc != null && cc.moveToFirst()) {
            countC = cc.getCount();
        }
        db.closeCursor(cc);
        // The total counts each B or C question once, however many of its sub-questions are
        // unanswered.
        return countA + countB + countC;

    }

}
