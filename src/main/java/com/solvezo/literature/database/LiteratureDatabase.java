/*
 * Room database at version 1 holding the search_history entity; getLiteratureDatabase returns one
 * instance per process, built on the first call.
 */
package com.solvezo.literature.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The literature module's local store: the search history.
 */
@Database(entities = {SearchHistory.class}, exportSchema = false, version = 1)
public abstract class LiteratureDatabase extends RoomDatabase {

    public abstract SearchHistoryDao historyDao();

    // Volatile so the double-checked build below publishes a fully constructed database.
    private static volatile LiteratureDatabase INSTANCE;

    public static LiteratureDatabase getLiteratureDatabase(Context context) {
        if (INSTANCE == null) {
            synchronized (LiteratureDatabase.class) {
                if (INSTANCE == null) {
                    // The application context is stored instead of the caller's context, so the
                    // process-wide instance never holds on to an activity; the database file is
                    // named literature.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            LiteratureDatabase.class, "literature").build();
                }
            }
        }
        return INSTANCE;
    }
}
