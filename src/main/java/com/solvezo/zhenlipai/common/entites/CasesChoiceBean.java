/*
 * Exposes a classification name and a classification number through getters; both are held as
 * Strings and are null by default.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class CasesChoiceBean implements Serializable {

    private String classifyName;
    private String classifyNum;

    public String getClassifyName() {
        return classifyName;
    }

    public String getClassifyNum() {
        return classifyNum;
    }

}
