/*
 * Serves XUpdate's update flow: asyncPost sends the version check as a form POST through
 * OkHttpUtils, parseJson turns the answer into an UpdateEntity, and download streams the APK into
 * a file through a new OkHttp client. Both requests run asynchronously and report through the
 * callback they are given, from whatever thread the HTTP layer uses.
 */
package com.velrotro.gpms365.core.version;

import com.velrotro.gpms365.util.OkHttpProvider;
import com.google.gson.Gson;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;

/** XUpdate's HTTP service and the parser of the version check's answer. */
public class AppVersionUpdateService implements IUpdateHttpService, IUpdateParser {

    @Override
    public void asyncPost(String url, Map<String, Object> params, Callback callback) {
        // The TreeMap puts the form fields in key order, and String.valueOf turns each value into
        // text and a null into "null", so {versionCode=42} is sent as versionCode=42.
        Map<String, String> form = new TreeMap<>();
        params.forEach((key, value) -> form.put(key, String.valueOf(value)));
        OkHttpUtils.post().url(url).params(form).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError(e);
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response);
            }
        });
    }

    @Override
    public void download(String url, String path, String fileName, DownloadCallback callback) {
        Request request = new Request.Builder().url(url).build();
        OkHttpProvider.createOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(path, fileName);
                // Body and sink close when the try ends; a non-2xx status or a write error reaches
                // onError and returns, so onSuccess runs only after writeAll has copied the whole
                // body.
                try (ResponseBody body = response.body(); BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    sink.writeAll(body.source());
                } catch (IOException e) {
                    callback.onError(e);
                    return;
                }
                callback.onSuccess(file);
            }
        });
    }

    /**
     * Reads the version check's answer; any status other than "0000" is an error.
     */
    @Override
    public UpdateEntity parseJson(String json) throws Exception {
        // Gson gives null for a null or empty string, so such input fails with a
        // NullPointerException at getStatus rather than with the IOException below.
        CheckAppVersionResponse response = new Gson().fromJson(json, CheckAppVersionResponse.class);
        if ( !response.getStatus().equals("0000") ) {
            throw new IOException("check app version error: " + response.getStatus());
        }
        return new UpdateEntity()
                .setHasUpdate(response.isNeedUpdate())
                .setDownloadUrl(response.getApkUrl());
    }
}
