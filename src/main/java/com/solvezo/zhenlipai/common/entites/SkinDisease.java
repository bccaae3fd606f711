/*
 * Holds one skin disease record: a string id, a name, an English name, the group it belongs to, a
 * description and a baikeDiseaseId. Each setter stores its argument unchanged, and no field has a
 * default beyond null.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class SkinDisease implements Serializable {

    /**
     * Ids here are strings, not ints, so they are compared with equals; comparing them with ==
     * checks object identity rather than content.
     */
    private String id;
    private String name;
    private String belongto;
    private String enName;
    private String describe;
    private String baikeDiseaseId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBelongto() {
        return belongto;
    }

    public void setBelongto(String belongto) {
        this.belongto = belongto;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getBaikeDiseaseId() {
        return baikeDiseaseId;
    }

    public void setBaikeDiseaseId(String baikeDiseaseId) {
        this.baikeDiseaseId = baikeDiseaseId;
    }

}
