package com.solvezo.zhenlipai.activity.home.topicExchange.entites;

import org.json.JSONObject;

/**
 * A recommended item shown in a topic's header: name, picture, link and a short text.
 */
public class TopicDetialRecommend {
    private String name = "";
    private String image = "";
    private String link = "";
    private String info = "";

    public TopicDetialRecommend() {
    }

    /** Reads a recommendation as the server sends it; the picture is under "original_pic_addr". */
    public TopicDetialRecommend(JSONObject json) {
        if (json == null) {
            return;
        }
        name = json.optString("name");
        image = json.optString("original_pic_addr");
        link = json.optString("link");
        info = json.optString("info");
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
