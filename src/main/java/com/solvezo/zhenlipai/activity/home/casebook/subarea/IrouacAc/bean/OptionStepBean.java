/*
 * Pairs a step name with a list of StepOptions; the list has no initializer, so getStepOptionsList
 * returns null until setStepOptionsList stores one, and callers must check before iterating.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean;

import java.io.Serializable;
import java.util.List;

public class OptionStepBean implements Serializable {
    private String StepName = "";
    private List<StepOptions> stepOptionsList;

    public String getStepName() {
        return StepName;
    }

    public List<StepOptions> getStepOptionsList() {
        return stepOptionsList;
    }

    public void setStepName(String stepName) {
        StepName = stepName;
    }

    public void setStepOptionsList(List<StepOptions> stepOptionsList) {
        this.stepOptionsList = stepOptionsList;
    }
}
