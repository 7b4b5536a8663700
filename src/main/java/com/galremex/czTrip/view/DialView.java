/*
 * Draws a credit score gauge on a square centered in the view: a faint full-length track arc, then
 * a white arc whose length is the score's share of the 350 to 950 range, with the number and its
 * level text stacked in the middle. setmCreditScore stores the score and calls invalidate, so the
 * next onDraw picks it up. Every size in onDraw comes from the view's smaller side, so the gauge
 * scales with its bounds.
 */
package com.galremex.czTrip.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The credit score dial: a 240 degree arc from 350 to 950 filled up to the score, with the score
 * and its level in the middle (the same bands as the share screen: below 450, 500, 650).
 */
public class DialView extends View {

    private static final int MIN_SCORE = 350;
    private static final int MAX_SCORE = 950;
    /**
     * Android measures angles clockwise from three o'clock, so starting at 150 and sweeping 240
     * ends at 30, which leaves the gap at the bottom.
     */
    private static final float START_ANGLE = 150;
    private static final float SWEEP_ANGLE = 240;

    private int mCreditScore;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public DialView(Context context) {
        this(context, null);
    }

    public DialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setmCreditScore(int creditScore) {
        mCreditScore = creditScore;
        invalidate();
    }

    private String getLevel() {
        // The bands are half-open: up to 449 is the lowest level, 450 to 499 the next, 500 to 649
        // the third, and 650 or more the top.
        if (mCreditScore < 450) {
            return "信用较差";
        } else if (mCreditScore < 500) {
            return "信用中等";
        } else if (mCreditScore < 650) {
            return "信用良好";
        }
        return "信用优秀";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 20;
        arcPaint.setStrokeWidth(stroke);
        // Inset by a whole stroke width because the stroke is centered on the oval's edge. For a
        // 400 by 300 view, size is 300 and stroke is 15, so the oval runs from 65,15 to 335,285.
        oval.set((getWidth() - size) / 2 + stroke, (getHeight() - size) / 2 + stroke,
                (getWidth() + size) / 2 - stroke, (getHeight() + size) / 2 - stroke);

        arcPaint.setColor(0x55FFFFFF);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, arcPaint);
        // Clamped so an out-of-range score gives an empty or a full arc, while the text below
        // still shows the raw value. A score of 650 gives 240 * 300 / 600 = 120 degrees, half the
        // track.
        int score = Math.max(MIN_SCORE, Math.min(MAX_SCORE, mCreditScore));
        arcPaint.setColor(Color.WHITE);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE * (score - MIN_SCORE) / (MAX_SCORE - MIN_SCORE), false, arcPaint);

        textPaint.setTextSize(size / 5);
        // The y is the text baseline, so the score sits just above center and the level line's
        // baseline is a sixth of the size lower.
        canvas.drawText(String.valueOf(mCreditScore), getWidth() / 2f, getHeight() / 2f, textPaint);
        textPaint.setTextSize(size / 12);
        canvas.drawText(getLevel(), getWidth() / 2f, getHeight() / 2f + size / 6, textPaint);
    }
}
