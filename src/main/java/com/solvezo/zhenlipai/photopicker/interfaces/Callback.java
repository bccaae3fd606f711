/*
 * Generic lifecycle hooks for an asynchronous task: before start, on completion with a typed
 * result, and on cancellation.
 */
package com.solvezo.zhenlipai.photopicker.interfaces;

public interface Callback<T> {

    /**
     * 异步任务执行前
     */
    void onPreExecute();

    /**
     * 异步任务完成之后
     * @param t
     */
    void onPostExecute(T t);

    /**
     * 任务取消
     */
    void onTaskCancelled();

}
