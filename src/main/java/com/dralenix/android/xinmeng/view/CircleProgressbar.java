/*
 * Counts down with a tick runnable that reposts itself through the view every timeMillis / 100,
 * stepping progress by one and redrawing. reStart resets progress and starts ticking; stop removes
 * the pending tick. onDraw paints the inner disk and outline, then the text, then the progress arc
 * on top.
 */
package com.dralenix.android.xinmeng.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Round countdown button: its text sits in a filled circle and a ring fills (COUNT, 0 to 100) or
 * empties (COUNT_BACK, 100 to 0) over the set time, reporting each step to the listener.
 */
public class CircleProgressbar extends TextView {

    public enum ProgressType { COUNT, COUNT_BACK }

    public interface OnCountdownProgressListener {
        void onProgress(int what, int progress);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private int outLineColor = Color.BLACK;
    private int outLineWidth = 2;
    private int inCircleColor = Color.WHITE;
    private int progressColor = Color.BLUE;
    private int progressLineWidth = 8;
    private ProgressType progressType = ProgressType.COUNT_BACK;
    /**
     * With the default 3000 ms each step waits 30 ms, about three seconds for the full ring.
     */
    private long timeMillis = 3000;
    private int progress;
    /**
     * Passed back with every progress call so one listener can tell several views apart.
     */
    private int listenerWhat;
    private OnCountdownProgressListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Removes any queued copy of this tick so only one repost is ever pending.
            removeCallbacks(this);
            progress += progressType == ProgressType.COUNT ? 1 : -1;
            // The final value 0 or 100 is reported and drawn once and then not reposted; e.g.
            // COUNT_BACK goes 100, 99, down to 0 and stops there.
            if (progress >= 0 && progress <= 100) {
                if (listener != null) {
                    listener.onProgress(listenerWhat, progress);
                }
                invalidate();
                if (progress > 0 && progress < 100) {
                    // Long division: a time below 100 ms gives a delay of 0.
                    postDelayed(this, timeMillis / 100);
                }
            }
        }
    };

    public CircleProgressbar(Context context) {
        this(context, null);
    }

    public CircleProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // The default type is COUNT_BACK, so a new view starts at 100 with a full ring.
        resetProgress();
    }

    public void setCountdownProgressListener(int what, OnCountdownProgressListener listener) {
        this.listenerWhat = what;
        this.listener = listener;
    }

    public void setOutLineColor(int outLineColor) {
        this.outLineColor = outLineColor;
        invalidate();
    }

    public void setInCircleColor(int inCircleColor) {
        this.inCircleColor = inCircleColor;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public void setProgressLineWidth(int progressLineWidth) {
        this.progressLineWidth = progressLineWidth;
        invalidate();
    }

    public void setProgressType(ProgressType progressType) {
        this.progressType = progressType;
        // Resets progress for the new direction but does not stop a running countdown; the next
        // tick continues from the reset value.
        resetProgress();
        invalidate();
    }

    public void setTimeMillis(long timeMillis) {
        // Takes effect at the next computed delay.
        this.timeMillis = timeMillis;
    }

    public void reStart() {
        stop();
        resetProgress();
        // The first step comes after one interval, not immediately.
        postDelayed(tick, timeMillis / 100);
    }

    public void stop() {
        removeCallbacks(tick);
    }

    private void resetProgress() {
        progress = progressType == ProgressType.COUNT ? 0 : 100;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the tick so it does not keep reposting after the view leaves the window.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(inCircleColor);
        // The disk is inset by the outline width so the outline stroke covers its edge.
        canvas.drawCircle(cx, cy, radius - outLineWidth, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(outLineWidth);
        paint.setColor(outLineColor);
        // A stroke is centred on its path, so radius minus half the width keeps the outline inside
        // the view.
        canvas.drawCircle(cx, cy, radius - outLineWidth / 2f, paint);
        // The text is drawn above the circles and below the progress arc.
        super.onDraw(canvas);
        float half = progressLineWidth / 2f;
        // Inset by half the stroke width so the arc stays inside the view bounds.
        arcRect.set(cx - radius + half, cy - radius + half, cx + radius - half, cy + radius - half);
        paint.setStrokeWidth(progressLineWidth);
        paint.setColor(progressColor);
        // Starts at the top (-90 degrees) and sweeps clockwise; e.g. progress 75 sweeps 270
        // degrees.
        canvas.drawArc(arcRect, -90, 360f * progress / 100, false, paint);
    }
}
