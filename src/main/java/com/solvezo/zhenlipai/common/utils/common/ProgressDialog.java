package com.solvezo.zhenlipai.common.utils.common;

import android.content.Context;

/**
 * The spinner "please wait" dialog of the drug-order screens.
 */
public class ProgressDialog extends android.app.ProgressDialog {

    public ProgressDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }
}
