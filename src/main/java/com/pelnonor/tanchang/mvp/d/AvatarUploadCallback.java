/*
 * Bridges an OSS put-object callback into an RxJava emitter, so the upload becomes a one-item
 * stream of the file's URL or an error.
 */
package com.pelnonor.tanchang.mvp.d;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import io.reactivex.ObservableEmitter;

/**
 * Ends the OSS upload of an avatar: on success the file's URL on the OSS host goes down the chain
 * of ProfilePresenter.uploadAvatar, which updates the profile with it; a failure ends the chain
 * with the client or service error.
 */
public class AvatarUploadCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    private ObservableEmitter<String> emitter;
    private String aliHost;
    private String path;

    /**
     * The presenter argument is not stored; only the emitter, host and object path are kept.
     */
    public AvatarUploadCallback(ProfilePresenter presenter, ObservableEmitter<String> emitter, String aliHost, String path) {
        this.emitter = emitter;
        this.aliHost = aliHost;
        this.path = path;
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        // The subscriber may be gone by the time OSS calls back, so nothing is emitted after
        // disposal.
        if (emitter.isDisposed()) return;
        // Joined with one slash, so host h and path avatars/1.jpg give h/avatars/1.jpg.
        emitter.onNext(aliHost + "/" + path);
        emitter.onComplete();
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        if (emitter.isDisposed()) return;
        // The client error is preferred; the service error is used only when the client error is
        // null.
        emitter.onError(clientException != null ? clientException : serviceException);
    }
}
