/*
 * Holds a mutable static flag, initially false, and a fixed action string.
 */
package com.solvezo.zhenlipai.utils;

public class GDLConstants {
    public static boolean isAddQrPatient = false;
    public static final String ADDQRPATIENT_ACTION = "case_addoredit_patient_relate_wxpat";
}
