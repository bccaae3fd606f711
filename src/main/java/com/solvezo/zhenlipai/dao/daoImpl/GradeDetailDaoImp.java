/*
 * Fetches per-round grade details for a user and exam and maps each JSON entry to a
 * GradeDetailInfo. Accuracy, review grade, exam grade and round are copied as text. The score is
 * the sum of the two grades, formatted by double2String. The singleton holds a database helper
 * that these methods do not use.
 */
package com.solvezo.zhenlipai.dao.daoImpl;

import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import android.content.Context;

import com.solvezo.zhenlipai.common.entites.GradeDetailInfo;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.GradeDetailDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class GradeDetailDaoImp implements GradeDetailDao {

    private DBUtils db;
    private static GradeDetailDaoImp instance;

    public static synchronized GradeDetailDaoImp getInstance(Context context) {
        if (instance == null) {
            instance = new GradeDetailDaoImp(context);
        }
        return instance;
    }

    private GradeDetailDaoImp(Context context) {
        db = DBUtils.getInstance(context);
    }

    // 整数不显示小数部分
    @Override
    public String double2String(double num) {
        String result;

        // num % 1 is zero for whole values, so 90.0 is printed as "90" through the long cast,
        // while 90.5 keeps Java's default text "90.5".
        if (num % 1 == 0)
            result = (long)(num) + "";
        else
            result = num + "";

        return result;
    }

    @Override
    public List<GradeDetailInfo> getGradeDetals(String userid, String Cid) {
        List<GradeDetailInfo> result = new ArrayList<GradeDetailInfo>();;
        String url = NetworkConfig.url("https://api.exam-service.example/mediexam/Swcf/Calculator.svc/Data/getzygradeshow?");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", userid);
        params.put("Cid", Cid);

        String json = HttpDataUtil.HttpDataforGet(url, params);


        // Any failure returns null instead of a partial list; a valid empty array yields an empty
        // list.
        try {
            JSONArray jsonArray = new JSONArray(json);

            for (int i = 0;i < jsonArray.length();i ++) {
                org.json.JSONObject object = jsonArray.getJSONObject(i);
                GradeDetailInfo temp = new GradeDetailInfo();
                temp.setAccureacy(object.getString("accuracy"));
                temp.setReviewData(object.getString("errorgrade"));
                temp.setExamData(object.getString("grade"));
                temp.setGateId(object.getString("rounds"));

                // Both grades must parse as numbers: "12.5" and "80" give 92.5, shown as "92.5",
                // while "20" and "70" give 90.0, shown as "90".
                Double total = Double.valueOf(object.getString("errorgrade")) + Double.valueOf(object.getString("grade"));
                temp.setScoreData(double2String(total));
                result.add(temp);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }
}
