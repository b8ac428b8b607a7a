/*
 * Runs one lesson's playback screen. onViewCreated reads the score and an optional saved player
 * state from the arguments and sets up the on-screen piano, chord keyboard, settings bar and
 * lyrics. It then builds a ChordPlayer and starts it either plainly or at the saved time. Keyboard
 * input flows into the player as note hits and releases, while the player's callbacks light and
 * clear keys, scroll the lyrics and refresh the chord animations. Settings actions change wait
 * mode, example output, transposition and restart, and a bus listener tracks the piano connection.
 */
package com.pelnonor.tanchang.ui.lesson.play;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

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
import com.pelnonor.tanchang.ui.widgets.chordanimview.ChordRectAnimView;
import com.pelnonor.tanchang.ui.widgets.chordkeyboard.ChordKeyboard;
import com.pelnonor.tanchang.ui.widgets.virtualkeyboard.VirtualKeyboard;
import com.pelnonor.tanchang.utils.RapidClickGuard;

import io.reactivex.functions.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

public class LessonPlayerFragment extends BaseFragment implements VirtualKeyboard.OnPitchStateListener,
        ChordKeyboard.OnNoteListener, CompoundButton.OnCheckedChangeListener,
        LessonSettingsView.OnSettingClickListener {
    /**
     * View fields are filled by LessonPlayerFragment_ViewBinding and nulled by its unbind; they
     * are package-private so that class can assign them.
     */
    VirtualKeyboard virtualKeyboard;
    ChordKeyboard chordKeyboard;
    LyricsView mLyricsView;
    TextView tvScoreName;
    ToggleButton switchButton;
    TextView tvPublic;
    LessonSettingsView settingsView;
    TextView tvConnect;
    ChordRectAnimView rectAnimView;
    /**
     * Holds the two bottom chord animations in layout order; updateAnimViews and onDestroyView
     * walk all of them.
     */
    ChordBottomAnimView[] bottomAnimViews;

    /**
     * Created anew in each onViewCreated; every input, settings and lifecycle callback below
     * dereferences it without a check.
     */
    private ChordPlayer playController;
    private ScoreContentModel scoreContent;
    private String scoreName, scoreId;
    /**
     * Set only by onScreenToggled, so onDestroyView can tell a hand-off to the game screen from an
     * ordinary close.
     */
    private boolean gameLaunched;

    /**
     * Registered in onViewCreated before playController is built, hence the null check. On
     * reconnection, the current transpose is pushed again to the player and both keyboards through
     * onTranspositionChanged.
     */
    private Consumer<BusEvent> connectionListener = event -> {
        if (event.getExtras().equals(EventNames.PIANO_CONNECTED_EVENT)) {
            updateConnectionState(true);
            if (null != playController) onTranspositionChanged(playController.getTranspose());
        }
        if (event.getExtras().equals(EventNames.PIANO_DISCONNECTED_EVENT)) {
            updateConnectionState(false);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lesson_player;
    }

    /**
     * Sends the same chord name to the rectangle view and to each bottom view, so all of them show
     * the chord together.
     */
    private void updateAnimViews(String chord) {
        rectAnimView.updateChord(chord);
        for (ChordBottomAnimView animView : bottomAnimViews) {
            animView.updateChord(chord);
        }
    }
    @Override
    public void onNoteReleased(int note) {
        playController.onNoteOff(note);
    }

    void clickBack() {
        getActivity().finish();
    }

    @Override
    public void onNoteOn(int note) {
        playController.onNoteHit(note);
        virtualKeyboard.turnOffKey(note);
    }

    @Override
    public void onNotePressed(int note) {
        playController.onNoteHit(note);
    }

    @Override
    public void onNoteOff(int note) {
        playController.onNoteOff(note);
    }

    void jumpToRecorder() {
        // RapidClickGuard filters double taps before anything else runs. Logged-in users open the
        // recorder with the score's lyrics and tempo, and others are sent to login. The analytics
        // event is sent in both branches.
        if (RapidClickGuard.isRapidClick()) return;
        if (AccountPreference.isUserLogin()) {
            AlivcRecordInputParam recordInputParam = new AlivcRecordInputParam.Builder()
                    .setResolutionMode(3)
                    .setRatioMode(2)
                    .setMaxDuration(60000)
                    .setMinDuration(15000)
                    .setVideoQuality(LittleVideoParamConfig.Recorder.VIDEO_QUALITY)
                    .setGop(5)
                    .setVideoCodec(LittleVideoParamConfig.Recorder.VIDEO_CODEC).build();
            // scoreContent is dereferenced here without a check, so this depends on onViewCreated
            // having loaded it from the arguments.
            AlivcSvideoRecordActivity.startRecord(getActivity(), recordInputParam, scoreId, scoreName, scoreContent.lyrics, scoreContent.bpm);
        } else {
            LoginActivity.start(getActivity(), 1002);
        }
        trackEvent("tc_tc_paishe");
    }

    @Override
    public void onPlayPaused() {
        // Pausing switches the player into wait mode and unlights every key, so no key stays lit
        // from a note the player had turned on.
        playController.setWaitMode(true);
        virtualKeyboard.releaseAllKeys();
    }

    @Override
    public void onExampleShown() {
        playController.setMidiOutput(true);
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the chord keyboard and hides the piano, and unchecked does the reverse, so
        // exactly one of the two is visible after each toggle.
        virtualKeyboard.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        chordKeyboard.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    @Override
    public void onClickPlay() {
        playController.setWaitMode(false);
    }

    @Override
    public void onDestroyView() {
        // Unregistering from the bus first keeps connection events from reaching views that are
        // being torn down. resetMidi gets false only after a hand-off to the game screen. The
        // player is released before super.onDestroyView runs.
        EventBus.getInstance().unregister(this);
        if (null != virtualKeyboard) virtualKeyboard.resetMidi(!gameLaunched);
        if (null != chordKeyboard) chordKeyboard.reset();
        for (int i = 0; i < bottomAnimViews.length; ++i) {
            if (null != bottomAnimViews[i]) {
                bottomAnimViews[i].stopAnim();
            }
        }
        playController.release();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(LessonPlayerFragment.class.getSimpleName(), "onPause");
        // Pausing playback and detaching the pitch listener stops keyboard input from reaching the
        // player while the fragment is paused; onResume restores both.
        playController.pause();
        virtualKeyboard.detachListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(LessonPlayerFragment.class.getSimpleName(), "onResume");
        playController.resume();
        virtualKeyboard.setOnPitchStateListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration comes before the first updateConnectionState, so the label starts from
        // MidiConnectionManager's current state and then follows bus events.
        EventBus.getInstance().register(this, BusEvent.class, connectionListener);
        updateConnectionState(MidiConnectionManager.isConnected());
        scoreContent = getArguments().getParcelable("score_content");
        scoreName = getArguments().getString("score_name", "");
        scoreId = getArguments().getString("score_id", "");
        ChordPlayer.PlayerState state = getArguments().getParcelable("play_status");
        // The saved state's transpose wins over the score's own when both exist. For example,
        // score transposition 2 with a saved transpose 5 sets up both keyboards at offset 5.
        int pitchOffset = scoreContent.transposition;
        if (null != state) {
            pitchOffset = state.transpose;
        }

        tvScoreName.setText(scoreName);
        chordKeyboard.setVisibility(View.VISIBLE);
        virtualKeyboard.setKeyRange(Dimens.LOWEST_KEY_B1, pitchOffset);
        virtualKeyboard.setLightsEnabled(true);
        chordKeyboard.setup(scoreContent.lyrics, pitchOffset, this);

        settingsView.setOnSettingClickListener(this);
        settingsView.setLessonScreen(true);
        settingsView.setKey(scoreContent.transposition);
        if (null != state) {
            settingsView.setPlayButton(!state.waitMode);
            settingsView.setExampleButton(state.midiOutput);
            // Passes the difference from the score's transposition and then the absolute
            // transpose: with 2 and 5 this passes 3 and 5.
            settingsView.setTransposition(state.transpose - scoreContent.transposition, state.transpose);
        }
        switchButton.setOnCheckedChangeListener(this);

        // The score's transposition is applied first, and restoreState runs after it with the
        // possibly null saved state.
        playController = new ChordPlayer();
        playController.setTranspose(scoreContent.transposition);
        playController.restoreState(state);
        playController.setListener(new ChordPlayer.PlayerListener() {
            @Override
            public void onProgress(long ms) {
                LessonPlayerFragment.this.mLyricsView.scrollToTime(ms);
            }

            @Override
            public void onNoteOn(int note) {
                // Each key-changing callback posts its work with runOnUiThread, because it touches
                // views while the player may call from another thread.
                getActivity().runOnUiThread(() -> virtualKeyboard.turnOnKey(note));
            }

            @Override
            public void onNoteOff(int note) {
                getActivity().runOnUiThread(() -> virtualKeyboard.turnOffKey(note));
            }

            @Override
            public void onChordStart(int[] notes) {
                getActivity().runOnUiThread(() -> {
                    for (int i = 0; i < notes.length; ++i) {
                        virtualKeyboard.turnOnKey(notes[i]);
                    }
                });
            }

            @Override
            public void onFinished() {
                // Playback starts again whenever the score ends, so the lesson repeats until the
                // screen is left or restarted.
                playController.start();
            }

            @Override
            public void onChordHit(int[] notes) {
                getActivity().runOnUiThread(() -> {
                    for (int i = 0; i < notes.length; ++i) {
                        virtualKeyboard.turnOffKey(notes[i]);
                    }
                });
            }

            @Override
            public void onChordShown(String chord) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateAnimViews(chord);
                    }
                });
            }
        });
        mLyricsView.setLyricsPlayer(playController);
        mLyricsView.setLyrics(scoreContent.lyrics, scoreContent.bpm);
        // A restored session resumes at the saved elapsed time with the lyrics already scrolled
        // there; otherwise start is called without a position.
        if (null != state) {
            playController.startAt(state.elapsedMs);
            mLyricsView.scrollToTime(state.elapsedMs);
        } else {
            playController.start();
        }
    }

    @Override
    public void onRestart() {
        // reset runs before the keys are released and start is called, so the new run begins with
        // a cleared player and no lit keys.
        playController.reset();
        virtualKeyboard.releaseAllKeys();
        playController.start();
    }

    @Override
    public void onExampleHidden() {
        playController.setMidiOutput(false);
    }

    @Override
    public void onScreenToggled() {
        // gameLaunched is set before finish so the later onDestroyView sees it. The player's
        // current state goes to LessonGameActivity with an empty source tag.
        gameLaunched = true;
        ChordPlayer.PlayerState state = playController.getState();
        LessonGameActivity.start(getActivity(), scoreId, scoreName, scoreContent, state,"");
        getActivity().finish();
        trackEvent("tc_tc_screen");
    }

    @Override
    public void onSettingsOpened() {
        trackEvent("tc_tc_shezhi");
    }

    /**
     * Builds the same song properties for every event from this screen; a JSONException only drops
     * that event.
     */
    private void trackEvent(String event) {
        try {
            final JSONObject properties = new JSONObject();
            properties.put("song_name", scoreName);
            properties.put("song_id", scoreId);
            properties.put("screen_type", "横屏");
            SensorsHelper.trackWithProperties(event, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Argument keys must match those read in onViewCreated; state may be null for a fresh start.
     */
    public static LessonPlayerFragment newInstance(String scoreId, String scoreName, ScoreContentModel
            content, ChordPlayer.PlayerState state) {
        LessonPlayerFragment chordPlayerFragment = new LessonPlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("score_content", content);
        bundle.putString("score_name", scoreName);
        bundle.putString("score_id", scoreId);
        bundle.putParcelable("play_status", state);
        chordPlayerFragment.setArguments(bundle);
        return chordPlayerFragment;
    }

    @Override
    public void onTranspositionChanged(int pitchOffset) {
        playController.setTranspose(pitchOffset);
        virtualKeyboard.setPitchOffset(pitchOffset);
        chordKeyboard.setPitchOffset(pitchOffset);
    }

    private void updateConnectionState(boolean isConnected) {
        // Switches the label's text, color and left icon together between the connected and
        // disconnected looks.
        if (isConnected) {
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
