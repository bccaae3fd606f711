package com.solvezo.zhenlipai.dao;

import android.content.Context;

import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.ContactGroup;
import com.solvezo.zhenlipai.common.entites.ContactsInvited;

import java.util.List;
import java.util.Map;

/**
 * getNearFriends and getConditionsSearch take the user as an Integer named userName and return a
 * raw String rather than Contact objects. Other methods take a String userName or an int userId.
 */
public interface ContactDao {

	/**
	 * 批量插入联系人
	 *
	 * @param context   上下文
	 * @param userName  用户名
	 * @param contacts  联系人
	 * @param isNew
	 * @param isSyncInfo 是否需要同步信息
	 * @throws Exception
	 */
	void add(Context context, String userName, List<Contact> contacts,
			 boolean isNew,boolean isSyncInfo) throws Exception;

	/**
	 * This overload adds a single contact and takes no user name, unlike the batch add above.
	 */
	void add(Contact contact) throws Exception;

	/**
	 * 好友集合
	 * 
	 * @return List<Contact>
	 * @param userName
	 *            用户名
	 * @param content
	 *            搜索内容
	 * @throws Exception
	 * */
	List<Contact> getDBContact(String userName, String content, int friendType)
			throws Exception;

	/**
	 * 搜索好友
	 * 
	 * @return List<Contact>
	 * @param content
	 *            搜索内容
	 * @param token
	 *            用户token
	 * @param userName
	 *            用户名
	 * @throws Exception
	 * */
	List<Contact> searchContacts(String content, String token, String userName)
			throws Exception;

	/**
	 * 更新备注名
	 * 
	 * @param userName
	 *            用户name
	 * @param contactName
	 *            联系人name
	 * @param remarkName
	 *            要设置的备注名
	 * @throws Exception
	 * */
	void updateContactRemarkName(String userName, String contactName, String remarkName) throws Exception;

	/**
	 * 查询联系人
	 * 
	 * @return Contact
	 * @param userId 用户id
	 * @param contactId 联系人id
	 * @throws Exception
	 * */
	Contact getContact(int userId, String contactId)
			throws Exception;

	/**
	 * 内部专家推荐
	 * 
	 * @return String
	 * @param cityCode丨市级Code
	 * @param token丨用户2.0token
	 * @throws Exception
	 * */
	String getNearFriends(Integer userName, String token, String cityCode,
			String condition) throws Exception;

	/**
	 * 联系模糊查询
	 * 
	 * @return String
	 * @param userName丨用户名        
	 * @param token丨用户2.0token
	 * @param content丨要查询的关键字
	 * @throws Exception
	 * */
	String getConditionsSearch(Integer userName, String token, String content,
			int pageIndex) throws Exception;

	/**
	 * 医护/相同科室联系人 联系，如果数据库为空抓取数据
	 * 
	 * @return List<Contact>
	 * @throws Exception
	 * */
	List<Contact> getSameHosdepDataFromHttp(Integer userId, String token,
			int moduleid) throws Exception;

	/**
	 * 客服联系方式
	 * 
	 * @return List<Contact>
	 * @param userName丨用户名
	 * @param token丨用户2.0token
	 * @throws Exception
	 * */
	List<Contact> getServiceContacts(String token, String userName)
			throws Exception;
	
	/**
	 * 医护/相同科室联系人 联系，如果数据库为空抓取数据
	 * 
	 * @return List<ContactGroup>
	 * @throws Exception
	 * */
    List<ContactGroup> getServiceContactsGroup(String token,String userName) throws Exception;

    /**
     * The caller supplies the contact list alongside token and userName; the result groups
     * contacts under string keys.
     */
    Map<String, List<Contact>> getServiceContactsPhone(String token,String userName, List<Contact> list) throws Exception;


	/**
	 * 获取他人详细信息默认为其他
	 * 
	 * @return Contact 用户详细信息容器对象
	 * @param userName 用户名姓名
	 * @param url
	 *            借口路径地址
	 * @param token
	 *            用户2.0token
	 * @throws Exception
	 * */
	Contact getUserInfoFromUrl(String url, String token, String userName)
			throws Exception;

	/**
	 * 获取联系人 从联系人模块获取联系人信息，从数据库中获取，如果数据库为空，抓取数据，然后自动添加
	 * 
	 * @return List<Contact>
	 * @param userName用户名
	 * @param token用户2.0token
	 * @param ids自动添加的Id
	 * @throws Exception
	 * */
	List<Contact> getHttpContact(List<String> ids, String token, String userName)
			throws Exception;

	/**
	 * 同步好友信息
	 * 
	 * @param userName
	 *            用户名
	 * @param contactName
	 *            联系人姓名
	 * @return boolean
	 * @throws Exception
	 * */
	boolean isExist(String userName, String contactName) throws Exception;

	/**
	 * 删除联系人
	 * 
	 * @param userName
	 *            用户名
	 * @param contactId
	 *            联系人Id
	 * @throws Exception
	 * */
	void deleteContacts(String userName, String contactId) throws Exception;
	/**
	 * This overload takes the list first and userName second, the reverse of the single-contact
	 * version.
	 */
	void deleteContacts(List<String> list, String userName) throws Exception;

    void deleteInvited(String userName, String contactId) throws Exception;
    /**
     * status and phone are both strings after userName, so swapping them still compiles.
     */
    void updateInvited(String userName,String status,String phone) throws Exception;

    boolean isExistInvited(String userName,String contactId) throws Exception;
    /**
     * addInvited returns an int, while the other invited methods return nothing, a boolean or a
     * list.
     */
    int addInvited(ContactsInvited contactsInvited) throws Exception;

    List<ContactsInvited> getContactsInviteds(String userName) throws Exception;

	/**
	 * 获取云处理药助手服务器设置备注名
	 *
	 * @return int
	 * @param userName用户名
	 * @param token用户2.0token
	 * @param friendId好友id
	 * @throws Exception
	 * */
	int setRemarkNameHttp(String token, String userName, String friendId,
						  String content, int pageCount, String phone) throws Exception;
}
