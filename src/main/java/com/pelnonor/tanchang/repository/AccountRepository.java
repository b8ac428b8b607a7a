/*
 * Turns each UserApi call for login, SMS codes, profiles, video lists, avatars, unread counts,
 * logout and push tokens into a stream that is mapped through a new SingleResultMapper, typed to
 * the payload the caller expects. The repository keeps no state beyond the UserApi handed to its
 * constructor. Only uploadPushToken also composes RxSchedulers.ioToMainThread(). Every other
 * method returns the mapped stream without that transformer.
 */
package com.pelnonor.tanchang.repository;

import com.pelnonor.tanchang.api.UserApi;
import com.pelnonor.tanchang.model.ListModel;
import com.pelnonor.tanchang.model.account.AvatarUploadRequestModel;
import com.pelnonor.tanchang.model.account.AvatarUploadResultModel;
import com.pelnonor.tanchang.model.account.LoginResultModel;
import com.pelnonor.tanchang.model.account.MessageCountModel;
import com.pelnonor.tanchang.model.account.PushTokenModel;
import com.pelnonor.tanchang.model.account.UserProfileModel;
import com.pelnonor.tanchang.model.account.UserRequestModel;
import com.pelnonor.tanchang.model.video.VideoModel;
import com.pelnonor.tanchang.transform.RxSchedulers;
import com.pelnonor.tanchang.transform.SingleResultMapper;

import io.reactivex.Observable;

public class AccountRepository {
    /**
     * Set once in the constructor and used by every method; a null api would fail with a
     * NullPointerException on the first call.
     */
    private UserApi api;

    public AccountRepository(UserApi api) {
        this.api = api;
    }

    public Observable<LoginResultModel> loginByMobile(UserRequestModel.MobileLoginRequest request) {
        return api.loginByMobile(request).map(new SingleResultMapper<LoginResultModel>());
    }

    public Observable<Object> sendSmsCode(String phoneNumber) {
        // Typed as Object because the caller receives no typed payload for sending a code.
        return api.sendCode(phoneNumber).map(new SingleResultMapper<Object>());
    }

    public Observable<LoginResultModel> loginByWeChat(UserRequestModel.WeChatLoginRequest request) {
        return api.loginByWeChat(request).map(new SingleResultMapper<LoginResultModel>());
    }

    /**
     * Takes the offset before the limit, as MessageRepository.getMessages does.
     */
    public Observable<ListModel<VideoModel>> getUserVideos(int offset, int limit, String userId) {
        // offset, limit and userId are forwarded in the same order to api.getUserVideos.
        return api.getUserVideos(offset, limit, userId)
                .map(new SingleResultMapper<ListModel<VideoModel>>());
    }

    public Observable<LoginResultModel> bindMobile(UserRequestModel.BindMobileRequest request) {
        // Delegates to api.bindThirdParty, not a mobile-named endpoint, and maps the reply to the
        // same LoginResultModel the two login methods return.
        return api.bindThirdParty(request).map(new SingleResultMapper<LoginResultModel>());
    }

    public Observable<UserProfileModel> getMyProfile() {
        return api.getMyProfile().map(new SingleResultMapper<UserProfileModel>());
    }

    public Observable<UserProfileModel> getUserProfile(String userId) {
        return api.getUserProfile(userId).map(new SingleResultMapper<UserProfileModel>());
    }

    public Observable<ListModel<VideoModel>> getMyVideos(int offset, int limit, String groupType) {
        // groupType is forwarded unchanged after offset and limit.
        return api.getMyVideos(offset, limit, groupType)
                .map(new SingleResultMapper<ListModel<VideoModel>>());
    }

    public Observable<MessageCountModel> getMessageCount() {
        // Delegates to api.getUnreadCount, so the MessageCountModel comes from that endpoint.
        return api.getUnreadCount().map(new SingleResultMapper<MessageCountModel>());
    }

    public Observable<AvatarUploadResultModel> uploadAvatar(AvatarUploadRequestModel request) {
        return api.uploadAvatar(request)
                .map(new SingleResultMapper<AvatarUploadResultModel>());
    }

    public Observable<UserProfileModel> updateUser(UserRequestModel.UpdateUserRequest request) {
        // Delegates to api.updateProfile and maps its reply to a UserProfileModel, the same type
        // getMyProfile returns.
        return api.updateProfile(request).map(new SingleResultMapper<UserProfileModel>());
    }

    public Observable<Object> logout(UserRequestModel.LogoutRequest request) {
        return api.logout(request).map(new SingleResultMapper<Object>());
    }

    public Observable<Object> uploadPushToken(PushTokenModel model) {
        // The scheduling transformer is composed after the mapping, so it wraps the already mapped
        // stream.
        return api.updatePushToken(model).map(new SingleResultMapper<Object>())
                .compose(RxSchedulers.ioToMainThread());
    }
}
