/*
 * Shows a list of videos in an AlivcVideoPlayView, starting at a given position, and handles
 * refresh, load-more, likes, deletion, reporting, blocking and marking videos uninteresting
 * through a VideoDetailPresenter. The arguments built by newInstance are read in onViewCreated,
 * and then the player is filled and wired to listeners. Player callbacks record the tapped
 * position and item before calling the presenter, whose results come back through the
 * VideoDetailView methods. showVideos, onDeleteSuccess and onUninterestSuccess keep videoList in
 * step with the player. The from_type argument selects which request refresh and load-more send.
 * The nested listener classes hold the fragment through weak references.
 */
package com.pelnonor.tanchang.ui.account.videos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aliyun.apsara.alivclittlevideo.net.NetWatchdog;
import com.aliyun.apsara.alivclittlevideo.net.data.LittleMineVideoInfo;
import com.aliyun.apsara.alivclittlevideo.net.data.LittleUserInfo;
import com.aliyun.apsara.alivclittlevideo.sts.OnStsResultListener;
import com.aliyun.apsara.alivclittlevideo.sts.StsInfoManager;
import com.aliyun.apsara.alivclittlevideo.sts.StsTokenInfo;
import com.aliyun.apsara.alivclittlevideo.view.video.AlivcVideoPlayView;
import com.aliyun.apsara.alivclittlevideo.view.video.BaseVideoSourceModel;
import com.aliyun.apsara.alivclittlevideo.view.video.OnStsInfoExpiredListener;
import com.aliyun.apsara.alivclittlevideo.view.video.videolist.AlivcVideoListView;
import com.aliyun.demo.R;
import com.pelnonor.tanchang.api.ErrorHandler;
import com.pelnonor.tanchang.model.lesson.ScoreDetailModel;
import com.pelnonor.tanchang.model.video.VideoLikeModel;
import com.pelnonor.tanchang.model.video.VideoModel;
import com.pelnonor.tanchang.model.video.VideoRequestModel;
import com.pelnonor.tanchang.mvp.d.VideoDetailPresenter;
import com.pelnonor.tanchang.mvp.d.VideoDetailView;
import com.pelnonor.tanchang.ui.BaseMvpFragment;
import com.pelnonor.tanchang.ui.account.AccountPreference;
import com.pelnonor.tanchang.ui.account.UserCenterActivity;
import com.pelnonor.tanchang.ui.lesson.play.LessonGameActivity;
import com.pelnonor.tanchang.ui.login.LoginActivity;
import com.pelnonor.tanchang.ui.video.report.ReportVideoActivity;
import com.pelnonor.tanchang.ui.widgets.ToastUtils2;
import com.pelnonor.tanchang.ui.widgets.VideoFeedbackView;
import com.pelnonor.tanchang.utils.RapidClickGuard;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 封装{@link AlivcVideoPlayView}, 刷新、加载更多逻辑、状态逻辑管理，UI控制委托给AlivcVideoPlayView。
 */
