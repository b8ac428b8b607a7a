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

import io.reactivex.k;

/**
 * Every method forwards to UserApi and maps the response through SingleResultMapper. Only
 * uploadPushToken also applies RxSchedulers.ioToMainThread().
 */
public class AccountRepository {
    private UserApi api;

    public AccountRepository(UserApi api) {
        this.api = api;
    }

    public k<LoginResultModel> loginByMobile(UserRequestModel.MobileLoginRequest request) {
        return api.loginByMobile(request).b(new SingleResultMapper<LoginResultModel>());
    }

    public k<Object> sendSmsCode(String phoneNumber) {
        return api.sendCode(phoneNumber).b(new SingleResultMapper<Object>());
    }

    public k<LoginResultModel> loginByWeChat(UserRequestModel.WeChatLoginRequest request) {
        return api.loginByWeChat(request).b(new SingleResultMapper<LoginResultModel>());
    }

    /**
     * Takes pageSize before pageNumber, the reverse of MessageRepository.getMessages. It calls
     * api.getUserVideos, while getUserVideos below calls api.getMyVideos.
     */
    public k<ListModel<VideoModel>> getVideoList(int pageSize, int pageNumber, String userId) {
        return api.getUserVideos(pageSize, pageNumber, userId)
                .b(new SingleResultMapper<ListModel<VideoModel>>());
    }

    /**
     * The bind request goes to api.bindThirdParty and yields a LoginResultModel, the same type the
     * login methods return.
     */
    public k<LoginResultModel> bindMobile(UserRequestModel.BindMobileRequest request) {
        return api.bindThirdParty(request).b(new SingleResultMapper<LoginResultModel>());
    }

    public k<UserProfileModel> getMyProfile() {
        return api.getMyProfile().b(new SingleResultMapper<UserProfileModel>());
    }

    public k<UserProfileModel> getUserProfile(String userId) {
        return api.getUserProfile(userId).b(new SingleResultMapper<UserProfileModel>());
    }

    public k<ListModel<VideoModel>> getUserVideos(int pageSize, int pageNumber, String userId) {
        return api.getMyVideos(pageSize, pageNumber, userId)
                .b(new SingleResultMapper<ListModel<VideoModel>>());
    }

    public k<MessageCountModel> getMessageCount() {
        return api.getUnreadCount().b(new SingleResultMapper<MessageCountModel>());
    }

    public k<AvatarUploadResultModel> uploadAvatar(AvatarUploadRequestModel request) {
        return api.uploadAvatar(request)
                .b(new SingleResultMapper<AvatarUploadResultModel>());
    }

    public k<UserProfileModel> updateUser(UserRequestModel.UpdateUserRequest request) {
        return api.updateProfile(request).b(new SingleResultMapper<UserProfileModel>());
    }

    public k<Object> logout(UserRequestModel.LogoutRequest request) {
        return api.logout(request).b(new SingleResultMapper<Object>());
    }

    /**
     * The only method in this class that adds RxSchedulers.ioToMainThread(); the others return the
     * mapped stream without it.
     */
    public k<Object> uploadPushToken(PushTokenModel model) {
        return api.updatePushToken(model).b(new SingleResultMapper<Object>())
                .a(RxSchedulers.ioToMainThread());
    }
}
