/*
 * Holds one row of a search condition: a boolean operator and a search field, each chosen by index
 * from parallel arrays, plus the search term and a deletable flag. setOpIndex and setFieldIndex
 * are the only way to set an index, and each keeps the index and its mapped key in step. Equality
 * and hashing also include a time-based value, so two rows with identical choices made at
 * different moments stay distinct.
 */
package com.solvezo.literature.bean;

import java.util.Objects;

/**
 * 搜索字段选项
 *
 */
public class FieldOption {

    /**
     * 与、或、非、操作
     */
    public static final String OP_TITLES[] = {
            "与", "或", "否"
    };
    /**
     * Parallel to OP_TITLES by position: setOpIndex(1) pairs the title 或 with the key "OR".
     */
    private static final String OP_KEYS[] = {
            "AND", "OR", "NOT"
    };

    /**
     * Parallel to FIELD_IDS by position, so the title at index i names the field id at index i.
     */
    public static final String FIELD_TITLES[] = {
            "标题", "作者", "发表期刊", "摘要","关键词", "作者单位"
    };

    /**
     * 搜索字段
     */
    private static final String FIELD_IDS[] = {
            "title", "author", "journalName", "articleAbstract", "keywords",  "organization"
    };

    public static final int FIELD_INDEX_TITLE = 0;
    public static final int FIELD_INDEX_AUTHOR = 1;
    public static final int FIELD_INDEX_JOURNAL = 2;
    public static final int FIELD_INDEX_ABSTRACT = 3;
    public static final int FIELD_INDEX_KEYWORD = 4;
    public static final int FIELD_INDEX_ORG = 5;
    public static final int FIELD_INDEX_DOI = 6;

    /**
     * mOp and mOpIndex change together only in setOpIndex; until it succeeds, mOp stays null while
     * mOpIndex reads 0.
     */
    private String mOp;
    private int mOpIndex;
    private String mField;
    private int mFieldIndex;

    private String mTerm;

    private boolean mCanDel;

    /**
     * 生成器，用于在同一毫秒内生成不同的hash code，不过此方法并不高效，仅用在精度要求不高，且无需频繁生成对象的场景
     */
    private long mTimeGen;

    public FieldOption() {
        mCanDel = true;
        mTimeGen = System.currentTimeMillis();
    }

    /**
     * A positive timeReplay multiplies the current millis, e.g. 2 at 1000 gives 2000, in long
     * arithmetic that wraps silently on overflow; zero or negative leaves mTimeGen at 0, so such
     * rows are equal whenever their other fields match.
     */
    public FieldOption(long timeReplay) {
        mCanDel = true;
        if (timeReplay > 0) {
            mTimeGen = System.currentTimeMillis() * timeReplay;
        }
    }

    /**
     * An out-of-range index such as 3 or -1 is ignored and the previous operator is kept.
     */
    public void setOpIndex(int opIndex) {
        if (opIndex >= 0 && opIndex < OP_KEYS.length) {
            mOp = OP_KEYS[opIndex];
            mOpIndex = opIndex;
        }
    }

    public void setFieldIndex(int fieldIndex) {
        if (fieldIndex >= 0 && fieldIndex < FIELD_IDS.length) {
            mField = FIELD_IDS[fieldIndex];
            mFieldIndex = fieldIndex;
        }
    }

    /**
     * Compares every field, including mTimeGen, so rows built by the no-argument constructor in
     * different milliseconds are never equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FieldOption)) {
            return false;
        }

        FieldOption that = (FieldOption) obj;
        return this.mOpIndex == that.mOpIndex
                && this.mFieldIndex == that.mFieldIndex
                && this.mCanDel == that.mCanDel
                && this.mTimeGen == that.mTimeGen
                && Objects.equals(this.mTerm, that.mTerm)
                && Objects.equals(this.mField, that.mField)
                && Objects.equals(this.mOp, that.mOp);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mTerm, mField, mOp, mOpIndex, mFieldIndex, mCanDel, mTimeGen);
    }

    public String getField() {
        return mField;
    }

    public int getFieldIndex() {
        return mFieldIndex;
    }

    public String getOp() {
        return mOp;
    }

    public int getOpIndex() {
        return mOpIndex;
    }

    public String getTerm() {
        return mTerm;
    }

    public boolean isCanDel() {
        return mCanDel;
    }

    public void setCanDel(boolean canDel) {
        this.mCanDel = canDel;
    }

    /**
     * Changing the term changes hashCode, so a row should not be mutated while it sits in a
     * hash-based collection.
     */
    public void setTerm(String term) {
        this.mTerm = term;
    }
}
