/*
 * Turns the error-question service's JSON into Question beans and keeps per-user copies of those
 * beans in the local question_model table. getErrorQuestions fetches one round's payload and reads
 * the numA/numB/numC counts. It passes each non-empty ExamAlist, ExamBlist or ExamClist array to
 * the matching list builder, and each builder fills the shared fields through setBaseInfo. Local
 * rows are keyed by questionid, userid and round; the whole bean is stored as detailjson and
 * rebuilt by getErrorQuestion, whose questionType switch matches the 1, 2 and 3 codes the builders
 * assign. Submit and collect calls send exam, round, question id and an A/B/C type as GET
 * parameters and read one field of the reply.
 */
package com.solvezo.zhenlipai.dao.daoImpl;

import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.solvezo.zhenlipai.common.entites.Question;
import com.solvezo.zhenlipai.common.entites.QuestionA;
import com.solvezo.zhenlipai.common.entites.QuestionB;
import com.solvezo.zhenlipai.common.entites.QuestionBtitle;
import com.solvezo.zhenlipai.common.entites.QuestionC;
import com.solvezo.zhenlipai.common.entites.QuestionCL;
import com.solvezo.zhenlipai.common.entites.QuestionOptionInfo;
import com.solvezo.zhenlipai.common.utils.common.JSONUtil;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.ErrorQuestionDao;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 错题业务操作类
 */
public class ErrorQuestionDaoImpl implements ErrorQuestionDao {

    /**
     * Database helper obtained once in the constructor; every local read and write in this class
     * goes through it.
     */
    private DBUtils db;
    private static ErrorQuestionDaoImpl instance;

    /**
     * Private, so instances are created only through getInstance.
     */
    private ErrorQuestionDaoImpl(Context context) {
        db = DBUtils.getInstance(context);
    }

    /**
     * Creates the single instance lazily under the class lock; only the Context of the first call
     * is used, and later Context arguments are ignored.
     */
    public static synchronized ErrorQuestionDaoImpl getInstance(Context context) {
        if (instance == null) {
            instance = new ErrorQuestionDaoImpl(context);
        }
        return instance;
    }

    /**
     * 设置公共属性
     */
    public void setBaseInfo(Question bean, org.json.JSONObject object)
            throws Exception {
        // "Tid" must be an integer, and "questionId", "num", "total" and "typename" must all be
        // present, or the JSON library throws and the caller's whole parse fails.
        bean.setKeshiType(object.getInt("Tid"));
        bean.setQustionid(object.getString("questionId"));//问题id
        // A JSON null is returned by getString as the text "null", so a record whose num or total
        // is null leaves both counts unset on the bean.
        if (!((object.getString("num") == null)
                || (object.getString("total") == null)
                || ("null".equals(object.getString("total")))
                || ("null".equals(object.getString("num"))))) {
            // total goes to prcnum and num to wrongnum; the local table keeps the same pairing,
            // with wrongnum in the num column and prcnum in the total column.
            bean.setPrcnum(object.getInt("total"));
            bean.setWrongnum(object.getInt("num"));
        }
        bean.setQustionTypeName(object.getString("typename"));//考试类型名称
    }

