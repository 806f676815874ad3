/*
 * Gives tests a minimal concrete BaseActivityNew, with empty setup hooks and the update screen's
 * layout, that counts how often it is asked to re-tint.
 */
package com.dralenix.android.xinmeng.base;

import android.os.Bundle;
import android.view.View;

import com.bilibili.magicasakura.widgets.Tintable;
import com.dralenix.android.xinmeng.R;

/** A plain app screen (the update prompt's layout) that counts its tints. */
public class TintTestActivity extends BaseActivityNew implements Tintable {
    /**
     * Incremented once per tint() call and starts at zero for each new activity instance, so a
     * test can compare counts before and after a skin change.
     */
    public int tints;

    @Override
    protected int initLayout() {
        return R.layout.activity_update;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    public View initStatusBarView() {
        // No status bar view is supplied, so the base class gets null here.
        return null;
    }

    @Override
    protected void initArgs(Bundle bundle) {
    }

    @Override
    public void tint() {
        tints++;
    }
}
