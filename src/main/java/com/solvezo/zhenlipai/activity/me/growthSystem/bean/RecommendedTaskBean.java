/*
 * Describes a recommended task: an icon as an int, a title, content text, experience per
 * completion, a type, a total experience, an operation label, an id and a web link. Only weburl
 * has a starting value; the other strings start as null and the ints as 0.
 */
package com.solvezo.zhenlipai.activity.me.growthSystem.bean;

public class RecommendedTaskBean {

    private int TaskIconRes;
    private String TaskTitle;
    private String TaskContent;
    /**
     * The experience for one completion and the total are separate ints, and no method in this
     * class links or checks the two.
     */
    private int TaskSingleExp;
    private String TaskType;
    private int TaskTotalExp;
    private String TaskOperate;
    private String Id;

    /**
     * Starts as an empty string, so getWeburl never returns null unless setWeburl is passed null.
     */
    private String weburl="";

    public String getId() {
        return Id;
    }

    public String getTaskContent() {
        return TaskContent;
    }

    public int getTaskIconRes() {
        return TaskIconRes;
    }

    public String getTaskOperate() {
        return TaskOperate;
    }

    public int getTaskSingleExp() {
        return TaskSingleExp;
    }

    public String getTaskTitle() {
        return TaskTitle;
    }

    public int getTaskTotalExp() {
        return TaskTotalExp;
    }

    public String getTaskType() {
        return TaskType;
    }

    public String getWeburl() {
        return weburl;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setTaskContent(String taskContent) {
        TaskContent = taskContent;
    }

    public void setTaskIconRes(int taskIconRes) {
        TaskIconRes = taskIconRes;
    }

    public void setTaskOperate(String taskOperate) {
        TaskOperate = taskOperate;
    }

    public void setTaskSingleExp(int taskSingleExp) {
        TaskSingleExp = taskSingleExp;
    }

    public void setTaskTitle(String taskTitle) {
        TaskTitle = taskTitle;
    }

    public void setTaskTotalExp(int taskTotalExp) {
        TaskTotalExp = taskTotalExp;
    }

    public void setTaskType(String taskType) {
        TaskType = taskType;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }
}
