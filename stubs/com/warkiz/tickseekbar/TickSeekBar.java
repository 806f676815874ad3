// Stand-in for TickSeekBar: a seek bar whose thumb snaps to one tick per custom tick text (progress 0..100 spread evenly), labels under the ticks.
package com.warkiz.tickseekbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class TickSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] tickTexts = new String[0];
    private ColorStateList tickTextColors = ColorStateList.valueOf(Color.GRAY);
    private int thumbColor = Color.DKGRAY;
    private int tick;
    private OnSeekChangeListener listener;

    public TickSeekBar(Context context) {
        this(context, null);
    }

    /**
     * Only View sees the XML attributes here, so the library's styling attributes (thumb size and
     * color, tick text size and colors) have no effect, and the thumb radius stays at 8dp and the
     * text at 14sp.
     */
    public TickSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void tickTextsColorStateList(ColorStateList colors) {
        tickTextColors = colors;
        invalidate();
    }

    public void thumbColor(int color) {
        thumbColor = color;
        invalidate();
    }

    public void customTickTexts(String[] texts) {
        tickTexts = texts;
        requestLayout();
        invalidate();
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    private int ticks() {
        return Math.max(2, tickTexts.length);
    }

    public int getProgress() {
        return tick * 100 / (ticks() - 1);
    }

    public void setProgress(float progress) {
        tick = Math.max(0, Math.min(ticks() - 1, Math.round(progress * (ticks() - 1) / 100f)));
        invalidate();
    }

    private float tickX(int i) {
        float start = getPaddingLeft() + thumbRadius();
        float end = getWidth() - getPaddingRight() - thumbRadius();
        return start + (end - start) * i / (ticks() - 1);
    }

    private float thumbRadius() {
        return 8 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (thumbRadius() * 2 + paint.getTextSize() * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int nearest = 0;
        for (int i = 1; i < ticks(); i++) {
            if (Math.abs(event.getX() - tickX(i)) < Math.abs(event.getX() - tickX(nearest))) {
                nearest = i;
            }
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                // fall through: the thumb jumps to the touched tick
            case MotionEvent.ACTION_MOVE:
                if (nearest != tick) {
                    tick = nearest;
                    invalidate();
                    if (listener != null) {
                        SeekParams params = new SeekParams();
                        params.progress = getProgress();
                        params.thumbPosition = tick;
                        listener.onSeeking(params);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getPaddingTop() + thumbRadius();
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(thumbRadius() / 4);
        canvas.drawLine(tickX(0), y, tickX(ticks() - 1), y, paint);
        for (int i = 0; i < ticks(); i++) {
            canvas.drawCircle(tickX(i), y, thumbRadius() / 3, paint);
        }
        for (int i = 0; i < tickTexts.length; i++) {
            int[] state = i == tick ? new int[]{android.R.attr.state_selected} : new int[0];
            paint.setColor(tickTextColors.getColorForState(state, tickTextColors.getDefaultColor()));
            canvas.drawText(tickTexts[i], tickX(i), y + thumbRadius() + paint.getTextSize() * 1.5f, paint);
        }
        paint.setColor(thumbColor);
        canvas.drawCircle(tickX(tick), y, thumbRadius(), paint);
    }
}
