// Stand-in for the push cloud SDK (not served by any registry): it keeps the keys it is given and
// calls no server.
package com.avos.avoscloud;

import android.content.Context;

public class AVOSCloud {
    public static Context applicationContext;
    public static String applicationId;
    public static String clientKey;

    public static void initialize(Context context, String appId, String appKey) {
        applicationContext = context.getApplicationContext();
        applicationId = appId;
        clientKey = appKey;
    }
}
