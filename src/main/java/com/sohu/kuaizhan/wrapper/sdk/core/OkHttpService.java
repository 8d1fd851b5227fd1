/*
 * Lazily creates one process-wide OkHttpClient on the first getClient call, building it only
 * inside the class lock after a recheck.
 */
package com.sohu.kuaizhan.wrapper.sdk.core;

import com.squareup.okhttp.OkHttpClient;

public class OkHttpService {

    private static OkHttpClient mClient;

    public static OkHttpClient getClient() {

        if (mClient == null) {
            synchronized (OkHttpService.class) {
                if (mClient == null) {
                    mClient = new OkHttpClient();
                }
            }
        }
        return mClient;
    }

}
