/*
 * Draws a blinking vertical caret at the end of a TextView's text. attach copies the current text,
 * appends one placeholder character carrying this span, sets the text back and then binds the span
 * to the view. Blinking runs on the view's message queue: run flips isVisible, invalidates the
 * view and reposts itself every 500 ms, while the attach and detach callbacks stop and restart the
 * posts. The view is held only through a weak reference, and release ends the cycle for good and
 * unhooks the listener.
 */
package com.sobot.chat.widget.rich;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public final class SobotStreamingCursorSpan extends ReplacementSpan implements Runnable, View.OnAttachStateChangeListener {
    /**
     * Half of one blink period, so a full shown-then-hidden cycle takes 1 second.
     */
    private static final long BLINK_INTERVAL_MS = 500L;
    /**
     * The span replaces this single character, because a span needs at least one character of text
     * to cover.
     */
    private static final char PLACEHOLDER = '\uFFFC';
    private final int mColor;
    private final float mStrokeWidth;

    /**
     * Flipped by run. draw skips drawing while this is false, but getSize still reserves the
     * width, so the text does not shift as the caret blinks.
     */
    private boolean isVisible = true;
    /**
     * Set once by release and never cleared, so neither run nor onViewAttachedToWindow can restart
     * the blink afterwards.
     */
    private boolean isReleased;
    private WeakReference<TextView> mTextViewReference;

    private SobotStreamingCursorSpan(int color, float strokeWidth) {
        mColor = color;
        mStrokeWidth = strokeWidth;
    }

    public static SobotStreamingCursorSpan attach(@NonNull TextView textView, int color, float strokeWidth) {
        // The caret goes after whatever text the view holds now, so calling attach again adds a
        // second placeholder and a second span.
        SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText());
        int start = builder.length();
        builder.append(PLACEHOLDER);
        SobotStreamingCursorSpan span = new SobotStreamingCursorSpan(color, strokeWidth);
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span, so the span
        // stays on the one placeholder.
        builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
        span.bind(textView);
        return span;
    }

    private void bind(@NonNull TextView textView) {
        mTextViewReference = new WeakReference<>(textView);
        textView.addOnAttachStateChangeListener(this);
        // If the view is not attached yet, onViewAttachedToWindow starts the first blink later.
        if (textView.isAttachedToWindow()) {
            scheduleNextBlink(textView);
        }
    }

    private void scheduleNextBlink(@NonNull TextView textView) {
        // Removing first keeps at most one pending post of this runnable, so repeated attach
        // callbacks do not speed up the blink.
        textView.removeCallbacks(this);
        textView.postDelayed(this, BLINK_INTERVAL_MS);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end,
                       @Nullable Paint.FontMetricsInt fm) {
        // The width is the larger of three stroke widths or 28% of the text size, rounded up, and
        // at least 1 px. For example, a stroke of 2 and a text size of 42 give max(6, 11.76) =
        // 11.76, which rounds up to 12 px.
        return Math.max(1, (int) Math.ceil(Math.max(mStrokeWidth * 3f, paint.getTextSize() * 0.28f)));
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        if (!isVisible) {
            return;
        }

        // The Paint is shared with the rest of the text, so its color, stroke and style are saved
        // here and restored after the line is drawn.
        final int previousColor = paint.getColor();
        final float previousStroke = paint.getStrokeWidth();
        final Paint.Style previousStyle = paint.getStyle();

        paint.setColor(mColor);
        paint.setStrokeWidth(mStrokeWidth);
        paint.setStyle(Paint.Style.STROKE);

        float cursorWidth = getSize(paint, text, start, end, null);
        // The line is centred in the reserved width, so a 12 px width puts it at x + 6. It runs
        // from the ascent to the descent around baseline y.
        float cx = x + cursorWidth / 2f;
        canvas.drawLine(cx, y + paint.ascent(), cx, y + paint.descent(), paint);

        paint.setColor(previousColor);
        paint.setStrokeWidth(previousStroke);
        paint.setStyle(previousStyle);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull View v) {
        TextView textView = getTextView();
        if (!isReleased && textView != null) {
            scheduleNextBlink(textView);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull View v) {
        TextView textView = getTextView();
        if (textView != null) {
            // Only the pending post is removed. The listener stays registered, so attaching the
            // view again resumes the blink.
            textView.removeCallbacks(this);
        }
    }

    /**
     * 释放闪烁任务和 TextView 监听，避免仍持有旧 TextView。
     */
    public void release() {
        if (isReleased) {
            return;
        }
        isReleased = true;
        TextView textView = getTextView();
        if (textView != null) {
            textView.removeCallbacks(this);
            textView.removeOnAttachStateChangeListener(this);
        }
        // After this, getTextView returns null, so any post still queued stops at the check in
        // run.
        if (mTextViewReference != null) {
            mTextViewReference.clear();
            mTextViewReference = null;
        }
    }

    @Override
    public void run() {
        TextView textView = getTextView();
        // A post that arrives after release, after the view is gone, or while the view is detached
        // returns without reposting, which ends the loop.
        if (isReleased || textView == null || !textView.isAttachedToWindow()) {
            return;
        }
        isVisible = !isVisible;
        textView.invalidate();
        scheduleNextBlink(textView);
    }

    @Nullable
    private TextView getTextView() {
        return mTextViewReference == null ? null : mTextViewReference.get();
    }
}
