/*
 * Shows a vertical feed of short videos in a play view and lets the user act on them and publish
 * new ones. The presenter loads pages and answers through the VideoView callbacks, and the
 * loadingMore flag decides whether a page replaces the list or is appended to it. Publishing is a
 * chain: readPublishIntent stores the metadata, requestUploadAuth fetches image credentials,
 * uploadVideo fetches video credentials and starts the upload, and UploadCompleteListener
 * publishes the result. Actions that need an account send logged-out users to login with request
 * code 1002, and a successful login reloads the feed. The nested listeners hold the fragment only
 * weakly, so late network callbacks do nothing once it is gone.
 */
package com.pelnonor.tanchang.ui.common;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.aliyun.apsara.alivclittlevideo.activity.PublishActivity;
import com.aliyun.apsara.alivclittlevideo.constants.LittleVideoParamConfig;
import com.aliyun.apsara.alivclittlevideo.net.HttpEngine;
import com.aliyun.apsara.alivclittlevideo.net.LittleHttpManager;
import com.aliyun.apsara.alivclittlevideo.net.NetWatchdog;
import com.aliyun.apsara.alivclittlevideo.net.data.LittleHttpResponse;
import com.aliyun.apsara.alivclittlevideo.net.data.LittleImageUploadAuthInfo;
import com.aliyun.apsara.alivclittlevideo.net.data.LittleMineVideoInfo;
import com.aliyun.apsara.alivclittlevideo.net.data.LittleUserInfo;
import com.aliyun.apsara.alivclittlevideo.net.data.LittleVideoUploadAuthInfo;
import com.aliyun.apsara.alivclittlevideo.sts.OnStsResultListener;
import com.aliyun.apsara.alivclittlevideo.sts.StsInfoManager;
import com.aliyun.apsara.alivclittlevideo.sts.StsTokenInfo;
import com.aliyun.apsara.alivclittlevideo.utils.Common;
import com.aliyun.apsara.alivclittlevideo.view.mine.AlivcLittleUserManager;
import com.aliyun.apsara.alivclittlevideo.view.publish.AlivcVideoPublishView;
import com.aliyun.apsara.alivclittlevideo.view.publish.OnAuthInfoExpiredListener;
import com.aliyun.apsara.alivclittlevideo.view.video.AlivcVideoPlayView;
import com.aliyun.apsara.alivclittlevideo.view.video.BaseVideoSourceModel;
import com.aliyun.apsara.alivclittlevideo.view.video.OnStsInfoExpiredListener;
import com.aliyun.apsara.alivclittlevideo.view.video.OnUploadCompleteListener;
import com.aliyun.apsara.alivclittlevideo.view.video.videolist.AlivcVideoListView;
import com.aliyun.common.utils.ToastUtil;
import com.aliyun.svideo.base.AliyunSvideoActionConfig;
import com.aliyun.svideo.common.utils.DensityUtils;
import com.aliyun.svideo.common.utils.PermissionUtils;
import com.aliyun.svideo.common.utils.ScreenUtils;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.aliyun.svideo.common.widget.AlivcCustomAlertDialog;
import com.aliyun.svideo.editor.MediaActivity;
import com.aliyun.svideo.editor.bean.AlivcEditInputParam;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.jg.R;
import com.pelnonor.tanchang.analytics.SensorsHelper;
import com.pelnonor.tanchang.event.BusEvent;
import com.pelnonor.tanchang.event.EventBus;
import com.pelnonor.tanchang.event.EventNames;
import com.pelnonor.tanchang.model.lesson.ScoreDetailModel;
import com.pelnonor.tanchang.model.video.VideoLikeModel;
import com.pelnonor.tanchang.model.video.VideoRequestModel;
import com.pelnonor.tanchang.mvp.video.VideoPresenterImpl;
import com.pelnonor.tanchang.mvp.video.VideoView;
import com.pelnonor.tanchang.ui.BaseMvpFragment;
import com.pelnonor.tanchang.ui.account.AccountPreference;
import com.pelnonor.tanchang.ui.account.UserCenterActivity;
import com.pelnonor.tanchang.ui.lesson.play.LessonGameActivity;
import com.pelnonor.tanchang.ui.lesson.score.ScoreListActivity;
import com.pelnonor.tanchang.ui.login.LoginActivity;
import com.pelnonor.tanchang.ui.video.report.ReportVideoActivity;
import com.pelnonor.tanchang.ui.widgets.ToastUtils2;
import com.pelnonor.tanchang.ui.widgets.VideoFeedbackView;
import com.pelnonor.tanchang.ui.widgets.VideoPublicPopView;
import com.pelnonor.tanchang.utils.RapidClickGuard;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小视频列表界面
 *
 */
