/*
 * Starts one asynchronous upload of a local file to Alibaba Cloud OSS using temporary STS
 * credentials, and returns the task handle so the caller can track or cancel it. The caller's
 * callback handles the result; progress is only logged.
 */
package com.pelnonor.tanchang.utils;

import android.util.Log;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.pelnonor.tanchang.TheONEApplication;

public class OssUploader {

    public static OSSAsyncTask uploadToOss(String securityToken, String accessKeyID, String accessKeySecret, String expiration, String uploadPath,
                                     String internalUploadPath,
                                     String endpointPrefix, String recordFilePath,
                                     OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        OSSStsTokenCredentialProvider tokenCredentialProvider = new OSSStsTokenCredentialProvider(accessKeyID, securityToken, expiration);

        // A new client is created on every call, bound to the application context with
        // endpointPrefix as the endpoint, so uploads share no client state.
        OSS oss = new OSSClient(TheONEApplication.getAppContext(), endpointPrefix, tokenCredentialProvider);
        // uploadPath fills the bucket-name slot, internalUploadPath the object key, and
        // recordFilePath the local file to send.
        PutObjectRequest request = new PutObjectRequest(uploadPath, internalUploadPath, recordFilePath);
        request.setProgressCallback((request1, currentSize, totalSize) -> {
            Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
        });

        return oss.asyncPutObject(request, callback);
    }

}
