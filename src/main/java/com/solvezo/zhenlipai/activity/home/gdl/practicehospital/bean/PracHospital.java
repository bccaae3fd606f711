/*
 * Holds one hospital entry, filled either from a server JSON object or from an Android Parcel. The
 * JSON constructor calls one private parse method per field. Each parse method catches its own
 * JSONException, prints the trace and leaves that field at its default, so a missing key affects
 * only its own field. writeToParcel and the Parcel constructor are two halves of one format:
 * fields must be written and read in the same order with matching types. The three lists start
 * empty, and the JSON parse methods append to them.
 */
package com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.HosSupporter;
import com.solvezo.zhenlipai.activity.home.newRanking.bean.DetialDep;
import com.solvezo.zhenlipai.common.entites.Sharemsg;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PracHospital implements Parcelable {
    private String mediId;//医院ID
    private String hospitalName;//医院名称
    /**
     * After JSON parsing this holds the display label that parseLevel maps from the code, not the
     * code itself; for example "7" is stored as 三级甲等, and a code outside -1..12 is stored as
     * received.
     */
    private String dataLevel;//医院代码 0:一级甲等 1：一级乙等 2：一级丙等 3：二级甲等 4：二级乙等 5：二级丙等 6：三级特等 7：三级甲等 8：三级乙等 9：三级丙等
    private String hotSource;//医院热点来源
    private String dataAddress;//医院地址
    private String dataPhone;//医院电话
    private String dataInfo;//医院简介

    private int praiseNum;//赞的数量
    private int isPraise;//是否赞

    /**
     * Longitude and latitude stay as strings exactly as received; nothing here converts them to
     * numbers.
     */
    private String DataJing;//经度
    private String DataWei;//纬度

    private String jobId;//招聘id
    private String jobName;//招聘名称
    private String jobHospital;//招聘医院
    private String jobUrl;//招聘Url

    private String SubmitDate;//创建时间
    private String HosImg;//医院照片
    private String SubmitName;//创建人

    private String dataScore;//星级评分

    private int isEvaluate;//是否答答题
    private String cityId;//医院所属地区id
    private String cityName;//医院所属地区名称
    /**
     * These empty-string defaults remain only when the JSON key is absent; the Parcel constructor
     * overwrites them with whatever was written, which may be null.
     */
    private String starLevel = "";//星级评级
    private String evaluateNum = "";//点评人数
    private int isComment;//是否点评
    private String hosUrl = "";//医院跳转链接
    /**
     * Lists are created here, before any constructor body runs, so parseImageList,
     * parseHosSupporter and parseDetialDep can append without null checks.
     */
    private List<String> imageList = new ArrayList<>();//图片集合
    private int hosAccept;//支持人数
    private List<HosSupporter> supporters = new ArrayList<>();//支持人集合
    /**
     * Not filled by the JSON constructor; only setPlshareUrl or a Parcel sets it.
     */
    private String plshareUrl;//分享话语地址

    private int hosRank;//参加活动

    /**
     * Read from "HosDepID" and kept as a string, so the 0 test in the comment is a string
     * comparison against "0".
     */
    private String hosDepId;//参加的科室 //为0为活动、非0为科室

    /**
     * Like plshareUrl, this is never read from JSON; it is set through setSharemsg or restored
     * from a Parcel.
     */
    private Sharemsg sharemsg;//分享信息

    private int rankNum;//排名

    private int IsVote;//是否被投票

    private List<DetialDep> detialDeps = new ArrayList<>();//科室详细信息

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the wire format; the Parcel constructor reads the same sequence, so a
     * new field must go into the same position in both, or every later field is read as the wrong
     * value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mediId);
        dest.writeString(this.hospitalName);
        dest.writeString(this.dataLevel);
        dest.writeString(this.hotSource);
        dest.writeString(this.dataAddress);
        dest.writeString(this.dataPhone);
        dest.writeString(this.dataInfo);
        dest.writeInt(this.praiseNum);
        dest.writeInt(this.isPraise);
        dest.writeString(this.DataJing);
        dest.writeString(this.DataWei);
        dest.writeString(this.jobId);
        dest.writeString(this.jobName);
        dest.writeString(this.jobHospital);
        dest.writeString(this.jobUrl);
        dest.writeString(this.SubmitDate);
        dest.writeString(this.HosImg);
        dest.writeString(this.SubmitName);
        dest.writeString(this.dataScore);
        dest.writeInt(this.isEvaluate);
        dest.writeString(this.cityId);
        dest.writeString(this.cityName);
        dest.writeString(this.starLevel);
        dest.writeString(this.evaluateNum);
        dest.writeInt(this.isComment);
        dest.writeString(this.hosUrl);
        // Lists use the list writers, which also encode a null list so that it reads back as null.
        dest.writeStringList(this.imageList);
        dest.writeInt(this.hosAccept);
        dest.writeTypedList(this.supporters);
        dest.writeString(this.plshareUrl);
        dest.writeInt(this.hosRank);
        dest.writeString(this.hosDepId);
        // writeParcelable stores the concrete class name before the data, which is why the reader
        // passes a class loader.
        dest.writeParcelable(this.sharemsg, flags);
        dest.writeInt(this.rankNum);
        dest.writeInt(this.IsVote);
        dest.writeTypedList(this.detialDeps);
    }

    /**
     * Leaves every field at its default: strings null except the three empty-string ones, ints 0,
     * lists empty.
     */
    public PracHospital() {
    }

    /**
     * Used only through CREATOR; each read mirrors the write at the same position in
     * writeToParcel.
     */
    protected PracHospital(Parcel in) {
        this.mediId = in.readString();
        this.hospitalName = in.readString();
        this.dataLevel = in.readString();
        this.hotSource = in.readString();
        this.dataAddress = in.readString();
        this.dataPhone = in.readString();
        this.dataInfo = in.readString();
        this.praiseNum = in.readInt();
        this.isPraise = in.readInt();
        this.DataJing = in.readString();
        this.DataWei = in.readString();
        this.jobId = in.readString();
        this.jobName = in.readString();
        this.jobHospital = in.readString();
        this.jobUrl = in.readString();
        this.SubmitDate = in.readString();
        this.HosImg = in.readString();
        this.SubmitName = in.readString();
        this.dataScore = in.readString();
        this.isEvaluate = in.readInt();
        this.cityId = in.readString();
        this.cityName = in.readString();
        this.starLevel = in.readString();
        this.evaluateNum = in.readString();
        this.isComment = in.readInt();
        this.hosUrl = in.readString();
        // createStringArrayList builds a new list, replacing the empty one created by the field
        // initializer.
        this.imageList = in.createStringArrayList();
        this.hosAccept = in.readInt();
        this.supporters = in.createTypedArrayList(HosSupporter.CREATOR);
        this.plshareUrl = in.readString();
        this.hosRank = in.readInt();
        this.hosDepId = in.readString();
        // The class loader lets the Parcel instantiate the Sharemsg class whose name
        // writeParcelable recorded.
        this.sharemsg = in.readParcelable(Sharemsg.class.getClassLoader());
        this.rankNum = in.readInt();
        this.IsVote = in.readInt();
        this.detialDeps = in.createTypedArrayList(DetialDep.CREATOR);
    }

    /**
     * Each parse step is independent, so a missing key skips only that field. plshareUrl and
     * sharemsg are not read here and stay null.
     */
    public PracHospital(JSONObject jsonObject) {
        parseMediId(jsonObject);
        parseName(jsonObject);
        parseLevel(jsonObject);
        parseHotsource(jsonObject);
        parseAddress(jsonObject);
        parsePhone(jsonObject);
        parseInfo(jsonObject);
        parsePraiseNum(jsonObject);
        parseIsPraise(jsonObject);
        parseDataJing(jsonObject);
        parseDataWei(jsonObject);
        parseJob(jsonObject);
        parseSubmitDate(jsonObject);
        parseHosImg(jsonObject);
        parseSubmitName(jsonObject);
        parseDataScore(jsonObject);
        parseIsEvaluate(jsonObject);
        parseCityId(jsonObject);
        parseCityName(jsonObject);
        parseStarLevel(jsonObject);
        parseEvaluateNum(jsonObject);
        parseIsComment(jsonObject);
        parseHosUrl(jsonObject);
        parseImageList(jsonObject);
        parseHosAccept(jsonObject);
        parseHosSupporter(jsonObject);
        parseHosRank(jsonObject);
        parseHosDepId(jsonObject);
        parseRankNum(jsonObject);
        parseIsVote(jsonObject);
        parseDetialDep(jsonObject);
    }

    /**
     * A missing "HosRank" leaves hosRank at 0; getInt also accepts a numeric string such as "2".
     */
    private void parseHosRank(JSONObject jsonObject) {
        try {
            int hosRank = jsonObject.getInt("HosRank");
            setHosRank(hosRank);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads "HosAccept" first. If it is missing, falls back to "SupportNum", so {"SupportNum":12}
     * gives hosAccept 12. If both are missing, the value stays 0 and both traces print.
     */
    private void parseHosAccept(JSONObject jsonObject) {
        try {
            int hosAccept = jsonObject.getInt("HosAccept");
            setHosAccept(hosAccept);
        } catch (JSONException e) {
            //获取ranking活动的支持数聚焦
            try {
                setHosAccept(jsonObject.getInt("SupportNum"));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    /**
     * Builds one HosSupporter per element of "AcceptUser" and appends it to supporters. A missing
     * array leaves the list empty.
     */
    private void parseHosSupporter(JSONObject jsonObject) {
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("AcceptUser");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject j = (JSONObject) jsonArray.opt(i);
                HosSupporter supporter = new HosSupporter(j);
                supporters.add(supporter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The four job fields come from the nested "HosJob" object. If that object is absent, job
     * stays null, the sub-parsers are skipped and all four fields stay null.
     */
    private void parseJob(JSONObject jsonObject) {
        JSONObject job = null;
        try {
            job = jsonObject.getJSONObject("HosJob");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (job != null) {
            // Keys inside the job object are lower-case or snake case ("id", "jobs_name",
            // "companyname"), unlike the top-level keys, except "JobUrl".
            parseJobId(job);
            parseJobName(job);
            parseJobHospital(job);
            parseJobUrl(job);
        }
    }

    private void parseMediId(JSONObject jsonObject) {
        try {
            setMediId(jsonObject.getString("MediID"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseName(JSONObject jsonObject) {
        try {
            setHospitalName(jsonObject.getString("HospitalName"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the numeric grade code to its label. A missing "DataLevel" leaves level as "", which
     * matches no case, so dataLevel becomes "" rather than null.
     */
    private void parseLevel(JSONObject jsonObject) {
        String level = "";
        try {
            level = jsonObject.getString("DataLevel");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // unknown codes are kept as they came
        String percent = level;
        // Worked cases: "-1" gives 未知, "0" gives 一级甲等, "12" gives 三级未定等, and "13" falls to default
        // and is stored as "13".
        switch (level) {
            case "-1":
                percent = "未知";
                break;
            case "0":
                percent = "一级甲等";
                break;
            case "1":
                percent = "一级乙等";
                break;
            case "2":
                percent = "一级丙等";
                break;
            case "3":
                percent = "二级甲等";
                break;
            case "4":
                percent = "二级乙等";
                break;
            case "5":
                percent = "二级丙等";
                break;
            case "6":
                percent = "三级特等";
                break;
            case "7":
                percent = "三级甲等";
                break;
            case "8":
                percent = "三级乙等";
                break;
            case "9":
                percent = "三级丙等";
                break;
            case "10":
                percent = "一级未定等";
                break;
            case "11":
                percent = "二级未定等";
                break;
            case "12":
                percent = "三级未定等";
                break;
            default:
                break;
        }
        setDataLevel(percent);
    }

    /**
     * The JSON key is "HosSource" while the field is hotSource.
     */
    private void parseHotsource(JSONObject jsonObject) {
        try {
            setHotSource(jsonObject.getString("HosSource"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseAddress(JSONObject jsonObject) {
        try {
            setDataAddress(jsonObject.getString("DataAddress"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parsePhone(JSONObject jsonObject) {
        try {
            setDataPhone(jsonObject.getString("DataPhone"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseInfo(JSONObject jsonObject) {
        try {
            setDataInfo(jsonObject.getString("DataInfo"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parsePraiseNum(JSONObject jsonObject) {
        try {
            setPraiseNum(jsonObject.getInt("PraiseNum"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseIsPraise(JSONObject jsonObject) {
        try {
            setIsPraise(jsonObject.getInt("IsPraise"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseDataJing(JSONObject jsonObject) {
        try {
            setDataJing(jsonObject.getString("DataJing"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseDataWei(JSONObject jsonObject) {
        try {
            setDataWei(jsonObject.getString("DataWei"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseJobId(JSONObject jsonObject) {
        try {
            setJobId(jsonObject.getString("id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseJobName(JSONObject jsonObject) {
        try {
            setJobName(jsonObject.getString("jobs_name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseJobHospital(JSONObject jsonObject) {
        try {
            setJobHospital(jsonObject.getString("companyname"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseJobUrl(JSONObject jsonObject) {
        try {
            setJobUrl(jsonObject.getString("JobUrl"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseSubmitDate(JSONObject jsonObject) {
        try {
            setSubmitDate(jsonObject.getString("SubmitDate"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseHosImg(JSONObject jsonObject) {
        try {
            setHosImg(jsonObject.getString("HosImg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseSubmitName(JSONObject jsonObject) {
        try {
            setSubmitName(jsonObject.getString("SubmitName"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseDataScore(JSONObject jsonObject) {
        try {
            setDataScore(jsonObject.getString("DataScore"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseIsEvaluate(JSONObject jsonObject) {
        try {
            setIsEvaluate(jsonObject.getInt("IsEvaluate"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseCityId(JSONObject jsonObject) {
        try {
            setCityId(jsonObject.getString("CityID"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseCityName(JSONObject jsonObject) {
        try {
            setCityName(jsonObject.getString("CityName"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseStarLevel(JSONObject jsonObject) {
        try {
            setStarLevel(jsonObject.getString("StarLevel"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseEvaluateNum(JSONObject jsonObject) {
        try {
            setEvaluateNum(jsonObject.getString("EvaluateNum"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The JSON key for the comment flag is "IsPinlun", not "IsComment".
     */
    private void parseIsComment(JSONObject jsonObject) {
        try {
            setIsComment(jsonObject.getInt("IsPinlun"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * hosUrl comes from "DataUrl". If the key is missing, the field keeps its "" default.
     */
    private void parseHosUrl(JSONObject jsonObject) {
        try {
            setHosUrl(jsonObject.getString("DataUrl"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes "PicUrl" from each object in "HosImgs". If an element lacks it, getString throws, the
     * loop stops, and earlier URLs are kept: [{PicUrl:a},{},{PicUrl:c}] yields [a].
     */
    private void parseImageList(JSONObject jsonObject) {
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("HosImgs");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject j = (JSONObject) jsonArray.opt(i);
                imageList.add(j.getString("PicUrl"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseHosDepId(JSONObject jsonObject) {
        try {
            setHosDepId(jsonObject.getString("HosDepID"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseRankNum(JSONObject jsonObject) {
        try {
            setRankNum(jsonObject.getInt("RankNum"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void parseIsVote(JSONObject jsonObject) {
        try {
            setIsVote(jsonObject.getInt("IsVote"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each element of "HosDeps" is serialized back to text and mapped by Gson onto DetialDep, so
     * DetialDep's field names must match the JSON keys.
     */
    private void parseDetialDep(JSONObject jsonObject) {
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("HosDeps");
            for (int i = 0; i < jsonArray.length(); i++) {
                // getJSONObject throws JSONException for a non-object element. That exception is
                // caught below, ending the loop with the departments read so far.
                JSONObject j = jsonArray.getJSONObject(i);
                DetialDep dep = new Gson().fromJson(j.toString(), DetialDep.class);
                detialDeps.add(dep);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Required by Parcelable. createFromParcel delegates to the protected Parcel constructor, and
     * newArray supplies typed arrays for list and array unparceling.
     */
    public static final Parcelable.Creator<PracHospital> CREATOR = new Parcelable.Creator<PracHospital>() {
        @Override
        public PracHospital createFromParcel(Parcel source) {
            return new PracHospital(source);
        }

        @Override
        public PracHospital[] newArray(int size) {
            return new PracHospital[size];
        }
    };

    public String getMediId() {
        return mediId;
    }

    public void setMediId(String mediId) {
        this.mediId = mediId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    /**
     * Returns the label set by parseLevel when built from JSON, not the numeric code.
     */
    public String getDataLevel() {
        return dataLevel;
    }

    public void setDataLevel(String dataLevel) {
        this.dataLevel = dataLevel;
    }

    public String getHotSource() {
        return hotSource;
    }

    public void setHotSource(String hotSource) {
        this.hotSource = hotSource;
    }

    public String getDataAddress() {
        return dataAddress;
    }

    public void setDataAddress(String dataAddress) {
        this.dataAddress = dataAddress;
    }

    public String getDataPhone() {
        return dataPhone;
    }

    public void setDataPhone(String dataPhone) {
        this.dataPhone = dataPhone;
    }

    public String getDataInfo() {
        return dataInfo;
    }

    public void setDataInfo(String dataInfo) {
        this.dataInfo = dataInfo;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public String getDataJing() {
        return DataJing;
    }

    public void setDataJing(String dataJing) {
        // The parameter differs from the field only in letter case, so the bare name assigns the
        // field.
        DataJing = dataJing;
    }

    public String getDataWei() {
        return DataWei;
    }

    public void setDataWei(String dataWei) {
        DataWei = dataWei;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getJobHospital() {
        return jobHospital;
    }

    public void setJobHospital(String jobHospital) {
        this.jobHospital = jobHospital;
    }

    public String getJobUrl() {
        return jobUrl;
    }

    public void setJobUrl(String jobUrl) {
        this.jobUrl = jobUrl;
    }

    public String getSubmitDate() {
        return SubmitDate;
    }

    public void setSubmitDate(String submitDate) {
        SubmitDate = submitDate;
    }

    public String getHosImg() {
        return HosImg;
    }

    public void setHosImg(String hosImg) {
        HosImg = hosImg;
    }

    public String getSubmitName() {
        return SubmitName;
    }

    public void setSubmitName(String submitName) {
        SubmitName = submitName;
    }

    public String getDataScore() {
        return dataScore;
    }

    public void setDataScore(String dataScore) {
        this.dataScore = dataScore;
    }

    public int getIsEvaluate() {
        return isEvaluate;
    }

    public void setIsEvaluate(int isEvaluate) {
        this.isEvaluate = isEvaluate;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(String starLevel) {
        this.starLevel = starLevel;
    }

    public String getEvaluateNum() {
        return evaluateNum;
    }

    public void setEvaluateNum(String evaluateNum) {
        this.evaluateNum = evaluateNum;
    }

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public String getHosUrl() {
        return hosUrl;
    }

    public void setHosUrl(String hosUrl) {
        this.hosUrl = hosUrl;
    }

    /**
     * Returns the internal list itself, so changes a caller makes also appear in this object and
     * in its next writeToParcel.
     */
    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public int getHosAccept() {
        return hosAccept;
    }

    public void setHosAccept(int hosAccept) {
        this.hosAccept = hosAccept;
    }

    /**
     * Returns the live supporters list. A list passed to setSupporters must hold HosSupporter
     * items that writeTypedList can write.
     */
    public List<HosSupporter> getSupporters() {
        return supporters;
    }

    public void setSupporters(List<HosSupporter> supporters) {
        this.supporters = supporters;
    }

    public String getPlshareUrl() {
        return plshareUrl;
    }

    public void setPlshareUrl(String plshareUrl) {
        this.plshareUrl = plshareUrl;
    }

    public int getHosRank() {
        return hosRank;
    }

    public void setHosRank(int hosRank) {
        this.hosRank = hosRank;
    }

    public String getHosDepId() {
        return hosDepId;
    }

    public void setHosDepId(String hosDepId) {
        this.hosDepId = hosDepId;
    }

    public Sharemsg getSharemsg() {
        return sharemsg;
    }

    public void setSharemsg(Sharemsg sharemsg) {
        this.sharemsg = sharemsg;
    }

    public int getRankNum() {
        return rankNum;
    }

    public void setRankNum(int rankNum) {
        this.rankNum = rankNum;
    }

    public int getIsVote() {
        return IsVote;
    }

    public void setIsVote(int isVote) {
        IsVote = isVote;
    }

    /**
     * Returns the live department list, filled by parseDetialDep or restored from a Parcel.
     */
    public List<DetialDep> getDetialDeps() {
        return detialDeps;
    }

    public void setDetialDeps(List<DetialDep> detialDeps) {
        this.detialDeps = detialDeps;
    }
}
