/*
 * Wraps CasesDao and PatientDbDao into the business operations for cases, their media files, tags
 * and upload batches. Most methods pass straight through to CasesDao. The others combine rows from
 * both DAOs: they build CasesInfo and CasesItemInfo views, filter cases by keyword, assemble
 * UploadParam batches, or delete whole cases together with their folders. One shared instance is
 * created lazily by getInstance, and both DAOs are built once inside it, so every caller works
 * through the same DAO objects.
 */
package com.solvezo.zhenlipai.business.businessImpl;

import android.content.Context;

import com.solvezo.zhenlipai.activity.home.excellent.bean.ExcellentCaseUploadParam;
import com.solvezo.zhenlipai.business.CasesBusiness;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.CaseCreateBean;
import com.solvezo.zhenlipai.common.entites.CaseFiles;
import com.solvezo.zhenlipai.common.entites.CaseTagBean;
import com.solvezo.zhenlipai.common.entites.Cases;
import com.solvezo.zhenlipai.common.entites.CourseItemBean;
import com.solvezo.zhenlipai.common.entites.Files;
import com.solvezo.zhenlipai.common.entites.Patient;
import com.solvezo.zhenlipai.common.entites.UploadParam;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.model.cases.CasesInfo;
import com.solvezo.zhenlipai.common.model.cases.CasesItemInfo;
import com.solvezo.zhenlipai.common.utils.common.GetFileSizeUtil;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.dao.CasesDao;
import com.solvezo.zhenlipai.dao.PatientDbDao;
import com.solvezo.zhenlipai.dao.daoImpl.CasesDaoImpl;
import com.solvezo.zhenlipai.dao.daoImpl.PatientDbDaoImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CasesBusinessImpl implements CasesBusiness {

    /**
     * The shared instance, held as the interface type; it is set once, by the first getInstance
     * call.
     */
    private static CasesBusiness cdb = null;
    private CasesDao cdd;
    private PatientDbDao pdd;

    /**
     * Private so that instances come only from getInstance; the Context given there is used only
     * to build the two DAOs.
     */
    private CasesBusinessImpl(Context context) {
        this.cdd = new CasesDaoImpl(context);
        this.pdd = new PatientDbDaoImpl(context);
    }

    /**
     * Synchronized so that two threads racing on the first call cannot build two instances; the
     * Context passed on any later call is ignored.
     */
    public synchronized static CasesBusiness getInstance(Context context) {
        if (cdb == null) {
            cdb = new CasesBusinessImpl(context);
        }
        return cdb;
    }

    @Override
    public int picidentify(String url, String guid, String serviceFilePath) throws Exception {
        String result = cdd.picidentify(url, guid, serviceFilePath);
        int uploadStatus = -1;
        if (result != null) {
            JSONObject obj = new JSONObject(result);
            uploadStatus = obj.getInt("status");
        }
        return uploadStatus;
    }

    @Override
    public String synchronizationMessage(UploadParam bean) throws Exception {
        return cdd.synchronizationMessage(bean);
    }

    @Override
    public String synMsg_excellent(UploadParam bean) throws Exception {
        return cdd.synMsg_excellent(bean);
    }

    @Override
    public boolean casepicResult(int userId, String userName, String token, SharedPreferenceUtil spu) throws Exception {
        ArrayList<Files> filelist = cdd.casepicResult(userId, userName, token, spu);
        if (filelist != null && filelist.size() > 0) {
            for (Files file : filelist) {
                cdd.update_message(file);
            }
            return true;
        }
        return false;
    }

    @Override
    public void getServiceCases(Context context, int userId, String userName, String token, SharedPreferenceUtil spu) throws Exception {
        cdd.getServiceCases(context, userId, userName, token, spu);
    }

    //-------------------------Case Tag START-------------------------
    @Override
    public List<CaseTagBean> getTagListFromHttp(int userId, String token) throws Exception {
        return cdd.getTagListFromHttp(userId, token);
    }

    @Override
    public CaseTagBean addTagToHttp(int userId, String token, String tagName) throws Exception {
        return cdd.addTagToHttp(userId, token, tagName);
    }

    @Override
    public CaseTagBean editTagToHttp(int userId, String token, String tagName, int tagId) throws Exception {
        return cdd.editTagToHttp(userId, token, tagName, tagId);
    }

    @Override
    public int deleteTagToHttp(int userId, String token, int tagId) throws Exception {
        return cdd.deleteTagToHttp(userId, token, tagId);
    }
    //-------------------------Case Tag END-------------------------


    //----------------------------Case START-----------------------------
    @Override
    public void insert(Cases cases) throws Exception {
        cdd.insert(cases);
    }

    @Override
    public void delete(String caseId) throws Exception {
        cdd.delete(caseId);
    }

    @Override
    public void updateCaseName(String caseId, String name) throws Exception {
        cdd.updateCaseName(caseId, name);
    }

    @Override
    public void updateCaseInfo(String caseId, String name, String note) throws Exception {
        cdd.updateCaseInfo(caseId, name, note);
    }

    @Override
    public void updatePatientId(String patientId, String caseId) throws Exception {
        cdd.updatePatientId(patientId, caseId);
    }

    @Override
    public void updatePatientIdToNull(String patientId) throws Exception {
        cdd.updatePatientIdToNull(patientId);
    }

    @Override
    public void updateSynchronization(String caseId, int synchronization) throws Exception {
        cdd.updateSynchronization(caseId, synchronization);
    }

    @Override
    public void updateCases_upload(String caseId, int upload) throws Exception {
        cdd.updateCases_upload(caseId, upload);
    }

    @Override
    public void update(Cases cases) throws Exception {
        cdd.update(cases);
    }


    @Override
    public List<CasesInfo> queryCasesInfos(int userId, String name, int serviceId, int caseType) throws Exception {
        List<Cases> lstCases = cdd.query(userId, name, caseType);
        List<CasesInfo> lstCasesInfo = new ArrayList<>();
        for (Cases cd : lstCases) {
            CasesInfo oneInfo = queryOneCasesInfo(serviceId, cd, caseType);
            lstCasesInfo.add(oneInfo);
        }
        return lstCasesInfo;
    }

    @Override
    public List<CasesInfo> queryCasesInfos(int userId, int serviceId, int caseType) throws Exception {
        List<Cases> lstCases = cdd.queryCasesByUserId(userId, caseType);
        List<CasesInfo> lstCasesInfo = new ArrayList<>();
        for (Cases cd : lstCases) {
            CasesInfo oneInfo = queryOneCasesInfo(serviceId, cd, caseType);
            lstCasesInfo.add(oneInfo);
        }
        return lstCasesInfo;
    }

    @Override
    public CasesInfo queryCasesInfo(int serviceId, String caseId, int caseType) throws Exception {
        if (cdd.queryCase(caseId, caseType) != null) {
            return queryOneCasesInfo(serviceId, cdd.queryCase(caseId, caseType), caseType);
        }
        return null;
    }

    /**
     * Expands one case into a CasesInfo by sorting its files by type. serviceId acts as a budget
     * shared by pictures (type 0) and videos (type 1): a positive value keeps at most that many of
     * them, in DAO order; -1 keeps all of them; 0 keeps none. Any other negative value leaves
     * every list empty and sets no text file. For example, with serviceId 2 and file types [0, 1,
     * 0], the first picture and the video are kept and the second picture is dropped. The input
     * serviceId is only a local copy, so the caller's value does not change.
     */
    private CasesInfo queryOneCasesInfo(int serviceId, Cases cd, int caseType) throws Exception {
        CasesInfo oneInfo = new CasesInfo();
        List<Files> fileinfo = cdd.query(cd.getCaseId());
        oneInfo.setCasesId(cd.getCaseId());
        // The patient is looked up for every case, whether or not a patient id is set.
        oneInfo.setPatient(pdd.getPatient(cd.getPatientId()));
        oneInfo.setCasesName(cd.getName());
        oneInfo.setCreateDate(cd.getCreateDate());
        ArrayList<Files> picFiles = new ArrayList<>();
        ArrayList<Files> videoFiles = new ArrayList<>();
        ArrayList<Files> audioFiles = new ArrayList<>();
        // Both counters start at 1, so at most one text file and one audio-list entry are taken
        // per case: the first matches in file order.
        int audioFilesNumber = 1;
        int textFilesNumber = 1;
        if (serviceId > 0) {
            for (Files files : fileinfo) {
                if (files.getType() == 0 && serviceId > 0) {
                    picFiles.add(files);
                    // Decrementing after a picture or a video draws on the same budget, so a case
                    // may fill it entirely with one type.
                    --serviceId;
                }
                if (files.getType() == 1 && serviceId > 0) {
                    videoFiles.add(files);
                    --serviceId;
                }
                // A type-3 file under item 6 becomes the case's text file. The next check also
                // accepts type-3 files, so the first such file can be both the text file and the
                // single audio entry.
                if ((files.getItemId() == 6) && (files.getType() == 3) && (textFilesNumber > 0)) {
                    oneInfo.setTextFiles(files); //病例标题
                    --textFilesNumber;
                }
                // Only type-3 files feed audioFiles here, and only the first one in DAO order is
                // kept.
                if ((files.getType() == 3) && (audioFilesNumber > 0)) {
                    audioFiles.add(files);
                    --audioFilesNumber;
                }
            }
        } else if (serviceId == -1) {
            for (Files files : fileinfo) {
                if (files.getType() == 0) {
                    picFiles.add(files);
                }
                if (files.getType() == 1) {
                    videoFiles.add(files);
                }
                if ((files.getItemId() == 6) && (files.getType() == 3) && (textFilesNumber > 0)) {
                    oneInfo.setTextFiles(files);
                    --textFilesNumber;
                }
                if ((files.getType() == 3) && (audioFilesNumber > 0)) {
                    audioFiles.add(files);
                    --audioFilesNumber;
                }
            }
        } else if (serviceId == 0) {
            for (Files files : fileinfo) {
                if ((files.getItemId() == 6) && (files.getType() == 3) && (textFilesNumber > 0)) {
                    oneInfo.setTextFiles(files);
                    --textFilesNumber;
                }
                if ((files.getType() == 3) && (audioFilesNumber > 0)) {
                    audioFiles.add(files);
                    --audioFilesNumber;
                }
            }
        }
        // The three lists are set even when empty, so callers always get non-null lists from a
        // built CasesInfo.
        oneInfo.setPicFiles(picFiles);
        oneInfo.setVideoFiles(videoFiles);
        oneInfo.setAudioFiles(audioFiles);
        return oneInfo;
    }

    @Override
    public List<CasesItemInfo> queryCasesItemInfo(int userId, String caseId, int caseType) throws Exception {

        List<Files> lstfiles = cdd.query(caseId);

        List<CasesItemInfo> list = new ArrayList<>();
        if (lstfiles.size() == 0) {
            return list;
        }
        CasesItemInfo oneInfo = new CasesItemInfo();
        CasesItemInfo twoInfo = new CasesItemInfo();
        CasesItemInfo threeInfo = new CasesItemInfo();
        CasesItemInfo fourInfo = new CasesItemInfo();
        CasesItemInfo fiveInfo = new CasesItemInfo();
        CasesItemInfo sixInfo = new CasesItemInfo();
        CasesItemInfo sevenInfo = new CasesItemInfo();
        CasesItemInfo eightInfo = new CasesItemInfo();
        // Each file goes to exactly one group, chosen by its item id; within a group it is sorted
        // by type in buildCasesItemInfo.
        for (Files file : lstfiles) {
            switch (file.getItemId()) {
                case 1:
                    buildCasesItemInfo(file, oneInfo);
                    break;
                case 2:
                    buildCasesItemInfo(file, twoInfo);
                    break;
                case 3:
                    buildCasesItemInfo(file, threeInfo);
                    break;
                case 4:
                    buildCasesItemInfo(file, fourInfo);
                    break;
                case 5:
                    buildCasesItemInfo(file, fiveInfo);
                    break;
                case 6:
                    buildCasesItemInfo(file, sixInfo);
                    break;
                case 7:
                    buildCasesItemInfo(file, sevenInfo);
                    break;
                case 8:
                    buildCasesItemInfo(file, eightInfo);
                    break;
            }
        }
        list.add(oneInfo);
        list.add(twoInfo);
        list.add(threeInfo);
        list.add(fourInfo);
        list.add(fiveInfo);
        list.add(sixInfo);
        list.add(sevenInfo);
        list.add(eightInfo);
        return list;
    }

    /**
     * Appends the file to the group's list for its type. Type 3 replaces the text file, so the
     * last type-3 file of an item wins. Any other type is not added to a list but still sets the
     * item id. The group's lists must already exist, because they are appended to without being
     * created.
     */
    private void buildCasesItemInfo(Files file, CasesItemInfo lInfo) {
        switch (file.getType()) {
            case 0:
                lInfo.getPicFiles().add(file);
                break;
            case 1:
                lInfo.getVideoFiles().add(file);
                break;
            case 2:
                lInfo.getAudioFiles().add(file);
                break;
            case 3:
                lInfo.setTextFiles(file);
                break;
        }
        lInfo.setItemId(file.getItemId());
    }

    @Override
    public List<Cases> query(int userId, String name, int caseType) throws Exception {
        List<Cases> cases = cdd.query(userId, name, caseType);
        for (int i = 0; i < cases.size(); i++) {
            String patientId = cases.get(i).getPatientId();
            if (patientId != null && !"".equals(patientId)) {
                Patient patient = pdd.getPatient(patientId);
                cases.get(i).setPaientName(patient.getName());
            }
        }
        return cases;
    }


    @Override
    public List<Cases> queryCasesByUserId(int userId, int caseType) throws Exception {
        return cdd.queryCasesByUserId(userId, caseType);
    }

    @Override
    public Cases queryCase(String caseId, int caseType) throws Exception {
        return cdd.queryCase(caseId, caseType);
    }

    @Override
    public Cases queryCase(String caseId) throws Exception {
        return cdd.queryCase(caseId, -1);
    }

    @Override
    public boolean isHasCaseByPatientId(String patientId) throws Exception {
        return cdd.isHasCaseByPatientId(patientId);
    }


    //--------------------------Case END-------------------------------

    //-------------------------Case Files START----------------------------
    @Override
    public void insert(Files fb) throws Exception {
        cdd.insert(fb);
    }

    @Override
    public void deleteFile(String fileId) throws Exception {
        cdd.deleteFile(fileId);
    }

    @Override
    public void deleteFileByPath(String path) throws Exception {
        cdd.deleteFileByPath(path);
    }

    @Override
    public void deleteF(String caseId) throws Exception {
        cdd.deleteF(caseId);
    }

    @Override
    public void deleteFiles(String caseId, int deletetype) throws Exception {
        cdd.deleteFiles(caseId, deletetype);
    }

    @Override
    public void update_upload(String fileId, int fileuUpload) throws Exception {
        cdd.update_upload(fileId, fileuUpload);
    }

    @Override
    public void update_guid(String fileid) throws Exception {
        cdd.update_guid(fileid);
    }


    @Override
    public void update_identify(String path) throws Exception {
        cdd.update_identify(path);
    }

    @Override
    public void update_message(Files files) throws Exception {
        cdd.update_message(files);
    }

    @Override
    public List<Files> query(String caseId) throws Exception {
        return cdd.query(caseId);
    }

    @Override
    public ArrayList<CaseFiles> getCaseFiles(String caseId) throws Exception {
        ArrayList<CaseFiles> groups = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            CaseFiles group = new CaseFiles();
            group.setFiles(new ArrayList<Files>());
            groups.add(group);
        }
        for (Files files : cdd.query(caseId)) {
            int index = files.getItemId() - 1;
            if (files.getType() != 3 && index >= 0 && index < groups.size()) {
                groups.get(index).getFiles().add(files);
            }
        }
        return groups;
    }

    @Override
    public List<Files> query(String caseId, boolean flag) throws Exception {

        List<Files> lstFiles2download = new ArrayList<>();
        List<Files> lstFiles = cdd.query(caseId);

        for (Files files : lstFiles) {
            if (flag) {
                if (files.getUpload() == 0) {
                    lstFiles2download.add(files);
                }
            } else {
                lstFiles2download.add(files);
            }
        }
        return lstFiles2download;
    }

    @Override
    public Files getFile(String id) throws Exception {
        return cdd.getFile(id);
    }

    @Override
    public Files queryMessage(String fileid, int fileuUpload) throws Exception {
        return cdd.queryMessage(fileid, fileuUpload);
    }

    @Override
    public List<UploadParam> getFilesCloud(List<Cases> pl_casesData, User user) throws Exception {
        // Passes null as the ExcellentCaseUploadParam, so each UploadParam built carries a null
        // case upload param.
        return getFilesCloud(pl_casesData, user, null);
    }

    @Override
    public List<UploadParam> getFilesCloud(List<Cases> pl_casesData, User user, ExcellentCaseUploadParam ecup) throws Exception {

        List<UploadParam> pl = new ArrayList<>();
        for (Cases cnd : pl_casesData) {
            List<Files> filesData = cdd.query(cnd.getCaseId());
            if (filesData != null && filesData.size() > 0) {

                for (Files files : filesData) {
                    UploadParam up = new UploadParam();
                    Patient pnd = new Patient();
                    if (!"".equals(cnd.getPatientId())) {
                        pnd = pdd.getPatient(cnd.getPatientId());
                    }
                    up.setUser(user);
                    up.setcBean(cnd);
                    up.setfBean(files);
                    up.setpBean(pnd);
                    up.setCaseUploadParam(ecup);
                    pl.add(up);
                }
            }
        }
        return pl;
    }

    @Override
    public List<UploadParam> getFilesPC(List<Files> pl_filesData, User user) throws Exception {

        List<UploadParam> pl = new ArrayList<>();
        for (Files files : pl_filesData) {
            UploadParam up = new UploadParam();
            Cases cnd = cdd.queryCase(files.getCaseId(), 0);
            Patient pnd = new Patient();
            if (!"".equals(cnd.getPatientId())) {
                pnd = pdd.getPatient(cnd.getPatientId());
            }
            up.setUser(user);
            up.setcBean(cnd);
            up.setfBean(files);
            up.setpBean(pnd);
            pl.add(up);
        }
        return pl;
    }

    @Override
    public List<CasesInfo> queryCasesInfosByKey(String key, int userId, int serviceId, int caseType) throws Exception {
        List<CasesInfo> lstCasesInfo = queryCasesInfos(userId, serviceId, caseType);
        List<CasesInfo> lstCasesInfo1 = new ArrayList<>();
        if (lstCasesInfo != null && lstCasesInfo.size() > 0) {
            // The user id is turned into a String, because these DAO lookups take it as text.
            List<String> case1 = cdd.getCaseIdsByCaseName("" + userId, key);
            List<String> case2 = cdd.getCaseIdsByFileMessage(key);
            List<String> patientIdLists1 = cdd.getPatientIdByPatientsName("" + userId, key);
            for (int i = 0; i < lstCasesInfo.size(); i++) {
                boolean isExist = false;
                CasesInfo oneInfo = lstCasesInfo.get(i);
                for (int j = 0; j < case1.size(); j++) {
                    if (oneInfo.getCasesId().equals(case1.get(j))) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    for (int j = 0; j < case2.size(); j++) {
                        if (oneInfo.getCasesId().equals(case2.get(j))) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        for (int j = 0; j < patientIdLists1.size(); j++) {
                            // Cases without a patient can match only through the case name or a
                            // file message.
                            if (oneInfo.getPatient() != null) {
                                String p = "" + oneInfo.getPatient().getPatientId();
                                if (p.equals(patientIdLists1.get(j))) {
                                    isExist = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                if (isExist) {
                    lstCasesInfo1.add(oneInfo);
                }
            }
        }
        return lstCasesInfo1;
    }

    @Override
    public void deleteCasesByDate(String date, int mySelfId, int mSerciceDays, int mModel) throws Exception {
        GetFileSizeUtil getFileSizeUtil = GetFileSizeUtil.getInstance();
        List<Cases> lCases = cdd.getCaseByDate(mySelfId, date);
        for (Cases lCase : lCases) {
            cdd.deleteFilesByCaseId(lCase.getCaseId());
            cdd.deleteCasesByCaseId(lCase.getCaseId());
            String casePath = StringConstant.CASE(String.valueOf(mySelfId), lCase.getCaseId());
            getFileSizeUtil.deleteDirectory(casePath);
        }
    }

    @Override
    public List<Cases> getCaseByDate(int userId, String date) throws Exception {
        return cdd.getCaseByDate(userId, date);
    }
    //-------------------------Case Files END----------------------------

    //--------------------------Tag START---------------------------
    @Override
    public void insertCaseTag(String caseId, int tagId) throws Exception {
        // The existence check keeps one case from getting the same tag twice; a duplicate insert
        // is simply skipped.
        if (!cdd.isExistTag(caseId, tagId))
            cdd.insertCaseTag(caseId, tagId);
    }

    @Override
    public void deleteCaseTag(String caseId, int tagId) throws Exception {
        cdd.deleteCaseTag(caseId, tagId);
    }

    @Override
    public List<String> queryCaseTagList(int userId) throws Exception {
        return cdd.queryCaseTagList(userId);
    }

    @Override
    public List<Cases> getCasesByCaseTag(String userId, String tagId) throws Exception {
        return cdd.getCasesByCaseTag(userId, tagId);
    }

    @Override
    public void updateCaseTaglist(String caseId, String json) throws Exception {
        cdd.updateCaseTaglist(caseId, json);
    }

    @Override
    public List<CasesInfo> getCasesInfoByCaseTag(String userId, String tagId) throws Exception {
        List<CasesInfo> resultlist = new ArrayList<>();
        List<Cases> lstCases = cdd.getCasesByCaseTag(userId, tagId);
        for (Cases cnd : lstCases) {
            CasesInfo oneInfo = queryOneCasesInfo(0, cnd, 0);
            resultlist.add(oneInfo);
        }
        return resultlist;
    }

    @Override
    public CaseCreateBean getCaseCreateBeanFromHttp(int userId, String token) throws Exception {
        return cdd.getCaseCreateBeanFromHttp(userId, token);
    }

    @Override
    public List<CourseItemBean> getCourseItemBeanListFromHttp(int userId, String token) throws Exception {
        return cdd.getCourseItemBeanListFromHttp(userId, token);
    }

    //--------------------------Tag END---------------------------

}
