package com.sohu.kuaizhan.share;

import android.app.Activity;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.Tencent;

public class ShareUtils {

    /**
     * Takes the platform objects that a share uses, so that the activity can hand them the results
     * that come back to it.
     */
    public interface ShareCallback {
        void setWeiboApi(IWeiboShareAPI api);

        void setTencentApi(Tencent api);

        void setSsoHandler(SsoHandler handler);
    }

    public static void share(Activity activity, ShareConfig config, ShareContent shareContent,
                             ShareCallback shareCallback) {
        new ShareWindow(activity, config, shareContent, shareCallback).show();
    }
}
