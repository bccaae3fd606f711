/*
 * Event object carrying one task id string, set by the constructor and returned unchanged by
 * getTaskId.
 */
package com.solvezo.zhenlipai.doctorip.events;

public class ReviewSubmitSuccessEvent {
    private String mTaskId;

    public ReviewSubmitSuccessEvent(String taskId) {
        this.mTaskId = taskId;
    }

    public String getTaskId() {
        return mTaskId;
    }
}
