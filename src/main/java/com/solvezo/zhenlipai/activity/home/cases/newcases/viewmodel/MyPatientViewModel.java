/*
 * Holds one patient record as observable LiveData for the UI. Hilt supplies the patient business
 * object through the injected constructor, and callers read the record through getPatient.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatient;
import com.solvezo.zhenlipai.business.MyPatientBusiness;

import javax.inject.Inject;

public class MyPatientViewModel extends ViewModel {

    public static final String ARG_MY_PATIENT = "mypatient";
    private final MyPatientBusiness mPatientBusiness;
    private MutableLiveData<MyPatient> mPatient = new MutableLiveData<>();

    @Inject
    public MyPatientViewModel(MyPatientBusiness patientBusiness) {
        mPatientBusiness = patientBusiness;
    }

    /**
     * Returns the mutable holder typed as LiveData, so observers can read it but cannot post
     * values.
     */
    public LiveData<MyPatient> getPatient() {
        return mPatient;
    }
}
