/*
 * Wraps one Retrofit instance and hands out cached service proxies built from it. The instance's
 * base URL is the given protocol plus the API host, and it runs on a clone of the shared OkHttp
 * client that carries the given interceptor.
 */
package com.sohu.kuaizhan.wrapper.sdk.core;

import com.sohu.kuaizhan.wrapper.sdk.api.BaseApi;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.ConcurrentHashMap;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

public class HttpClient {

    final ConcurrentHashMap<Class, Object> services = new ConcurrentHashMap<>();

    final Retrofit mRetrofit;

    public HttpClient(BaseApi api, Interceptor interceptor, String protocol) {
        // Cloning puts the interceptor on this copy only.
        OkHttpClient client = OkHttpService.getClient().clone();
        client.interceptors().add(interceptor);
        mRetrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(protocol + api.getHost())
                .build();
    }

    public <T> T getService(Class<T> service) {
        // If two threads race here, both may build a proxy, but putIfAbsent keeps the first and
        // get returns that stored one.
        if (!services.containsKey(service)) {
            services.putIfAbsent(service, mRetrofit.create(service));
        }
        return (T) services.get(service);
    }
}
