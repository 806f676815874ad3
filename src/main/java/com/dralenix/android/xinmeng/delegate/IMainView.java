/*
 * Declares one factory method that returns the main screen's fragment.
 */
package com.dralenix.android.xinmeng.delegate;

import com.dralenix.android.xinmeng.base.BaseFragmentNew;

public interface IMainView {
    /**
     * 创建MainView的Fragment
     */
    BaseFragmentNew createMainView();
}
