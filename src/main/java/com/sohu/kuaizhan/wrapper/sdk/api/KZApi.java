/*
 * Supplies lazily created, process-wide HTTP and HTTPS HttpClient instances for the API. Both are
 * built from the single KZApi instance and one shared interceptor. The interceptor rewrites each
 * request it sees to carry Host, User-Agent and request-token headers. It takes the host from the
 * same getStaticHost that getHost returns.
 */
package com.sohu.kuaizhan.wrapper.sdk.api;

import com.sohu.kuaizhan.wrapper.sdk.core.HttpClient;
import com.sohu.kuaizhan.wrapper.utils.NetworkUtils;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class KZApi extends BaseApi {
    // 正式环境
    static final String KUAIZHAN_HOST = "api.site.example";
    // T1环境
    static final String T1_HOST = "api.test.example";

    static HttpClient mHttpClient;
    static HttpClient mHttpsClient;
    static final KZApi KZ_API = new KZApi();
    /**
     * addHeader appends rather than replaces, so a request already carrying one of these headers
     * ends up with two values.
     */
    static final Interceptor INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request original = chain.request();

            Request.Builder builder = original.newBuilder();
            builder.addHeader("Host", getStaticHost());
            builder.addHeader("User-Agent", NetworkUtils.getUserAgent());
            // 以下内容放入 HTTP 头
            builder.addHeader("X-APP-Request-Token", "YOUR_APP_REQUEST_TOKEN");

            Request newRequest = builder.build();
            return chain.proceed(newRequest);
        }
    };

    public static HttpClient getHttpClient() {
        // The outer check skips locking once the client exists; the inner one stops two threads
        // that both saw null from building two clients.
        if (mHttpClient == null) {
            synchronized (KZApi.class) {
                if (mHttpClient == null) {
                    mHttpClient = new HttpClient(KZ_API, INTERCEPTOR, PROTOCOL_HTTP);
                }
            }
        }
        return mHttpClient;
    }

    public static HttpClient getHttpsClient() {
        if (mHttpsClient == null) {
            synchronized (KZApi.class) {
                if (mHttpsClient == null) {
                    // Built from the same KZ_API and interceptor as getHttpClient, but on https.
                    mHttpsClient = new HttpClient(KZ_API, INTERCEPTOR, PROTOCOL_HTTPS);
                }
            }
        }
        return mHttpsClient;
    }

    /**
     * 不同 Api 类别指定不同 Host
     *
     * @return 域名 Host
     */
    private static String getStaticHost() {
        // Always the production host; getHost and the interceptor both read it, so changing it
        // here changes both.
        return KUAIZHAN_HOST;
    }

    @Override
    public String getHost() {
        return getStaticHost();
    }
}