public class VideoListFragment extends BaseMvpFragment implements View.OnClickListener, VideoView,
        VideoPublicPopView.OnPublicSelectListener, VideoFeedbackView.OnFeedbackClickListener {

    /**
     * Storage permissions checked when the view is created and again before the album opens; both
     * requests use code 1001, which onRequestPermissionsResult handles.
     */
    String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Receives the result of the upload that uploadVideo starts. It keeps only a weak reference to
     * the fragment, so a finished upload does not keep a destroyed fragment alive, and each
     * callback returns quietly once the fragment has been collected.
     */
    private static class UploadCompleteListener implements OnUploadCompleteListener {
        WeakReference<VideoListFragment> fragmentRef;

        UploadCompleteListener(VideoListFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onSuccess(final String videoId, final String imageUrl, final String videoUrl) {
            if (fragmentRef.get() == null) {
                return;
            }
            LittleHttpManager.getInstance().videoPublish(fragmentRef.get().videoUploadAuth.id, new HttpEngine.HttpResponseResultCallback<LittleHttpResponse.LittlePublishResponse>() {
                @Override
                public void onResponse(boolean isOk, String tipMsg, LittleHttpResponse.LittlePublishResponse response) {
                    if (fragmentRef == null) {
                        return;
                    }
                    // The fragment is read again here because the response arrives later than the
                    // check in onSuccess, and the fragment may have been collected in between.
                    VideoListFragment fragment = fragmentRef.get();
                    if (isOk) {
                        if (fragment == null) {
                            return;
                        }
                        fragment.publishView.showSuccess();

                    } else if (fragment != null) {
                        fragment.publishView.showFailed(fragment.getResources().getString(R.string.alivc_little_upload_failed) + tipMsg);

                    }
                }
            });
        }

        @Override
        public void onFailure(String errorCode, String errorMessage) {
            if (fragmentRef == null) {
                return;
            }
            VideoListFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.publishView.showFailed(fragment.getResources().getString(R.string.alivc_little_upload_failed) + errorMessage);
        }
    }

    /**
     * Reacts to the network changes reported by the NetWatchdog built in initNetWatchdog. On
     * reconnection it asks for a new STS token, which StsResultListener passes to the play view. A
     * lost connection is only logged.
     */
    private static class NetListener implements NetWatchdog.NetConnectedListener {
        private WeakReference<VideoListFragment> fragmentRef;

        NetListener(VideoListFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onReNetConnected(boolean isReConnect) {
            if (isReConnect) {
                // If the fragment is already gone, get() yields null and StsResultListener simply
                // drops the token it receives.
                StsInfoManager.getInstance().refreshStsToken(new StsResultListener(fragmentRef.get()));
                Log.e("Test", "onReNetConnected......");
            }
        }

        @Override
        public void onNetUnConnected() {
            Log.e("Test", "onNetUnConnected......");
        }
    }

    /**
     * On success, the new token goes straight into the fragment's play view, if the fragment is
     * still there.
     */
    private static class StsResultListener implements OnStsResultListener {

        WeakReference<VideoListFragment> fragmentRef;

        StsResultListener(VideoListFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onSuccess(StsTokenInfo stsTokenInfo) {
            VideoListFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.playView.refreshStsInfo(stsTokenInfo);
            }
        }

        /**
         * A failed refresh is ignored, and the play view keeps whatever token it already has.
         */
        @Override
        public void onFail() {

        }
    }

    /**
     * Attached to the play view's pull-to-refresh and load-more events in bindViews. Each path
     * sets loadingMore before it sends its request, because showVideos reads that flag when the
     * presenter returns a page.
     */
    private static class RefreshListener implements AlivcVideoListView.OnRefreshDataListener {

        WeakReference<VideoListFragment> fragmentRef;

        RefreshListener(VideoListFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onRefresh() {
            VideoListFragment videoListFragment = fragmentRef.get();
            if (videoListFragment != null) {
                // A refresh clears the load-more state so the returned page replaces the list.
                // loadVideos then asks the presenter to refresh without showing a loading
                // indicator.
                videoListFragment.loadingMore = false;
                videoListFragment.pageIndex = -1;
                videoListFragment.loadVideos(false);
            }
        }

        @Override
        public void onLoadMore() {
            VideoListFragment videoListFragment = fragmentRef.get();
            if (videoListFragment != null) {
                // Set before requestNextPage so the page the presenter returns is appended instead
                // of replacing the list.
                videoListFragment.loadingMore = true;
                videoListFragment.requestNextPage();
            }
        }
    }

    /**
     * The host activity, captured in onAttach. It is the context for dialogs, toasts, permission
     * checks and requests, so most methods here expect onAttach to have run already.
     */
    private Activity activity;
    private AlivcVideoPlayView playView;
    private FrameLayout container;
    private AlivcVideoPublishView publishView;
    /**
     * Video upload credentials set in uploadVideo; UploadCompleteListener later reads the id from
     * it to publish the uploaded video.
     */
    private LittleVideoUploadAuthInfo videoUploadAuth;
    /**
     * Cover image credentials set in requestUploadAuth. uploadVideo needs their imageURL before it
     * can ask for video credentials, so the image request has to finish first.
     */
    private LittleImageUploadAuthInfo imageUploadAuth;
    private Common commonHelper;
    /**
     * The bare file name is sent to the server as the video's file name. The full path under the
     * compose directory is the file the publish view uploads.
     */
    private String composeVideoName = "output_compose_video.mp4";
    private String composeVideoPath = LittleVideoParamConfig.DIR_COMPOSE + "/" + composeVideoName;
    private NetWatchdog netWatchdog;
    private String thumbnailPath;//图片地址, 视频封面
    /**
     * scoreName, describe, scoreId, projectJsonPath and thumbnailPath are filled by
     * readPublishIntent from the intent extras and read later by uploadVideo.
     */
    private String scoreName;
    private String describe;
    private String scoreId;
    private String projectJsonPath;
    private int pageIndex;
    private boolean loadingMore = false;//当前是否是加载更多状态
    private View searchButton;
    private View publicButton;
    /**
     * Position of the item last liked or long-pressed; showVideoLike uses it to place the new like
     * count in the list.
     */
    private int itemPosition;
    private BaseVideoSourceModel selectedVideo;//当前长按选中的视频
    /**
     * The item whose like was toggled last; showVideoLike reports the analytics event for it.
     */
    private BaseVideoSourceModel likedVideo;
    /**
     * Loads pages and handles likes, blocks, "not interested" marks and score details. It is
     * attached in onAttach and detached in onDetach, and its answers come back through the
     * VideoView methods below.
     */
    VideoPresenterImpl presenter;

    /**
     * Registered on the bus in onCreateView and removed in onDestroy. A login or a logout changes
     * what the feed should show, so either event reloads the list without a loading indicator.
     */
    private Consumer<BusEvent> loginSubscriber = busEvent -> {
        if (busEvent.getExtras().equals(EventNames.LOGIN_EVENT) || busEvent.getExtras().equals(EventNames.LOGOUT_EVENT)) {
            loadVideos(false);
        }
    };

    private void loadVideos(boolean showLoading) {
        // A reload replaces the list, whatever page was loaded last.
        loadingMore = false;
        presenter.refresh(showLoading);
    }

    /**
     * Starts copying the bundled assets through the Common helper. On success it creates a
     * test_save folder at the root of external storage if that folder is missing; on failure it
     * only logs. The helper is kept so onDestroy can release it.
     */
    private void copyAssets() {
        commonHelper = Common.getInstance(activity.getApplicationContext()).copyAssetsToSD("encrypt", "aliyun");
        commonHelper.setFileOperateCallback(new Common.FileOperateCallback() {
            @Override
            public void onSuccess() {
                File destDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/test_save/");
                if (!destDir.exists()) {
                    destDir.mkdir();
                }
            }

            @Override
            public void onFailed(String error) {
                Log.e("Test", "unZip fail..");
            }
        });
    }

    /**
     * The load-more path. The caller must already have set loadingMore to true, or showVideos
     * would replace the list with the next page.
     */
    private void requestNextPage() {
        presenter.loadMore();
    }

    /**
     * Builds the upload progress view only when a publish starts and stretches it over the whole
     * container. When an image or video upload credential expires during an upload, the view asks
     * for a new one here and gets the response fed back; a failed refresh is ignored.
     */
    private void initPublishView() {
        publishView = new AlivcVideoPublishView(activity);
        publishView.setOnAuthInfoExpiredListener(new OnAuthInfoExpiredListener() {
            @Override
            public void onImageAuthInfoExpired() {
                //图片过期刷新
                LittleHttpManager.getInstance().requestImageUploadAuth(new HttpEngine.HttpResponseResultCallback<LittleHttpResponse.LittleImageUploadAuthResponse>() {
                    @Override
                    public void onResponse(boolean isOk, String tipMsg, LittleHttpResponse.LittleImageUploadAuthResponse response) {

                        if (isOk && publishView != null) {
                            publishView.refreshImageUploadAuthInfo(response.data.imageId, response.data.imageURL,
                                    response.data.uploadAddress, response.data.uploadAuth);
                        }
                    }
                });

            }

            @Override
            public void onVideoAuthInfoExpired(String videoId) {
                //视频过期刷新
                LittleHttpManager.getInstance().refreshVideoUploadAuth(videoId, new HttpEngine.HttpResponseResultCallback<LittleHttpResponse.LittleVideoUploadAuthResponse>() {
                    @Override
                    public void onResponse(boolean isOk, String tipMsg, LittleHttpResponse.LittleVideoUploadAuthResponse response) {
                        if (isOk && publishView != null) {
                            publishView.refreshVideoAuth(response.data.uploadAddress, response.data.uploadAuth);
                        }
                    }
                });
            }
        });
        // Results go to the static, weakly referenced listener so that publish callbacks do not
        // hold on to the fragment.
        publishView.setOnUploadCompleteListener(new UploadCompleteListener(this));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        container.addView(publishView, params);
    }

    /**
     * 启动相册
     */
    private void startMediaImport() {
        // If either storage permission is missing it only requests them with code 1001, and the
        // user has to tap again after granting. Otherwise it opens the media picker with fixed
        // settings: a frame rate of 25 and a GOP of 125, so one key frame every 125 frames, which
        // is every 5 seconds at 25 fps.
        if (!PermissionUtils.checkPermissionsGroup(activity, permissions)) {
            PermissionUtils.requestPermissions(activity, permissions, 1001);

        } else {
            AlivcEditInputParam input = new AlivcEditInputParam.Builder()
                    .setRatio(3)
                    .setScaleMode(LittleVideoParamConfig.Editor.VIDEO_SCALE)
                    .setVideoQuality(LittleVideoParamConfig.Editor.VIDEO_QUALITY)
                    .setFrameRate(25)
                    .setGop(125)
                    .build();
            MediaActivity.startImport(activity, input);
        }
    }

    public static VideoListFragment newInstance() {
        // The argument bundle is empty; this class reads no values back from it.
        VideoListFragment sampleFragment = new VideoListFragment();
        Bundle bundle = new Bundle();
        sampleFragment.setArguments(bundle);
        return sampleFragment;
    }

    /**
     * First step of publishing. It fetches upload credentials for the cover image and then chains
     * into uploadVideo with scoreId. On failure the server's tip is shown as a toast and the
     * publish stops.
     */
    private void requestUploadAuth() {
        LittleHttpManager.getInstance().requestImageUploadAuth(new HttpEngine.HttpResponseResultCallback<LittleHttpResponse.LittleImageUploadAuthResponse>() {
            @Override
            public void onResponse(boolean isOk, String tipMsg, LittleHttpResponse.LittleImageUploadAuthResponse response) {
                if (isOk) {
                    imageUploadAuth = response.data;
                    uploadVideo(scoreId);//上传视频需要传递scoreId
                } else {
                    ToastUtil.showToast(activity, tipMsg);

                }

            }
        });
    }

    /**
     * Shown when the user long-presses someone else's video. Its choices call back onTipoff,
     * onBlockUser and onUninterest, and each of those acts on selectedVideo.
     */
    private void showFeedbackView() {
        VideoFeedbackView feedbackView = new VideoFeedbackView(getActivity());
        feedbackView.setOnVideoFeedbackClickListener(this);
        feedbackView.show();
    }

    /**
     * Created once and reused, so repeated denials do not stack dialogs. The builder is still
     * rebuilt on each call, but only the first create is kept.
     */
    AlertDialog permissionDialog;

    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(getString(R.string.app_name) + getResources().getString(R.string.permission_tip));
        builder.setPositiveButton(getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's page in the system settings so the user can grant
                        // storage access there. The flags keep that page out of the back stack
                        // history and the recents list.
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        startActivity(intent);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
        builder.setCancelable(false);
        builder.setNegativeButton(getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });

        if (permissionDialog == null) {
            permissionDialog = builder.create();
        }

        // The isShowing check keeps a second show from firing while the dialog is already open.
        if (permissionDialog != null && !permissionDialog.isShowing()) {
            permissionDialog.show();
        }
    }

    /**
     * The popup's choices come back through onCameraClick and onAlbumClick.
     */
    private void showPublishPopup() {
        VideoPublicPopView popView = new VideoPublicPopView(getActivity());
        popView.setOnPublicSelectListener(this);
        popView.show();
    }

    /**
     * Asks for storage access when the view is created if either permission is missing; a denial
     * ends in showPermissionDialog.
     */
    private void checkPermissions() {
        if (!PermissionUtils.checkPermissionsGroup(activity, permissions)) {
            PermissionUtils.requestPermissions(activity, permissions, 1001);
        }
    }

    @Override
    public void onTipoff() {
        // RapidClickGuard drops taps that come too soon after the previous one. Logged-in users
        // open the report screen for selectedVideo; everyone else goes to login with code 1002.
        if (RapidClickGuard.isRapidClick()) return;
        if (AccountPreference.isUserLogin()) {
            ReportVideoActivity.start(activity, selectedVideo.videoId);
        } else {
            LoginActivity.start(getActivity(), 1002);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed login reloads the feed. A cancelled login leaves the list as it is.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            // 登录后刷新列表
            loadVideos(false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is cast to Activity. The presenter is attached here so it can call back into
        // this fragment.
        this.activity = (Activity) context;
        presenter.attachView(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_public:
                // Fast repeated taps on the publish button are ignored but still tracked.
                // Otherwise logged-in users get the publish popup and others are sent to login.
                // Every click, including an unmatched id, ends with the auto-track call.
                if (RapidClickGuard.isRapidClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if (AccountPreference.isUserLogin()) {
                    showPublishPopup();
                } else {
                    LoginActivity.start(getActivity(), 1002);
                }

                SensorsHelper.track("tc_shouye_fabu");

                break;
            case R.id.iv_search:
                ScoreListActivity.start(getActivity(), "from_search");
                SensorsHelper.track("tc_shouye_songlist");
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here. bindViews must run before loadVideos, because the presenter's answer
        // lands in showVideos, which uses playView. initNetWatchdog must run before onStart starts
        // the watchdog.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        EventBus.getInstance().register(this, BusEvent.class, loginSubscriber);
        checkPermissions();
        copyAssets();
        initNetWatchdog();
        bindViews(rootView);
        // Registers PublishActivity's class name with the shared action config.
        AliyunSvideoActionConfig.getInstance().registerPublishActivity(PublishActivity.class.getName());

        loadVideos(true);

        return rootView;

    }

    @Override
    public void onDestroy() {
        // Releases the asset helper and the player. Unregistering from the bus stops
        // loginSubscriber from reloading a destroyed fragment. The watchdog has already been
        // stopped in onStop.
        if (commonHelper != null) {
            commonHelper.onDestroy();
            commonHelper = null;
        }
        if (playView != null) {
            playView.onDestroy();
        }

        EventBus.getInstance().unregister(this);

        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        presenter.detachView();
    }

    @Override
    public void onPause() {
        super.onPause();
        /**
         * 当前页面切换到后台的时候，调用AlivcVideoPlayView的onPause();
         */
        playView.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1001:
                // flag stays true only if every result is granted, so an empty result array also
                // counts as granted. Any denial opens the settings dialog. Other request codes are
                // ignored.
                boolean flag = true;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        flag = false;
                        break;
                    }
                }
                if (flag) {
                    return;

                } else {
                    showPermissionDialog();
                }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback resumes only when this page is the visible one. setUserVisibleHint handles page
        // switches while the fragment is resumed, so together the two keep the player running only
        // while the fragment is both resumed and visible.
        if (getUserVisibleHint()) {
            /**
             * 当前页面显示到前台的时候，调用AlivcVideoPlayView的onResume();
             */
            playView.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The watchdog runs only between onStart and onStop.
        netWatchdog.startWatch();
    }

    @Override
    public void onStop() {
        super.onStop();
        netWatchdog.stopWatch();
    }

    @Override
    public void onBlockUser() {
        // After a confirmation dialog, the owner of selectedVideo is blocked through the presenter
        // and the result arrives in onBlockSuccess. Cancelling does nothing, and logged-out users
        // go to login.
        if (RapidClickGuard.isRapidClick()) return;
        if (AccountPreference.isUserLogin()) {
            new AlertDialog.Builder(getActivity(), R.style.NormalDialog)
                    .setMessage(R.string.block_him_)
                    .setPositiveButton(R.string.block_confirm, (dialog, which) -> {
                        VideoRequestModel.BlockUserModel model = new VideoRequestModel.BlockUserModel(selectedVideo.userId);
                        presenter.blockUser(model);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    })
                    .setNegativeButton(R.string.block_cancel, null)
                    .create()
                    .show();
        } else {
            LoginActivity.start(getActivity(), 1002);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before onCreateView has bound the views, so pausing and resuming
        // are skipped until playView exists.
        if (playView == null) {
            return;
        }
        if (isVisibleToUser) {
            playView.onResume();
        } else {
            playView.onPause();
        }

    }

    @Override
    public void onUninterest() {
        // Same guard and login check as onTipoff. On success the presenter calls
        // onUninterestSuccess, which removes the video and reloads the list.
        if (RapidClickGuard.isRapidClick()) return;
        if (AccountPreference.isUserLogin()) {
            // Marks the long-pressed video, by its id, as one the user is not interested in.
            VideoRequestModel.VideoReportModel model = new VideoRequestModel.VideoReportModel(selectedVideo.videoId);
            presenter.markUninterested(model);
        } else {
            LoginActivity.start(getActivity(), 1002);
        }
    }

    @Override
    public void onCameraClick() {
        // Refused while an upload is running, so a second publish cannot start on top of the
        // first. On API 18 (JELLY_BEAN_MR2) or later it opens the score list in publish mode;
        // older devices get a toast.
        if (publishView != null && publishView.isPublishing()) {
            ToastUtils.show(activity, getResources().getString(R.string.alivc_little_publishing_no_repeat_click));
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            ScoreListActivity.start(getActivity(), "from_public");
        } else {
            ToastUtils.show(activity, getResources().getString(R.string.alivc_little_sdk_version_disable));
        }
    }

    /**
     * Must run before onStart, which calls startWatch on the instance created here.
     */
    public void initNetWatchdog() {
        netWatchdog = new NetWatchdog(activity);
        netWatchdog.setNetConnectedListener(new NetListener(this));
    }

    /**
     * Confirming deletes the video with the given id; cancelling does nothing.
     */
    private void showDeleteDialog(final String videoId) {
        new AlivcCustomAlertDialog.Builder(activity)
                .setNoIcon(true)
                .setMessage(getResources().getString(R.string.alivc_little_public_delete_confirm))
                .setDialogClickListener("", "",
                        new AlivcCustomAlertDialog.OnDialogClickListener() {
                            @Override
                            public void onConfirm() {
                                deleteVideo(videoId);
                            }

                            @Override
                            public void onCancel() {
                            }
                        }).create().show();
    }

    @Override
    public void onUninterestSuccess() {
        // Drops the current video at once, then reloads the whole list without a loading
        // indicator. Clearing loadingMore makes the reload replace the list instead of appending
        // to it.
        ToastUtils2.showToast(R.string.repost_success);
        playView.removeCurrentPlayVideo();
        loadingMore = false;
        loadVideos(false);
    }

    @Override
    public void showVideos(List<LittleMineVideoInfo.VideoListBean> videos) {

        // Every item received is marked with censor status "success" before display. A null or
        // empty list skips this step and is still passed to the play view.
        if (videos != null && videos.size() > 0) {
            int length = videos.size();
            for (int index = 0; index < length; index++) {
                videos.get(index).setCensorStatus("success");
            }
        }
        // Refresh replaces the list and load-more appends to it. The choice rests only on
        // loadingMore, which RefreshListener, onUninterestSuccess, onBlockSuccess and loadVideos set.
        if (!loadingMore) {
            playView.refreshVideoList(videos);
        } else {
            playView.addMoreData(videos);
        }
    }

    @Override
    public void onAlbumClick() {
        //当前页面的发布按钮不连续点击
        if (publishView != null && publishView.isPublishing()) {
            ToastUtils.show(activity, getResources().getString(R.string.alivc_little_publiser_clicking));
            return;
        }

        // Same API 18 gate as onCameraClick; here it leads to the album picker, and older devices
        // get a toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            startMediaImport();

        } else {
            ToastUtils.show(activity, getResources().getString(R.string.alivc_little_sdk_version_error));
        }
    }

    /**
     * Second publishing step, and it needs imageUploadAuth from requestUploadAuth. It asks for
     * video credentials using the score name, the description, the composed file name, the cover
     * URL and the tag (the score id). On success it stores them for UploadCompleteListener and
     * starts one upload of both the composed video and the cover; on failure it shows a toast.
     */
    private void uploadVideo(String tag) {
        LittleHttpManager.getInstance().requestVideoUploadAuth(scoreName, describe, composeVideoName, imageUploadAuth.imageURL, tag, new HttpEngine.HttpResponseResultCallback<LittleHttpResponse.LittleVideoUploadAuthResponse>() {
            @Override
            public void onResponse(boolean isOk, String tipMsg, LittleHttpResponse.LittleVideoUploadAuthResponse response) {
                if (isOk) {
                    videoUploadAuth = response.data;
                    publishView.startUpload(projectJsonPath,
                            composeVideoPath,
                            videoUploadAuth.videoId,
                            videoUploadAuth.uploadAddress,
                            videoUploadAuth.uploadAuth,
                            describe,
                            thumbnailPath,
                            imageUploadAuth.imageId,
                            imageUploadAuth.imageURL,
                            imageUploadAuth.uploadAddress,
                            imageUploadAuth.uploadAuth);

                } else {
                    ToastUtil.showToast(activity, tipMsg);

                }

            }
        });
    }

    /**
     * Sends the token and user id of the locally stored user along with the video id. On success
     * the play view drops its current video; on failure the server's tip is shown as a toast.
     */
    private void deleteVideo(String videoId) {
        LittleUserInfo userInfo = AlivcLittleUserManager.getInstance().getUserInfo(activity);
        LittleHttpManager.getInstance().requestDeleteVideo(userInfo.getToken(), userInfo.getUserId(), videoId, new HttpEngine.HttpResponseResultCallback<LittleHttpResponse.LittleMyVideoListResponse>() {
            @Override
            public void onResponse(boolean isOk, String tipMsg, LittleHttpResponse.LittleMyVideoListResponse response) {
                if (isOk) {
                    playView.removeCurrentPlayVideo();
                } else {
                    ToastUtils.show(activity, tipMsg);
                }
            }
        });
    }

    protected void bindViews(View rootView) {
        // Wires the two buttons to onClick, the refresh and load-more events to RefreshListener,
        // and item actions to the listener below.
        playView = rootView.findViewById(R.id.video_list_play_view);
        publicButton = rootView.findViewById(R.id.iv_public);
        searchButton = rootView.findViewById(R.id.iv_search);
        searchButton.setOnClickListener(this);
        publicButton.setOnClickListener(this);
        playView.setOnRefreshDataListener(new RefreshListener(this));
        // Offers two ways to refresh an expired token. onTimeExpired refreshes asynchronously and
        // hands the result to the play view through StsResultListener. refreshSts returns a token
        // directly from the no-argument refreshStsToken, for a caller that needs one at once.
        playView.setOnStsInfoExpiredListener(new OnStsInfoExpiredListener() {
            @Override
            public void onTimeExpired() {
                StsInfoManager.getInstance().refreshStsToken(new StsResultListener(VideoListFragment.this));

            }

            @Override
            public StsTokenInfo refreshSts() {
                return StsInfoManager.getInstance().refreshStsToken();
            }
        });

        playView.setOnVideoDeleteListener(new AlivcVideoPlayView.OnVideoClickListener() {
            @Override
            public void onDeleteClick(LittleMineVideoInfo.VideoListBean videoListBean) {
                showDeleteDialog(videoListBean.getVideoId());
            }

            @Override
            public void onClickAvatar(int position, BaseVideoSourceModel item) {
                UserCenterActivity.start(activity, String.valueOf(item.userId));
                SensorsHelper.track("tc_shouye_touxiang");
            }

            @Override
            public void onClickLike(int position, BaseVideoSourceModel item) {
                if (RapidClickGuard.isRapidClick()) return;
                if (AccountPreference.isUserLogin()) {
                    // Position and item are stored before the request because showVideoLike needs
                    // them when the presenter answers. The request toggles the like: a liked item
                    // sends 0 and an unliked one sends 1.
                    itemPosition = position;
                    likedVideo = item;
                    VideoLikeModel.VideoLikeRequestModel model = new VideoLikeModel.VideoLikeRequestModel(item.videoId, item.liked ? 0 : 1);
                    presenter.likeVideo(model);
                } else {
                    LoginActivity.start(getActivity(), 1002);
                }
            }

            @Override
            public void onClickPlay(int position, BaseVideoSourceModel item) {
                // Loads the score behind the video; showScoreDetail then opens the lesson game for
                // it.
                presenter.loadScoreDetail(item.scoreId);
                SensorsHelper.track("tc_shouye_qutanchang");
            }

            @Override
            public void onLongPressed(int position, BaseVideoSourceModel videoSourceModel) {
                itemPosition = position;
                selectedVideo = videoSourceModel;
                // Feedback is offered only for videos the current user does not own. Long-pressing
                // one's own video still records the selection but shows nothing.
                if (videoSourceModel.userId != AccountPreference.getUserId()) {
                    showFeedbackView();
                }
            }
        });

        // Tall screens get an explicit player height. For example, 1080x2340 gives a ratio of
        // 0.46, below 0.5, so the height becomes 2340 minus the navigation bar, if there is one,
        // minus 50dp: with no bar and 50dp equal to 150 px, that is 2190 px. A 1080x1920 screen
        // (0.5625) keeps the layout's height.
        final float ratio = (float) ScreenUtils.getWidth(activity) / (float) ScreenUtils.getRealHeight(activity);
        if (ratio < 0.5f) {
            int height = ScreenUtils.getRealHeight(activity);
            if (AccountPreference.hasNavigation()) {
                height = height - ScreenUtils.getNavigationHeight(activity);
            }
            height = height - DensityUtils.dip2px(activity, 50);
            ViewGroup.LayoutParams params = playView.getLayoutParams();
            params.height = height;
            playView.setLayoutParams(params);
        }
        // initPublishView adds its view to this container, so readPublishIntent must not run
        // before bindViews.
        container = rootView.findViewById(R.id.container);
    }

    @Override
    public void onBlockSuccess() {
        // Same pattern as onUninterestSuccess: drop the current video, then reload and replace the
        // list.
        ToastUtils2.showToast(R.string.block_success);
        playView.removeCurrentPlayVideo();
        loadingMore = false;
        loadVideos(false);
    }

    /**
     * Reads the publish metadata from the intent extras. Only a non-empty thumbnail path starts an
     * upload. The publish view is created on the first publish and reused after that.
     */
    public void readPublishIntent(Intent intent) {
        thumbnailPath = intent.getStringExtra("svideo_thumbnail");
        scoreName = intent.getStringExtra("key_param_score_name");
        describe = intent.getStringExtra("svideo_describe");
        projectJsonPath = intent.getStringExtra("project_json_path");
        scoreId = intent.getStringExtra("key_param_score_id");
        if (!TextUtils.isEmpty(thumbnailPath)) {
            if (publishView == null) {
                initPublishView();
            }
            requestUploadAuth();
        }
    }

    @Override
    public void showVideoLike(VideoLikeModel model) {
        // reportLikeEvent labels the event from likedVideo.liked as it stands at this moment. The
        // returned count then goes to the row at itemPosition.
        reportLikeEvent(likedVideo, model.getLikeCount());
        playView.updateLikeWithPosition(model.getLikeCount(), itemPosition);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_video_list;
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        if (playView != null) {
            playView.loadFailure();
        }
    }

    @Override
    public void showScoreDetail(ScoreDetailModel data) {
        // Opens the lesson game with the score id as a string, its name and its content, a null
        // fourth argument and a fixed source label meaning "recommended".
        LessonGameActivity.start(
                getActivity(),
                String.valueOf(data.id),
                data.getScoreName(),
                data.getScoreContent(),
                null, "推荐"
        );
    }

    /**
     * dianzan_type is "取消" (cancel) for an item that was already liked and "点赞" (like) otherwise,
     * matching the toggle in onClickLike. If building the JSON fails, the stack trace is printed
     * and no event is sent.
     */
    private void reportLikeEvent(BaseVideoSourceModel model, int likeCount) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("song_name", model.videoName);
            jsonObject.put("song_id", model.scoreId);
            jsonObject.put("video_id", model.videoId);
            jsonObject.put("dianzan_count", likeCount);
            jsonObject.put("dianzan_type", model.liked ? "取消" : "点赞");
            SensorsHelper.trackWithProperties("tc_shouye_dianzan", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
