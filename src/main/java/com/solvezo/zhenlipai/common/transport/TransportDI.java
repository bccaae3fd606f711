/*
 * Hilt module in the singleton component that supplies one Room TransportTaskDatabase, stored in
 * the file trans.db and shared by every injection site for the app's lifetime.
 */
package com.solvezo.zhenlipai.common.transport;

import android.content.Context;

import androidx.room.Room;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

import javax.inject.Singleton;

@Module
@InstallIn(SingletonComponent.class)
public class TransportDI {

    @Provides
    @Singleton
    public static TransportTaskDatabase createTaskDatabase(Context context){
        return Room.databaseBuilder(context, TransportTaskDatabase.class, "trans.db").build();
    }
}
