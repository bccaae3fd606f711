/*
 * Adapts OssStsTokenManager to the Alibaba OSS SDK. Each time the SDK asks for credentials, the
 * token for the given business name is reused or fetched and converted to an OSSFederationToken,
 * and a null result is reported as a ClientException.
 */
package com.solvezo.zhenlipai.utils.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;

/**
 * 阿里云 OSS SDK 的 CredentialProvider，委托给 OssStsTokenManager 的缓存。
 */
public class OssStsCredentialProvider extends OSSFederationCredentialProvider {

    private final String mBizName;

    /**
     * @param bizName  业务标识，要与 OssStsTokenManager 中注册的一致
     */
    public OssStsCredentialProvider(String bizName) {
        this.mBizName = bizName;
    }

    @Override
    public OSSFederationToken getFederationToken() throws ClientException {
        // Calls the manager's synchronized getToken, which may make a blocking HTTP fetch on the
        // calling thread.
        OssStsToken token = OssStsTokenManager.getInstance().getToken(mBizName);
        if (token == null) {
            throw new ClientException("Failed to get STS token for bizName: " + mBizName);
        }
        // OSSFederationToken 的过期时间以秒为单位，而 OssStsToken 中为毫秒，需转换。
        long expiredTimestampSeconds = token.getExpirationTime() / 1000L;
        // Integer division drops the sub-second part: for example, 90,500 ms becomes 90 s.
        return new OSSFederationToken(
                token.getAccessKeyId(),
                token.getAccessKeySecret(),
                token.getSecurityToken(),
                expiredTimestampSeconds
        );
    }
}
