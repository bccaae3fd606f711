/*
 * Adapts a list of OperationTypeBean to SingleStringAdapter, giving each item's type name as its
 * row text.
 */
package com.solvezo.zhenlipai.activity.home.operationEncyclopedia.adapter;

import android.content.Context;

import com.solvezo.zhenlipai.adapter.SingleStringAdapter;
import com.solvezo.zhenlipai.common.entites.OperationTypeBean;

import java.util.List;

/**
 * The groups of the operation encyclopedia.
 */
public class OEClassifyMainAdapter extends SingleStringAdapter<OperationTypeBean> {

    public OEClassifyMainAdapter(Context context, List<OperationTypeBean> list) {
        // The base constructor takes the list first and the context second.
        super(list, context);
    }

    public void setlistData(List<OperationTypeBean> list) {
        // Replacing the data goes through the base class's setItems.
        setItems(list);
    }

    @Override
    protected CharSequence text(OperationTypeBean item) {
        return item.getTypeName();
    }
}
