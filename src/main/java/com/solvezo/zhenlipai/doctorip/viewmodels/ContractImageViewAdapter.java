/*
 * Passes a bitmap to a ContractImageView only when both are non-null and the bitmap has not been
 * recycled; otherwise it does nothing.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import android.graphics.Bitmap;

import com.solvezo.zhenlipai.doctorip.signature.ContractImageView;

public class ContractImageViewAdapter {
    public static void setContractBitmapUrl(ContractImageView view, Bitmap bit) {
        if (view!=null && bit!=null && !bit.isRecycled()){
            view.setContractBitmap(bit);
        }
    }
}
