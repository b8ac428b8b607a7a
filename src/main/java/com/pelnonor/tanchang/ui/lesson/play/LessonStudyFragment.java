/*
 * Runs one lesson screen. On view creation it reads the lesson model and lowest key from its
 * arguments, then loads the step list, MusicXML score, LRC lyrics and MP3 audio from the lesson's
 * resource folder and hands them to a LessonLyricsPlayer. The player reports progress back through
 * a listener, which lights keys, shows lyrics, pauses the audio while a chord is awaited and runs
 * a countdown before a seek. Key presses from the virtual keyboard go back to the player through
 * onNoteOn and onNoteOff.
 */
package com.pelnonor.tanchang.ui.lesson.play;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.pelnonor.tanchang.LessonLyricsPlayer;
import com.pelnonor.tanchang.MidiConnectionManager;
import com.pelnonor.tanchang.R;
import com.pelnonor.tanchang.download.FileUtils;
import com.pelnonor.tanchang.event.BusEvent;
import com.pelnonor.tanchang.event.EventBus;
import com.pelnonor.tanchang.event.EventNames;
import com.pelnonor.tanchang.model.lesson.LessonListModel;
import com.pelnonor.tanchang.model.lesson.LrcModel;
import com.pelnonor.tanchang.model.lesson.MusicXMLModel;
import com.pelnonor.tanchang.ui.BaseFragment;
import com.pelnonor.tanchang.ui.Dimens;
import com.pelnonor.tanchang.ui.widgets.LessonLyricsView;
import com.pelnonor.tanchang.ui.widgets.LessonScoreResultView;
import com.pelnonor.tanchang.ui.widgets.virtualkeyboard.VirtualKeyboard;

import java.io.File;
import java.io.FileReader;

public class LessonStudyFragment extends BaseFragment implements VirtualKeyboard.OnPitchStateListener{

    /**
     * The view fields are filled by LessonStudyFragment_ViewBinding and set back to null by its
     * unbind.
     */
    TextView mLessonNameTextView;

    VirtualKeyboard mVirtualKeyboard;

    TextView tvConnect;


    LessonLyricsView mLessonLyricsView;

    TextView mSubtitleTextView;

    LessonScoreResultView mScoreResultView;

    TextView mCountDownTextView;

    private LessonListModel lessonModel;
    private LrcModel lrcModel;
    private MediaPlayer mediaPlayer;
    private MusicXMLModel.MxmlScore musicScore;
    private LessonLyricsPlayer player;
    /**
     * Stays null if lesson.json cannot be read or parsed.
     */
    private LessonStep steps[];

    /**
     * Set only when onPause actually paused playing audio, so onResume restarts the audio only in
     * that case.
     */
    private boolean resumeAfterPause;

    /**
     * Maps the two piano connection events to the connection label. It is registered in
     * onViewCreated and unregistered in onDestroyView.
     */
    private io.reactivex.functions.Consumer<BusEvent> eventListener = event -> {
        if (event.getExtras().equals(EventNames.PIANO_CONNECTED_EVENT)) {
            updateConnectionState(true);
        }
        if (event.getExtras().equals(EventNames.PIANO_DISCONNECTED_EVENT)) {
            updateConnectionState(false);
        }
    };

    /**
     * Lowest key of the on-screen keyboard. It falls back to Dimens.LOWEST_KEY_B1 when the
     * argument is absent.
     */
    private int minPitch;

    /**
     * The keys "lesson_model" and "min_pitch" must match the ones onViewCreated reads back.
     */
    public static LessonStudyFragment newInstance(LessonListModel model, int minPitch) {
        LessonStudyFragment fragment = new LessonStudyFragment();
        Bundle args = new Bundle();
        args.putParcelable("lesson_model", model);
        args.putInt("min_pitch", minPitch);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lesson_study;
    }

