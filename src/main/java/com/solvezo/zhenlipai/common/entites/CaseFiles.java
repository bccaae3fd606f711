package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The files of one item group (患者信息, 现病史 ...) of a case.
 */
public class CaseFiles implements Serializable {
    private ArrayList<Files> files;

    public ArrayList<Files> getFiles() {
        return files;
    }

    public void setFiles(ArrayList<Files> files) {
        this.files = files;
    }
}
