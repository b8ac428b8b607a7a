/*
 * Retrofit declarations for account endpoints: SMS code, mobile or WeChat login, third-party
 * binding, logout, profiles, user videos, unread count, avatar upload and push token. Each returns
 * a cold Observable of SingleResponse, so nothing is sent until subscription. SingleResultMapper
 * can unwrap the reply and throws ApiException on a non-zero meta code.
 */
package com.pelnonor.tanchang.api;

import com.pelnonor.tanchang.model.ListModel;
import com.pelnonor.tanchang.model.account.AvatarUploadRequestModel;
import com.pelnonor.tanchang.model.account.AvatarUploadResultModel;
import com.pelnonor.tanchang.model.account.LoginResultModel;
import com.pelnonor.tanchang.model.account.MessageCountModel;
import com.pelnonor.tanchang.model.account.PushTokenModel;
import com.pelnonor.tanchang.model.account.UserProfileModel;
import com.pelnonor.tanchang.model.account.UserRequestModel;
import com.pelnonor.tanchang.model.video.VideoModel;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserApi {
    /**
     * The mobile number goes in the query string of a GET. Data typed Object makes Gson build a
     * generic map, list or primitive, or null.
     */
    @GET("/api/1.0/user/send_code")
    Observable<SingleResponse<Object>> sendCode(@Query("mobile") String mobile);

    /**
     * These three calls share LoginResultModel as their result type, so one handler can process
     * the result of any of them.
     */
    @POST("/api/1.0/user/mobile_login")
    Observable<SingleResponse<LoginResultModel>> loginByMobile(@Body UserRequestModel.MobileLoginRequest mobileLoginRequest);

    @POST("/api/1.0/user/wechat_login")
    Observable<SingleResponse<LoginResultModel>> loginByWeChat(@Body UserRequestModel.WeChatLoginRequest weChatLoginRequest);

    @POST("/api/1.0/user/third_party_bind")
    Observable<SingleResponse<LoginResultModel>> bindThirdParty(@Body UserRequestModel.BindMobileRequest bindMobileRequest);

    @POST("/api/1.0/user/logout")
    Observable<SingleResponse<Object>> logout(@Body UserRequestModel.LogoutRequest logoutRequest);

    @GET("/api/1.0/user/get_my_profile")
    Observable<SingleResponse<UserProfileModel>> getMyProfile();

    /**
     * Retrofit omits a query parameter whose value is null, so a null userId sends no user_id.
     */
    @GET("/api/1.0/user/get_user_profile")
    Observable<SingleResponse<UserProfileModel>> getUserProfile(@Query("user_id") String userId);

    @POST("/api/1.0/user/update_user_profile")
    Observable<SingleResponse<UserProfileModel>> updateProfile(@Body UserRequestModel.UpdateUserRequest updateUserRequest);

    /**
     * offset and limit are primitive ints, so both are always sent.
     */
    @GET("/api/1.0/video/user_vdos")
    Observable<SingleResponse<ListModel<VideoModel>>> getUserVideos(@Query("offset") int offset, @Query("limit") int limit, @Query("user_id") String userId);

    /**
     * Unlike getUserVideos, this takes no user_id. A null groupType drops group_type.
     */
    @GET("/api/1.0/video/my_vdos")
    Observable<SingleResponse<ListModel<VideoModel>>> getMyVideos(@Query("offset") int offset, @Query("limit") int limit, @Query("group_type") String groupType);

    @GET("/api/1.0/message/unread_count")
    Observable<SingleResponse<MessageCountModel>> getUnreadCount();

    @POST("/api/1.0/public/upload")
    Observable<SingleResponse<AvatarUploadResultModel>> uploadAvatar(@Body AvatarUploadRequestModel requestModel);

    @POST("/api/1.0/message/xinge_token")
    Observable<SingleResponse<Object>> updatePushToken(@Body PushTokenModel requestModel);
}
