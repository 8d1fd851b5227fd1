// Stand-in for the QQ SDK (not served by any registry). It stands for the QQ phone app: a share
// leaves as an Intent to QQ's package, and QQ's answer comes back through onActivityResultData.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String ACTION_SHARE = "com.tencent.mobileqq.action.SHARE";
    public static final String EXTRA_APP_ID = "app_id";
    public static final String EXTRA_TARGET = "share_target";
    /** Extras of QQ's answer: a non-zero error code is an error, else the response completes. */
    public static final String EXTRA_ERROR_CODE = "error_code";
    public static final String EXTRA_ERROR_MESSAGE = "error_message";
    public static final String EXTRA_RESPONSE = "response";
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int REQUEST_QZONE_SHARE = 10104;

    private final String mAppId;

    private Tencent(String appId) {
        mAppId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        send(activity, params, "qq", REQUEST_QQ_SHARE);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        send(activity, params, "qzone", REQUEST_QZONE_SHARE);
    }

    private void send(Activity activity, Bundle params, String target, int requestCode) {
        Intent intent = new Intent(ACTION_SHARE).setPackage(QQ_PACKAGE).putExtras(params)
                .putExtra(EXTRA_APP_ID, mAppId).putExtra(EXTRA_TARGET, target);
        activity.startActivityForResult(intent, requestCode);
    }

    public void releaseResource() {
    }

    /** Hands QQ's answer to the listener; false when the result is not a QQ share's. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data,
                                               IUiListener listener) {
        if (requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
        } else if (data.getIntExtra(EXTRA_ERROR_CODE, 0) != 0) {
            listener.onError(new UiError(data.getIntExtra(EXTRA_ERROR_CODE, 0),
                    data.getStringExtra(EXTRA_ERROR_MESSAGE), null));
        } else {
            listener.onComplete(data.getStringExtra(EXTRA_RESPONSE));
        }
        return true;
    }
}
