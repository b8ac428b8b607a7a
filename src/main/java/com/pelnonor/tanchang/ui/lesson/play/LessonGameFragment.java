/*
 * Runs the chord-practice screen for one score. A ChordPlayer created in onViewCreated drives the
 * screen through its listener: it lights and clears keys on the virtual keyboard, scrolls the
 * lyrics and updates the three chord animation views. Presses from the virtual and chord keyboards
 * flow back into the player as hits and note-offs. The settings view toggles wait mode, example
 * output, transposition and restart, or hands the current player state to LessonPlayerActivity. A
 * bus listener keeps the piano connection label current, the player lives from onViewCreated to
 * onDestroyView, and the keyboard listener is attached only between onResume and onPause.
 */
package com.pelnonor.tanchang.ui.lesson.play;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.aliyun.apsara.alivclittlevideo.constants.LittleVideoParamConfig;
import com.aliyun.demo.recorder.activity.AlivcSvideoRecordActivity;
import com.aliyun.demo.recorder.bean.AlivcRecordInputParam;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelnonor.tanchang.ChordPlayer;
import com.pelnonor.tanchang.MidiConnectionManager;
import com.pelnonor.tanchang.R;
import com.pelnonor.tanchang.analytics.SensorsHelper;
import com.pelnonor.tanchang.event.BusEvent;
import com.pelnonor.tanchang.event.EventBus;
import com.pelnonor.tanchang.event.EventNames;
import com.pelnonor.tanchang.model.lesson.ScoreContentModel;
import com.pelnonor.tanchang.ui.BaseFragment;
import com.pelnonor.tanchang.ui.Dimens;
import com.pelnonor.tanchang.ui.account.AccountPreference;
import com.pelnonor.tanchang.ui.login.LoginActivity;
import com.pelnonor.tanchang.ui.widgets.LessonSettingsView;
import com.pelnonor.tanchang.ui.widgets.LyricsView;
import com.pelnonor.tanchang.ui.widgets.chordanimview.ChordBottomAnimView;
import com.pelnonor.tanchang.ui.widgets.chordanimview.ChordLineAnimView;
import com.pelnonor.tanchang.ui.widgets.chordanimview.ChordRectAnimView;
import com.pelnonor.tanchang.ui.widgets.chordkeyboard.ChordKeyboard;
import com.pelnonor.tanchang.ui.widgets.virtualkeyboard.VirtualKeyboard;
import com.pelnonor.tanchang.utils.RapidClickGuard;

import io.reactivex.functions.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

