package com.jiangdg.singalviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Replacement for the signal-bars view library, which no registry serves: five rising bars, as
 * many of them filled as the signal value, with a short text (the RSSI) on their left.
 */
public class SignalView extends View {
    private static final int BAR_COUNT = 5;

    private final Paint filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int signalValue;
    private String signalTypeText = "";

    public SignalView(Context context) {
        this(context, null);
    }

    public SignalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        filledPaint.setColor(Color.rgb(0x2E, 0x7D, 0x32));
        emptyPaint.setColor(Color.rgb(0xCF, 0xD8, 0xDC));
        textPaint.setColor(Color.rgb(0x42, 0x42, 0x42));
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setSignalValue(int value) {
        signalValue = value;
        invalidate();
    }

    public void setSignalTypeText(String text) {
        signalTypeText = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        float textWidth = textPaint.measureText(signalTypeText);
        canvas.drawText(signalTypeText, 0, height - textPaint.descent(), textPaint);
        float barsLeft = textWidth + (textWidth > 0 ? height / 4f : 0);
        float slot = (getWidth() - barsLeft) / BAR_COUNT;
        for (int i = 0; i < BAR_COUNT; i++) {
            float left = barsLeft + i * slot;
            float top = height - height * (i + 1f) / BAR_COUNT;
            canvas.drawRect(left, top, left + slot * 0.7f, height, i < signalValue ? filledPaint : emptyPaint);
        }
    }
}
