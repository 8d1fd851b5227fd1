// Stand-in for the Weibo SDK (not served by any registry): what the app asks of the Weibo client.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WebpageObject;

public interface IWeiboShareAPI {
    boolean isWeiboAppInstalled();

    boolean registerApp();

    boolean sendRequest(Activity activity, WebpageObject message);

    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
