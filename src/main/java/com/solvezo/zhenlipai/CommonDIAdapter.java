/*
 * Dagger module that provides MyPatientBusiness as the object returned by
 * MypatientBusinessImpl.getInstance for the injected Context.
 */
package com.solvezo.zhenlipai;

import android.content.Context;

import com.solvezo.zhenlipai.business.MyPatientBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MypatientBusinessImpl;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class CommonDIAdapter {

    /**
     * Scoped to the component, so the component reuses one provided instance.
     */
    @Singleton
    @Provides
    public static MyPatientBusiness createMyPatientBusiness(Context context) {
        return MypatientBusinessImpl.getInstance(context);
    }
}
