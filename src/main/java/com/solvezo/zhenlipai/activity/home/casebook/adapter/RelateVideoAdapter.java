package com.solvezo.zhenlipai.activity.home.casebook.adapter;

import android.content.Context;

import com.solvezo.zhenlipai.activity.home.casebook.bean.XsqyBean;

import java.util.List;

/**
 * The meeting videos related to a case, listed with the same rows as CsXsqyAdapter.
 */
public class RelateVideoAdapter extends CsXsqyAdapter {

    public RelateVideoAdapter(Context context, List<XsqyBean> list) {
        super(context, list);
    }
}
