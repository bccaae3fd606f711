/*
 * Maps an uploader type string to a FileUploader implementation, and builds a default argument
 * bundle for STS-based OSS uploads. That bundle uses the keys AliFileUploader reads in its
 * constructor.
 */
package com.solvezo.fileuploader;

import android.content.Context;
import android.os.Bundle;

import com.solvezo.fileuploader.uploaders.AliFileUploader;
import com.solvezo.fileuploader.uploaders.MultipartUploader;
import com.solvezo.fileuploader.uploaders.QiniuUploader;
import com.solvezo.zhenlipai.common.constant.NetworkConfig;

/**
 * 负责创建文件上传器实例，允许扩展
 */
public final class UploaderFactory {
    public static final String UPLOADER_TYPE_ALI_OSS = "ali_oss";
    public static final String UPLOADER_TYPE_QINIU = "qiniu";
    public static final String UPLOADER_TYPE_MULTIPART_POST = "multipart";
    public static final String BIZ_H5_UPLOAD = "h5_upload";

    //禁止实例化
    private UploaderFactory() {

    }

    /**
     * 创建上传器。
     *
     * @param uploaderType  上传器类型：ali_oss / qiniu / multipart
     * @param context Context，用于上传器初始化
     * @param criterial 创建上传器需要的参数信息
     * @return 上传器实例
     */
    public static FileUploader createUploader(String uploaderType, Context context, Bundle criterial) throws IllegalArgumentException {
        if (UPLOADER_TYPE_ALI_OSS.equals(uploaderType)) {
            return new AliFileUploader(context, criterial);
        } else if (UPLOADER_TYPE_QINIU.equals(uploaderType)){
            return new QiniuUploader(context, criterial);
        } else if (UPLOADER_TYPE_MULTIPART_POST.equals(uploaderType)) {
            return new MultipartUploader(context, criterial);
        }

        // A null or unrecognised type falls back to the OSS uploader instead of failing, though
        // the constructors can still throw IllegalArgumentException when arguments are missing.
        return new AliFileUploader(context, criterial);
    }

    /**
     * 返回默认使用的上传组建的参数信息，这里选用阿里云的OSS使用STS的
     */
    public static Bundle getDefaultUploaderInfo() {
        Bundle criterial = new Bundle();

        criterial.putString(FileUploader.ARG_UPLOADER_TYPE, UPLOADER_TYPE_ALI_OSS);
        criterial.putInt(FileUploader.ARG_CREDENTIAL_TYPE, FileUploader.CREDENTIAL_TYPE_STS);
        //借用一下 bizName 成员，方便sts的接口使用
        criterial.putString("bn", BIZ_H5_UPLOAD);

        criterial.putString(FileUploader.ARG_API_ENTRY_POINT, NetworkConfig.url("https://oss-cn-beijing.aliyuncs.com"));
        // No key or secret is set here; the bundle works only because the credential type above is
        // STS.
        criterial.putString(FileUploader.ARG_BUCKET_NAME, "sample-bucket");

        return criterial;
    }
}
