package com.solvezo.zhenlipai.utils.oss;

/**
 * 使用传入的固定 OSS 凭证的兜底 Fetcher。
 * <p>
 * 每次 fetchToken 都返回相同的凭证，过期时间为当前时间 + 1 小时。
 */
public class FallbackOssTokenFetcher implements OssStsTokenFetcher {

    private static final long TOKEN_DURATION_MS = 3600 * 1000L; // 凭证的有效期为 1 小时

    private final String endpoint;
    private final String accessKeyId;
    private final String accessKeySecret;
    private final String securityToken;
    private final String bucket;

    /**
     * @param accessKeyId     临时 AccessKeyId
     * @param accessKeySecret 临时 AccessKeySecret
     * @param securityToken   临时 SecurityToken
     * @param endpoint        OSS endpoint
     * @param bucket          OSS Bucket 名称
     */
    public FallbackOssTokenFetcher(String accessKeyId, String accessKeySecret,
                                   String securityToken, String endpoint, String bucket) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
        this.endpoint = endpoint;
        this.bucket = bucket;
    }

    @Override
    public OssStsToken fetchToken() {
        // Expiry is reset on every call, so the same credentials always look valid for another
        // hour; the manager calls again only once the cached copy reports isExpired.
        long expirationTime = System.currentTimeMillis() + TOKEN_DURATION_MS;
        // Only these six fields are set; objectKey, contentType and fileUrl stay null.
        return new OssStsToken(accessKeyId, accessKeySecret, securityToken,
                endpoint, bucket, expirationTime);
    }
}
