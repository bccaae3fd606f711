/*
 * Declares the user-account contract: local user-table lookups and updates, login and
 * registration, verification codes by SMS, voice or email, profile and settings sync, sign-in and
 * points, and discussion-group management. Network-facing methods mostly take a doctorId with a
 * token, and some also take a caller-supplied Context or SharedPreferenceUtil. The five
 * verification-code methods declare no checked exception, so they report back through an int
 * return or, for getVerificationCodeForDend, an SMSUtils.SMSListener callback. Every other method
 * declares throws Exception and leaves failure handling to the caller.
 */
package com.solvezo.zhenlipai.business;

import android.content.Context;

import com.solvezo.zhenlipai.activity.home.excellent.bean.ExcellentCaseUploadParam;
import com.solvezo.zhenlipai.common.entites.Address;
import com.solvezo.zhenlipai.common.entites.Department;
import com.solvezo.zhenlipai.common.entites.GroupUser;
import com.solvezo.zhenlipai.common.entites.Integral;
import com.solvezo.zhenlipai.common.entites.LogOutBean;
import com.solvezo.zhenlipai.common.entites.ProvinceCity;
import com.solvezo.zhenlipai.common.entites.RegistInfo;
import com.solvezo.zhenlipai.common.entites.SignIn;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.entites.UserPrefectMsg;
import com.solvezo.zhenlipai.common.utils.common.SMSUtils;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Local user-table methods identify a user in three ways: by name (isExist, getUser), by a String
 * id (isIdExist, delete) or by an int doctorId (getUserById). update2dbById receives only a User,
 * so the id it updates by must travel on that object. Network return types vary: many return an
 * int, signIn2Http and isJoinGroup return Integer maps, getContent, getAttestation2Http and
 * UperfectUserMessage2HttpMessage return String maps, and charts2Http returns an org.json
 * JSONObject. Registration has an int form (registerCommonRequest2Http) and a RegistInfo form
 * (registerRequest2Http).
 */
public interface UserBusiness {

    /**
     * 判断某个用户是否存在
     */
    public boolean isExist(String name) throws Exception;

    /**
     * 根据用户id判断用户是否存在
     */
    public boolean isIdExist(String id) throws Exception;

    /**
     * 根据用户名获取用户
     */
    public User getUser(String name) throws Exception;

    /**
     * 获取用户表中的所有数据
     */
    public List<User> getUsers() throws Exception;

    /**
     * 添加一个用户
     */
    public void add(User user) throws Exception;

    /**
     * 根据用户id查询用户
     */
    public User getUserById(int doctorId) throws Exception;

    /**
     * 根据用户id更新用户
     */
    public void update2dbById(User user) throws Exception;

    /**
     * 通过用户id删除用户
     */
    public boolean delete(String id) throws Exception;

    /**
     * 修改密码
     *
     * @param user
     */
    public void updatePas(User user) throws Exception;

    /**
     * 登陆从网络获取状态
     */
    public User loginRequest2HttpBus(Context mContext, String account, String password,
                                     int isdoctor) throws Exception;

    /**
     * 重设密码
     *
     * @param phone
     * @param code
     * @param password
     * @return
     * @throws Exception
     */
    public int findPassword(String phone, String code, String password) throws Exception;

    /**
     * 发送邮件验证码
     *
     * @param email
     * @param token
     * @return
     */
    public String getEmailCode(String email, String token) throws Exception;


    /**
     * 发送验证码
     *
     * @param phone
     * @param preferenceUtil
     */
    public int getVerificationCode(String phone, SharedPreferenceUtil preferenceUtil);

    /**
     * 发送验证码：用于修改密码
     *
     * @param phone
     * @param token
     * @param enterpriseId
     * @param type
     * @param preferenceUtil
     */
    public int getVerificationCode2(String phone, String token, String enterpriseId, String type, SharedPreferenceUtil preferenceUtil);

    /**
     * 语音验证
     *
     * @param phone
     * @param preferenceUtil
     */
    public int getVoiceVerify(String phone, SharedPreferenceUtil preferenceUtil);