public class VideoListFragment extends BaseMvpFragment implements
        VideoFeedbackView.OnFeedbackClickListener, VideoDetailView {
    /**
     * Assigned by VideoListFragment_MembersInjector.injectPresenter. It must be set before onAttach, which
     * calls attachView on it.
     */
    VideoDetailPresenter presenter;

    /**
     * Found in initViews. The fragment's pause, resume and destroy callbacks drive it.
     */
    private AlivcVideoPlayView mPlayView;

    /**
     * Source type from the from_type argument. It controls the delete button, the feedback dialog
     * status and which refresh and load-more requests are sent.
     */
    private String mFromType;
    private LittleUserInfo mLittleUserInfo;
    private int mCurrentPosition;
    private int pageIndex;
    /**
     * Holds the same items in the same order as the player, so a player position can index it
     * directly.
     */
    private ArrayList<LittleMineVideoInfo.VideoListBean> videoList;
    /**
     * The item last acted on. Delete, report, block and uninterest read it later.
     */
    private BaseVideoSourceModel currentVideo;
    private int cachePosition;
    /**
     * Kept apart from cachePosition so the like count lands on the liked item, even if other taps
     * change cachePosition before the reply.
     */
    private int likePosition;

    private NetWatchdog netWatchdog;
    /**
     * Tells showVideos whether a reply replaces the list (false) or is appended (true).
     * RefreshListener sets it before each request.
     */
    private boolean isLoadingMore = false;
    private View deleteButton;

    public VideoListFragment() {

    }

    /**
     * Packs the same keys as the activity's start method. videoList must not be empty, because the
     * last item's id is read.
     */
    public static VideoListFragment newInstance(ArrayList<LittleMineVideoInfo.VideoListBean> videoList,
                                                LittleUserInfo userInfo, int currentPosition,
                                                String fromType) {
        VideoListFragment videoListFragment = new VideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", currentPosition);
        bundle.putInt("pageIndex", videoList.get(videoList.size() - 1).getId());
        bundle.putParcelableArrayList("videoList", videoList);
        bundle.putParcelable("userInfo", userInfo);
        bundle.putString("from_type", fromType);
        videoListFragment.setArguments(bundle);
        return videoListFragment;
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_user_video_list;
    }

    /**
     * presenter must already be assigned here. The view stays attached until onDetach.
     */
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        presenter.attachView(this);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Releases the player before the fragment's own teardown runs.
     */
    @Override public void onDestroy() {
        mPlayView.onDestroy();
        super.onDestroy();
    }

    @Override public void onDetach() {
        super.onDetach();
        presenter.detachView();
    }

    @Override public void onPause() {
        super.onPause();
        mPlayView.onPause();
    }

    @Override public void onResume() {
        super.onResume();
        mPlayView.onResume();
    }

    @Override public void onStart() {
        super.onStart();
        // netWatchdog is built in onViewCreated, which runs before onStart, so it exists here. It
        // watches only while the fragment is started.
        netWatchdog.startWatch();
    }

    @Override public void onStop() {
        super.onStop();
        netWatchdog.stopWatch();
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews uses the fields that readArguments sets, so the order matters.
        readArguments();
        initViews(view);
        initNetWatchdog();
    }

    /**
     * 从arguments读取参数
     */
    protected void readArguments() {
        Bundle bundle = getArguments();
        videoList = bundle.getParcelableArrayList("videoList");
        mLittleUserInfo = bundle.getParcelable("userInfo");
        mCurrentPosition = bundle.getInt("position");
        //from_user from_my_like from_my_videos
        mFromType = bundle.getString("from_type");
        if (videoList != null && videoList.size() > 0) {
            videoList.get(videoList.size() - 1).getId();
        }
    }

    protected void initViews(View view) {
        mPlayView = view.findViewById(R.id.videoPlayView);
        deleteButton = view.findViewById(R.id.iv_delete);
        // mFromType must be non-null here, since equals is called on it. Only from_my_videos shows
        // the delete button.
        if (mFromType.equals("from_my_videos")) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }
        deleteButton.setOnClickListener(v -> showDeleteDialog());
        // Back closes the whole activity, whose finish posts the update event and sets RESULT_OK.
        view.findViewById(R.id.iv_back).setOnClickListener((view1 -> getActivity().finish()));
        mPlayView.updateFromUserCenter(true);
        // Starts playback at mCurrentPosition with the passed list, which videoList also holds in
        // the same order.
        mPlayView.refreshVideoList(videoList, mCurrentPosition);
        presenter.markPageLoaded(videoList.size());
        mPlayView.setOnRefreshDataListener(new RefreshListener(this));
        mPlayView.setOnStsInfoExpiredListener(new OnStsInfoExpiredListener() {
            // Asynchronous path: the new token reaches the player through StsRefreshCallback.
            @Override public void onTimeExpired() {
                StsInfoManager.getInstance().refreshStsToken(new StsRefreshCallback(VideoListFragment.this));
            }

            @Override public StsTokenInfo refreshSts() {
                // Synchronous path: the token is returned straight to the player.
                return StsInfoManager.getInstance().refreshStsToken();
            }
        });
        mPlayView.setOnVideoDeleteListener(new AlivcVideoPlayView.OnVideoClickListener() {
            @Override public void onDeleteClick(LittleMineVideoInfo.VideoListBean bean) {
            }

            // Each callback stores position and item first. Later async results use currentVideo:
            // onUninterest, onTipoff and onBlockUser; showLikeResult uses the like's own position.
            @Override public void onLongPressed(int position, BaseVideoSourceModel item) {
                cachePosition = position;
                currentVideo = item;
                onVideoLongPressed(position, item);
            }

            @Override public void onClickPlay(int position, BaseVideoSourceModel item) {
                cachePosition = position;
                currentVideo = item;
                onScoreClick(position, item);
            }

            @Override public void onClickAvatar(int position, BaseVideoSourceModel item) {
                cachePosition = position;
                currentVideo = item;
                openUserCenter(position, item);
            }

            @Override public void onClickLike(int position, BaseVideoSourceModel item) {
                cachePosition = position;
                currentVideo = item;
                onLikeClick(position, item);
            }
        });
    }

    private void showDeleteDialog() {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.video_delete_confirm)
                .setPositiveButton(R.string.video_dialog_confirm, (dialog, which) -> {
                    // Uses the item on screen, not a cachePosition left by an earlier tap.
                    // onDeleteSuccess later removes this same object from videoList.
                    cachePosition = mPlayView.getCurrentPosition();
                    currentVideo = videoList.get(cachePosition);
                    VideoRequestModel.VideoDeleteModel deleteModel =
                            new VideoRequestModel.VideoDeleteModel(currentVideo.videoId);
                    presenter.deleteVideo(deleteModel);
                })
                .setNegativeButton(R.string.video_dialog_cancel, null)
                .create()
                .show();
    }

    private void openUserCenter(int position, BaseVideoSourceModel item) {
        UserCenterActivity.start(getActivity(), String.valueOf(item.userId));
    }

    private void onLikeClick(int position, BaseVideoSourceModel item) {
        // Saved for showLikeResult, which runs only after the request returns.
        likePosition = position;
        VideoLikeModel.VideoLikeRequestModel likeModel =
                new VideoLikeModel.VideoLikeRequestModel(item.videoId, item.liked ? 0 : 1);
        presenter.likeVideo(likeModel);
    }

    private void onVideoLongPressed(int position, BaseVideoSourceModel item) {
        // 检测自己的视频无法举报
        if (item.userId == AccountPreference.getUserId()) {
            return;
        }
        // Reached only for other users' videos, because the check above returns early for one's
        // own.
        showFeedbackDialog();
    }

    private void onScoreClick(int position, BaseVideoSourceModel item) {
        // The reply arrives in showScoreDetail, which opens LessonGameActivity for that score.
        presenter.loadVideoDetail(item.scoreId);
    }

    private void showFeedbackDialog() {
        VideoFeedbackView videoFeedbackView = new VideoFeedbackView(getActivity());
        videoFeedbackView.setOnVideoFeedbackClickListener(this);
        videoFeedbackView.show();
        // The status is updated after show, based on the source type.
        videoFeedbackView.updateFeedbackStatus(mFromType);
    }

    @Override public void showVideos(List<VideoModel> videoModels) {
        List<LittleMineVideoInfo.VideoListBean> convertedList = new ArrayList<>();
        for (int i = 0; i < videoModels.size(); i++) {
            convertedList.add(VideoModel.convertToAliVideo(videoModels.get(i)));
        }
        if (convertedList.size() > 0) {
            int size = convertedList.size();
            for (int i = 0; i < size; i++) {
                // Each new item is marked with censor status "success" before it is displayed.
                convertedList.get(i).setCensorStatus("success");
            }
        }
        // On a refresh, videoList is emptied and the player's list is replaced. On load-more, the
        // player appends. In both cases the new items are then added to videoList, so after a
        // refresh it holds only the new page.
        if (!isLoadingMore) {
            videoList.clear();
            mPlayView.refreshVideoList(convertedList);
        } else {
            mPlayView.addMoreData(convertedList);
        }
        // The delete dialog indexes videoList by the player's position, so it keeps the same list.
        videoList.addAll(convertedList);
    }

    @Override public void showLoading() {

    }

    @Override public void showContent() {

    }

    @Override public void showError(Throwable e, boolean pullToRefresh) {
        ErrorHandler.handle(getActivity(), e);
    }

    @Override public void showLikeResult(VideoLikeModel likeResult) {
        // Uses the position of the most recent like, which other taps leave as it is.
        mPlayView.updateLikeWithPosition(likeResult.getLikeCount(), likePosition);
    }

    @Override public void showScoreDetail(ScoreDetailModel scoreDetailModel) {
        // Opens the lesson screen with the score id as a string, its name and content, null for
        // the fourth value, and the fixed label 推荐.
        LessonGameActivity.start(getActivity(), String.valueOf(scoreDetailModel.id),
                scoreDetailModel.getScoreName(),
                scoreDetailModel.getScoreContent(), null, "推荐");
    }

    @Override public void showEmpty() {

    }

    @Override public void onDeleteSuccess() {
        ToastUtils2.showToast(R.string.video_delete_success);
        // Removes by object. If nothing is left, the activity closes instead of asking the player
        // to drop its item.
        videoList.remove(currentVideo);
        if (videoList.size() == 0) {
            getActivity().finish();
        } else {
            mPlayView.removeCurrentPlayVideo();
        }
    }

    @Override public void onTipoff() {
        // Repeated taps in quick succession are ignored.
        if (RapidClickGuard.isRapidClick()) {
            return;
        }
        if (AccountPreference.isUserLogin()) {
            ReportVideoActivity.start(getActivity(), currentVideo.videoId);
        } else {
            // When not logged in, opens login with request code 1002 instead of reporting.
            LoginActivity.start(getActivity(), 1002);
        }
    }

    @Override public void onBlockUser() {
        if (RapidClickGuard.isRapidClick()) {
            return;
        }
        if (AccountPreference.isUserLogin()) {
            // Asks for confirmation before blocking the author of currentVideo.
            new AlertDialog.Builder(getActivity(), R.style.NormalDialog)
                    .setMessage(R.string.video_block_confirm)
                    .setPositiveButton(R.string.video_dialog_confirm, (dialog, which) -> {
                        VideoRequestModel.BlockUserModel blockUserModel =
                                new VideoRequestModel.BlockUserModel(currentVideo.userId);
                        presenter.blockUser(blockUserModel);
                    })
                    .setNegativeButton(R.string.video_dialog_cancel, null)
                    .create()
                    .show();
        } else {
            LoginActivity.start(getActivity(), 1002);
        }
    }

    @Override public void onBlockSuccess() {
        ToastUtils2.showToast(R.string.video_block_success);
        // Closing through finish also posts the activity's update event.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * This marks currentVideo as not interesting. On success onUninterestSuccess drops it from the
     * player and from videoList, which the delete dialog indexes by the player's position.
     */
    @Override public void onUninterest() {
        if (RapidClickGuard.isRapidClick()) {
            return;
        }
        if (AccountPreference.isUserLogin()) {
            VideoRequestModel.VideoReportModel uninterestModel =
                    new VideoRequestModel.VideoReportModel(currentVideo.videoId);
            presenter.markUninterested(uninterestModel);
        } else {
            LoginActivity.start(getActivity(), 1002);
        }
    }

    @Override public void onUninterestSuccess() {
        ToastUtils2.showToast(R.string.video_uninterest_success);
        videoList.remove(currentVideo);
        // The player drops its current item. The activity stays open whatever size the list has.
        mPlayView.removeCurrentPlayVideo();
    }

    public void initNetWatchdog() {
        netWatchdog = new NetWatchdog(getActivity());
        // Reconnect events go to NetConnectedListener, which refreshes the STS token.
        netWatchdog.setNetConnectedListener(new NetConnectedListener(this));
    }

    private void requestVideoList() {
        // Load-more request: group type "1" for own videos, "2" for liked videos, or the user's id
        // for from_user. Any other type sends nothing.
        switch (mFromType) {
            case "from_my_videos":
                presenter.loadMoreGroupVideos("1");
                break;
            case "from_my_like":
                presenter.loadMoreGroupVideos("2");
                break;
            case "from_user":
                presenter.loadMore(mLittleUserInfo.getUserId());
                break;
        }
    }

    private void requestVideoList(boolean pullToRefresh) {
        // Refresh request, using the same type mapping as the load-more version.
        // RefreshListener.onRefresh passes false.
        switch (mFromType) {
            case "from_my_videos":
                presenter.refreshGroupVideos("1", pullToRefresh);
                break;
            case "from_my_like":
                presenter.refreshGroupVideos("2", pullToRefresh);
                break;
            case "from_user":
                presenter.refreshVideos(mLittleUserInfo.getUserId(), pullToRefresh);
                break;
        }
    }

    /**
     * Passes a refreshed token to the player while the fragment is still alive. onFail does
     * nothing.
     */
    private static class StsRefreshCallback implements OnStsResultListener {
        WeakReference<VideoListFragment> fragmentRef;

        StsRefreshCallback(VideoListFragment fragment) {this.fragmentRef = new WeakReference<>(fragment);}

        @Override public void onSuccess(StsTokenInfo stsInfo) {
            VideoListFragment fragment = fragmentRef.get();
            // If the fragment has been collected, the token is dropped.
            if (fragment != null) {
                fragment.mPlayView.refreshStsInfo(stsInfo);
            }
        }

        @Override public void onFail() {

        }
    }

    /**
     * Only a reconnect triggers a token refresh. A disconnect is only logged.
     */
    private static class NetConnectedListener implements NetWatchdog.NetConnectedListener {
        private WeakReference<VideoListFragment> fragmentRef;

        NetConnectedListener(VideoListFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override public void onNetUnConnected() {
            Log.e("Test", "onNetUnConnected......");
        }

        @Override public void onReNetConnected(boolean isReconnect) {
            if (isReconnect) {
                // fragment may be null here. StsRefreshCallback then holds an empty reference and
                // skips the update.
                VideoListFragment fragment = fragmentRef.get();
                StsInfoManager.getInstance().refreshStsToken(new StsRefreshCallback(fragment));
                Log.e("Test", "onReNetConnected......");
            }
        }
    }

    private static class RefreshListener implements AlivcVideoListView.OnRefreshDataListener {
        WeakReference<VideoListFragment> fragmentRef;

        RefreshListener(VideoListFragment fragment) {
            this.fragmentRef = new WeakReference<VideoListFragment>(fragment);
        }

        @Override public void onLoadMore() {
            VideoListFragment fragment = fragmentRef.get();
            if (fragment != null) {
                // Set before the request so that showVideos appends the new page.
                fragment.isLoadingMore = true;
                fragment.requestVideoList();
            }
        }

        @Override public void onRefresh() {
            VideoListFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.isLoadingMore = false;
                // Clears the load-more flag so that showVideos replaces the list, and resets
                // pageIndex to -1.
                fragment.pageIndex = -1;
                fragment.requestVideoList(false);
            }
        }
    }


}
