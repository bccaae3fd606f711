/*
 * Business layer for contacts, built on a ContactDao and a ContactGroupDao that both come from the
 * Context given to the first getInstance call. Some methods fetch user data over HTTP through the
 * DAO and then write it locally: saving contacts, adding an invitation, syncing service contacts
 * and adding a single friend. The nearby and condition searches turn the DAO's raw JSON string
 * into Contact objects themselves. The remaining methods forward to a DAO, and updating a remark
 * name touches both the contact and group-member records.
 */
package com.solvezo.zhenlipai.business.businessImpl;

import android.content.Context;

import com.solvezo.zhenlipai.business.ContactBusiness;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.ContactGroup;
import com.solvezo.zhenlipai.common.entites.ContactsInvited;
import com.solvezo.zhenlipai.common.utils.common.JSONUtil;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.ContactDao;
import com.solvezo.zhenlipai.dao.ContactGroupDao;
import com.solvezo.zhenlipai.dao.daoImpl.ContactDaoImpl;
import com.solvezo.zhenlipai.dao.daoImpl.ContactGroupDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactBusinessImpl implements ContactBusiness {
    private ContactDao mContactDao;
    private ContactGroupDao mContactGroupDao;
    /**
     * Singleton. The add method also locks on it, so it must be set before add is called, which
     * getInstance guarantees.
     */
    private static ContactBusinessImpl instance;
    private ContactBusinessImpl(Context context) {
        mContactDao = new ContactDaoImpl(context);
        mContactGroupDao = new ContactGroupDaoImpl(context);
    }

    /**
     * Only the first Context is used to build the DAOs. Contexts passed in later calls are
     * ignored.
     */
    public static synchronized ContactBusinessImpl getInstance(Context context){
        if (instance == null){
            instance = new ContactBusinessImpl(context);
        }
        return instance;
    }
    @Override
    public void saveHttpContact(Context context, String userid, List<String> tousers, String remoteUserId, String usertoken, boolean isclear, boolean noFlag) throws Exception {
        // An empty recipient list returns before any request or database write.
        if(tousers.size()<=0){
            return;
        }
        // Fetches full contact data for the recipient ids, then stores it under userid with the
        // caller's isclear and noFlag values passed through unchanged.
        List<Contact> data=mContactDao.getHttpContact(tousers, remoteUserId, usertoken);
        mContactDao.add(context,userid, data, isclear,noFlag);
    }

    @Override
    public Contact getUserInfoFromUrl(String useridChat, String usertoken, String hxUserID) throws Exception {
        return mContactDao.getUserInfoFromUrl(useridChat,usertoken,hxUserID);

    }

    @Override
    public List<Contact> getDBContact(String userid, String keyword, int type) throws Exception {
        return mContactDao.getDBContact(userid, keyword,type);
    }

    @Override
    public List<Contact> getDBContact(String userid, String keyword) throws Exception {
        // Same as the three-argument form with type 0.
        return getDBContact(userid, keyword, 0);
    }

    @Override
    public List<Contact> searchContacts(String userid,String usertoken,String condition) throws Exception{
        return mContactDao.searchContacts(userid,usertoken,condition);
    }

    /**
     * Returns 1 when the invitation already exists or was stored, -1 when the server returns no
     * user for the invited id, and 0 when the DAO insert does not report 1.
     */
    @Override
    public int addInvited(ContactsInvited invited, String userid,String usertoken) throws Exception {
        // The local check comes first, so an existing invitation costs no network call.
        if(mContactDao.isExistInvited(userid,invited.getImUserId())){
            return 1;
        }
        List<String> mToUsers=new ArrayList<String>();
        mToUsers.add(invited.getImUserId());
        List<Contact> data=mContactDao.getHttpContact(mToUsers, userid, usertoken);
        if(data.size()<=0){
            return -1;
        }else {
            // Mutates the caller's invited object: it fills owner, name, nickname and image from
            // the first fetched contact and marks it not yet agreed (0) before storing.
            invited.setUserId(userid);
            invited.setImUserName(data.get(0).getImUserName());
            invited.setImNickName(data.get(0).getImNickName());
            invited.setImUserImage(data.get(0).getImUserImage());
            invited.setIsAgree(0);
            if(mContactDao.addInvited(invited)==1){
                return 1;
            }else{
                return 0;
            }
        }
    }

    @Override
    public List<ContactsInvited> getContactsInviteds(String userid) throws Exception {
        return mContactDao.getContactsInviteds(userid);
    }

    @Override
    public void deleteInvited(String usertoken, String userimid) throws Exception{
        mContactDao.deleteInvited(usertoken,userimid);
    }

    @Override
    public void updateInvited(String userimid, String usertoken, String isAgree) throws Exception {
        mContactDao.updateInvited(userimid,usertoken,isAgree);
    }

    @Override
    public void deleteContacts(List<String> list, String usertoken) throws Exception {
        mContactDao.deleteContacts(list,usertoken);
    }

    @Override
    public void deleteContacts(String friendID, String useridc) throws Exception {
        mContactDao.deleteContacts(friendID,useridc);
    }

    @Override
    public boolean isExist(String userid, String hxFriendID) throws Exception {
        return mContactDao.isExist(userid,hxFriendID);
    }

    @Override
    public List<Contact> getNearFriends(Integer cpage, String usertoken, String userid, String keyword) throws Exception {
        List<Contact> list = new ArrayList<>();
        String data = mContactDao.getNearFriends(cpage,usertoken,userid,keyword);
        // A null or empty DAO reply returns null, while a non-zero status or empty "userdata"
        // returns an empty list, so callers must handle both.
        if (data == null || "".equals(data)){
            return null;
        }
        // Status is compared as the string "0" through JSONUtil before the full parse.
        if ("0".equals(JSONUtil.getNodeByKey("status",data))){
            JSONObject json = new JSONObject(data);
            JSONArray array = json.getJSONArray("userdata");
            if (array.length()>0){
                for (int i = 0;i<array.length();i++){
                    Contact contact = new Contact();
                    // UserID is read as an int and turned into a string. A non-integer value
                    // throws JSONException out of the method, and contacts parsed before it are
                    // lost.
                    contact.setImUserId(""+((JSONObject)array.get(i)).getInt("UserID"));
                    contact.setImUserName(((JSONObject)array.get(i)).getString("UserName"));
                    contact.setImNickName(((JSONObject)array.get(i)).getString("NickName"));
                    contact.setImUserImage(((JSONObject)array.get(i)).getString("UserImage"));
                    list.add(contact);
                }
            }
        }
        return list;
    }

    @Override
    public List<Contact> getConditionsFriends(Integer cpage, String usertoken, String condition, int diamond) throws Exception {
        List<Contact> list = new ArrayList<>();
        String data = mContactDao.getConditionsSearch(cpage,usertoken,condition,diamond);
        if (data == null || "".equals(data)){
            return null;
        }
        if ("0".equals(JSONUtil.getNodeByKey("status",data))){
            JSONObject json = new JSONObject(data);
            JSONArray array = json.getJSONArray("userdata");
            if (array.length()>0){
                for (int i = 0;i<array.length();i++){
                    Contact contact = new Contact();
                    contact.setImUserId(""+((JSONObject)array.get(i)).getInt("UserID"));
                    contact.setImUserName(((JSONObject)array.get(i)).getString("UserName"));
                    contact.setImNickName(((JSONObject)array.get(i)).getString("NickName"));
                    contact.setImUserImage(((JSONObject)array.get(i)).getString("UserImage"));
                    list.add(contact);
                }
            }
        }
        return list;
    }

    @Override
    public Contact getContact(int usertoken, String userid) throws Exception {
        return mContactDao.getContact(usertoken,userid);
    }

    @Override
    public void getServiceContacts(String userid, String usertoken) throws Exception {
        List<Contact> list = mContactDao.getServiceContacts(userid,usertoken);
        // Stores the server's service contacts with a null Context, isclear true and noFlag false.
        mContactDao.add(null,userid,list,true,false);
    }

    @Override
    public Map<String, List<Contact>> getServiceContactsPhone(String userid, String usertoken, List<Contact> list) throws Exception {
        return mContactDao.getServiceContactsPhone(userid,usertoken,list);
    }

    @Override
    public void add(String useridc, String usertoken, String touserimid) throws Exception {
        // Locking on the singleton makes the existence check and the insert one step, so two
        // concurrent adds for the same friend cannot both pass isExist.
        synchronized (instance){
            if(!isExist(useridc,touserimid)){
                // The friend's name, nickname, image and remark come from the group DAO's service
                // lookup, not from the contact DAO.
                ContactGroup contactgroup = mContactGroupDao.getServiceContact(useridc,usertoken,touserimid);
                Contact mContact = new Contact();
                mContact.setUserId(useridc);
                mContact.setImUserId(touserimid);
                mContact.setImUserName(contactgroup.getGroupimUserName());
                mContact.setImNickName(contactgroup.getGroupimNickName());
                mContact.setImUserImage(contactgroup.getGroupimUserImage());
                mContact.setRemarkName(contactgroup.getGroupimRemarkname());
                mContactDao.add(mContact);
            }
        }

    }

    @Override
    public List<ContactGroup> getServiceContactsGroup(String userid, String usertoken) throws Exception {
        return mContactDao.getServiceContactsGroup(userid,usertoken);
    }

    @Override
    public int setRemarkNameHttp(String userid, String usertoken, String friendURLID, String remarkname, int diamond, String groupimUserId) throws Exception {
        return mContactDao.setRemarkNameHttp(userid,usertoken,friendURLID,remarkname,diamond,groupimUserId);
    }

    @Override
    public void updateContactRemarkName(String friendID, String useridc, String remarkname) throws Exception {
        // The remark name is written to the contact record and then to the group-member record; an
        // empty group id is passed to the second call.
        mContactDao.updateContactRemarkName(friendID,useridc,remarkname);
        mContactGroupDao.updateContactGroupRemarkName(friendID,useridc,remarkname,"");
    }

    @Override
    public List<Contact> getSameHosdepDataFromHttp(Integer userid, String usertoken, int cpage) throws Exception {
        return mContactDao.getSameHosdepDataFromHttp(userid,usertoken,cpage);
    }

    @Override
    public void sendMSG(String useridChat, String usertoken, String hxUserID) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userid", useridChat);
        map.put("usertoken", usertoken);
        map.put("friendid", hxUserID);
        // Sends a message request for the friend. The reply is not read.
        HttpDataUtil.getJSONData(UrlConstant.sendMSG_url, map);
    }
}
