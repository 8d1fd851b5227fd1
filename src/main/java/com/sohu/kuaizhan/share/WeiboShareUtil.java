package com.sohu.kuaizhan.share;

import android.app.Activity;

import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

/**
 * Shares a web page through the Weibo client. register() must run before share().
 */
public class WeiboShareUtil {

    IWeiboShareAPI mWeiboShareAPI;

    /**
     * Returns null when the Weibo client is not installed.
     */
    public IWeiboShareAPI register(Activity activity, ShareConfig shareConfig) {
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(activity, shareConfig.weiboId);
        if (!mWeiboShareAPI.isWeiboAppInstalled()) {
            return null;
        }
        mWeiboShareAPI.registerApp();
        return mWeiboShareAPI;
    }

    public void share(Activity activity, ShareConfig shareConfig, ShareContent shareContent) {
        WebpageObject webpage = new WebpageObject();
        webpage.title = shareContent.title;
        webpage.description = shareContent.description;
        webpage.actionUrl = shareContent.url;
        webpage.setThumbImage(shareContent.image);
        mWeiboShareAPI.sendRequest(activity, webpage);
    }
}
