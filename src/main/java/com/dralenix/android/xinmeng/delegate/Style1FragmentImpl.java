/*
 * Implements IMainView by returning a new Style1Fragment on each call; no style entity is passed
 * to it.
 */
package com.dralenix.android.xinmeng.delegate;

import com.dralenix.android.xinmeng.base.BaseFragmentNew;
import com.dralenix.android.xinmeng.fragment.Style1Fragment;

public class Style1FragmentImpl implements IMainView {
    @Override
    public BaseFragmentNew createMainView() {
        return new Style1Fragment();
    }
}
