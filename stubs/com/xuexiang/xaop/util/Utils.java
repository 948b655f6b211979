package com.xuexiang.xaop.util;

import java.util.List;

/** Stand-in for XAOP's Utils. */
public final class Utils {
    public static String listToString(List<String> list) {
        return String.join(",", list);
    }
}
