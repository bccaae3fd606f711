/*
 * Fetches and maps data about diseases and the related content linked to them. Most methods build
 * a parameter map holding the user id and token, call HttpDataUtil.getJSONData, and turn the JSON
 * reply into entity objects; the others read and write two local tables through one DBUtils
 * helper. UrlConstant endpoints signal success with status 0, while the live and on-demand video
 * endpoints use code 200; replies that are not valid JSON throw to the caller. Parsing is shared:
 * jsonDepartDiseases serves both department listings, and jsonGuids and jsonClinics serve both the
 * combined guide request and the paged requests. Diseases built by jsonDepartDiseases carry their
 * department id and name, and jsonClinics later copies these into each clinic entry.
 */
package com.solvezo.zhenlipai.dao.daoImpl;

import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.solvezo.zhenlipai.activity.atlas.bean.AtlasImage;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.BasicAtlas;
import com.solvezo.zhenlipai.common.entites.BasicInformation;
import com.solvezo.zhenlipai.common.entites.BasicLecture;
import com.solvezo.zhenlipai.common.entites.BasicLvDemand;
import com.solvezo.zhenlipai.common.entites.BasicLvDemandFile;
import com.solvezo.zhenlipai.common.entites.BasicLvOnline;
import com.solvezo.zhenlipai.common.entites.ClinicDownload;
import com.solvezo.zhenlipai.common.entites.CommonNameDrug;
import com.solvezo.zhenlipai.common.entites.DepartDiseases;
import com.solvezo.zhenlipai.common.entites.Department;
import com.solvezo.zhenlipai.common.entites.Disease;
import com.solvezo.zhenlipai.common.entites.GuideV2;
import com.solvezo.zhenlipai.common.entites.MedGuiClin;
import com.solvezo.zhenlipai.common.entites.MediCheckClassify;
import com.solvezo.zhenlipai.common.entites.MedicationTestBean;
import com.solvezo.zhenlipai.common.entites.MedlineHistory;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.BasicLevelDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state besides the database helper, so each HTTP method builds a fresh parameter map on
 * every call.
 */
public class BasicLevelDaoImpl implements BasicLevelDao {

    /**
     * Every local table access in this class goes through this helper, and each cursor it returns
     * is passed back to dbUtils.closeCursor after reading.
     */
    private DBUtils dbUtils;

    public BasicLevelDaoImpl(Context context) {
        dbUtils = DBUtils.getInstance(context);
    }

    /**
     * Always returns a Disease object, but when status is not 0 it keeps whatever values the
     * Disease constructor sets. A missing required key such as DisID throws JSONException, while a
     * missing basedoc or sharemsg block is tolerated.
     */
    @Override
    public Disease getDisease2Http(int userId, String token) throws Exception {
        HashMap<String, String> httpHm = new HashMap<>();
        httpHm.put("userid", String.valueOf(userId));
        httpHm.put("usertoken", token);
        String data = HttpDataUtil.getJSONData(UrlConstant.getDesease_url, httpHm);
        Disease disease = new Disease();
        // The reply must be a valid JSON object, so a failed request surfaces here as an exception
        // and not as an empty Disease.
        JSONObject objData = new JSONObject(data);
        if (objData.getInt("status") == 0) {
            JSONObject object = objData.getJSONObject("data");
            disease.setDiseaseId(object.getInt("DisID"));
            // The two server ids go to different fields: DisID becomes diseaseId, which guide
            // requests later send as diseaseid, while DiseaseID becomes codeId, which
            // getAtlas2http sends instead.
            disease.setCodeId(object.getInt("DiseaseID"));
            disease.setDiseaseName(object.getString("DisName"));
            String method = object.getString("Treatment").trim();
            // Treatment text of four or fewer characters after trimming is replaced by the fixed
            // placeholder text. For example, "  abc " trims to length 3 and shows the placeholder,
            // while "abcde" is kept.
            if (method == null || method.length() <= 4) {
                method = "暂无";
            }
            disease.setMethod(method);
            try{
                // basedoc is read from the top-level reply and not from data. If it is missing,
                // only a stack trace is printed, and the disease is returned without its title and
                // URL.
                JSONObject xuZhou=objData.getJSONObject("basedoc");
                disease.setXuZhouTitle(xuZhou.getString("basename"));
                disease.setXuZhouUrl(xuZhou.getString("baseurl"));
            }catch (Exception e){
                e.printStackTrace();
            }
            try{
                // Unlike basedoc, sharemsg sits inside the data object. A missing key stops the
                // block where it fails, so the share fields before that key are set and the ones
                // after it are not.
                JSONObject share=object.getJSONObject("sharemsg");
                disease.setShareimg(share.getString("shareimg"));
                disease.setSharetitle(share.getString("sharetitle"));
                disease.setSharedesc(share.getString("sharedesc"));
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        return disease;
    }

    /**
     * Loads the information list. Each element of data must carry all seven Msg keys, and a single
     * missing key aborts the whole call with JSONException.
     */
    @Override
    public ArrayList<BasicInformation> getInformation2http(int userId, String token) throws Exception {
        HashMap<String, String> httpHm = new HashMap<>();
        httpHm.put("userid", String.valueOf(userId));
        httpHm.put("usertoken", token);
        String data = HttpDataUtil.getJSONData(UrlConstant.getInformation_url, httpHm);
        ArrayList<BasicInformation> list = new ArrayList<>();
        JSONObject objData = new JSONObject(data);
        // Only status 0 is parsed; any other status returns the empty list created above.
        if (objData.getInt("status") == 0) {
            JSONArray jsonArray = objData.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                BasicInformation info = new BasicInformation();
                // The cast assumes every array element is a JSON object; any other element throws
                // ClassCastException.
                JSONObject object = (JSONObject) jsonArray.opt(i);
                info.setId(object.getInt("ID"));
                info.setDate(object.getString("MsgTime"));
                info.setLabel(object.getString("MsgDis"));
                info.setTitle(object.getString("MsgTitle"));
                info.setReadCount(object.getInt("MsgNum"));
                info.setPicUlr(object.getString("MsgPic"));
                info.setUrl(object.getString("MsgUrl"));
                list.add(info);
            }
        }
        return list;
    }


    /**
     * Uses the same reply layout as getInformation2http, but for lectures. VideoID and VideoNum
     * are read here with getInt, whereas getVideos2http reads the same keys with getString and
     * Integer.parseInt.
     */
    @Override
    public ArrayList<BasicLecture> getLcetures2http(int userId, String token) throws Exception {
        HashMap<String, String> httpHm = new HashMap<>();
        httpHm.put("userid", String.valueOf(userId));
        httpHm.put("usertoken", token);
        String data = HttpDataUtil.getJSONData(UrlConstant.getLectures_url, httpHm);
        ArrayList<BasicLecture> list = new ArrayList<>();
        JSONObject objData = new JSONObject(data);
        if (objData.getInt("status") == 0) {
            JSONArray jsonArray = objData.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                BasicLecture lecture = new BasicLecture();
                JSONObject object = (JSONObject) jsonArray.opt(i);
                lecture.setId(object.getInt("VideoID"));
                lecture.setTitle(object.getString("VideoName"));
                lecture.setPicUrl(object.getString("VideoPicUrl"));
                lecture.setUrl(object.getString("VideoUrl"));
                lecture.setReadCount(object.getInt("VideoNum"));
                lecture.setAuthor(object.getString("VideoTypeName"));
                lecture.setLabel(object.getString("VideoDepName"));
                lecture.setDate(object.getString("VideoTime"));
                list.add(lecture);
            }
        }
        return list;
    }


