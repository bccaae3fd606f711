package com.solvezo.zhenlipai.dao;

import android.content.Context;

import com.solvezo.zhenlipai.activity.home.excellent.bean.ExcellentCaseUploadParam;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户相关数据库接口方法
 * 
 *
 */
public interface UserDao {

	/**
	 * 登录请求
	 * 
	 * @param phone
	 * @param password
	 * @return
	 * @throws Exception
	 */
	public String loginRequest2Http(Context context, String phone, String password, int phoneType)
			throws Exception;

	/**
	 * 获取登录跳过次数
	 * 
	 * @param doctorId
	 * @param access_token
	 * @return
	 * @throws Exception
	 */
	public Map<String, String> getContent(int doctorId, String access_token) throws Exception;

	/**
	 * 注册请求
	 * 
	 * @param user
	 * @return
	 */
	public String registerRequest2Http(User user) throws Exception;

	/**
	 * 注册请求
	 * 
	 * @param user
	 * @return
	 */
	public String registerCommonRequest2Http(User user) throws Exception;

	/**
	 * 验证信息是否过期
	 * 
	 * @param doctorId
	 * @param access_token
	 * @return
	 * @throws Exception
	 */
	public String tokenIsOverdue(int doctorId, String access_token) throws Exception;

	/**
	 * 重置验证码
	 * 
	 * @param phone
	 * @return
	 * @throws Exception
	 */
	public String getVerificationCode(String phone) throws Exception;

	/**
	 * 获取语音验证码
	 * 
	 * @param phone
	 * @return
	 * @throws Exception
	 */
	public String getVoiceVerify(String phone) throws Exception;

	/**
	 * 注册获取验证码请求
	 * 
	 * @param docId
	 * @param phone
	 * @return
	 * @throws Exception
	 */
	public String regVerificationRequest2Http(int docId, String phone) throws Exception;

	/**
	 * 获取重置验证码
	 *
	 * @param docId
	 * @param phone
	 * @return
	 * @throws Exception
	 */
	public String getVerificationCode2(String docId, String phone, String type, String phoneType) throws Exception;

	/**
	 * 向成员发送验证码
	 * @param docId
	 * @param phone
	 * @param type
	 * @param phoneType
	 * @return
	 * @throws Exception
	 */
	public String getVerificationCode3(String docId, String phone, String type, String phoneType) throws Exception;

	/**
	 * 获取重置验证码
	 *
	 * @param docId
	 * @param phone
	 * @return
	 * @throws Exception
	 */
	public String getVerificationCodeForDend(String docId, String phone, String type, String phoneType) throws Exception;

	/**
	 * 获取邮箱验证码
	 * @param email
	 * @param accessToken
	 * @return
	 */
	public String getEmailCode(String email, String accessToken) throws Exception;

	/**
	 * 获取签到信息
	 * @param doc_id 医生id
	 * @param access_token token
	 * @param sign_id 签到的id
	 * @return
	 */
	public SignIn getSign2Http(int doc_id, String access_token, String sign_id) throws Exception;

	/**
	 * 返回今日签到信息
	 * @param doc_id
	 * @param access_token
	 * @return
	 */
	public int signInToday2Http(int doc_id, String access_token) throws Exception;

	/**
	 * 返回签到明细
	 * @param doc_id
	 * @param access_token
	 * @return
	 */
	public Map<String, Integer> signIn2Http(int doc_id, String access_token) throws Exception;

	/**
	 * 返回积分信息
	 * @param doc_id
	 * @param access_token
	 * @param sign_id
	 * @return
	 */
	public Integral getIntegral2Http(int doc_id, String access_token, String sign_id) throws Exception;

	/**
	 * 增加积分
	 * @param doc_id
	 * @param access_token
	 * @param type
	 * @return
	 * @throws Exception
	 */
	public int plusIntegral2Http(int doc_id, String access_token, int type) throws Exception;

	/**
	 * 修改密码
	 * @param doc_id
	 * @param access_token
	 * @param password
	 * @param status
	 * @return
	 * @throws Exception
	 */
	public String modifiyPwd(int doc_id, String access_token, String password, int status) throws Exception;

	/**
	 * 找回密码
	 * @param docId
	 * @param phone
	 * @param password
	 * @return
	 */
	public int findPassword(String docId, String phone, String password) throws Exception;

	/**
	 * 修改个人信息
	 * @param user
	 * @return
	 */
	public String UperfectUserMessage2Http(UserPrefectMsg user) throws Exception;

	/**
	 * 获取科室数据
	 * @param docId
	 * @param access_token
	 * @return
	 */
	public ArrayList<Department> getDepartments2http(int docId, String access_token) throws Exception;

