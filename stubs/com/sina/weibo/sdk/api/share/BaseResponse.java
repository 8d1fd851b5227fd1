// Stand-in for the Weibo SDK (not served by any registry): the Weibo client's answer.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
}
