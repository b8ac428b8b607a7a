package com.aliyun.demo.recorder.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

import com.aliyun.apsara.alivclittlevideo.constants.LittleVideoParamConfig;
import com.aliyun.demo.recorder.LyricsPlayer;
import com.aliyun.demo.recorder.bean.AlivcRecordInputParam;
import com.aliyun.demo.recorder.view.LyricsView;
import com.aliyun.svideo.base.AliyunSvideoActionConfig;

/**
 * Stand-in for the short-video recorder screen (a camera and a renderer, not served): it scrolls
 * the song's lyrics and chords at the song's tempo, as the recorder shows them while filming, and
 * films nothing. Its one button is the recorder's finish step: it opens the publish activity that
 * the app registered, with the project's path and the song.
 */
public class AlivcSvideoRecordActivity extends Activity {

    private LyricsPlayer lyricsPlayer;

    public static void startRecord(Context context, AlivcRecordInputParam param, String scoreId,
                                   String scoreName, String lyrics, int bpm) {
        // The param is never put on the intent, so its resolution, ratio, duration, quality, GOP
        // and codec settings reach nothing here, whereas the SDK's recorder hands them on to set
        // up capture and encoding.
        Intent intent = new Intent(context, AlivcSvideoRecordActivity.class);
        intent.putExtra("score_id", scoreId);
        intent.putExtra("score_name", scoreName);
        intent.putExtra("lyrics", lyrics);
        intent.putExtra("bpm", bpm);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("score_name"));
        LyricsView lyricsView = new LyricsView(this);
        Button finish = new Button(this);
        finish.setText("Finish");
        finish.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClassName(this, AliyunSvideoActionConfig.getInstance().getPublishActivity());
            intent.putExtra("project_json_path", LittleVideoParamConfig.DIR_COMPOSE + "/project.json");
            intent.putExtra("key_param_score_id", getIntent().getStringExtra("score_id"));
            intent.putExtra("key_param_score_name", getIntent().getStringExtra("score_name"));
            startActivity(intent);
            finish();
        });
        FrameLayout layout = new FrameLayout(this);
        layout.addView(lyricsView);
        layout.addView(finish, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(layout);
        lyricsPlayer = new LyricsPlayer();
        lyricsView.setLyricsPlayer(lyricsPlayer);
        lyricsView.setData(getIntent().getStringExtra("lyrics"), getIntent().getIntExtra("bpm", 90), 0);
        lyricsPlayer.setListener(new LyricsPlayer.OnPlayingListener() {
            @Override
            public void onPlaying(long tick) {
                lyricsView.onPlaying(tick);
            }

            @Override
            public void onHitPitches(int[] pitches) {
            }

            @Override
            public void onPlayChords(String chordName) {
            }

            @Override
            public void onPlayWaitingPitches(int[] pitches) {
            }

            @Override
            public void onPlayEnd() {
            }
        });
        lyricsPlayer.play();
    }

    @Override
    protected void onDestroy() {
        lyricsPlayer.close();
        super.onDestroy();
    }
}
