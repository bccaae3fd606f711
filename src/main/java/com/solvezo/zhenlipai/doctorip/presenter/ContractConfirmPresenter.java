/*
 * Saves a signed contract image to a local JPEG, uploads it on a background thread, reports the
 * uploaded URL and the contract dates to the server, and tells the view model whether this worked.
 * confirm runs the save on the view's message queue, then hands the file to uploadTo, which
 * delegates to uploadToOSS. Each result reaches the view model through a weak reference and is
 * dropped once that reference has cleared.
 */
package com.solvezo.zhenlipai.doctorip.presenter;

import android.content.Context;

import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.doctorip.network.VideoManagerRemoteDataSource;
import com.solvezo.zhenlipai.doctorip.signature.ContractImageView;
import com.solvezo.zhenlipai.doctorip.utils.ContractOssUtils;
import com.solvezo.zhenlipai.doctorip.viewmodels.ContractShowViewModel;

import java.io.File;
import java.lang.ref.WeakReference;

public class ContractConfirmPresenter {

    /**
     * Weak, so a pending save or upload does not keep the view model alive. Each callback re-reads
     * it and skips its update once it is gone.
     */
    private final WeakReference<ContractShowViewModel> mViewModelRef;

    public ContractConfirmPresenter(ContractShowViewModel viewModel) {
        mViewModelRef = new WeakReference<>(viewModel);
    }

    public void confirm(ContractImageView imageView) {
        if (imageView != null) {
            // Posted so that saveTo runs on the view's UI thread; a null view does nothing.
            imageView.post(() -> {
                //first-save
                Context ctx = imageView.getContext().getApplicationContext();
                File location = ctx.getExternalFilesDir("docip");
                if (location != null && !location.exists()) {
                    try {
                        location.mkdirs();
                    } catch (Exception e) {
                        //area may be not mounted..
                    }
                }
                // getExternalFilesDir returns null when external storage is unavailable. In that
                // case, or if the folder still does not exist, the app's internal files dir is
                // used instead.
                File dest = null;
                if (location != null && location.exists()) {
                    dest = location;
                } else {
                    dest = ctx.getFilesDir();
                }

                File store = new File(dest, "docip-sign/contracts/save");
                if (!store.exists()) {
                    store.mkdirs();
                }
                // The file name is the current time in base 36: for example, 1000 ms gives "rs"
                // (27*36+28), so the file is rs.jpg.
                File mergeFile = new File(store, Long.toString(
                        System.currentTimeMillis(), Character.MAX_RADIX) + ".jpg");
                if (imageView.saveTo(mergeFile)) {
                    // The upload runs on a new thread so the network call does not block the UI
                    // thread.
                    new Thread(() -> {
                        uploadTo(ctx, mergeFile);
                    }).start();
                } else {
                    ContractShowViewModel viewModel = mViewModelRef.get();
                    if (viewModel != null) {
                        viewModel.showConfirmError("未能生成合同");
                    }
                }
            });
        }
    }

    private void uploadTo(Context context, File file) {
        uploadToOSS(context, file);
    }

    /**
     * OSS上传
     */
    private void uploadToOSS(Context context, File file) {
        String pdfUrl = ContractOssUtils.uploadFileToOSS(context, file);
        // A null URL means the upload gave no address, and it is shown as a network error.
        if (pdfUrl != null) {
            // The dates stay null if the view model is already gone, and are sent that way.
            String startDate = null;
            String endDate = null;
            ContractShowViewModel viewModel = mViewModelRef.get();
            if (viewModel != null) {
                startDate = viewModel.getStartDate();
                endDate = viewModel.getEndDate();
            }

            VideoManagerRemoteDataSource.reportContractSuccess(context,
                    pdfUrl, startDate, endDate, new VideoNetworkCallback<Object>() {
                @Override
                public void onNetworkError(int i, String s, String data) {
                    ContractShowViewModel viewModel = mViewModelRef.get();
                    if (viewModel != null) {
                        viewModel.showConfirmError("网络状况不佳，请稍后再试");
                    }
                }

                @Override
                public void onStatusError(int i, String s) {
                    try {
                        ContractShowViewModel viewModel = mViewModelRef.get();
                        if (viewModel != null) {
                            viewModel.showConfirmError(s);
                        }
                    } catch (Exception e) {
                        //ignore
                    }
                }

                @Override
                public void onServiceSuccess(Object o) {
                    ContractShowViewModel viewModel = mViewModelRef.get();
                    if (viewModel != null) {
                        viewModel.showConfirmSuccess();
                    }
                }
            });
        } else {
            ContractShowViewModel viewModel = mViewModelRef.get();
            if (viewModel != null) {
                viewModel.showConfirmError("网络状况不佳，请稍后再试");
            }
        }
    }
}
