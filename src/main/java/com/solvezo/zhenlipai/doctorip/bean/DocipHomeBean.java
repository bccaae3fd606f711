/*
 * Holds a set of counts, two int values and a banner string that Jackson parses from JSON,
 * skipping unknown keys.
 */
package com.solvezo.zhenlipai.doctorip.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DocipHomeBean {
    /**
     * Fields use the JSON key spelling directly. Jackson derives property names from the getters
     * by lowercasing the first letter, so getHas_done_video binds to has_done_video.
     */
    private int has_done_video;
    private int has_supplement;
    private String project_banner;
    /**
     * Missing keys leave these ints at 0 and project_banner at null, so a count of 0 cannot be
     * told apart from an absent key.
     */
    private int src_video_num;
    private int video_done_num;
    private int video_edit_num;


    public int getHas_done_video() {
        return has_done_video;
    }

    public int getHas_supplement() {
        return has_supplement;
    }

    public String getProject_banner() {
        return project_banner;
    }

    public int getSrc_video_num() {
        return src_video_num;
    }

    public int getVideo_done_num() {
        return video_done_num;
    }

    public int getVideo_edit_num() {
        return video_edit_num;
    }

    public void setHas_done_video(int has_done_video) {
        this.has_done_video = has_done_video;
    }

    public void setHas_supplement(int has_supplement) {
        this.has_supplement = has_supplement;
    }

    public void setProject_banner(String project_banner) {
        this.project_banner = project_banner;
    }

    public void setSrc_video_num(int src_video_num) {
        this.src_video_num = src_video_num;
    }

    public void setVideo_done_num(int video_done_num) {
        this.video_done_num = video_done_num;
    }

    public void setVideo_edit_num(int video_edit_num) {
        this.video_edit_num = video_edit_num;
    }
}
