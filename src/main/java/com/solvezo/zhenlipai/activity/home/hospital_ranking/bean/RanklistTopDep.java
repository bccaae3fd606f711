/*
 * A department entry with an id, a name, an open status and the hospitals under it, which can be
 * carried in a Parcel. hoslist is written as a typed list and rebuilt through
 * PracHospital.CREATOR, so each element is stored by its own fields rather than by class name.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;

import java.util.ArrayList;
import java.util.List;

public class RanklistTopDep implements Parcelable {

    private int departmentId;
    private String departmentName;
    private List<PracHospital> hoslist = new ArrayList<>();
    /**
     * Stored and parcelled unchanged; this class gives its values no meaning.
     */
    private int openStatus;

    public RanklistTopDep(){
    }

    /**
     * Reads in the same order writeToParcel writes: departmentId, departmentName, hoslist,
     * openStatus. Reordering either side misaligns everything after the change.
     */
    protected RanklistTopDep(Parcel in) {
        departmentId = in.readInt();
        departmentName = in.readString();
        // createTypedArrayList builds a new ArrayList with PracHospital.CREATOR. A list written as
        // null comes back as null, which replaces the empty default.
        hoslist = in.createTypedArrayList(PracHospital.CREATOR);
        openStatus = in.readInt();
    }

    /**
     * Android uses this static CREATOR to rebuild a RanklistTopDep from a Parcel, for example when
     * the object is a nested element.
     */
    public static final Creator<RanklistTopDep> CREATOR = new Creator<RanklistTopDep>() {
        @Override
        public RanklistTopDep createFromParcel(Parcel in) {
            return new RanklistTopDep(in);
        }

        @Override
        public RanklistTopDep[] newArray(int size) {
            return new RanklistTopDep[size];
        }
    };

    public int getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public List<PracHospital> getHoslist() {
        return hoslist;
    }

    public void setHoslist(List<PracHospital> hoslist) {
        this.hoslist = hoslist;
    }


    public int getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(int openStatus) {
        this.openStatus = openStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(departmentId);
        dest.writeString(departmentName);
        // writeTypedList writes no class names for the elements, which is why the reading side
        // must name PracHospital.CREATOR explicitly.
        dest.writeTypedList(hoslist);
        dest.writeInt(openStatus);
    }
}
