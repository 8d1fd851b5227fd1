package com.sohu.kuaizhan.wrapper.sdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * The site's app version, as check-site-version answers it.
 */
public class Version {
    @SerializedName("version_code")
    public int versionCode;
    @SerializedName("version_name")
    public String versionName;
    @SerializedName("download_url")
    public String downloadUrl;
}
