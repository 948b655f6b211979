package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

/** Stand-in for com.zhy:okhttputils, which no registry here serves: form POSTs over OkHttp. */
public class OkHttpUtils {
    private static OkHttpClient sClient;

    public static void initClient(OkHttpClient client){ sClient = client; }
    public static PostFormBuilder post(){ return new PostFormBuilder(sClient); }
}
