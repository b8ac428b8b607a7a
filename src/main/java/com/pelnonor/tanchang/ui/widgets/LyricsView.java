/*
 * A horizontally scrolling lyric strip with chord names. setLyrics parses bracketed chord markup
 * into one LyricLine per character, places the characters along x, and hands each chord's time to
 * the ChordPlayer. An inner View draws every line shifted by scrollX, and scrollToTime moves that
 * shift so the character due at a given time sits under a fixed cursor icon. Sizes come from a
 * tablet or phone set of dp values. setLyricsPlayer must be called before setLyrics, because
 * parsing ends by loading the player.
 */
package com.pelnonor.tanchang.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelnonor.tanchang.ChordPlayer;
import com.pelnonor.tanchang.R;
import com.pelnonor.tanchang.utils.ChordUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class LyricsView extends FrameLayout {

    private ImageView cursorView;
    private InnerView innerView;
    /**
     * Negative as playback advances; it is added to every line's x when drawing.
     */
    private float scrollX;
    /**
     * One entry per lyric character or '_' blank, in text order.
     */
    private ArrayList<LyricLine> lines;
    // 每毫秒滚动的像素.
    private float pixelsPerMs;

    // 每段和弦之间的间距.
    private int gapWidth;

    private Paint textPaint;

    // 和弦字体与颜色的映射.
    private HashMap<String, Paint> chordPaints;

    private ChordPlayer lyricsPlayer;

    // 歌词.
    private String lyricsText;

    private int tempo;

    /**
     * A chord in the lyrics must be one of these labels, since onDraw takes its Paint from
     * chordPaints by chord text.
     */
    private static String[] chordLabels = new String[]{"1", "2", "3", "4", "5", "2m", "3m", "6m"};

    //左边间距
    private float pageLeftMargin;
    //歌词基本底线高度
    private float baselineY;
    //歌词字体大小
    private float textSize;
    //和弦字体大小
    private float chordTextSize;
    //图标宽度
    private float iconWidth;
    //图标上边间距
    private float iconTopMargin;

    /**
     * x is the horizontal centre of the character on the strip, since every paint is
     * centre-aligned. chord is set on the character just before a bracket.
     */
    private static class LyricLine {
        public LyricLine(String text) {
            this.text = text;
        }
        public String text;
        public float x;
        public String chord;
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
            // 绘制歌词和和弦.
            for (LyricLine lyricLine : lines) {
                // 歌词.
                canvas.drawText(lyricLine.text, pageLeftMargin + scrollX + lyricLine.x, baselineY, textPaint);
                // 和弦.
                if (lyricLine.chord != null) {
                    // Chords are drawn at the same x as their character, 1.5 text sizes above the
                    // lyric baseline.
                    canvas.drawText(lyricLine.chord, pageLeftMargin + scrollX + lyricLine.x,
                            baselineY - 1.5f * textSize, chordPaints.get(lyricLine.chord));
                }
            }
        }
    }

    public LyricsView(Context context) {
        this(context, null);
    }

    public void setLyricsPlayer(ChordPlayer player) {
        lyricsPlayer = player;
    }

    public LyricsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Values are in dp and are converted to pixels for the screen density; the icon width is 37 dp
     * for both tablet and phone.
     */
    private void initDimens(Context context, boolean isTablet) {
        //左边间距
        int mPageLeftMargin = isTablet ? 200 : 90;
        //歌词基本底线高度
        int mBaselineY = isTablet ? 110 : 100;
        //歌词字体大小
        int mTextSize = isTablet ? 25 : 20;
        //和弦字体大小
        int mChordTextSize = isTablet ? 20 : 18;
        //icon的上间距
        int mIconTopMargin = isTablet ? 30 : 20;

        pageLeftMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                mPageLeftMargin, context.getResources().getDisplayMetrics());
        baselineY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                mBaselineY, context.getResources().getDisplayMetrics());
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                mTextSize, context.getResources().getDisplayMetrics());
        chordTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                mChordTextSize, context.getResources().getDisplayMetrics());

        iconWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                37, context.getResources().getDisplayMetrics());
        iconTopMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                mIconTopMargin, context.getResources().getDisplayMetrics());
    }

    public LyricsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LyricsView);
        // Defaults to true, so without the attribute the larger tablet sizes are used.
        boolean isTablet = typedArray.getBoolean(R.styleable.LyricsView_isTablet, true);
        typedArray.recycle();
        initDimens(context, isTablet);

        // Init the wrapping inner view.
        innerView = new InnerView(context);
        // The inner view is added before the cursor, so the FrameLayout draws the cursor on top of
        // the text.
        addView(innerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Init cursor view.
        cursorView = new ImageView(context);
        cursorView.setImageResource(R.drawable.ic_cursor);
        LayoutParams coverParam = new LayoutParams
                (LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Pulling the cursor left by half of iconWidth centres an icon of that width on
        // pageLeftMargin, where a line is drawn when scrollX equals minus its x.
        coverParam.setMargins((int) (pageLeftMargin - iconWidth / 2), (int) iconTopMargin, 0, 0);
        addView(cursorView, coverParam);

        lyricsText = "";
        tempo = 90;
        scrollX = 0;
        lines = new ArrayList<LyricLine>();

        // 歌词的画笔.
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // 和弦的画笔.
        chordPaints = new HashMap<String, Paint>(chordLabels.length);

        for (String label : chordLabels) {
            Paint chordPaint = new Paint();
            chordPaint.setAntiAlias(true);
            chordPaint.setTextAlign(Paint.Align.CENTER);
            // One-character labels use the lyric text size, and two-character labels such as "2m"
            // use the smaller chord size.
            if (label.length() == 1) {
                chordPaint.setTextSize(textSize);
            } else {
                chordPaint.setTextSize(chordTextSize);
            }
            chordPaint.setColor(context.getResources().getColor(ChordUtils.getChordTextColor(label)));
            chordPaints.put(label, chordPaint);
        }
    }

    /**
     * Parsing starts at once, replacing the lines and reloading the player. tempo must be positive
     * for the timing maths to give finite values.
     */
    public void setLyrics(String lyrics, int tempo) {
        this.lyricsText = lyrics;
        this.tempo = tempo;
        parseLyrics();
    }

    /**
     * With scrollX = -time * pixelsPerMs, a line at x is drawn under the cursor when time equals
     * x / pixelsPerMs, which is the value parseLyrics sends for each chord.
     */
    public void scrollToTime(long time) {
        scrollX = -time * pixelsPerMs;
        innerView.postInvalidate();
    }

    /**
     * Markup example: "a[1]bc[5]" gives three lines, with chord "1" on a and "5" on c. A chord
     * attaches to the character before its bracket.
     */
    private void parseLyrics() {
        // A new song replaces the characters of the previous one.
        lines.clear();
        boolean inSquareBracket = false;
        // Indices of the latest and the previous chord lines; their difference counts the
        // characters from one chord to the next.
        int currentChordIndex = -1;
        int lastChordIndex = -1;
        int maxHollowUnits = 0;

        StringBuilder chordTextBuilder = new StringBuilder();
        for (char c : lyricsText.toCharArray()) {
            switch (c) {
                case '[':
                    inSquareBracket = true;
                    break;
                case ']':
                    inSquareBracket = false;
                    int hollowUnits = 0;
                    // A chord before any character has no line to attach to, and its text is
                    // discarded.
                    if (!lines.isEmpty()) {
                        lastChordIndex = currentChordIndex;
                        currentChordIndex = lines.size() - 1;
                        lines.get(currentChordIndex).chord = chordTextBuilder.toString();
                        if (lastChordIndex >= 0) {
                            hollowUnits = currentChordIndex - lastChordIndex;
                            if (hollowUnits > maxHollowUnits) {
                                maxHollowUnits = hollowUnits;
                            }
                        }
                    }
                    // Clearing the builder keeps the next chord's text from being joined to this
                    // one.
                    chordTextBuilder.delete(0, chordTextBuilder.length());
                    break;
                case '_':
                    // '_' is a blank that takes a character slot and can carry a chord.
                    lines.add(new LyricLine(" "));
                    break;
                default:
                    if (inSquareBracket) {
                        chordTextBuilder.append(c);
                    } else {
                        lines.add(new LyricLine(String.valueOf(c)));
                    }
                    break;
            }
        }
        // Every chord gets the widest gap, so chords are evenly spaced. With textSize 20 px and a
        // max of 2, gapWidth is 40. With fewer than two chords it is one character, 20.
        gapWidth = Math.max(maxHollowUnits, 1) * (int)textSize;
        float lastChordStartingPos = -1;
        float currentPos =  0;
        // Trace with textSize 20 and gapWidth 40 for "a[1]bc[5]": a is the first chord, at 0+20 =
        // 20, and b follows at 40. c is a chord, so it goes one gap after the previous chord, at
        // 20+40 = 60, not after b. Characters after a chord continue in textSize steps from it.
        for (LyricLine line : lines) {
            if (line.chord != null) {
                currentPos = lastChordStartingPos < 0 ? currentPos + textSize
                        : gapWidth + lastChordStartingPos;
                lastChordStartingPos = currentPos;
            } else {
                currentPos += textSize;
            }
            line.x = currentPos;
        }

        // One chord gap per beat: the scroll speed in pixels per millisecond.
        float msPerBeat = 60000f / tempo;
        // Example: tempo 90 gives about 666.67 ms per beat, and with gapWidth 40 that is 0.06 px
        // per ms.
        pixelsPerMs = gapWidth / msPerBeat;

        // Update the lyrics player with the chords.
        ArrayList<Pair<String, Number>> chordMap = new ArrayList<Pair<String, Number>>();
        LyricLine lastChordLine = null;
        for (LyricLine line : lines) {
            if (line.chord != null) {
                // The time at which this chord reaches the cursor; c at x 60 with 0.06 px per ms
                // gives 1000 ms.
                long timeMs = (long)(line.x / pixelsPerMs);
                chordMap.add(new Pair<String, Number>(line.chord, timeMs));
                lastChordLine = line;
            }
        }

        // The strip ends one character past the last line, or one gap past the last chord if that
        // is farther. For example, a last chord at 60 with a gap of 40 gives 100 rather than 80,
        // which is about 1666 ms at 0.06 px per ms. Empty lyrics give width 0 and so 0 ms.
        float width = 0;
        if (!lines.isEmpty()) {
            width = lines.get(lines.size() - 1).x + textSize;
            if (lastChordLine != null && width < lastChordLine.x + gapWidth) {
                width = lastChordLine.x + gapWidth;
            }
        }
        long totalMs = (long)(width / pixelsPerMs);
        // The beat length is passed truncated to whole milliseconds, so 666.67 becomes 666.
        lyricsPlayer.load(chordMap, totalMs, (long)msPerBeat);
    }
}
