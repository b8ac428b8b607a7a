package com.aliyun.apsara.alivclittlevideo.net.data;

/**
 * Working replacement for the short-video module's video upload auth (not served), as the
 * server answers it: id is the server's video that publishing names, videoId the upload's.
 */
public class LittleVideoUploadAuthInfo {
    public String id;
    public String videoId;
    public String uploadAddress;
    public String uploadAuth;
}
