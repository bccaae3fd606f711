/*
 * Recording configuration that also carries the ScriptRecord for this recording so that code
 * receiving the config can read it back; it is null until set.
 */
package com.solvezo.zhenlipai.doctorip.record;

import com.solvezo.zhenlipai.doctorip.database.ScriptRecord;
import com.tencent.qcloud.ugckit.module.record.UGCKitRecordConfig;

public class YiKuRecordConfig extends UGCKitRecordConfig {
    private ScriptRecord mScriptRecord;

    public ScriptRecord getScriptRecord() {
        return mScriptRecord;
    }

    public void setScriptRecord(ScriptRecord scriptRecord) {
        this.mScriptRecord = scriptRecord;
    }
}
