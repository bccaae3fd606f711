/*
 * Builds a feed item for display from a JSON object, pulling its id, text, time string, source,
 * the user's nickname and image, tags and pictures. Each field is read by its own parse method
 * with its own error handling, so a missing key never fails the constructor and simply leaves that
 * field empty. The lists start empty and are only appended to, so the getters return a non-null
 * list unless a setter passed null.
 */
package com.solvezo.yitu.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YituBean implements Serializable {
    private String uuid;
    private String content;
    private String timeText;
    private String source;
    private List<TagBean> tagBeanList = new ArrayList<TagBean>();
    private List<YituImage> yituImages = new ArrayList<YituImage>();

    /**
     * user信息
     */
    private String nickname;
    /**
     * Read from the nested user object together with nickname.
     */
    private String imageUrl;

    public YituBean() {

    }

    /**
     * The parse calls do not depend on one another, so their order only affects the order of any
     * printed stack traces.
     */
    public YituBean(JSONObject jo) {
        parseUuid(jo);
        parseContent(jo);
        parseTimeText(jo);
        parseSource(jo);
        parseUser(jo);
        parseTags(jo);
        parseImages(jo);

    }

    private void parseUuid(JSONObject jo) {
        try {
            this.uuid = jo.getString("uuid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseContent(JSONObject jo) {
        try {
            this.content = jo.getString("content");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseTimeText(JSONObject jo) {
        try {
            this.timeText = jo.getString("timeText");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseSource(JSONObject jo) {
        try {
            this.source = jo.getString("source");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both user fields share one try block, so a missing nickname also skips imageUrl, and a
     * missing user object leaves both null.
     */
    private void parseUser(JSONObject jo) {
        try {
            JSONObject j = jo.getJSONObject("user");
            this.nickname = j.getString("nickname");
            this.imageUrl = j.getString("imageUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Tags here are read from the key name, not tagName as TagBean's own JSON constructor uses,
     * and each one is marked selected. A tag missing tagId keeps 0 and one missing name keeps a
     * null name, but the tag is still added.
     */
    private void parseTags(JSONObject jo) {
        try {
            JSONArray ja = jo.getJSONArray("tags");

            // A non-object element throws ClassCastException, which escapes the constructor
            // because only JSONException is caught.
            for (int i = 0; i < ja.length(); i++) {
                TagBean tb = new TagBean();
                try {
                    tb.setTagId(((JSONObject) ja.opt(i)).getInt("tagId"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    tb.setTagName(((JSONObject) ja.opt(i)).getString("name"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                tb.setSelected(true);
                tagBeanList.add(tb);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Each element is handed to YituImage, which tolerates missing keys on its own; only a missing
     * or non-array images key leaves the list empty.
     */
    private void parseImages(JSONObject jo) {
        try {
            JSONArray ja = jo.getJSONArray("images");
            for (int i = 0; i < ja.length(); i++) {
                YituImage yi = new YituImage((JSONObject) ja.opt(i));
                yituImages.add(yi);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTimeText() {
        return timeText;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public List<TagBean> getTagBeanList() {
        return tagBeanList;
    }

    public void setTagBeanList(List<TagBean> tagBeanList) {
        this.tagBeanList = tagBeanList;
    }

    public List<YituImage> getYituImages() {
        return yituImages;
    }

    public void setYituImages(List<YituImage> yituImages) {
        this.yituImages = yituImages;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
