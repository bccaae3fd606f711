package com.solvezo.zhenlipai.doctorip.dialog;

/**
 * Shows the audit result of an enrolment ("enlist_info" argument): status 1 passed, status 2
 * rejected with its reason and a button to apply again.
 */
public class EnListStatus2Dialog extends EnListStatusDialog {
}
