/*
 * Plays chords back against elapsed wall-clock time. play schedules a timer task every millisecond
 * that computes the elapsed time, reports it to the listener, and steps an index through the
 * loaded chord list once each chord's timestamp has passed. The task stops playback and fires
 * onPlayEnd when the elapsed time reaches the total time set by setData. stop cancels the task and
 * resets the position, the chord index and the hit flags, while close also ends the timer thread.
 */
package com.aliyun.demo.recorder;

import android.util.Pair;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class LyricsPlayer {

    public static final int STATE_PLAYING = 0;
    public static final int STATE_STOPED = 1;
    private int mTransposition;  //移调

    private long mTotalTime;     //歌词播放的总时间

    public static abstract class OnPlayingListener {
        public abstract void onPlaying(long tick);

        public abstract void onHitPitches(int pitches[]);
        public abstract void onPlayChords(String chordName);
        public abstract void onPlayWaitingPitches(int[] pitches);
        public abstract void onPlayEnd();
    }

    private static class ChordItem {
        public String name;
        public long time;
        public boolean isHit;
    }

    private Timer mTimer;
    private List<ChordItem> mChordData;
    private Set<Number> mPitchesPressed;
    private Set<Number> mPitchesShouldPress;

    private boolean mIsFollowing;
    private boolean mIsPlaySound;
    private boolean mIsFirstWaiting;

    private long mJudgingSection;
    private int mState;
    private long mStartTime;
    private long mCurrentPlayingTime;     //从开始播放到现在经过的时间
    private OnPlayingListener mListener;
    private int mCurrentChordIndex;
    private TimerTask mTimerTask;

    public LyricsPlayer() {
        // This one Timer owns the background thread that runs every task scheduled by playAt.
        mTimer = new Timer(LyricsPlayer.class.getName());
        mChordData = new ArrayList<ChordItem>();
        mPitchesPressed = new HashSet<Number>();
        mPitchesShouldPress = new HashSet<Number>();

        mIsFollowing = true;
        mIsPlaySound = false;

        // This is the judging window in milliseconds until setData replaces it with half of
        // startTime.
        mJudgingSection = 100;

        mState = STATE_STOPED;
        mStartTime = 0;
        mCurrentPlayingTime = 0;
        mCurrentChordIndex = 0;
    }

    private TimerTask createTimerTask() {
        return new TimerTask() {
            @Override
            public void run() {
                // With no listener set, a tick does nothing, so neither the index nor the end
                // check moves.
                if(mListener == null) {
                    return;
                }

                runPlayChordTask();
                if (mCurrentPlayingTime >= mTotalTime) {    //播放完成就关闭播放，并且告诉播放结束
                    // stop runs before onPlayEnd, so the listener already sees a stopped player
                    // with its time reset to zero.
                    stop();
                    mListener.onPlayEnd();
                }
            }
        };

    }

    private void playAt(long position){
        // A repeated play while playing is ignored, so only one task is scheduled at a time.
        if(mState == STATE_PLAYING) {
            return;
        }
        mState = STATE_PLAYING;
        // Backdating the start by position makes the first tick report about that position, e.g.
        // position 500 gives roughly 500 ms.
        mStartTime = System.currentTimeMillis() - position;

        mTimerTask = createTimerTask();

        // This uses no delay and a 1 ms period; at fixed rate, missed ticks run back to back to
        // catch up.
        mTimer.scheduleAtFixedRate(mTimerTask, 0, 1);
    }

    /**
     * 更新当前播放时间并通知监听，
     * 到达当前和弦的时间戳时前进到下一个和弦。
     */
    private void runPlayChordTask(){

        mCurrentPlayingTime = System.currentTimeMillis() - mStartTime;//返回当前时间
        mListener.onPlaying(mCurrentPlayingTime);

        //将弹琴的时间和和弦的时间对比
        if(mCurrentChordIndex < mChordData.size()) {
            ChordItem item = mChordData.get(mCurrentChordIndex);
            // The index advances at most one chord per tick, so two chords both at time 0 take two
            // ticks to pass.
            if(mCurrentPlayingTime >= item.time) {
                mCurrentChordIndex++;
            }
        }
    }


    /**
     * 关闭定时器并且停止播放
     */
    public void close() {
        stop();
        // A cancelled Timer rejects new tasks, so play after close throws IllegalStateException.
        mTimer.cancel();
    }

    /**
     * 开始播放
     */
    public void play() {
        playAt(0);
    }

    /**
     * 暂停播放
     */
    public void pause() {
            if(mState == STATE_PLAYING){
                // stop also resets the time to zero, so a later play starts again from the
                // beginning.
                stop();
            }
    }

    /**
     * 设置播放数据
     * @param chords   和弦信息
     * @param totalTime    总时间
     * @param startTime    用于计算判定区间
     */
    public void setData(ArrayList<Pair<String, Number>> chords, long totalTime, long startTime) {
        // This replaces any earlier chords, keeping the order given, which is the order the index
        // walks.
        mChordData.clear();

        for(Pair<String, Number> pair : chords) {
            ChordItem item = new ChordItem();
            item.name = pair.first;
            // pair.second must be non-null, or longValue throws.
            item.time = pair.second.longValue();
            item.isHit = false;

            mChordData.add(item);
        }

        mTotalTime = totalTime;    //仅仅用于判断结束
        // For example, a startTime of 400 gives a 200 ms window.
        mJudgingSection = startTime/2;  //用于判断是否弹对和弦

    }

    /**
     * 是否跟随播放
     * @param enable
     */
    public void setFollowing(boolean enable) {
        mIsFollowing = enable;
    }

    /**
     * 设置监听
     * @param listener
     */
    public void setListener(OnPlayingListener listener) {
        mListener = listener;
    }

    /**
     * 停止播放，取消定时器
     */
    public void stop() {
        if(mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }

        for(ChordItem item : mChordData) {
            item.isHit = false;
        }

        mState = STATE_STOPED;
        mStartTime = 0;
        mCurrentPlayingTime = 0;
        mCurrentChordIndex = 0;
    }


}
