/*
 * Declares storage operations for ReviewMessage: bulk insert and update, deletes scoped by
 * content, user or feature, and an observable query for one user's feature and content messages.
 */
package com.solvezo.zhenlipai.doctorip.database;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface ReviewMessageDao {
    void insertAll(ReviewMessage... messages);

    int updateAll(ReviewMessage... messages);


    int deleteContentMessages(String userId, String feature, String contentId);

    int deleteUserMessages(String userId);

    int deleteFeatureMessages(String feature);


    LiveData<List<ReviewMessage>> getContentReviewMessages(String userId, String feature, String contentId);
}
