/*
 * Lacks XUpdate's asyncGet, cancelDownload and download progress callbacks.
 */
package com.xuexiang.xupdate.proxy;

import java.io.File;
import java.util.Map;

/** Stand-in for XUpdate's IUpdateHttpService: the requests of the update flow. */
public interface IUpdateHttpService {
    void asyncPost(String url, Map<String, Object> params, Callback callback);
    void download(String url, String path, String fileName, DownloadCallback callback);

    interface Callback {
        void onSuccess(String result);
        void onError(Throwable error);
    }

    interface DownloadCallback {
        void onSuccess(File file);
        void onError(Throwable error);
    }
}
