package com.solvezo.zhenlipai.dao;

import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.ContactGroup;

import java.util.List;

/**
 * getGroup is overloaded. One form takes only userName and returns a list; the other takes groupId
 * and userId and returns one ContactGroup from the local store. Most local methods identify a group by the pair
 * userName and groupId. updateMember also takes an int position, and add takes isLogout and type
 * alongside the groups.
 */
public interface ContactGroupDao {
	/**
	 * 添加群组
	 * 
	 * @param groups
	 *            群组信息集合
	 * @param userName
	 *            用户名
	 * @param isLogout
	 *            isLogout
	 * @throws Exception
	 * */
	void add(List<ContactGroup> groups, boolean isLogout, String userName, int type) throws Exception;

	/**
	 * 将成员添加进群组
	 * 
	 * @param members
	 *            成员集合
	 * @param groupId
	 *            联系组id
	 * @param position
	 *            position
	 * @throws Exception
	 * */
	void updateMember(List<Contact> members, String groupId, int position)
			throws Exception;

	/**
	 * 获取群组数据集合
	 * 
	 * @param userName
	 *            用户名
	 * @return List<ContactGroup>
	 * @throws Exception
	 * */
	List<ContactGroup> getGroup(String userName) throws Exception;

	/**
	 * 从群组中删除成员
	 * 
	 * @param userName
	 *            用户名
	 * @param groupId
	 *            联系组id
	 * @param memberId
	 *            成员id
	 * @throws Exception
	 * */
	void deleteMemberFromGroup(String userName, String groupId, String memberId)
			throws Exception;

	/**
	 * 删除群组
	 * 
	 * @param userName
	 *            用户名
	 * @param groupId
	 *            联系组id
	 * @throws Exception
	 * */
	void deleteGroup(String userName, String groupId) throws Exception;

	/**
	 * 根据联系组的id获取联系组成员
	 * 
	 * @param userName
	 *            用户名
	 * @param groupId
	 *            联系组id
	 * @return List<String>
	 * @throws Exception
	 * */
	List<String> getGroupmemberNF(String userName, String groupId)
			throws Exception;

	/**
	 * 联系组成员是否存在 根据联系组的id获取联系组成员
	 * 
	 * @param userName
	 *            用户名
	 * @param groupId
	 *            联系组id
	 * @param otherName
	 *            联系人的id
	 * @return boolean 是否存在
	 * @throws Exception
	 * */
	boolean isExitMemberForGroupid(String userName, String groupId,
			String otherName) throws Exception;

	/**
	 * 优化联系人,优化用户ContactGroup的attr1状态
	 * 更新为1
	 * @param haveCont
	 * @throws Exception
	 *
	 */
    List<ContactGroup> getGroupDetailFromHttp(String userName,String token, String haveCont) throws Exception;

	/**
	 * 返回群组
	 * @param userName
	 * @param groupId
	 * @return List<ContactGroup>
	 * @throws Exception
	 *
	 */
    List<ContactGroup> getGroupmember(String userName, String groupId) throws Exception;

	/**
	 *
	 * @param userName
	 * @param groupId
	 * @param otherId
	 * @param remarkName
	 * @throws Exception
	 */
    void updateContactGroupRemarkName(String userName, String groupId, String otherId, String remarkName) throws Exception;

	/**
	 * 云处理软件后台有新建联系人组方法
	 * @param userName  用户名
	 * @param token     2.0token
	 * @param groupId   新建组的id
	 * @return ContactGroup
	 * @throws Exception
	 */
	ContactGroup getServiceContact(String token, String userName, String groupId) throws Exception;

	/**
	 * 获取联系人组
	 * @param userName  用户名
	 * @param groupId   组的id
	 * @return ContactGroup
	 * @throws Exception
	 */
    ContactGroup getContactGroup(String userName, String groupId) throws Exception;

	/**
	 * 更新Grop的名称
	 * @param userName	用户名
	 * @param groupId	组id
	 * @param groupName	组名称
	 * @throws Exception
	 */
    void updateGroupName(String userName, String groupId, String groupName) throws Exception;

	/**
	 *
	 * @param groupId	组id
	 * @param userId	用户id
	 * @return ContactGroup
	 * @throws Exception
	 */
    ContactGroup getGroup(String groupId, String userId) throws Exception;
}
