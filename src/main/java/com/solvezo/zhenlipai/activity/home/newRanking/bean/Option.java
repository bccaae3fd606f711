/*
 * Holds one contest entry parsed from a JSON object. The entry has an ID, theme text, image, vote
 * count and upload address, all kept as strings and exposed through plain getters and setters.
 */
package com.solvezo.zhenlipai.activity.home.newRanking.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class Option {

    private String optionId;//"ID" - 参赛作品ID
    private String title;//"OptionMsg" - 参赛作品主题
    private String imagePath;//"OptionImg" - 参赛作品图片
    /**
     * The vote count is kept as the raw string from JSON, so callers must parse it themselves
     * before comparing or adding counts.
     */
    private String ticketnum;//"ticketnum" - 票数
    private String uploadAddress;//上传头像资源的地址

    public Option() {
    }

    public Option(JSONObject jsonObject){
        // Each key is read in its own try block. A missing key only leaves that one field null and
        // prints the stack trace, while the other fields are still filled.
        try {
            setOptionId(jsonObject.getString("ID"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            setTitle(jsonObject.getString("OptionMsg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            setImagePath(jsonObject.getString("OptionImg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            setTicketnum(jsonObject.getString("ticketnum"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // This reads the same OptionImg key as imagePath, so after this constructor both
            // fields hold the same value.
            setUploadAddress(jsonObject.getString("OptionImg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public String getImagePath() {
        return imagePath;
    }

    public String getOptionId() {
        return optionId;
    }

    public String getTicketnum() {
        return ticketnum;
    }

    public String getTitle() {
        return title;
    }

    public String getUploadAddress() {
        return uploadAddress;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public void setTicketnum(String ticketnum) {
        this.ticketnum = ticketnum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUploadAddress(String uploadAddress) {
        this.uploadAddress = uploadAddress;
    }
}
