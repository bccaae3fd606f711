/*
 * Serializable reply holding a code, a message and one nested DataBean with a literature item's
 * id, journal, title, text, favourite flag, and author and keyword lists. The outer class and
 * DataBean are both Serializable, so the whole reply can be put into an Intent or Bundle.
 */
package com.solvezo.zhenlipai.zhy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the literature detail call.
 */
public class LiteratureDetailsBean implements Serializable {

    private int code;
    private String message;
    /**
     * A single object, where LiteratureRecordBean carries a list; it stays null unless something
     * sets it.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so it can be built and deserialized without an outer instance.
     */
    public static class DataBean implements Serializable {

        private String id;
        private boolean favorites;
        private String journal;
        private String title;
        /**
         * The getters return these lists as stored, so callers share the same instance and any
         * change they make shows here.
         */
        private List<String> authorList;
        private String text;
        private List<String> keywordList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Uses the is-prefix, the usual bean form for a boolean property.
         */
        public boolean isFavorites() {
            return favorites;
        }

        public void setFavorites(boolean favorites) {
            this.favorites = favorites;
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

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public List<String> getKeywordList() {
            return keywordList;
        }

        public void setKeywordList(List<String> keywordList) {
            this.keywordList = keywordList;
        }

    }
}
