/*
 * Fetches a user's title options from the server and turns them into a doctorZc. getDocInfo sends
 * userid and usertoken as GET parameters and waits for the response string. When status is 0, it
 * copies five string arrays from the data object into one list per role and sets them on the
 * result. Any other status, or a JSON parse error, returns a doctorZc with no lists set.
 */
package com.solvezo.zhenlipai.activity.me;

import com.solvezo.zhenlipai.activity.home.live3.bean.doctorZc;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttesConn {
    private static String doctorInfo= UrlConstant.IP+"Apisignandcertify/getdoctitle?";
    public static doctorZc getDocInfo(int userId, String token){

        doctorZc d = new doctorZc();
        HashMap<String, String> params = new HashMap<String,String>();
        params.put("userid", userId+"");
        params.put("usertoken", token);
        String strResponse = HttpDataUtil.HttpDataforGet(doctorInfo, params);
        try {
            JSONObject jsonObj = new JSONObject(strResponse);

            if(jsonObj.getInt("status")==0){
                JSONObject data=jsonObj.getJSONObject("data");
                JSONArray docary=data.getJSONArray("医生");
                List<String> docList=new ArrayList<>();
                for(int i=0;i< docary.length();i++){
                    // Each element is cast to String, so the array must hold only strings; the
                    // same copy repeats for the four arrays below.
                    docList.add((String) docary.get(i));
                }
                JSONArray jishiary=data.getJSONArray("技师");
                List<String> jishiList=new ArrayList<>();
                for(int i=0;i< jishiary.length();i++){
                    jishiList.add((String) jishiary.get(i));
                }
                JSONArray yaoshiry=data.getJSONArray("药师");
                List<String> yaoshiList=new ArrayList<>();
                for(int i=0;i< yaoshiry.length();i++){
                    yaoshiList.add((String) yaoshiry.get(i));
                }
                JSONArray hushiry=data.getJSONArray("护士");
                List<String> huList=new ArrayList<>();
                for(int i=0;i< hushiry.length();i++){
                    huList.add((String) hushiry.get(i));
                }
                JSONArray xueshengry=data.getJSONArray("医学生");
                List<String> xls=new ArrayList<>();
                for(int i=0;i< xueshengry.length();i++){
                    xls.add((String) xueshengry.get(i));
                }


                // The setters run only after all five arrays have parsed, so a missing key throws
                // before any list is set and d comes back empty.
                d.setDoctorList(docList);
                d.setJishiList(jishiList);
                d.setYaoshiList(yaoshiList);
                d.setNurseList(huList);
                d.setYixueshengList(xls);

            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        return d;
    }
}
