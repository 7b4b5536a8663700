/*
 * Stand-in for SHSegmentControl's SegmentControl (com.sevenheaven.segmentcontrol), written from the
 * app's calls: a row of equal segments in a rounded outline, one of them selected. A tap on a segment
 * selects it and tells the OnSegmentControlClickListener its index; setSelectedIndex selects without
 * telling the listener.
 * XML attributes (app namespace): texts (string, the segments' titles separated by '|', e.g.
 * "品牌|行驶证"), selectedColor (color of the outline, the selected segment's fill and the other titles;
 * default #FF1D9BF5), normalColor (the other segments' fill and the selected title; default white),
 * textSize (dimension, default 14sp).
 */
package com.sevenheaven.segmentcontrol;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class SegmentControl extends View {

    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int index);
    }

    private final String[] texts;
    private final int selectedColor;
    private final int normalColor;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Path clip = new Path();
    private int selectedIndex;
    private OnSegmentControlClickListener listener;

    public SegmentControl(Context context) {
        this(context, null);
    }

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SegmentControl);
        String t = ta.getString(R.styleable.SegmentControl_texts);
        texts = t == null ? new String[0] : t.split("\\|");
        selectedColor = ta.getColor(R.styleable.SegmentControl_selectedColor, 0xFF1D9BF5);
        normalColor = ta.getColor(R.styleable.SegmentControl_normalColor, Color.WHITE);
        textPaint.setTextSize(ta.getDimension(R.styleable.SegmentControl_textSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics())));
        ta.recycle();
        textPaint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(dp(1));
        setClickable(true);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        invalidate();
    }

    public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (String s : texts) {
            widest = Math.max(widest, textPaint.measureText(s));
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int w = (int) (texts.length * (widest + dp(24))) + getPaddingLeft() + getPaddingRight();
        int h = (int) (fm.descent - fm.ascent + dp(12)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (texts.length == 0) {
            return;
        }
        float half = dp(1) / 2f;
        rect.set(getPaddingLeft() + half, getPaddingTop() + half, getWidth() - getPaddingRight() - half,
                getHeight() - getPaddingBottom() - half);
        float radius = dp(4);
        float segment = rect.width() / texts.length;
        canvas.save();
        clip.reset();
        clip.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.clipPath(clip);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < texts.length; i++) {
            paint.setColor(i == selectedIndex ? selectedColor : normalColor);
            canvas.drawRect(rect.left + i * segment, rect.top, rect.left + (i + 1) * segment, rect.bottom, paint);
        }
        canvas.restore();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(selectedColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        for (int i = 1; i < texts.length; i++) {
            float x = rect.left + i * segment;
            canvas.drawLine(x, rect.top, x, rect.bottom, paint);
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = rect.centerY() - (fm.ascent + fm.descent) / 2;
        for (int i = 0; i < texts.length; i++) {
            textPaint.setColor(i == selectedIndex ? normalColor : selectedColor);
            canvas.drawText(texts[i], rect.left + (i + 0.5f) * segment, baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && texts.length > 0) {
            float inner = getWidth() - getPaddingLeft() - getPaddingRight();
            int index = (int) ((event.getX() - getPaddingLeft()) / (inner / texts.length));
            if (index >= 0 && index < texts.length) {
                setSelectedIndex(index);
                if (listener != null) {
                    listener.onSegmentControlClick(index);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