    /**
     * Returns the user's saved search keywords with the highest id first, following the "id desc"
     * order. A null or empty cursor gives an empty list.
     */
    @Override
    public ArrayList<MedlineHistory> getHistory2db(int userId) throws Exception {
        ArrayList<MedlineHistory> list = new ArrayList<>();
        String[] where = {"userId"};
        String[] whereTwo = {String.valueOf(userId)};
        // The two arrays are passed as parallel column-name and value lists, so {"userId"} with
        // {"7"} selects the rows whose userId is 7.
        Cursor cursor = dbUtils.query("basiclevelhistory", where, whereTwo, null, "id desc");
        // closeCursor runs whatever the count, and it also receives null when the query produced
        // no cursor.
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                MedlineHistory history = new MedlineHistory();
                history.setId(cursor.getInt(cursor.getColumnIndex("id")));
                history.setKeywords(cursor.getString(cursor.getColumnIndex("keyword")));
                list.add(history);
            }
        }
        dbUtils.closeCursor(cursor);
        return list;
    }

    /**
     * Substring search over saved keywords. Searching for "abc" binds the pattern %abc% as a
     * parameter, so "xabcx" matches. Rows for every userId are searched, and no order is
     * requested.
     */
    @Override
    public ArrayList<MedlineHistory> getHistoryLike2db(String like) throws Exception {
        ArrayList<MedlineHistory> list = new ArrayList<>();
        String[] where = {"%" + like + "%"};
        Cursor cursor = dbUtils.rawQuery("select * from basiclevelhistory where (keyword like ?)", where);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                MedlineHistory history = new MedlineHistory();
                history.setId(cursor.getInt(cursor.getColumnIndex("id")));
                history.setKeywords(cursor.getString(cursor.getColumnIndex("keyword")));
                list.add(history);
            }
        }
        dbUtils.closeCursor(cursor);
        return list;
    }

    /**
     * Removes the single history row with this id; cleanHistory2db removes all of one user's rows
     * instead.
     */
    @Override
    public void deleteHistory2db(int historyId) throws Exception {
        String[] where = {"id"};
        String[] whereTwo = {String.valueOf(historyId)};
        dbUtils.delete("basiclevelhistory", where, whereTwo);
    }

    /**
     * Deletes every history row with a matching userId and leaves other users' rows alone.
     */
    @Override
    public void cleanHistory2db(int userId) throws Exception {
        String[] where = {"userId"};
        String[] whereTwo = {String.valueOf(userId)};
        dbUtils.delete("basiclevelhistory", where, whereTwo);
    }

    /**
     * Returns true when at least one row has exactly this userId and keyword. This is an equality
     * match, unlike the LIKE search in getHistoryLike2db, and the cursor is closed on both
     * branches before returning.
     */
    @Override
    public boolean historyExist2db(int userId, String keyWord) throws Exception {
        String[] where = {"userId", "keyword"};
        String[] whereTwo = {String.valueOf(userId), keyWord};
        Cursor cursor = dbUtils.query("basiclevelhistory", where, whereTwo, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            dbUtils.closeCursor(cursor);
            return true;
        } else {
            dbUtils.closeCursor(cursor);
            return false;
        }
    }

    /**
     * Inserts without checking, so the same keyword can be stored twice for one user unless the
     * caller checks historyExist2db first. No id is put, so the row's id is left to the table.
     */
    @Override
    public void addHistory2db(String keyword, int userId) throws Exception {
        ContentValues cv = new ContentValues();
        cv.put("keyword", keyword);
        cv.put("userId", userId);
        dbUtils.insert("basiclevelhistory", null, cv);
    }

    /**
     * Requests the department-to-disease tree for the user and passes the raw reply to
     * jsonDepartDiseases.
     */
    @Override
    public ArrayList<DepartDiseases> getDepartDiseases2http(int userId, String token) throws Exception {
        HashMap<String, String> httpHm = new HashMap<>();
        httpHm.put("userid", String.valueOf(userId));
        httpHm.put("usertoken", token);
        return jsonDepartDiseases(HttpDataUtil.getJSONData(UrlConstant.getDepartDiseases_url, httpHm));
    }

    /**
     * Works like getDepartDiseases2http but adds a disname filter. Both return the same structure
     * because they share jsonDepartDiseases.
     */
    @Override
    public ArrayList<DepartDiseases> searchDepartDiseases2http(int userId, String token, String disease) throws Exception {
        HashMap<String, String> httpHm = new HashMap<>();
        httpHm.put("userid", String.valueOf(userId));
        httpHm.put("usertoken", token);
        httpHm.put("disname", disease);
        return jsonDepartDiseases(HttpDataUtil.getJSONData(UrlConstant.searchDepartDiseases_url, httpHm));
    }

    /**
     * Builds one DepartDiseases per department. A null reply, or one of four or fewer characters,
     * returns an empty list without parsing, so a blank reply does not throw here as it does in
     * the other parsers. Each disease is given its department's id and name, which jsonClinics
     * later copies into clinic entries.
     */
    private ArrayList<DepartDiseases> jsonDepartDiseases(String data) throws JSONException {
        ArrayList<DepartDiseases> list = new ArrayList<>();
        if (data != null && data.length() > 4) {
            JSONObject objData = new JSONObject(data);
            if (objData.getInt("status") == 0) {
                JSONArray jsonArray = objData.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = (JSONObject) jsonArray.opt(i);
                    Department department = new Department();
                    department.setDepartmentId(object.getInt("DepID"));
                    department.setDepartmentName(object.getString("DepName"));
                    ArrayList<Disease> diseaseList = new ArrayList<>();
                    JSONArray dislst = object.getJSONArray("DisLst");
                    for (int j = 0; j < dislst.length(); j++) {
                        JSONObject dis = (JSONObject) dislst.opt(j);
                        Disease disease = new Disease();
                        disease.setDiseaseId(dis.getInt("DisID"));
                        disease.setDiseaseName(dis.getString("DisName"));
                        disease.setCodeId(dis.getInt("DiseaseID"));
                        // IsCollect is filled in this listing; getDisease2Http does not set it.
                        disease.setIsCollect(dis.getInt("IsCollect"));
                        disease.setDepartmentId(department.getDepartmentId());
                        disease.setDepartName(department.getDepartmentName());
                        diseaseList.add(disease);
                    }
                    DepartDiseases departDiseases = new DepartDiseases();
                    departDiseases.setDepartment(department);
                    departDiseases.setDiseases(diseaseList);
                    list.add(departDiseases);
                }
            }
        }
        return list;
    }

    /**
     * Fetches guides and clinical pathways for one disease in a single request keyed by its
     * diseaseId, and getGuideV2s splits the reply. The Disease is passed along so that each clinic
     * takes its department fields.
     */
    @Override
    public MedGuiClin getMedGuidClin2http(int userId, String token, Disease disease) throws Exception {
        HashMap<String, String> httpHm = new HashMap<>();
        httpHm.put("userid", String.valueOf(userId));
        httpHm.put("usertoken", token);
        httpHm.put("diseaseid", String.valueOf(disease.getDiseaseId()));
        return getGuideV2s(HttpDataUtil.getJSONData(UrlConstant.getMedGuidClin_url, httpHm), disease);
    }

    /**
     * Pages through further guides, sending cpage exactly as given; a non-zero status gives an
     * empty list. Each page is parsed by jsonGuids, so guide names are cleaned the same way as on
     * the first page.
     */
    @Override
    public List<GuideV2> getMoreGuides2http(int userId, String token, int page, Disease disease) throws Exception {
        HashMap<String, String> httpHm = new HashMap<>();
        httpHm.put("userid", String.valueOf(userId));
        httpHm.put("usertoken", token);
        httpHm.put("diseaseid", String.valueOf(disease.getDiseaseId()));
        httpHm.put("cpage", String.valueOf(page));
        String data = HttpDataUtil.getJSONData(UrlConstant.getMoreGuids_url, httpHm);
        // This list is returned only on the failure branch; the success branch returns the list
        // built by jsonGuids.
        ArrayList<GuideV2> list = new ArrayList<>();
        JSONObject objData = new JSONObject(data);
        if (objData.getInt("status") == 0) {
            JSONArray guids = objData.getJSONArray("data");
            return jsonGuids(guids);
        } else {
            return list;
        }
    }

    /**
     * Pages through clinical pathways matched by disease name rather than id, so the Disease must
     * have its name set. jsonClinics copies its department fields into every clinic.
     */
    @Override
    public ArrayList<ClinicDownload> getMoreClinics2http(int userId, String token, int page, Disease disease) throws Exception {
        HashMap<String, String> httpHm = new HashMap<>();
        httpHm.put("userid", String.valueOf(userId));
        httpHm.put("usertoken", token);
        httpHm.put("diseasename", disease.getDiseaseName());
        httpHm.put("cpage", String.valueOf(page));
        String data = HttpDataUtil.getJSONData(UrlConstant.getMoreClinics_url, httpHm);
        ArrayList<ClinicDownload> list = new ArrayList<>();
        JSONObject objData = new JSONObject(data);
        if (objData.getInt("status") == 0) {
            JSONArray clinics = objData.getJSONArray("data");
            return jsonClinics(clinics, disease);
        } else {
            return list;
        }
    }

    /**
     * Pages through cases matched by disease name. The mapping differs from getInformation2http:
     * the title comes from KeyWords, the read count comes from BarCode, and goodCount and
     * isCollect are also filled.
     */
    @Override
    public ArrayList<BasicInformation> getCases2http(int userId, String token, int page, Disease disease) throws Exception {
        HashMap<String, String> httpHm = new HashMap<>();
        httpHm.put("userid", String.valueOf(userId));
        httpHm.put("usertoken", token);
        httpHm.put("cpage", String.valueOf(page));
        httpHm.put("diseasename", disease.getDiseaseName());
        String data = HttpDataUtil.getJSONData(UrlConstant.getCases_url, httpHm);
        ArrayList<BasicInformation> list = new ArrayList<>();
        JSONObject objData = new JSONObject(data);
        if (objData.getInt("status") == 0) {
            JSONArray cases = objData.getJSONArray("data");
            for (int i = 0; i < cases.length(); i++) {
                BasicInformation info = new BasicInformation();
                JSONObject object = (JSONObject) cases.opt(i);
                info.setId(object.getInt("ID"));
                info.setDate(object.getString("GetItTime"));
                info.setLabel(object.getString("GoodCaseDep"));
                info.setTitle(object.getString("KeyWords"));
                info.setReadCount(object.getInt("BarCode"));
                info.setGoodCount(object.getInt("prisecount"));
                info.setPicUlr(object.getString("picurl"));
                info.setUrl(object.getString("CaseURL"));
                info.setIsCollect(object.getInt("IsCollect"));
                list.add(info);
            }
        }
        return list;
    }

    /**
     * Loads the disease's overview link and image atlas, keyed by codeId rather than diseaseId.
     * When status is not 0, it returns an empty BasicAtlas.
     */
    @Override
    public BasicAtlas getAtlas2http(int userId, String token, Disease disease) throws Exception {
        HashMap<String, String> httpHm = new HashMap<>();
        httpHm.put("userid", String.valueOf(userId));
        httpHm.put("usertoken", token);
        httpHm.put("diseaseid", String.valueOf(disease.getCodeId()));
        String data = HttpDataUtil.getJSONData(UrlConstant.getAtlas_url, httpHm);
        BasicAtlas basicAtlas = new BasicAtlas();
        JSONObject objData = new JSONObject(data);
        if (objData.getInt("status") == 0) {
            String url = objData.getString("disoverview");
            // The overview URL is stored only when it is longer than four characters, so a short
            // or empty value leaves the atlas URL unset.
            if (url != null && url.length() > 4) {
                basicAtlas.setUrl(url);
            }
            JSONArray atlases = objData.getJSONArray("disatlas");
            List<AtlasImage> atlasImages = new ArrayList<>();
            for (int i = 0; i < atlases.length(); i++) {
                AtlasImage ai = new AtlasImage();
                JSONObject object = (JSONObject) atlases.opt(i);
                ai.setBodyAtlasUrl(object.getString("url"));
                // Entries whose systemId is 0 are fully parsed but then left out of the list.
                int mediId = object.getInt("systemId");
                ai.setMediID(mediId);
                String mediName = object.getString("systemName");
                ai.setMediName(mediName);
                ai.setBodyID(object.getInt("picId"));
                ai.setBodyTitle(object.getString("picName"));
                if(mediId!=0&&mediName!=null) {
                    atlasImages.add(ai);
                }
            }
            try{
                JSONObject share = objData.getJSONObject("sharemsg");
                basicAtlas.setShareimg(share.getString("shareimg"));
                basicAtlas.setSharetitle(share.getString("sharetitle"));
                basicAtlas.setSharedesc(share.getString("sharedesc"));
            }catch (Exception e){
                e.printStackTrace();
            }
            // The image list is attached after the share block, so it is still set when sharemsg
            // is missing.
            basicAtlas.setAtlasImages(atlasImages);
        }
        return basicAtlas;
    }

    /**
     * Splits a combined reply into guides from disguide and clinics from disclinicpath. When
     * status is not 0, both lists stay empty but a MedGuiClin is still returned; on success, a
     * missing array throws JSONException.
     */
    private MedGuiClin getGuideV2s(String data, Disease disease) throws Exception {
        ArrayList<GuideV2> guides = new ArrayList<>();
        ArrayList<ClinicDownload> clinics = new ArrayList<>();
        JSONObject objData = new JSONObject(data);
        if (objData.getInt("status") == 0) {
            guides = jsonGuids(objData.getJSONArray("disguide"));
            clinics = jsonClinics(objData.getJSONArray("disclinicpath"), disease);
        }
        MedGuiClin medGuiClin = new MedGuiClin();
        medGuiClin.setGuides(guides);
        medGuiClin.setClinics(clinics);
        return medGuiClin;
    }

    /**
     * Maps guide objects. Every key read below is required, so one missing field aborts the whole
     * list.
     */
    private ArrayList<GuideV2> jsonGuids(JSONArray guids) throws JSONException {
        ArrayList<GuideV2> list = new ArrayList<>();
        if (guids.length() > 0) {
            for (int i = 0; i < guids.length(); i++) {
                GuideV2 guide = new GuideV2();
                JSONObject object = (JSONObject) guids.get(i);
                guide.setGuideId(object.getInt("GuideID"));
                String name = object.getString("GuideName");
                if (!TextUtils.isEmpty(name)) {
                    // replace characters that are not allowed in file names
                    String regEx = "[\\\\/:*?\"<>|]";
                    // For example, "A/B:C?" becomes "A B C " because each of \ / : * ? " < > | is
                    // replaced by one space. Empty names skip this step.
                    Pattern p = Pattern.compile(regEx);
                    Matcher m = p.matcher(name);
                    name = m.replaceAll(" ");
                }
                guide.setGuideName(name);
                guide.setGuideClassify(object.getInt("GuideClassify"));
                guide.setGuideAuthor(object.getString("GuideAuthor"));
                guide.setGuidePress(object.getString("GuidePress"));
                guide.setGuideUrl(object.getString("GuideUrl"));
                guide.setLoadNum(object.getInt("LoadNum"));
                guide.setGuidePager(object.getString("GuidePaper"));
                guide.setFromType(object.getInt("FromType"));
                guide.setYmtKey(object.getString("YmtKey"));
                // GuideSize is read as a double and narrowed to float.
                float size = (float) object.getDouble("GuideSize");
                // A size of zero or less is replaced, so a reported size of 0 or -1 becomes 500 *
                // 1024 = 512000.0f.
                if (size <= 0) {
                    // default size when the server reports none
                    size = 500 * 1024;
                }
                guide.setGuideSize(size);
                guide.setGuideDerivation(object.getString("GuideDerivation"));
                // The GuideType id and MediGuideTypeName text fill the office id and office name.
                guide.setOfficeId(object.getInt("GuideType"));
                guide.setOfficeName(object.getString("MediGuideTypeName"));
                guide.setCreateTime(object.getString("CreateTime"));
                list.add(guide);
            }
        }
        return list;
    }

    /**
     * Maps clinical pathway objects. The catalog id and section name come from the Disease
     * argument, not from the JSON, so every clinic in one call gets the same department the
     * caller's Disease carries.
     */
    private ArrayList<ClinicDownload> jsonClinics(JSONArray clinics, Disease departDisease) throws JSONException {
        ArrayList<ClinicDownload> list = new ArrayList<>();
        if (clinics.length() > 0) {
            for (int i = 0; i < clinics.length(); i++) {
                ClinicDownload clinic = new ClinicDownload();
                JSONObject object = (JSONObject) clinics.get(i);
                clinic.setId(object.getInt("ClinicalID"));
                clinic.setCatalogId(departDisease.getDepartmentId());
                clinic.setSectionName(departDisease.getDepartName());
                // Each "/" in the pathway name becomes "、", so "A/B" turns into "A、B".
                clinic.setName(object.getString("Clinicalpathway").replace("/", "、"));
                clinic.setUrl(object.getString("ClinicalUrl"));
                clinic.setSize(object.getInt("FileSize"));
                // DownLoadNum is read as a string. Null, empty, or the literal "null" gives 0, and
                // "12" gives 12; non-numeric text throws NumberFormatException out of the method.
                String downloads = object.getString("DownLoadNum");
                if (downloads != null && !"".equals(downloads) && !"null".equals(downloads)) {
                    clinic.setDownloads(Integer.parseInt(downloads));
                } else {
                    clinic.setDownloads(0);
                }

                list.add(clinic);
            }
        }
        return list;
    }


    /**
     * Fetches drugs and checks for a disease name in one request. Each field read has its own try
     * block, so a missing key leaves that field at the entity default and parsing continues. It
     * returns a MedicationTestBean with both lists set, empty when the reply is blank, the status
     * is non-zero or an array is missing; a non-blank reply that is not JSON throws.
     */
    @Override
    public MedicationTestBean getMedicationTestBeanHttp(String userid, String token, String searchname) throws Exception {
        HashMap<String, String> httpHm = new HashMap<String, String>();
        httpHm.put("userid", userid);
        httpHm.put("usertoken", token);
        httpHm.put("diseasename", searchname);
        MedicationTestBean mtb = new MedicationTestBean();
        ArrayList<CommonNameDrug> listMedi = new ArrayList<CommonNameDrug>();
        ArrayList<MediCheckClassify> listTest = new ArrayList<MediCheckClassify>();
        String searchResult = HttpDataUtil.getJSONData(UrlConstant.getMedicationTest_url, httpHm);
        if (searchResult != null && !"".equals(searchResult)) {
            int status = -1;
            JSONArray discheck = null;
            JSONObject object = new JSONObject(searchResult);
            // status is read outside any try block, so a reply without status throws JSONException
            // here. getMediCheckClassifyListHttp treats the same case as status -1.
            status = object.getInt("status");
            Log.i("status", ".." + status);
            if (status == 0) {
                JSONArray disdrugs = null;
                try {
                    // The reply text is parsed again for each array. A missing drug or check key
                    // leaves the variable null, and the matching list stays empty.
                    disdrugs = new JSONObject(searchResult).getJSONArray("drug");
                    Log.i("listMedi size", ".." + disdrugs.length());
                } catch (Exception e) {
                }
                try {
                    discheck = new JSONObject(searchResult).getJSONArray("check");
                    Log.i("listTest size", ".." + discheck.length());
                } catch (Exception e) {
                }
                if (disdrugs != null && disdrugs.length() > 0) {
                    for (int j = 0; j < disdrugs.length(); j++) {
                        CommonNameDrug cnd = new CommonNameDrug();
                        // The element cast is outside the per-field try blocks, so an element that
                        // is not an object still aborts the whole call.
                        JSONObject disdrug = (JSONObject) disdrugs.get(j);
                        try {
                            cnd.setCommonName(disdrug.getString("DrugName2"));
                        } catch (Exception e) {
                        }
                        try {
                            // The numeric DrugName key becomes commonNameId, while the display
                            // name comes from DrugName2.
                            cnd.setCommonNameId(disdrug.getInt("DrugName"));
                        } catch (Exception e) {
                        }
                        try {
                            cnd.setInstructionID(disdrug.getInt("InstructionID"));
                        } catch (Exception e) {
                        }
                        try {
                            cnd.setInstructionTitle(disdrug.getString("InstructionTitle"));
                        } catch (Exception e) {
                        }
                        try {
                            cnd.setEnglishName(disdrug.getString("EnDrugName"));
                        } catch (Exception e) {
                        }
                        try {
                            cnd.setDatatype(disdrug.getInt("DataType"));
                        } catch (Exception e) {
                            Log.i("Exception", "Exception");
                        }
                        listMedi.add(cnd);
                    }
                } else {
                    Log.i("else", "..1");
                }
                if (discheck != null && discheck.length() > 0) {
                    for (int j = 0; j < discheck.length(); j++) {
                        JSONObject discheckOb = (JSONObject) discheck.get(j);
                        MediCheckClassify mcc = new MediCheckClassify();
                        try {
                            // Ids and types are read as strings and then parsed, so both "12" and
                            // 12 in the JSON give 12; a non-numeric value is skipped and the field
                            // keeps its default.
                            mcc.setInspectionId(Integer.parseInt(discheckOb.getString("InspectionID")));
                        } catch (Exception e) {
                        }
                        try {
                            mcc.setTypeName(discheckOb.getString("TypeName"));
                        } catch (Exception e) {
                        }
                        try {
                            mcc.setTypeFId(Integer.parseInt(discheckOb.getString("DepType")));
                        } catch (Exception e) {
                        }
                        try {
                            mcc.setDataType(Integer.parseInt(discheckOb.getString("DataType")));
                        } catch (Exception e) {
                        }
                        // Every check parsed here gets isLower set to 1, as
                        // getMediCheckClassifyListHttp does.
                        mcc.setIsLower(1);
                        listTest.add(mcc);
                    }
                } else {
                    Log.i("else", "..1");
                }
            } else {

                Log.i("else", "..2");
            }
        } else {
            Log.i("else", "..3");
        }
        mtb.setMedication(listMedi);
        mtb.setTest(listTest);
        return mtb;
    }

    /**
     * Paged drug list that maps fields exactly like the drug part of getMedicationTestBeanHttp,
     * but reads from data instead of drug. A blank reply or non-zero status gives an empty list;
     * invalid JSON or a missing status throws at getInt.
     */
    @Override
    public ArrayList<CommonNameDrug> getCommonNameDrugListHttp(String userid, String token, String searchname, int cpgae) throws Exception {

        HashMap<String, String> httpHm = new HashMap<String, String>();
        httpHm.put("userid", userid);
        httpHm.put("usertoken", token);
        httpHm.put("diseasename", searchname);
        // The page number is concatenated into a string, so page 2 is sent as "2".
        httpHm.put("cpage", "" + cpgae);
        ArrayList<CommonNameDrug> listMedi = new ArrayList<CommonNameDrug>();
        String searchResult = HttpDataUtil.getJSONData(UrlConstant.getDrugList_url, httpHm);
        if (searchResult != null && !"".equals(searchResult)) {
            int status = -1;
            JSONArray disdrugs = null;
            JSONObject object = new JSONObject(searchResult);
            status = object.getInt("status");
            Log.i("status", ".." + status);
            if (status == 0) {

                try {
                    disdrugs = new JSONObject(searchResult).getJSONArray("data");
                    Log.i("listMedi size", ".." + disdrugs.length());
                } catch (Exception e) {
                }

                if (disdrugs != null && disdrugs.length() > 0) {
                    for (int j = 0; j < disdrugs.length(); j++) {
                        CommonNameDrug cnd = new CommonNameDrug();
                        JSONObject disdrug = (JSONObject) disdrugs.get(j);
                        try {
                            cnd.setCommonName(disdrug.getString("DrugName2"));
                        } catch (Exception e) {
                        }
                        try {
                            cnd.setCommonNameId(disdrug.getInt("DrugName"));
                        } catch (Exception e) {
                        }
                        try {
                            cnd.setInstructionID(disdrug.getInt("InstructionID"));
                        } catch (Exception e) {
                        }
                        try {
                            cnd.setInstructionTitle(disdrug.getString("InstructionTitle"));
                        } catch (Exception e) {
                        }
                        try {
                            cnd.setEnglishName(disdrug.getString("EnDrugName"));
                        } catch (Exception e) {
                        }
                        try {
                            cnd.setDatatype(disdrug.getInt("DataType"));
                        } catch (Exception e) {
                            Log.i("Exception", "Exception");
                        }
                        listMedi.add(cnd);
                    }
                } else {
                    Log.i("else", "..1");
                }

            } else {

                Log.i("else", "..2");
            }
        } else {
            Log.i("else", "..3");
        }

        return listMedi;
    }

    /**
     * Paged check list that maps fields like the check part of getMedicationTestBeanHttp. Here the
     * status read is wrapped, so unparsable JSON leaves status at -1 and the method returns an
     * empty list instead of throwing.
     */
    @Override
    public ArrayList<MediCheckClassify> getMediCheckClassifyListHttp(String userid, String token, String searchname,
                                                                     int cpgae) throws Exception {
        HashMap<String, String> httpHm = new HashMap<String, String>();
        httpHm.put("userid", userid);
        httpHm.put("usertoken", token);
        httpHm.put("diseasename", searchname);
        httpHm.put("cpage", "" + cpgae);
        ArrayList<MediCheckClassify> listTest = new ArrayList<MediCheckClassify>();
        String searchResult = HttpDataUtil.getJSONData(UrlConstant.getCheckList_url, httpHm);
        if (searchResult != null && !"".equals(searchResult)) {
            int status = -1;
            JSONArray discheck = null;
            try {

                JSONObject object = new JSONObject(searchResult);
                status = object.getInt("status");
            } catch (Exception e) {
            }
            Log.i("status", ".." + status);
            if (status == 0) {

                try {
                    discheck = new JSONObject(searchResult).getJSONArray("data");
                    Log.i("listTest size", ".." + discheck.length());
                } catch (Exception e) {
                }
                if (discheck != null && discheck.length() > 0) {
                    for (int j = 0; j < discheck.length(); j++) {
                        // The cast is still outside any try block, so an element that is not an
                        // object aborts the call.
                        JSONObject discheckOb = (JSONObject) discheck.get(j);
                        MediCheckClassify mcc = new MediCheckClassify();
                        try {
                            mcc.setInspectionId(Integer.parseInt(discheckOb.getString("InspectionID")));
                        } catch (Exception e) {
                        }
                        try {
                            mcc.setTypeName(discheckOb.getString("TypeName"));
                        } catch (Exception e) {
                        }
                        try {
                            mcc.setTypeFId(Integer.parseInt(discheckOb.getString("DepType")));
                        } catch (Exception e) {
                        }
                        try {
                            mcc.setDataType(Integer.parseInt(discheckOb.getString("DataType")));
                        } catch (Exception e) {
                        }
                        mcc.setIsLower(1);
                        listTest.add(mcc);
                    }
                } else {
                    Log.i("else", "..1");
                }
            } else {

                Log.i("else", "..2");
            }
        } else {
            Log.i("else", "..3");
        }
        return listTest;
    }

    /**
     * Paged lectures for one disease id. VideoID and VideoNum are parsed from strings, so a
     * non-numeric value throws NumberFormatException and aborts the page. type is also read here,
     * which getLcetures2http does not do.
     */
    @Override
    public ArrayList<BasicLecture> getVideos2http(int userId, String token, int diseaseId, int page) throws Exception {
        HashMap<String, String> httpHm = new HashMap<>();
        httpHm.put("userid", String.valueOf(userId));
        httpHm.put("usertoken", token);
        httpHm.put("diseaseid", String.valueOf(diseaseId));
        httpHm.put("cpage", String.valueOf(page));
        String data = HttpDataUtil.getJSONData(UrlConstant.getDisLecture_url, httpHm);
        ArrayList<BasicLecture> list = new ArrayList<>();
        JSONObject objData = new JSONObject(data);
        if (objData.getInt("status") == 0) {
            JSONArray jsonArray = objData.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                BasicLecture lecture = new BasicLecture();
                JSONObject object = (JSONObject) jsonArray.opt(i);
                lecture.setId(Integer.parseInt(object.getString("VideoID")));
                lecture.setTitle(object.getString("VideoName"));
                lecture.setType(object.getInt("type"));
                lecture.setAuthor(object.getString("VideoTypeName"));
                lecture.setLabel(object.getString("VideoDepName"));
                lecture.setDate(object.getString("VideoTime"));
                lecture.setReadCount(Integer.parseInt(object.getString("VideoNum")));
                lecture.setPicUrl(object.getString("VideoPicUrl"));
                lecture.setUrl(object.getString("VideoUrl"));
                list.add(lecture);
            }
        }
        return list;
    }

    @Override
    public ArrayList<BasicLvOnline> getBroadcastLiveBeanList2http(int limit_begin, int limit_num) throws Exception {
        HashMap<String, String> httpHm = new HashMap<String, String>();
        httpHm.put("limit_begin", String.valueOf(limit_begin));
        httpHm.put("limit_num", String.valueOf(limit_num));
        String data = HttpDataUtil.getJSONData(NetworkConfig.url("http://203.0.113.10//Api/YiKu/getLiveList?"), httpHm);
        ArrayList<BasicLvOnline> list = new ArrayList<BasicLvOnline>();
        JSONObject objData = new JSONObject(data);
        if (objData.getInt("code") == 200) {
            JSONArray jsonArray = objData.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = (JSONObject) jsonArray.opt(i);
                list.add(new BasicLvOnline(object));
            }
        }
        return list;
    }

    /**
     * Returns the play address for tid, or an empty string when code is not 200. On success, a
     * reply without data or playaddr throws.
     */
    @Override
    public String getOnLineUrl2http(int tid) throws Exception {
        HashMap<String, String> httpHm = new HashMap<String, String>();
        httpHm.put("tid", String.valueOf(tid));
        String data = HttpDataUtil.getJSONData(NetworkConfig.url("http://203.0.113.10/Api/YiKu/getLivePlayAddress"), httpHm);
        JSONObject objData = new JSONObject(data);
        if (objData.getInt("code") == 200) {
            JSONObject aobj = objData.getJSONObject("data");
            return aobj.getString("playaddr");
        }
        return "";
    }

    /**
     * Returns the server's status unchanged. When the reply is null or four characters or shorter,
     * it returns 3 without parsing.
     */
    @Override
    public int isSignUp(int userid, String token, int livevideoid) throws Exception {

        HashMap<String, String> httpHm = new HashMap<String, String>();
        httpHm.put("userid", String.valueOf(userid));
        httpHm.put("usertoken", token);
        httpHm.put("livevideoid", String.valueOf(livevideoid));

        String is = HttpDataUtil.getJSONData(UrlConstant.isSignUp_url, httpHm);
        if (is != null && is.length() > 4) {
            JSONObject objData = new JSONObject(is);
            return objData.getInt("status");
        }
        return 3;
    }

    /**
     * Sends the sign-up with the phone number and returns the server status. A null or too-short
     * reply gives -1, the same fallback that marking uses.
     */
    @Override
    public int signUp(int userid, String token, int livevideoid, String userphone) throws Exception {

        HashMap<String, String> httpHm = new HashMap<String, String>();
        httpHm.put("userid", String.valueOf(userid));
        httpHm.put("usertoken", token);
        httpHm.put("livevideoid", String.valueOf(livevideoid));
        httpHm.put("userphone", userphone);

        String is = HttpDataUtil.getJSONData(UrlConstant.signUp_url, httpHm);
        if (is != null && is.length() > 4) {
            JSONObject objData = new JSONObject(is);
            return objData.getInt("status");
        }
        return -1;
    }

    /**
     * Sends flownum for the user and returns the server status, or -1 when the reply is null or
     * four characters or shorter.
     */
    @Override
    public int marking(int userid, String token, String flownum) throws Exception {

        HashMap<String, String> httpHm = new HashMap<String, String>();
        httpHm.put("userid", String.valueOf(userid));
        httpHm.put("usertoken", token);
        httpHm.put("flownum", flownum);

        String is = HttpDataUtil.getJSONData(UrlConstant.marking_url, httpHm);
        if (is != null && is.length() > 4) {
            JSONObject objData = new JSONObject(is);
            return objData.getInt("status");
        }
        return -1;
    }

    /**
     * Loads on-demand videos for a category. It returns null, not an empty list, when code is not
     * 200, so callers must check for null. On success, videos without files are left out: three
     * entries where one has an empty file list give a list of two.
     */
    @Override
    public List<BasicLvDemand> getDemands2Http(String category, int limit_begin, int limit_num) throws Exception {

        HashMap<String, String> httpHm = new HashMap<String, String>();
        httpHm.put("category", category);
        httpHm.put("limit_begin", String.valueOf(limit_begin));
        httpHm.put("limit_num", String.valueOf(limit_num));
        String data = HttpDataUtil.getJSONData(NetworkConfig.url("http://203.0.113.10//Api/YiKu/getVideoList?"), httpHm);
        JSONObject objData = new JSONObject(data);
        List<BasicLvDemand> list = null;
        if (objData.getInt("code") == 200) {
            list = new ArrayList<>();
            JSONArray videos = objData.getJSONArray("videos");
            for (int i = 0; i < videos.length(); i++) {
                JSONObject object = (JSONObject) videos.opt(i);
                BasicLvDemand da = new BasicLvDemand(object);
                if (da.getFiles() != null && da.getFiles().size() > 0) {
                    list.add(da);
                }
            }
        }
        return list;
    }

    /**
     * Loads one on-demand video by id. It returns null when code is not 200, and otherwise the
     * object built from the video block.
     */
    @Override
    public BasicLvDemand getDemand2Http(int videoid) throws Exception {
        HashMap<String, String> httpHm = new HashMap<String, String>();
        httpHm.put("id", String.valueOf(videoid));
        String data = HttpDataUtil.getJSONData(NetworkConfig.url("http://203.0.113.10/Api/YiKu/getVideoDetail"), httpHm);
        JSONObject objData = new JSONObject(data);
        BasicLvDemand de = null;
        if (objData.getInt("code") == 200) {
            JSONObject video = objData.getJSONObject("video");
            de = new BasicLvDemand(video);
        }
        return de;
    }

    /**
     * Stores a downloaded file record in demaneFile. fileId and dId link the row to its video, and
     * path holds the local location that queryFile2db and queryFiles2db read back.
     */
    @Override
    public void insertFile2db(BasicLvDemandFile file) throws Exception {
        ContentValues cv = new ContentValues();
        cv.put("fileId", file.getId());
        cv.put("dId", file.getDemandId());
        cv.put("title", file.getTitle());
        cv.put("url", file.getUrl());
        cv.put("path", file.getLocalPath());
        cv.put("duration", file.getDuration());
        cv.put("size", file.getSize());
        dbUtils.insert("demaneFile", null, cv);

    }

    /**
     * Removes every demaneFile row with this fileId.
     */
    @Override
    public void deleteFile2db(String fileId) throws Exception {
        String[] where = {"fileId"};
        String[] whereTwo = {fileId};
        dbUtils.delete("demaneFile", where, whereTwo);
    }

    /**
     * Returns the record for fileId, or null when no row matches. If several rows share the
     * fileId, each pass overwrites file, so the last row read wins. The id is copied from the
     * argument, not read from the cursor.
     */
    @Override
    public BasicLvDemandFile queryFile2db(String fileId) throws Exception {
        String[] where = {"fileId"};
        String[] whereTwo = {fileId};
        Cursor cursor = dbUtils.query("demaneFile", where, whereTwo, null, null);
        BasicLvDemandFile file = null;
        // No getCount check is needed here: on an empty cursor, moveToNext returns false at once
        // and file stays null.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                file = new BasicLvDemandFile();
                file.setId(fileId);
                file.setDemandId(cursor.getInt(cursor.getColumnIndex("dId")));
                file.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                file.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                file.setLocalPath(cursor.getString(cursor.getColumnIndex("path")));
                file.setDuration(cursor.getString(cursor.getColumnIndex("duration")));
                file.setSize(cursor.getInt(cursor.getColumnIndex("size")));
            }
        }
        dbUtils.closeCursor(cursor);
        return file;
    }

    /**
     * Lists every stored file record with no filter or ordering. An empty table or a null cursor
     * gives an empty list.
     */
    @Override
    public List<BasicLvDemandFile> queryFiles2db() throws Exception {
        List<BasicLvDemandFile> list = new ArrayList<>();
        Cursor cursor = dbUtils.query("demaneFile", null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                BasicLvDemandFile file = new BasicLvDemandFile();
                file.setId(cursor.getString(cursor.getColumnIndex("fileId")));
                file.setDemandId(cursor.getInt(cursor.getColumnIndex("dId")));
                file.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                file.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                file.setLocalPath(cursor.getString(cursor.getColumnIndex("path")));
                file.setDuration(cursor.getString(cursor.getColumnIndex("duration")));
                file.setSize(cursor.getInt(cursor.getColumnIndex("size")));
                list.add(file);
            }
        }
        dbUtils.closeCursor(cursor);
        return list;
    }
}
