/*
 * Clicks the lesson settings buttons and records each listener callback as a string, in order. The
 * calls then show that play toggles to pause, that the example button reports it is shown, and
 * that transposition stops six steps above the starting key.
 */
package com.pelnonor.tanchang.ui.widgets;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.pelnonor.tanchang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LessonSettingsViewTest {
    private final List<String> calls = new ArrayList<>();

    private LessonSettingsView.OnSettingClickListener listener = new LessonSettingsView.OnSettingClickListener() {
        @Override public void onSettingsOpened() { calls.add("opened"); }
        @Override public void onClickPlay() { calls.add("play"); }
        @Override public void onPlayPaused() { calls.add("pause"); }
        @Override public void onRestart() { calls.add("restart"); }
        @Override public void onExampleShown() { calls.add("example"); }
        @Override public void onExampleHidden() { calls.add("no example"); }
        // Records the key each step reports, so the list shows where raising the key stops.
        @Override public void onTranspositionChanged(int dstKey) { calls.add("key " + dstKey); }
        @Override public void onScreenToggled() { calls.add("screen"); }
    };

    private void click(LessonSettingsView view, int id) {
        view.findViewById(id).performClick();
        // Idles the main looper so click handlers that post their work have called the listener
        // before the next click.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void buttonsToggleAndTranspositionStopsAtSixSteps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LessonSettingsView view = new LessonSettingsView(activity);
        activity.setContentView(view);
        view.setOnSettingClickListener(listener);
        // Starting at key 2 puts the upper limit at key 8.
        view.setKey(2);

        click(view, R.id.iv_lesson_play);
        click(view, R.id.iv_lesson_play);
        click(view, R.id.iv_lesson_example);
        // Seven raises give only six callbacks, keys 3 to 8; the seventh is ignored at the limit,
        // and the one lower step then reports key 7.
        for (int i = 0; i < 7; i++) {
            click(view, R.id.iv_transposition_add);
        }
        click(view, R.id.iv_transposition_minus);

        assertEquals("[play, pause, example, key 3, key 4, key 5, key 6, key 7, key 8, key 7]", calls.toString());
        // The labels show key 7, the key after the last step.
        assertEquals("5", ((TextView) view.findViewById(R.id.tv_transposition_nums)).getText().toString());
        assertEquals("G", ((TextView) view.findViewById(R.id.tv_transposition)).getText().toString());
    }
}
