/*
 * Fetches the per-round error summary for an exam and user and turns each JSON entry into an
 * ErrorSetInfo. Each entry holds the A, B and C error counts, with the round as the gate id. The
 * singleton holds a database helper, but getErrorSets reads only from the network.
 */
package com.solvezo.zhenlipai.dao.daoImpl;

import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import android.content.Context;

import com.solvezo.zhenlipai.common.entites.ErrorSetInfo;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.ErrorSetDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class ErrorSetDaoImp implements ErrorSetDao {
    private DBUtils db;
    private static ErrorSetDaoImp instance;

    /**
     * Builds the single instance lazily; only the first caller's Context is used.
     */
    public static synchronized ErrorSetDaoImp getInstance(Context context) {
        if (instance == null) {
            instance = new ErrorSetDaoImp(context);
        }
        return instance;
    }

    private ErrorSetDaoImp(Context context) {
        db = DBUtils.getInstance(context);
    }

    @Override
    public List<ErrorSetInfo> getErrorSets(String Cid, String userId) {
        String url = NetworkConfig.url("https://api.exam-service.example/mediexam/Swcf/Calculator.svc/Data/errorlist?");
        String json;
        List<ErrorSetInfo> result = new ArrayList<ErrorSetInfo>();;

        HashMap<String, String> param = new HashMap<String, String>();
        param.put("Cid", Cid);
        param.put("userid", userId);

        json = HttpDataUtil.HttpDataforGet(url, param);

        // Any failure, such as an unparsable reply or a malformed count, makes the method return
        // null rather than a partial list, while a valid empty array yields an empty list.
        try {
            JSONArray jsonArray = new JSONArray(json);


            for (int i = 0;i < jsonArray.length();i ++) {
                ErrorSetInfo temp = new ErrorSetInfo();
                org.json.JSONObject object = jsonArray.getJSONObject(i);
                // Counts arrive as strings and must be decimal integers: "7" gives 7, while "7.0"
                // throws and the whole result becomes null.
                int numA = Integer.valueOf(object.getString("numA"));
                int numB = Integer.valueOf(object.getString("numB"));
                int numC = Integer.valueOf(object.getString("numC"));
                temp.setNumA(numA);
                temp.setNumB(numB);
                temp.setNumC(numC);
                // Every entry gets a total of 100, whatever counts were received.
                temp.setTotalnum(100);
                temp.setGateId(object.getInt("rounds"));
                result.add(temp);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }
}
