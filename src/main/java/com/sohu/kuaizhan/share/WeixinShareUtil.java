/*
 * Sends a web page to WeChat through the open SDK. register() creates the API object from the
 * config's WeChat id, registers that id and keeps the object in mWeixinApi; share() then reuses
 * it, so calling share() first finds no API. share() wraps the URL in a webpage object inside a
 * message that carries title, description and thumbnail.
 */
package com.sohu.kuaizhan.share;

import android.app.Activity;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares a web page through the WeChat open SDK. register() must run before share().
 */
public class WeixinShareUtil {

    IWXAPI mWeixinApi;

    public IWXAPI register(Activity activity, ShareConfig shareConfig) {
        mWeixinApi = WXAPIFactory.createWXAPI(activity, shareConfig.weiXinId, false);
        mWeixinApi.registerApp(shareConfig.weiXinId);
        return mWeixinApi;
    }

    /**
     * flag is ShareWindow.WEIXIN for a chat or ShareWindow.FRIEND_CIRCLE for the moments.
     */
    public void share(ShareContent shareContent, int flag) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareContent.url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = shareContent.title;
        message.description = shareContent.description;
        message.setThumbImage(shareContent.image);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is the current time in milliseconds, as a string.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        // Only FRIEND_CIRCLE picks the timeline; any other flag goes to a chat.
        req.scene = flag == ShareWindow.FRIEND_CIRCLE
                ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        mWeixinApi.sendReq(req);
    }
}
