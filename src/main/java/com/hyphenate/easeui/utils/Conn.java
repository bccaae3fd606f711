/*
 * Fetches a user's mute status over HTTP and returns it as a MuteType holding three integer flags:
 * one-to-one chat, group chat and chat room. On a parse failure or a non-zero status, the returned
 * MuteType keeps its default zeros.
 */
package com.hyphenate.easeui.utils;

import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Conn {
    public static String IP = NetworkConfig.url("https://api.service.example/");
    /**
     * Built once, when the class loads, from IP, so reassigning IP later does not change this URL.
     */
    private static final String muteStatusUrl = IP + "Apigagbbsv2/getmutes?";
    public static MuteType getMuteStatus(int userid, String usertoken){
        MuteType muteType = new MuteType();
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", "" + userid);
        params.put("usertoken", usertoken);
        String jsonStr = HttpDataUtil.getJSONData(muteStatusUrl, params);
        try {
            // A response that is not valid JSON throws JSONException here, which is caught, and
            // the caller gets an all-zero MuteType.
            JSONObject jsonObject = new JSONObject(jsonStr);
            // getInt throws if status is missing, which also ends in the catch.
            int status = jsonObject.getInt("status");
            if(status == 0){
                JSONObject dataObj = jsonObject.getJSONObject("data");
                // optInt gives 0 for a missing field, so any absent flag reads as 0.
                muteType.setChat(dataObj.optInt("chat"));
                muteType.setGroupchat(dataObj.optInt("groupchat"));
                muteType.setChatroom(dataObj.optInt("chatroom"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return muteType;
    }

    /**
     * Holder whose fields start at 0 and keep that value unless a successful response sets them.
     */
    public static class MuteType{
        private int chat;
        private int groupchat;
        private int chatroom;

        public int getChat() {
            return chat;
        }

        public int getChatroom() {
            return chatroom;
        }

        public int getGroupchat() {
            return groupchat;
        }

        public void setChat(int chat) {
            this.chat = chat;
        }

        public void setChatroom(int chatroom) {
            this.chatroom = chatroom;
        }

        public void setGroupchat(int groupchat) {
            this.groupchat = groupchat;
        }
    }
}
