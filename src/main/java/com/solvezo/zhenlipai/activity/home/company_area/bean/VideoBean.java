/*
 * Carries one video entry as text: id, title, cover, video URL, duration, play count, comment
 * count and detail URL. CaseConnection fills it from two replies. The zone home page sets every
 * field except the two counts, which stay empty strings, while the paged video list sets all
 * eight. VideoLAdapter shows the cover, duration, title and both counts, and opens the detail URL
 * when the row is tapped.
 */
package com.solvezo.zhenlipai.activity.home.company_area.bean;

public class VideoBean {
    private String
            cid = "",//视频ID
            subtitle = "",//标题
            classpic = "",//视频封面
            video = "",//视频URL
            duration = "",//视频长度
            pageview = "",//播放量
            replynum = "",//评论数
            detailurl="";//访问链接

    public String getCid() {
        return cid;
    }

    public String getClasspic() {
        return classpic;
    }

    public String getDetailurl() {
        return detailurl;
    }

    public String getDuration() {
        return duration;
    }

    public String getPageview() {
        return pageview;
    }

    public String getReplynum() {
        return replynum;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getVideo() {
        return video;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setClasspic(String classpic) {
        this.classpic = classpic;
    }

    public void setDetailurl(String detailurl) {
        this.detailurl = detailurl;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setPageview(String pageview) {
        this.pageview = pageview;
    }

    public void setReplynum(String replynum) {
        this.replynum = replynum;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
