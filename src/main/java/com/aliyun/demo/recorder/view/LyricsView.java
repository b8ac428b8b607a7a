/*
 * Renders a horizontally scrolling strip of lyric characters with coloured chord names above them,
 * and derives a chord timetable from the same layout. setData stores the text and tempo and calls
 * parseLyrics, which splits the text into one item per character, gives each item an x position,
 * and hands each chord's time, the total duration and the beat length to the LyricsPlayer.
 * onPlaying turns a playback time into a scroll offset and asks the inner view to redraw.
 * setLyricsPlayer must be called before setData, and resetOffsetX only affects the computed
 * duration if it is called before setData.
 */
package com.aliyun.demo.recorder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.aliyun.demo.R;
import com.aliyun.demo.recorder.LyricsPlayer;
import com.pelnonor.tanchang.utils.ChordUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class LyricsView extends FrameLayout {

    /**
     * Keys of mChordPaints, each coloured in the constructor by ChordUtils.getChordTextColor.
     */
    private static String[] sChordNames = new String[] {"1", "2", "3", "4", "5", "2m", "3m", "6m"};

    private ArrayList<LyricItem> mLyricsData;
    private HashMap<String, Paint> mChordPaints;
    private Paint mLyricsPaint;
    /**
     * Screen x at which a chord sits exactly at its own time; 150dp until resetOffsetX moves it to
     * the screen width.
     */
    private float mOffsetX;
    /**
     * Baseline y of the lyric line; chords are drawn one mCharWidth higher.
     */
    private float mLyricsY;
    /**
     * 26dp, used both as the text size of every paint and as the horizontal step between
     * characters.
     */
    private float mCharWidth;
    private String mRawLyrics;
    private int mBpm;
    /**
     * Pixel distance between consecutive chords: the widest gap, counted in characters, times the
     * character width.
     */
    private int mChordInterval;
    /**
     * Scroll speed in pixels per ms, chosen so that one chord interval passes per beat.
     */
    private float mSpeed;
    private int mTransposition;
    private float mTotalWidth;
    /**
     * Non-positive offset set by onPlaying and added to every drawn x.
     */
    private float mScrollX;
    private int mScreenWidth;
    private LyricsPlayer mLyricsPlayer;
    private float mCursorWidth;

    public LyricsView(Context context) {
        this(context, null);
    }

    public LyricsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LyricsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run first, because mCharWidth is read below as the text size of the lyric and chord
        // paints.
        applyMetrics(context);
        ImageView backgroundView = new ImageView(context);
        int height = getResources().getDimensionPixelSize(R.dimen.height_lyric_view);
        LayoutParams paramsBack = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        paramsBack.gravity = Gravity.CENTER_VERTICAL;
        backgroundView.setBackgroundColor(Color.parseColor("#4d000000"));
        addView(backgroundView, paramsBack);
        // Added after the background, so it draws on top; both views share the same height and
        // vertical centring.
        mInnerView = new InnerView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        params.gravity = Gravity.CENTER_VERTICAL;
        addView(mInnerView, params);
        mRawLyrics = "";
        mBpm = 90;
        mTransposition = 0;
        mScrollX = 0;
        mLyricsData = new ArrayList<>();

        mLyricsPaint = new Paint();
        mLyricsPaint.setAntiAlias(true);
        mLyricsPaint.setColor(Color.WHITE);
        mLyricsPaint.setTextSize(mCharWidth);
        mLyricsPaint.setTextAlign(Paint.Align.CENTER);

        // Chord paints share the lyric text size; drawing looks a chord up by its exact name, and a
        // name outside sChordNames is drawn with chord 1's paint, the colour getChordTextColor gives it.
        mChordPaints = new HashMap<>(sChordNames.length);
        for (String chord : sChordNames) {
            Paint chordPaint = new Paint();
            chordPaint.setAntiAlias(true);
            chordPaint.setTextAlign(Paint.Align.CENTER);
            chordPaint.setTextSize(mLyricsPaint.getTextSize());
            chordPaint.setColor(context.getResources().getColor(ChordUtils.getChordTextColor(chord)));
            mChordPaints.put(chord, chordPaint);
        }
    }

    private InnerView mInnerView;

    private static class LyricItem {
        public String chord; // 和弦
        public float positionX; // 坐标
        public String lyric;

        public LyricItem(String lyric) {
            this.lyric = lyric;
        }
    }

    private void applyMetrics(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        mOffsetX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, metrics);
        mLyricsY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, metrics);
        mCharWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, metrics);
        mCursorWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 37, metrics);
        mScreenWidth = metrics.widthPixels;
    }

    /**
     * A chord in brackets is attached to the item just before it, so "ab[5]c" puts chord 5 on "b".
     * A chord before any lyric is dropped, but its text is still cleared. Needs mLyricsPlayer to
     * be set first. The items of an earlier call are replaced.
     */
    private void parseLyrics() {
        mLyricsData.clear();
        StringBuilder sb = new StringBuilder();
        boolean chordStart = false;
        int lastIndex = 0, maxChordInterval = 0;
        char[] temps = mRawLyrics.toCharArray();
        for (char tmp : temps) {
            switch (tmp) {
                case '_':
                    mLyricsData.add(new LyricItem(" "));
                    break;
                case '[':
                    chordStart = true;
                    break;
                case ']':
                    chordStart = false;
                    if (!mLyricsData.isEmpty()) {
                        int index = mLyricsData.size() - 1;
                        mLyricsData.get(index).chord = sb.toString();
                        // The first gap is measured from index 0, since lastIndex starts there;
                        // for example, a[1]bc[5] gives gaps 0 and 2, so the maximum is 2.
                        int gap = index - lastIndex;
                        if (gap > maxChordInterval) {
                            maxChordInterval = gap;
                        }
                        lastIndex = index; // 记录和弦的位置
                    }
                    sb.delete(0, sb.length());
                    break;
                default:
                    if (chordStart) {
                        sb.append(tmp);
                    } else {
                        mLyricsData.add(new LyricItem(String.valueOf(tmp)));
                    }
                    break;
            }
        }
        mChordInterval = maxChordInterval * (int) mCharWidth; // 最远和弦间隔的个数 * 字间隔
        // Characters before the first chord, and after any chord, step by mCharWidth; each later
        // chord jumps to the previous chord plus mChordInterval, so chords are evenly spaced. For
        // a[1]bc[5] at 26px per character: a=26, b=52, c=26+52=78.
        float x = 0, lastX = -1;
        for (LyricItem item : mLyricsData) {
            if (item.chord != null) {
                if (lastX < 0) {
                    x += mCharWidth;
                } else {
                    x = lastX + mChordInterval;
                }
                lastX = x;
            } else {
                x += mCharWidth;
            }
            item.positionX = x;
        }

        // At the default 90 bpm a beat lasts 60000/90 ≈ 666.7 ms; with a 52px interval the speed
        // is about 0.078 px/ms.
        float msPerBeat = 60 * 1000f / mBpm;
        mSpeed = mChordInterval / msPerBeat; // pixel/ms

        ArrayList<Pair<String, Number>> data = new ArrayList<>();
        for (LyricItem item : mLyricsData) {
            String chord = item.chord;
            if (chord != null) {
                // The time at which onPlaying brings this chord to x = mOffsetX; in the example,
                // 26/0.078 ≈ 333 ms and 78/0.078 = 1000 ms.
                float time = item.positionX / mSpeed;
                data.add(new Pair<>(chord, (long) time));
            }
        }
        mTotalWidth = 0;
        if (!mLyricsData.isEmpty()) {
            mTotalWidth = (mLyricsData.get(mLyricsData.size() - 1).positionX + mCharWidth);
        }
        // Duration until the last character is centred mCharWidth left of the view's left edge; in
        // the example, (104 + 150) / 0.078 ≈ 3256 ms. It uses mOffsetX as it stands at this
        // moment.
        float time = (mTotalWidth + mOffsetX) / mSpeed;
        // The beat length is truncated to whole milliseconds here, so 666.7 becomes 666.
        mLyricsPlayer.setData(data, (long) time, (long)msPerBeat);
    }

    private class InnerView extends View {

        public InnerView(Context context) {
            this(context, null);
        }

        public InnerView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public InnerView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (LyricItem item : mLyricsData) {
                // Text is centred on x, so each positionX marks the middle of its character.
                canvas.drawText(item.lyric, mOffsetX + mScrollX + item.positionX, mLyricsY, mLyricsPaint);
                if (item.chord != null) {
                    canvas.drawText(item.chord, mOffsetX + mScrollX + item.positionX, mLyricsY - mCharWidth,
                            mChordPaints.containsKey(item.chord) ? mChordPaints.get(item.chord) : mChordPaints.get("1"));
                }
            }
        }
    }

    public void onPlaying(long time) {
        // Shifts the content left by the distance covered since time zero; postInvalidate lets
        // this be called from a thread other than the UI thread.
        mScrollX = -(time * mSpeed);
        mInnerView.postInvalidate();
    }

    public void resetOffsetX() {
        // Makes the lyrics start at the right screen edge; parseLyrics reads mOffsetX for the
        // duration, so this must come before setData to count.
        mOffsetX = mScreenWidth;
    }

    public void setData(String lyricsText, int bpm, int transposition) {
        mRawLyrics = lyricsText;
        mBpm = bpm;
        mTransposition = transposition;
        parseLyrics();
    }

    public void setLyricsPlayer(LyricsPlayer lyricsPlayer) {
        mLyricsPlayer = lyricsPlayer;
    }
}
