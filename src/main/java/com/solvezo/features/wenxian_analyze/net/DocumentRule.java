/*
 * Carries the quality-check rules for an article, read by Jackson from the rule endpoint and
 * passed between Android components as a Parcelable. All limits and scores are kept as strings
 * exactly as received, next to an array of ScoreRule ranges. Parcelling writes the eight strings,
 * then the rule count, then three doubles per rule, and the Parcel constructor reads them back in
 * that order.
 */
package com.solvezo.features.wenxian_analyze.net;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DocumentRule implements Parcelable {
    private String mMaxCountContent;
    private String mMaxDocumentLogTitle;
    private String mMaxDocumentTitle;
    private String mMaxQualityLog;
    private String mMinWords;
    private String mPassScore;
    private String mPassScoreRequired;
    private String mScoreUnit;
    private ScoreRule[] mScoreRules;

    /**
     * Reads the eight string fields and the score rules in the same order writeToParcel writes them.
     * Keep both lists aligned when adding a field.
     */
    protected DocumentRule(Parcel parcel) {
        mMaxCountContent = parcel.readString();
        mMaxDocumentLogTitle = parcel.readString();
        mMaxDocumentTitle = parcel.readString();
        mMaxQualityLog = parcel.readString();
        mMinWords = parcel.readString();
        mPassScore = parcel.readString();
        mPassScoreRequired = parcel.readString();
        mScoreUnit = parcel.readString();
        // A count of -1 means the array was null, so mScoreRules stays null. A count of 0 gives an
        // empty array, so null and empty survive the round trip as different values.
        int count = parcel.readInt();
        if (count >= 0) {
            mScoreRules = new ScoreRule[count];
            for (int i = 0; i < count; i++) {
                // Each rule is rebuilt from three doubles in the order max, min, addScore,
                // matching writeToParcel; only those three values cross the parcel. For example,
                // two rules arrive as the count 2 followed by six doubles.
                mScoreRules[i] = new ScoreRule();
                mScoreRules[i].setMax(parcel.readDouble());
                mScoreRules[i].setMin(parcel.readDouble());
                mScoreRules[i].setAddScore(parcel.readDouble());
            }
        }
    }

    /**
     * Android finds this static CREATOR by name when recreating the rules from a Parcel.
     */
    public static final Creator<DocumentRule> CREATOR = new Creator<DocumentRule>() {
        @Override
        public DocumentRule createFromParcel(Parcel in) {
            return new DocumentRule(in);
        }

        @Override
        public DocumentRule[] newArray(int size) {
            return new DocumentRule[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mMaxCountContent);
        parcel.writeString(mMaxDocumentLogTitle);
        parcel.writeString(mMaxDocumentTitle);
        parcel.writeString(mMaxQualityLog);
        parcel.writeString(mMinWords);
        parcel.writeString(mPassScore);
        parcel.writeString(mPassScoreRequired);
        parcel.writeString(mScoreUnit);
        // -1 stands for no score rules.
        parcel.writeInt(mScoreRules == null ? -1 : mScoreRules.length);
        // Every element must be non-null, since each rule's getters are called directly.
        if (mScoreRules != null) {
            for (ScoreRule rule : mScoreRules) {
                parcel.writeDouble(rule.getMax());
                parcel.writeDouble(rule.getMin());
                parcel.writeDouble(rule.getAddScore());
            }
        }
    }

    /**
     * No-argument constructor for Jackson; all fields start null.
     */
    public DocumentRule() {}

    /**
     * The limit and score values below are strings as sent by the server, so callers must parse
     * them before comparing.
     */
    @JsonProperty("max_count_content")
    public String getMaxCountContent() {
        return mMaxCountContent;
    }

    @JsonProperty("max_document_log_title")
    public String getMaxDocumentLogTitle() {
        return mMaxDocumentLogTitle;
    }

    @JsonProperty("max_document_title")
    public String getMaxDocumentTitle() {
        return mMaxDocumentTitle;
    }

    @JsonProperty("max_quality_log")
    public String getMaxQualityLog() {
        return mMaxQualityLog;
    }

    @JsonProperty("min_words")
    public String getMinWords() {
        return mMinWords;
    }

    @JsonProperty("pass_score")
    public String getPassScore() {
        return mPassScore;
    }

    @JsonProperty("pass_score_required")
    public String getPassScoreRequired() {
        return mPassScoreRequired;
    }

    /**
     * Returns the internal array itself, so changes to its slots or elements alter this rule set.
     */
    @JsonProperty("score_rule")
    public ScoreRule[] getScoreRules() {
        return mScoreRules;
    }

    @JsonProperty("score_unit")
    public String getScoreUnit() {
        return mScoreUnit;
    }

    public void setMaxCountContent(String maxCountContent) {
        mMaxCountContent = maxCountContent;
    }

    public void setMaxDocumentLogTitle(String maxDocumentLogTitle) {
        mMaxDocumentLogTitle = maxDocumentLogTitle;
    }

    public void setMaxDocumentTitle(String maxDocumentTitle) {
        mMaxDocumentTitle = maxDocumentTitle;
    }

    public void setMaxQualityLog(String maxQualityLog) {
        mMaxQualityLog = maxQualityLog;
    }

    public void setMinWords(String minWords) {
        mMinWords = minWords;
    }

    public void setPassScore(String passScore) {
        mPassScore = passScore;
    }

    public void setPassScoreRequired(String passScoreRequired) {
        mPassScoreRequired = passScoreRequired;
    }

    /**
     * Stores the given array reference without copying it.
     */
    public void setScoreRules(ScoreRule[] scoreRules) {
        mScoreRules = scoreRules;
    }

    public void setScoreUnit(String scoreUnit) {
        mScoreUnit = scoreUnit;
    }
}
