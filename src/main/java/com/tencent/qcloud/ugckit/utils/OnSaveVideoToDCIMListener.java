/*
 * Result callbacks for saveVideoToDcimAsync; one of them runs per save.
 */
package com.tencent.qcloud.ugckit.utils;

public interface OnSaveVideoToDCIMListener {
    void onSavedSuccess();
    void onSavedFailed();
}
