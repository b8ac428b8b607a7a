/*
 * Main screen with three tabs backed by a pager. onCreate injects dependencies, starts an upgrade
 * check, reports a logged-in user to analytics, then builds the adapter and the tab strip. The tab
 * bar's background is transparent on the first tab and opaque on the others. New intents go to the
 * first page and activity results to the third, both found by the tag the pager gives its
 * fragments. The upgrade check is disposed on every stop.
 */
package com.pelnonor.tanchang.ui.main;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;

import com.aliyun.svideo.common.utils.ScreenUtils;
import com.pelnonor.tanchang.R;
import com.pelnonor.tanchang.UpgradeChecker;
import com.pelnonor.tanchang.analytics.SensorsHelper;
import com.pelnonor.tanchang.api.VersionApi;
import com.pelnonor.tanchang.model.account.UserModel;
import com.pelnonor.tanchang.ui.BaseActivity;
import com.pelnonor.tanchang.ui.account.AccountPreference;
import com.pelnonor.tanchang.ui.common.VideoListFragment;
import com.pelnonor.tanchang.ui.widgets.NonSwipeableViewPager;

import dagger.android.AndroidInjection;

public class MainActivity extends BaseActivity {

    private MainPagerAdapter pagerAdapter;

    /**
     * Filled by AndroidInjection.inject in onCreate.
     */
    VersionApi api;

    /**
     * Set by MainActivity_ViewBinding.
     */
    NonSwipeableViewPager viewPager;
    TabLayout   tabLayout;

    private void setupTabs() {
        // Adds one custom view per tab, built from the adapter position, so titles and icons
        // follow MainPagerAdapter's arrays.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(MainPagerAdapter.createTabView(this, i));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    tabLayout.getBackground().setAlpha(0);
                } else {
                    tabLayout.getBackground().setAlpha(255);
                }
            }

            @Override public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The listener fires only on later selections, so the first tab's selected state and
        // transparent background are set here directly.
        tabLayout.getTabAt(0).getCustomView().setSelected(true);
        tabLayout.getBackground().setAlpha(0);
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills api, so it has to happen before the upgrade check uses it.
        AndroidInjection.inject(this);
        UpgradeChecker.checkUpgrade(this, api);

        if (AccountPreference.isUserLogin()) {
            UserModel user = AccountPreference.getUser();
            SensorsHelper.loginAndSetProfile(String.valueOf(user.uid),
                    user.mobile,
                    user.nickname);
        }

        pagerAdapter = new MainPagerAdapter(getFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 3 keeps every page alive once created, so pageAt can find
        // each one by tag.
        viewPager.setOffscreenPageLimit(3);

        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager rebuilds the tabs from the adapter, so the custom views are attached
        // only after it.
        setupTabs();
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The page the pager shows, which after a recreation is the restored fragment, not getItem(0).
        VideoListFragment videoListFragment =
                (VideoListFragment) pageAt(0);
        videoListFragment.readPublishIntent(intent);
    }

    /**
     * Every result is forwarded to page 2, whatever its request code.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The My tab starts login and messages for a result on this activity.
        pageAt(2).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The pager's page at this position as the fragment manager holds it, under the pager adapter's
     * tag; restored fragments included.
     */
    private Fragment pageAt(int position) {
        // The tag has the form "android:switcher:" + pager id + ":" + position. This is the tag
        // FragmentPagerAdapter gives a page when getItemId is not overridden, as here.
        return getFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + position);
    }

    @Override protected void onStop() {
        super.onStop();
        UpgradeChecker.disposeUpgradeCheck();
    }

    /**
     * The navigation-bar flag is stored again on every focus change.
     */
    @Override public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AccountPreference.updateNavigation(ScreenUtils.isNavigationBarExist(this));
    }

    /**
     * NEW_TASK allows starting from a non-activity context. CLEAR_TOP finishes activities above an
     * existing MainActivity in the task; whether that instance then gets onNewIntent or is
     * recreated depends on its launch mode.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
