/*
 * Event object carrying one ScriptRecord. The record is given at construction and held in a final
 * field that is never reassigned afterwards.
 */
package com.solvezo.zhenlipai.doctorip.events;

import com.solvezo.zhenlipai.doctorip.database.ScriptRecord;

public class StartRecordWithScriptEvent {
    final private ScriptRecord mScriptRecord;

    public StartRecordWithScriptEvent(ScriptRecord scriptRecord) {
        this.mScriptRecord = scriptRecord;
    }

    public ScriptRecord getScriptRecord() {
        return mScriptRecord;
    }
}
