/*
 * The application class stores itself in a static field so other code can reach it through
 * getInstance. In onCreate it initializes AVOSCloud and reads the site settings from the manifest
 * meta-data into fields that the getters return. Those getters return null until onCreate has run.
 */
package com.sohu.kuaizhan.wrapper;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.avos.avoscloud.AVOSCloud;
import com.sohu.kuaizhan.wrapper.utils.LogUtils;

public class KZApplication extends Application{
    /**
     * Set in onCreate, so getInstance returns null before the application is created.
     */
    private static KZApplication mInstance;
    private static String mUserAgent;

    // 用作首页
    private String mHomePage;
    private String mSiteId;
    private String mMasterPushChannel;
    private String mRequestToken;
    private String mAppname;
    //加密
    private String mAespwd;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;

        AVOSCloud.initialize(this, "YOUR_AVOS_APP_ID", "YOUR_AVOS_APP_KEY");

        //获取包的信息
        ApplicationInfo appInfo = null; 
        // Only NameNotFoundException is caught, so a missing meta-data block or key ends onCreate
        // with an exception.
        try {
            appInfo = getPackageManager().getApplicationInfo(getPackageName(),PackageManager.GET_META_DATA);
            //获取站点主页
            mHomePage = appInfo.metaData.getString("homeUrl");
            // The first character of the stored value is dropped, so "x42" yields "42"; a null or
            // empty value throws.
            mSiteId = appInfo.metaData.getString("siteId").substring(1);
            mMasterPushChannel = appInfo.metaData.getString("masterPushChannel");
            mAespwd = appInfo.metaData.getString("aesPwd");
            // The same one-character trim applies to the request token.
            mRequestToken = appInfo.metaData.getString("requestToken").substring(1);
            mAppname = appInfo.metaData.getString("appName");
            Log.d("hello",""+getVersionCode());
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.d("error for retrieve appInfo.");
        }
    }

    public static KZApplication getInstance() {
        return mInstance;
    }

    public String getHomePage() {
        return mHomePage;
    }

    public String getSiteId() {
        return mSiteId;
    }

    public String getMasterPushChannel() {
        return mMasterPushChannel;
    }

    public String getAppname() {
        return mAppname;
    }

    public String getVersionName() {
        // This fallback is returned when the package lookup fails.
        String versionName = "0.0.0";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(),0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }

    public int getVersionCode() {
        // -1 marks that the version code could not be read.
        int versionCode = -1;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(),0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }


    public String getAespwd() {
        return mAespwd;
    }

    public String getRequestToken() {
        return mRequestToken;
    }
}
