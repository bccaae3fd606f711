/*
 * Holds one type entry: an int ID plus a type name and a type picture string, set and read through
 * plain accessors; the ID reads 0 until setID is called.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class NewSubInfo implements Serializable {

    private int ID;
    private String typeName;
    private String typePic;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setTypePic(String typePic) {
        this.typePic = typePic;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTypePic() {
        return typePic;
    }

}
