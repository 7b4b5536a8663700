package com.galremex.auto.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.flyco.roundview.RoundTextView;
import com.galremex.auto.adapter.home.AutoBrandAdapter;

/**
 * 字母索引条：竖排画出各分组字母；按住或滑动时在浮动气泡里显示字母，并把列表移到该字母的第一项。
 */
public class Sidebar extends View {

    private String[] sections = new String[0];
    private RoundTextView header;
    private ListView listView;
    private AutoBrandAdapter autoBrandAdapter;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Sidebar(Context context) {
        this(context, null);
    }

    public Sidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setHeader(RoundTextView header) {
        this.header = header;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setSections(String[] sections) {
        this.sections = sections;
        invalidate();
    }

    public void setAutoBrandAdapter(AutoBrandAdapter autoBrandAdapter) {
        this.autoBrandAdapter = autoBrandAdapter;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (sections.length == 0) return;
        float itemHeight = (float) getHeight() / sections.length;
        for (int i = 0; i < sections.length; i++) {
            canvas.drawText(sections[i], getWidth() / 2f, itemHeight * i + itemHeight / 2 + paint.getTextSize() / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (sections.length == 0) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int index = (int) (event.getY() / getHeight() * sections.length);
                index = Math.max(0, Math.min(sections.length - 1, index));
                if (header != null) {
                    header.setText(sections[index]);
                    header.setVisibility(View.VISIBLE);
                }
                if (listView != null && autoBrandAdapter != null) {
                    int position = autoBrandAdapter.getPositionForSection(index);
                    if (position != -1) {
                        // the list's header views come before the adapter's rows
                        listView.setSelection(position + listView.getHeaderViewsCount());
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (header != null) {
                    header.setVisibility(View.GONE);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
