/*
 * Keeps the current login user in memory and persists its id, token, name and password through
 * SharedPreferenceUtil under the keys userId, token, userName and lup. getLoginUser rebuilds the
 * user from stored values when nothing is cached or the cached user reports isGuess. It falls back
 * to LoginUser.createGuess when the stored id or token is missing. saveUser and logout update both
 * the cached user and storage. Two private helpers convert users to and from JSON with the fields
 * userId, token, userName, guid, nick and p.
 */
package com.solvezo.zhenlipai.dimodule;

import com.solvezo.zhenlipai.common.entites.LoginUser;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class LoginUserRepository {

    private final SharedPreferenceUtil mSharedPreferenceUtil;
    /**
     * Cache of the current user. It is null after logout until the next call to getLoginUser.
     */
    private LoginUser mCurrentUser;

    @Inject
    public LoginUserRepository(SharedPreferenceUtil spu){
        mSharedPreferenceUtil = spu;
    }


    public LoginUser getLoginUser(){
        // A cached isGuess user is rebuilt on every call, so user values stored since the last
        // call are picked up.
        if (mCurrentUser == null || mCurrentUser.isGuess()){
            int userId = mSharedPreferenceUtil.loadIntPrefer("userId");
            String token = mSharedPreferenceUtil.loadStrPrefer("token");
            // A stored user needs a positive id and a non-empty token. For example, an id of 0 or
            // an empty token yields a createGuess user, even when a name is stored.
            if (userId > 0 && token != null && !token.isEmpty()) {
                String userName = mSharedPreferenceUtil.loadStrPrefer("userName");
                mCurrentUser = LoginUser.createLoginUser(String.valueOf(userId), userName, token);
                String password = mSharedPreferenceUtil.loadStrPrefer("lup");
                mCurrentUser.setPassword(password);
            }else{
                mCurrentUser = LoginUser.createGuess();
            }
        }
        return mCurrentUser;
    }

    public void saveUser(LoginUser user){
        mCurrentUser = user;
        if (user != null) {
            try {
                // The id must parse as an int. A non-numeric id throws before anything is saved,
                // so storage keeps the previous user while the cache already holds the new one.
                int userId = Integer.parseInt(user.getUserId());
                mSharedPreferenceUtil.save("userId", userId);
                mSharedPreferenceUtil.save("token", user.getToken());
                mSharedPreferenceUtil.save("userName", user.getUserName());
                ///save password
                mSharedPreferenceUtil.save("lup", user.getPassword());
            } catch (NumberFormatException ignored) {
            }
        }
    }

    /**
     * A missing userId, token or userName makes getString throw, which leaves the createGuess user
     * in place. The fields guid, nick and p are optional, and optString turns a missing one into
     * an empty string.
     */
    private static LoginUser parseUserJson(String userJson){
        LoginUser loginUser = LoginUser.createGuess();
        if (userJson != null && userJson.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(userJson);
                String userId = jsonObject.getString("userId");
                String token = jsonObject.getString("token");
                String userName = jsonObject.getString("userName");
                loginUser = LoginUser.createLoginUser(userId, userName, token);
                String guid = jsonObject.optString("guid");
                String nick = jsonObject.optString("nick");
                String pwd = jsonObject.optString("p");
                loginUser.setGuid(guid);
                loginUser.setNickname(nick);
                loginUser.setPassword(pwd);
            } catch (JSONException e) {
            }
        }
        return loginUser;
    }

    /**
     * Only users for which isGuess is false are serialized, and null optional fields are left out.
     * A null user, an isGuess user or any failure gives "{}".
     */
    private static String userToJson(LoginUser loginUser){
        if (loginUser != null && !loginUser.isGuess()){
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userId", loginUser.getUserId());
                jsonObject.put("token", loginUser.getToken());
                jsonObject.put("userName", loginUser.getUserName());
                String guid = loginUser.getGuid();
                if (guid != null) {
                    jsonObject.put("guid", guid);
                }
                String nickname = loginUser.getNickname();
                if (nickname != null){
                    jsonObject.put("nick", nickname);
                }
                String password = loginUser.getPassword();
                if (password != null){
                    jsonObject.put("p", password);
                }
                return jsonObject.toString();
            } catch (Exception ignored) {
            }
        }

        return "{}";
    }


    /**
     * Clears the cache and the four stored user keys, then stores isLogin as false. Exceptions are
     * swallowed, so a failure part-way through leaves the remaining keys in place.
     */
    public void logout(){
        try {
            ///logout and clear password
            mCurrentUser = null;
            mSharedPreferenceUtil.removeKey("userId");
            mSharedPreferenceUtil.removeKey("token");
            mSharedPreferenceUtil.removeKey("userName");
            mSharedPreferenceUtil.removeKey("lup");
            mSharedPreferenceUtil.save("isLogin", false);
        } catch (Exception ignored) {
        }
    }
}
