/*
 * Lets the user pick one of five text scale factors (0.8, 0.9, 1.0, 1.3 and 1.6) and shows a check
 * drawable at the right end of the chosen row. On open, initView wires the five rows and then
 * marks the row that matches the current value held in GlobalConfig.getTextSize(). A tap saves the
 * factor in SPUtils under "text_size" and also posts it to that shared LiveData, so open screens
 * observing it can re-render. Both writes in a case use the same literal, so the saved and live
 * values agree.
 */
package com.dralenix.android.xinmeng.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.base.BaseActivityNew;
import com.blankj.utilcode.util.SPUtils;
import com.dralenix.android.xinmeng.view.TitleBar;

public class ChangeTextSizeActivity extends BaseActivityNew implements View.OnClickListener {

    private TitleBar mTitleBar;
    private TextView tv_size_huge;
    private TextView tv_size_large;
    private TextView tv_size_standard;
    private TextView tv_size_small;
    private TextView tv_size_little;

    /**
     * One drawable instance is shared by all five rows. Each click clears the other four rows, so
     * after any click at most one row shows it.
     */
    private Drawable drawable;

    @Override
    protected void initArgs(Bundle bundle) {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_change_text_size;
    }

    @Override
    protected void initView() {
        mTitleBar = findViewById(R.id.title_bar);
        String skin = GlobalConfig.getAppStyle().getValue().getSkin();
        mTitleBar.setCenterTextColor(Color.parseColor(skin));

        tv_size_huge = findViewById(R.id.tv_size_huge);
        tv_size_huge.setOnClickListener(this);
        tv_size_large = findViewById(R.id.tv_size_large);
        tv_size_large.setOnClickListener(this);
        tv_size_standard = findViewById(R.id.tv_size_standard);
        tv_size_standard.setOnClickListener(this);
        tv_size_small = findViewById(R.id.tv_size_small);
        tv_size_small.setOnClickListener(this);
        tv_size_little = findViewById(R.id.tv_size_little);
        tv_size_little.setOnClickListener(this);
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be set
        // before the drawable is attached. Without them the mark would not appear.
        drawable = getResources().getDrawable(R.mipmap.selec);
        drawable.setBounds(0, 0, drawable.getMinimumHeight(), drawable.getMinimumWidth());

        // This must run after the drawable and all five views are assigned, because it uses both.
        markCurrentFontSize();
    }

    @Override
    protected void initListener() {
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public View initStatusBarView() {
        return mTitleBar;
    }

    /**
     * Each case follows the same three steps: mark the tapped row, clear the other four, then save
     * and post the factor. postValue hands the value to the main thread later, so observers see
     * the new factor after this handler returns.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_size_huge:
                tv_size_huge.setCompoundDrawables(null, null, drawable, null);
                tv_size_little.setCompoundDrawables(null, null, null, null);
                tv_size_large.setCompoundDrawables(null, null, null, null);
                tv_size_standard.setCompoundDrawables(null, null, null, null);
                tv_size_small.setCompoundDrawables(null, null, null, null);
                // The saved preference and the LiveData post below are separate stores. Changing a
                // factor means changing both literals in its case, or the two will disagree.
                SPUtils.getInstance().put("text_size", 1.6f);
                GlobalConfig.getTextSize().postValue(1.6f);
                break;
            case R.id.tv_size_large:
                tv_size_large.setCompoundDrawables(null, null, drawable, null);
                tv_size_little.setCompoundDrawables(null, null, null, null);
                tv_size_huge.setCompoundDrawables(null, null, null, null);
                tv_size_standard.setCompoundDrawables(null, null, null, null);
                tv_size_small.setCompoundDrawables(null, null, null, null);
                SPUtils.getInstance().put("text_size", 1.3f);
                GlobalConfig.getTextSize().postValue(1.3f);
                break;
            case R.id.tv_size_standard:
                tv_size_standard.setCompoundDrawables(null, null, drawable, null);
                tv_size_little.setCompoundDrawables(null, null, null, null);
                tv_size_large.setCompoundDrawables(null, null, null, null);
                tv_size_huge.setCompoundDrawables(null, null, null, null);
                tv_size_small.setCompoundDrawables(null, null, null, null);
                SPUtils.getInstance().put("text_size", 1.0f);
                GlobalConfig.getTextSize().postValue(1.0f);
                break;
            case R.id.tv_size_small:
                tv_size_small.setCompoundDrawables(null, null, drawable, null);
                tv_size_little.setCompoundDrawables(null, null, null, null);
                tv_size_large.setCompoundDrawables(null, null, null, null);
                tv_size_standard.setCompoundDrawables(null, null, null, null);
                tv_size_huge.setCompoundDrawables(null, null, null, null);
                SPUtils.getInstance().put("text_size", 0.9f);
                GlobalConfig.getTextSize().postValue(0.9f);
                break;
            case R.id.tv_size_little:
                tv_size_little.setCompoundDrawables(null, null, drawable, null);
                tv_size_huge.setCompoundDrawables(null, null, null, null);
                tv_size_large.setCompoundDrawables(null, null, null, null);
                tv_size_standard.setCompoundDrawables(null, null, null, null);
                tv_size_small.setCompoundDrawables(null, null, null, null);
                SPUtils.getInstance().put("text_size", 0.8f);
                GlobalConfig.getTextSize().postValue(0.8f);
                break;
        }
    }

    /**
     * This uses exact float equality. It matches because onClick stores and posts these same float
     * literals, e.g. 1.3f equals 1.3f bit for bit. A value outside the five leaves every row
     * unmarked. getValue() is unboxed to float here, so the LiveData must already hold a value
     * when this runs.
     */
    private void markCurrentFontSize(){
        float textSize = GlobalConfig.getTextSize().getValue();
        if (textSize == 0.8f) {
            tv_size_little.setCompoundDrawables(null, null, drawable, null);
        } else if (textSize == 0.9f) {
            tv_size_small.setCompoundDrawables(null, null, drawable, null);
        } else if (textSize == 1.0f) {
            tv_size_standard.setCompoundDrawables(null, null, drawable, null);
        } else if (textSize == 1.3f) {
            tv_size_large.setCompoundDrawables(null, null, drawable, null);
        } else if (textSize == 1.6f) {
            tv_size_huge.setCompoundDrawables(null, null, drawable, null);
        }
    }
}