    /**
     * 获得A类题目信息的list
     */
    public List<QuestionA> getQuestionAList(JSONArray arrayA, String userid,
                                            String Cid, int round) throws Exception {
        List<QuestionA> listA = new ArrayList<QuestionA>();// A类型题目


        // A类型题信息提取
        for (int i = 0; i < arrayA.length(); i++) {
            org.json.JSONObject object = arrayA.getJSONObject(i);

            QuestionA bean = new QuestionA();

            // The bean id is the position in the array (0, 1, 2, ...), so it is unique only within
            // one call, not across types or rounds.
            bean.setId(i);
            // Cid must parse as a decimal integer; otherwise NumberFormatException propagates out
            // to getErrorQuestions.
            bean.setExamid(Integer.valueOf(Cid));
            bean.setRoundnum(round);
            // Type code 1 marks A questions: submitErrorQuestion and collectQuestion turn it into
            // "A", and getErrorQuestion uses it to pick QuestionA when it reads stored JSON.
            bean.setQuestionType(1);

            setBaseInfo(bean, object);

            bean.setQustiontext(object.getString("questionText"));//问题text

            // picurls
            List<String> picurls = new ArrayList<String>();
            // Both image slots are added in img1, img2 order, so picurls always holds two entries.
            picurls.add(object.getString("img1"));
            picurls.add(object.getString("img2"));
            bean.setPicurls(picurls);


            bean.setAnalysis(object.getString("analysis"));//问题解析
            bean.setAnalysisimg(object.getString("analysisimg"));//问题解析图片

            // answers[0] 为正确选项的序号（从1开始），之后依次为选项文字
            JSONArray answers = object.getJSONArray("answers");
            JSONArray optionImgs = object.getJSONArray("xuanxiangimg");
            List<QuestionOptionInfo> options = new ArrayList<QuestionOptionInfo>();

            // The option count comes from the image array, so answers must hold at least one
            // element more than xuanxiangimg. For example, answers [2, "x", "y", "z"] with three
            // images gives options x, y and z with ids 0 to 2, and id 1 ("y") is marked true
            // because 1 + 1 equals answers[0].
            for (int j = 0; j < optionImgs.length(); j++) {
                QuestionOptionInfo option = new QuestionOptionInfo();
                option.setOptionId(j);
                option.setImgurl(optionImgs.getString(j));
                option.setOptionText(answers.getString(j + 1));

                // If answers[0] is outside 1 to the option count, no option is marked true and
                // rightitem stays unset.
                if (j + 1 == answers.getInt(0)) {
                    option.setIsTrue(1);
                    bean.setRightitem(answers.getString(j + 1));
                } else
                    option.setIsTrue(0);

                options.add(option);
            }
            bean.setItemStrs(options);

            listA.add(bean);
        }

        Log.i(null, "A:" + listA.size());
        // 返回结果
        return listA;
    }

    /**
     * 获得B类题目信息的list
     */
    public List<QuestionB> getQuestionBList(JSONArray arrayB, String userid,
                                            String Cid, int round) throws Exception {
        List<QuestionB> listB = new ArrayList<QuestionB>();// B类型题目


        // B类型题文件信息提取
        for (int i = 0; i < arrayB.length(); i++) {
            // B类描述赋值
            org.json.JSONObject object = arrayB.getJSONObject(i);
            QuestionB bean = new QuestionB();

            // Ids are positions in the array, as for A questions.
            bean.setId(i);
            bean.setExamid(Integer.valueOf(Cid));
            bean.setRoundnum(round);
            // Type code 2 marks B questions: one shared option list answered by several
            // sub-titles.
            bean.setQuestionType(2);

            setBaseInfo(bean, object);

            // picurls
            List<String> picurls = new ArrayList<String>();
            picurls.add(object.getString("img1"));
            picurls.add(object.getString("img2"));
            bean.setPicurls(picurls);

            // List<QuestionOptionInfo>
            List<QuestionOptionInfo> listOptionBean = new ArrayList<QuestionOptionInfo>();
            // Option texts come from xuanxiang and images from xuanxiangsimg, a key spelled
            // differently from the A and C image keys; the image array must be at least as long as
            // the text array.
            JSONArray xuanxiang = object.getJSONArray("xuanxiang");
            JSONArray xuanxiangimg = object.getJSONArray("xuanxiangsimg");
            int n;
            for (n = 0; n < xuanxiang.length(); n++) {

                QuestionOptionInfo option = new QuestionOptionInfo();
                option.setOptionId(n);
                option.setOptionText(xuanxiang.getString(n));
                option.setImgurl(xuanxiangimg.getString(n));
                listOptionBean.add(option);
            }
            bean.setQuesOption(listOptionBean);

            // List<QuestionBtitle>
            List<QuestionBtitle> listTitleBean = new ArrayList<QuestionBtitle>();
            JSONArray title = object.getJSONArray("title");
            JSONArray jiexi = object.getJSONArray("jiexi");
            JSONArray jiexiimg = object.getJSONArray("jiexiimg");
            JSONArray daan = object.getJSONArray("daan");
            // Each sub-title takes its answer, analysis and analysis image from the same index in
            // daan, jiexi and jiexiimg, so those arrays must be at least as long as title.
            // Sub-title ids are the index as text: "0", "1", and so on.
            for (n = 0; n < title.length(); n++) {
                QuestionBtitle titleBL = new QuestionBtitle();
                titleBL.setQustionid(n + "");
                titleBL.setQustiontext(title.getString(n));
                titleBL.setRightitem(daan.getString(n));
                titleBL.setAnalysis(jiexi.getString(n));
                titleBL.setAnalysisimg(jiexiimg.getString(n));
                listTitleBean.add(titleBL);
            }
            bean.setQuesTitle(listTitleBean);

            // 返回结果
            listB.add(bean);
        }

        Log.i(null, "B:" + listB.size());
        // 返回结果
        return listB;
    }

