/*
 * Launches the app through the StartedApp rule and checks the agreement gate. On a first launch
 * the splash shows a UserPrivateDialog and holds the SDKs back, so no push token exists yet.
 * Confirming opens MainActivity, finishes the splash and produces a push token. The test then
 * checks the main screen's three tabs, the pager following tab selection with user-visible hints,
 * and the tab bar turning opaque once the first tab is left. After agreement a later launch shows
 * no new dialog, while an unanswered dialog is shown afresh on the next launch.
 */
package com.pelnonor.tanchang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.pelnonor.tanchang.R;
import com.pelnonor.tanchang.StartedApp;
import com.pelnonor.tanchang.ui.account.AccountPreference;
import com.pelnonor.tanchang.ui.account.MyFragment;
import com.pelnonor.tanchang.ui.common.VideoListFragment;
import com.pelnonor.tanchang.ui.lesson.LessonListFragment;
import com.pelnonor.tanchang.ui.main.MainActivity;
import com.pelnonor.tanchang.ui.main.MainPagerAdapter;
import com.pelnonor.tanchang.ui.widgets.UserPrivateDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public final StartedApp app = new StartedApp();

    @Test
    public void firstLaunchAgreesThenOpensTheMainScreenAndLaterLaunchesSkipTheDialog() throws Exception {
        Activity splash = app.launch();
        Dialog agreement = ShadowDialog.getLatestDialog();
        // ShadowDialog keeps the most recently shown dialog, which here is the one the splash
        // opened.
        assertTrue(agreement instanceof UserPrivateDialog && agreement.isShowing());
        // The SDKs (push registration among them) wait for the agreement.
        assertEquals("", AccountPreference.getPushToken());

        agreement.findViewById(R.id.tv_confirm).performClick();
        MainActivity main = (MainActivity) app.next();
        assertFalse(AccountPreference.getPushToken().isEmpty());
        assertTrue(splash.isFinishing());

        TabLayout tabs = main.findViewById(R.id.tabs);
        ViewPager pager = main.findViewById(R.id.view_pager);
        MainPagerAdapter pages = (MainPagerAdapter) pager.getAdapter();
        assertEquals(3, tabs.getTabCount());
        assertTrue(pages.getItem(0) instanceof VideoListFragment);
        assertTrue(tabs.getTabAt(0).getCustomView().isSelected());
        // Over the first page the tab bar's background is fully transparent (alpha 0). Selecting
        // the lessons tab below brings it to 255, fully opaque.
        assertEquals(0, tabs.getBackground().getAlpha());

        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        Fragment lessons = pages.getItem(1);
        assertTrue(lessons instanceof LessonListFragment && lessons.getUserVisibleHint());
        // The pager gives the visible hint to the selected page and takes it away from the page it
        // left.
        assertFalse(pages.getItem(0).getUserVisibleHint());
        assertEquals(255, tabs.getBackground().getAlpha());
        tabs.getTabAt(2).select();
        assertTrue(pages.getItem(pager.getCurrentItem()) instanceof MyFragment);

        app.launch();
        // Still the first launch's dialog, so the stored agreement stopped this launch from
        // showing a new one, and the launch goes straight on to MainActivity.
        assertSame(agreement, ShadowDialog.getLatestDialog());
        assertTrue(app.next() instanceof MainActivity);
    }

    @Test
    public void anAgreementLeftUnansweredIsAskedAgainOnTheNextLaunch() throws Exception {
        app.launch();
        Dialog agreement = ShadowDialog.getLatestDialog();
        app.launch();
        // Without an answer, each launch opens a fresh dialog, and the push token stays empty
        // because the SDKs are still waiting.
        assertNotSame(agreement, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", AccountPreference.getPushToken());
    }
}
