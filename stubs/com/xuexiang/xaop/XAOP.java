package com.xuexiang.xaop;

import android.app.Application;

import com.xuexiang.xaop.util.PermissionUtils;

/** Stand-in for XAOP, which no registry here serves: keeps the listener told of denied permissions. */
public final class XAOP {
    private static PermissionUtils.OnPermissionDeniedListener sOnPermissionDeniedListener;

    public static void init(Application application){ }
    public static void debug(boolean isDebug){ }
    public static void setPriority(int priority){ }
    public static void setOnPermissionDeniedListener(PermissionUtils.OnPermissionDeniedListener listener){ sOnPermissionDeniedListener = listener; }
}
