/*
 * Describes one daily experience task: icon, title, description, action label, experience per
 * completion and daily total, plus an id, a task type, an isCan flag and a web url.
 * getDailyMissions builds a fixed list of sixteen such tasks from literals. It sets only the
 * title, content, action label and the two experience amounts, so icon, Id, TaskType and isCan
 * stay at 0 or null and weburl keeps its initial value. Unlike the other beans here, this class is
 * not Serializable.
 */
package com.solvezo.zhenlipai.activity.me.growthSystem.bean;

import java.util.ArrayList;
import java.util.List;

public class DialyExperienceBean {
    private int DailyIconRes;//经验图标
    private String DailyTitle;//经验值标题
    private String DailyContent;//经验值内容
    private String DailyOperate;//经验值文案：已完成、去发帖等
    private int DailySingleExp;//每次增加的经验值
    private int DailyTotalExp;//每天总的经验值

    /**
     * Id, TaskType and isCan have no initializers, so they are null, null and 0 until set.
     */
    private String Id;
    private String TaskType;
    private int isCan;
    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTaskType() {
        return TaskType;
    }

    public void setTaskType(String taskType) {
        TaskType = taskType;
    }

    public int getIsCan() {
        return isCan;
    }

    public void setIsCan(int isCan) {
        this.isCan = isCan;
    }

    public int getDailySingleExp() {
        return DailySingleExp;
    }

    public void setDailySingleExp(int dailySingleExp) {
        DailySingleExp = dailySingleExp;
    }




    public int getDailyIconRes() {
        return DailyIconRes;
    }

    public void setDailyIconRes(int dailyIconRes) {
        DailyIconRes = dailyIconRes;
    }

    public String getWeburl() {
        return weburl;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }

    /**
     * This field is declared after its accessors but is initialized at construction, so getWeburl
     * returns a non-null String until it is set to null.
     */
    private String weburl = "";

    public String getDailyTitle() {
        return DailyTitle;
    }

    public void setDailyTitle(String dailyTitle) {
        DailyTitle = dailyTitle;
    }

    public String getDailyContent() {
        return DailyContent;
    }

    public void setDailyContent(String dailyContent) {
        DailyContent = dailyContent;
    }

    public String getDailyOperate() {
        return DailyOperate;
    }

    public void setDailyOperate(String dailyOperate) {
        DailyOperate = dailyOperate;
    }

    public int getDailyTotalExp() {
        return DailyTotalExp;
    }

    public void setDailyTotalExp(int dailyTotalExp) {
        DailyTotalExp = dailyTotalExp;
    }

