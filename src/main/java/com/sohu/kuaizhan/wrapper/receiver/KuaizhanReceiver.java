/*
 * Broadcast receiver whose onReceive ignores every intent, so a delivered broadcast triggers
 * nothing.
 */
package com.sohu.kuaizhan.wrapper.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class KuaizhanReceiver extends BroadcastReceiver{

    public KuaizhanReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
