package com.xuexiang.xupdate.entity;

/** Stand-in for XUpdate's UpdateEntity: what the parser read from the version check. */
public class UpdateEntity {
    private boolean mHasUpdate;
    private String mDownloadUrl;

    public boolean isHasUpdate(){ return mHasUpdate; }
    public UpdateEntity setHasUpdate(boolean hasUpdate){ mHasUpdate = hasUpdate; return this; }
    public String getDownloadUrl(){ return mDownloadUrl; }
    public UpdateEntity setDownloadUrl(String downloadUrl){ mDownloadUrl = downloadUrl; return this; }
}
