/*
 * Retrofit interface for a site's share ids: siteId fills the path and platform is sent as a query
 * parameter.
 */
package com.sohu.kuaizhan.wrapper.sdk.service;

import com.sohu.kuaizhan.share.ShareConfig;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface ShareService {

    @GET("/app/{site_id}/share-config")
    Call<ShareConfig> getShareConfig(@Path("site_id") String siteId, @Query("platform") String platform);
}
