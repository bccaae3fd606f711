package com.solvezo.zhenlipai.utils.oss;

/**
 * OSS 临时凭证获取器接口。
 * 不同服务商获取 OSS 临时凭证的方式可能不同，由各自的实现类完成。
 *
 */
public interface OssStsTokenFetcher {

    /**
     * 同步获取 OSS 临时凭证。该调用不得在主线程上进行。
     *
     * @return STS Token，获取失败时返回 null
     */
    OssStsToken fetchToken();
}
