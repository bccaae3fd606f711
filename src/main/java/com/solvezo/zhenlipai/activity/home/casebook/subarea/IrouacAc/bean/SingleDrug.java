package com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One drug of a form option, made of its labelled fields.
 */
public class SingleDrug implements Serializable {

    private List<DrugInfo> drugInfos = new ArrayList<>();

    public List<DrugInfo> getDrugInfos() {
        return drugInfos;
    }

    public void setDrugInfos(List<DrugInfo> drugInfos) {
        this.drugInfos = drugInfos;
    }
}
