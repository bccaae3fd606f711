/*
 * Mutable holder for one COS XML SDK upload event. It carries a type string, the request, the
 * result or either exception, the upload task, the object key and local path, and byte progress as
 * current and target lengths.
 */
package com.solvezo.zhenlipai.doctorip.network;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;

public class CosUploadEvent {

    public String type;
    public CosXmlRequest request;
    public CosXmlResult result;
    public CosXmlClientException clientException;
    public CosXmlServiceException serviceException;
    public COSXMLUploadTask task;

    public String objectKey;
    public String localPath;

    public long currentLength;
    public long targetLength;

}
