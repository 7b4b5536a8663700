/*
 * Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview): the frame OptionsPickerView and
 * TimePickerView share, a Dialog with a title bar (cancel, title, submit) over a row of NumberPicker
 * wheels. Not a class of the library; it holds the Builders' common settings.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

class PickerDialog {
    String titleText = "";
    String cancelText = "取消";
    String submitText = "确定";
    int titleColor = Color.BLACK;
    int cancelColor = 0xFF057DFF;
    int submitColor = 0xFF057DFF;
    int titleBgColor = 0xFFF5F5F5;
    int bgColor = Color.WHITE;
    int dividerColor = 0xFFD5D5D5;
    int textColorCenter = Color.BLACK;
    int titleSize = 18;
    int contentSize = 18;
    boolean outSideCancelable = true;
    boolean cyclic;
    boolean isDialog;

    private Dialog dialog;
    LinearLayout wheels;

    /** Builds the dialog; {@code onSubmit} runs when the submit text is tapped, then the dialog closes. */
    void create(Context context, final Runnable onSubmit) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(titleBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(context, 12);
        TextView cancel = text(context, cancelText, cancelColor, 17);
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView title = text(context, titleText, titleColor, titleSize);
        title.setGravity(Gravity.CENTER);
        TextView submit = text(context, submitText, submitColor, 17);
        submit.setPadding(pad, pad, pad, pad);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit.run();
                dialog.dismiss();
            }
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit);
        root.addView(bar);

        wheels = new LinearLayout(context) {
            private final Paint paint = new Paint();

            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                // lines above and below the middle (selected) row of the three rows a wheel shows
                paint.setColor(dividerColor);
                float h = getHeight() - getPaddingTop() - getPaddingBottom();
                for (int i = 1; i <= 2; i++) {
                    float y = getPaddingTop() + h * i / 3;
                    canvas.drawRect(0, y, getWidth(), y + 1, paint);
                }
            }
        };
        wheels.setBackgroundColor(bgColor);
        wheels.setPadding(0, pad, 0, pad);
        root.addView(wheels);

        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(isDialog ? dp(context, 300) : ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(isDialog ? Gravity.CENTER : Gravity.BOTTOM);
    }

    /** Adds a wheel with the settings' text colour and size; wrapping follows isCyclic. */
    NumberPicker addWheel(Context context) {
        NumberPicker np = new NumberPicker(context);
        np.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker gained setTextColor and setTextSize only in API 29. Below that, the wheels
        // keep the platform's text colour and size, and setTextColorCenter and setContentTextSize
        // have no effect. The library's own wheel view applies both settings on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            np.setTextColor(textColorCenter);
            np.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, contentSize,
                    context.getResources().getDisplayMetrics()));
        }
        wheels.addView(np, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return np;
    }

    /** Sets a wheel's entries and selected index (clamped to the entries). */
    void setEntries(NumberPicker np, String[] entries, int index) {
        np.setDisplayedValues(null);
        np.setMinValue(0);
        np.setMaxValue(Math.max(entries.length - 1, 0));
        np.setDisplayedValues(entries.length == 0 ? new String[]{""} : entries);
        np.setValue(Math.max(0, Math.min(index, entries.length - 1)));
        np.setWrapSelectorWheel(cyclic);
    }

    void show() {
        dialog.show();
    }

    private static TextView text(Context context, String s, int color, int sp) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return tv;
    }

    private static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
