/*
 * Static helpers for contract signature files, built on StorageUtils. getSignaturesFile resolves a
 * fixed relative directory through StorageUtils. The three upload methods each forward to the
 * matching StorageUtils upload with the same endpoint from NetworkConfig, the contract business
 * tag and the same fixed final string. Callers therefore supply only the file and, where needed, a
 * key or a prefix and name.
 */
package com.solvezo.zhenlipai.doctorip.utils;

import android.content.Context;
import android.net.Uri;

import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import com.solvezo.zhenlipai.utils.StorageUtils;

import java.io.File;

public final class ContractOssUtils {
    private ContractOssUtils() {
    }

    /**
     * Business tag passed as an argument to all three upload calls below.
     */
    public static final String BIZ_CONTRACT = "contract";

    /**
     * 获取电子签名目录
     */
    public static File getSignaturesFile(Context context) {
        return StorageUtils.getSignaturesFile(context, "docip-sign/contracts/save");
    }

    public static String uploadFileToOSS(Context context, File file) {
        return StorageUtils.uploadFileToOSS(context, file, NetworkConfig.url("https://oss-cn-beijing.aliyuncs.com"), BIZ_CONTRACT, "meditool-sign");
    }

    public static String uploadFileToOSS(Context context, Uri fileUri, String keyPrefix, String fileName) {
        return StorageUtils.uploadFileToOSS(context, fileUri, keyPrefix, fileName, NetworkConfig.url("https://oss-cn-beijing.aliyuncs.com"), BIZ_CONTRACT, "meditool-sign");
    }

    public static String uploadFileToOSSWithKey(Context context, File file, String key) {
        return StorageUtils.uploadFileToOSSWithKey(context, file, key, NetworkConfig.url("https://oss-cn-beijing.aliyuncs.com"), BIZ_CONTRACT, "meditool-sign");
    }
}
