/*
 * Passes 0 as every id and never switches thread, unlike okhttputils, which delivers callbacks on
 * the main thread.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Stand-in for okhttputils' PostFormBuilder: sends the params as a form on OkHttp's threads. */
public class PostFormBuilder {
    private final OkHttpClient mClient;
    private String mUrl;
    private Map<String, String> mParams;

    public PostFormBuilder(OkHttpClient client){ mClient = client; }
    public PostFormBuilder url(String url){ mUrl = url; return this; }
    public PostFormBuilder params(Map<String, String> params){ mParams = params; return this; }
    public PostFormBuilder build(){ return this; }

    public void execute(StringCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        mParams.forEach(form::add);
        mClient.newCall(new Request.Builder().url(mUrl).post(form.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(call, e, 0);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    callback.onResponse(body.string(), 0);
                } catch (IOException e) {
                    callback.onError(call, e, 0);
                }
            }
        });
    }
}
