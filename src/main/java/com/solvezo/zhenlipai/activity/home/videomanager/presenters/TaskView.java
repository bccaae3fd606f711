/*
 * Receives each task update as type, business id and a success flag.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.presenters;

public interface TaskView extends BaseResponseView{

    void updateTaskShow(int taskType,long businessId,boolean success);

}
