/*
 * Declares handlers for sign, re-sign and submit clicks, each given the clicked View.
 */
package com.solvezo.zhenlipai.doctorip.signature2;

import android.view.View;

public interface SignatureOperationProcessor {

    void processSignClick(View v);


    void reSignClick(View v);

    void processSubmitClick(View v);
}
