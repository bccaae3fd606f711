/*
 * Describes one skill entry with its recognition count, the current user's recognition flag and a
 * list of avatar strings, built from JSON or restored from a Parcel. The JSON constructor hands
 * off to resolve, which runs five steps that each catch their own failure, so a bad key leaves
 * only its field at its default. doctorId and doctorNum are not read from JSON and stay 0 unless
 * they are set through setters or a parcel. The Parcel constructor and writeToParcel share one
 * field order.
 */
package com.solvezo.zhenlipai.common.entites;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GDLSkill implements Parcelable{

    private int id;//技能id
    private int doctorId;//医生id
    private String name;//技能名称
    private int recognizedNum;//被点击的数量
    private int recognized;//当前登录的用户是否点击过
    /**
     * Starts empty and resolveAvatars appends to it, so a missing acceptimg array leaves it empty
     * rather than null.
     */
    private List<String> avatars = new ArrayList<>();
    private int doctorNum; //擅长该技术的医生人数

    public int getId() {
        return id;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public String getName() {
        return name;
    }

    public int getRecognizedNum() {
        return recognizedNum;
    }

    public int getRecognized() {
        return recognized;
    }

    public List<String> getAvatars() {
        return avatars;
    }

    public int getDoctorNum() {
        return doctorNum;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRecognizedNum(int recognizedNum) {
        this.recognizedNum = recognizedNum;
    }

    public void setRecognized(int recognized) {
        this.recognized = recognized;
    }

    public void setAvatars(List<String> avatars) {
        this.avatars = avatars;
    }

    public void setDoctorNum(int doctorNum) {
        this.doctorNum = doctorNum;
    }

    public GDLSkill(){}
    /**
     * Reads the ints, the name string and the string list in the exact order writeToParcel writes
     * them; changing one side alone would shift values into the wrong fields.
     */
    protected GDLSkill(Parcel in) {
        id = in.readInt();
        doctorId = in.readInt();
        name = in.readString();
        recognizedNum = in.readInt();
        recognized = in.readInt();
        avatars = in.createStringArrayList();
        doctorNum = in.readInt();
    }

    public GDLSkill(JSONObject jsonObject){
        resolve(jsonObject);
    }

    /**
     * Called once, from the JSON constructor; because resolveAvatars appends rather than replaces,
     * running it again on the same object would add each avatar twice.
     */
    private void resolve(JSONObject jsonObject){
        resolveId(jsonObject);
        resolveName(jsonObject);
        resolveRecognizedNum(jsonObject);
        resolveRecognized(jsonObject);
        resolveAvatars(jsonObject);
    }

    private void resolveId(JSONObject jsonObject){
        try {
            // A SkiID that is still non-numeric after trimming leaves the id 0. For example, " 12 " gives 12.
            setId(Integer.parseInt(jsonObject.getString("SkiID").trim()));
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void resolveName(JSONObject jsonObject){
        try {
            // Trims the name, so " Laser " is stored as "Laser"; a missing SkillName leaves name
            // null.
            setName(jsonObject.getString("SkillName").trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void resolveRecognizedNum(JSONObject jsonObject){
        try {
            setRecognizedNum(jsonObject.getInt("acceptnum"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void resolveRecognized(JSONObject jsonObject){
        try {
            setRecognized(jsonObject.getInt("isaccept"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void resolveAvatars(JSONObject jsonObject){
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("acceptimg");
            if(jsonArray.length() > 0){
                for(int i = 0; i < jsonArray.length(); i++){
                    // Each element is converted with toString, so a number 7 in the array is
                    // stored as "7"; the list keeps the order of the JSON array.
                    avatars.add(jsonArray.opt(i).toString());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(doctorId);
        dest.writeString(name);
        dest.writeInt(recognizedNum);
        dest.writeInt(recognized);
        // writeStringList keeps element order, and createStringArrayList in the Parcel constructor
        // rebuilds it as an ArrayList.
        dest.writeStringList(avatars);
        dest.writeInt(doctorNum);
    }

    /**
     * Used by the Android framework to rebuild skills, and arrays of skills, from a Parcel.
     */
    public static final Creator<GDLSkill> CREATOR = new Creator<GDLSkill>() {
        @Override
        public GDLSkill createFromParcel(Parcel in) {
            return new GDLSkill(in);
        }

        @Override
        public GDLSkill[] newArray(int size) {
            return new GDLSkill[size];
        }
    };
}
