/*
 * Hosts LessonGameFragment for one score. start packs the score content, name, id, analytics
 * source and an optional player state into the intent. onCreate reads them back, hands all but the
 * source to the fragment, and reports a page view with the name, id and source. A missing player
 * state arrives as null, which the fragment treats as a fresh start.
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

public class LessonGameActivity extends BaseActivity {
    public static void start(
        Context context,
        String scoreId,
        String scoreName,
        ScoreContentModel scoreContent, ChordPlayer.PlayerState playerState,
        String source) {
        Intent starter = new Intent(context, LessonGameActivity.class);
        starter.putExtra("score_content", scoreContent);
        starter.putExtra("score_name", scoreName);
        starter.putExtra("score_id", scoreId);
        starter.putExtra("source", source);
        // Left out when null, so getParcelableExtra returns null in onCreate.
        if (playerState != null) {
            starter.putExtra("play_status", playerState);
        }
        context.startActivity(starter);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 防止游戏时屏幕休眠
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ScoreContentModel scoreModel = getIntent().getParcelableExtra("score_content");
        String name = getIntent().getStringExtra("score_name");
        String id = getIntent().getStringExtra("score_id");
        String source = getIntent().getStringExtra("source");
        ChordPlayer.PlayerState playerState = getIntent().getParcelableExtra("play_status");
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            // The fragment goes into R.id.container from com.aliyun.demo.R, which the inflated
            // activity_lesson_game layout must contain.
            getFragmentManager().beginTransaction()
                .add(R.id.container, LessonGameFragment.newInstance(id, name, scoreModel, playerState))
                .commit();
        }
        // Runs on every onCreate, so a recreated activity reports its page view again.
        reportPageView(name, id, source);
    }

    @Override protected int getLayoutId() {
        return com.pelnonor.tanchang.R.layout.activity_lesson_game;
    }

    /**
     * A JSONException is only printed, and the event is then not sent.
     */
    private void reportPageView(String scoreName, String scoreId, String source) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("souce", source);
            obj.put("song_name", scoreName);
            obj.put("song_id", scoreId);
            obj.put("screen_type", "竖屏");
            SensorsHelper.trackWithProperties("tc_tc_view", obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
