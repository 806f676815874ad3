/*
 * Pull-to-refresh header for SmartRefreshLayout that shows a status text and a GIF whose frame
 * follows the drag: onMoving seeks the GIF by drag percent, onStartAnimator plays it once
 * refreshing begins, and onFinish stops it and writes the result text. onStateChanged sets the
 * prompt for each drag phase. Every GIF step checks gifDrawable first, so the header still works
 * with text only.
 */
package com.dralenix.android.xinmeng.view;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.dralenix.android.xinmeng.R;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class CustomRefreshHeader extends LinearLayout implements RefreshHeader {
    private View rootView;
    private TextView mHeaderText;
    private GifImageView imageView;
    /**
     * This is null when the asset or the gif library fails to load; the header then shows text only.
     */
    private GifDrawable gifDrawable;


    public CustomRefreshHeader(Context context) {
        super(context);
        // With attachToRoot true the inflated views join this layout and rootView is this header
        // itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_refresh_header,this,true);
        this.setGravity(Gravity.CENTER);
        mHeaderText = rootView.findViewById(R.id.loading_text);
        imageView = rootView.findViewById(R.id.loading_progress);
        try {
            gifDrawable = new GifDrawable(context.getAssets(), "customrefresh.gif");
            // Playback after onStartAnimator runs five times faster than the file's own timing.
            gifDrawable.setSpeed(5.0f);
            imageView.setBackground(gifDrawable);
        } catch (IOException | LinkageError e) {
            // Either failure is only logged; construction goes on.
            e.printStackTrace();
        }
    }

    @Override
    public View getView() {
        return this;//真实的视图就是自己，不能返回null
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;//不支持横向拖动
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // The header keeps its height and moves with the content as it is dragged.
        return SpinnerStyle.Translate;//指定为平移，不能null
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        Log.d("refreshHeader--onMoving","isDragging = "+isDragging+"percent = "+percent+"offset = "+offset+"height = "+height+"maxDragHeight = "+maxDragHeight);
        if (gifDrawable == null) {
            return;
        }
        //将下拉的百分比限制在0到1之间
        if(percent < 0) {
            percent = 0;
        }else if(percent > 1f) {
            percent = 1f;
        }
        //根据下拉的百分比实时更新gif的播放进度
        int eachFrameTime = (int) (percent * gifDrawable.getDuration()); //按百分比计算gif的播放位置(在0到gif总时间之间)
        // The blocking seek finishes the frame before returning, so the drawn frame matches the
        // drag at once.
        gifDrawable.seekToBlocking(eachFrameTime);//更新gif的播放进度
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        //开始释放刷新动画，播放gif
        if (gifDrawable != null) {
            gifDrawable.start();
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        //刷新完成后停止gif动画，返回500毫秒的延时
            if (gifDrawable != null) {
                gifDrawable.stop();
            }
            if (success) {
                mHeaderText.setText("刷新完成");
            } else {
                mHeaderText.setText("刷新失败");
            }
        // SmartRefreshLayout waits this many milliseconds, keeping the result text visible, before
        // closing the header.
        return 500;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        //State.None和State.PullDowToRefresh是一个状态
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mHeaderText.setText("下拉开始刷新");
                break;
            case ReleaseToRefresh:
                mHeaderText.setText("释放立即刷新");
                break;
            case Refreshing:
                mHeaderText.setText("正在刷新");
                break;
            // States not listed, such as the finish states, leave the text alone, so the result
            // text from onFinish stays on screen.
            default:
                break;
        }
    }
}
