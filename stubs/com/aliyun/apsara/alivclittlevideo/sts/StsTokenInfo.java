package com.aliyun.apsara.alivclittlevideo.sts;

/**
 * Stand-in for the STS credentials that the cloud player plays with (a cloud service, not
 * served); nothing here plays, so the token carries nothing.
 */
public class StsTokenInfo {
}
