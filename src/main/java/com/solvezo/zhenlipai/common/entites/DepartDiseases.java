/*
 * Pairs one Department with a list of Disease entries and passes them through an Android Parcel.
 * writeToParcel writes the department and then the typed list, and CREATOR reads them back in that
 * same order.
 */
package com.solvezo.zhenlipai.common.entites;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DepartDiseases implements Parcelable {
    public static final Parcelable.Creator<DepartDiseases> CREATOR = new Parcelable.Creator<DepartDiseases>() {
        @Override
        public DepartDiseases createFromParcel(Parcel in) {
            DepartDiseases diseases = new DepartDiseases();
            diseases.department = (Department) in.readParcelable(Patient.class.getClassLoader());
            // createTypedArrayList rebuilds each element with Disease.CREATOR and returns null if
            // a null list was written, so a null diseases field stays null after the round trip.
            diseases.diseases = in.createTypedArrayList(Disease.CREATOR);
            return diseases;
        }

        @Override
        public DepartDiseases[] newArray(int size) {
            return new DepartDiseases[size];
        }
    };
    private Department department;
    private ArrayList<Disease> diseases;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.department, flags);
        dest.writeTypedList(this.diseases);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Department getDepartment() {
        return this.department;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<Disease> getDiseases() {
        return this.diseases;
    }

    public void setDepartment(Department department) {
        this.department = department;
    }

    public void setDiseases(ArrayList<Disease> diseases) {
        this.diseases = diseases;
    }
}
