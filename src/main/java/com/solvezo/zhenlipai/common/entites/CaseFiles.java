package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;
import java.util.ArrayList;

public class CaseFiles implements Serializable {

    private ArrayList<Files> files;

    public ArrayList<Files> getFiles() {
        return files;
    }

}