    /**
     * 发送验证码：用于修改密码
     *
     * @param phone
     * @param token
     * @param enterpriseId
     * @param type
     * @param preferenceUtil
     */
    public int getVerificationCode3(String phone, String token, String enterpriseId, String type,
                                    SharedPreferenceUtil preferenceUtil);

    /**
     * ********************************************************************************************
     * ********************************************************************************************
     * *********注册验证 subType(1,2,3)** **
     * (1:注册前对手机号码验证,2:注册前对手机号码验证验证成功后发送,3:激活邮箱时重新发送短信给对应邮箱的手机号)**************************
     * **********************************************************************************************
     * ***************
     */
    public int regVerificationRequest2Http(int subType, String phone) throws Exception;

    /**
     * *************************************************** *****************获取用户信息**
     * **************************
     */

    public User getPrefectMessage(int doctorId, String token, int type, int version, Context cxt) throws Exception;

    /**
     * getPrefectMessage without a context.
     */
    public User getPrefectMsessage(int doctorId, String token, int type, int version) throws Exception;


    /**
     * 注册
     */
    public RegistInfo registerRequest2Http(User user) throws Exception;

    /**
     * 普通注册
     */
    public int registerCommonRequest2Http(User user, SharedPreferenceUtil spu) throws Exception;

    /**
     * 发送验证码
     *
     * @param phone
     * @param code
     * @param type
     * @param version
     * @param preferenceUtil
     * @param mListener
     */
    public void getVerificationCodeForDend(String phone, String code, String type, String version,
                                           SharedPreferenceUtil preferenceUtil, SMSUtils.SMSListener mListener);

    /**
     * 获取省市区街道信息
     *
     * @throws Exception
     */
    public ArrayList<Address> getAddresses(int doctorId, String token, int pcode, int grade)
            throws Exception;

    /**
     * 获取省市信息
     */
    public ArrayList<ProvinceCity> getProvinceCities(int doctorId, String token) throws Exception;

    /**
     * 获取科室信息
     */
    public ArrayList<Department> getDepartments(int doctorId, String token) throws Exception;

    /**
     * 修改账号
     *
     * @throws Exception
     */
    public int modifiyPwd(int doctorId, String token, String pwd, int oldPwd) throws Exception;


    // ******************优质病例上传token******************
    public String upToken(int doctorId, String token, ExcellentCaseUploadParam excellentCaseUploadParam)
            throws Exception;

    /**
     * 普通病例上传token: upToken without an excellent-case parameter.
     */
    public String upToken(int doctorId, String token) throws Exception;

    /**
     * ********************************************************************************************
     * ***************** 账户设置
     * ********************************************************************************************
     * ***************
     */
    /**
     * 获取共享数据
     */
    public String getShareMsg(int type, String shareId) throws Exception;

    /**
     * 获取分享内容相关 type 类型(对应文档分享参数 0惊喜一下、1给谁、2炫康炫宝、3共鸣同道、4打造一个自己喜欢的医学圈、5注销账号、6新手得工分、7注册得工分)
     */
    public Map<String, String> getContent(int type, String phone) throws Exception;

    /**
     * 本地保存类型(追问设置2 11 压缩设置 22 网络设置 33 消息免打扰 4)
     */
    public void isUpdate(int doctorId, String token) throws Exception;

    /**
     * ********************************************************************************************
     * ********************************************************************************************
     * **************************************************************************************
     * **********************用户设置*******************************************************
     * syncType(1:隐私设置跟用户相关,2:更新用户信息)
     * **********************************************************************************************
     * *******************************************
     *
     * @throws Exception
     */
    public int UperfectUserMessage2Http(UserPrefectMsg msg, Context context) throws Exception;

    /**
     * UperfectUserMessage2Http with the application context.
     */
    public int UperfectUserMessage2Http(UserPrefectMsg msg) throws Exception;

    /**
     * Takes the same UserPrefectMsg and Context as UperfectUserMessage2Http. It returns a map of
     * string pairs instead of a single int, so a caller that needs more than one value back from
     * the update uses this variant.
     */
    public Map<String, String> UperfectUserMessage2HttpMessage(UserPrefectMsg msg, Context context)
            throws Exception;