	/**
	 * 获取地区数据
	 * @param docId
	 * @param access_token
	 * @param type
	 * @param parentId
	 * @return
	 * @throws Exception
	 */
	public ArrayList<Address> getAddresses2http(int docId, String access_token, int type, int parentId) throws Exception;

	/**
	 * 获取每个省的信息
	 * @param docId
	 * @param access_token
	 * @return
	 * @throws Exception
	 */
	public ArrayList<ProvinceCity> getProvinceCitys2http(int docId, String access_token) throws Exception;

	/**
	 * 科室数据存储到本地
	 */
	public void insertDepartment2db(Department department) throws Exception;

	/**
	 * 科室信息本地获取
	 * @return
	 * @throws Exception
	 */
	public ArrayList<Department> selectDepartments2db() throws Exception;

	/**
	 * 省级信息插入到数据库
	 * @param province
	 * @throws Exception
	 */
	public void insertProvince2db(Province province) throws Exception;

	/**
	 * 省级信息获取
	 * @return
	 * @throws Exception
	 */
	public ArrayList<Province> selectProvinces2db() throws Exception;

	/**
	 * 城市级别数据插入数据库
	 * @throws Exception
	 */
	public void insertCity2db(City city) throws Exception;

	/**
	 * 城市级别数据获取
	 * @param provinceId
	 * @return
	 * @throws Exception
	 */
	public ArrayList<City> selectCities2db(int provinceId) throws Exception;

	/**
	 * 区县级别数据插入数据库
	 * @param address
	 * @throws Exception
	 */
	public void insertAddress2db(Address address) throws Exception;

	/**
	 * 区县级别信息获取
	 * @param provinceId
	 * @param cityId
	 * @return
	 * @throws Exception
	 */
	public ArrayList<Address> selectAddresses2db(int provinceId, int cityId) throws Exception;

	/**
	 * 删除省市数据
	 * @throws Exception
	 */
	public void deleteAddresses2db() throws Exception;

	/**
	 * 删除科室数据
	 * @throws Exception
	 */
	public void deleteDepartments2db() throws Exception;

	/**
	 * 删除省级数据
	 * @throws Exception
	 */
	public void deleteProvinces2db() throws Exception;

	/**
	 * 删除城市数据
	 * @throws Exception
	 */
	public void deleteCities2db() throws Exception;

	/**
	 * 上传设备信息
	 * @param context
	 * @param doctorid
	 * @param defenderId
	 * @return
	 * @throws Exception
	 */
	public String upDeviceInfoHttp(Context context, int doctorid, String defenderId)
			throws Exception;

	/**
	 * 获取病例上传的key
	 * @param doctorId
	 * @param access_token
     * @param paramEntity
	 * @return
	 * @throws Exception
	 */
	public String upToken(int doctorId, String access_token, ExcellentCaseUploadParam paramEntity)
			throws Exception;

	/**
	 * 个人信息完善添加职称的方法
	 * @param user
	 * @return
	 */
	public String UperfectUserMoto2Http(UserPrefectMsg user) throws Exception;

	/**
	 * 完善信息的level
	 * @param docId
	 * @param access_token
	 * @param type
	 * @return
	 */
	public String getPrefectMessage(int docId, String access_token, int type) throws Exception;


	/**
	 * 区域列表更新
	 * @param userId
	 * @param accessToken
	 * @return
	 */
	public ArrayList<Integer> isUpdate(int userId, String accessToken) throws Exception;

	/**
	 * 医师认证
	 * @param userId
	 * @param access_token
	 * @return
	 */
	public HashMap<String, String> getAttestation2Http(int userId, String access_token) throws Exception;

	/**
	 * 团队信息
	 * 和  判断是否创建了团体
	 * 获取团队ID
	 * @param userId
	 * @param access_token
	 * @return
	 * @throws Exception
	 */
	public HashMap<String, Integer> isJoinGroup(int userId, String access_token) throws Exception;

	/**
	 * 获取分享信息
	 * @param userId
	 * @param access_token
	 * @return
	 * @throws Exception
	 */
	public String getShareMsg(int userId, String access_token) throws Exception;

	/**
	 * 创建团队
	 * @param userId
	 * @param access_token
	 * @param name
	 * @param link
	 * @return
	 * @throws Exception
	 */
	public String createGround2Http(int userId, String access_token, String name, String link)
			throws Exception;

	/**
	 * 加入团队
	 * @param userId
	 * @param access_token
	 * @param name
	 * @return
	 * @throws Exception
	 */
	public String addGround2Http(int userId, String access_token, String name, String link)
			throws Exception;

