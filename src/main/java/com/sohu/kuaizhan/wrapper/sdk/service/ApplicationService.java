/*
 * Retrofit interface with two GET calls: a version check that puts the site id into the path and
 * returns a Version, and a fixed-path user lookup whose JSON user_id fills User.userId.
 */
package com.sohu.kuaizhan.wrapper.sdk.service;

import com.google.gson.annotations.SerializedName;
import com.sohu.kuaizhan.wrapper.sdk.model.Version;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Path;

public interface ApplicationService {

    class User {
        @SerializedName("user_id")
        public String userId;
    }

    @GET("/app/{site_id}/check-site-version")
    Call<Version> checkVersion(@Path("site_id") String siteId);

    @GET("/mobile-v2/users/569937")
    Call<User> getUserInfo();
}
