/*
 * Event pairing a FeatureUpdate with an operation string; three OPERATION constants are offered
 * for that string, though the public field accepts any value.
 */
package com.solvezo.zhenlipai.events;

import com.solvezo.zhenlipai.doctorip.bean.FeatureUpdate;

public class FeatureUpdateOperationEvent {

    public static final String OPERATION_UPDATE = "update";
    public static final String OPERATION_CANCEL = "cancel";
    public static final String OPERATION_CLOSE = "close";

    public FeatureUpdate updateInfo;
    public String operation;
}