    /**
     * Wired to the back view by the binding class.
     */
    void clickBack() {
        getActivity().finish();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EventBus.getInstance().register(this, BusEvent.class, eventListener);

        lessonModel = getArguments().getParcelable("lesson_model");
        minPitch = getArguments().getInt("min_pitch", Dimens.LOWEST_KEY_B1);
        mCountDownTextView.setVisibility(View.INVISIBLE);
        mScoreResultView.setVisibility(View.INVISIBLE);

        mLessonNameTextView.setText(lessonModel.lessonName + " (" + lessonModel.scoreName + ")");

        updateConnectionState(MidiConnectionManager.isConnected());

        // The keyboard range depends on both the lowest key and the score's transposition.
        mVirtualKeyboard.setKeyRange(minPitch, lessonModel.getScoreContent().transposition);
        mVirtualKeyboard.setLightsEnabled(true);
        // All four lesson files are read from this folder, which is keyed by the lesson's resource
        // hash.
        String rootPath = FileUtils.getDirPath("lesson", lessonModel.lessonResourceMd5);
        Log.d("LessonStudyFragment", rootPath);

        // Steps, score and lyrics must be loaded before player.load below receives them.
        loadSteps(rootPath);
        parseScore(rootPath);
        loadLrc(rootPath);
        prepareAudio(rootPath);

        // The player is assigned after prepareAudio has returned. The audio's prepared callback,
        // which starts this player, fires only after preparation completes.
        player = new LessonLyricsPlayer();
        mLessonLyricsView.setData(musicScore);
        player.load(steps, musicScore, lrcModel, mediaPlayer);
        // Most callbacks post their UI work through runOnUiThread, while onProgress calls the
        // lyrics view directly.
        player.setListener(new LessonLyricsPlayer.PlayerListener() {
            @Override
            public void onProgress(long elapsedMs) {
                mLessonLyricsView.updateProgress(elapsedMs);
            }

            // Lights the missed key as a hint. onNoteOn turns it off again when the user presses
            // it.
            @Override
            public void onNoteMissed(int pitch) {
                getActivity().runOnUiThread(() -> {
                    if (mVirtualKeyboard != null) {
                        mVirtualKeyboard.turnOnKey(pitch);
                    }
                });
            }

            @Override
            public void onLyric(String content) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(mSubtitleTextView != null){
                            mSubtitleTextView.setText(content);
                        }
                    }
                });
            }

            // Restarts the audio that onChordHit paused.
            @Override
            public void onChordEnd() {
                getActivity().runOnUiThread(() -> {
                    mediaPlayer.start();
                });
            }

            @Override
            public void onNoteEnd(int pitch) {
                getActivity().runOnUiThread(() -> {
                    if (mVirtualKeyboard != null) {
                        mVirtualKeyboard.turnOffKey(pitch);
                    }
                });
            }

            // Lights and sounds every pitch of the chord, then holds the audio until onChordEnd.
            @Override
            public void onChordHit(int[] pitches) {
                getActivity().runOnUiThread(() -> {
                    for (int i = 0; i < pitches.length; ++i) {
                        mVirtualKeyboard.turnOnKey(pitches[i]);
                        mVirtualKeyboard.sendNoteOn(pitches[i]);
                    }
                    mediaPlayer.pause();
                });
            }

            @Override
            public void onScoreResult(int accuracyStars, int pitchStars, int rhythmStars) {
                getActivity().runOnUiThread(() -> {
                    mScoreResultView.showResult(accuracyStars, pitchStars, rhythmStars);
                    mScoreResultView.setVisibility(View.VISIBLE);
                    // Hides the stars after 3000 ms. The check skips the work if the view has been
                    // unbound by then.
                    mScoreResultView.postDelayed(() -> {
                        if (mScoreResultView != null) {
                            mScoreResultView.setVisibility(View.INVISIBLE);
                        }
                    }, 3000);
                });
            }

            // Nothing happens on completion.
            @Override
            public void onLessonComplete() {

            }

            @Override
            public void onStartListening() {
                getActivity().runOnUiThread(() -> {
                    mLessonLyricsView.reset();
                });
            }

            @Override
            public void onSeekTo(int positionMs) {
                Log.d("LessonStudyFragment", "onSeekTo");
                // Two-second countdown, then seek the audio to the given position and resume
                getActivity().runOnUiThread(() -> {
                    mediaPlayer.pause();
                    // Clears any lit keys so none stay on through the replay.
                    mVirtualKeyboard.releaseAllKeys();
                    mCountDownTextView.setVisibility(View.VISIBLE);
                    mCountDownTextView.setText(String.format(getResources().getString(R.string.lesson_count_down), 2));
                    // Timeline: "2" shows at 0 ms. At 1000 ms "1" shows and the player returns to
                    // its checkpoint. At 2000 ms the audio seeks to positionMs and both resume.
                    // The null checks skip work once onDestroyView or unbind has cleared the
                    // fields.
                    mCountDownTextView.postDelayed(() -> {
                        if (mCountDownTextView != null) {
                            mCountDownTextView.setText(String.format(getResources().getString(R.string.lesson_count_down), 1));
                        }
                        if (player != null) {
                            player.resetToCheckpoint();
                        }
                    }, 1000);
                    mCountDownTextView.postDelayed(() -> {
                        if (mCountDownTextView != null) {
                            mCountDownTextView.setVisibility(View.INVISIBLE);
                        }
                        if (mediaPlayer != null) {
                            mediaPlayer.seekTo(positionMs);
                            mediaPlayer.start();
                            // Resumes the lesson player at the same moment as the audio, after the
                            // seek.
                            player.resume();
                        }
                    }, 2000);
                });
            }
        });
    }

    /**
     * Called only while the fragment is resumed, because onResume attaches the listener and
     * onPause detaches it. The key's hint light goes off before the press reaches the player.
     */
    @Override
    public void onNoteOn(int pitch) {
        mVirtualKeyboard.turnOffKey(pitch);
        player.onNotePressed(pitch);
    }

    @Override
    public void onNoteOff(int pitch) {
        player.onNoteReleased(pitch);
    }

    /**
     * Resets MIDI, destroys the player and releases the audio before unregistering from the bus.
     * Nulling player and mediaPlayer makes the delayed countdown callbacks skip them.
     */
    @Override
    public void onDestroyView() {
        Log.d("LessonStudyFragment", "onDestroy");
        if(mVirtualKeyboard != null){
            mVirtualKeyboard.resetMidi(true);
        }

        if (player != null) {
            player.destroy();
            player = null;
        }

        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }


        EventBus.getInstance().unregister(this);
        super.onDestroyView();

    }

    /**
     * Both the audio and the lesson player are paused. The keyboard stops reporting notes until
     * onResume reattaches it.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.d("LessonStudyFragment", "onPause");
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            resumeAfterPause = true;
        }
        player.pause();
        mVirtualKeyboard.detachListener();
    }

    /**
     * Audio restarts only if onPause paused it. The lesson player always resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("LessonStudyFragment", "onResume");
        if (resumeAfterPause) {
            mediaPlayer.start();
            resumeAfterPause = false;
        }
        player.resume();
        mVirtualKeyboard.setOnPitchStateListener(this);
    }

    /**
     * Switches the label's text, colour and left icon between the connected and disconnected
     * looks.
     */
    private void updateConnectionState(boolean connected) {
        if (connected) {
            tvConnect.setText(R.string.device_connected);
            tvConnect.setTextColor(getResources().getColor(R.color.text_dark_high));
            tvConnect.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_lesson_piano_connected),
                    null, null, null);
        } else {
            tvConnect.setText(R.string.no_device_connected);
            tvConnect.setTextColor(getResources().getColor(R.color.yellow));
            tvConnect.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_lesson_piano_disconnect),
                    null, null, null);
        }
    }

    /**
     * Reads lesson.mp3 and prepares it asynchronously. Any exception returns false. In the
     * prepared callback the lambda parameter player is the MediaPlayer, while this.player is the
     * lesson player, so both start together.
     */
    private boolean prepareAudio(String rootPath) {
        String audioPath = rootPath + "/lesson.mp3";
        try {
            Uri uri = Uri.fromFile(new File(audioPath));
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(getActivity(), uri);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(player -> {
                player.start();
                this.player.start();
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Parses lesson.xml with MusicXMLModel.XmlParser and keeps its score. The reader is closed by
     * try-with-resources, and any exception returns false.
     */
    private boolean parseScore(String rootPath) {
        String path = rootPath + "/lesson.xml";
        try (FileReader reader = new FileReader(new File(path))) {
            MusicXMLModel.XmlParser parser;
            parser = new MusicXMLModel.XmlParser();
            Xml.parse(reader, parser);
            musicScore = parser.score;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * lrcModel is always assigned, even when parsing fails. The return value is the result of the
     * parse.
     */
    private boolean loadLrc(String rootPath){
        String path = rootPath + "/lesson.lrc";
        lrcModel = new LrcModel();
        return lrcModel.parse(path);
    }

    /**
     * One lesson step, spanning from a start measure and beat to an end measure and beat. Gson
     * fills the fields from the snake_case JSON keys.
     */
    public static class LessonStep {
        @SerializedName("start_measure")
        public int    startMeasure;
        @SerializedName("start_beat")
        public int   startBeat;
        @SerializedName("end_measure")
        public int    endMeasure;
        @SerializedName("end_beat")
        public int   endBeat;
        @SerializedName("step_type")
        public int    stepType;
        @SerializedName("enable_light")
        public int    enableLight;
    }


    /**
     * Gson reads the whole file as a JSON array of steps.
     */
    private boolean loadSteps(String rootPath) {
        String path = rootPath + "/lesson.json";
        try (FileReader reader = new FileReader(path)) {
            Gson gson = new Gson();
            steps = gson.fromJson(reader, LessonStep[].class);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }
}