	/**
	 * 小组信息
	 * @param groupId
	 * @param access_token
	 * @return
	 * @throws Exception
	 */
	public String getGroundMsg2Http(int groupId, String access_token, String userId) throws Exception;

	/**
	 * 团队成员详情
	 * @param groupId
	 * @param access_token
	 * @return
	 * @throws Exception
	 */
	public ArrayList<GroupUser> groupDetail(int groupId, String access_token) throws Exception;

	/**
	 * 添加小组信息到数据库
	 * @param groups
	 * @throws Exception
	 */
	public void insertGroupUser(ArrayList<GroupUser> groups) throws Exception;

	/**
	 * 小组信息
	 * @param groupId
	 * @return
	 * @throws Exception
	 */
	public ArrayList<GroupUser> getGroupUsers(int groupId) throws Exception;

	/**
	 * 更新信息
	 * @param userId
	 * @param accessToken
	 * @param groupId
	 * @param userCount
	 * @return
	 * @throws Exception
	 */
	public int updateGroupName(int userId, String accessToken, int groupId, String userCount) throws Exception;

	/**
	 * 转让
	 * @param userId
	 * @param accessToken
	 * @param groupId
	 * @param familyVoteUserId
	 * @return
	 * @throws Exception
	 */
	public String transfer2Http(int userId, String accessToken, int groupId, int familyVoteUserId) throws Exception;

	/**
	 * 邀请
	 * @param userId
	 * @param accessToken
	 * @param groupId
	 * @param memberFamilyPhone
	 * @return
	 * @throws Exception
	 */
	public String inviteMember2Http(int userId, String accessToken, int groupId, String memberFamilyPhone) throws Exception;

	/**
	 * 退出信息
	 * @param userId
	 * @param accessToken
	 * @param groupId
	 * @param configation  0:完成转让   1：提交退出信息
	 * @return
	 * @throws Exception
	 */
	public int leaveGroup(int userId, String accessToken, int groupId, int configation) throws Exception;

	/**
	 * 批量删除,开除
	 * @param userId
	 * @param accessToken
	 * @param groupId
	 * @param stringBuilder
	 * @return
	 * @throws Exception
	 */
	public int getOut(int userId, String accessToken, int groupId, int stringBuilder) throws Exception;

	/**
	 * 数据库删除操作
	 * @param userId
	 * @param familyVoteUserId
	 * @throws Exception
	 */
	public void deleteGroupUser(int userId, int familyVoteUserId) throws Exception;

	/**
	 * 获取专家问诊分享内容
	 * @return
	 */
	public String charts2Http() throws Exception;

	/**
	 * 意见反馈
	 * @param userId
	 * @param access_token
	 * @param contant
	 * @param phoneNum
	 * @return
	 * @throws Exception
	 */
	public int feedBack2Http(int userId, String access_token, String contant, String phoneNum) throws Exception;

	/**
	 * 向服务器发送Log提示
	 * @param context
	 * @param docId
	 * @return
	 * @throws Exception
	 */
	public String exitRequest2Http(Context context, int docId) throws Exception;

	/**
	 * 登出请求
	 * @param context
	 * @param id
	 * @param access_token
	 * @return
	 * @throws Exception
	 */
	public String logOutRequest2Http(Context context, int id, String access_token) throws Exception;

	/**
	 * 根据id获取用户
	 * @param userId 用户id
	 * @return
	 * @throws Exception
	 */
	public User getUserById(int userId) throws Exception;

	/**
	 * 检查是否有目标的账号存在
	 * @param Id
	 * @return
	 * @throws Exception
	 */
	public boolean isExist(String Id) throws Exception;

	/**
	 * 判断当前的账号是否存在
	 * @param Id 当前账号的id
	 * @return true 当前账号存在， 否则不存在
	 * @throws Exception
	 */
	public boolean isIdExist(String Id) throws Exception;

	/**
	 * 更新数据
	 * @param user
	 * @throws Exception
	 */
	public void updatePas(User user) throws Exception;

	/**
	 * 插入一条记录到数据库中去
	 * @param user
	 */
	public void addUser2Db(User user);

	/**
	 * 从数据库中删除一条记录
	 * @param Id
	 * @return
	 * @throws Exception
	 */
	public boolean delete(String Id) throws Exception;

	/**
	 * 更新数据库记录
	 * @param user
	 * @throws Exception
	 */
	public void update2dbById(User user) throws Exception;

	/**
	 * 查询所有用户的基本信息
	 * @return
	 * @throws Exception
	 */
	public List<User> getUsers() throws Exception;

	/**
	 * 根据ID获取用户基本信息
	 * @param userId
	 * @return
	 * @throws Exception
	 */
	public User getUser(String userId) throws Exception;

}
