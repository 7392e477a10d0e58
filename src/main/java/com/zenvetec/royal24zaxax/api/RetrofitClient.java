package com.zenvetec.royal24zaxax.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    /** The server's address; the system property royal24zaxax.server overrides it. */
    public static final String BASE_URL = "http://localhost:8080/";

    public static Retrofit getRetrofit() {
        Handler main = new Handler(Looper.getMainLooper());
        // Callbacks run on the main thread, as Retrofit does by itself on a device.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("royal24zaxax.server", BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(main::post)
                .build();
    }
}
