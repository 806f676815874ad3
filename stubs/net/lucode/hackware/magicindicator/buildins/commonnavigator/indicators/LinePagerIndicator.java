// Stand-in for MagicIndicator: LinePagerIndicator, a line of the given height and colour under the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode = MODE_MATCH_EDGE;
    /**
     * Three raw pixels here, unlike the library's default of three dp.
     */
    private float lineHeight = 3f;
    private View target;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    /**
     * Uses only the first colour, while the library blends the listed colours as pages scroll.
     */
    public void setColors(Integer... colors) {
        if (colors.length > 0) {
            paint.setColor(colors[0]);
        }
        invalidate();
    }

    @Override
    public void onSelected(View titleView) {
        target = titleView;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (target == null) {
            return;
        }
        float left = target.getLeft();
        float right = target.getRight();
        if (mode == MODE_WRAP_CONTENT && target instanceof TextView) {
            TextView tv = (TextView) target;
            float center = (left + tv.getPaddingLeft() + right - tv.getPaddingRight()) / 2f;
            float half = tv.getPaint().measureText(tv.getText().toString()) * target.getScaleX() / 2f;
            left = center - half;
            right = center + half;
        }
        canvas.drawRect(left, getHeight() - lineHeight, right, getHeight(), paint);
    }
}
