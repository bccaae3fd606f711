/*
 * Holds the Application it is given and exposes no methods beyond its constructor.
 */
package com.solvezo.literature.repository;

import android.app.Application;

public class RecommendRepository {
    private final Application mApplication;

    public RecommendRepository(Application application){
        mApplication=application;
    }
}
