package com.xuexiang.xaop.util;

import java.util.List;

/** Stand-in for XAOP's PermissionUtils: the listener type alone. */
public final class PermissionUtils {
    public interface OnPermissionDeniedListener {
        void onDenied(List<String> permissionsDenied);
    }
}
