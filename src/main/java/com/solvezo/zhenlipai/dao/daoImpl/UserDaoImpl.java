/*
 * Implements UserDao with two kinds of work: network calls that fill a string-keyed parameter map
 * and send it through HttpDataUtil.getJSONData to an endpoint taken from UrlConstant, and local
 * storage through one DBUtils instance for users, group members, provinces, cities, departments
 * and addresses. Many network methods hand the server's reply back as raw text. The others parse
 * it with org.json, read an integer "status" where 0 means success, and turn the remaining fields
 * into maps, lists or entity objects. Most requests for a signed-in user carry the userid and
 * usertoken pair. update2dbById chooses between update and insert by first calling isExist and
 * isIdExist.
 */
package com.solvezo.zhenlipai.dao.daoImpl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.solvezo.zhenlipai.activity.home.excellent.bean.ExcellentCaseUploadParam;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import com.solvezo.zhenlipai.common.entites.Address;
import com.solvezo.zhenlipai.common.entites.City;
import com.solvezo.zhenlipai.common.entites.Department;
import com.solvezo.zhenlipai.common.entites.GroupUser;
import com.solvezo.zhenlipai.common.entites.Integral;
import com.solvezo.zhenlipai.common.entites.Province;
import com.solvezo.zhenlipai.common.entites.ProvinceCity;
import com.solvezo.zhenlipai.common.entites.SignIn;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.entites.UserPrefectMsg;
import com.solvezo.zhenlipai.common.utils.common.AesecbUtil;
import com.solvezo.zhenlipai.common.utils.common.DevicesDetector;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.UserDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户DAO的实现类
 *
 */
public class UserDaoImpl implements UserDao {
    /**
     * Database helper shared by every local-storage method of this DAO. It is set once in the
     * constructor, so all table reads and writes of one instance go through the same object.
     */
    private DBUtils db;


    /**
     * The context is used only to obtain the DBUtils instance. Network methods that need a context
     * take their own argument instead.
     */
    public UserDaoImpl(Context context) {
        db = DBUtils.getInstance(context);
    }

    /**
     * 用户登陆验证账号的网络请求
     */
    @Override
    public String loginRequest2Http(Context cotext, String userName,
                                    String userPwd, int sourceType) throws Exception {
        // Builds the login form from four values: the app version read through VersionManage, the
        // user name and password exactly as given, and the source type turned into text (2 becomes
        // "2"). The reply is returned unparsed, so the caller must read the status itself.
        HashMap<String, String> userParams = new HashMap<String, String>();
        String versionName = VersionManage.getVersionName(cotext);
        userParams.put("appversion", versionName);
        userParams.put("UserName", userName);
        userParams.put("UserPassword", userPwd);
        userParams.put("sourcetype", sourceType + "");
        String loginUrl = UrlConstant.login_url;

        return HttpDataUtil.getJSONData(loginUrl, userParams);
    }

    /**
     * 登陆时向服务器上报设备信息
     */
    @Override
    public String upDeviceInfoHttp(Context ctx, int userId, String userToken)
            throws Exception {
        // Reports the device after login. devicetoken comes from DevicesDetector.getuniqueId,
        // devicetype is Build.MODEL, sysversion is Build.VERSION.RELEASE, and logintype is always
        // the fixed text "0".
        HashMap<String, String> userParams = new HashMap<String, String>();
        userParams.put("userid", userId + "");
        userParams.put("usertoken", userToken);
        String devicetoken = DevicesDetector.getuniqueId(ctx);
        userParams.put("devicetoken", devicetoken);
        userParams.put("devicetype", android.os.Build.MODEL);
        userParams.put("sysversion", android.os.Build.VERSION.RELEASE);
        userParams.put("logintype", "0");
        String upDiviceInfoUrl = UrlConstant.deviceInfo_url;

        return HttpDataUtil.getJSONData(upDiviceInfoUrl, userParams);
    }

    /**
     * 删除device_token
     */
    @Override
    public String exitRequest2Http(Context ctx, int userId) {
        // Sends the devicetoken from the same DevicesDetector.getuniqueId call used by
        // upDeviceInfoHttp, plus the model, but no user token. Unlike most methods here it
        // declares no checked exception.
        HashMap<String, String> userParams = new HashMap<String, String>();
        userParams.put("userid", userId + "");
        String devicetoken = DevicesDetector.getuniqueId(ctx);
        userParams.put("devicetoken", devicetoken);
        userParams.put("devicetype", android.os.Build.MODEL);

        String exitUrl = UrlConstant.exit_url;

        return HttpDataUtil.getJSONData(exitUrl, userParams);
    }

    /**
     * 退出时告诉服务器token已失效的操作
     */
    @Override
    public String logOutRequest2Http(Context context, int userId, String token) {
        // Sends only the user id and token. The raw reply is returned without any check of its
        // status.
        HashMap<String, String> userParams = new HashMap<String, String>();
        userParams.put("userid", userId + "");
        userParams.put("usertoken", token);
        String logOutUrl = UrlConstant.logout_url;



        return HttpDataUtil.getJSONData(logOutUrl, userParams);
    }


    /**
     * 获取手机验证码
     *
     * @return
     */
    @Override
    public String regVerificationRequest2Http(int userid, String userPhone) throws Exception {
        HashMap<String, String> userParams = new HashMap<String, String>();
        userParams.put("userphone", userPhone);

        // A user id of -1 means no id is sent, so the request carries only the phone number. Any
        // other id, for example 57, is added as "57".
        if (userid != -1) {
            userParams.put("userid", String.valueOf(userid));
        }
        String regPhoneCodeUrl = UrlConstant.regPhoneCode_url;


        return HttpDataUtil.getJSONData(regPhoneCodeUrl, userParams);
    }

    /**
     * 手机注册
     */
    @Override
    public String registerRequest2Http(User user) throws Exception {
        // Maps User fields onto server parameter names that differ from the getters. nickname
        // comes from getName, phonepwd from getUserPwd, and userwebchat from getUserweixin.
        // usertype is an int, turned into text by concatenation.
        HashMap<String, String> userParams = new HashMap<String, String>();
        userParams.put("userphone", user.getUserPhone());
        userParams.put("nickname", user.getName());
        userParams.put("phonepwd", user.getUserPwd());
        userParams.put("usertype", user.getUsertype() + "");
        userParams.put("userdep", user.getUserdep());
        userParams.put("useremail", user.getUseremail());
        userParams.put("userinterest", user.getUserinterest());
        userParams.put("userwebchat", user.getUserweixin());
        userParams.put("webinviter", user.getWebinviter());
        userParams.put("userimage", user.getUserimage());
        userParams.put("usersource", user.getUsersource());
        String registerUrl = UrlConstant.registerPhone_url;

        return HttpDataUtil.getJSONData(registerUrl, userParams);
    }

    @Override
    public String registerCommonRequest2Http(User user) throws Exception {
        // Account-name registration. Unlike registerRequest2Http it sends UserName and
        // UserPassword instead of nickname and phonepwd, and it sends no image or source field.
        HashMap<String, String> userParams = new HashMap<String, String>();
        userParams.put("UserName", user.getUserName());
        userParams.put("UserPassword", user.getUserPwd());
        userParams.put("webinviter", user.getWebinviter());
        userParams.put("usertype", user.getUsertype() + "");
        userParams.put("userdep", user.getUserdep());
        userParams.put("useremail", user.getUseremail());
        userParams.put("userinterest", user.getUserinterest());
        userParams.put("userwebchat", user.getUserweixin());
        userParams.put("userphone", user.getUserPhone());
        String commonregisterUrl = UrlConstant.register_url;
        return HttpDataUtil.getJSONData(commonregisterUrl, userParams);
    }