public class LessonGameFragment extends BaseFragment implements
        VirtualKeyboard.OnPitchStateListener,
        LessonSettingsView.OnSettingClickListener,
        CompoundButton.OnCheckedChangeListener,
        ChordKeyboard.OnNoteListener{

    /**
     * The player state is optional; when it is absent the fragment starts the score from the
     * beginning at the score's own transposition.
     */
    public static LessonGameFragment newInstance(String scoreId, String scoreName, ScoreContentModel scoreModel,
                                                 ChordPlayer.PlayerState playerState) {
        LessonGameFragment gameFragment = new LessonGameFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("score_content", scoreModel);
        bundle.putString("score_name", scoreName);
        bundle.putString("score_id", scoreId);
        if (playerState != null) {
            bundle.putParcelable("play_status", playerState);
        }
        gameFragment.setArguments(bundle);
        return gameFragment;
    }

    LessonSettingsView settingsView;
    VirtualKeyboard virtualKeyboard;
    LyricsView mLyricsView;
    ChordLineAnimView lineAnimView;
    ChordBottomAnimView bottomAnimView;
    TextView tvScoreName;
    TextView tvConnect;
    ChordRectAnimView rectAnimView;
    ChordKeyboard chordKeyboard;

    private ScoreContentModel scoreContent;
    private String scoreName;
    private String scoreId;
    /**
     * Set only when switching to the player screen; onDestroyView then passes false to resetMidi.
     */
    private boolean navigatingToScreen;
    private ChordPlayer player;

    /**
     * One offset goes to the player and both keyboards so the pitches played, expected and lit
     * stay aligned; the connection listener calls this again with the player's current value after
     * a piano connects.
     */
    @Override public void onTranspositionChanged(int offset) {
        player.setTranspose(offset);
        virtualKeyboard.setPitchOffset(offset);
        chordKeyboard.setPitchOffset(offset);
    }

    @Override public void onNoteReleased(int pitch) {
        player.onNoteOff(pitch);
    }

    /**
     * A key pressed on the virtual keyboard or the connected piano counts as a hit for the
     * player and clears the lit key on the virtual keyboard.
     */
    @Override
    public void onNoteOn(int pitch) {
        player.onNoteHit(pitch);
        virtualKeyboard.turnOffKey(pitch);
    }

    /**
     * Unlike onNoteOn, a hit from here leaves the virtual keyboard's lights unchanged.
     */
    @Override public void onNotePressed(int pitch) {
        player.onNoteHit(pitch);
    }

    @Override public void onNoteOff(int pitch) {
        player.onNoteOff(pitch);
    }

    /**
     * The example toggle switches the player's MIDI output on and off.
     */
    @Override public void onExampleShown() {
        player.setMidiOutput(true);
    }

    @Override public void onExampleHidden() {
        player.setMidiOutput(false);
    }

    @Override public void onScreenToggled() {
        // The flag is set before finishing because finishing leads to onDestroyView, and the state
        // is taken first so it can be handed to LessonPlayerActivity.
        navigatingToScreen = true;
        ChordPlayer.PlayerState playerState = player.getState();
        LessonPlayerActivity.start(getActivity(), scoreId, scoreName, scoreContent, playerState, "");
        getActivity().finish();
        reportClick("tc_tc_screen");
    }

    @Override public void onSettingsOpened() {
        reportClick("tc_tc_shezhi");
    }

    /**
     * Play clears wait mode and pause sets it; neither calls start or pause on the player.
     */
    @Override public void onClickPlay() {
        player.setWaitMode(false);
        reportClick("tc_tc_kaishi");
    }

    @Override public void onPlayPaused() {
        player.setWaitMode(true);
    }

    @Override public void onRestart() {
        // Keys are released between reset and start so no light survives from the previous run.
        player.reset();
        virtualKeyboard.releaseAllKeys();
        player.start();
        reportClick("tc_tc_replay");
    }

    @SensorsDataInstrumented
    @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the chord keyboard and hides the virtual one, unchecked the reverse, so
        // exactly one is visible.
        virtualKeyboard.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        chordKeyboard.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    void clickBack() {
        getActivity().finish();
    }

    void jumpToRecorder() {
        // Logged-in users go to the recorder with a 15 to 60 second limit (15000 and 60000 ms)
        // plus this score's lyrics and bpm; others go to login with request code 1002. The click
        // is reported in both cases but not for a rapid repeat.
        if (RapidClickGuard.isRapidClick()) return;
        if (AccountPreference.isUserLogin()) {
            AlivcRecordInputParam param = new AlivcRecordInputParam.Builder()
                    .setResolutionMode(3)
                    .setRatioMode(2)
                    .setMaxDuration(60000)
                    .setMinDuration(15000)
                    .setVideoQuality(LittleVideoParamConfig.Recorder.VIDEO_QUALITY)
                    .setGop(5)
                    .setVideoCodec(LittleVideoParamConfig.Recorder.VIDEO_CODEC)
                    .build();
            AlivcSvideoRecordActivity.startRecord(getActivity(), param, scoreId, scoreName, scoreContent.lyrics, scoreContent.bpm);
        } else {
            LoginActivity.start(getActivity(), 1002);
        }
        reportClick("tc_tc_paishe");
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_lesson_game;
    }

    /**
     * The two checks are separate, so each event is compared against both names; player can still
     * be null here because the listener is registered before onViewCreated creates it.
     */
    private Consumer<BusEvent> connectionListener = new Consumer<BusEvent>() {
        @Override public void accept(BusEvent event) {
            if (event.getExtras().equals(EventNames.PIANO_CONNECTED_EVENT)) {
                updateConnectionState(true);
                if (player != null) {
                    onTranspositionChanged(player.getTranspose());
                }
            }
            if (event.getExtras().equals(EventNames.PIANO_DISCONNECTED_EVENT)) {
                updateConnectionState(false);
            }
        }
    };

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EventBus.getInstance().register(this, BusEvent.class, connectionListener);
        // Sets the label from the current connection state so it is correct before any event
        // arrives.
        updateConnectionState(MidiConnectionManager.isConnected());

        int initialTranspose;
        scoreContent = getArguments().getParcelable("score_content");
        scoreName = getArguments().getString("score_name", "");
        scoreId = getArguments().getString("score_id", "");
        ChordPlayer.PlayerState playerState = getArguments().getParcelable("play_status");
        // A saved state wins: for example a saved transpose of 5 on a score with transposition 2
        // starts the keyboards at 5.
        if (playerState != null) {
            initialTranspose = playerState.transpose;
        } else {
            initialTranspose = scoreContent.transposition;
        }

        tvScoreName.setText(scoreName);
        chordKeyboard.setVisibility(View.VISIBLE);
        virtualKeyboard.setLightsEnabled(true);
        chordKeyboard.setup(scoreContent.lyrics, initialTranspose, this );
        virtualKeyboard.setKeyRange(Dimens.LOWEST_KEY_B1, initialTranspose);
        settingsView.setOnSettingClickListener(this);
        settingsView.setLessonScreen(false);
        // setKey always gets the score's own key; with a saved state, setTransposition then gets
        // the shift relative to it and the absolute value, 3 and 5 in the example above.
        settingsView.setKey(scoreContent.transposition);

        if (playerState != null) {
            settingsView.setPlayButton(!playerState.waitMode);
            settingsView.setExampleButton(playerState.midiOutput);
            settingsView.setTransposition(playerState.transpose - scoreContent.transposition, playerState.transpose);
        }
        player = new ChordPlayer();
        // The score's transposition is set first, and restoreState runs after it with the saved
        // state, or with null on a fresh start.
        player.setTranspose(scoreContent.transposition);
        player.restoreState(playerState);
        player.setListener(new ChordPlayer.PlayerListener() {
            @Override public void onProgress(long elapsedMs) {
                mLyricsView.scrollToTime(elapsedMs);
            }

            // Note and chord callbacks post to the UI thread before touching views.
            @Override public void onNoteOn(int pitch) {
                getActivity().runOnUiThread(() -> virtualKeyboard.turnOnKey(pitch));
            }

            @Override public void onNoteOff(int pitch) {
                getActivity().runOnUiThread(() -> virtualKeyboard.turnOffKey(pitch));
            }

            // A chord lights all its pitches at once; onChordHit clears the same array when the
            // chord is hit.
            @Override public void onChordStart(int[] pitches) {
                getActivity().runOnUiThread(() -> {
                    for (int i = 0; i < pitches.length; i++) {
                        virtualKeyboard.turnOnKey(pitches[i]);
                    }
                });
            }

            // restart playback from the beginning once the score ends
            @Override public void onFinished() {
                player.start();
            }

            @Override public void onChordHit(int[] pitches) {
                getActivity().runOnUiThread(() -> {
                    for (int i = 0; i < pitches.length; i++) {
                        virtualKeyboard.turnOffKey(pitches[i]);
                    }
                });
            }

            @Override public void onChordShown(String chordName) {
                getActivity().runOnUiThread(() -> showLyricLine(chordName));
            }
        });

        mLyricsView.setLyricsPlayer(player);
        mLyricsView.setLyrics(scoreContent.lyrics, scoreContent.bpm);
        // A saved state resumes at its elapsed time with the lyrics scrolled to match; otherwise
        // play starts from zero.
        if (playerState != null) {
            player.startAt(playerState.elapsedMs);
            mLyricsView.scrollToTime(playerState.elapsedMs);
        } else {
            player.start();
        }
    }

    @Override public void onDestroyView() {
        // Unregisters first so no connection event reaches views being torn down; the views are
        // null-checked, and the player is released before super.onDestroyView().
        EventBus.getInstance().unregister(this);
        if (virtualKeyboard != null) {
            virtualKeyboard.resetMidi(!navigatingToScreen);
        }
        if (bottomAnimView != null) {
            bottomAnimView.stopAnim();
        }
        if (lineAnimView != null) {
            lineAnimView.stopAnim();
        }
        player.release();

        super.onDestroyView();
    }

    @Override public void onPause() {
        super.onPause();
        Log.d(LessonGameFragment.class.getSimpleName(), "onPause");
        // Detaching the keyboard listener while paused keeps presses from reaching a paused
        // player; onResume attaches it again, and that is the only place it is set.
        player.pause();
        virtualKeyboard.detachListener();
    }

    @Override public void onResume() {
        super.onResume();
        Log.d(LessonGameFragment.class.getSimpleName(), "onResume");
        player.resume();
        virtualKeyboard.setOnPitchStateListener(this);
    }

    /**
     * Every click event carries the same song name, id and screen-type properties; a JSONException
     * is only printed and the event is dropped.
     */
    private void reportClick(String name) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("song_name", scoreName);
            obj.put("song_id", scoreId);
            obj.put("screen_type", "竖屏");
            SensorsHelper.trackWithProperties(name, obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The same chord name goes to the line, bottom and rect animation views.
     */
    private void showLyricLine(String chordName) {
        lineAnimView.updateChord(chordName);
        bottomAnimView.updateChord(chordName);
        rectAnimView.updateChord(chordName);
    }

    /**
     * Connected and disconnected states differ in text, color and piano icon.
     */
    private void updateConnectionState(boolean connected) {
        if (connected) {
            tvConnect.setText(R.string.device_connected);
            tvConnect.setTextColor(getResources().getColor(R.color.text_dark_high));
            tvConnect.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_lesson_piano_connected), null, null, null);
        } else {
            tvConnect.setText(R.string.no_device_connected);
            tvConnect.setTextColor(getResources().getColor(R.color.yellow));
            tvConnect.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_lesson_piano_disconnect), null, null, null);
        }
    }
}
