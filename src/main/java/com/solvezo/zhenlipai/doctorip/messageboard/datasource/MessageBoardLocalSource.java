/*
 * Reads, inserts, updates and deletes ReviewMessage rows through the review message DAO of
 * DoctorIpDatabase, keyed by feature, user id and content id. Reads return the DAO's LiveData.
 * Writes are direct DAO calls, and every write except updateMessages catches and discards any
 * exception.
 */
package com.solvezo.zhenlipai.doctorip.messageboard.datasource;

import androidx.lifecycle.LiveData;

import com.solvezo.zhenlipai.doctorip.database.DoctorIpDatabase;
import com.solvezo.zhenlipai.doctorip.database.ReviewMessage;

import java.util.List;

import javax.inject.Inject;

public class MessageBoardLocalSource {

    private final DoctorIpDatabase mDatabase;

    @Inject
    public MessageBoardLocalSource(DoctorIpDatabase database) {
        mDatabase = database;
    }

    /**
     * The DAO takes the user id first, so its argument order differs from the order in this
     * signature.
     */
    public LiveData<List<ReviewMessage>> loadMessages(String feature, String userId, String contentId) {
        return mDatabase.getReviewMessageDao().getContentReviewMessages(userId, feature, contentId);
    }

    /**
     * Stamps feature, user id and content id onto each message in place, which changes the
     * caller's objects, then inserts them all in one batch. Returns true only when the list was
     * non-empty and the insert threw nothing; null, empty or failed input gives false.
     */
    public boolean saveMessages(String feature, String userId, String contentId,
                                List<ReviewMessage> origMessages) {
        boolean result = false;
        if (origMessages != null && !origMessages.isEmpty()) {
            try {
                for (ReviewMessage message : origMessages) {
                    message.setFeature(feature);
                    message.setUserId(userId);
                    message.setContentId(contentId);
                }
                ReviewMessage[] messages = new ReviewMessage[origMessages.size()];
                origMessages.toArray(messages);
                mDatabase.getReviewMessageDao().insertAll(messages);
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }

    public void updateMessages(ReviewMessage... origMessages) {
        mDatabase.getReviewMessageDao().updateAll(origMessages);
    }

    /**
     * Unlike saveMessages, this keeps whatever keys the messages already carry and does not report
     * whether the insert failed.
     */
    public void appendMessages(List<ReviewMessage> origMessages) {
        if (origMessages != null && !origMessages.isEmpty()) {
            try {
                ReviewMessage[] messages = new ReviewMessage[origMessages.size()];
                origMessages.toArray(messages);
                mDatabase.getReviewMessageDao().insertAll(messages);
            } catch (Exception e) {
            }
        }
    }

    public void clearMessages(String feature, String userId, String contentId) {
        try {
            mDatabase.getReviewMessageDao().deleteContentMessages(userId, feature, contentId);
        } catch (Exception e) {
        }
    }

    public void clearFeatureMessages(String feature) {
        try {
            mDatabase.getReviewMessageDao().deleteFeatureMessages(feature);
        } catch (Exception e) {
        }
    }

    public void clearUserMessages(String userId) {
        try {
            mDatabase.getReviewMessageDao().deleteUserMessages(userId);
        } catch (Exception e) {
        }
    }

}
