package com.aliyun.apsara.alivclittlevideo.net.data;

/**
 * Working replacement for the short-video module's cover upload auth (not served), as the
 * server answers it.
 */
public class LittleImageUploadAuthInfo {
    public String imageId;
    public String imageURL;
    public String uploadAddress;
    public String uploadAuth;
}
