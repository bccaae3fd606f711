// Stand-in for the Tencent Cloud COS XML Android SDK: only what this app calls.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.model.object.PutObjectRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TransferManager {
    private final CosXmlService service;
    private final TransferConfig config;
    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    public TransferManager(CosXmlService service, TransferConfig config) {
        this.service = service;
        this.config = config;
    }

    /** Starts the upload at once; uploadId (resuming a multipart upload) is not used here. */
    public COSXMLUploadTask upload(PutObjectRequest request, String uploadId) {
        COSXMLUploadTask task = new COSXMLUploadTask(service, request);
        executor.execute(task::run);
        return task;
    }
}
