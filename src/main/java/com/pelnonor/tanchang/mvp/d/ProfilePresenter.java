/*
 * Runs the profile screen's account calls through AccountRepository: updating user fields, logging
 * out, and changing the avatar. The avatar change is a chain. uploadAvatar returns upload
 * credentials and a target location, and uploadFileToOss turns OssUploader's callback into an
 * Observable of String. That string is sent with the saved user name in an updateUser request.
 * Each successful update passes the returned user to showUserProfile, and any failure reaches
 * showError with false.
 */
package com.pelnonor.tanchang.mvp.d;

import com.pelnonor.tanchang.transform.RxSchedulers;
import com.pelnonor.tanchang.model.account.AvatarUploadRequestModel;
import com.pelnonor.tanchang.model.account.AvatarUploadResultModel;
import com.pelnonor.tanchang.model.account.UserRequestModel;
import com.pelnonor.tanchang.mvp.BasePresenter;
import com.pelnonor.tanchang.repository.AccountRepository;
import com.pelnonor.tanchang.ui.account.AccountPreference;
import com.pelnonor.tanchang.utils.OssUploader;

import io.reactivex.Observable;

/**
 * 个人资料页面的使用逻辑
 */
public class ProfilePresenter
        extends BasePresenter<ProfileView>
        implements ProfileContract {

    private AccountRepository repository;

    public ProfilePresenter(AccountRepository repository) {
        this.repository = repository;
    }

    public void updateUser(UserRequestModel.UpdateUserRequest requestModel) {
        checkViewAttached();
        addDisposable(
                repository.updateUser(requestModel)
                        .compose(RxSchedulers.ioToMainThread())
                        .subscribe(userProfileModel -> getView().showUserProfile(userProfileModel.user),
                                throwable -> getView().showError(throwable, false)));
    }

    public void uploadAvatar(AvatarUploadRequestModel requestModel, String fileName) {
        checkViewAttached();
        // The three steps run in order inside one subscription, so a failure at any step skips the
        // rest and goes to the single error handler; the scheduler transformer is applied after
        // all of them.
        addDisposable(repository.uploadAvatar(requestModel)
                .flatMap(avatarUploadResultModel -> {
                    // Credentials, bucket, path, endpoint and host from the response are passed
                    // straight to uploadFileToOss in its parameter order.
                    AvatarUploadResultModel.CredentialsBean credentialsBean = avatarUploadResultModel.getCredentials();
                    return uploadFileToOss(
                            credentialsBean.getAccessKeySecret(),
                            credentialsBean.getAccessKeyId(),
                            credentialsBean.getExpiration(),
                            credentialsBean.getSecurityToken(),
                            avatarUploadResultModel.getBucket(),
                            avatarUploadResultModel.getPath(),
                            avatarUploadResultModel.getEndPoint(),
                            avatarUploadResultModel.getAliHost(),
                            fileName);
                })
                .flatMap(avatarUrlString -> repository.updateUser(new UserRequestModel.UpdateUserRequest(AccountPreference.getUserName(), avatarUrlString)))
                .compose(RxSchedulers.ioToMainThread())
                .subscribe(userProfileModel -> getView().showUserProfile(userProfileModel.user),
                        throwable -> getView().showError(throwable, false)));

    }

    public void logout(UserRequestModel.LogoutRequest requestModel) {
        checkViewAttached();

        // Only a successful logout call triggers onLogoutSuccess; the response value is not read.
        addDisposable(repository.logout(requestModel)
                .compose(RxSchedulers.ioToMainThread())
                .subscribe(json -> getView().onLogoutSuccess(),
                        throwable -> getView().showError(throwable, false)));
    }

    /**
     * Bridges OssUploader's callback into the returned Observable<String> by handing the emitter,
     * host and path to AvatarUploadCallback. ossEndpoint goes to the upload itself, not to the callback.
     */
    public Observable<String> uploadFileToOss(String accessKeySecret,
                                     String accessKeyId,
                                     String expiration, String securityToken,
                                     String bucket, String path,
                                     String ossEndpoint, String aliyunHost,
                                     String file) {

        // Observable.create starts the upload for each subscriber, and since this lambda emits
        // nothing itself, any value, completion or error comes from AvatarUploadCallback through
        // the emitter.
        return Observable.create(emitter ->
                OssUploader.uploadToOss(
                        accessKeySecret,
                        accessKeyId,
                        expiration,
                        securityToken,
                        bucket,
                        path,
                        ossEndpoint,
                        file,
                        new AvatarUploadCallback(this, emitter, aliyunHost, path)));
    }
}
