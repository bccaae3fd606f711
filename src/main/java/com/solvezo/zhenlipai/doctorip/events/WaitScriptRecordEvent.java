/*
 * Event object that holds a single ScriptRecord passed to its constructor. The final field keeps
 * that reference fixed for the event's whole life.
 */
package com.solvezo.zhenlipai.doctorip.events;

import com.solvezo.zhenlipai.doctorip.database.ScriptRecord;

public class WaitScriptRecordEvent {
    final private ScriptRecord mScriptRecord;

    public WaitScriptRecordEvent(ScriptRecord scriptRecord) {
        this.mScriptRecord = scriptRecord;
    }

    public ScriptRecord getScriptRecord() {
        return mScriptRecord;
    }
}