    /**
     * Builds a new ArrayList on every call, so callers may change it without affecting later
     * calls. List order follows the add calls below, with the login task at index 0 and the
     * live-stream sign-up at index 15. Across all sixteen entries, DailyTotalExp adds up to 114.
     */
    public static List<DialyExperienceBean> getDailyMissions() {
        List<DialyExperienceBean> missionList = new ArrayList<>();
        // The login entry is the only one whose action label starts as the completed text, and its
        // single and total experience are both 1, so one login reaches the total.
        DialyExperienceBean mission = new DialyExperienceBean();
        mission.setDailyTitle("登录（签到）");
        mission.setDailyContent("登录使用APP");
        mission.setDailyOperate("已完成");
        mission.setDailySingleExp(1);
        mission.setDailyTotalExp(1);

        // Posting a topic gives 5 per post with a total of 10, so two posts reach the daily total;
        // several entries below use the same 5 and 10.
        DialyExperienceBean _mission1 = new DialyExperienceBean();
        _mission1.setDailyTitle("发布主题帖");
        _mission1.setDailyContent("在病例交流或话题交流版块发布主题帖");
        _mission1.setDailyOperate("去发帖");
        _mission1.setDailySingleExp(5);
        _mission1.setDailyTotalExp(10);

        DialyExperienceBean _mission2 = new DialyExperienceBean();
        _mission2.setDailyTitle("评论");
        _mission2.setDailyContent("在所有可评论版块发表评论");
        _mission2.setDailyOperate("去评论");
        _mission2.setDailySingleExp(1);
        _mission2.setDailyTotalExp(3);

        DialyExperienceBean _mission3 = new DialyExperienceBean();
        _mission3.setDailyTitle("回复被采纳");
        _mission3.setDailyContent("在病例交流或话题交流版块发表的回复被发帖者采纳");
        _mission3.setDailyOperate("去回复");
        _mission3.setDailySingleExp(5);
        _mission3.setDailyTotalExp(10);

        // Here the single and total amounts are equal at 10, so one activity reaches the total;
        // the list-creation entry further down does the same with 5 and 5.
        DialyExperienceBean _mission4 = new DialyExperienceBean();
        _mission4.setDailyTitle("参加活动");
        _mission4.setDailyContent("参与医库官方活动");
        _mission4.setDailyOperate("去参加");
        _mission4.setDailySingleExp(10);
        _mission4.setDailyTotalExp(10);

        DialyExperienceBean _mission5 = new DialyExperienceBean();
        _mission5.setDailyTitle("贡献");
        _mission5.setDailyContent("上传优秀病例或手术视频");
        _mission5.setDailyOperate("去上传");
        _mission5.setDailySingleExp(5);
        _mission5.setDailyTotalExp(10);

        // Sharing gives 2 each with a total of 4, so two shares reach it.
        DialyExperienceBean _mission6 = new DialyExperienceBean();
        _mission6.setDailyTitle("分享");
        _mission6.setDailyContent("分享医库内容至医库群、微信好友、朋友圈、微博");
        _mission6.setDailyOperate("去分享");
        _mission6.setDailySingleExp(2);
        _mission6.setDailyTotalExp(4);

        // The online-time entry has no action text, and its description counts hours, so at 1 per
        // hour with a total of 2, two hours reach the total.
        DialyExperienceBean _mission7 = new DialyExperienceBean();
        _mission7.setDailyTitle("在线时长");
        _mission7.setDailyContent("APP在线时长（单位：小时）");
        _mission7.setDailyOperate("");
        _mission7.setDailySingleExp(1);
        _mission7.setDailyTotalExp(2);

        DialyExperienceBean _mission8 = new DialyExperienceBean();
        _mission8.setDailyTitle("投票");
        _mission8.setDailyContent("参与排行榜中的榜单投票");
        _mission8.setDailyOperate("去投票");
        _mission8.setDailySingleExp(1);
        _mission8.setDailyTotalExp(2);

        DialyExperienceBean _mission9 = new DialyExperienceBean();
        _mission9.setDailyTitle("创建榜单");
        _mission9.setDailyContent("在排行榜版块成功创建榜单");
        _mission9.setDailyOperate("去创建");
        _mission9.setDailySingleExp(5);
        _mission9.setDailyTotalExp(5);

        DialyExperienceBean _mission10 = new DialyExperienceBean();
        _mission10.setDailyTitle("每日一测");
        _mission10.setDailyContent("在每日一测版块中参与测验");
        _mission10.setDailyOperate("去测验");
        _mission10.setDailySingleExp(1);
        _mission10.setDailyTotalExp(2);

        DialyExperienceBean _mission11 = new DialyExperienceBean();
        _mission11.setDailyTitle("添加患者");
        _mission11.setDailyContent("成功添加良医榜患者");
        _mission11.setDailyOperate("去添加");
        _mission11.setDailySingleExp(1);
        _mission11.setDailyTotalExp(3);

        // Completing a consultation gives the largest amounts in the list, 10 each up to 30, so
        // three satisfied consultations reach the total.
        DialyExperienceBean _mission12 = new DialyExperienceBean();
        _mission12.setDailyTitle("完成问诊");
        _mission12.setDailyContent("在“患者”版块中完成1次问诊（且患者评价为满意）");
        _mission12.setDailyOperate("去完成");
        _mission12.setDailySingleExp(10);
        _mission12.setDailyTotalExp(30);

        DialyExperienceBean _mission13 = new DialyExperienceBean();
        _mission13.setDailyTitle("发起付费问题");
        _mission13.setDailyContent("在付费问答版块向其他用户发起付费提问");
        _mission13.setDailyOperate("去提问");
        _mission13.setDailySingleExp(5);
        _mission13.setDailyTotalExp(10);

        DialyExperienceBean _mission14 = new DialyExperienceBean();
        _mission14.setDailyTitle("回答付费问题");
        _mission14.setDailyContent("在付费问答版块回答其他用户发起的提问");
        _mission14.setDailyOperate("去回答");
        _mission14.setDailySingleExp(5);
        _mission14.setDailyTotalExp(10);

        DialyExperienceBean _mission15 = new DialyExperienceBean();
        _mission15.setDailyTitle("直播报名");
        _mission15.setDailyContent("报名观看直播");
        _mission15.setDailyOperate("去报名");
        _mission15.setDailySingleExp(1);
        _mission15.setDailyTotalExp(2);
        // Entries are added only after all of them are built, and the order of the add calls sets
        // each task's position.
        missionList.add(mission);
        missionList.add(_mission1);
        missionList.add(_mission2);
        missionList.add(_mission3);
        missionList.add(_mission4);
        missionList.add(_mission5);
        missionList.add(_mission6);
        missionList.add(_mission7);
        missionList.add(_mission8);
        missionList.add(_mission9);
        missionList.add(_mission10);
        missionList.add(_mission11);
        missionList.add(_mission12);
        missionList.add(_mission13);
        missionList.add(_mission14);
        missionList.add(_mission15);
        return missionList;

    }


}
