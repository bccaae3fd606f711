/*
 * Actions bound into the layout to send the report or close the screen.
 */
package com.solvezo.zhenlipai.chatreport;

public interface ReportPresenter {
    void submitReport();
    void processBack();
}
