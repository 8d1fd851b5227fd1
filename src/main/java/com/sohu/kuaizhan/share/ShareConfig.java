package com.sohu.kuaizhan.share;

/**
 * The site's share ids, read by Gson from the share config answer. Weixin and Weibo are off without
 * their id; QQ falls back to DEFAULT_QQID.
 */
public class ShareConfig {
    public static final String DEFAULT_QQID = "YOUR_DEFAULT_QQ_ID";

    String qqId;
    String weiXinId;
    String weiboId;
}
