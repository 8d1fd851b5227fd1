// Stand-in for the Weibo SDK (not served by any registry): who gets the Weibo client's answer.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse baseResp);
    }
}
