/*
 * Keeps a process-wide map from string keys to Event callbacks, so one screen can register a
 * handler and another can trigger it by key with post. Each key holds one callback and registering
 * the same key again replaces it. register, remove and post all return the shared instance for
 * chaining.
 */
package com.zhy.zhyutil.tools;

import java.util.HashMap;
import java.util.Map;

/**
 * 发送事件工具
 */

public class ZhyEvent {

    private static ZhyEvent mZhyEvent = null;
    private Map<String, Event> mEventBusMap = new HashMap<>();

    //标记可刷新列表
    public static final String REFRESH = "REFRESH";
    //该页面需关闭
    public static final String FINISH = "FINISH";

    private ZhyEvent() {

    }

    /**
     * Creates the single shared instance on the first call; later calls return that same instance.
     */
    public static ZhyEvent newInstance() {
        if (mZhyEvent == null) {
            mZhyEvent = new ZhyEvent();
        }
        return mZhyEvent;
    }

    /**
     * 注册事件发生器
     *
     * @param key
     * @param event
     */
    public ZhyEvent register(String key, Event event) {
        mEventBusMap.put(key, event);
        return mZhyEvent;
    }

    /**
     * 删除已注册发生器
     *
     * @param key
     */
    public ZhyEvent remove(String key) {
        mEventBusMap.remove(key);
        return mZhyEvent;
    }

    /**
     * 发送通知
     *
     * @param key
     * @param data
     */
    public ZhyEvent post(String key, Object data) {
        // Posting to a key with no registered handler is silently ignored.
        if (mEventBusMap.get(key) != null) {
            mEventBusMap.get(key).onEvent(data);
        }
        return mZhyEvent;
    }

    public interface Event {
        void onEvent(Object data);
    }
}
