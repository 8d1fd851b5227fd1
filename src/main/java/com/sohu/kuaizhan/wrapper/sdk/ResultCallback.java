package com.sohu.kuaizhan.wrapper.sdk;

import android.content.Context;

import java.io.IOException;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Hands a successful answer's body to onSuccess. An error answer, an empty body or a failed call
 * go to onFailure.
 */
public abstract class ResultCallback<T> implements Callback<T> {

    protected Context mContext;

    public ResultCallback(Context context) {
        mContext = context;
    }

    public abstract void onSuccess(T data);

    @Override
    public void onResponse(Response<T> response, Retrofit retrofit) {
        if (response.isSuccess() && response.body() != null) {
            onSuccess(response.body());
        } else {
            onFailure(new IOException("HTTP " + response.code() + " " + response.message()));
        }
    }
}
