/*
 * Shows the current account's profile page: name, avatar, unread-message badge, a tabbed pager of
 * the user's videos, and buttons for login, settings, messages and a store link. Profile data
 * comes from AccountPreference for instant display and from MyVideosPresenter, which answers
 * through showUser and showMessageCount. Login and logout arrive as bus events; the listener is
 * registered in onViewCreated and unregistered in onDestroy. Becoming visible redraws the profile
 * and posts an update-videos event.
 */
package com.pelnonor.tanchang.ui.account;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnonor.tanchang.R;
import com.pelnonor.tanchang.analytics.SensorsHelper;
import com.pelnonor.tanchang.event.BusEvent;
import com.pelnonor.tanchang.event.EventBus;
import com.pelnonor.tanchang.event.EventNames;
import com.pelnonor.tanchang.imageloader.ImageLoader;
import com.pelnonor.tanchang.model.account.MessageCountModel;
import com.pelnonor.tanchang.model.account.UserModel;
import com.pelnonor.tanchang.model.video.VideoModel;
import com.pelnonor.tanchang.mvp.d.MyVideosPresenter;
import com.pelnonor.tanchang.mvp.d.MyVideosView;
import com.pelnonor.tanchang.ui.BaseMvpFragment;
import com.pelnonor.tanchang.ui.account.message.MessageActivity;
import com.pelnonor.tanchang.ui.account.setting.SettingsActivity;
import com.pelnonor.tanchang.ui.login.LoginActivity;
import com.pelnonor.tanchang.ui.widgets.NonSwipeableViewPager;
import com.pelnonor.tanchang.utils.AppUtils;
import com.pelnonor.tanchang.utils.IntentUtils;
import com.pelnonor.tanchang.utils.RapidClickGuard;

import io.reactivex.functions.Consumer;

import java.util.List;

public class MyFragment extends BaseMvpFragment implements MyVideosView {
    TabLayout tabLayout;

    NonSwipeableViewPager viewPager;

    /**
     * Assigned through MyFragment_MembersInjector.injectPresenter; it must be set before onAttach,
     * which attaches this fragment to it as the view.
     */
    MyVideosPresenter presenter;

    ImageView ivCount;

    ImageView ivAvatar;

    TextView tvName;

    LinearLayout llLoginStatus;

    ImageView ivStore;

    private UserVideosPagerAdapter pagerAdapter;

    // Reacts to login and logout events posted on the bus
    private Consumer<BusEvent> eventListener = event -> {
        // On login the data is fetched through the presenter rather than read from preferences;
        // the results come back through showUser and showMessageCount.
        if (event.getExtras().equals(EventNames.LOGIN_EVENT)) {
            presenter.loadUserInfo();
            presenter.loadMessageCount();
        }

        if (event.getExtras().equals(EventNames.LOGOUT_EVENT)) {
            // Preferences are cleared before refreshUserInfo runs, so it finds no token and
            // switches to the logged-out layout with an empty name.
            AccountPreference.clear();
            refreshUserInfo();
        }
    };

    /**
     * Redraws only from stored preferences. The badge is hidden when logged out but left unchanged
     * when logged in, because its state comes from showMessageCount.
     */
    private void refreshUserInfo() {
        if (AccountPreference.isUserLogin()) {
            tvName.setVisibility(View.VISIBLE);
            llLoginStatus.setVisibility(View.GONE);
        } else {
            tvName.setVisibility(View.GONE);
            llLoginStatus.setVisibility(View.VISIBLE);
            ivCount.setVisibility(View.INVISIBLE);
        }
        tvName.setText(AccountPreference.getUserName());
        ImageLoader.loadPlaceholder(getActivity(), AccountPreference.getUser().avatar, ivAvatar);
    }

