package com.sohu.kuaizhan.wrapper.utils;

import android.webkit.WebSettings;

import com.sohu.kuaizhan.wrapper.KZApplication;

public class NetworkUtils {

    /**
     * The platform's web agent followed by the app's name and version, e.g. "... ExampleSite/1.0.0".
     */
    public static String getUserAgent() {
        KZApplication app = KZApplication.getInstance();
        return WebSettings.getDefaultUserAgent(app) + " " + app.getAppname() + "/" + app.getVersionName();
    }
}
