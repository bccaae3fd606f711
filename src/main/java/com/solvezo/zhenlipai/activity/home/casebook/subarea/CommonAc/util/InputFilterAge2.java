package com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.util;

import android.content.Context;

/**
 * Age field filter of the patient forms whose range starts at 0; same rule as InputFilterAge.
 */
public class InputFilterAge2 extends InputFilterAge {

    public InputFilterAge2(int min, int max, Context context) {
        super(min, max, context);
    }
}
