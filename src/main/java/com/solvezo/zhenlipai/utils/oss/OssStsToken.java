/*
 * Holds one temporary OSS credential and its target: the key triple, the endpoint, the bucket and
 * an absolute expiry in epoch milliseconds. It also carries per-upload fields that only some
 * fetchers fill in. Instances are mutable, and OssStsTokenManager resets isFresh on the cached
 * object, so the same instance can reach several callers.
 */
package com.solvezo.zhenlipai.utils.oss;

/**
 * OSS 临时凭证数据类，封装 STS Token 及相关信息。
 */
public class OssStsToken {

    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String endpoint;
    private String bucket;
    /** Token 过期时间（毫秒时间戳） */
    private long expirationTime;
    /** 是否为本次调用新获取的 Token（不从缓存取出） */
    private boolean isFresh;
    /** 后端返回的目标对象 Key */
    private String objectKey;
    /** 后端返回的 ContentType */
    private String contentType;
    /** 后端返回的文件 URL */
    private String fileUrl;

    /**
     * Leaves every field null, zero or false. An expirationTime of 0 makes isExpired true, so such
     * a token is never served from the cache until its expiry is set.
     */
    public OssStsToken() {
    }

    /**
     * Leaves objectKey, contentType and fileUrl null and isFresh false.
     */
    public OssStsToken(String accessKeyId, String accessKeySecret,
                       String securityToken, String endpoint,
                       String bucket, long expirationTime) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
        this.endpoint = endpoint;
        this.bucket = bucket;
        this.expirationTime = expirationTime;
    }

    /**
     * 判断 Token 是否已过期（提前 1 分钟视为过期，为网络延迟预留余量）。
     */
    public boolean isExpired() {
        // Example: with an expiry at T, the token counts as expired from T − 60,000 ms onward, so
        // a token expiring one hour from now is reused for about 59 minutes.
        return System.currentTimeMillis() >= expirationTime - 60 * 1000L;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getBucket() {
        return bucket;
    }

    public String getContentType() {
        return contentType;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public boolean isFresh() {
        return isFresh;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }
    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
    /**
     * OssStsTokenManager sets this on every return: true for a newly fetched token and false when
     * the token comes from the cache.
     */
    public void setFresh(boolean fresh) {
        isFresh = fresh;
    }
    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }
    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }
}
