/*
 * Carries a doctor nomination between screens as a Parcelable and builds one from a JSON list
 * entry. The Parcel constructor and writeToParcel move the sixteen fields in one fixed order, with
 * the department nested as a Parcelable and province and city written as Serializable objects. The
 * JSON constructor reads no key for province or city, so those stay null on list entries, and it
 * copies DocID into both id and gdlID.
 */
package com.solvezo.zhenlipai.common.entites;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A doctor nominated by the user: the form filled in on the nomination screens, or one entry of
 * the "my nominations" list. List entries use the same keys that a nomination is sent with
 * (DocName, DoctorTitle, DocDep, DocHospital, DocMail, DocPhone, Specialize, DocInfo, skills),
 * plus DocID, DocImgUrl, SubmitName and DataTime.
 */
public class GDLNomination implements Parcelable {

    private int id;
    private int gdlID;
    private String avatar;
    private String name;
    private String jobTitle;
    private Department department;
    private String hospital;
    private String email;
    private String phone;
    private Province province;
    private City city;
    private String specialize;
    private String docInfo;
    private String userNickName;
    private String date;
    /**
     * Starts as an empty list, so the default and JSON constructors never hand out null;
     * setSkills, or a parcel that carried a null list, can still leave it null.
     */
    private List<String> skills = new ArrayList<String>();

    public GDLNomination() {
    }

    /**
     * Must read in exactly the order writeToParcel writes; a field added to one method at a
     * different position than in the other misaligns every later read.
     */
    protected GDLNomination(Parcel in) {
        id = in.readInt();
        gdlID = in.readInt();
        avatar = in.readString();
        name = in.readString();
        jobTitle = in.readString();
        // Uses Department's class loader so the nested Parcelable can be found when unparcelling;
        // a null department written by writeParcelable comes back as null.
        department = in.readParcelable(Department.class.getClassLoader());
        hospital = in.readString();
        email = in.readString();
        phone = in.readString();
        // These casts hold only because writeToParcel stores province and city as Serializable
        // objects in these two slots.
        province = (Province) in.readSerializable();
        city = (City) in.readSerializable();
        specialize = in.readString();
        docInfo = in.readString();
        userNickName = in.readString();
        date = in.readString();
        skills = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(gdlID);
        dest.writeString(avatar);
        dest.writeString(name);
        dest.writeString(jobTitle);
        dest.writeParcelable(department, flags);
        dest.writeString(hospital);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeSerializable(province);
        dest.writeSerializable(city);
        dest.writeString(specialize);
        dest.writeString(docInfo);
        dest.writeString(userNickName);
        dest.writeString(date);
        dest.writeStringList(skills);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GDLNomination> CREATOR = new Creator<GDLNomination>() {
        @Override
        public GDLNomination createFromParcel(Parcel in) {
            return new GDLNomination(in);
        }

        @Override
        public GDLNomination[] newArray(int size) {
            return new GDLNomination[size];
        }
    };

    /**
     * Builds a list entry from server JSON; absent string keys become empty strings and an absent
     * DocID becomes 0, since optString and optInt return those defaults.
     */
    public GDLNomination(JSONObject json) {
        id = json.optInt("DocID");
        // gdlID is copied from DocID rather than read from a key of its own.
        gdlID = id;
        avatar = json.optString("DocImgUrl");
        name = json.optString("DocName");
        // Prefers DoctorTitle, falls back to DocTitle, and ends as an empty string when neither
        // key is present.
        jobTitle = json.optString("DoctorTitle", json.optString("DocTitle"));
        // A Department is created only when DocDep is present, so without that key getDepartment
        // returns null rather than an empty department.
        if (json.has("DocDep")) {
            department = new Department();
            department.setDepartmentName(json.optString("DocDep"));
        }
        hospital = json.optString("DocHospital");
        email = json.optString("DocMail");
        phone = json.optString("DocPhone");
        specialize = json.optString("Specialize");
        docInfo = json.optString("DocInfo");
        userNickName = json.optString("SubmitName");
        date = json.optString("DataTime");
        // skills may hold objects or plain values: {"SkillName":"Surgery"} adds "Surgery", and a
        // bare string "Surgery" adds itself through toString, so both shapes yield the same list.
        JSONArray array = json.optJSONArray("skills");
        // A missing or non-array skills value leaves the list empty.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                Object o = array.opt(i);
                // An object without SkillName contributes an empty string.
                if (o instanceof JSONObject) {
                    skills.add(((JSONObject) o).optString("SkillName"));
                } else if (o != null) {
                    skills.add(o.toString());
                }
            }
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGdlID() {
        return gdlID;
    }

    public void setGdlID(int gdlID) {
        this.gdlID = gdlID;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public Department getDepartment() {
        return department;
    }

    public void setDepartment(Department department) {
        this.department = department;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Province getProvince() {
        return province;
    }

    public void setProvince(Province province) {
        this.province = province;
    }

    public City getCity() {
        return city;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public String getSpecialize() {
        return specialize;
    }

    public void setSpecialize(String specialize) {
        this.specialize = specialize;
    }

    public String getDocInfo() {
        return docInfo;
    }

    public void setDocInfo(String docInfo) {
        this.docInfo = docInfo;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Returns the stored list itself, so adding to it changes this nomination directly.
     */
    public List<String> getSkills() {
        return skills;
    }

    public void setSkills(List<String> skills) {
        this.skills = skills;
    }
}