    /**
     * 获得C类题目信息的list
     */
    public List<QuestionC> getQuestionCList(JSONArray arrayC, String userid,
                                            String Cid, int round) throws Exception {
        List<QuestionC> listC = new ArrayList<QuestionC>();// C类型题目


        // C类型题文件信息提取
        for (int i = 0; i < arrayC.length(); i++) {
            // C类描述赋值
            org.json.JSONObject object = arrayC.getJSONObject(i);
            QuestionC bean = new QuestionC();

            bean.setId(i);
            bean.setExamid(Integer.valueOf(Cid));
            bean.setRoundnum(round);
            // Type code 3 marks C questions: one case text shared by a list of sub-questions.
            bean.setQuestionType(3);

            setBaseInfo(bean, object);

            bean.setMaintext(object.getString("cases"));//问题描述

            // picurls
            List<String> picurls = new ArrayList<String>();
            picurls.add(object.getString("img1"));
            picurls.add(object.getString("img2"));
            bean.setPicurls(picurls);

            JSONArray xiaotisja = object.getJSONArray("Examlist");
            List<QuestionCL> xiaotis = new ArrayList<QuestionCL>();

            for (int j = 0; j < xiaotisja.length(); j++) {

                QuestionCL questionCL = new QuestionCL();
                org.json.JSONObject clObject = xiaotisja.getJSONObject(j);

                // Sub-question ids here start at 1 ("1", "2", ...), unlike the 0-based B
                // sub-titles; the service's own numeric Id goes to setId instead.
                questionCL.setQustionid(j + 1 + "");//问题tid
                questionCL.setId(clObject.getInt("Id"));//问题id

                questionCL.setQustiontext(clObject.getString("title"));//问题text
                questionCL.setAnalysis(clObject.getString("jiexi"));//问题解析
                questionCL.setAnalysisimg(clObject.getString("jiexiimg"));//问题解析图片

                // 存储选项
                JSONArray options = clObject.getJSONArray("xuanxiang");//获得选项
                JSONArray optionImgs = clObject.getJSONArray("xuanxiangimg");
                List<QuestionOptionInfo> optionslist = new ArrayList<QuestionOptionInfo>();

                for (int k = 0; k < options.length(); k++) {
                    QuestionOptionInfo option = new QuestionOptionInfo();
                    option.setOptionId(k);
                    option.setImgurl(optionImgs.getString(k));
                    option.setOptionText(options.getString(k));

                    // daan is a 1-based option number. With daan 3, option k = 2 is true and its
                    // text becomes rightitem. A daan of 0 or one beyond the option count leaves
                    // every option false.
                    if (k + 1 == clObject.getInt("daan")) {

                        option.setIsTrue(1);
                        questionCL.setRightitem(option.getOptionText());
                    } else
                        option.setIsTrue(0);

                    optionslist.add(option);
                }
                questionCL.setItems(optionslist);
                xiaotis.add(questionCL);

            }
            // The cast holds because xiaotis is created as an ArrayList above.
            bean.setQuestioncls((ArrayList<QuestionCL>) xiaotis);

            // 返回结果
            listC.add(bean);
        }

        Log.i(null, "C:" + listC.size());
        return listC;
    }

    @Override
    public String getErrorQuestionsJson(String Cid, String userid, int round) {
        // The service takes the round under the key "rounds", sent as decimal text.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Cid", Cid);
        map.put("userid", userid);
        map.put("rounds", round + "");

        // Returns the raw response body; getErrorQuestions does the parsing.
        return HttpDataUtil.HttpDataforGet(NetworkConfig.url("https://api.exam-service.example/mediexam/Swcf/Calculator.svc/Data/rounderror?"), map);
    }

