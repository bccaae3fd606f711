/*
 * Holds the detail of one surgery entry, built from a JSON object or rebuilt from an Android
 * Parcel. The JSON constructor runs a chain of small parsers. Each reads one key and catches its
 * own JSONException, so a missing or mistyped key leaves only that field at its default while the
 * rest still load. Text fields end up as strings and the two flags as ints, while the diseases,
 * contributions and videos are built from JSON arrays into lists. Parcel writing and the CREATOR
 * move only the text and flag fields, in one fixed order.
 */
package com.solvezo.zhenlipai.common.entites;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OperationDetailBean implements Parcelable{

    /**
     * Leaves every field at its default and is used by CREATOR before it fills fields from a
     * Parcel; the three lists still start empty from their initializers.
     */
    public OperationDetailBean(){

    }

    /**
     * Field initializers run before this body, so any list whose parser fails or finds no entries
     * stays an empty list rather than null.
     */
    public OperationDetailBean(JSONObject json){
        init(json);
    }
    /**
     * Each parser writes only its own fields, and videoUrl is set only inside parsemvideoBeans, so
     * the calling order does not change the result.
     */
    private void init(JSONObject json){
        parseSurgeryTypeID(json);
        parseSurgeryTaboo(json);
        parseSurgeryPrepare(json);
        parseSurgerySteps(json);
        parseSurgeryMatters(json);
        parseSurgeryDiet(json);
        parseSurgeryImg(json);
        parseReadNum(json);
        parseiscollection(json);
        parseIsPraise(json);
        parseSurgeryMsg(json);
        parseSurgeryApply(json);
        parsemDiseaseList(json);
        parsemContributionList(json);
        parsemvideoBeans(json);
    }

    /**
     * Reads the VideoUrl array of strings, skipping entries that are empty or equal to the text
     * "null". videoUrl starts null, so it takes the first usable entry, and later entries replace
     * it only while it is still empty. Each bean keeps its original index as id and 视频 plus
     * index+1 as label, so skipped entries leave gaps. For example, ["", "a", "b"] gives ids 1 and
     * 2, labels 视频2 and 视频3, and videoUrl "a". A non-empty array whose entries are all skipped
     * still replaces videoBeans with an empty list.
     */
    private void parsemvideoBeans(JSONObject json){
        try{
            JSONArray array = json.getJSONArray("VideoUrl");
            if(array != null && array.length() > 0){
                ArrayList<OPerationVideoBean> list = new ArrayList<>();
                for(int i = 0; i < array.length(); i ++){
                    String url = array.getString(i);
                    if(url == null || url.equals("") || url.equals("null")){
                        continue;
                    }
                    if(i == 0 || videoUrl == null || videoUrl.equals("") || videoUrl.equals("null")){
                        videoUrl = url;
                    }
                    OPerationVideoBean bean = new OPerationVideoBean();
                    bean.setVideoUrl(url);
                    bean.setVideoDsc("视频" + (i + 1));
                    bean.setVideoId(i);
                    list.add(bean);
                }
                setVideoBeans(list);
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Reads the contributionlist array. optJSONObject skips elements that are not JSON objects,
     * and each remaining object is parsed by the OPerationContributionBean constructor. An empty
     * or missing array leaves the initial empty list in place.
     */
    private void parsemContributionList(JSONObject json){
        try {
            JSONArray array = json.getJSONArray("contributionlist");
            if (array != null && array.length() > 0) {
                ArrayList<OPerationContributionBean> list = new ArrayList<>();
                for (int i = 0;i < array.length(); i ++) {
                    JSONObject o = array.optJSONObject(i);
                    if (o != null) {
                        OPerationContributionBean bean = new OPerationContributionBean(o);
                        list.add(bean);
                    }
                }
                setContributionList(list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the SurgeryDisID array of objects into Disease entries. Non-object elements are
     * skipped. Each of the three keys is read in its own try block, so a Disease is still added
     * when some or all of its keys fail. An empty or missing array returns early and keeps the
     * initial empty list.
     */
    private void parsemDiseaseList(JSONObject json){
        try{
            JSONArray array = json.getJSONArray("SurgeryDisID");
            if (array == null || array.length() <= 0) {
                return;
            }
            ArrayList<Disease> diseaseList = new ArrayList<Disease>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                if (o == null) continue;
                Disease disease = new Disease();
                // DisID and DiseaseID are read as text and must hold a decimal integer. A value
                // that does not parse leaves only that id at its default.
                try {
                    String id = o.getString("DisID");
                    disease.setDiseaseId(new Integer(id));
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
                try {
                    disease.setDiseaseName(o.getString("DisName"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try{
                    String id = o.getString("DiseaseID");
                    disease.setCodeId(new Integer(id));
                }catch(JSONException | NumberFormatException e){
                    e.printStackTrace();
                }
                diseaseList.add(disease);
            }
            setmDiseaseList(diseaseList);
        }catch(JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * The string parsers use getString, which also accepts a JSON number or boolean and stores its
     * text form, so a ReadNum of 15 is kept as "15".
     */
    private void parseSurgeryTypeID(JSONObject json ){
        try{
            surgeryTypeID = json.getString("SurgeryTypeID");
        }catch(JSONException e){
            e.printStackTrace();
        }
    }
    private void parseSurgeryMsg(JSONObject json ){
        try{
            surgeryMsg = json.getString("SurgeryMsg");
        }catch(JSONException e){
            e.printStackTrace();
        }
    }
    private void parseSurgeryApply(JSONObject json ){
        try{
            surgeryApply = json.getString("SurgeryApply");
        }catch(JSONException e){
            e.printStackTrace();
        }
    }
    private void parseSurgeryTaboo(JSONObject json ){
        try{
            surgeryTaboo = json.getString("SurgeryTaboo");
        }catch(JSONException e){
            e.printStackTrace();
        }
    }
    private void parseSurgeryPrepare(JSONObject json ){
        try{
            surgeryPrepare = json.getString("SurgeryPrepare");
        }catch(JSONException e){
            e.printStackTrace();
        }
    }
    private void parseSurgerySteps(JSONObject json ){
        try{
            surgerySteps = json.getString("SurgerySteps");
        }catch(JSONException e){
            e.printStackTrace();
        }
    }
    private void parseSurgeryMatters(JSONObject json ){
        try{
            surgeryMatters = json.getString("SurgeryMatters");
        }catch(JSONException e){
            e.printStackTrace();
        }
    }
    private void parseSurgeryDiet(JSONObject json ){
        try{
            surgeryDiet = json.getString("SurgeryDiet");
        }catch(JSONException e){
            e.printStackTrace();
        }
    }
    private void parseSurgeryImg(JSONObject json ){
        try{
            surgeryImg = json.getString("SurgeryImg");
        }catch(JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * readNum stays text and is never converted to a number.
     */
    private void parseReadNum(JSONObject json ){
        try{
            readNum = json.getString("ReadNum");
        }catch(JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * getInt accepts a number or numeric text and drops any fraction, so 1, 1.0 and "1" all give
     * 1; any other value throws and leaves the flag at 0.
     */
    private void parseiscollection(JSONObject json ){
        try{
            iscollection = json.getInt("iscollection");
        }catch(JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * Follows the same reading rules as iscollection; a missing IsPraise leaves 0.
     */
    private void parseIsPraise(JSONObject json ){
        try{
            isPraise = json.getInt("IsPraise");
        }catch(JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * 手术标识
     */
    private String surgeryTypeID;
    /**
     * 手术描述
     */
    private String surgeryMsg;
    /**
     *  手术适应证
     */
    private String surgeryApply;
    /**
     * 手术禁忌证
     */
    private String surgeryTaboo;
    /**
     * 手术准备
     */
    private String surgeryPrepare;
    /**
     * 手术步骤
     */
    private String surgerySteps;
    /**
     * 手术注意事项
     */
    private String surgeryMatters;
    /**
     * Set from the SurgeryDiet key; like the other text fields it stays null when the key is
     * absent.
     */
    private String surgeryDiet;
    /**
     * 手术图片
     */
    private String surgeryImg;
    /**
     * 手术阅读次数
     */
    private String readNum;
    /**
     * 是否收藏
     */
    private int iscollection;
    /**
     * 手术是否点赞
     */
    private int isPraise;
    /**
     * 视频地址
     */
    private String videoUrl;
    /**
     * 疾病列表
     */
    private ArrayList<Disease> mDiseaseList = new ArrayList<Disease>();
    /**
     * 贡献列表
     */
    private ArrayList<OPerationContributionBean> contributionList = new ArrayList<>();
    /**
     * Filled by parsemvideoBeans with one bean per usable VideoUrl entry; it is not carried
     * through a Parcel.
     */
    private ArrayList<OPerationVideoBean> videoBeans = new ArrayList<>();

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents(){
        return 0;
    }
    /**
     * Writes eleven strings and then two ints. createFromParcel must read them in exactly this
     * order and type, because a Parcel holds no field names. videoUrl goes second here, not where
     * it is declared. The three lists are not written, so a copy rebuilt from a Parcel has them
     * empty.
     */
    @Override
    public void writeToParcel(Parcel out,int i){
        out.writeString(this.surgeryTypeID);
        out.writeString(this.videoUrl);
        out.writeString(this.surgeryMsg);
        out.writeString(this.surgeryApply);
        out.writeString(this.surgeryTaboo);
        out.writeString(this.surgeryPrepare);
        out.writeString(this.surgerySteps);
        out.writeString(this.surgeryMatters);
        out.writeString(this.surgeryDiet);
        out.writeString(this.surgeryImg);
        out.writeString(this.readNum);
        out.writeInt(this.iscollection);
        out.writeInt(this.isPraise);
    }
    /**
     * Builds a bean with the no-arg constructor and assigns fields straight from the Parcel, in
     * the order writeToParcel used.
     */
    public static final Parcelable.Creator<OperationDetailBean> CREATOR = new Parcelable.Creator<OperationDetailBean>(){
        @Override
        public OperationDetailBean createFromParcel(Parcel p){
            OperationDetailBean bean = new OperationDetailBean();
            bean.surgeryTypeID = p.readString();
            bean.videoUrl = p.readString();
            bean.surgeryMsg = p.readString();
            bean.surgeryApply = p.readString();
            bean.surgeryTaboo = p.readString();
            bean.surgeryPrepare = p.readString();
            bean.surgerySteps = p.readString();
            bean.surgeryMatters = p.readString();
            bean.surgeryDiet = p.readString();
            bean.surgeryImg = p.readString();
            bean.readNum = p.readString();
            bean.iscollection = p.readInt();
            bean.isPraise = p.readInt();
            return bean;
        }
        @Override
        public OperationDetailBean[] newArray(int size){
            return new OperationDetailBean[size];
        }
    };

    
    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this bean; the
     * other list getters behave the same way.
     */
    public ArrayList<OPerationContributionBean> getContributionList() {
		return contributionList;
	}

	public int getIsPraise() {
        return isPraise;
    }

    public int getIscollection() {
        return iscollection;
    }

    public String getReadNum() {
        return readNum;
    }

    public String getSurgeryApply() {
        return surgeryApply;
    }

    public String getSurgeryDiet() {
        return surgeryDiet;
    }

    public String getSurgeryImg() {
        return surgeryImg;
    }

    public String getSurgeryMatters() {
        return surgeryMatters;
    }

    public String getSurgeryMsg() {
        return surgeryMsg;
    }

    public String getSurgeryPrepare() {
        return surgeryPrepare;
    }

    public String getSurgerySteps() {
        return surgerySteps;
    }

    public String getSurgeryTaboo() {
        return surgeryTaboo;
    }

    public String getSurgeryTypeID() {
        return surgeryTypeID;
    }


	public ArrayList<OPerationVideoBean> getVideoBeans() {
		return videoBeans;
	}

	public String getVideoUrl() {
		return videoUrl;
	}
	
    public ArrayList<Disease> getmDiseaseList() {
        return mDiseaseList;
    }

	
	/**
	 * Replaces the list reference, so a null argument makes getContributionList return null.
	 */
	public void setContributionList(
			ArrayList<OPerationContributionBean> contributionList) {
		this.contributionList = contributionList;
	}
	
    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public void setIscollection(int iscollection) {
        this.iscollection = iscollection;
    }

    public void setReadNum(String readNum) {
        this.readNum = readNum;
    }

    public void setSurgeryApply(String surgeryApply) {
        this.surgeryApply = surgeryApply;
    }

    public void setSurgeryDiet(String surgeryDiet) {
        this.surgeryDiet = surgeryDiet;
    }

    public void setSurgeryImg(String surgeryImg) {
        this.surgeryImg = surgeryImg;
    }

    public void setSurgeryMatters(String surgeryMatters) {
        this.surgeryMatters = surgeryMatters;
    }

    public void setSurgeryMsg(String surgeryMsg) {
        this.surgeryMsg = surgeryMsg;
    }

    public void setSurgeryPrepare(String surgeryPrepare) {
        this.surgeryPrepare = surgeryPrepare;
    }

    public void setSurgerySteps(String surgerySteps) {
        this.surgerySteps = surgerySteps;
    }

    public void setSurgeryTaboo(String surgeryTaboo) {
        this.surgeryTaboo = surgeryTaboo;
    }

    public void setSurgeryTypeID(String surgeryTypeID) {
        this.surgeryTypeID = surgeryTypeID;
    }

	public void setVideoBeans(ArrayList<OPerationVideoBean> videoBeans) {
		this.videoBeans = videoBeans;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	
	public void setmDiseaseList(ArrayList<Disease> mDiseaseList) {
        this.mDiseaseList = mDiseaseList;
    }
}
