package com.solvezo.zhenlipai.activity.home.casebook.adapter;

import android.content.Context;
import android.os.Handler;

import com.solvezo.zhenlipai.activity.home.cases_communication.adapter.AddPictureAdapter;

import java.util.List;

/**
 * Picture cells of a meeting application (invoices and other proofs): the same cells as
 * AddPictureAdapter, "" is the add cell and a delete sends what 7 with the position in arg1.
 */
public class UploadInvoicesAdapter extends AddPictureAdapter {

    public UploadInvoicesAdapter(List<String> paths, Context context, Handler handler) {
        super(context, paths, handler);
    }
}
