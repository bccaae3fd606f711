/*
 * Describes a case with scalar details, a list of disease strings, an optional MyPatient and a
 * list of NewCaseFile entries, and moves between Android components as a Parcelable. writeToParcel
 * writes the fields in a fixed order and the Parcel constructor reads them back in that same
 * order, handing the patient and the file list to their own Parcelable code. The no-argument
 * constructor gives empty text, zero ids, empty lists and -1 for isupload and ctype, but leaves
 * patient null.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatient;

import java.util.ArrayList;
import java.util.List;

public class NewCase implements Parcelable{
    private int id;
    private int userid;//医生id
    private String caseguid;//病例guid(唯一标识)
    private int itemid;//科室id
    private String itemname;//科室名称
    private String itemremark;//标题
    private String casename;//病例名称
    private String vivsittime;//时间
    private String weight;//体重
    private List<String> disease;//疾病数组

    private int isupload;//是否上传
    private int ctype;//病例类型

    /**
     * Left null by the no-argument constructor; writeParcelable and readParcelable carry a null
     * through a parcel as null.
     */
    private MyPatient patient;//绑定就诊人
    private List<NewCaseFile> newCaseFiles;

    public NewCase() {
        this.id = 0;
        this.userid = 0;
        this.caseguid = "";
        this.itemid = 0;
        this.itemname = "";
        this.itemremark = "";
        this.casename = "";
        this.vivsittime = "";
        this.weight = "";
        this.disease = new ArrayList<>();
        // isupload and ctype start at -1 rather than 0, so a new case differs from one explicitly
        // set to 0.
        this.isupload = -1;
        this.ctype = -1;
        newCaseFiles = new ArrayList<>();
    }

    /**
     * Reads must match writeToParcel one for one: disease is declared before isupload but travels
     * last, so adding or moving a field needs the same change in both places or every later value
     * is misread.
     */
    protected NewCase(Parcel in) {
        id = in.readInt();
        userid = in.readInt();
        caseguid = in.readString();
        itemid = in.readInt();
        itemname = in.readString();
        itemremark = in.readString();
        casename = in.readString();
        vivsittime = in.readString();
        weight = in.readString();

        isupload = in.readInt();
        ctype = in.readInt();

        // Passing MyPatient's class loader lets the framework rebuild that type; the matching
        // write is writeParcelable below.
        patient = in.readParcelable(MyPatient.class.getClassLoader());

        // Rebuilds the file list through NewCaseFile.CREATOR, which reads each file's nine fields
        // in NewCaseFile's own order.
        newCaseFiles = in.createTypedArrayList(NewCaseFile.CREATOR);
        disease = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(userid);
        dest.writeString(caseguid);
        dest.writeInt(itemid);
        dest.writeString(itemname);
        dest.writeString(itemremark);
        dest.writeString(casename);
        dest.writeString(vivsittime);
        dest.writeString(weight);
        dest.writeInt(isupload);
        dest.writeInt(ctype);
        dest.writeParcelable(patient, flags);
        // Writes a count and then each file through NewCaseFile.writeToParcel; a case with two
        // files sends the count 2 followed by both files' fields.
        dest.writeTypedList(newCaseFiles);
        dest.writeStringList(disease);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by the Parcelable contract; createFromParcel delegates to the Parcel constructor
     * and newArray only allocates an empty array of the given size.
     */
    public static final Creator<NewCase> CREATOR = new Creator<NewCase>() {
        @Override
        public NewCase createFromParcel(Parcel in) {
            return new NewCase(in);
        }

        @Override
        public NewCase[] newArray(int size) {
            return new NewCase[size];
        }
    };

    public String getCaseguid() {
        return caseguid;
    }

    public String getCasename() {
        return casename;
    }

    public int getCtype() {
        return ctype;
    }

    public List<String> getDisease() {
        return disease;
    }

    public int getId() {
        return id;
    }

    public int getIsupload() {
        return isupload;
    }

    public int getItemid() {
        return itemid;
    }

    public String getItemname() {
        return itemname;
    }

    public String getItemremark() {
        return itemremark;
    }

    public List<NewCaseFile> getNewCaseFiles() {
        return newCaseFiles;
    }

    public MyPatient getPatient() {
        return patient;
    }

    public int getUserid() {
        return userid;
    }

    public String getVivsittime() {
        return vivsittime;
    }

    public String getWeight() {
        return weight;
    }

    public void setCaseguid(String caseguid) {
        this.caseguid = caseguid;
    }

    public void setCasename(String casename) {
        this.casename = casename;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }

    public void setDisease(List<String> disease) {
        this.disease = disease;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsupload(int isupload) {
        this.isupload = isupload;
    }

    public void setItemid(int itemid) {
        this.itemid = itemid;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public void setItemremark(String itemremark) {
        this.itemremark = itemremark;
    }

    public void setNewCaseFiles(List<NewCaseFile> newCaseFiles) {
        this.newCaseFiles = newCaseFiles;
    }

    public void setPatient(MyPatient patient) {
        this.patient = patient;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setVivsittime(String vivsittime) {
        this.vivsittime = vivsittime;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

}