    @Override
    public String modifiyPwd(int userid, String pwd, String token, int calltype)
            throws Exception {
        // Uses the capitalised keys UserID and UserPassword, as the login request does, rather
        // than the lower-case userid used elsewhere. calltype is passed through as text.
        HashMap<String, String> userParams = new HashMap<String, String>();
        userParams.put("UserID", userid + "");
        userParams.put("UserPassword", pwd);
        userParams.put("usertoken", token);
        userParams.put("calltype", calltype + "");
        String modifiyPwdUrl = UrlConstant.modifiyPwd_url;
        return HttpDataUtil.getJSONData(modifiyPwdUrl, userParams);
    }

    /**
     * 向服务器发送意见反馈的请求
     */
    @Override
    public int feedBack2Http(int userId, String token, String content, String phone) throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", String.valueOf(userId));
        params.put("usertoken", token);

        // The feedback type is a fixed label and linkemail is always sent empty. Only the phone
        // number and the content come from the caller.
        params.put("ticklingtype", "问题反馈");
        params.put("ticklingcontent", content);
        params.put("linkemail", "");
        params.put("linkphone", phone);
        params.put("calltype", "0");
        String urlPath = UrlConstant.feedback_url;
        String jsonStr = HttpDataUtil.getJSONData(urlPath, params);
        // The reply must be JSON with an integer "status". Non-JSON text or a missing key makes
        // org.json throw JSONException, which reaches the caller through the throws clause.
        JSONObject jsonObject = new JSONObject(jsonStr);
        return jsonObject.getInt("status");
    }

    @Override
    public String charts2Http() throws Exception {
        // The fixed address is passed through NetworkConfig.url before use. No parameters are
        // sent, because the map is null.
        String requestUrl = NetworkConfig.url("http://www.app.example/api/index.php?c=Sanqi&a=getphonelist");
        return HttpDataUtil.getJSONData(requestUrl, null);
    }

    /**
     * 判断用户的token时候失效
     *
     * @return
     */
    @Override
    public String tokenIsOverdue(int userid, String token) throws Exception {
        HashMap<String, String> userParams = new HashMap<String, String>();
        userParams.put("userid", userid + "");
        userParams.put("usertoken", token);
        userParams.put("calltype", "0");
        String tokenisoverdueUrl = UrlConstant.tokenisoverdue_url;
        // Adds the user id as a _u_i_d query parameter as well as in the form. If the configured
        // URL already ends with "?", the pair is appended directly; otherwise "?" is added first.
        // For id 12, a base ending in "check?" becomes "check?_u_i_d=12", and a base ending in
        // "check" becomes the same text.
        if (tokenisoverdueUrl.endsWith("?")) {
            tokenisoverdueUrl += "_u_i_d=" + userid;
        } else {
            tokenisoverdueUrl += "?_u_i_d=" + userid;
        }

        String netStr = HttpDataUtil.getJSONData(tokenisoverdueUrl, userParams);

        return netStr;
    }

    /**
     * 获取上传用的token码
     *
     * @param param
     * @return
     */
    @Override
    public String upToken(int userid, String token, ExcellentCaseUploadParam param) throws Exception {
        HashMap<String, String> userParams = new HashMap<String, String>();
        userParams.put("userid", String.valueOf(userid));
        userParams.put("usertoken", token);
        // Logs the user id at info level under the "publishTag" tag.
        Log.i("publishTag", String.valueOf(userid));
        // A null param selects upTokenUrl, and any non-null ExcellentCaseUploadParam selects
        // upTokenUrl_2. None of the param's contents are sent; only the id and token go in the
        // form.
        String itemurlpath = param == null?UrlConstant.upTokenUrl : UrlConstant.upTokenUrl_2;


        return HttpDataUtil.getJSONData(itemurlpath, userParams);
    }

    /**
     * 获取完善的信息
     *
     * @param userid
     * @param token
     * @return
     */
    @Override
    public String getPrefectMessage(int userid, String token, int callType) throws Exception {
        HashMap<String, String> userParams = new HashMap<String, String>();
        userParams.put("userid", userid + "");
        userParams.put("usertoken", token);
        userParams.put("calltype", callType + "");
        String gerPerfectMsgUrl = UrlConstant.getPerfectMsg_url;
        // Same _u_i_d handling as tokenIsOverdue: the user id is appended to the query string,
        // with a "?" added only when the URL does not already end in one.
        if (gerPerfectMsgUrl.endsWith("?")) {
            gerPerfectMsgUrl += "_u_i_d=" + userid;
        } else {
            gerPerfectMsgUrl += "?_u_i_d=" + userid;
        }

        return HttpDataUtil.getJSONData(gerPerfectMsgUrl, userParams);
    }

    /**
     * 上传用户信息
     *
     * @param userMsg
     * @return
     */
    @Override
    public String UperfectUserMessage2Http(UserPrefectMsg userMsg)
            throws Exception {
        // Sends the whole profile with calltype fixed at "0". Each getter's value is put as given,
        // and the numeric id is turned into text by concatenation.
        HashMap<String, String> userParams = new HashMap<String, String>();
        userParams.put("userid", userMsg.getUserid() + "");
        userParams.put("usertoken", userMsg.getUsertoken());
        userParams.put("calltype", "0");

        userParams.put("nickname", userMsg.getNickname());
        userParams.put("usertype", userMsg.getUsertype());
        userParams.put("userdep", userMsg.getUserdep());
        userParams.put("useremail", userMsg.getUseremail());
        userParams.put("userinterest", userMsg.getUserinterest());
        userParams.put("userimage", userMsg.getUserimag());
        userParams.put("userphone", userMsg.getUserphone());
        userParams.put("userwebchat", userMsg.getUserweixin());


        // These profile fields are not part of registration: gender is the sex value as text,
        // position comes from getJobTitle, and address is sent as given.
        userParams.put("gender", userMsg.getSex() + "");
        userParams.put("position", userMsg.getJobTitle());
        userParams.put("address", userMsg.getAddress());

        // birthday is sent only by this method. UperfectUserMoto2Http posts to the same endpoint
        // without it.
        userParams.put("birthday", userMsg.getmBirthday());


        String uperfectUserMsgUrl = UrlConstant.uperfectUserMsg_url;



        return HttpDataUtil.getJSONData(uperfectUserMsgUrl, userParams);
    }

    /**
     * 完善用户信息
     *
     * @param userMsg
     * @return
     */
    @Override
    public String UperfectUserMoto2Http(UserPrefectMsg userMsg)
            throws Exception {
        HashMap<String, String> userParams = new HashMap<String, String>();
        userParams.put("userid", userMsg.getUserid() + "");
        userParams.put("usertoken", userMsg.getUsertoken());
        userParams.put("calltype", "0");

        // Posts to the same endpoint as UperfectUserMessage2Http, but every profile field except
        // userinterest is the literal text "-1". So the interest value, the id and the token are
        // the only caller data in this request.
        userParams.put("nickname", "-1");
        userParams.put("usertype", "-1");
        userParams.put("userdep", "-1");
        userParams.put("useremail", "-1");
        userParams.put("userinterest", userMsg.getUserinterest());
        userParams.put("userimage", "-1");
        userParams.put("userphone", "-1");
        userParams.put("userwebchat", "-1");

        userParams.put("gender", "-1");
        userParams.put("position", "-1");
        userParams.put("address", "-1");
        String uperfectUserMsgUrl = UrlConstant.uperfectUserMsg_url;

        return HttpDataUtil.getJSONData(uperfectUserMsgUrl, userParams);
    }

    /**
     * 判断用户是否加入了班共群
     *
     * @param userId
     * @param token
     */
    @Override
    public HashMap<String, Integer> isJoinGroup(int userId, String token) throws Exception {
        HashMap<String, String> userParams = new HashMap<String, String>();
        userParams.put("userid", String.valueOf(userId));
        userParams.put("usertoken", token);

        String isJoinGroupUrl = UrlConstant.isJoinGroup_url;
        String netStr = HttpDataUtil.getJSONData(isJoinGroupUrl, userParams);
        JSONObject jo = new JSONObject(netStr);
        int status = jo.getInt("status");
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        // On status 0 the map gets "groupNum" and "isLeader" from the reply. On any other status
        // it gets groupNum 0 and isLeader -1, so both keys are always present. For example, status
        // 3 gives {groupNum=0, isLeader=-1}.
        if (status == 0) {
            // The reply text is parsed again for each field. This reads the same values that jo
            // holds.
            int groupNum = new JSONObject(netStr).getInt("groupnum");
            int isleader = new JSONObject(netStr).getInt("isleader");
            map.put("groupNum", groupNum);
            map.put("isLeader", isleader);
        } else {
            map.put("groupNum", 0);
            map.put("isLeader", -1);
        }
        return map;
    }

    /**
     * 请求班共群的群体信息
     *
     * @param userId
     * @param token
     */
    @Override
    public ArrayList<GroupUser> groupDetail(int userId, String token) throws Exception {
        HashMap<String, String> userParams = new HashMap<String, String>();
        userParams.put("userid", String.valueOf(userId));
        userParams.put("usertoken", token);

        String groupDetailUrl = UrlConstant.groupDetail_url;
        String netStr = HttpDataUtil.getJSONData(groupDetailUrl, userParams);
        JSONObject jo = new JSONObject(netStr);
        int status = jo.getInt("status");
        ArrayList<GroupUser> list = new ArrayList<GroupUser>();
        // Only status 0 fills the list. Any other status returns an empty list, never null.
        if (status == 0) {
            JSONArray groupdetail = new JSONObject(netStr).getJSONArray("groupdetail");
            JSONArray groupuser = new JSONObject(netStr).getJSONArray("groupuser");

            // Builds one GroupUser per entry of "groupuser". The four group-level values (id,
            // number, name, creation time) are copied from the first groupdetail entry into every
            // item, so a group with 3 members yields 3 items that share those values. An empty
            // groupuser array gives an empty list even on success.
            for (int i = 0; i < groupuser.length(); i++) {
                GroupUser gu = new GroupUser();
                gu.setId(groupdetail.getJSONObject(0).getInt("ScheduleGroupID"));
                gu.setNum(groupdetail.getJSONObject(0).getInt("ScheduleGroupNum"));
                gu.setName(groupdetail.getJSONObject(0).getString("ScheduleGroupName"));
                gu.setCreateTime(groupdetail.getJSONObject(0).getString("ScheduleGroupTime"));
                gu.setUserId(groupuser.getJSONObject(i).getInt("UserID"));
                gu.setUserPortrait(groupuser.getJSONObject(i).getString("UserImage"));
                gu.setUserName(groupuser.getJSONObject(i).getString("UserName"));
                gu.setJoinTime(groupuser.getJSONObject(i).getString("JoinTime"));
                gu.setIsLeader(groupuser.getJSONObject(i).getInt("IsGroupLeader"));
                list.add(gu);
            }
        }
        return list;
    }

    /**
     * 给班共群更改群名
     *
     * @param userId
     * @param token
     * @param groupId
     * @param groupName
     */
    @Override
    public int updateGroupName(int userId, String token, int groupId, String groupName) throws Exception {
        HashMap<String, String> userParams = new HashMap<String, String>();
        userParams.put("userid", String.valueOf(userId));
        userParams.put("usertoken", token);

        userParams.put("groupid", String.valueOf(groupId));
        userParams.put("groupname", groupName);

        // Returns the server's status code unchanged. This DAO does not interpret any value other
        // than 0.
        String updateGroupNameUrl = UrlConstant.UpdateGroupName_url;
        String netStr = HttpDataUtil.getJSONData(updateGroupNameUrl, userParams);
        JSONObject jo = new JSONObject(netStr);
        return jo.getInt("status");
    }

    /**
     * 群主踢人
     *
     * @param userId
     * @param token
     * @param groupId
     * @param membersId
     */
    @Override
    public int getOut(int userId, String token, int groupId, int membersId) throws Exception {
        HashMap<String, String> userParams = new HashMap<String, String>();
        userParams.put("userid", String.valueOf(userId));
        userParams.put("usertoken", token);

        // The group id is sent as "joingroupid" here and in leaveGroup, but as "groupid" in
        // updateGroupName and inviteMember2Http.
        userParams.put("joingroupid", String.valueOf(groupId));
        userParams.put("membersid", String.valueOf(membersId));

        String groupGetOutUrl = UrlConstant.groupGetOut_url;
        String netStr = HttpDataUtil.getJSONData(groupGetOutUrl, userParams);
        JSONObject jo = new JSONObject(netStr);
        return jo.getInt("status");
    }

    /**
     * 用户自己退出班共群
     *
     * @param userId
     * @param token
     * @param groupId
     * @param exitType
     */
    @Override
    public int leaveGroup(int userId, String token, int groupId, int exitType) throws Exception {
        HashMap<String, String> userParams = new HashMap<String, String>();
        userParams.put("userid", String.valueOf(userId));
        userParams.put("usertoken", token);

        userParams.put("joingroupid", String.valueOf(groupId));
        // exitType is passed through as text. Which values the server accepts is not decided here.
        userParams.put("exittype", String.valueOf(exitType));

        String leaveGroupUrl = UrlConstant.leaveGroup_url;
        String netStr = HttpDataUtil.getJSONData(leaveGroupUrl, userParams);
        JSONObject jo = new JSONObject(netStr);
        return jo.getInt("status");
    }

    /**
     * 创建班共群..
     *
     * @param userId
     * @param token
     * @param userName
     * @param groupName
     */
    @Override
    public String createGround2Http(int userId, String token, String userName,
                                    String groupName) throws Exception {
        HashMap<String, String> userParams = new HashMap<String, String>();
        userParams.put("userid", String.valueOf(userId));
        userParams.put("usertoken", token);

        // The creator's display name goes with the new group name. The raw reply is returned for
        // the caller to parse.
        userParams.put("username", userName);
        userParams.put("creategroupname", groupName);


        String groupCreateUrl = UrlConstant.groupCreat_url;
        return HttpDataUtil.getJSONData(groupCreateUrl, userParams);
    }

    /**
     * 加入班共群的网络请求
     *
     * @param userId
     * @param token
     * @param userName
     * @param groupNum
     */
    @Override
    public String addGround2Http(int userId, String token, String userName,
                                 String groupNum) throws Exception {
        HashMap<String, String> userParams = new HashMap<String, String>();
        userParams.put("userid", String.valueOf(userId));
        // The group is joined by its number, given as a string, not by its numeric id.
        userParams.put("username", userName);
        userParams.put("usertoken", token);
        userParams.put("joingroupnum", groupNum);

        String groupAddUrl = UrlConstant.groupAdd_url;
        return HttpDataUtil.getJSONData(groupAddUrl, userParams);
    }

    /**
     * 请求群信息
     *
     * @param userId
     * @param token
     * @param groupNum
     */
    @Override
    public String getGroundMsg2Http(int userId, String token,
                                    String groupNum) throws Exception {
        HashMap<String, String> userParams = new HashMap<String, String>();
        userParams.put("userid", String.valueOf(userId));
        userParams.put("usertoken", token);
        // Looks the group up by its number string. The reply is returned unparsed.
        userParams.put("groupnum", groupNum);

        String groupeMsgUrl = UrlConstant.groupmsg_url;
        return HttpDataUtil.getJSONData(groupeMsgUrl, userParams);
    }

    /**
     * 邀请成员
     *
     * @param userId
     * @param token
     * @param groupId
     * @param inviteUserId
     */
    @Override
    public String inviteMember2Http(int userId, String token, int groupId,
                                    String inviteUserId) throws Exception {
        HashMap<String, String> userParams = new HashMap<String, String>();
        userParams.put("userid", String.valueOf(userId));
        userParams.put("usertoken", token);
        userParams.put("groupid", String.valueOf(groupId));
        // inviteUserId is already a String and is put in the form as given.
        userParams.put("inviteuserid", inviteUserId);

        String inviteMemberUrl = UrlConstant.inviteJoinGroup_url;
        return HttpDataUtil.getJSONData(inviteMemberUrl, userParams);
    }

    /**
     * 移交
     *
     * @param userId
     * @param token
     * @param groupId
     * @param newUserId
     */
    @Override
    public String transfer2Http(int userId, String token, int groupId,
                                int newUserId) throws Exception {
        HashMap<String, String> userParams = new HashMap<String, String>();
        // The current owner is sent as oldid and the new owner as newid. This request has no
        // "userid" key at all.
        userParams.put("oldid", String.valueOf(userId));
        userParams.put("newid", String.valueOf(newUserId));
        userParams.put("usertoken", token);
        userParams.put("groupid", String.valueOf(groupId));

        String groupTransferUrl = UrlConstant.groupTransfer_url;
        return HttpDataUtil.getJSONData(groupTransferUrl, userParams);
    }

    /**
     * 签到用户操作
     *
     * @param userId
     * @param token
     */
    @Override
    public Map<String, Integer> signIn2Http(int userId, String token) throws Exception {
        HashMap<String, String> userParams = new HashMap<String, String>();
        userParams.put("userid", String.valueOf(userId));
        userParams.put("usertoken", token);

        String signInUrl = UrlConstant.signIn;
        String netStr = HttpDataUtil.getJSONData(signInUrl, userParams);
        // Both "status" and "data" must be integers in the reply, or getInt throws, even when
        // status is not 0. "data" is returned under the key "traffic". For example, a reply with
        // status 0 and data 5 gives {status=0, traffic=5}.
        int status = new JSONObject(netStr).getInt("status");
        int data = new JSONObject(netStr).getInt("data");
        Map<String, Integer> map = new HashMap<String, Integer>();
        map.put("status", status);
        map.put("traffic", data);
        return map;
    }

    /**
     * 用户判断当天有没签到过
     */
    @Override
    public int signInToday2Http(int userId, String token) throws Exception {
        HashMap<String, String> userParams = new HashMap<String, String>();
        userParams.put("userid", String.valueOf(userId));
        userParams.put("usertoken", token);

        String signTodayUrl = UrlConstant.signInToday;
        String netStr = HttpDataUtil.getJSONData(signTodayUrl, userParams);
        // Returns the raw status. Which values mean already signed in is decided by the server,
        // not here.
        return new JSONObject(netStr).getInt("status");
    }

    /**
     * 包括请求指定月份的签到情况和签到规则
     *
     * @param month
     */
    public SignIn getSign2Http(int userId, String token, String month) throws Exception {
        // Not marked as an interface override. The month string is sent under "usertime" exactly
        // as given.
        HashMap<String, String> userParams = new HashMap<String, String>();
        userParams.put("userid", String.valueOf(userId));
        userParams.put("usertoken", token);
        userParams.put("usertime", month);

        String signInMonthUrl = UrlConstant.signInMonth;
        String netStr = HttpDataUtil.getJSONData(signInMonthUrl, userParams);

        SignIn sign = new SignIn();
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
//		"0"表示成功
        if (netStr != null && netStr.length() > 0) {
            JSONObject json = new JSONObject(netStr);
            int status = json.getInt("status");
            if (status == 0) {
                JSONArray array = json.getJSONArray("data");
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = (JSONObject) array.get(i);
                        HashMap<String, String> map = new HashMap<String, String>();
                        // Keeps the first ten characters of SignTime, which is the yyyy-MM-dd part
                        // when the value starts with such a date. A value shorter than ten
                        // characters throws StringIndexOutOfBoundsException.
                        map.put("date", obj.getString("SignTime").substring(0, 10));
                        map.put("integral", obj.getString("SignFlow"));
                        list.add(map);
                    }

                }
                // The list is set even when "data" is empty, so a successful reply always gives a
                // non-null, possibly empty, list together with the "signrole" text.
                sign.setIntegral(list);
                sign.setRule(json.getString("signrole"));
            }
        }

        return sign;
    }

    /**
     * 积分列表
     */
    @Override
    public Integral getIntegral2Http(int userId, String token, String month) throws Exception {
        HashMap<String, String> userParams = new HashMap<String, String>();
        userParams.put("userid", String.valueOf(userId));
        userParams.put("usertoken", token);
        userParams.put("usertime", month);

        String signInIntegralUrl = UrlConstant.signInIntegral;
        String netStr = HttpDataUtil.getJSONData(signInIntegralUrl, userParams);

//		"0"表示成功
        if (netStr != null && netStr.length() > 0) {
            JSONObject json = new JSONObject(netStr);
            int status = json.getInt("status");
            if (status == 0) {
                Integral taglist = new Integral();
                // "monthdata" holds this month's sign-in and invite counts and the points earned
                // by each. "flowdata" holds the total, the amount spent and the remaining balance.
                // Every key must be present as an int, or getInt throws.
                JSONObject json_monthData = json.getJSONObject("monthdata");
                taglist.setSignInMonth(json_monthData.getInt("SiginMothNum"));
                taglist.setIntegral_signInMonth(json_monthData.getInt("SiginMothNumFlow"));
                taglist.setInviteMonth(json_monthData.getInt("InviteMothNum"));
                taglist.setIntegral_inviteMonth(json_monthData.getInt("InviteMothNumFlow"));
                JSONObject json_flowData = json.getJSONObject("flowdata");
                taglist.setIntegral_sum(json_flowData.getInt("SumFlow"));
                taglist.setIntegral_subtract(json_flowData.getInt("ConsumFlow"));
                taglist.setIntegral_remain(json_flowData.getInt("FlowData"));
                return taglist;
            }
        }
        return null;
    }

    /**
     * 增加积分
     */
    @Override
    public int plusIntegral2Http(int userId, String token, int type) throws Exception {
        HashMap<String, String> userParams = new HashMap<String, String>();
        userParams.put("userid", String.valueOf(userId));
        userParams.put("usertoken", token);
        userParams.put("type", String.valueOf(type));

        String plusIntegralUrl = UrlConstant.plusIntegral;
        String netStr = HttpDataUtil.getJSONData(plusIntegralUrl, userParams);

        //		"0"表示积分获得产生
        if (netStr != null && netStr.length() > 4) {
            JSONObject json = new JSONObject(netStr);
            int status = json.getInt("status");
            if (status == 0) {
                return json.getInt("integral");
            }
        }
        return 0;
    }

    /**
     * 用户通知认证状况
     */
    @Override
    public HashMap<String, String> getAttestation2Http(int userId, String token) throws Exception {

        HashMap<String, String> userParams = new HashMap<String, String>();
        userParams.put("userid", String.valueOf(userId));
        userParams.put("usertoken", token);

        String signInAttestationUrl = UrlConstant.signInAttestation;
        String netStr = HttpDataUtil.getJSONData(signInAttestationUrl, userParams);

        if (netStr != null && netStr.length() > 0) {
            JSONObject json = new JSONObject(netStr);
            int status = json.getInt("status");
            if (status == 0) {
                HashMap<String, String> map = new HashMap<String, String>();
                // The integer "data" field is stored as text, so 2 becomes "2".
                map.put("attestation", String.valueOf(json.getInt("data")));
                String code = json.getString("code");
                // getString throws if the reply has no "code" key. When the key exists, its value
                // is copied into the map as given.
                if (code == null) {
                    map.put("code", "");
                } else {
                    map.put("code", code);
                }
                return map;
            }

        }
        return null;
    }

    /**
     * 获取转发内容
     */
    @Override
    public String getShareMsg(int userId, String token) throws Exception {
        HashMap<String, String> userParams = new HashMap<String, String>();
        userParams.put("userid", String.valueOf(userId));
        userParams.put("usertoken", token);

        String shareMsgUrl = UrlConstant.shareMsg;
        String netStr = HttpDataUtil.getJSONData(shareMsgUrl, userParams);

        // Same more-than-4-characters rule as plusIntegral2Http. Returns the "data" string on
        // status 0, and null in every other case.
        if (netStr != null && netStr.length() > 4) {
            JSONObject json = new JSONObject(netStr);
            int status = json.getInt("status");
            if (status == 0) {
                return json.getString("data");
            }

        }
        return null;
    }

    /**
     * 从服务器获取转发内容的key和内容
     */
    public Map<String, String> getContent(int userId, String token) throws Exception {
        HashMap<String, String> userParams = new HashMap<String, String>();
        userParams.put("userid", String.valueOf(userId));
        userParams.put("usertoken", token);

        String contentUrl = UrlConstant.content;
        String netStr = HttpDataUtil.getJSONData(contentUrl, userParams);

        Map<String, String> map = new HashMap<String, String>();
//		"0"表示获得成功
        if (netStr.length() > 4) {
            JSONObject json = new JSONObject(netStr);
            int status = json.getInt("status");
            if (status == 0) {
                JSONObject data = json.getJSONObject("data");
                map.put("key", data.getString("key"));
                map.put("content", data.getString("value"));
            }
        }
        return map;
    }

    /**
     * user相关的操作：
     */


    /**
     * 向数据库添加用户
     *
     * @param
     */
    @Override
    public void addUser2Db(User user) {
        // Inserts a new row without checking for an existing one; update2dbById is the method that
        // checks first. It writes fewer columns than update2dbById: full name, webchat, sex,
        // address, job title, hospital, nomination status, showbatch, isidcard and isbank are left
        // out here.
        ContentValues values = new ContentValues();
        values.put("userId", user.getUserID());
        values.put("username", user.getUserName());
        values.put("password", user.getUserPwd());
        values.put("userheadImg", user.getUserImg());
        values.put("usernichen", user.getName());
        values.put("usertype", user.getUsertype());
        values.put("userdep", user.getUserdep());
        values.put("useremail", user.getUseremail());
        values.put("userinter", user.getUserinterest());
        values.put("attestation", user.getAttestation());
        values.put("invitationCode", user.getInvitationCode());
        values.put("vipmsg", user.getVipMsg());
        values.put("isVip", user.getIsvip());
        values.put("gradeNum", user.getGradeNum());
        values.put("rankTitle", user.getRankTitle());
        values.put("startNum", user.getStartNum());
        values.put("userSource", user.getUsersource());
        values.put("userphone", user.getUserPhone());
        values.put("birthday", user.getBirthday());

        db.insert("users", null, values);
    }

    /**
     * 获取所有的用户
     *
     * @throws Exception
     */
    @Override
    public List<User> getUsers() throws Exception {
        // Returns all stored users, newest first by the id column. Only the user name and the
        // password are filled in each User.
        Cursor cursor = db.rawQuery("SELECT * FROM users ORDER BY id DESC;",
                null);
        List<User> list = new ArrayList<User>();
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                int index;
                User user = new User();
                // The username column is read only when getColumnIndex finds it. The password
                // column is read without that check.
                index = cursor.getColumnIndex("username");
                if (index > -1) {
                    user.setUserName(cursor.getString(index));
                }
                user.setUserPwd(cursor
                        .getString(cursor.getColumnIndex("password")));
                list.add(user);
            }
        }
        // The cursor is closed after the loop, on both the empty and the filled path.
        db.closeCursor(cursor);
        return list;
    }

    /**
     * 判断用户是否存在
     *
     * @param
     */
    @Override
    public boolean isExist(String userName) throws Exception {
        // The column names and the values are passed to DBUtils.query as matching arrays. The
        // method returns true when at least one row matches the name, and closes the cursor before
        // returning.
        String[] columns = new String[]{"username"};
        String[] whereArgs = new String[]{userName};
        Cursor cursor = db.query("users", columns, whereArgs, null, null);
        boolean flag = cursor.getCount() > 0;
        db.closeCursor(cursor);
        return flag;
    }

    @Override
    public boolean isIdExist(String userID) throws Exception {
        // Same check as isExist, but on the userId column. The id is passed as text.
        String[] columns = new String[]{"userId"};
        String[] whereArgs = new String[]{userID};
        Cursor cursor = db.query("users", columns, whereArgs, null, null);
        boolean flag = cursor.getCount() > 0;
        db.closeCursor(cursor);
        return flag;
    }

    /**
     * 删除指定用户
     *
     * @param userName
     */
    @Override
    public boolean delete(String userName) throws Exception {
        // Queries first and issues the delete only if a row comes back, so the result says whether
        // a delete was sent. SQLite treats column names without regard to case, so "userName"
        // addresses the same column as "username".
        String[] columns = new String[]{"userName"};
        String[] whereArgs = new String[]{userName};
        Cursor cursor = db.query("users", columns, whereArgs, null, null);
        boolean flag = false;
        if (cursor.moveToFirst()) {
            db.delete("users", columns, whereArgs);
            flag = true;
        }
        db.closeCursor(cursor);

        return flag;
    }

    /**
     * 用户修改密码
     *
     * @param
     */
    @Override
    public void updatePas(User user) throws Exception {
        ContentValues values = new ContentValues();
        // Only the password column is written, for rows matched by user name. No count or result
        // is returned.
        values.put("password", user.getUserPwd());

        String[] columns = new String[]{"userName"};
        String[] whereArgs = new String[]{user.getUserName()};
        db.update("users", values, columns, whereArgs);
    }

    /**
     * 修改指定用户数据
     *
     * @param
     */
    @Override
    public void update2dbById(User user) throws Exception {
        // Matches by name first and by id only if no name matches. When both would match, the row
        // is chosen by name. When neither matches, the user is inserted through addUser2Db.
        // Example: name absent and id 7 present updates the row where userId is 7.
        boolean byName = isExist(user.getUserName());
        if (byName || isIdExist(String.valueOf(user.getUserID()))) {
            ContentValues values = new ContentValues();
            values.put("userId", user.getUserID());
            values.put("userheadImg", user.getUserImg());
            values.put("usernichen", user.getName());
            values.put("userfullname", user.getFullName());
            values.put("usertype", user.getUsertype());
            values.put("userdep", user.getUserdep());
            values.put("useremail", user.getUseremail());
            values.put("userphone", user.getUserPhone());
            values.put("userwebChat", user.getUserweixin());
            values.put("userinter", user.getUserinterest());
            values.put("attestation", user.getAttestation());

            // The same nomination status is written to both nomination columns. getUser and
            // getUserById read it back from nominationStatus2.
            values.put("nominationStatus", user.getNominationStatus());
            values.put("nominationStatus2", user.getNominationStatus());
            values.put("invitationCode", user.getInvitationCode());
            values.put("sex", user.getSex());
            values.put("address", user.getAddress());
            values.put("jobtitle", user.getJobTitle());
            values.put("hospitalname", user.getHospitalName());
            values.put("vipmsg", user.getVipMsg());
            values.put("isVip", user.getIsvip());
            values.put("showbatch", user.getShowbatch());
            values.put("gradeNum", user.getGradeNum());
            values.put("rankTitle", user.getRankTitle());
            values.put("startNum", user.getStartNum());
            values.put("userSource", user.getUsersource());
            values.put("birthday", user.getBirthday());
            values.put("isidcard", user.getIsIdCard());
            values.put("isbank", user.getIsBank());
            // The where column and value follow the branch that matched: the user name when byName
            // is true, otherwise the id as text. Username and password are not in the values, so
            // stored ones are kept.
            String[] columns = byName ? new String[]{"username"} : new String[]{"userId"};
            String[] whereArgs = new String[]{byName ? String.valueOf(user.getUserName()) : String.valueOf(user.getUserID())};
            db.update("users", values, columns, whereArgs);
        } else {
            addUser2Db(user);
        }


    }

    /**
     * 获取指定用户的所有信息
     *
     * @param userName
     */
    @Override
    public User getUser(String userName) throws Exception {
        String[] columns = new String[]{"username"};
        String[] whereArgs = new String[]{userName};
        Cursor cursor = db.query("users", columns, whereArgs, null, null);
        User user = null;
        // Returns null when no row matches. If several rows match, each pass overwrites user, so
        // the last row read is returned.
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                user = new User();
                // Every column here is read without checking getColumnIndex for -1, so the users
                // table must contain all of them or the read fails.
                user.setUserID(cursor.getInt(cursor.getColumnIndex("userId")));
                user.setUserName(cursor.getString(cursor
                        .getColumnIndex("username")));
                user.setUserPwd(cursor
                        .getString(cursor.getColumnIndex("password")));
                user.setUserImg(cursor.getString(cursor
                        .getColumnIndex("userheadImg")));
                user.setName(cursor.getString(cursor
                        .getColumnIndex("usernichen")));
                user.setFullName(cursor.getString(cursor.getColumnIndex("userfullname")));
                user.setUsertype(cursor.getInt(cursor
                        .getColumnIndex("usertype")));
                user.setUserdep(cursor.getString(cursor
                        .getColumnIndex("userdep")));
                user.setUseremail(cursor.getString(cursor
                        .getColumnIndex("useremail")));
                user.setUserPhone(cursor.getString(cursor.getColumnIndex("userphone")));
                user.setUserweixin(cursor.getString(cursor.getColumnIndex("userwebChat")));
                user.setUserinterest(cursor.getString(cursor
                        .getColumnIndex("userinter")));
                user.setAttestation(cursor.getInt(cursor
                        .getColumnIndex("attestation")));

                // The nomination status comes from nominationStatus2, one of the two columns
                // update2dbById fills with the same value.
                user.setNominationStatus(cursor.getString(cursor.getColumnIndex("nominationStatus2")));
                user.setInvitationCode(cursor.getString(cursor.getColumnIndex("invitationCode")));
                user.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
                user.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                user.setJobTitle(cursor.getString(cursor.getColumnIndex("jobtitle")));
                user.setHospitalName(cursor.getString(cursor.getColumnIndex("hospitalname")));
                user.setVipMsg(cursor.getString(cursor.getColumnIndex("vipmsg")));
                user.setIsvip(cursor.getInt(cursor.getColumnIndex("isVip")));
                user.setShowbatch(cursor.getInt(cursor.getColumnIndex("showbatch")));
                user.setGradeNum(cursor.getString(cursor
                        .getColumnIndex("gradeNum")));
                user.setRankTitle(cursor.getString(cursor
                        .getColumnIndex("rankTitle")));
                user.setStartNum(cursor.getString(cursor
                        .getColumnIndex("startNum")));
                user.setUsersource(cursor.getString(cursor
                        .getColumnIndex("userSource")));
                user.setmBirthday(cursor.getString(cursor.getColumnIndex("birthday")));
                user.setIsIdCard(cursor.getString(cursor.getColumnIndex("isidcard")));
                user.setIsBank(cursor.getString(cursor.getColumnIndex("isbank")));

            }
        }
        db.closeCursor(cursor);
        return user;
    }

    @Override
    public User getUserById(int id) throws Exception {
        String[] columns = new String[]{"userId"};
        String[] whereArgs = new String[]{String.valueOf(id)};
        Cursor cursor = db.query("users", columns, whereArgs, null, null);
        User user = null;
        // Same mapping as getUser, but keyed on userId. The id field is set from the argument
        // rather than read from the row, and null is returned when nothing matches.
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                user = new User();
                user.setUserID(id);
                user.setUserName(cursor.getString(cursor
                        .getColumnIndex("username")));
                user.setUserPwd(cursor
                        .getString(cursor.getColumnIndex("password")));
                user.setUserImg(cursor.getString(cursor
                        .getColumnIndex("userheadImg")));
                user.setName(cursor.getString(cursor
                        .getColumnIndex("usernichen")));
                user.setFullName(cursor.getString(cursor.getColumnIndex("userfullname")));
                user.setUsertype(cursor.getInt(cursor
                        .getColumnIndex("usertype")));
                user.setUserdep(cursor.getString(cursor
                        .getColumnIndex("userdep")));
                user.setUseremail(cursor.getString(cursor
                        .getColumnIndex("useremail")));
                user.setUserPhone(cursor.getString(cursor.getColumnIndex("userphone")));
                user.setUserweixin(cursor.getString(cursor.getColumnIndex("userwebChat")));
                user.setUserinterest(cursor.getString(cursor
                        .getColumnIndex("userinter")));
                user.setAttestation(cursor.getInt(cursor
                        .getColumnIndex("attestation")));

                user.setNominationStatus(cursor.getString(cursor.getColumnIndex("nominationStatus2")));
                user.setInvitationCode(cursor.getString(cursor.getColumnIndex("invitationCode")));
                user.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
                user.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                user.setJobTitle(cursor.getString(cursor.getColumnIndex("jobtitle")));
                user.setHospitalName(cursor.getString(cursor.getColumnIndex("hospitalname")));
                user.setVipMsg(cursor.getString(cursor.getColumnIndex("vipmsg")));
                user.setIsvip(cursor.getInt(cursor.getColumnIndex("isVip")));
                user.setShowbatch(cursor.getInt(cursor.getColumnIndex("showbatch")));
                user.setGradeNum(cursor.getString(cursor
                        .getColumnIndex("gradeNum")));
                user.setRankTitle(cursor.getString(cursor
                        .getColumnIndex("rankTitle")));
                user.setStartNum(cursor.getString(cursor
                        .getColumnIndex("startNum")));
                user.setUsersource(cursor.getString(cursor
                        .getColumnIndex("userSource")));
                user.setmBirthday(cursor.getString(cursor.getColumnIndex("birthday")));
                user.setIsIdCard(cursor.getString(cursor.getColumnIndex("isidcard")));
                user.setIsBank(cursor.getString(cursor.getColumnIndex("isbank")));

            }
        }
        db.closeCursor(cursor);
        return user;
    }

    /**
     * groupUser相关操作：
     */


    /**
     * 插入班共群的用户信息
     * @param gusers
     * @throws Exception
     */
    @Override
    public void insertGroupUser(ArrayList<GroupUser> gusers) throws Exception {
        // Inserts one scheduleGroup row per GroupUser in list order. Nothing here checks for rows
        // already stored. The creation time goes to the column spelled "greateTime", which
        // getGroupUsers reads back.
        for (int i = 0; i < gusers.size(); i++) {
            GroupUser group = gusers.get(i);
            ContentValues values = new ContentValues();
            values.put("groupId", group.getId());
            values.put("num", group.getNum());
            values.put("name", group.getName());
            values.put("greateTime", group.getCreateTime());
            values.put("userId", group.getUserId());
            values.put("userPortrait", group.getUserPortrait());
            values.put("userName", group.getUserName());
            values.put("joinTime", group.getJoinTime());
            values.put("isLeader", group.getIsLeader());

            db.insert("scheduleGroup", null, values);
        }
    }

    @Override
    public void deleteGroupUser(int groupNum, int userid) throws Exception {
        String[] columns = null;
        String[] whereArgs = null;
        // A userid of -1 deletes every row with the given group number; any other id deletes only
        // that member's rows. Example: (1001, 5) matches num 1001 and userId 5, while (1001, -1)
        // matches num 1001 only.
        if (userid != -1) {
            columns = new String[]{"num", "userId"};
            whereArgs = new String[]{String.valueOf(groupNum), String.valueOf(userid)};
        } else {
            columns = new String[]{"num"};
            whereArgs = new String[]{String.valueOf(groupNum)};
        }
        db.delete("scheduleGroup", columns, whereArgs);
    }


    @Override
    public ArrayList<GroupUser> getGroupUsers(int groupNum) throws Exception {
        // Returns every stored member of one group number, in the order the query yields, or an
        // empty list when none are stored.
        ArrayList<GroupUser> guses = new ArrayList<>();
        String[] columns = new String[]{"num"};
        String[] whereArgs = new String[]{String.valueOf(groupNum)};
        Cursor cursor = db.query("scheduleGroup", columns, whereArgs, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                GroupUser group = new GroupUser();
                group.setId(cursor.getInt(cursor.getColumnIndex("groupId")));
                group.setNum(cursor.getInt(cursor.getColumnIndex("num")));
                group.setName(cursor.getString(cursor.getColumnIndex("name")));
                group.setCreateTime(cursor.getString(cursor.getColumnIndex("greateTime")));

                group.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));
                group.setUserPortrait(cursor.getString(cursor.getColumnIndex("userPortrait")));
                group.setUserName(cursor.getString(cursor.getColumnIndex("userName")));
                group.setJoinTime(cursor.getString(cursor.getColumnIndex("joinTime")));
                group.setIsLeader(cursor.getInt(cursor.getColumnIndex("isLeader")));

                guses.add(group);
            }
        }

        db.closeCursor(cursor);
        return guses;
    }

    /**
     * 找回密码
     *
     * @param phone
     * @param userPwd
     * @param type
     */
    @Override
    public int findPassword(String phone, String userPwd, String type) throws Exception {
        // The type argument is sent under the "usermail" key. The status code is returned
        // unchanged.
        HashMap<String, String> userParams = new HashMap<String, String>();
        userParams.put("userphone", phone);
        userParams.put("newpwd", userPwd);
        userParams.put("usermail", type);
        String url = UrlConstant.editpwdbyphone_url;
        String netStr = HttpDataUtil.getJSONData(url, userParams);
        return new JSONObject(netStr).getInt("status");
    }

    @Override
    public String getEmailCode(String userName, String email) throws Exception {
        HashMap<String, String> userParams = new HashMap<String, String>();
        userParams.put("username", userName);
        userParams.put("useremail", email);
        String url = UrlConstant.checkemailanduser_url;
        String netStr = HttpDataUtil.getJSONData(url, userParams);
        JSONObject jo = new JSONObject(netStr);
        // Returns the "verificode" text on status 0, and the string "-1" for any other status, so
        // callers compare against "-1" rather than null.
        if (jo.getInt("status") == 0) {
            return jo.getString("verificode");
        } else {
            return "-1";
        }
    }

    @Override
    public String getVerificationCode(String phone) throws Exception {
        HashMap<String, String> userParams = new HashMap<String, String>();
        userParams.put("userphone", phone);
        String getVerificationCodeUrl = UrlConstant.getVerificationCode_url;
        return HttpDataUtil.getJSONData(getVerificationCodeUrl, userParams);
    }

    /**
     * 新版获取验证码接口
     *
     * @param phone
     * @return
     * @throws Exception
     */
    @Override
    public String getVerificationCode2(String phone, String suffix, String phoneKey, String typeKey) throws Exception {
        // Builds a JSON object whose key names come from the caller: the phone under phoneKey and
        // 0 under typeKey. The whole JSON text is encrypted by AesecbUtil.Encrypt and sent as the
        // single "data" parameter.
        JSONObject jo = new JSONObject();
        jo.put(phoneKey, phone);
        jo.put(typeKey, 0);

        String data = AesecbUtil.Encrypt(jo.toString());

        HashMap<String, String> userParams = new HashMap<String, String>();
        userParams.put("data", data);

        // The endpoint is the base URL, then the suffix, then "?". For a suffix "send", the URL
        // ends in "send?".
        String url = UrlConstant.getVerificationCode2_url + suffix + "?";
        return HttpDataUtil.getJSONData(url, userParams);
    }

    @Override
    public String getVerificationCodeForDend(String phone, String suffix, String phoneKey, String typeKey) throws Exception {
        // Same encrypted payload as getVerificationCode2. The suffix argument is not used, and no
        // "?" is appended to the URL.
        JSONObject jo = new JSONObject();
        jo.put(phoneKey, phone);
        jo.put(typeKey, 0);
        String data = AesecbUtil.Encrypt(jo.toString());
        HashMap<String, String> userParams = new HashMap<String, String>();
        userParams.put("data", data);
        String getVerificationCodeUrl = UrlConstant.getVerificationCodeForDend_url;
        return HttpDataUtil.getJSONData(getVerificationCodeUrl, userParams);
    }

    @Override
    public String getVerificationCode3(String phone, String suffix, String phoneKey, String typeKey) throws Exception {
        JSONObject jo = new JSONObject();
        jo.put(phoneKey, phone);
        jo.put(typeKey, 0);

        String data = AesecbUtil.Encrypt(jo.toString());

        HashMap<String, String> userParams = new HashMap<String, String>();
        userParams.put("data", data);

        // Also ignores suffix, but appends "?" to its own base URL as getVerificationCode2 does.
        String url = UrlConstant.getVerificationCode3_url + "?";
        return HttpDataUtil.getJSONData(url, userParams);
    }

    /**
     * 语音验证码
     */
    @Override
    public String getVoiceVerify(String phone) throws Exception {
        // Sends the plain phone number without encryption, like getVerificationCode, to the voice
        // endpoint.
        HashMap<String, String> userParams = new HashMap<String, String>();
        userParams.put("userphone", phone);
        String getVerificationCodeUrl = UrlConstant.getVoiceVerify_url;
        return HttpDataUtil.getJSONData(getVerificationCodeUrl, userParams);
    }


    /**
     * 数据库操作：省份
     *
     * @param province
     * @throws Exception
     */
    @Override
    public void insertProvince2db(Province province) throws Exception {
        // Stores one province as an (id, name) row. Nothing here checks for an existing row with
        // the same id.
        ContentValues values = new ContentValues();
        values.put("ProvinceID", province.getId());
        values.put("ProvinceName", province.getName());
        db.insert("province", null, values);
    }

    /**
     * 数据库操作：市区
     *
     * @param city
     * @throws Exception
     */
    @Override
    public void insertCity2db(City city) throws Exception {
        // Stores one city together with the id of its province, which selectCities2db filters on.
        ContentValues values = new ContentValues();
        values.put("CityID", city.getId());
        values.put("CityName", city.getName());
        values.put("ProvinceID", city.getProvinceId());
        db.insert("city", null, values);
    }

    @Override
    public void deleteProvinces2db() throws Exception {
        // Passing null column and value arrays clears the whole province table. The city,
        // department and address delete methods work the same way.
        db.delete("province", null, null);
    }

    @Override
    public void deleteCities2db() throws Exception {
        db.delete("city", null, null);
    }

    @Override
    public ArrayList<Province> selectProvinces2db() throws Exception {
        ArrayList<Province> provinces = new ArrayList<Province>();
        // Returns every stored province, newest first by the id column.
        String orderBy = "id desc";
        Cursor cursor = db.query("province", null, null, null, orderBy);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                Province province = new Province();
                province.setId(cursor.getInt(cursor.getColumnIndex("ProvinceID")));
                province.setName(cursor.getString(cursor.getColumnIndex("ProvinceName")));
                provinces.add(province);
            }
        }
        db.closeCursor(cursor);
        return provinces;
    }

    @Override
    public ArrayList<City> selectCities2db(int provinceId) throws Exception {
        ArrayList<City> cites = new ArrayList<City>();
        String[] columns = new String[]{"ProvinceID"};
        String[] whereArgs = new String[]{String.valueOf(provinceId)};
        // Returns only the cities whose ProvinceID matches, newest first. Unknown ids give an
        // empty list.
        Cursor cursor = db.query("city", columns, whereArgs, null, "id desc");
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                City city = new City();
                city.setId(cursor.getInt(cursor.getColumnIndex("CityID")));
                city.setName(cursor.getString(cursor.getColumnIndex("CityName")));
                city.setProvinceId(cursor.getInt(cursor.getColumnIndex("ProvinceID")));
                cites.add(city);
            }
        }
        db.closeCursor(cursor);
        return cites;
    }

    @Override
    public ArrayList<ProvinceCity> getProvinceCitys2http(int userId, String token) throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", String.valueOf(userId));
        params.put("usertoken", token);

        String urlPath = UrlConstant.getProvinceCities_url;
        String jsonStr = HttpDataUtil.getJSONData(urlPath, params);

        ArrayList<ProvinceCity> provinceCites = new ArrayList<ProvinceCity>();
        JSONObject objData = new JSONObject(jsonStr);
        int status = objData.getInt("status");
        // Only status 0 is parsed; any other status returns an empty list. Each entry's "cityid"
        // and "cityname" become a Province. Its nested "area" entries, with "areaid" and
        // "areaname", become City objects whose province id is the parent's cityid. Example:
        // {cityid:3, area:[{areaid:31},{areaid:32}]} yields one ProvinceCity with two cities, both
        // with province id 3.
        if (status == 0) {
            JSONArray array = objData.getJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    // opt returns the element as an Object, so it is cast to JSONObject. A
                    // non-object element makes the cast throw ClassCastException.
                    JSONObject obj = (JSONObject) array.opt(i);
                    Province province = new Province();
                    province.setId(obj.getInt("cityid"));
                    province.setName(obj.getString("cityname"));

                    JSONArray cArray = obj.getJSONArray("area");
                    ArrayList<City> cities = new ArrayList<City>();
                    for (int c = 0; c < cArray.length(); c++) {
                        JSONObject cObj = (JSONObject) cArray.opt(c);
                        City city = new City();
                        city.setId(cObj.getInt("areaid"));
                        city.setName(cObj.getString("areaname"));
                        city.setProvinceId(obj.getInt("cityid"));
                        cities.add(city);
                    }
                    ProvinceCity pc = new ProvinceCity();
                    pc.setProvince(province);
                    pc.setCities(cities);

                    provinceCites.add(pc);
                }
            }
        }
        return provinceCites;
    }

    /**
     * 数据库操作：科室
     *
     * @param departments
     * @throws Exception
     */
    @Override
    public void insertDepartment2db(Department departments) throws Exception {
        ContentValues values = new ContentValues();
        values.put("DepartmentName", departments.getDepartmentName());
        db.insert("department", null, values);
    }

    @Override
    public void deleteDepartments2db() throws Exception {
        db.delete("department", null, null);
    }

    @Override
    public ArrayList<Department> selectDepartments2db() throws Exception {
        ArrayList<Department> deps = new ArrayList<Department>();
        // Returns every stored department with no ordering requested, so the order is whatever the
        // query yields.
        Cursor cursor = db.query("department", null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                Department dep = new Department();
                dep.setDepartmentName(cursor.getString(cursor.getColumnIndex("DepartmentName")));
                deps.add(dep);
            }
        }
        db.closeCursor(cursor);
        return deps;
    }

    @Override
    public ArrayList<Department> getDepartments2http(int userId, String token) throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", String.valueOf(userId));
        params.put("usertoken", token);

        String urlPath = UrlConstant.getDepartments_url;
        String jsonStr = HttpDataUtil.getJSONData(urlPath, params);


        ArrayList<Department> depList = new ArrayList<Department>();
        // Only the parsing sits inside the try. A failure of getJSONData itself still propagates,
        // while any parse exception is printed and the partial list is kept.
        try {
            JSONObject job = new JSONObject(jsonStr);
            int status = job.getInt("status");
            if (status == 0) {
                JSONObject data = job.getJSONObject("data");
                if (data != null) {
                    JSONArray array = data.getJSONArray("depname");

                    for (int i = 0; i < array.length(); i++) {
                        // Names containing the literal text 其他 are skipped, so they never reach
                        // the list.
                        if (array.opt(i).toString().contains("其他")) {
                        } else {
                            Department dep = new Department();
                            dep.setDepartmentName(array.opt(i).toString());
                            depList.add(dep);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block always puts a fixed placeholder entry at index 0, even after a
            // parse failure, so the list is never empty. Example: a reply with two department
            // names gives three items, the placeholder first.
            Department department = new Department();
            department.setDepartmentName("填写我的科室");
            depList.add(0, department);
        }
        return depList;
    }

    /**
     * 数据库操作：地区
     *
     * @param address
     * @throws Exception
     */
    @Override
    public void insertAddress2db(Address address) throws Exception {
        ContentValues values = new ContentValues();
        values.put("AddressName", address.getName());
        values.put("Type", address.getType());
        values.put("ProvinceCityID", address.getProvinceCityId());
        db.insert("address", null, values);
    }

    @Override
    public void deleteAddresses2db() throws Exception {
        db.delete("address", null, null);
    }

    @Override
    public ArrayList<Address> selectAddresses2db(int type, int provinceCityId) throws Exception {
        ArrayList<Address> addresss = new ArrayList<Address>();
        String[] columns = new String[]{"Type", "ProvinceCityID"};
        String[] whereArgs = new String[]{String.valueOf(type), String.valueOf(provinceCityId)};
        Cursor cursor = db.query("address", columns, whereArgs, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                Address address = new Address();
                address.setName(cursor.getString(cursor.getColumnIndex("AddressName")));
                address.setType(cursor.getInt(cursor.getColumnIndex("Type")));
                address.setProvinceCityId(cursor.getInt(cursor.getColumnIndex("ProvinceCityID")));
                addresss.add(address);
            }
        }
        db.closeCursor(cursor);
        return addresss;
    }

    @Override
    public ArrayList<Address> getAddresses2http(int userId, String token, int dataType, int cityId) throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", String.valueOf(userId));
        params.put("usertoken", token);
        params.put("datatype", String.valueOf(dataType));

        params.put("cityid", String.valueOf(cityId));

        String urlPath = UrlConstant.getAddresses_url;
        String jsonStr = HttpDataUtil.getJSONData(urlPath, params);

        ArrayList<Address> addresses = new ArrayList<Address>();
        try {
            // Same structure as getDepartments2http: parse errors are printed and swallowed, and
            // names read from the "HospitalName" array that contain 其他 are skipped. Each address
            // gets the requested dataType and cityId.
            JSONObject obj = new JSONObject(jsonStr);
            int status = obj.getInt("status");
            if (status == 0) {
                JSONObject data = obj.getJSONObject("data");
                if (data != null) {
                    JSONArray array = data.getJSONArray("HospitalName");
                    for (int i = 0; i < array.length(); i++) {
                        if (array.opt(i).toString().contains("其他")) {
                        } else {
                            Address address = new Address();
                            address.setName(array.opt(i).toString());
                            address.setType(dataType);
                            address.setProvinceCityId(cityId);
                            addresses.add(address);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Address address = new Address();
            // dataType 0 selects the first placeholder label and any other value selects the
            // second. The entry is inserted at index 0 in every case.
            address.setName(dataType == 0 ? "填写我的医院/单位" : "填写我的学校");
            address.setType(dataType);
            address.setProvinceCityId(cityId);
            addresses.add(0, address);
        }
        return addresses;
    }

    /**
     * Not marked as an interface override. On status 0 each element of "data" is turned to text
     * and parsed as an int, so ["2", 5] gives [2, 5]. A non-numeric element throws
     * NumberFormatException, and a non-zero status returns an empty list.
     */
    public ArrayList<Integer> isUpdate(int userId, String token) throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", String.valueOf(userId));
        params.put("usertoken", token);

        String urlPath = UrlConstant.getIsUpdate_url;
        String jsonStr = HttpDataUtil.getJSONData(urlPath, params);

        ArrayList<Integer> typeId = new ArrayList<Integer>();
        JSONObject obj = new JSONObject(jsonStr);
        int status = obj.getInt("status");
        if (status == 0) {
            JSONArray data = obj.getJSONArray("data");
            if (data != null) {
                for (int i = 0; i < data.length(); i++) {
                    typeId.add(Integer.parseInt(data.opt(i).toString()));
                }
            }
        }
        return typeId;
    }
}
