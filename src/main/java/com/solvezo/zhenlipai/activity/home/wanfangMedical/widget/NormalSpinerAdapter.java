/*
 * Specializes AbstractSpinerAdapter to String items, forwarding the context and text view resource
 * id to it.
 */
package com.solvezo.zhenlipai.activity.home.wanfangMedical.widget;

import android.content.Context;

public class NormalSpinerAdapter extends AbstractSpinerAdapter<String> {

    public NormalSpinerAdapter(Context context, int textViewResId) {
        super(context, textViewResId);
    }

}
