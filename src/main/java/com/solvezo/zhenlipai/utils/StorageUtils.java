/*
 * Names local signature image files and uploads files to Alibaba Cloud OSS using credentials from
 * a given STS server. Each upload builds a new OSSClient and makes a blocking putObject call. It
 * returns the object key or URL only on HTTP 200; otherwise it returns null and prints any
 * exception. Generic uploads put the file under a folder named from a hash of random bytes. The
 * community upload first asks OssStsTokenManager for a token while the target path sits in the oss
 * RuntimeCache, then builds a public URL from the token's endpoint and bucket.
 */
package com.solvezo.zhenlipai.utils;

import android.content.Context;
import android.net.Uri;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.solvezo.zhenlipai.utils.oss.OssStsCredentialProvider;
import com.solvezo.zhenlipai.utils.oss.OssStsToken;
import com.solvezo.zhenlipai.utils.oss.OssStsTokenManager;

import java.io.File;
import java.io.IOException;
import java.util.Random;

/**
 * 存储工具
 */
public final class StorageUtils {

    private StorageUtils() {}

    /**
     * 获取签名文件
     *
     * @param context 上下文
     * @param folder 文件夹
     * @return 签名文件
     */
    public static File getSignaturesFile(Context context, String folder) {
        File dir = context.getFilesDir();
        dir = new File(dir, folder);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Only a File object is returned and nothing is written. The name is the current time in
        // milliseconds in base 36, so two calls in the same millisecond produce the same name.
        return new File(dir, Long.toString(System.currentTimeMillis(), 36) + ".jpg");
    }

    /**
     * 上传文件到OSS
     */
    public static String uploadFileToOSS(Context context, File file, String endpoint,
            String stsServer, String bucket) {
        // The prefix defaults to sign_doc/android/ and the local file name is kept, giving keys of
        // the form sign_doc/android/<hash>/<name>.
        return uploadFileToOSS(context, file, "sign_doc/android/", file.getName(),
                endpoint, stsServer, bucket);
    }

