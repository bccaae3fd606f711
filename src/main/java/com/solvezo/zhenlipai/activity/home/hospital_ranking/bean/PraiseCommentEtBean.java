/*
 * Carries the text for a post-comment popup (two message lines, an alert image and a title) plus
 * share data. It is built from a JSONObject or passed between Android components as a Parcelable.
 * The JSON constructor fills only four fields. id, shareUrl and sharemsg keep their defaults (0,
 * "" and null) until their setters are called or a parcel supplies them. Each parse step catches
 * its own JSONException, so an absent key keeps that field's empty-string default instead of
 * stopping the remaining steps.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.solvezo.zhenlipai.common.entites.Sharemsg;

import org.json.JSONException;
import org.json.JSONObject;

public class PraiseCommentEtBean implements Parcelable {

    private int id;
    private String firstmsg = "";     //文字信息第一行
    private String secondmsg = "";    //文字信息第二行
    /**
     * The empty-string defaults make a fresh or partly parsed bean return "" rather than null from
     * these getters, unless a setter or a parcel puts null in.
     */
    private String alertimg = "";
    private String shareUrl = "";
    private String title = "";
    /**
     * sharemsg has no default and is never filled from JSON, so getSharemsg returns null until
     * setSharemsg is called or a parcel supplies one.
     */
    private Sharemsg sharemsg;

    public PraiseCommentEtBean() {
    }

    public PraiseCommentEtBean(JSONObject obj) {
        parseFirstMsg(obj);
        parseSecondMsg(obj);
        parseAlertImg(obj);
        // The title comes from the JSON key "titlemsg", not "title".
        parseTitle(obj);
    }

    //标题
    private void parseTitle(JSONObject obj) {
        try {
            setTitle(obj.getString("titlemsg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //图片
    private void parseAlertImg(JSONObject obj) {
        try {
            setAlertimg(obj.getString("alertimg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //文字2
    private void parseSecondMsg(JSONObject obj) {
        try {
            setSecondmsg(obj.getString("secondmsg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //文字1
    private void parseFirstMsg(JSONObject obj) {
        try {
            setFirstmsg(obj.getString("firstmsg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads values in exactly the order writeToParcel writes them: id, then five strings, then
     * sharemsg. Changing the order on one side without the other shifts every later field into the
     * wrong slot.
     */
    protected PraiseCommentEtBean(Parcel in) {
        id = in.readInt();
        firstmsg = in.readString();
        secondmsg = in.readString();
        alertimg = in.readString();
        shareUrl = in.readString();
        title = in.readString();
        // Sharemsg's class loader is passed so the nested Parcelable can be instantiated; a null
        // written by writeParcelable comes back as null.
        sharemsg = in.readParcelable(Sharemsg.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel, and it delegates to
     * the protected Parcel constructor.
     */
    public static final Creator<PraiseCommentEtBean> CREATOR = new Creator<PraiseCommentEtBean>() {
        @Override
        public PraiseCommentEtBean createFromParcel(Parcel in) {
            return new PraiseCommentEtBean(in);
        }

        @Override
        public PraiseCommentEtBean[] newArray(int size) {
            return new PraiseCommentEtBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFirstmsg() {
        return firstmsg;
    }

    public void setFirstmsg(String firstmsg) {
        this.firstmsg = firstmsg;
    }

    public String getSecondmsg() {
        return secondmsg;
    }

    public void setSecondmsg(String secondmsg) {
        this.secondmsg = secondmsg;
    }

    public String getAlertimg() {
        return alertimg;
    }

    public void setAlertimg(String alertimg) {
        this.alertimg = alertimg;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Sharemsg getSharemsg() {
        return sharemsg;
    }

    public void setSharemsg(Sharemsg sharemsg) {
        this.sharemsg = sharemsg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(firstmsg);
        dest.writeString(secondmsg);
        dest.writeString(alertimg);
        dest.writeString(shareUrl);
        dest.writeString(title);
        // Passing the same flags on lets the nested Sharemsg be written under the flags this bean
        // was given.
        dest.writeParcelable(sharemsg, flags);
    }
}
