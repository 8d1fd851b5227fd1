package com.sohu.kuaizhan.wrapper.sdk.api;

/**
 * 项目Api父类
 *
 */
public abstract class BaseApi {
    // Https protocol
    public static String PROTOCOL_HTTPS = "https://";

    // Http protocol
    public static String PROTOCOL_HTTP = "http://";

    /**
     * 不同 Api 类别指定不同 Host
     * @return 域名 Host
     */
    public abstract String getHost();
}
