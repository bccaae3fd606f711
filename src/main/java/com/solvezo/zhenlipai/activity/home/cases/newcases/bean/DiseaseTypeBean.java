/*
 * Models a three-level result: a status code and message over a list of named groups, each group
 * holding Disease entries with a name and selection state. The nested classes are static, so
 * groups and entries can be built on their own and attached with setList or setDiseaseList. Only
 * the top-level list is left uninitialised; the nested lists and strings start empty.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.bean;

import java.util.ArrayList;
import java.util.List;

public class DiseaseTypeBean {
    /**
     * Not created in the constructor, so getDiseaseList returns null until setDiseaseList runs;
     * check for null before iterating.
     */
    private List<SpecificDiseaseBean> diseaseList;
    private int status;
    private String msg;

    public DiseaseTypeBean() {
        this.msg = "";
    }

    public List<SpecificDiseaseBean> getDiseaseList() {
        return diseaseList;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setDiseaseList(List<SpecificDiseaseBean> diseaseList) {
        this.diseaseList = diseaseList;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class SpecificDiseaseBean {
        private List<Disease> list;
        private String name;

        public SpecificDiseaseBean() {
            this.name = "";
            this.list = new ArrayList<>();
        }

        public List<Disease> getList() {
            return list;
        }

        public String getName() {
            return name;
        }

        public void setList(List<Disease> list) {
            this.list = list;
        }

        public void setName(String name) {
            this.name = name;
        }


        public static class Disease {
            private String name;
            private int checkStatus;
            private boolean canCheck;
            private boolean isCheck;

            /**
             * A new entry starts unchecked but checkable, with checkStatus 0; isCheck and canCheck
             * are separate fields, and nothing here stops isCheck being true while canCheck is
             * false.
             */
            public Disease() {
                this.name = "";
                this.isCheck = false;
                this.canCheck = true;
                this.checkStatus = 0;
            }

            public int getCheckStatus() {
                return checkStatus;
            }

            public String getName() {
                return name;
            }

            public boolean isCanCheck() {
                return canCheck;
            }

            public boolean isCheck() {
                return isCheck;
            }

            public void setCanCheck(boolean canCheck) {
                this.canCheck = canCheck;
            }

            /**
             * Writes the isCheck field; together with isCheck() above it forms the boolean
             * accessor pair for a property named check.
             */
            public void setCheck(boolean check) {
                isCheck = check;
            }

            public void setCheckStatus(int checkStatus) {
                this.checkStatus = checkStatus;
            }

            public void setName(String name) {
                this.name = name;
            }

        }
    }

}
