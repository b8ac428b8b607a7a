/*
 * Shows one user's profile header and a three-column grid of their videos, fed by SearchPresenter.
 * The user id comes from the fragment arguments and is read in onCreateView. setupViews then asks
 * the presenter for the profile and the first page. showVideos clears the adapter only while
 * isRefreshing is set, so later pages are appended. Tapping a video converts the whole loaded list
 * and opens the player at that position.
 */
package com.pelnonor.tanchang.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.apsara.alivclittlevideo.net.data.LittleMineVideoInfo;
import com.aliyun.apsara.alivclittlevideo.net.data.LittleUserInfo;
import com.pelnonor.tanchang.R;
import com.pelnonor.tanchang.imageloader.ImageLoader;
import com.pelnonor.tanchang.model.account.UserModel;
import com.pelnonor.tanchang.model.video.VideoModel;
import com.pelnonor.tanchang.mvp.d.SearchPresenter;
import com.pelnonor.tanchang.mvp.d.SearchView;
import com.pelnonor.tanchang.ui.LceRecyclerFragment;
import com.pelnonor.tanchang.ui.account.videos.AlivcLittlePlayerActivity;
import com.pelnonor.tanchang.utils.RapidClickGuard;

import java.util.ArrayList;
import java.util.List;

public class UserCenterFragment extends LceRecyclerFragment implements SearchView, UserVideosAdapter.OnItemClickListener {
    SearchPresenter presenter;

    ImageView ivAvatar;

    TextView tvUserName;

    /**
     * Must be assigned before createAdapter is called, because that method returns this field as
     * it is.
     */
    UserVideosAdapter adapter;

    private String userId;

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getActivity(), 3);
    }

    private void openPlayer(ArrayList<LittleMineVideoInfo.VideoListBean> videoList, LittleUserInfo userInfo, int position) {
        if (RapidClickGuard.isRapidClick()) return;
        AlivcLittlePlayerActivity.start(getActivity(), videoList, userInfo, position, "from_user");
    }

    @Override
    protected void setupViews() {
        // Both presenter calls use the userId read in onCreateView, so setupViews must not run
        // before it.
        presenter.search(userId);
        presenter.reload(userId, true);
    }

    @Override
    protected void loadMore() {
        presenter.loadMore();
    }

    @Override
    protected void refreshData() {
        // Switches back to the content state, then reloads with false, whereas the first setup
        // passes true.
        contentView.showContent();
        presenter.reload(userId, false);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return adapter;
    }

    @Override
    protected int getEmptyImageRes() {
        return R.drawable.ic_empty_videos;
    }

    @Override
    protected int getEmptyTextRes() {
        return R.string.user_center_empty;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_center;
    }

    public static UserCenterFragment newInstance(String userId) {
        UserCenterFragment fragment = new UserCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets isRefreshing first so the next showVideos clears the grid instead of appending to it.
     */
    public void reloadVideos() {
        isRefreshing = true;
        refreshData();
    }

    @Override
    public void showUserInfo(UserModel user) {
        ImageLoader.loadPlaceholder(getActivity(), user.avatar, ivAvatar);
        tvUserName.setText(user.nickname);
    }

    @Override
    public void showVideos(List<VideoModel> videoModel) {
        // Example: with 12 items loaded, a refresh that returns 12 leaves 12 items, while a
        // loadMore that returns 12 leaves 24.
        if (isRefreshing) {
            adapter.clearItems();
        }
        adapter.addItems(videoModel);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result for request 1001 reloads the video list.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            reloadVideos();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before super.onCreateView so userId is set before any later setup step uses it.
        userId = getArguments().getString("user_id");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter.detachView();
    }

    @Override
    public void onItemClick(int position) {
        // Every loaded item is converted, not just the tapped one, so the player can page through
        // the list starting from position.
        final ArrayList<LittleMineVideoInfo.VideoListBean> videoList = convertVideos(adapter.getData());
        // The player's user info is built from the first video's owner and the signed-in token;
        // with no videos it is null.
        final LittleUserInfo userInfo = videoList.isEmpty() ? null : new LittleUserInfo(String.valueOf(
                videoList.get(0).userId), videoList.get(0).userName, videoList.get(0).avatar, AccountPreference.getToken());
        openPlayer(videoList, userInfo, position);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // UserVideosViewHolder reports taps on a cover through this listener.
        adapter.setOnItemClickListener(this);
    }

    void switchBack() {
        getActivity().finish();
    }

    /**
     * Keeps the order, so index i in the result matches adapter position i.
     */
    private ArrayList<LittleMineVideoInfo.VideoListBean> convertVideos(List<VideoModel> videoModelList) {
        ArrayList<LittleMineVideoInfo.VideoListBean> retVideoList = new ArrayList<>();
        for (int i = 0; i < videoModelList.size(); i++) {
            retVideoList.add(VideoModel.convertToAliVideo(videoModelList.get(i)));
        }
        return retVideoList;
    }
}
