/*
 * Event naming where a video task creation came from; the source is null with the no-argument
 * constructor, and two short code constants are offered as values.
 */
package com.solvezo.zhenlipai.events;

public class VideoTaskCreateEvent {

    public static final String SOURCE_CREATE_NEW_TASK = "SCNT";
    public static final String SOURCE_APPEND_TO_TASK = "SATT";

    private String source;

    public VideoTaskCreateEvent() {

    }

    @Override
    public String toString() {
        return "VideoTaskCreateEvent{" +
                "source='" + source + '\'' +
                '}';
    }


    public VideoTaskCreateEvent(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

}
