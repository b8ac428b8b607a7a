/*
 * A paged list of one group of a user's videos, shown three to a row in a grid. Group 1 is treated
 * as the user's own videos and any other group as liked videos. The MyVideosPresenter and adapter
 * fields must be injected before onAttach, which attaches the presenter and later feeds results
 * into showVideos. Login, logout and video-update events on the app event bus trigger a reload. A
 * tap turns the whole loaded list into player items and opens the player at the tapped position.
 */
package com.pelnonor.tanchang.ui.account;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aliyun.apsara.alivclittlevideo.net.data.LittleMineVideoInfo;
import com.aliyun.apsara.alivclittlevideo.net.data.LittleUserInfo;
import com.aliyun.demo.R;
import com.pelnonor.tanchang.event.BusEvent;
import com.pelnonor.tanchang.event.EventBus;
import com.pelnonor.tanchang.event.EventNames;
import com.pelnonor.tanchang.model.account.MessageCountModel;
import com.pelnonor.tanchang.model.account.UserModel;
import com.pelnonor.tanchang.model.video.VideoModel;
import com.pelnonor.tanchang.mvp.d.MyVideosPresenter;
import com.pelnonor.tanchang.mvp.d.MyVideosView;
import com.pelnonor.tanchang.ui.LceRecyclerFragment;
import com.pelnonor.tanchang.ui.account.videos.AlivcLittlePlayerActivity;
import com.pelnonor.tanchang.utils.RapidClickGuard;

import java.util.ArrayList;
import java.util.List;

public class UserVideosFragment extends LceRecyclerFragment implements MyVideosView, UserVideosAdapter.OnItemClickListener {

    /**
     * Read from the "group_id" argument in onCreateView; 1 selects own videos, any other value
     * liked videos.
     */
    private int groupId;
    private String source;

    MyVideosPresenter presenter;

    UserVideosAdapter adapter;

    /**
     * The group id travels in the arguments Bundle so it survives fragment recreation;
     * onCreateView reads it back under the same key.
     */
    public static UserVideosFragment newInstance(int groupId) {
        UserVideosFragment userVideosFragment = new UserVideosFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("group_id", groupId);
        userVideosFragment.setArguments(bundle);
        return userVideosFragment;
    }

    @Override
    protected int getEmptyImageRes() {
        return R.drawable.ic_list_empty;
    }

    @Override
    protected int getEmptyTextRes() {
        // Logged out always shows the login text; logged in picks the text by group, so group 2
        // gets the liked-videos text.
        if (AccountPreference.isUserLogin()) {
            return groupId == 1 ? R.string.empty_text_videos_own : R.string.empty_text_videos_like;
        }else return R.string.empty_text_videos_disable_login;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getActivity(), 3);
    }

    @Override
    protected void setupViews() {

    }

    @Override
    protected void loadMore() {
        presenter.loadMoreVideos();
    }

    @Override
    public void showMessageCount(MessageCountModel messageCountModel) {

    }

    @Override
    protected void refreshData() {
        // Shows the loading state first; the presenter then reports results through showVideos,
        // with the group id sent as a string.
        contentView.showLoading();
        presenter.reloadVideos(String.valueOf(groupId), true);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return adapter;
    }

    @Override
    public void showVideos(List<VideoModel> data) {
        // During a refresh the old items are dropped before adding; otherwise the page is
        // appended, as for loadMore.
        if (isRefreshing) adapter.clearItems();
        adapter.addItems(data);
    }

    @Override
    public void showUser(UserModel userModel) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // presenter must already be injected here, or this call throws a NullPointerException.
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needs the arguments from newInstance; a fragment built another way has no arguments, and
        // this line then throws.
        groupId = getArguments().getInt("group_id");
        source = groupId == 1 ? "from_my_videos" : "from_my_like";
        // The registration is removed in onDestroy.
        EventBus.getInstance().register(this, BusEvent.class, videoEventListener);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter.detachView();
    }

    @Override
    public void onItemClick(int position) {
        // The whole loaded list is converted on every tap. The user info comes from the first
        // video, and it stays null when the list is empty.
        ArrayList<LittleMineVideoInfo.VideoListBean> videoListBeans = convertToAliVideos(adapter.getData());
        LittleUserInfo userInfo = null;
        if (!videoListBeans.isEmpty())
            userInfo = new LittleUserInfo(String.valueOf(videoListBeans.get(0).userId),
                    videoListBeans.get(0).userName, videoListBeans.get(0).avatar, AccountPreference.getToken());
        openPlayer(videoListBeans, userInfo, position);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment becomes the click listener only once its view exists.
        adapter.setOnItemClickListener(this);
    }

    // Reloads the list when logged in, otherwise shows the empty state
    private void reloadVideos() {
        // Guards event callbacks that arrive before the presenter is injected.
        if (presenter == null) return;
        if (AccountPreference.isUserLogin()) {
            isRefreshing = true;
            refreshData();
        } else {
            showEmpty();
        }
    }

    private io.reactivex.functions.Consumer<BusEvent> videoEventListener = event -> {
        // Any other event is ignored.
        if (event.getExtras().equals(EventNames.LOGIN_EVENT) || event.getExtras().equals(EventNames.LOGOUT_EVENT) || event.getExtras().equals(EventNames.UPDATE_VIDEOS_EVENT))
            reloadVideos();
    };


    private ArrayList<LittleMineVideoInfo.VideoListBean> convertToAliVideos(List<VideoModel> list) {
        ArrayList<LittleMineVideoInfo.VideoListBean> beanList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            beanList.add(VideoModel.convertToAliVideo(list.get(i)));
        }
        return beanList;
    }

    private void openPlayer(ArrayList<LittleMineVideoInfo.VideoListBean> list, LittleUserInfo userInfo, int position) {
        // Taps too close together are dropped, so the player is not opened twice.
        if (RapidClickGuard.isRapidClick()) return;
        AlivcLittlePlayerActivity.start(getActivity(), list, userInfo, position, source);
    }
}
