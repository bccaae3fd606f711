/*
 * Declares the Room database for transfer tasks, with one access object for uploads and one for
 * downloads.
 */
package com.solvezo.zhenlipai.common.transport;

import androidx.room.RoomDatabase;

import com.solvezo.zhenlipai.common.transport.download.DownloadDao;
import com.solvezo.zhenlipai.common.transport.upload.UploadDao;

public abstract class TransportTaskDatabase extends RoomDatabase {
    abstract public UploadDao getUploadDao();

    abstract public DownloadDao getDownloadDao();
}
