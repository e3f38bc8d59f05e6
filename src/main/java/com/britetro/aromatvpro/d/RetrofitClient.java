/*
 * Builds a new Retrofit on each call, so UrlBuilder.portalUrl must be set first, and a later
 * change to it reaches only clients built afterwards.
 */
package com.britetro.aromatvpro.d;

import android.os.Handler;
import android.os.Looper;

import com.britetro.aromatvpro.utils.UrlBuilder;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the portal: JSON names in snake_case, RxJava 2 calls, callbacks on the main thread.
 */
public class RetrofitClient {

    public static Retrofit getClient() {
        // baseUrl rejects a null address and one whose path does not end in a slash; the
        // snake_case policy maps expDate to exp_date and streamId to stream_id.
        return new Retrofit.Builder()
                .baseUrl(UrlBuilder.portalUrl)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
