package com.solvezo.zhenlipai.business;

import com.solvezo.zhenlipai.common.entites.ContactGroup;

import java.util.List;

/**
 * Every method declares a checked Exception, so each call must catch it or pass it on.
 */
public interface ContactGroupBusiness {
	public List<ContactGroup> getGroup(String contactId) throws Exception;

	/**
	 * Same parameter list as the two-String getGroup below. Only the method name decides which one
	 * runs.
	 */
	public ContactGroup getContactGroup(String groupName, String contactId)
			throws Exception;

	/**
	 * This overload takes two Strings and returns a single group. The one-String getGroup returns
	 * a list.
	 */
	public ContactGroup getGroup(String groupName, String contactId)
			throws Exception;

	/**
	 * Takes an extra lrpId besides the group name and contactId, and returns a list rather than
	 * one group.
	 */
	public List<ContactGroup> getGroupDetailFromHttp(String groupName,
			String contactId, String lrpId) throws Exception;

	/**
	 * @param groupId
	 *            - 批量删除的分组ID（多个分组用逗号隔开）
	 * @param contactId
	 *            - 联系人id
	 * @throws Exception
	 */
	public void deleteGroup(String groupId, String contactId) throws Exception;

	/**
	 * 
	 * @param beans
	 *            - 分组和联系人的关系实体
	 * @param add
	 *            - true对应的是添加操作，false对应的是分组移除联系人
	 * @param lrpAccountId
	 *            - 医生ID
	 * @throws Exception
	 */
	public void add(List<ContactGroup> beans, boolean add, String lrpAccountId)
			throws Exception;

	/**
	 * 
	 * @param beans
	 *            - 分组和联系人的关系实体
	 * @param add
	 *            - true对应的是添加操作，false对应的是分组移除联系人
	 * @param lrpAccountId
	 *            - 医生ID
	 * @param oldGroupId
	 *            - 旧分组Id
	 * @param newGroupName
	 *            - 新分组名
	 * @throws Exception
	 */
	public void add(List<ContactGroup> beans, boolean add, String lrpAccountId,
			String oldGroupId, String newGroupName) throws Exception;

	/**
	 * 
	 * @param contactId
	 * @param groupId
	 * @return
	 * @throws Exception
	 */
	public List<ContactGroup> getGroupmember(String contactId, String groupId)
			throws Exception;

	/**
	 * 
	 * @param doctorId
	 * @param groupId
	 * @param memberId
	 * @throws Exception
	 */
	public boolean isExitMemberForGroupid(String doctorId, String groupId,
			String memberId) throws Exception;

	/**
	 * 
	 * @param groupId
	 * @param groupName
	 * @throws Exception
	 */
	public void updateGroupName(String groupId, String groupName,
			String lrpAccountId) throws Exception;

	public void updateContactGroupRemarkName(String leftdoctorId,
			String rightdoctorId, String remarkName, String lrpAccount)
			throws Exception;

	/**
	 * The two phone numbers are separate Strings, so swapping them still compiles.
	 */
	public void synContact(String lrpId, String phone1, String phone2,
			ContactGroup contactGroup) throws Exception;

	/**
	 * 
	 * @param doctorid
	 * @param contactInfo
	 * @throws Exception
	 */
	public void deleteMemberFromGroup(String groupId, String doctorid,
			String contactInfo) throws Exception;

}
