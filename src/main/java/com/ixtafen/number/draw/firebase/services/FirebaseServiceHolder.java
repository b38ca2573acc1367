/*
 * Lazily creates one OkHttpClient and one Retrofit for the process, with the Retrofit built on
 * that client and on RxJava3 call adapters. getInstance is synchronized so concurrent first calls
 * still create a single instance. The constructor reads the base URL through App.getApp(), so the
 * application object must exist before the first call.
 */
package com.ixtafen.number.draw.firebase.services;

import com.ixtafen.number.draw.R;
import com.ixtafen.number.draw.core.App;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

/**
 * The HTTP client and Retrofit instance of the picture and topic downloads; the storage server's
 * address is the string resource download_base_url.
 */
public final class FirebaseServiceHolder {
    private static FirebaseServiceHolder instance;

    public final OkHttpClient okHttpClient;
    private final Retrofit retrofit;

    private FirebaseServiceHolder() {
        // Connect timeout 15 s, read timeout 30 s. The client is public so other callers can share
        // its connection pool.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(App.getApp().getString(R.string.download_base_url))
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
    }

    public static synchronized FirebaseServiceHolder getInstance() {
        if (instance == null) instance = new FirebaseServiceHolder();
        return instance;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
