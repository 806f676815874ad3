/*
 * Bottom dialog whose five-stop seek bar picks the shared text-size level. The stops at progress
 * 0, 25, 50, 75 and 100 stand for 0.8, 0.9, 1, 1.3 and 1.6. The bar opens at the stop matching the
 * current level, and releasing it stores the chosen level in GlobalConfig and, through SPUtils,
 * under the key text_size.
 */
package com.dralenix.android.xinmeng.view;

import android.view.View;

import com.bilibili.magicasakura.manage.SkinCompatResources;
import com.warkiz.tickseekbar.OnSeekChangeListener;
import com.warkiz.tickseekbar.SeekParams;
import com.warkiz.tickseekbar.TickSeekBar;
import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.blankj.utilcode.util.SPUtils;

public class TextSizeDialog extends BaseBottomDialog {
    @Override
    public int getLayoutRes() {
        return R.layout.layout_dialog_change_text_size;
    }

    @Override
    public void bindView(View v) {
        TickSeekBar mBar = v.findViewById(R.id.seek_bar);
        mBar.tickTextsColorStateList(SkinCompatResources.getColorStateList(v.getContext(), R.color.mycontenttextcolor_skin));
        mBar.thumbColor(SkinCompatResources.getColor(v.getContext(), R.color.mainbackground_skin));
        mBar.customTickTexts(getResources().getStringArray(R.array.text_size));
        mBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
            }

            @Override
            public void onStartTrackingTouch(TickSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(TickSeekBar seekBar) {
                // Only the five exact stops change the value; any other progress keeps the current
                // level. For example, releasing at 75 sets 1.3.
                int progress = seekBar.getProgress();
                float value = GlobalConfig.getTextSize().getValue();
                if (progress == 0) {
                    value = 0.8f;
                } else if (progress == 25) {
                    value = 0.9f;
                } else if (progress == 50) {
                    value = 1f;
                } else if (progress == 75) {
                    value = 1.3f;
                } else if (progress == 100) {
                    value = 1.6f;
                }
                // Observers of the shared value see the new level at once, and the SPUtils entry
                // keeps the choice across app runs.
                GlobalConfig.getTextSize().setValue(value);
                SPUtils.getInstance().put("text_size", value);
            }
        });
        Float textSize = GlobalConfig.getTextSize().getValue();
        // Starts at the middle stop, so a level off the ladder opens the bar at standard size.
        int progress = 50;
        if (textSize == 0.8f) {
            progress = 0;
        } else if (textSize == 0.9f) {
            progress = 25;
        } else if (textSize == 1f) {
            progress = 50;
        } else if (textSize == 1.3f) {
            progress = 75;
        } else if (textSize == 1.6f) {
            progress = 100;
        }
        mBar.setProgress(progress);

        // The cancel view only dismisses; the level was already saved when the bar was released.
        v.findViewById(R.id.tv_cancle).setOnClickListener(
                (view) -> {
                    dismiss();
                }
        );
    }

    @Override
    public boolean getCancelOutside() {
        return true;
    }
}
