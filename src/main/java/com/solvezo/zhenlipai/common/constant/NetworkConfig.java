package com.solvezo.zhenlipai.common.constant;

/**
 * 描述：网络配置信息
 */
public final class NetworkConfig {
    public static String IP = "https://api.service.example/";
}