    /**
     * Takes only a UserPrefectMsg, with no Context, and returns an int like
     * UperfectUserMessage2Http. It declares throws Exception, so a failed call reaches the caller
     * as an exception rather than through the return value.
     */
    public int UperfectUserMoto2Http(UserPrefectMsg msg) throws Exception;

    /**
     * 关闭软件
     *
     * @param mContext
     * @param doctorId
     * @return
     * @throws Exception
     */
    public int exitRequest2HttpBus(Context mContext, int doctorId) throws Exception;

    /**
     * 注销账号 resultCode 1061:退出成功,resultCode 1:失败
     */
    public LogOutBean logOutRequest2HttpBus(Context mContext, int doctorId, String token)
            throws Exception;

    /**
     * 上传设备信息
     */
    public int upDeviceInfo2HttpBus(Context mContext, int doctorId, String token) throws Exception;

    /**
     * 用户反馈
     */
    public int feedBack2Http(int doctorId, String token, String content, String userInfo)
            throws Exception;

    /**
     * ********************************************************************************************
     * ********************************************************************************************
     * ********************* 工分模块
     * ********************************************************************************************
     * ********************************************************************************************
     */

    /**
     * 获取用户今天是否签到
     */
    public SignIn getSign2Http(int doctorId, String token, String upChartsData) throws Exception;

    /**
     * 用户签到
     */
    public Map<String, Integer> signIn2Http(int doctorId, String token) throws Exception;

    /**
     * 获取用户签到
     */
    public int signInToday2Http(int doctorId, String token) throws Exception;

    /**
     * 获取用户工分明细
     */
    public Integral getIntegral2Http(int doctorId, String token, String type) throws Exception;

    /**
     * 获取图表数据
     */
    public JSONObject charts2Http() throws Exception;

    /**
     * 分享获取工分
     */
    public int plusIntegral2Http(int doctorId, String token, int type) throws Exception;

    /**
     * type 类型(0 未认证 1认证医生 2认证科室主任)
     */
    public HashMap<String, String> getAttestation2Http(int doctorId, String token) throws Exception;

    /**
     * 是否加入小组
     */
    public HashMap<String, Integer> isJoinGroup(int doctorId, String token) throws Exception;

    /**
     * ********************************************************************************************
     * ******************************************************************************************
     * ***************************** 讨论组模块
     * ******************************************************************************************
     * ******************************************************************************************
     * *************
     */

    /**
     * 根据类别(0 科室 1自己 2全部)获取该类型下的讨论组
     */
    public ArrayList<GroupUser> getGroupUsers(int doctorId, String token, int type, int enterpriseType)
            throws Exception;

    /**
     * 创建讨论组
     */
    public int createGround2Http(int doctorId, String token, String name, String departmentId,
                                 SharedPreferenceUtil spu) throws Exception;

    /**
     * 获取讨论组消息
     */
    public GroupUser getGroupMsg2Http(int doctorId, String token, String id) throws Exception;

    /**
     * 修改讨论组名称
     */
    public int updateGroupName(int doctorId, String token, int groupId, String name) throws Exception;

    /**
     * 添加讨论组人员
     */
    public int addGround2Http(int doctorId, String token, String id, String inviteName,
                              SharedPreferenceUtil spu) throws Exception;

    /**
     * 创建者或管理员邀请人员
     */
    public int inviteMember2Http(int doctorId, String token, int groupId, String id)
            throws Exception;

    /**
     * 转让者 被转让者 执行者 用户id 类型(1转让创建者 2自己退出 3管理员删除成员)
     */
    public int transfer2Http(int doctorId, String token, int groupId, int type) throws Exception;

    /**
     * 小组退出
     */
    public int leaveGroup(int doctorId, String token, int groupId, int type) throws Exception;

    /**
     * 批量删除成员
     */
    public void deleteGroupUser(int userId, int toUserId) throws Exception;

    /**
     * 批量踢出群 doctorId 执行者 id 被执行者 groupId 小组id token
     */
    public int getOut(int doctorId, String token, int groupId, int type) throws Exception;

    /**
     * 判断当前用户 判断token 是否过期
     */
    public boolean tokenIsOverdue(int doctorId, String token) throws Exception;
}