    @Override
    public Map<String, Object> getErrorQuestions(String Cid, String userid,
                                                 int round) {

        Map<String, Object> result = new HashMap<String, Object>();
        int anum, bnum, cnum;
        List<QuestionA> listA = new ArrayList<QuestionA>();// A类型题目
        List<QuestionB> listB = new ArrayList<QuestionB>();// B类型题目
        List<QuestionC> listC = new ArrayList<QuestionC>();// C类型题目

        String json = getErrorQuestionsJson(Cid, userid, round);

        try {
            // Any exception from here on (malformed JSON, a missing key, a non-numeric Cid) is
            // caught below, so the map then holds only the entries put before the failure,
            // possibly none.
            org.json.JSONObject jb = new org.json.JSONObject(json);//整体json

            // 数据赋值
            anum = jb.getInt("numA");
            bnum = jb.getInt("numB");
            cnum = jb.getInt("numC");

            // These are the same keys getErrorQuestionsfromDB fills, so callers can read a network
            // result and a local result the same way.
            result.put("numA", anum);// numa
            result.put("numB", bnum);// numb
            result.put("numC", cnum);// numc

            // A list key is added only when its count is positive. Callers must check the count
            // before reading ExamAlist, ExamBlist or ExamClist, because a missing key means no
            // list rather than an empty one.
            if (anum > 0) {
                JSONArray arrayA = jb.getJSONArray("ExamAlist");

                listA = getQuestionAList(arrayA, userid, Cid,
                        round);
                result.put("ExamAlist", listA);//alist
            }

            if (bnum > 0) {
                JSONArray arrayB = jb.getJSONArray("ExamBlist");
                listB = getQuestionBList(arrayB, userid, Cid,
                        round);
                result.put("ExamBlist", listB);//blist
            }
            if (cnum > 0) {
                JSONArray arrayC = jb.getJSONArray("ExamClist");

                listC = getQuestionCList(arrayC, userid, Cid,
                        round);
                result.put("ExamClist", listC);//clist
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public String submitErrorQuestion(String userid, Question bean, int num, int total) {

        HashMap<String, String> map = new HashMap<String, String>();
        // The type code maps 1 to "A", 2 to "B" and every other value to "C".
        map.put("Cid", bean.getExamid() + "");
        map.put("userid", userid);
        map.put("rounds", bean.getRoundnum() + "");
        map.put("Eid", bean.getQustionid());
        map.put("type", bean.getQuestionType() == 1 ? "A" : bean
                .getQuestionType() == 2 ? "B" : "C");
        map.put("total", total + "");
        map.put("num", num + "");

        String result = HttpDataUtil.HttpDataforGet(NetworkConfig.url("https://api.exam-service.example/mediexam/Swcf/Calculator.svc/Data/inserterrorlj?"), map);

        // Stays null when the reply is not a JSON object with a msg field.
        String msg = null;
        try {
            org.json.JSONObject JM = new org.json.JSONObject(result);
            msg = JM.getString("msg");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return msg;
    }

    @Override
    public Map<String, Object> getErrorQuestionsfromDB(String typeid,
                                                       String userid, int round) {
        Map<String, Object> result = new HashMap<String, Object>();
        Cursor cursor;

        int numA = 0, numB = 0, numC = 0;
        List<QuestionA> listA = new ArrayList<QuestionA>();// A类型题目
        List<QuestionB> listB = new ArrayList<QuestionB>();// B类型题目
        List<QuestionC> listC = new ArrayList<QuestionC>();// C类型题目

        // 查询题信息
        String[] whereArgs = {"typeid", "userid", "round"};
        // Rows are matched on typeid, userid and round; typeid holds the exam id that the insert
        // writes from getExamid.
        String[] whereArgsValues = {typeid, userid, round + ""};
        cursor = db.query("question_model", whereArgs, whereArgsValues, null, null);
        // 如果有记录,转换Cursor 为 List<>
        if (cursor != null && cursor.getCount() > 0) {
            // 提取A, B ,C类型

            while (cursor.moveToNext()) {
                // json 2 List
                Question bean = getErrorQuestion(cursor.getString(cursor
                        .getColumnIndex("detailjson")));
                // The bean is first rebuilt from detailjson. The indexed columns then overwrite
                // its key fields, counts and save flag, so the column values win wherever they
                // differ from the stored JSON copy.
                bean.setQustionid(cursor.getString(cursor
                        .getColumnIndex("questionid")));// 设置questionid
                bean.setExamid(cursor.getInt(cursor.getColumnIndex("typeid")));// 设置考试类型id
                bean.setRoundnum(cursor.getInt(cursor.getColumnIndex("round")));// 设置关卡id

                bean.setKeshiType(cursor.getInt(cursor.getColumnIndex("tid")));// kindId

                bean.setWrongnum(cursor.getInt(cursor.getColumnIndex("num")));
                bean.setPrcnum(cursor.getInt(cursor.getColumnIndex("total")));
                bean.setSavaflag(cursor.getInt(cursor.getColumnIndex("saveflag")));

                // A bean that is none of the three types is left out of both the lists and the
                // counts.
                if (bean instanceof QuestionA) {
                    numA++;
                    listA.add((QuestionA) bean);
                } else if (bean instanceof QuestionB) {
                    numB++;
                    listB.add((QuestionB) bean);
                } else if (bean instanceof QuestionC) {
                    numC++;
                    listC.add((QuestionC) bean);
                }

            }
        }

        // 数据赋值
        result.put("numA", numA);//numA
        result.put("numB", numB);//numb
        result.put("numC", numC);//numc



        // As in getErrorQuestions, empty lists are left out of the map; only the three counts are
        // always present.
        if (numA > 0)
            result.put("ExamAlist", listA);//listA
        if (numB > 0)
            result.put("ExamBlist", listB);//listB
        if (numC > 0)
            result.put("ExamClist", listC);//listC

        // The cursor is closed only after the loop has read every row.
        db.closeCursor(cursor);
        return result;
    }

    @Override
    public Map<String, Object> getErrorQuestionsfromDB(String searchString) {
        return new HashMap<String, Object>();
    }

    @Override
    public int collectQuestion(String userid, String CId, String rounds,
                               String EId, String type) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userid", userid);
        map.put("CId", CId);
        map.put("rounds", rounds);
        map.put("EId", EId);
        map.put("type", type);

        String result = HttpDataUtil.HttpDataforGet(NetworkConfig.url("https://api.exam-service.example/mediexam/Swcf/Calculator.svc/collection/insert?"), map);


        // -1 is returned when the reply cannot be parsed or has no integer status.
        int code = -1;
        try {
            org.json.JSONObject jresult = new org.json.JSONObject(result);
            code = jresult.getInt("status");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return code;
    }

    @Override
    public int collectQuestion(String userid, Question bean) {
        // Uses the same mapping as submitErrorQuestion: 1 to "A", 2 to "B", anything else to "C".
        return collectQuestion(userid, bean.getExamid() + "",
                bean.getRoundnum() + "", bean.getQustionid(),
                bean.getQuestionType() == 1 ? "A" : bean
                        .getQuestionType() == 2 ? "B" : "C");
    }

    @Override
    public Question getErrorQuestion(String json) {
        Question result = null;
        int QustionType;


        try {
            org.json.JSONObject j = new org.json.JSONObject(json);
            // questionType selects the concrete class. Any other value, or JSON that fails to
            // parse, leaves the result null.
            QustionType = j.getInt("questionType");

            switch (QustionType) {
                case 1:
                    result = JSONUtil.fromJsonToObj(json,
                            QuestionA.class);
                    break;
                case 2:
                    result = JSONUtil.fromJsonToObj(json,
                            QuestionB.class);
                    break;
                case 3:
                    result = JSONUtil.fromJsonToObj(json,
                            QuestionC.class);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public void addErrorQuestion2Db(Question bean, String userid)
            throws Exception {
        // 判断是否已经存在该条记录
        if (!isExist(bean.getQustionid(), userid, bean.getRoundnum())) {
            // Inserts a new row only when no row has the same questionid, userid and round;
            // otherwise the else branch rewrites that row through update2dbById. This keeps at
            // most one row per key.
            ContentValues values = new ContentValues();
            values.put("questionid", bean.getQustionid());
            values.put("userid", userid);
            values.put("typeid", bean.getExamid());// 考试id
            values.put("round", bean.getRoundnum());// 关卡
            values.put("tid", bean.getKeshiType());// 考试类型

            values.put("num", bean.getWrongnum());//total, num
            values.put("total", bean.getPrcnum());

            values.put("saveflag", bean.getSavaflag());
            // getErrorQuestionsfromDB later reads this serialized bean back through
            // getErrorQuestion.
            values.put("detailjson", JSONUtil.fromObjToJson(bean));//题目json

            long f = db.insert(
                    "question_model", null, values);
            Log.i("db~~errorquestion", "inserted result:" + f);

        } else {
            update2dbById(bean, userid);
        }
    }

    @Override
    public boolean isExist(String questionid, String userid, int round)
            throws Exception {

        Cursor cursor;
        String[] whereArgs = {"questionid", "userid", "round"};
        String[] whereArgsValues = {questionid, userid, round + ""};
        cursor = db.query("question_model", whereArgs, whereArgsValues, null, null);

        // Uses the same key columns as the insert and update paths, so true means
        // addErrorQuestion2Db will update rather than insert.
        boolean flag = cursor.getCount() > 0;

        db.closeCursor(cursor);
        return flag;
    }

    @Override
    public boolean delete(String questionid, String userid, int round)
            throws Exception {

        Cursor cursor = null;
        cursor = db.query("question_model", new String[]{"questionid", "userid", "round"}, new String[]{questionid, userid, round + ""}, null, null);

        // The row is looked up before deleting, so the result says whether a matching row existed;
        // false means nothing was deleted.
        if (cursor.moveToFirst()) {
            db.delete("question_model", new String[]{"questionid", "userid", "round"}, new String[]{questionid, userid, round + ""});
            db.closeCursor(cursor);
            return true;
        }
        db.closeCursor(cursor);
        return false;
    }

    @Override
    public void update2dbById(Question bean, String userid) throws Exception {
        // Rewrites every stored column, detailjson included, for the row keyed by the bean's
        // question id, the userid and the bean's round; it does not insert a missing row.
        ContentValues values = new ContentValues();
        values.put("questionid", bean.getQustionid());
        values.put("userid", userid);
        values.put("typeid", bean.getExamid());// 考试id
        values.put("round", bean.getRoundnum());// 关卡

        values.put("tid", bean.getKeshiType());// 考试类型
        values.put("num", bean.getWrongnum());
        values.put("total", bean.getPrcnum());

        values.put("saveflag", bean.getSavaflag());
        values.put("detailjson", JSONUtil.fromObjToJson(bean));

        String[] whereArgs = {"questionid", "userid", "round"};
        String[] whereArgsValues = {bean.getQustionid(), userid, bean.getRoundnum() + ""};

        db.update("question_model", values, whereArgs, whereArgsValues);
        Log.i("db~~errorquestion", "updated");
    }

    @Override
    public void update2dbById(Question bean, String userid, Timestamp now)
            throws Exception {
        ContentValues values = new ContentValues();
        values.put("questionid", bean.getQustionid());
        values.put("userid", userid);
        values.put("typeid", bean.getExamid());// 考试id
        values.put("round", bean.getRoundnum());// 关卡

        values.put("tid", bean.getKeshiType());// 考试类型
        values.put("num", bean.getWrongnum());
        values.put("total", bean.getPrcnum());

        values.put("saveflag", bean.getSavaflag());
        values.put("detailjson", JSONUtil.fromObjToJson(bean));

        // Also sets lasttime; a null now means the current time. The value is stored as
        // Timestamp's yyyy-mm-dd hh:mm:ss.fffffffff text.
        values.put("lasttime", now == null ? new Timestamp(System
                .currentTimeMillis()).toString() : now.toString());
        String[] whereArgs = {"questionid", "userid", "round"};
        String[] whereArgsValues = {bean.getQustionid(), userid, bean.getRoundnum() + ""};

        db.update("question_model", values, whereArgs, whereArgsValues);

    }

    @Override
    public Question getInfo(String questionid, String userid, int round)
            throws Exception {
        return null;
    }


}
