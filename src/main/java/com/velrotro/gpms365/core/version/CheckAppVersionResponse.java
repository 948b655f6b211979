/*
 * Holds a version-check reply parsed by Gson: a status code and a list of per-OS version entries.
 * getApkUrl and isNeedUpdate each use the first entry whose mobileOsType is 1 and ignore any later
 * type-1 entries. When data is null or has no such entry, they return null and false.
 */
package com.velrotro.gpms365.core.version;

import com.velrotro.gpms365.BuildConfig;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CheckAppVersionResponse implements Serializable {

    @SerializedName("code")
    private String code;

    @SerializedName("data")
    private ArrayList<DeviceVersion> data;

    public String getStatus() {
        // "common.success" is reported as "0000"; any other code is returned unchanged, and a null
        // code throws.
        return code.equals("common.success") ? "0000" : code;
    }

    /**
     * Get the Android APK download URL.
     */
    public String getApkUrl() {
        if ( data != null
                && data.size() > 0
        ) {
            for (DeviceVersion item : data) {
                if ( item.type == 1 ) {
                    return item.apkUrl;
                }
            }
        }
        return null;
    }

    /**
     * Checks whether the app need to update.
     */
    public boolean isNeedUpdate() {
        if ( data != null
                && data.size() > 0
        ) {
            for (DeviceVersion item : data) {
                if ( item.type == 1 ) {
                    // Any string difference counts as needing an update, not only a newer version:
                    // server "1.8.2705" against local "1.8.2706" also returns true.
                    return !item.version.equals(BuildConfig.VERSION_NAME);
                }
            }
        }
        return false;
    }

    public static class DeviceVersion {
        @SerializedName("downloadUrl")
        public String apkUrl;

        @SerializedName("mobileOsType")
        public int type;

        @SerializedName("version")
        public String version;
    }
}
