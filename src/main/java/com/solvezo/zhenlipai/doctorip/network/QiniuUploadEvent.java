/*
 * Mutable record of one step of a QiniuOssUploader upload, which sets type to "create", "success"
 * or "fail"; that uploader fills token and result only on success. toString prints every field.
 */
package com.solvezo.zhenlipai.doctorip.network;

import com.solvezo.zhenlipai.doctorip.bean.UploadToken;

public class QiniuUploadEvent {

    public String type;
    public UploadToken token;
    public String objectKey;
    public String localPath;
    public double percent;
    public Object result;

    @Override
    public String toString() {
        return "QiniuUploadEvent{" +
                "type='" + type + '\'' +
                ", token=" + token +
                ", objectKey='" + objectKey + '\'' +
                ", localPath='" + localPath + '\'' +
                ", percent=" + percent +
                ", result=" + result +
                '}';
    }

}
