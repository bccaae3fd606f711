/*
 * Business layer for chat groups, a singleton holding a ContactGroupDao and a ContactDao built
 * from the first Context passed in. The five-argument add stores groups and then fills in member
 * details in two passes. It first uses contacts already in the local database, then fetches from
 * the server the member ids the group DAO returns for that group. The three-argument add stores
 * groups with a different flag and skips that refresh. synContact pulls one member's data from the
 * server into a caller's ContactGroup and stores it. Other methods forward to the group DAO.
 */
package com.solvezo.zhenlipai.business.businessImpl;

import android.content.Context;

import com.solvezo.zhenlipai.business.ContactGroupBusiness;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.ContactGroup;
import com.solvezo.zhenlipai.dao.ContactDao;
import com.solvezo.zhenlipai.dao.ContactGroupDao;
import com.solvezo.zhenlipai.dao.daoImpl.ContactDaoImpl;
import com.solvezo.zhenlipai.dao.daoImpl.ContactGroupDaoImpl;

import java.util.ArrayList;
import java.util.List;

public class ContactGroupBusinessImpl implements ContactGroupBusiness {
    private ContactDao mContactDao;
    private ContactGroupDao mContactGroupDao;
    /**
     * Shared instance, created on the first getInstance call. Contexts passed in later calls do
     * not change the DAOs.
     */
    private static ContactGroupBusiness instance;

    private ContactGroupBusinessImpl(Context context) {
        mContactGroupDao = new ContactGroupDaoImpl(context);
        mContactDao = new ContactDaoImpl(context);
    }

    public static synchronized ContactGroupBusiness getInstance(Context context){
        if (instance == null){
            instance = new ContactGroupBusinessImpl(context);
        }
        return instance;
    }

    @Override
    public void add(List<ContactGroup> list, boolean isclear, String userid, String userimGroupid, String usertoken) throws Exception{
        // An empty list returns before anything is written or fetched. A null list would throw
        // NullPointerException here.
        if (list.size()<=0){
            return;
        };
        // Groups are stored with flag 0, whereas the three-argument add uses 1.
        mContactGroupDao.add(list,isclear,userid,0);
        List<Contact> data = mContactDao.getDBContact(userid,"",0);
        // Members are first updated from every local contact (empty keyword, type 0) with flag 1.
        // This must run before the next query, which then picks the group's member ids that are
        // fetched over HTTP and updated with flag 0.
        mContactGroupDao.updateMember(data,userid,1);
        List<String> ffList=mContactGroupDao.getGroupmemberNF(userid,userimGroupid);
        List<Contact> data2=mContactDao.getHttpContact(ffList, userid,usertoken);
        mContactGroupDao.updateMember(data2,userid,0);
    }

    @Override
    public List<ContactGroup> getGroup(String usertoken) throws Exception {
        return mContactGroupDao.getGroup(usertoken);
    }

    @Override
    public List<ContactGroup> getGroupmember(String userimGroupid, String usertoken) throws Exception {
        return mContactGroupDao.getGroupmember(userimGroupid,usertoken);
    }

    @Override
    public void add(List<ContactGroup> list, boolean isclear, String userid) throws Exception {
        // Stores the groups with flag 1 only, without the member refresh that the five-argument
        // add performs.
        mContactGroupDao.add(list,isclear,userid,1);
    }

    @Override
    public void deleteGroup(String useridc, String userimGroupid) throws Exception {
        mContactGroupDao.deleteGroup(useridc,userimGroupid);
    }

    @Override
    public ContactGroup getContactGroup(String userimGroupid, String useridc) throws Exception {
        return mContactGroupDao.getContactGroup(userimGroupid,useridc);
    }

    @Override
    public void deleteMemberFromGroup(String useridc, String userimid, String userimGroupid) throws Exception {
        mContactGroupDao.deleteMemberFromGroup(useridc,userimid,userimGroupid);
    }

    @Override
    public void updateGroupName(String useridc, String userimid, String grouptitle) throws Exception {
        mContactGroupDao.updateGroupName(useridc,userimid,grouptitle);;
    }

    @Override
    public ContactGroup getGroup(String useridc, String mGroupId) throws Exception {
        return mContactGroupDao.getGroup(useridc,mGroupId);
    }

    @Override
    public boolean isExitMemberForGroupid(String useridc, String userimGroupid, String userimID) throws Exception {
        return mContactGroupDao.isExitMemberForGroupid(useridc,userimGroupid,userimID);
    }

    @Override
    public void synContact(String userimid, String usertoken, String seluserid, ContactGroup mCg) throws Exception {
        // When the server returns no data, nothing is stored and mCg is left unchanged.
        ContactGroup data = mContactGroupDao.getServiceContact(userimid,usertoken,seluserid);
        if (data != null){
            List<ContactGroup> list = new ArrayList<>();
            // Overwrites the caller's mCg with the owner id and the fetched member fields, then
            // adds it as a one-item list with isclear false, a null userid and flag 0.
            mCg.setUserId(userimid);
            mCg.setGroupimUserId(data.getGroupimUserId());
            mCg.setGroupimUserName(data.getGroupimUserName());
            mCg.setGroupimNickName(data.getGroupimNickName());
            mCg.setGroupimUserImage(data.getGroupimUserImage());
            mCg.setGroupimRemarkname(data.getGroupimRemarkname());
            list.add(mCg);
            ;
            mContactGroupDao.add(list, false,null,0);
        }
    }

    @Override
    public void updateContactGroupRemarkName(String friendID, String useridc, String remarkname, String groupimid) throws Exception {
        mContactGroupDao.updateContactGroupRemarkName(friendID,useridc,remarkname,groupimid);
    }

    @Override
    public List<ContactGroup> getGroupDetailFromHttp(String usertoken, String acitvitytou, String mUrlGroupId) throws Exception {
        return mContactGroupDao.getGroupDetailFromHttp(usertoken,acitvitytou,mUrlGroupId);
    }
}
