/*
 * Serializable group made of an id, a logo, a name and a list of QuestionSetInfo entries, with
 * plain accessors that store and return values unchanged.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;
import java.util.List;

public class ExamClassify implements Serializable {

    private String classifyId;
    private String classifyLogo;
    private String classifyName;
    /**
     * Java serialization of an ExamClassify also serializes this list. The list's class and each
     * QuestionSetInfo element must be serializable, or writeObject throws
     * NotSerializableException.
     */
    private List<QuestionSetInfo> classifyKulist;

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getClassifyLogo() {
        return classifyLogo;
    }

    public void setClassifyLogo(String classifyLogo) {
        this.classifyLogo = classifyLogo;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public List<QuestionSetInfo> getClassifyKulist() {
        return classifyKulist;
    }

    public void setClassifyKulist(List<QuestionSetInfo> classifyKulist) {
        this.classifyKulist = classifyKulist;
    }

}
