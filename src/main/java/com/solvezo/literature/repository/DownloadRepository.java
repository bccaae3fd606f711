/*
 * Persists and reads back the email address for download requests under one shared-preferences
 * key. Any storage exception becomes a null result on load or a skipped save.
 */
package com.solvezo.literature.repository;

import android.app.Application;

import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

public class DownloadRepository {
    private final Application mApplication;

    public DownloadRepository(Application mApplication) {
        this.mApplication = mApplication;
    }

    public String loadEmail(){
        SharedPreferenceUtil spu= SharedPreferenceUtil.getInstance(mApplication);
        try {
            return spu.loadStrPrefer("literature_download_req_email");
        }catch (Exception e){
        }
        // Reached only when loading threw, so callers must handle null.
        return null;
    }

    public void saveEmail(String email){
        SharedPreferenceUtil spu= SharedPreferenceUtil.getInstance(mApplication);
        try {
            spu.save("literature_download_req_email",email);
        }catch (Exception e){
        }
    }
}
