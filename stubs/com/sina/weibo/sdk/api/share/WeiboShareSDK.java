// Stand-in for the Weibo SDK (not served by any registry). It stands for the Weibo phone app: it is
// installed when the package manager knows its package, a share leaves as an Intent to that package,
// and its answer comes back in the extras of the Intent it returns to the app.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.api.WebpageObject;

public class WeiboShareSDK {
    public static final String WEIBO_PACKAGE = "com.sina.weibo";
    public static final String ACTION_SHARE = "com.sina.weibo.sdk.action.SHARE";
    public static final String EXTRA_APP_KEY = "app_key";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_DESCRIPTION = "description";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_THUMB = "thumb";
    /** Extra of the returned Intent: 0 success, 1 cancel, 2 failure. */
    public static final String EXTRA_ERR_CODE = "_weibo_resp_errcode";

    public static IWeiboShareAPI createWeiboAPI(final Context context, final String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean isWeiboAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean registerApp() {
                return isWeiboAppInstalled();
            }

            @Override
            public boolean sendRequest(Activity activity, WebpageObject message) {
                activity.startActivity(new Intent(ACTION_SHARE).setPackage(WEIBO_PACKAGE)
                        .putExtra(EXTRA_APP_KEY, appKey)
                        .putExtra(EXTRA_TITLE, message.title)
                        .putExtra(EXTRA_DESCRIPTION, message.description)
                        .putExtra(EXTRA_URL, message.actionUrl)
                        .putExtra(EXTRA_THUMB, message.thumbData));
                return true;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                BaseResponse response = new BaseResponse();
                response.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
                handler.onResponse(response);
                return true;
            }
        };
    }
}
