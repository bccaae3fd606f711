/*
 * Describes one body-system group of symptoms by a numeric SymptomTypeID plus a name string and a
 * logo string, with plain accessors and a toString for logging.
 */
package com.solvezo.zhenlipai.activity.home.quickDuty.entites;

import java.io.Serializable;

/**
 * 值班症状按系统划分实体类
 */

public class BodySystem implements Serializable{
    /**
     * Defaults to 0 when never set, since it is a primitive int.
     */
    private int SymptomTypeID;
    private String bodySystem_name;
    private String bodySystem_logo;

    @Override
    public String toString() {
        return "BodySystem{" +
                "SymptomTypeID=" + SymptomTypeID +
                ", bodySystem_logo='" + bodySystem_logo + '\'' +
                ", bodySystem_name='" + bodySystem_name + '\'' +
                '}';
    }

    public String getBodySystem_logo() {
        return bodySystem_logo;
    }

    public String getBodySystem_name() {
        return bodySystem_name;
    }

    public int getSymptomTypeID() {
        return SymptomTypeID;
    }

    /**
     * The parameter has the same name as the field, so this. is needed; without it the parameter
     * would be assigned to itself.
     */
    public void setBodySystem_logo(String bodySystem_logo) {
        this.bodySystem_logo = bodySystem_logo;
    }

    public void setBodySystem_name(String bodySystem_name) {
        this.bodySystem_name = bodySystem_name;
    }

    public void setSymptomTypeID(int symptomTypeID) {
        SymptomTypeID = symptomTypeID;
    }
}
