/*
 * One titled section of a zone page, holding a zone id, a section name and its VideoBean list, all
 * filled by CaseConnection. The defaults are empty, so a section that was not fully parsed still
 * holds no nulls.
 */
package com.solvezo.zhenlipai.activity.home.company_area.bean;

import java.util.ArrayList;
import java.util.List;

public class BlookBean {
    private String aid = "",//专区ID
                   classname = "";//小板块名称
    private List<VideoBean > videos = new ArrayList<VideoBean>();

    public String getAid() {
        return aid;
    }

    public String getClassname() {
        return classname;
    }

    public List<VideoBean> getVideos() {
        return videos;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public void setVideos(List<VideoBean> videos) {
        this.videos = videos;
    }
}