    /**
     * 上传文件到OSS
     */
    public static String uploadFileToOSS(Context context, File file, String delegatePath,
            String fileName, String endpoint, String stsServer, String bucket) {
        final OssStsCredentialProvider stsProvider = new OssStsCredentialProvider(stsServer);
        OSSClient oss = new OSSClient(context, endpoint, stsProvider);
        // 随机目录
        Random random = new Random();
        // The 128 random bytes are hashed into a folder name so that two uploads with the same
        // file name get different keys.
        byte[] rand128 = new byte[128];
        random.nextBytes(rand128);
        // 路径/随机md5/文件名
        String objectKey = delegatePath + ConverterUtils.md5Hex(rand128) + "/" + fileName;
        ObjectMetadata metadata = new ObjectMetadata();
        // md5校验
        try {
            // Content-MD5 lets OSS reject a body that arrives altered; if the file can't be read,
            // the header is simply left out and the upload is still attempted.
            String md5 = BinaryUtil.calculateBase64Md5(file.getAbsolutePath());
            metadata.setContentMD5(md5);
        } catch (IOException e) {
        }
        PutObjectRequest request = new PutObjectRequest(bucket, objectKey, file.getAbsolutePath(), metadata);
        String ossUrl = null;
        try {
            PutObjectResult result = oss.putObject(request);
            if (result != null) {
                if (result.getStatusCode() == 200) {
                    // The object key is returned rather than a full URL.
                    ossUrl = objectKey;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ossUrl;
    }

    public static final String BIZ_COMMUNITY = "community";

    public static final String COMMUNITY_OSS_ENDPOINT = "https://community-img.example";

    public static final String COMMUNITY_OSS_BUCKET = "medi-community";

    public static final String COMMUNITY_OBJECT_KEY_PREFIX = "app";


    public static String uploadFileToOSS(Context context, Uri file, String delegatePath,
            String fileName, String endpoint, String stsServer, String bucket) {
        final OssStsCredentialProvider stsProvider = new OssStsCredentialProvider(stsServer);
        OSSClient oss = new OSSClient(context, endpoint, stsProvider);
        // 随机目录
        Random random = new Random();
        byte[] rand128 = new byte[128];
        random.nextBytes(rand128);
        // 路径/随机md5/文件名
        String objectKey = delegatePath + ConverterUtils.md5Hex(rand128) + "/" + fileName;
        // No Content-MD5 is computed for a Uri source.
        PutObjectRequest request = new PutObjectRequest(bucket, objectKey, file);
        String ossUrl = null;
        try {
            PutObjectResult result = oss.putObject(request);
            if (result != null) {
                if (result.getStatusCode() == 200) {
                    ossUrl = objectKey;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ossUrl;
    }

    /**
     * Uploads to a key chosen by the caller, with no random folder and no MD5 header, so OSS
     * replaces any object already stored at that key.
     */
    public static String uploadFileToOSSWithKey(Context context, File file, String objectKey,
            String endpoint, String stsServer, String bucket) {
        final OssStsCredentialProvider stsProvider = new OssStsCredentialProvider(stsServer);
        OSSClient oss = new OSSClient(context, endpoint, stsProvider);
        PutObjectRequest request = new PutObjectRequest(bucket, objectKey, file.getAbsolutePath());
        String ossUrl = null;
        try {
            PutObjectResult result = oss.putObject(request);
            if (result != null) {
                if (result.getStatusCode() == 200) {
                    ossUrl = objectKey;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ossUrl;
    }

    /**
     * Produces keys of the form app/<millis>/<hash of 8 random bytes>.jpg;
     * uploadImageToCommunityOSS strips the app/ part again before requesting a token.
     */
    public static String generateCommunityObjectKey() {
        Random random = new Random();
        byte[] rand64 = new byte[8];
        random.nextBytes(rand64);
        return COMMUNITY_OBJECT_KEY_PREFIX + "/"
                + System.currentTimeMillis() + "/"
                + ConverterUtils.md5Hex(rand64) + ".jpg";
    }

    public static String uploadImageToCommunityOSS(Context context, Uri file, String stsServer,
            String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        // 申请令牌时使用去掉前缀的路径
        String communityPath = path;
        // Example: app/123/abc.jpg becomes 123/abc.jpg for the token request, while a path without
        // that prefix is passed on unchanged.
        if (communityPath.startsWith(COMMUNITY_OBJECT_KEY_PREFIX + "/")) {
            communityPath = communityPath.substring(COMMUNITY_OBJECT_KEY_PREFIX.length() + 1);
        }
        OssStsToken token;
        // The path is placed under community_path only while getToken runs, and the finally
        // removes it even if getToken throws, so it can't carry over to a later token request.
        com.solvezo.zhenlipai.utils.oss.RuntimeCache.set("community_path", communityPath);
        try {
            token = OssStsTokenManager.getInstance().getToken(BIZ_COMMUNITY);
        } finally {
            com.solvezo.zhenlipai.utils.oss.RuntimeCache.remove("community_path");
        }
        if (token == null) {
            return null;
        }
        String fileUrl = null;
        // Only a token reporting isFresh replaces the path and supplies a file URL; otherwise the
        // caller's path, prefix included, is used as the object key.
        if (token.isFresh()) {
            path = token.getObjectKey();
            fileUrl = token.getFileUrl();
        }
        if (path == null || path.isEmpty()) {
            return null;
        }
        // Credentials still come from stsServer, but the endpoint and bucket are taken from the
        // token.
        final OssStsCredentialProvider stsProvider = new OssStsCredentialProvider(stsServer);
        OSSClient oss = new OSSClient(context, token.getEndpoint(), stsProvider);
        PutObjectRequest request = new PutObjectRequest(token.getBucket(), path, file);
        try {
            PutObjectResult result = oss.putObject(request);
            if (result != null) {
                if (result.getStatusCode() == 200) {
                    // A URL provided by the token takes precedence over building one.
                    if (fileUrl != null && !fileUrl.isEmpty()) {
                        return fileUrl;
                    }
                    final String endpoint = token.getEndpoint();
                    final String bucket = token.getBucket();
                    if (endpoint.contains("aliyuncs.com") && !endpoint.contains(bucket)) {
                        String protocol = endpoint.startsWith("https://") ? "https://" : "http://";
                        String host = endpoint.startsWith(protocol)
                                ? endpoint.substring(protocol.length()) : endpoint;
                        if (host.endsWith("/")) {
                            host = host.substring(0, host.length() - 1);
                        }
                        return protocol + bucket + "." + host + "/" + path;
                    } else if (endpoint.endsWith("/")) {
                        return endpoint + path;
                    }
                    return endpoint + "/" + path;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
