/*
 * Runs the app from launch on a 360×640 dp xhdpi screen, which is 720×1280 px, with native
 * graphics so real pixels are drawn. It shows the agreement dialog the splash screen opens,
 * confirms it and opens MainActivity. It then selects each tab after a pause for loading and
 * records one screen per step. show() renders the activity, with any dialog dimmed and centred
 * over it, to a numbered PNG and prints the visible texts. collect() gathers those texts
 * depth-first.
 */
package com.pelnonor.tanchang;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnonor.tanchang.ui.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README, "Start"): the stub server, then the app launched as Android launches
 * it, through the agreement dialog to the main screen and its three tabs. Each screen is drawn
 * to target/screens/ and what it shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {
    @Rule
    public final StartedApp app = new StartedApp();

    /**
     * Numbers the PNGs in the order they are taken, so the files sort as 01-agreement, 02-main-…,
     * 03-main-… and so on.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        System.out.println("Stub server: " + app.server.baseUrl());
        Activity splash = app.launch();
        // The agreement dialog that the splash screen showed while it was being set up.
        Dialog agreement = ShadowDialog.getLatestDialog();
        show("agreement", splash, agreement);

        agreement.findViewById(R.id.tv_confirm).performClick();
        // Waits for the activity that the confirm click started and opens it. The cast fails if
        // that activity is not MainActivity.
        MainActivity main = (MainActivity) app.next();
        TabLayout tabs = main.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).select();
            // Gives each page time to load from the stub server.
            long until = System.currentTimeMillis() + 1500;
            // await idles the main looper every 5 ms throughout the wait, so the stub server's
            // responses are delivered while the clock runs.
            StartedApp.await(() -> System.currentTimeMillis() > until);
            TextView title = tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_tab);
            // The file name uses the tab's own title text. Any dialog still showing is drawn over
            // the page.
            show("main-" + title.getText(), main, ShadowDialog.getLatestDialog());
        }
        // Asserted after the loop, so screens are still written when the count is wrong.
        assertEquals(3, tabs.getTabCount());
    }

    /** Draws the activity, and the dialog over it, to a PNG and prints the texts they show. */
    private void show(String name, Activity activity, Dialog dialog) throws Exception {
        View screen = activity.getWindow().getDecorView();
        // The decor view must already be laid out; Bitmap.createBitmap throws for a width or
        // height of 0.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        List<String> texts = new ArrayList<>();
        collect(screen, texts);
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            // Dims the whole screen with black at alpha 128, about half transparent, before
            // drawing the dialog.
            canvas.drawColor(Color.argb(128, 0, 0, 0));
            // Centres the dialog. For example, a 600 px-wide window on the 720 px screen is
            // shifted right by (720 − 600) / 2 = 60 px.
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            // Marks where the activity's texts end and the dialog's begin in the printed list.
            texts.add("dialog:");
            collect(window, texts);
        }
        File file = new File("target/screens", String.format("%02d-%s.png", ++screens, name));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(file + ": " + activity.getClass().getSimpleName() + " " + texts);
    }

    private static void collect(View view, List<String> texts) {
        // Leaves out what is hidden or off the screen, such as the pager's other pages.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Replaces newlines with spaces, so each screen prints on one line.
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
