/*
 * Describes a department that can hold child departments of the same type, forming a tree that is
 * copied through a Parcel. writeToParcel and CREATOR.createFromParcel must handle the same six
 * fields in the same order: id, name, child list, image, isgood, goodNum. IsFocus and isCheck are
 * not written, so a copy read back from a parcel has 0 and false for them; isCheck changes only
 * through setCheck.
 */
package com.solvezo.zhenlipai.common.entites;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Department implements Parcelable {
    private int departmentId;
    private String departmentName;
    private int IsFocus;
    private String departmentImag;
    private int isgood;
    private int goodNum;

    /**
     * Starts empty so getChildList does not return null for a new object, but setChildList can
     * replace it with any list, including null.
     */
    private List<Department> childList = new ArrayList<Department>();
    private boolean isCheck = false;

    public Department() {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(departmentId);
        dest.writeString(departmentName);
        // writeTypedList calls writeToParcel on each child in turn, so the whole subtree is
        // written recursively; a null list is written as a marker that createTypedArrayList reads
        // back as null.
        dest.writeTypedList(childList);
        dest.writeString(departmentImag);
        dest.writeInt(isgood);
        dest.writeInt(goodNum);
    }

    public List<Department> getChildList() {
        return childList;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentImag() {
        return departmentImag;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public int getGoodNum() {
        return goodNum;
    }

    public int getIsFocus() {
        return IsFocus;
    }

    public int getIsgood() {
        return isgood;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public void setChildList(List<Department> childList) {
        this.childList = childList;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public void setDepartmentImag(String departmentImag) {
        this.departmentImag = departmentImag;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setGoodNum(int goodNum) {
        this.goodNum = goodNum;
    }

    public void setIsFocus(int isFocus) {
        IsFocus = isFocus;
    }

    public void setIsgood(int isgood) {
        this.isgood = isgood;
    }

    public static final Creator<Department> CREATOR = new Creator<Department>() {
        @Override
        public Department createFromParcel(Parcel source) {
            Department department = new Department();
            department.setDepartmentId(source.readInt());
            department.setDepartmentName(source.readString());
            // This read must sit between the name and image reads to match the write order;
            // reading it anywhere else would shift every later field.
            department.setChildList(source.createTypedArrayList(Department.CREATOR));
            department.setDepartmentImag(source.readString());
            department.setIsgood(source.readInt());
            department.setGoodNum(source.readInt());
            return department;
        }

        @Override
        public Department[] newArray(int size) {
            return new Department[size];
        }
    };

}
