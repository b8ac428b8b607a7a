/*
 * Full-screen host activity for lesson playback. start packs a score id, name, content model,
 * optional saved player state and a source tag into the intent. onCreate unpacks them and hands
 * all but the source to a new LessonPlayerFragment, then reports a page-view analytics event
 * carrying the source. The extra keys written in start must match the ones read back in onCreate.
 */
package com.pelnonor.tanchang.ui.lesson.play;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.aliyun.demo.R;
import com.pelnonor.tanchang.ChordPlayer;
import com.pelnonor.tanchang.analytics.SensorsHelper;
import com.pelnonor.tanchang.model.lesson.ScoreContentModel;
import com.pelnonor.tanchang.ui.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class LessonPlayerActivity extends BaseActivity {

    /**
     * state is read back with getParcelableExtra, so it travels as a Parcelable. Passing null
     * makes the fragment call start without a saved position.
     */
    public static void start(Context context,String scoreId, String scoreName, ScoreContentModel scoreContent,
                             ChordPlayer.PlayerState state,String source) {
        Intent starter = new Intent(context, LessonPlayerActivity.class);
        starter.putExtra("score_content", scoreContent);
        starter.putExtra("score_name", scoreName);
        starter.putExtra("score_id", scoreId);
        starter.putExtra("play_status", state);
        starter.putExtra("source", source);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar and keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ScoreContentModel scoreContent = getIntent().getParcelableExtra("score_content");
        String scoreName = getIntent().getStringExtra("score_name");
        String scoreId = getIntent().getStringExtra("score_id");
        String source = getIntent().getStringExtra("source");
        ChordPlayer.PlayerState state = getIntent().getParcelableExtra("play_status");

        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            getFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, LessonPlayerFragment.newInstance(scoreId,scoreName, scoreContent, state))
                    .commit();
        }
        // Runs on every onCreate, including recreation, so a restored activity reports another
        // page view even though no new fragment is added.
        trackPageView(scoreName, scoreId,source);
    }

    /**
     * A JSONException from put is only logged, so a failure drops this one event and never
     * interrupts startup.
     */
    private void trackPageView(String scoreName, String scoreId, String source) {
        try {
            final JSONObject properties = new JSONObject();
            properties.put("souce", source);
            properties.put("song_name", scoreName);
            properties.put("song_id", scoreId);
            properties.put("screen_type", "横屏");
            SensorsHelper.trackWithProperties("tc_tc_view", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
