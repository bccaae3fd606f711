/*
 * Holds one entry of an experience history: when it happened, what it was for, and the value
 * earned. All three are kept as strings, so any time or number formatting is up to whoever fills
 * or shows them.
 */
package com.solvezo.zhenlipai.activity.me.growthSystem.bean;

public class ExperienceRecordBean {

    private String recordTime;
    private String recordContent;
    private String recordValue;


    public String getRecordContent() {
        return recordContent;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public String getRecordValue() {
        return recordValue;
    }

    public void setRecordContent(String recordContent) {
        this.recordContent = recordContent;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public void setRecordValue(String recordValue) {
        this.recordValue = recordValue;
    }


}
