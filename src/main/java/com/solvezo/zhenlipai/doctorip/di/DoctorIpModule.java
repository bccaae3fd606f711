/*
 * Dagger module for the doctor IP feature that supplies the Context, VideoService,
 * DoctorIpDatabase and LogReporter. The last three are Singleton-scoped. The database and
 * LogReporter providers take the plain Context that provideContext binds to the application
 * context.
 */
package com.solvezo.zhenlipai.doctorip.di;

import android.content.Context;

import com.solvezo.zhenlipai.doctorip.database.DoctorIpDatabase;
import com.solvezo.zhenlipai.doctorip.network.VideoService;
import com.solvezo.zhenlipai.doctorip.network.VideoServiceFactory;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.qualifiers.ApplicationContext;

import javax.inject.Singleton;

@Module
public class DoctorIpModule {

    /**
     * The plain Context that the providers and constructors across the app take is the
     * application context.
     */
    @Provides
    public static Context provideContext(@ApplicationContext Context context) {
        return context;
    }

    @Singleton
    @Provides
    public static VideoService provideVideoService() {
        // The instance comes from VideoServiceFactory; Singleton scope keeps one per component.
        return VideoServiceFactory.getVideoService();
    }

    @Singleton
    @Provides
    public static DoctorIpDatabase provideDoctorIpDatabase(Context appContext) {
        // Singleton scope makes the component reuse the first database it gets.
        return DoctorIpDatabase.getDoctorIpDatabase(appContext);
    }

    @Singleton
    @Provides
    public static LogReporter provideLogReporter(Context appContext) {
        // Each call builds a new reporter, and Singleton scope limits this to one per component.
        return new LogReporter(appContext);
    }
}
