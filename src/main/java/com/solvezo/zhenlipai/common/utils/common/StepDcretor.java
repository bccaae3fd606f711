package com.solvezo.zhenlipai.common.utils.common;

/**
 * Holds the step count of the pedometer for the current day.
 */
public class StepDcretor {

    public static int CURRENT_SETP = 0;
}
