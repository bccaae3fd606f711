/*
 * Groups four position indices, an operation code and a message into one object; all ints start at
 * -1 and message at "". Unlike the other beans here it does not implement Serializable, so it
 * cannot go through Java object serialization.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean;

public class EventData {
    /**
     * -1 lies outside any zero-based index, so a reader can tell an unset position from a real one
     * until its setter runs.
     */
    private int partPostion = -1;
    private int childPostion = -1;
    private int groupPostion = -1;
    private int infoPostion = -1;
    private int operateType = -1;
    private String message = "";

    public int getChildPostion() {
        return childPostion;
    }

    public int getGroupPostion() {
        return groupPostion;
    }

    public int getInfoPostion() {
        return infoPostion;
    }

    public String getMessage() {
        return message;
    }

    public int getOperateType() {
        return operateType;
    }

    public int getPartPostion() {
        return partPostion;
    }

    public void setChildPostion(int childPostion) {
        this.childPostion = childPostion;
    }

    public void setGroupPostion(int groupPostion) {
        this.groupPostion = groupPostion;
    }

    public void setInfoPostion(int infoPostion) {
        this.infoPostion = infoPostion;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public void setPartPostion(int partPostion) {
        this.partPostion = partPostion;
    }
}
