/*
 * Holds one demand record read from a server JSON object and carries it between Android components
 * as a Parcelable. The JSON constructor runs resolve, which calls one resolver per field. Each
 * resolver catches its own JSONException, so a missing key leaves only that field at null or 0.
 * The parcel constructor and writeToParcel must keep the same field order.
 */
package com.solvezo.zhenlipai.common.entites;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BasicLvDemand implements Parcelable {
    /**
     * The id is also handed to each file built in resolveFiles.
     */
    private int id;
    private int id_online;
    /**
     * This field is not set by resolve; it stays 0 unless setSignUpStatus is called or a parcel
     * carries a value.
     */
    private int signUpStatus;
    private String title;
    private String cateId;
    private String depId;
    private String disId;
    private String description;
    private int integral;
    private String portrait;
    private String questionURL;
    private String name;
    private String jobTitle;
    private String address;
    private String speciality;
    /**
     * The list stays null when the JSON has no files key or an empty array, so callers of getFiles
     * must check for null.
     */
    private List<BasicLvDemandFile> files;

    public BasicLvDemand() {
    }

    public BasicLvDemand(JSONObject record) {
        resolve(record);
    }

    /**
     * resolveId must run before resolveFiles because the id read from "id" is passed into each
     * BasicLvDemandFile; running it later would hand the files 0.
     */
    private void resolve(JSONObject job) {
        resolveId(job);
        resolveId_online(job);
        resolveTitle(job);
        resolveCateId(job);
        resolveDepId(job);
        resolveDisId(job);
        resolveDescription(job);
        resolveIntegral(job);
        resolvePortrait(job);
        resolveQuestionURL(job);
        resolveName(job);
        resolveJobTitle(job);
        resolveAddress(job);
        resolveSpeciality(job);
        resolveFiles(id, job);
    }

    private void resolveFiles(int id, JSONObject job) {
        try {
            // getJSONArray throws when "files" is missing or is not an array, and the catch below
            // absorbs that, leaving files unchanged.
            JSONArray fileJobs = job.getJSONArray("files");

            // An empty array skips this whole block, leaving files null.
            if (null != fileJobs && fileJobs.length() > 0) {
                // In this class resolve runs only from the constructor, so files is null here and
                // a new list is created.
                if (null == files) {
                    files = new ArrayList<BasicLvDemandFile>();
                } else {
                    files.clear();
                }

                for (int i = 0; i < fileJobs.length(); i++) {
                    // A non-object element makes the cast throw ClassCastException, which the
                    // JSONException catch does not stop.
                    JSONObject fileJob = (JSONObject) fileJobs.get(i);
                    BasicLvDemandFile file = new BasicLvDemandFile(id, fileJob);
                    files.add(file);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void resolveSpeciality(JSONObject job) {
        try {
            speciality = job.getString("speciality");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void resolveAddress(JSONObject job) {
        try {
            // JSON keys differ from the field names: address comes from "work_unit", jobTitle from
            // "professional_title", name from "truename", questionURL from "questionnaire",
            // portrait from "smeta", integral from "is_score" and description from
            // "video_description".
            address = job.getString("work_unit");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void resolveJobTitle(JSONObject job) {
        try {
            jobTitle = job.getString("professional_title");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void resolveName(JSONObject job) {
        try {
            name = job.getString("truename");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void resolveQuestionURL(JSONObject job) {
        try {
            questionURL = job.getString("questionnaire");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void resolvePortrait(JSONObject job) {
        try {
            portrait = job.getString("smeta");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void resolveIntegral(JSONObject job) {
        try {
            // getInt also accepts a numeric string; a non-numeric value throws and leaves integral
            // at 0.
            integral = job.getInt("is_score");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void resolveDescription(JSONObject job) {
        try {
            description = job.getString("video_description");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void resolveDisId(JSONObject job) {
        try {
            disId = job.getString("disid");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void resolveDepId(JSONObject job) {
        try {
            depId = job.getString("depid");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void resolveCateId(JSONObject job) {
        try {
            cateId = job.getString("catid");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void resolveTitle(JSONObject job) {
        try {
            title = job.getString("title");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void resolveId_online(JSONObject job) {
        try {
            // id_online comes from "tid", separately from id, and stays 0 when the key is absent.
            id_online = job.getInt("tid");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void resolveId(JSONObject job) {
        try {
            id = job.getInt("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Fields are read in exactly the order writeToParcel writes them, so a new field must be
     * inserted at the same position in both methods.
     */
    protected BasicLvDemand(Parcel in) {
        id = in.readInt();
        id_online = in.readInt();
        signUpStatus = in.readInt();
        title = in.readString();
        cateId = in.readString();
        depId = in.readString();
        disId = in.readString();
        description = in.readString();
        integral = in.readInt();
        portrait = in.readString();
        questionURL = in.readString();
        name = in.readString();
        jobTitle = in.readString();
        address = in.readString();
        speciality = in.readString();
        // The list is rebuilt with BasicLvDemandFile.CREATOR, and a null list written by
        // writeTypedList comes back as null.
        files = in.createTypedArrayList(BasicLvDemandFile.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the parcel layout that the Parcel constructor reads back.
        dest.writeInt(id);
        dest.writeInt(id_online);
        dest.writeInt(signUpStatus);
        dest.writeString(title);
        dest.writeString(cateId);
        dest.writeString(depId);
        dest.writeString(disId);
        dest.writeString(description);
        dest.writeInt(integral);
        dest.writeString(portrait);
        dest.writeString(questionURL);
        dest.writeString(name);
        dest.writeString(jobTitle);
        dest.writeString(address);
        dest.writeString(speciality);
        dest.writeTypedList(files);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Parcelable requires this field; Android uses it to rebuild instances, and arrays of them,
     * from a Parcel.
     */
    public static final Creator<BasicLvDemand> CREATOR = new Creator<BasicLvDemand>() {
        @Override
        public BasicLvDemand createFromParcel(Parcel in) {
            return new BasicLvDemand(in);
        }

        @Override
        public BasicLvDemand[] newArray(int size) {
            return new BasicLvDemand[size];
        }
    };

    public String getAddress() {
        return address;
    }

    public String getCateId() {
        return cateId;
    }

    public String getDepId() {
        return depId;
    }

    public String getDescription() {
        return description;
    }

    public String getDisId() {
        return disId;
    }

    public List<BasicLvDemandFile> getFiles() {
        return files;
    }

    public int getId() {
        return id;
    }

    public int getId_online() {
        return id_online;
    }

    public int getIntegral() {
        return integral;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getName() {
        return name;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getQuestionURL() {
        return questionURL;
    }

    public int getSignUpStatus() {
        return signUpStatus;
    }

    public String getSpeciality() {
        return speciality;
    }

    public String getTitle() {
        return title;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public void setDepId(String depId) {
        this.depId = depId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisId(String disId) {
        this.disId = disId;
    }

    /**
     * The list passed in is stored as the same reference, not copied.
     */
    public void setFiles(List<BasicLvDemandFile> files) {
        this.files = files;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setId_online(int id_online) {
        this.id_online = id_online;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setQuestionURL(String questionURL) {
        this.questionURL = questionURL;
    }

    /**
     * Setters store values as given, with no checks; besides a parcel, this is the only way to set
     * signUpStatus.
     */
    public void setSignUpStatus(int signUpStatus) {
        this.signUpStatus = signUpStatus;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
