/*
 * Keeps the API domain in a static field that starts empty and is filled by an asynchronous GET to
 * a navigation URL; getApiDomain returns the empty string until such a request succeeds.
 */
package com.velrotro.gpms365.service;

import android.util.Log;

import com.velrotro.gpms365.util.OkHttpProvider;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class HttpConfig {
    private static final String TAG = HttpConfig.class.getSimpleName();
    /**
     * Volatile, so the value written on OkHttp's callback thread is seen by readers on other
     * threads.
     */
    private static volatile String mApiDomain = "";

    public static String getApiDomain(){ return mApiDomain; }

    /** Asks the navigation URL for the API domain; a failed request leaves it as it is. */
    public static void setNavigationUrl(String navigationUrl) {
        Request request = new Request.Builder().url(navigationUrl).build();
        OkHttpProvider.createOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "get API domain error", e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response answer = response) {
                    if (!answer.isSuccessful()) throw new IOException("HTTP " + answer.code());
                    mApiDomain = answer.body().string().trim();
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }
}
