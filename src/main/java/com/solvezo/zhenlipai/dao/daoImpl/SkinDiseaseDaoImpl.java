/*
 * Supplies skin-disease data from remote JSON services and from local tables. Remote methods put
 * request parameters in a map, pass the address through NetworkConfig.url, and send it with
 * HttpDataUtil (GET) or CommonHttpProcessor (POST). A "status" of 0 in the response means success,
 * and any other value gives an empty list, null or the raw status. Local methods read and write
 * through the shared DBUtils instance and hand each cursor back to closeCursor. Deleting saved
 * literature or a guide also removes a PDF named after its id under an SD card folder, which is
 * why the Context is kept. Notice inserts skip duplicates themselves, but literature and guide
 * inserts do not, so callers that want one row per id must check with the matching exist method
 * first.
 */
package com.solvezo.zhenlipai.dao.daoImpl;

import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.solvezo.zhenlipai.common.entites.DiseaseRelatedGuide;
import com.solvezo.zhenlipai.common.entites.DiseaseRelatedLiterature;
import com.solvezo.zhenlipai.common.entites.DiseaseRelativeBean;
import com.solvezo.zhenlipai.common.entites.SkinDisease;
import com.solvezo.zhenlipai.common.entites.SkinDiseaseAreaDetial;
import com.solvezo.zhenlipai.common.entites.SkinDiseasePic;
import com.solvezo.zhenlipai.common.entites.SkinDiseaseType;
import com.solvezo.zhenlipai.common.entites.SkinhomeNewInfo;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.connection.CommonHttpProcessor;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.SkinDiseaseDao;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class SkinDiseaseDaoImpl implements SkinDiseaseDao {

    /**
     * Shared database helper from DBUtils.getInstance. Every local method in this class goes
     * through it, and cursors it returns are closed with closeCursor.
     */
    private DBUtils db;
    /**
     * Kept only to locate the SD card folders that hold downloaded PDFs when literature or guides
     * are deleted.
     */
    private Context context;


    public SkinDiseaseDaoImpl(Context context) {
        db = DBUtils.getInstance(context);
        this.context=context;
    }

    /**
     * Fetches one page of literature for a disease. Sends "page" and "DiseaseId" as GET parameters
     * and, when status is 0, builds one DiseaseRelatedLiterature per element of "Literaturelist".
     * Any other status gives an empty list. A response that is not JSON or has no "status" throws
     * JSONException to the caller.
     */
    @Override
    public ArrayList<DiseaseRelatedLiterature> getRelatedLiteratureList(String pzId, int currentPageNumber) throws Exception {
        // A null pzId still becomes a parameter, because String.valueOf on a null reference yields
        // the text "null".
        HashMap hashMap = new HashMap<String, String>();
        hashMap.put("page", String.valueOf(currentPageNumber));
        hashMap.put("DiseaseId", String.valueOf(pzId));
        String url = NetworkConfig.url("http://skin-api.example/Swcf/Calculator.svc/getdiseaseliteraturelist?");
        String result = HttpDataUtil.HttpDataforGet(url, hashMap);
        ArrayList<DiseaseRelatedLiterature> list = new ArrayList<DiseaseRelatedLiterature>();
        JSONObject jsonObject = new JSONObject(result);
        if (jsonObject.getInt("status") == 0) {
            JSONArray jsonArray = jsonObject.getJSONArray("Literaturelist");
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each array element must be a JSON object. A JSON null or a plain value here
                // makes the cast throw ClassCastException, which ends the whole call.
                JSONObject obj= (JSONObject) jsonArray.opt(i);
                DiseaseRelatedLiterature diseaseRelatedLiterature=new DiseaseRelatedLiterature(obj);
                list.add(diseaseRelatedLiterature);
            }
        }
        return list;
    }

    /**
     * Same flow as the literature page fetch, but for clinical guides. It reads the "Guidelist"
     * array and builds DiseaseRelatedGuide entries.
     */
    @Override
    public ArrayList<DiseaseRelatedGuide> getRelatedGuideList(String pzId, int currentPageNumber) throws Exception {
        HashMap hashMap = new HashMap<String, String>();
        hashMap.put("page", String.valueOf(currentPageNumber));
        hashMap.put("DiseaseId", String.valueOf(pzId));
        String url = NetworkConfig.url("http://skin-api.example/Swcf/Calculator.svc/getdiseaseguidelist?");
        String result = HttpDataUtil.HttpDataforGet(url, hashMap);
        ArrayList<DiseaseRelatedGuide> list = new ArrayList<DiseaseRelatedGuide>();
        JSONObject jsonObject = new JSONObject(result);
        if (jsonObject.getInt("status") == 0) {
            JSONArray jsonArray = jsonObject.getJSONArray("Guidelist");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj= (JSONObject) jsonArray.opt(i);
                DiseaseRelatedGuide diseaseRelatedLiterature=new DiseaseRelatedGuide(obj);
                list.add(diseaseRelatedLiterature);
            }
        }
        return list;
    }

    /**
     * Loads one literature record for a user. On status 0 the whole response object, not a nested
     * field, goes to the DiseaseRelatedLiterature constructor. Any other status returns null, so
     * callers must null-check.
     */
    @Override
    public DiseaseRelatedLiterature getDiseaseRelatedLiteratureFromhttp(String userId, String id) throws Exception {
        HashMap hashMap = new HashMap<String, String>();
        hashMap.put("LiteratureId", String.valueOf(id));
        hashMap.put("userid", String.valueOf(userId));

        String url = NetworkConfig.url("http://skin-api.example/Swcf/Calculator.svc/getdiseaseliteratureinfo?");
        String result = HttpDataUtil.HttpDataforGet(url, hashMap);
        JSONObject obj = new JSONObject(result);
        if (obj.getInt("status") == 0) {
            return new DiseaseRelatedLiterature(obj);
        }
        return null;


    }

    /**
     * Adds a literature item to the user's collection and returns the server's status unchanged,
     * so 0 means success. Network errors from HttpDataforGet propagate, because only the JSON
     * parsing is inside the try.
     */
    @Override
    public int collectedRelatedLiterature(String userId, String Lid) throws Exception {
        HashMap hashMap = new HashMap<String, String>();
        hashMap.put("userid", String.valueOf(userId));
        hashMap.put("Lid", String.valueOf(Lid));
        String url = NetworkConfig.url("http://skin-api.example/Swcf/Calculator.svc/addcliterature?");
        String result = HttpDataUtil.HttpDataforGet(url, hashMap);
        try {
            JSONObject obj = new JSONObject(result);
            // If the response is not JSON or lacks "status", the catch below turns that into -1
            // instead of throwing.
            return obj.getInt("status");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Same paging and parsing as the disease literature list, keyed by "userid". It returns the
     * literature this user has collected.
     */
    @Override
    public ArrayList<DiseaseRelatedLiterature> getCollectedRelatedLiteratureList(String userId, int currentPageNumber) throws Exception {
        HashMap hashMap = new HashMap<String, String>();
        hashMap.put("page", String.valueOf(currentPageNumber));
        hashMap.put("userid", String.valueOf(userId));
        String url = NetworkConfig.url("http://skin-api.example/Swcf/Calculator.svc/getcliteraturelist?");
        String result = HttpDataUtil.HttpDataforGet(url, hashMap);
        ArrayList<DiseaseRelatedLiterature> list = new ArrayList<DiseaseRelatedLiterature>();
        JSONObject jsonObject = new JSONObject(result);
        if (jsonObject.getInt("status") == 0) {
            JSONArray jsonArray = jsonObject.getJSONArray("Literaturelist");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj= (JSONObject) jsonArray.opt(i);
                DiseaseRelatedLiterature diseaseRelatedLiterature=new DiseaseRelatedLiterature(obj);
                list.add(diseaseRelatedLiterature);
            }
        }
        return list;
    }

    /**
     * Removes collected literature for a user with a JSON POST. It returns the server status, or
     * -1 when the response is empty, unparseable, missing "status", or any step throws.
     */
    @Override
    public int deleteCollectedLiteratureByhttp(String userId, List<String> list) throws Exception {
        // Builds a comma-separated id string. For example, ["12", "", "null", "7"] becomes
        // "12,7,", and the trailing comma is then cut to give "12,7".
        String string = "";

        if (list != null && list.size() > 0) {

            for (int i = 0; i < list.size(); i++) {

                String array = list.get(i);

                // Skips null entries, empty strings and the literal text "null", so placeholder
                // ids never reach the server.
                if (array != null && !array.equals("") && !array.equals("null")) {
                    string += array;
                    string += ",";
                }
            }
            // A null or empty list, or one holding only skipped entries, leaves the string empty,
            // and "" is still sent as Lidlist.
            if (string.length() > 0) {

                string = string.substring(0, string.length() - 1);

            }

        }

        String url = NetworkConfig.url("http://skin-api.example/Swcf/Calculator.svc/delcollection?");

        try {

            // The request body has the shape {"collection":{"userid":…,"Lidlist":"12,7"}}, with
            // the ids as one string rather than a JSON array.
            String requestParamJson = new JSONStringer().object().key("collection").object().key("userid").value(userId).key("Lidlist")
                    .value(string).endObject().endObject().toString();
            byte[] data;
            try {
                // getBytes with a charset name declares a checked exception. The catch falls back
                // to the platform default encoding.
                data = requestParamJson.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                data = requestParamJson.getBytes();
            }

            CommonHttpProcessor hp = CommonHttpProcessor.getNormalProcessor();
            Map<String, String> header = new HashMap<String, String>();
            header.put("Accept", "application/json");
            // Posts the body with content type application/json and an Accept header asking for
            // JSON back.
            byte[] resultDatabyte = hp.doPostData(url, "application/json", data, header);
            // A null or zero-length reply skips parsing and falls through to the final -1.
            if (null != resultDatabyte) {

                if (resultDatabyte != null && resultDatabyte.length > 0) {

                    String s = null;
                    try {
                        s = new String(resultDatabyte, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        s = new String(resultDatabyte);
                    }

                    JSONObject json = new JSONObject(s);
                    // optInt returns -1 when "status" is absent or not numeric, matching the
                    // method's other failure value.
                    return json.optInt("status", -1);
                }

            }

        } catch (Exception e) {
            // Any failure, network errors included, is printed and swallowed, so this method
            // reports errors only through its -1 result.
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Fetches disease categories, each holding its diseases, from a parameterless GET. Every
     * SkinDisease gets its category's name through setBelongto, so a disease can be traced back to
     * its group without the parent object.
     */
    @Override
    public List<SkinDiseaseType> getDiseaseTypeList() throws Exception {
        List<SkinDiseaseType> list = new ArrayList<SkinDiseaseType>();
        String url = NetworkConfig.url("http://skin-api.example/Swcf/Calculator.svc/getclinicaltype");
        String result = HttpDataUtil.HttpDataforGet(url, null);
        JSONObject jsonObject = new JSONObject(result);
        if (jsonObject.getInt("status") == 0) {
            // A JSONException in the middle of parsing stops the loop and returns the categories
            // finished so far. A category is added only after its inner list parses, so a partial
            // one is dropped. For example, if the third category lacks "list", two are returned.
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("typelist");
                for (int i = 0; i < jsonArray.length(); i++) {
                    SkinDiseaseType skinDiseaseType = new SkinDiseaseType();
                    JSONObject obj = (JSONObject) jsonArray.opt(i);

                    skinDiseaseType.setTypename(obj.getString("typename"));
                    List<SkinDisease> diseaseList = new ArrayList<SkinDisease>();
                    JSONArray jsonArray2 = obj.getJSONArray("list");
                    for (int j = 0; j < jsonArray2.length(); j++) {
                        SkinDisease skinDisease = new SkinDisease();
                        JSONObject jsonObject2 = (JSONObject) jsonArray2.opt(j);
                        skinDisease.setId(jsonObject2.getString("Id"));
                        skinDisease.setName(jsonObject2.getString("name"));
                        skinDisease.setBelongto(skinDiseaseType.getTypename());
                        diseaseList.add(skinDisease);
                    }
                    skinDiseaseType.setDiseaseList(diseaseList);

                    list.add(skinDiseaseType);

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return list;
    }

    /**
     * Fetches the flat disease list from "Diseaselist", filling only Id and name. Like the
     * category fetch, a malformed entry ends parsing and returns what was read before it.
     */
    @Override
    public List<SkinDisease> getDiseaseList() throws Exception {
        List<SkinDisease> list = new ArrayList<SkinDisease>();
        String url = NetworkConfig.url("http://skin-api.example/Swcf/Calculator.svc/getdiseaselist");
        String result = HttpDataUtil.HttpDataforGet(url, null);
        JSONObject jsonObject = new JSONObject(result);
        if (jsonObject.getInt("status") == 0) {
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("Diseaselist");
                for (int i = 0; i < jsonArray.length(); i++) {
                    SkinDisease skinDisease=new SkinDisease();
                    JSONObject obj = (JSONObject) jsonArray.opt(i);
                    skinDisease.setId(obj.getString("Id"));
                    skinDisease.setName(obj.getString("name"));
                 list.add(skinDisease);

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return list;
    }

    /**
     * Fetches symptoms filtered by pzId and buwei. The Chinese name "ChName" goes into the name
     * field, and "Disease_ID" is kept separately as the linked encyclopedia disease id.
     */
    @Override
    public List<SkinDisease> getClassifyDiseaseList(String id, String buwei) throws Exception {
        HashMap hashMap = new HashMap<String, String>();
        hashMap.put("pzId", id);
        hashMap.put("buwei", buwei);

        List<SkinDisease> list = new ArrayList<SkinDisease>();
        String url = NetworkConfig.url("http://skin-api.example/Swcf/Calculator.svc/getsymptomlist?");
        String result = HttpDataUtil.HttpDataforGet(url, hashMap);
        JSONObject jsonObject = new JSONObject(result);
        if (jsonObject.getInt("status") == 0) {
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    SkinDisease skinDisease=new SkinDisease();

                    JSONObject jsonObject2 = (JSONObject) jsonArray.opt(i);
                    skinDisease.setId(jsonObject2.getString("Id"));
                    skinDisease.setName(jsonObject2.getString("ChName"));
                    skinDisease.setEnName(jsonObject2.getString("EnName"));
                    skinDisease.setDescribe(jsonObject2.getString("Describe"));
                    skinDisease.setBaikeDiseaseId (jsonObject2.getString("Disease_ID"));
                    list.add(skinDisease);
                }

            } catch (JSONException e) {
                // Entries read before a malformed one are still returned, since the list is built
                // in place.
                e.printStackTrace();
            }

        }

        return list;
    }

    /**
     * Loads one symptom's detail. It returns a non-null object even when status is not 0; in that
     * case the object is simply empty.
     */
    @Override
    public SkinDiseaseAreaDetial getClassifyDiseaseDetial(String id) throws Exception {
        SkinDiseaseAreaDetial detial=new SkinDiseaseAreaDetial();

        HashMap hashMap = new HashMap<String, String>();
        hashMap.put("Id", id);
        String url = NetworkConfig.url("http://skin-api.example/Swcf/Calculator.svc/getsymptominfo?");
        String result = HttpDataUtil.HttpDataforGet(url, hashMap);
        JSONObject jsonObject = new JSONObject(result);
        if (jsonObject.getInt("status") == 0) {
            // Each field is read in its own try, so a missing key leaves only that field unset and
            // the rest are still filled.
            try {
                detial.setId(jsonObject.getString("Id"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                detial.setChName(jsonObject.getString("ChName"));
            } catch (JSONException e) {
                e.printStackTrace();
            }


            try {
                detial.setGaishu(jsonObject.getString("gaishu"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                detial.setDescribe(jsonObject.getString("Describe"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The images come in groups: each "Clinicalimg" entry has a "Name" and an "imglist" of
            // buwei/url pairs, stored as nested SkinDiseasePic lists. setPicUrls runs only after
            // every group parses, so one bad group leaves the picture list unset.
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("Clinicalimg");
                List<SkinDiseasePic> list=new ArrayList<SkinDiseasePic>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    SkinDiseasePic skinDiseasePic=new SkinDiseasePic();
                    JSONObject obj= (JSONObject) jsonArray.opt(i);
                    skinDiseasePic.setPicDiseaseName(obj.getString("Name"));
                    JSONArray array=obj.getJSONArray("imglist");
                    List<SkinDiseasePic> buweiList=new ArrayList<SkinDiseasePic>();
                    for (int j = 0; j < array.length(); j++) {
                        SkinDiseasePic skinDiseasePic2=new SkinDiseasePic();

                        JSONObject obj2= (JSONObject) array.opt(j);
                        String buwei=obj2.getString("buwei");
                        String url2=obj2.getString("url");

                        skinDiseasePic2.setBuwei(buwei);
                        skinDiseasePic2.setBuweiurl(url2);
                        buweiList.add(skinDiseasePic2);

                    }
                    skinDiseasePic.setBuweiUrls(buweiList);
                    list.add(skinDiseasePic);
                }
                detial.setPicUrls(list);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return detial;
    }

    /**
     * Fetches disease info and returns a DiseaseRelativeBean built from the whole response. It
     * returns null when status is not 0 or when the constructor throws, and the raw response is
     * logged before parsing.
     */
    @Override
    public DiseaseRelativeBean getDiseaseRelativeBeanFromhttp(String id) throws Exception {
        HashMap hashMap = new HashMap<String, String>();
        hashMap.put("Id", id);
        String url = NetworkConfig.url("http://skin-api.example/Swcf/Calculator.svc/getdiseaseinfo");
        String result = HttpDataUtil.HttpDataforGet(url, hashMap);
        Log.i("DiseaseRelativeBean", "result" + result);
        JSONObject obj = new JSONObject(result);
        if (obj.getInt("status") == 0) {
            try {
                return new DiseaseRelativeBean(obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /******************************** 皮肤首页外链接消息通知表相关操作 ******************************************/

    /**
     * 判断皮肤首页是否存在相关的外链接消息
     * @param infoid   消息id
     * @param infotype  消息类型
     */
    @Override
    public boolean isExistNewinfo(int infoid, int infotype) throws Exception {
        // A notice counts as present only when both infoid and infotype match. Query errors are
        // printed and reported as false, which can make insertNewinfo add a duplicate.
        String[] key = {"infoid", "infotype"};
        String[] keyValue = {String.valueOf(infoid), String.valueOf(infotype)};
        boolean isExist = false;
        try {
            Cursor cursor = db.query("skinhome_newinfo", key, keyValue, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                isExist = true;
            }
            db.closeCursor(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isExist;
    }

    /**
     * 皮肤首页增加最新消息入库
     */
    @Override
    public void insertNewinfo(SkinhomeNewInfo skinhomeNewInfo) throws Exception {
        // Duplicates are judged by id and type only. If the pair already exists, the new title is
        // ignored and the stored one stays.
        if(!isExistNewinfo(skinhomeNewInfo.getInfoid(),skinhomeNewInfo.getInfotype())){
            ContentValues values = new ContentValues();
            values.put("infoid", skinhomeNewInfo.getInfoid());
            values.put("infotype", skinhomeNewInfo.getInfotype());
            values.put("infotitle", skinhomeNewInfo.getInfotitle());
            db.insert("skinhome_newinfo", (String) null, values);
        }
    }

    /**
     * 根据消息id和消息类型删除消息
     *
     * @param infoid   消息id
     * @param infotype 消息类型
     */
    @Override
    public void deleteNewinfo(int infoid, int infotype) throws Exception {
        String[] key = {"infoid", "infotype"};
        String[] keyValue = {String.valueOf(infoid), String.valueOf(infotype)};
        // Removes every stored notice with this id and type pair. Nothing happens if none match.
        db.delete("skinhome_newinfo", key, keyValue);
    }


    /**
     * Returns every stored notice of the given type, in the order the cursor yields them, or an
     * empty list when none exist.
     */
    @Override
    public List<SkinhomeNewInfo> getNewInfoList(int userid, int infotype) throws Exception {
        List<SkinhomeNewInfo> newinfolist = new ArrayList<>();
        String[] key = {"infotype"};
        String[] keyValue = {String.valueOf(infotype)};
        Cursor cursor = db.query("skinhome_newinfo", key, keyValue, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                SkinhomeNewInfo skinhomeNewInfo = new SkinhomeNewInfo();
                // Column indexes are looked up by name, so the table must have infoid, infotype
                // and infotitle columns.
                skinhomeNewInfo.setInfoid(cursor.getInt(cursor.getColumnIndex("infoid")));
                skinhomeNewInfo.setInfotype(cursor.getInt(cursor.getColumnIndex("infotype")));
                skinhomeNewInfo.setInfotitle(cursor.getString(cursor.getColumnIndex("infotitle")));
                newinfolist.add(skinhomeNewInfo);
            }

        }
        db.closeCursor(cursor);
        return newinfolist;
    }



    /****************************************** 医学文献(外文文献) 相关表 **********************************************/

    @Override
    public void insertDiseaseRelatedLiterature(DiseaseRelatedLiterature diseaseRelatedLiterature) throws Exception {
		// Stores one literature row as given, without an existence check, so calling it twice for
		// one id leaves two rows. Use isDiseaseRelatedLiteratureExist first to avoid this.
		ContentValues values = new ContentValues();
		values.put("literId", diseaseRelatedLiterature.getId());
		values.put("name", diseaseRelatedLiterature.getName());
		values.put("englishName", diseaseRelatedLiterature.getEnglishName());
		values.put("author", diseaseRelatedLiterature.getAuthor());
		values.put("magazine", diseaseRelatedLiterature.getMagazine());
        values.put("imageUrl", diseaseRelatedLiterature.getImageUrl());
        values.put("type", diseaseRelatedLiterature.getType());
		values.put("localPath", diseaseRelatedLiterature.getLocalPath());
		db.insert("related_literature", (String) null, values);
    }

    @Override
    public void deleteDiseaseRelatedLiterature(String id) throws Exception {
        // The row is deleted first. The PDF is then located from the id alone, not from the stored
        // localPath column.
        db.delete("related_literature", new String[]{"literId"},new String[]{id});

        // Builds the path from the app's skinLiterature folder and the id. For example, id "35"
        // maps to 35.pdf in that folder, and nothing is deleted if it is absent.
        String localPath= FileSDcard.getSDCardDir(context,"ZhenLiPai","skinLiterature").getAbsolutePath()+File.separator+id+".pdf";
        File file=new File(localPath);
        if(file.exists()){
            FileSDcard.DeleteFolder(localPath);
        }
    }

    /**
     * Reads every saved literature row into fresh objects. It returns an empty list when the table
     * is empty.
     */
    @Override
    public ArrayList<DiseaseRelatedLiterature> queryDiseaseRelatedLiteratures() throws Exception {
        ArrayList<DiseaseRelatedLiterature> list = new ArrayList<DiseaseRelatedLiterature>();

        Cursor cursor = db.query("related_literature", null, null, null, null);

        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                DiseaseRelatedLiterature diseaseRelatedLiterature = new DiseaseRelatedLiterature();

                diseaseRelatedLiterature.setId(cursor.getString(cursor.getColumnIndex("literId")));
                diseaseRelatedLiterature.setName(cursor.getString(cursor.getColumnIndex("name")));
                diseaseRelatedLiterature.setEnglishName(cursor.getString(cursor.getColumnIndex("englishName")));
                diseaseRelatedLiterature.setAuthor(cursor.getString(cursor.getColumnIndex("author")));
                diseaseRelatedLiterature.setMagazine(cursor.getString(cursor.getColumnIndex("magazine")));
                diseaseRelatedLiterature.setImageUrl(cursor.getString(cursor.getColumnIndex("imageUrl")));
                diseaseRelatedLiterature.setType(cursor.getString(cursor.getColumnIndex("type")));
                diseaseRelatedLiterature.setLocalPath(cursor.getString(cursor.getColumnIndex("localPath")));

                list.add(diseaseRelatedLiterature);
            }
        }
        db.closeCursor(cursor);
        return list;
    }



    /**
     * Looks up saved literature by id and returns null when no row matches. If duplicate rows
     * exist, the loop overwrites the result each time, so the last row returned by the cursor
     * wins.
     */
    @Override
    public DiseaseRelatedLiterature queryDiseaseRelatedLiterature(String id) throws Exception {
        DiseaseRelatedLiterature diseaseRelatedLiterature = null;
        String[] key = {"literId"};
        String[] keyValue = {id};
        Cursor cursor = db.query("related_literature", key, keyValue, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                diseaseRelatedLiterature = new DiseaseRelatedLiterature();
                diseaseRelatedLiterature.setId(cursor.getString(cursor.getColumnIndex("literId")));
                diseaseRelatedLiterature.setName(cursor.getString(cursor.getColumnIndex("name")));
                diseaseRelatedLiterature.setEnglishName(cursor.getString(cursor.getColumnIndex("englishName")));
                diseaseRelatedLiterature.setAuthor(cursor.getString(cursor.getColumnIndex("author")));
                diseaseRelatedLiterature.setMagazine(cursor.getString(cursor.getColumnIndex("magazine")));
                diseaseRelatedLiterature.setImageUrl(cursor.getString(cursor.getColumnIndex("imageUrl")));
                diseaseRelatedLiterature.setType(cursor.getString(cursor.getColumnIndex("type")));
                diseaseRelatedLiterature.setLocalPath(cursor.getString(cursor.getColumnIndex("localPath")));
            }
        }
        db.closeCursor(cursor);
        return diseaseRelatedLiterature;
    }

    /**
     * 判断医学文献是否存在
     */
    @Override
    public boolean isDiseaseRelatedLiteratureExist(String id) throws Exception {
        // Returns true when at least one row has this literId. Query errors are printed and
        // reported as false.
        String[] key = {"literId"};
        String[] keyValue = {String.valueOf(id)};
        boolean isExist = false;
        try {
            Cursor cursor = db.query("related_literature", key, keyValue, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                isExist = true;
            }
            db.closeCursor(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isExist;
    }

    /**
     * 判断临床指南是否存在
     */
    @Override
    public boolean isDiseaseRelatedGuideExist(String guideId) throws Exception {
        // Same check against the guide table, keyed by guideId, and errors are likewise reported
        // as false.
        String[] key = {"guideId"};
        String[] keyValue = {String.valueOf(guideId)};
        boolean isExist = false;
        try {
            Cursor cursor = db.query("related_guide", key, keyValue, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                isExist = true;
            }
            db.closeCursor(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isExist;
    }


    /****************************************** 临床指南 相关表 **********************************************/
    @Override
    public void insertDiseaseRelatedGuide(DiseaseRelatedGuide diseaseRelatedGuide) throws Exception {
        // Stores one guide row without checking for duplicates. isDiseaseRelatedGuideExist is the
        // check to use before calling this.
        ContentValues values = new ContentValues();
        values.put("guideId", diseaseRelatedGuide.getId());
        values.put("chineseName", diseaseRelatedGuide.getChineseName());
        values.put("englishName", diseaseRelatedGuide.getEnglishName());
        values.put("url", diseaseRelatedGuide.getUrl());
        values.put("localPath", diseaseRelatedGuide.getLocalPath());
        db.insert("related_guide", (String) null, values);
    }

    @Override
    public void deleteDiseaseRelatedGuide(String guideId) throws Exception {
        // Deletes the row, then the PDF named after guideId in the relatedGuide folder, which is
        // separate from the literature folder.
        db.delete("related_guide",new String[]{"guideId"}, new String[]{guideId});

        String localPath= FileSDcard.getSDCardDir(context,"ZhenLiPai","relatedGuide").getAbsolutePath()+File.separator+guideId+".pdf";
        File file=new File(localPath);
        if(file.exists()){
            FileSDcard.DeleteFolder(localPath);
        }

    }

    /**
     * Reads every saved guide into a list. It returns an empty list when there are none.
     */
    @Override
    public ArrayList<DiseaseRelatedGuide> queryDiseaseRelatedGuides() throws Exception {
        ArrayList<DiseaseRelatedGuide> list = new ArrayList<DiseaseRelatedGuide>();
        Cursor cursor = db.query("related_guide", null, null, null, null);

        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                DiseaseRelatedGuide diseaseRelatedGuide = new DiseaseRelatedGuide();

                diseaseRelatedGuide.setId(cursor.getString(cursor.getColumnIndex("guideId")));
                diseaseRelatedGuide.setChineseName(cursor.getString(cursor.getColumnIndex("chineseName")));
                diseaseRelatedGuide.setEnglishName(cursor.getString(cursor.getColumnIndex("englishName")));
                diseaseRelatedGuide.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                diseaseRelatedGuide.setLocalPath(cursor.getString(cursor.getColumnIndex("localPath")));

                list.add(diseaseRelatedGuide);
            }
        }
        db.closeCursor(cursor);
        return list;
    }


    /**
     * Returns null when no guide has this id. When there are duplicates, the last row from the
     * cursor is returned.
     */
    @Override
    public DiseaseRelatedGuide queryDiseaseRelatedGuideById(String guideId) throws Exception {
        DiseaseRelatedGuide diseaseRelatedGuide = null;
        String[] key = {"guideId"};
        String[] keyValue = {guideId};
        Cursor cursor = db.query("related_guide", key, keyValue, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                diseaseRelatedGuide = new DiseaseRelatedGuide();
                diseaseRelatedGuide.setId(cursor.getString(cursor.getColumnIndex("guideId")));
                diseaseRelatedGuide.setChineseName(cursor.getString(cursor.getColumnIndex("chineseName")));
                diseaseRelatedGuide.setEnglishName(cursor.getString(cursor.getColumnIndex("englishName")));
                diseaseRelatedGuide.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                diseaseRelatedGuide.setLocalPath(cursor.getString(cursor.getColumnIndex("localPath")));
            }
        }
        db.closeCursor(cursor);
        return diseaseRelatedGuide;
    }

}
