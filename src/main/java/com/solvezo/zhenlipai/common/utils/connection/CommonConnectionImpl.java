/*
 * Reports a completed share to the grade endpoint. When the reply carries a level-up or star
 * alert, the method copies it into the shared RankBean and announces it with a local broadcast.
 * The method returns only after the reply text has been read and handled.
 */
package com.solvezo.zhenlipai.common.utils.connection;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.RankBean;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享成功提交回调
 * */
public class CommonConnectionImpl {
    public static final String IP = UrlConstant.IP;
    public static String shareUback=IP+"Apigrade/specialgrade?";

//分享成功接口
    public static void shareUback(final int userId,final String userToken,final Context context){
        // The taskid and expnum values are fixed for every call; only the user id and token vary.
        HashMap<String, String> map=new HashMap<>();
        map.put("userid",""+userId);
        map.put("usertoken",userToken);
        map.put("taskid","16");
        map.put("expnum","2");
        String data = HttpDataUtil
                .HttpDataforGet(shareUback, map);
         RankBean bean = RankBean.getInstance();
         String upmsg = null;
        try {
            JSONObject dataJson = new JSONObject(data);
            // The value is discarded, but the call throws JSONException when "status" is missing
            // or not numeric, which skips every bean update and the broadcast.
            dataJson.getInt("status");
            if(dataJson.has("gradealert")){
            JSONObject gradealert = new JSONObject(data).getJSONObject("gradealert");

                if (gradealert!=null){
                    if (gradealert.has("upalert")){
                        // optString returns the nested value's text, which is parsed again; a
                        // value that is not a JSON object throws and ends processing in the catch.
                        JSONObject upalert = new JSONObject(gradealert.optString("upalert"));
                        upmsg = upalert.optString("upmsg");
                        bean.setUpmsg(upmsg);
                        if (upalert.has("updata")){
                            JSONObject updata = new JSONObject(upalert.optString("updata"));
                            bean.setLegalRightName(updata.optString("LegalRightName"));
                            bean.setRankTitle(updata.optString("RankTitle"));
                        }

                    }
                }
            }

            if(dataJson.has("staralert")){
                JSONObject staralert = new JSONObject(data).getJSONObject("staralert");
                if (staralert!=null){
                    bean.setStar(staralert.optInt("star"));
                    bean.setAchieveid(staralert.optInt("achieveid"));
                    bean.setAchieve(staralert.optString("achieve"));
                    bean.setMsg(staralert.optString("msg"));
                }
            }
            // Broadcasts only when there is something to show: a non-zero star on the bean, or a
            // non-empty level-up message from this reply. Because the bean is a singleton, a star
            // stored by an earlier call also satisfies this check.
            if (bean.getStar() !=0 || !TextUtils.isEmpty(upmsg)  ){

                //创建意图对象
                Intent intent =new Intent();
                // The intent carries no extras, so receivers for this action read the details from
                // RankBean.getInstance().
                intent.setAction("com.example.broadcast.RANKLEVEL");
                //发送本地广播
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
