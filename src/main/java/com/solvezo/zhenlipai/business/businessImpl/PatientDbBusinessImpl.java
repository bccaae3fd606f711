/*
 * Keeps the local patient, case and case-file tables in step with the server, using one patient
 * DAO and one case DAO created once per process. Plain lookups and edits go straight to the
 * patient DAO. The sync methods fetch server data and upsert each record by its id: they check the
 * local table first, then insert or modify. getP_CFromFaceCode runs the full path for one face
 * code. It parses the JSON reply into a patient and saves it, then saves each case, one file row
 * per non-empty text section and one per picture; insertCaseFile writes each row and downloads
 * images and documents into the case folder.
 */
package com.solvezo.zhenlipai.business.businessImpl;

import android.content.Context;

import com.solvezo.zhenlipai.business.PatientDbBusiness;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.Cases;
import com.solvezo.zhenlipai.common.entites.Files;
import com.solvezo.zhenlipai.common.entites.Patient;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.dao.CasesDao;
import com.solvezo.zhenlipai.dao.PatientDbDao;
import com.solvezo.zhenlipai.dao.daoImpl.CasesDaoImpl;
import com.solvezo.zhenlipai.dao.daoImpl.PatientDbDaoImpl;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class PatientDbBusinessImpl implements PatientDbBusiness {


    /**
     * Shared instance, null until the first getInstance call and then kept for the life of the
     * process.
     */
    private static PatientDbBusiness instance;

    private PatientDbDao patientDbDao;
    private CasesDao casesDao;

    /**
     * Both DAOs get the same context; since the instance is cached, this is the context of the
     * first caller only.
     */
    private PatientDbBusinessImpl(Context context) {
        this.patientDbDao = new PatientDbDaoImpl(context);
        this.casesDao = new CasesDaoImpl(context);
    }

    /**
     * Synchronized so two threads racing on the first call cannot build two instances; later calls
     * return the cached one and ignore their context argument.
     */
    public static synchronized PatientDbBusiness getInstance(Context context) {
        if (instance == null) {
            instance = new PatientDbBusinessImpl(context);
        }
        return instance;
    }


    @Override
    public List<Patient> getPatients(int userId, String key) throws Exception {
        return patientDbDao.getPatients(userId, key);
    }

    @Override
    public Patient getPatientMessage(String patientId) throws Exception {
        return patientDbDao.getPatient(patientId);
    }

    /**
     * 添加病人信息
     *
     * @param patient
     */
    @Override
    public void addPatient(Patient patient) throws Exception {
        patientDbDao.addPatient(patient);
    }

    @Override
    public void deletePatient(int id) throws Exception {
        patientDbDao.deletePatient(id);
    }

    @Override
    public void modifyPatient(Patient patient) throws Exception {
        patientDbDao.modifyPatient(patient);
    }

    @Override
    public void deletePatientFromGuid(String patientId) throws Exception {
        patientDbDao.deletePatientFromGuid(patientId);
    }

    @Override
    public List<Patient> getServicePatients(int userId, String userToken, SharedPreferenceUtil spu) throws Exception {
        // Fetches the patient list from the server, then upserts each entry locally by patient id:
        // a missing id is added, an existing one is overwritten with the server copy. The same
        // list is returned to the caller.
        List<Patient> list = patientDbDao.getServicePatients(userId, userToken, spu);
        if (list.size() > 0) {
            for (Patient patient : list) {
                if (getPatientMessage(patient.getPatientId()) == null) {
                    addPatient(patient);
                } else {
                    modifyPatient(patient);
                }
            }
        }
        return list;
    }

    @Override
    public Map<String, List<String>> getServiceDelete(int userId, String userToken, SharedPreferenceUtil spu) throws Exception {
        return patientDbDao.getServiceDelete(userId, userToken, spu);
    }

    @Override
    public Patient getPatientFormFaceCode(String faceCode) throws Exception {
        return patientDbDao.getPatientFormFaceCode(faceCode);
    }

    @Override
    public void UpdateFaceCode(String patientId, String faceCode)throws Exception {
        patientDbDao.UpdateFaceCode(patientId, faceCode);
    }

    @Override
    public Patient getP_CFromFaceCode(Context context, int userId, String userToken, String faceCode)
            throws Exception {
        // p stays null, and is returned as null, when the reply's status is anything but 0; no
        // local table is touched then.
        Patient p = null;
        String result = patientDbDao.getP_CFromFaceCode(userId, userToken, faceCode);
        // The reply must be a JSON object with an int status; a non-JSON reply or a missing key
        // makes JSONObject throw JSONException out of this method.
        JSONObject json = new JSONObject(result);
        if (json.getInt("status") == 0) {
            p = new Patient();
            JSONObject pJson = json.getJSONObject("patdata");
            p.setUserId(userId);
            p.setPatientId(pJson.getString("Guid"));
            p.setFaceCode(faceCode);
            String respoonse = pJson.getString("PatientName");
            // Server fields can arrive empty or as the literal text null; such a name falls back
            // to the placeholder 患者, and every later text field in this block falls back to an
            // empty string.
            if (respoonse == null || "".equals(respoonse) || "null".equals(respoonse)) {
                respoonse = "患者";
            }
            p.setName(respoonse);
            // Gender arrives as a string and must hold an integer; a non-numeric value throws
            // NumberFormatException before anything is saved.
            p.setSex(Integer.parseInt(pJson.getString("Gender")));
            respoonse = pJson.getString("BirthDay");
            if (respoonse == null || "".equals(respoonse) || "null".equals(respoonse)) {
                respoonse = "";
            }
            p.setBirthday(respoonse);
            respoonse = pJson.getString("WeChat");
            if (respoonse == null || "".equals(respoonse) || "null".equals(respoonse)) {
                respoonse = "";
            }
            p.setWeixin(respoonse);
            respoonse = pJson.getString("QQ");
            if (respoonse == null || "".equals(respoonse) || "null".equals(respoonse)) {
                respoonse = "";
            }
            p.setQq(respoonse);
            respoonse = pJson.getString("LinkPhone");
            if (respoonse == null || "".equals(respoonse) || "null".equals(respoonse)) {
                respoonse = "";
            }
            p.setTel(respoonse);
            respoonse = pJson.getString("LinkMail");
            if (respoonse == null || "".equals(respoonse) || "null".equals(respoonse)) {
                respoonse = "";
            }
            p.setEmail(respoonse);
            respoonse = pJson.getString("LinkAdress");
            if (respoonse == null || "".equals(respoonse) || "null".equals(respoonse)) {
                respoonse = "";
            }
            p.setAddress(respoonse);
            respoonse = pJson.getString("IDCardCode");
            if (respoonse == null || "".equals(respoonse) || "null".equals(respoonse)) {
                respoonse = "";
            }
            p.setNum(respoonse);
            respoonse = pJson.getString("LinkETC");
            if (respoonse == null || "".equals(respoonse) || "null".equals(respoonse)) {
                respoonse = "";
            }
            p.setOther(respoonse);
            respoonse = pJson.getString("PatDep");
            if (respoonse == null || "".equals(respoonse) || "null".equals(respoonse)) {
                respoonse = "";
            }
            p.setDepartment(respoonse);
            // The patient is saved before its cases, with the same insert-or-modify rule as
            // getServicePatients.
            if (getPatientMessage(p.getPatientId()) == null) {
                addPatient(p);
            } else {
                modifyPatient(p);
            }


            JSONArray casesArray = json.getJSONArray("prodata");
            //插入case信息
            if (casesArray.length() > 0) {

                for (int i = 0; i < casesArray.length(); i++) {
                    // opt returns the raw element; the cast expects every prodata entry to be a
                    // JSON object.
                    JSONObject cJson = (JSONObject) casesArray.opt(i);
                    Cases c = new Cases();
                    String caseId = cJson.getString("Guid");
                    c.setCaseId(caseId);
                    c.setName(cJson.getString("KeyWords"));
                    c.setCreateDate(cJson.getString("GetItTime"));
                    c.setPatientId(cJson.getString("PatientID"));
                    c.setUserId(Integer.parseInt(cJson.getString("UserID")));
                    // Upload flag 1, the same value insertCaseFile sets on file rows that come
                    // down from the server.
                    c.setUpload(1);


                    // Existing cases are overwritten with the server values; new ones are
                    // inserted.
                    if (casesDao.queryCase(caseId,0)== null) {
                        casesDao.insert(c);
                    } else {
                        casesDao.update(c);
                    }

                    JSONArray picArray = cJson.getJSONArray("piclst");
                    // The eight text sections in a fixed order; index j+1 (1 to 8) becomes the
                    // file's itemId, so this order ties each section to its item number.
                    String[] messages = {cJson.getString("PatientRemark"), cJson.getString("BingShi"),
                            cJson.getString("LinChuang"), cJson.getString("JianCha"), cJson.getString("TeShu"),
                            cJson.getString("ZhenDuan"), cJson.getString("ZhiLiao"), cJson.getString("ShouShu")};
                    for (int j = 0; j < messages.length; j++) {

                        // Empty or null sections get no file row, leaving a gap in item numbers;
                        // for example an empty BingShi skips item 2.
                        if (messages[j] == null || "".equals(messages[j]) || "null".equals(messages[j])) {
                            continue;
                        }
                        // Each text section gets an id derived from its case and itemId, with a
                        // .txt name. guid_ZH is that id without the extension, e.g. "<uuid>.txt"
                        // gives "<uuid>".
                        String atGuid = UUID.nameUUIDFromBytes((caseId + "_" + (j + 1)).getBytes("UTF-8")).toString();
                        // nameUUIDFromBytes yields a UUID that depends only on the input bytes, so
                        // case abc, section 1 (bytes of abc_1) maps to the same id on every sync,
                        // which lets the queryCaseFile check below skip sections already stored.
                        String guid = atGuid + ".txt";
                        String guid_ZH = guid.split("\\.")[0];
                        //文件信息 保存到数据库
                        if (casesDao.queryCaseFile(guid_ZH) == null) {
                            // Type 3 marks a text section: the text goes into the row's message
                            // and insertCaseFile downloads nothing for it.
                            insertCaseFile(context, userId, guid, guid_ZH, j + 1, 3, messages[j], caseId);
                        }
                    }
                    //下载图片
                    if (picArray.length() > 0) {
                        for (int j = 0; j < picArray.length(); j++) {//插入图片信息
                            // Each picture entry names its stored file in AccesseryName; the part
                            // before the first dot is its guid, e.g. img.jpg gives img.
                            JSONObject o = (JSONObject) picArray.opt(j);
                            String atguid = o.getString("AccesseryName");
                            String guid_zh = atguid.split("\\.")[0];
                            // ItemID and FileType arrive as strings and must hold integers, or
                            // NumberFormatException stops the sync partway, after the patient and
                            // any earlier cases were already saved.
                            int itemId = Integer.parseInt(o.getString("ItemID"));
                            int type = Integer.parseInt(o.getString("FileType"));
                            // Pictures already in the files table are skipped, so they are neither
                            // rewritten nor downloaded again.
                            if (casesDao.queryCaseFile(guid_zh) == null) {
                                insertCaseFile(context, userId, atguid, guid_zh, itemId, type, "", caseId);
                            }
                        }
                    }
                }
            }
        }
        return p;
    }

    /**
     * 处理网络返回的case文件信息 插入到数据库中
     *
     * @throws Exception
     */
    private void insertCaseFile(Context context, int userId, String atGuid,
                                String guid_zh, int itemId, int type, String message, String caseId) throws Exception {

        // Both names become parts of a file path; a name that isPlainName rejects makes the call
        // return quietly with no row and no download.
        if (!isPlainName(atGuid) || !isPlainName(caseId)) {
            return;
        }
        FileSDcard.nomediaFile(FileSDcard.SDPATH.
                concat("ZhenLiPai").concat("/Cases"));
        //插入files表同时下载文件
        Files file = new Files();
        // guid is the name without its extension and is the key queryCaseFile looks up; name keeps
        // the full file name used for the local path and the download URL.
        file.setGuid(guid_zh);
        file.setName(atGuid);
        String path = FileSDcard.pathInner(context, StringConstant.CASE(userId + "", caseId), atGuid);
        file.setFilepath(path);
        file.setItemId(itemId);
        file.setType(type);
        file.setUpload(1);//表示已经上传完成
        file.setMessage(message);
        file.setCaseId(caseId);

        if (casesDao.queryCaseFile(guid_zh) == null) {
            casesDao.insert(file);
        } else {
            casesDao.update_message(file);
        }

        // Images (type 0) get only a 150 by 150 thumbnail, requested through the imageView2 query
        // suffix and saved under a _small name; e.g. a.jpg is saved as a_small.jpg.
        if (type == 0) {//图片下载150的缩略图
            String source_large = "http://files.example/" + file.getName()
                    + "?imageView2/2/w/150/h/150";
            // The name needs a dot: with none, names[1] throws ArrayIndexOutOfBoundsException;
            // with several, only the first two parts are kept, so a.b.jpg becomes a_small.b.
            String names[] = file.getName().split("\\.");
            String name_small = names[0] + "_small." + names[1];
            FileSDcard.downloadFile(source_large, FileSDcard.pathInner(context,StringConstant.CASE(userId+"",file.getCaseId()),name_small));
        } else if (type == 2) {//如果是文件 直接下载
            String source = "http://files.example/" + file.getName();
            FileSDcard.downloadFile(source, FileSDcard.pathInner(context,StringConstant.CASE(userId+"",file.getCaseId()),atGuid));
        }
    }

    /**
     * 判断名称是否为单一的文件或目录名（不含路径分隔符和上级目录）
     */
    private static boolean isPlainName(String name) {
        // Accepts only a non-empty single name segment: no forward or back slash and not . or ..,
        // so joining it into a path cannot add or climb directory levels.
        return name != null && name.length() > 0
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0
                && !".".equals(name) && !"..".equals(name);
    }


}
