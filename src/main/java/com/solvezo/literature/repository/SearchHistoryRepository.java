/*
 * Keeps a per-user search-keyword history in the local database. Writes and clears run on a shared
 * static executor, while reads return a database LiveData directly. Each instance is bound to one
 * user id, which scopes all of its queries.
 */
package com.solvezo.literature.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.solvezo.literature.database.LiteratureDatabase;
import com.solvezo.literature.database.SearchHistory;
import com.solvezo.literature.database.SearchHistoryDao;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SearchHistoryRepository {

    /**
     * Shared by all instances. Because the queue is unbounded, the pool never grows past its 4
     * core threads, and extra tasks wait in the queue.
     */
    private static final ThreadPoolExecutor sDatabaseExecutor = new ThreadPoolExecutor(4, 8,
            5L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    private final Application mApplication;
    private final String mUserId;

    public SearchHistoryRepository(Application application, String userId){
        this.mApplication=application;
        this.mUserId=userId;
    }

    public void saveHistory(String keyword) {
        // Blank or whitespace-only keywords are dropped, and a null keyword throws here on the
        // caller's thread.
        String trimmed=keyword.trim();
        if(!trimmed.isEmpty()) {
            sDatabaseExecutor.execute(() -> {
                try {
                    SearchHistoryDao historyDao = LiteratureDatabase.getLiteratureDatabase(mApplication).historyDao();
                    // The class-level lock makes the update-then-insert pair atomic across
                    // threads, so two saves of the same keyword cannot both insert.
                    synchronized (SearchHistoryRepository.class) {
                        int updated=historyDao.updateUsageCount(mUserId, trimmed, System.currentTimeMillis());
                        // No row was updated, so the keyword is new for this user and a fresh row
                        // is inserted.
                        if(updated<1){
                            historyDao.insert(new SearchHistory(this.mUserId,trimmed));
                        }
                    }
                } catch (Exception e) {
                }
            });
        }
    }

    public LiveData<List<SearchHistory>> loadHistories(int limit) {
        //limit不大于0时取6，最大为100
        limit= (limit<=0) ? 6:((limit>100) ? 100:limit);
        try {
            SearchHistoryDao historyDao = LiteratureDatabase.getLiteratureDatabase(mApplication).historyDao();
            return historyDao.loadAll(mUserId, limit);
        } catch (Exception e) {
            // Callers get null instead of a LiveData if getting the DAO throws.
            return null;
        }
    }

    public void clearHistory() {
        sDatabaseExecutor.execute(()->{
            try{
                SearchHistoryDao historyDao=LiteratureDatabase.getLiteratureDatabase(mApplication).historyDao();
                historyDao.clearHistories(mUserId);
            }catch(Exception e){
            }
        });
    }


}
