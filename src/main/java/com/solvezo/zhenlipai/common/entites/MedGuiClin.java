/*
 * Bundles three typed lists into one Parcelable so they can be passed between Android components
 * as a single object. CREATOR rebuilds an instance by reading the lists back in the same order
 * that writeToParcel writes them. The getters return the live lists, not copies.
 */
package com.solvezo.zhenlipai.common.entites;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MedGuiClin implements Parcelable{
	public static final Creator<MedGuiClin> CREATOR = new Creator<MedGuiClin>() {
            public MedGuiClin createFromParcel(Parcel in) {
                // Reads must follow the write order: medlines, then guides, then clinics. Swapping
                // the order on either side would decode one list with another type's CREATOR.
                MedGuiClin show = new MedGuiClin();
                show.setMedlines( in.createTypedArrayList(MedlineImd2.CREATOR));
                show.setGuides( in.createTypedArrayList(GuideV2.CREATOR));
                show.setClinics( in.createTypedArrayList(ClinicDownload.CREATOR));
                return show;
            }

            @Override
            public MedGuiClin[] newArray(int size) {
                return new MedGuiClin[size];
            }
	};
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(medlines);
		dest.writeTypedList(guides);
		dest.writeTypedList(clinics);	
	}
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * The fields start as empty lists, so a newly constructed instance writes three empty lists
	 * rather than nulls.
	 */
	private ArrayList<MedlineImd2> medlines = new ArrayList<MedlineImd2>();
	private ArrayList<GuideV2> guides = new ArrayList<GuideV2>();
	private ArrayList<ClinicDownload> clinics = new ArrayList<ClinicDownload>();
	public ArrayList<ClinicDownload> getClinics() {
		return clinics;
	}
	public ArrayList<GuideV2> getGuides() {
		return guides;
	}
	public ArrayList<MedlineImd2> getMedlines() {
		return medlines;
	}
	public void setClinics(ArrayList<ClinicDownload> clinics) {
		this.clinics = clinics;
	}
	public void setGuides(ArrayList<GuideV2> guides) {
		this.guides = guides;
	}
	public void setMedlines(ArrayList<MedlineImd2> medlines) {
		this.medlines = medlines;
	}
	
}
