// Stand-in for the push cloud SDK's push service: subscribing adds the channel to the current
// installation; nothing is received.
package com.avos.avoscloud;

import android.app.Activity;
import android.content.Context;

public class PushService {
    public static Class<? extends Activity> defaultPushCallback;

    public static void setDefaultPushCallback(Context context, Class<? extends Activity> cls) {
        defaultPushCallback = cls;
    }

    public static void subscribe(Context context, String channel, Class<? extends Activity> cls) {
        AVInstallation.getCurrentInstallation().channels.add(channel);
    }
}
