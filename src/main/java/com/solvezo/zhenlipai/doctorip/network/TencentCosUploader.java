/*
 * Uploads a local file to a Tencent COS bucket and reports the upload as a stream of events on a
 * LiveData. uploadTo builds a put request, tags it with a Content-Type guessed from the file
 * extension, and hands it to the shared TransferManager. It posts a "create" event holding the
 * task, then forwards SDK callbacks as "progress", "success" or "fail" events. Each event is a new
 * CosUploadEvent repeating the task, object key and local path, so an observer can match it to its
 * upload.
 */
package com.solvezo.zhenlipai.doctorip.network;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TencentCosUploader {
    private final CosXmlService mCosXmlService;
    /**
     * A single TransferManager, built once in the constructor, runs every upload started through
     * this instance.
     */
    private final TransferManager mTransferManager;

    @Inject
    public TencentCosUploader(CosXmlService cosXmlService) {
        mCosXmlService = cosXmlService;
        // Builds the transfer settings with the builder's defaults, since nothing is set on it.
        TransferConfig transferConfig = new TransferConfig.Builder().build();
        mTransferManager = new TransferManager(cosXmlService, transferConfig);
    }

    /**
     * Each call returns its own LiveData, so observers of one upload never see events from
     * another. postValue keeps only the latest pending value, so observers can miss fast progress
     * events that arrive before the main thread dispatches.
     */
    public LiveData<CosUploadEvent> uploadTo(String bucketName, final String objectKey, File file) {
        MutableLiveData<CosUploadEvent> liveData = new MutableLiveData<>();

        CosUploadEvent uploadEvent = new CosUploadEvent();
        uploadEvent.type = "create";
        uploadEvent.objectKey = objectKey;

        final String srcPath = file.getAbsolutePath();
        uploadEvent.localPath = srcPath;

        PutObjectRequest request = new PutObjectRequest(bucketName, objectKey, srcPath);
        String fileName = file.getName();
        // For "scan.jpg" the index is 4 and ext becomes "jpg". A name with no dot gives -1, and
        // ".hidden" gives 0; in both cases the check fails and no Content-Type is set.
        int index = fileName.lastIndexOf('.');
        if (index > 0) {
            String ext = fileName.substring(index + 1);
            // If the extension cannot be mapped, the exception is swallowed and the upload goes
            // ahead without an explicit Content-Type.
            try {
                String mimeType = ConverterUtils.convertFileExtToMime(ext);
                request.setRequestHeaders("Content-Type", mimeType, false);
            } catch (Exception ignored) {
            }
        }

        final COSXMLUploadTask cosxmlUploadTask = mTransferManager.upload(request, null);
        uploadEvent.task = cosxmlUploadTask;
        // The "create" event is posted before any listener is attached, so the first value
        // observers get already carries the task handle.
        liveData.postValue(uploadEvent);

        // complete and target become currentLength and targetLength; their ratio gives the
        // upload's progress fraction.
        cosxmlUploadTask.setCosXmlProgressListener(((complete, target) -> {
            CosUploadEvent event = new CosUploadEvent();
            event.type = "progress";
            event.task = cosxmlUploadTask;
            event.objectKey = objectKey;
            event.localPath = srcPath;
            event.currentLength = complete;
            event.targetLength = target;
            liveData.postValue(event);
        }));

        //设置返回结果回调
        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                CosUploadEvent event = new CosUploadEvent();
                event.type = "success";
                event.task = cosxmlUploadTask;
                event.objectKey = objectKey;
                event.localPath = srcPath;
                event.request = request;
                event.result = result;
                liveData.postValue(event);
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                // Only one stack trace is printed, the client exception taking precedence, but
                // both exceptions are copied onto the event unchanged.
                if (clientException != null) {
                    clientException.printStackTrace();
                } else if (serviceException != null) {
                    serviceException.printStackTrace();
                }
                CosUploadEvent event = new CosUploadEvent();
                event.type = "fail";
                event.task = cosxmlUploadTask;
                event.objectKey = objectKey;
                event.localPath = srcPath;
                event.request = request;
                event.clientException = clientException;
                event.serviceException = serviceException;
                liveData.postValue(event);
            }
        });
        // Transfer state changes produce no event; only progress, success and failure reach the
        // LiveData.
        cosxmlUploadTask.setTransferStateListener((state) -> {
        });
        return liveData;
    }
}
