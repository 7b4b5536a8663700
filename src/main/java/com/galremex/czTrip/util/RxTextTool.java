/*
 * Builds styled text piece by piece. A Builder holds one pending piece with its bold and colour
 * flags. Each append or create first commits that piece to a SpannableStringBuilder with its
 * spans, then resets the flags. An alignment, if set, covers the whole result when create runs.
 */
package com.galremex.czTrip.util;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

/**
 * 分段设置样式的文字：每个 setXxx 作用于最近一次加入的那段文字，对齐作用于整段
 */
public class RxTextTool {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {
        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        /**
         * The pending piece; flush moves it into builder.
         */
        private CharSequence text;
        private boolean bold;
        private int foregroundColor;
        private boolean hasColor;
        private Layout.Alignment align;

        private Builder(CharSequence text) {
            this.text = text;
        }

        public Builder setBold() {
            bold = true;
            return this;
        }

        public Builder setForegroundColor(int color) {
            foregroundColor = color;
            hasColor = true;
            return this;
        }

        public Builder setAlign(Layout.Alignment align) {
            this.align = align;
            return this;
        }

        /**
         * Example: getBuilder("A").setBold().append("B").setForegroundColor(c) makes "A" bold and
         * "B" coloured, because each setter affects only the piece pending at the time.
         */
        public Builder append(CharSequence text) {
            flush();
            this.text = text;
            return this;
        }

        public SpannableStringBuilder create() {
            flush();
            if (align != null) {
                builder.setSpan(new AlignmentSpan.Standard(align), 0, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            return builder;
        }

        public void into(TextView textView) {
            textView.setText(create());
        }

        private void flush() {
            int start = builder.length();
            builder.append(text);
            int end = builder.length();
            if (bold) {
                // Exclusive bounds stop text later appended at the edge from taking on this style.
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (hasColor) {
                builder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            bold = false;
            hasColor = false;
            // Resetting to empty means a second flush adds no text, so calling create twice does
            // not repeat the last piece.
            text = "";
        }
    }
}
