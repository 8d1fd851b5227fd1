// Stand-in for the Weibo SDK's sign-in handler (a sign-in service, not rebuilt): the app only hands
// it activity results, and with no sign-in under way there is nothing to complete.
package com.sina.weibo.sdk.auth.sso;

import android.content.Intent;

public class SsoHandler {
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
