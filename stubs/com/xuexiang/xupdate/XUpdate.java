/*
 * Records the params, failure listener, HTTP service and parser, but init and the flag setters
 * ignore their arguments, unlike XUpdate, where they set up its update flow.
 */
package com.xuexiang.xupdate;

import android.app.Application;

import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateParser;

import java.util.Map;
import java.util.TreeMap;

/** Stand-in for XUpdate, which no registry here serves: keeps the params, listener, service and parser. */
public final class XUpdate {
    private static final XUpdate INSTANCE = new XUpdate();
    private final Map<String, Object> mParams = new TreeMap<>();
    private OnUpdateFailureListener mOnUpdateFailureListener;
    private IUpdateHttpService mUpdateHttpService;
    private IUpdateParser mUpdateParser;

    public static XUpdate get(){ return INSTANCE; }
    public XUpdate debug(boolean isDebug){ return this; }
    public XUpdate isWifiOnly(boolean isWifiOnly){ return this; }
    public XUpdate isGet(boolean isGet){ return this; }
    public XUpdate isAutoMode(boolean isAutoMode){ return this; }
    public XUpdate param(String key, Object value){ mParams.put(key, value); return this; }
    public XUpdate setOnUpdateFailureListener(OnUpdateFailureListener listener){ mOnUpdateFailureListener = listener; return this; }
    public XUpdate supportSilentInstall(boolean support){ return this; }
    public XUpdate setIUpdateHttpService(IUpdateHttpService service){ mUpdateHttpService = service; return this; }
    public XUpdate setIUpdateParser(IUpdateParser parser){ mUpdateParser = parser; return this; }
    public void init(Application application){ }
}
