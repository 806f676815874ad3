/*
 * Jzvd list player that adds a second start button, customStartIv, whose tap is forwarded to the
 * standard startButton so both start playback the same way. GlobalConfig.videoStyle decides which
 * of the two is shown when the player is set up or returns to the normal state: 0 shows the
 * standard button, any other value the custom one. updateStartImage maps each player state to
 * button visibility and icon.
 */
package com.dralenix.android.xinmeng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.JZDataSource;
import cn.jzvd.JzvdStd;

import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.app.GlobalConfig;

public class ListVideoPlayer extends JzvdStd {

    /**
     * Assigned in init, which the Jzvd constructor calls; the field has no initializer, so that
     * assignment is not overwritten after the super constructor returns.
     */
    public ImageView customStartIv;

    public ListVideoPlayer(Context context) {
        super(context);
    }

    public ListVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // The view comes from the layout returned by getLayoutId, so that layout must contain
        // custom_start.
        customStartIv = findViewById(R.id.custom_start);
        customStartIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startButton.performClick();
            }
        });
    }


    /**
     * 设置数据源，并按视频样式显示开始按钮
     */
    @Override
    public void setUp(JZDataSource jzDataSource, int screen) {
        super.setUp(jzDataSource,screen);
        if(GlobalConfig.videoStyle == 0){
            customStartIv.setVisibility(GONE);
            startButton.setVisibility(VISIBLE);
        }else {
            customStartIv.setVisibility(VISIBLE);
            startButton.setVisibility(GONE);
        }
    }

    /**
     * 进入全屏
     */
    @Override
    public void gotoFullscreen() {
        super.gotoFullscreen();
    }

    /**
     * 退出全屏
     */
    @Override
    public void gotoNormalScreen() {
        super.gotoNormalScreen();
    }


    /**
     * 更新开始按钮状态
     */
    @Override
    public void updateStartImage() {
        if (state == STATE_PLAYING) {
            customStartIv.setVisibility(GONE);
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.mipmap.player_pause);
            replayTextView.setVisibility(GONE);
        } else if (state == STATE_ERROR) {
            customStartIv.setVisibility(GONE);
            // INVISIBLE rather than GONE keeps the button's space in the layout on error.
            startButton.setVisibility(INVISIBLE);
            replayTextView.setVisibility(GONE);
        } else if (state == STATE_AUTO_COMPLETE) {
            customStartIv.setVisibility(GONE);
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.mipmap.player_replay);
            replayTextView.setVisibility(VISIBLE);
        } else if (state == STATE_NORMAL) {
            if(GlobalConfig.videoStyle == 0){
                customStartIv.setVisibility(GONE);
                startButton.setVisibility(VISIBLE);
            }else {
                customStartIv.setVisibility(VISIBLE);
                startButton.setVisibility(GONE);
            }
            startButton.setImageResource(R.mipmap.video_paly);
            replayTextView.setVisibility(GONE);
        } else {
            // Other states, such as preparing or paused, show the play icon and keep startButton's
            // current visibility.
            customStartIv.setVisibility(GONE);
            startButton.setImageResource(R.mipmap.player_play);
            replayTextView.setVisibility(GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_custom_videoplayer;
    }
}
