/*
 * Chooses the main-screen fragment from the style number in an AppStyleEntity. Styles 1 and 2 both
 * produce a DrawerLayoutFragment, 3 produces a Style2Fragment and 4 a Style4Fragment, each built
 * with the same style entity. Any other number falls to the default branch and returns null, so
 * callers must handle a missing fragment.
 */
package com.dralenix.android.xinmeng.delegate;

import com.dralenix.android.xinmeng.api.entity.AppStyleEntity;
import com.dralenix.android.xinmeng.base.BaseFragmentNew;
import com.dralenix.android.xinmeng.fragment.DrawerLayoutFragment;
import com.dralenix.android.xinmeng.fragment.Style2Fragment;
import com.dralenix.android.xinmeng.fragment.Style4Fragment;

import java.util.HashMap;
import java.util.Map;

public class MainViewFactory {
    private static final Map<String,IMainView> map = new HashMap<>();

    /**
     * 创建MainView的Fragment
     * @param appStyleEntity
     */
    public static BaseFragmentNew createMainView(AppStyleEntity appStyleEntity){
        switch (appStyleEntity.getStyle()){
            case 1:
            case 2:
                return DrawerLayoutFragment.newInstance(appStyleEntity);
            case 3:
                return Style2Fragment.newInstance(appStyleEntity);
            case 4:
                return Style4Fragment.newInstance(appStyleEntity);
            default:
                break;
        }
        return null;
    }


}
