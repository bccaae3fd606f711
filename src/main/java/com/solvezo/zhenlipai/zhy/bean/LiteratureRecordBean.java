/*
 * Serializable reply whose data is a list of DataBean, each giving a record's id, journal, title
 * and authors; both levels are Serializable, so a whole page can be put into an Intent or Bundle.
 */
package com.solvezo.zhenlipai.zhy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the user's literature records (favourites or downloads).
 */
public class LiteratureRecordBean implements Serializable {

    private int code;
    private String message;
    /**
     * A list, where the detail reply carries one object; it is null unless set, so check for both
     * null and empty before reading.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Shares id, journal, title and authorList with the detail DataBean but has no text, keywords
     * or favourite flag.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String journal;
        private String title;
        private List<String> authorList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getJournal() {
            return journal;
        }

        public void setJournal(String journal) {
            this.journal = journal;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<String> getAuthorList() {
            return authorList;
        }

        public void setAuthorList(List<String> authorList) {
            this.authorList = authorList;
        }

    }
}
