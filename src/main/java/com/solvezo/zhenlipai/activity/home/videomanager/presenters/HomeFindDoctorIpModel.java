/*
 * Opens the private "video_manager_sp" preferences file, the same file VideoManagerMainModel uses.
 * A null context is rejected with IllegalArgumentException before any preferences access.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.presenters;

import android.content.Context;
import android.content.SharedPreferences;

public class HomeFindDoctorIpModel {

    private SharedPreferences mPreferences;



    public HomeFindDoctorIpModel(Context context){
        if(context == null)
            throw new IllegalArgumentException("context must not be null");
        mPreferences = context.getSharedPreferences("video_manager_sp", Context.MODE_PRIVATE);
    }

}