    private void setupTabs() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Each tab's view is built from its index, so tab order must match the pages of
            // UserVideosPagerAdapter.
            tabLayout.getTabAt(i).setCustomView(UserVideosPagerAdapter.createTabView(getActivity(), i));
        }
        // Marks the first custom view as selected so it starts out highlighted; this needs at
        // least one tab.
        tabLayout.getTabAt(0).getCustomView().setSelected(true);
    }

    public static Fragment newInstance() {
        return new MyFragment();
    }

    @Override
    public void showMessageCount(MessageCountModel messageCountModel) {
        // Any non-zero count shows the badge; the number itself is not displayed.
        if (messageCountModel.getCount() == 0) {
            ivCount.setVisibility(View.INVISIBLE);
        } else {
            ivCount.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showUser(UserModel user) {
        ImageLoader.loadPlaceholder(getActivity(), user.avatar, ivAvatar);
        tvName.setText(user.nickname);
        llLoginStatus.setVisibility(View.GONE);
        tvName.setVisibility(View.VISIBLE);
    }

    @Override
    public void showVideos(List<VideoModel> videoModel) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1002 is the request code this fragment passes to LoginActivity.start, so a successful
        // login redraws the profile from preferences.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            refreshUserInfo();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        presenter.attachView(this);
    }

    /**
     * The store branch has no RapidClickGuard check; all four views already go through the
     * binding's debouncing listener.
     */
    void onClick(View view) {
        switch (view.getId()) {
        // The case ids must match the ids wired in MyFragment_ViewBinding.
        case R.id.tv_login:
            if (RapidClickGuard.isRapidClick()) {
                return;
            }
            // A tap on login by a user who is already logged in does nothing.
            if (!AccountPreference.isUserLogin()) {
                LoginActivity.start(getActivity(), 1002);
            }
            break;
        case R.id.tv_settings:
            if (RapidClickGuard.isRapidClick()) {
                return;
            }
            // Without a token, the settings tap opens login with request code 1002 instead; the
            // analytics event is tracked in both cases.
            if (AccountPreference.isUserLogin()) {
                SettingsActivity.start(getActivity());
            } else {
                LoginActivity.start(getActivity(), 1002);
            }
            SensorsHelper.track("tc_my_shezhi");
            break;
        case R.id.ll_my_message:
            if (RapidClickGuard.isRapidClick()) {
                return;
            }
            if (AccountPreference.isUserLogin()) {
                MessageActivity.start(getActivity(), 1003);
                // The badge is hidden as the message screen opens; it reappears only after a later
                // loadMessageCount reports a non-zero count.
                ivCount.setVisibility(View.INVISIBLE);
            } else {
                LoginActivity.start(getActivity(), 1002);
            }
            SensorsHelper.track("tc_my_xiaoxi");
            break;

        case R.id.iv_store:
            openTaobao("taobao://h5.m.taobao.com/awp/core/detail.htm?id=598310039163",
                    "tmall://tmallclient/?{\"action\":\"item:id=598310039163\"}",
                    "https://detail.m.tmall.com/item.htm?id=598310039163");
            SensorsHelper.track("tc_my_taobao");
            break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter.detachView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the name and avatar on every resume, picking up changes saved to
        // AccountPreference while another screen was in front.
        tvName.setText(AccountPreference.getUserName());
        ImageLoader.loadPlaceholder(getActivity(), AccountPreference.getUser().avatar, ivAvatar);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        pagerAdapter = new UserVideosPagerAdapter(getFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        setupTabs();
        // The push-token upload is requested on each view creation, before any login check.
        presenter.uploadPushToken();
        EventBus.getInstance().register(this, BusEvent.class, eventListener);
        // The store button stays hidden while the review flag is set, which is the flag's default.
        if (AccountPreference.isReview()) {
            ivStore.setVisibility(View.GONE);
        } else {
            ivStore.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before onViewCreated, which is why the logged-out branch checks each view
        // for null.
        if (isVisibleToUser) {
            if (AccountPreference.isUserLogin()) {
                if (null == presenter) {
                    return;
                }
                refreshUserInfo();
                presenter.loadMessageCount();
            } else {
                if(null != llLoginStatus){
                    llLoginStatus.setVisibility(View.VISIBLE);
                }
                if(null != tvName){
                    tvName.setVisibility(View.GONE);
                }
                if(null != ivAvatar){
                    ImageLoader.loadPlaceholder(getActivity(), AccountPreference.getUser().avatar, ivAvatar);
                }
            }
            // Posted on every switch to visible, whether logged in or not, so subscribers to
            // UPDATE_VIDEOS_EVENT can reload.
            EventBus.getInstance().post(new BusEvent(EventNames.UPDATE_VIDEOS_EVENT));
        }
    }

    /**
     * Tries the first app package, then the second, and falls back to opening the web URL when
     * neither is installed; each URL is in the scheme of its own app.
     */
    private void openTaobao(String taobaoUrl, String tmallUrl, String webUrl) {
        if (AppUtils.isAppInstalled(getActivity(), "com.taobao.taobao")) {
            IntentUtils.openUrl(getActivity(), taobaoUrl);
        } else if (AppUtils.isAppInstalled(getActivity(), "com.tmall.wireless")) {
            IntentUtils.openUrl(getActivity(), tmallUrl);
        } else {
            IntentUtils.openWebUrl(getActivity(), webUrl);
        }
    }
}
