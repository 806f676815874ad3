/*
 * Supplies ViewPager2 with one fragment per column. When setData is called again, a column that is
 * still present keeps its existing fragment and a new column gets a new one. fragmentList, idList
 * and mData stay index-aligned: position i holds the fragment, its id and its column. Ids are the
 * fragments' hash codes, so getItemId and containsItem let FragmentStateAdapter keep the state of
 * reused fragments and drop removed ones after notifyDataSetChanged.
 */
package com.dralenix.android.xinmeng.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dralenix.android.xinmeng.api.entity.UserColumnEntity;
import com.dralenix.android.xinmeng.base.BaseFragmentNew;
import com.dralenix.android.xinmeng.fragment.H5Fragment;
import com.dralenix.android.xinmeng.fragment.NewsListFragment;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends FragmentStateAdapter {
    private List<BaseFragmentNew> fragmentList = new ArrayList<>();
    /**
     * Ids are stored as Integer, so containsItem narrows the long id back to int before searching.
     */
    private List<Integer> idList = new ArrayList<>();
    private List<UserColumnEntity> mData;

    public ViewPagerAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    /**
     * Output order follows the new list. For example, old columns [A, B] and new columns [B, C]
     * give [the existing fragment for B, a new fragment for C]. Columns are matched with equals.
     */
    public void setData(List<UserColumnEntity> data) {
        List<BaseFragmentNew> newList = new ArrayList<>();
        idList.clear();
        if (mData != null && mData.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                UserColumnEntity item = data.get(i);
                if (mData.contains(item)) {
                    for (int j = 0; j < mData.size(); j++) {
                        // The j < fragmentList.size() check guards against an index in mData that
                        // has no cached fragment.
                        if (mData.get(j).equals(item) && j < fragmentList.size()) {
                            //如果该栏目存在，且缓存中有对应的fragment，则直接使用
                            newList.add(fragmentList.get(j));
                            idList.add(fragmentList.get(j).hashCode());
                            break;
                        }
                    }
                } else {
                    //该栏目不存在
                    BaseFragmentNew fragment = getFragment(item);
                    newList.add(fragment);
                    idList.add(fragment.hashCode());
                }
            }
        } else {
            for (int i = 0; i < data.size(); i++) {
                BaseFragmentNew baseFragmentNew = getFragment(data.get(i));
                newList.add(baseFragmentNew);
                idList.add(baseFragmentNew.hashCode());
            }
        }

        // mData is replaced only after the loop because the loop searches the previous list.
        mData = data;
        fragmentList.clear();
        fragmentList.addAll(newList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getItemCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }


    @Override
    public long getItemId(int position) {
        return idList.get(position);
    }

    @Override
    public boolean containsItem(long itemId) {
        return idList.contains((int) itemId);
    }

    /**
     * Aggregation type 1 gets an H5Fragment; every other type gets a NewsListFragment.
     */
    private BaseFragmentNew getFragment(UserColumnEntity entity) {
        if (entity.getAggregationType() == 1) {
            return H5Fragment.newInstance(entity);
        } else {
            return NewsListFragment.newInstance(entity);
        }
    }

    /**
     * Returns null instead of throwing when the position is past the end of the list.
     */
    public BaseFragmentNew getItem(int position) {
        if (fragmentList.size() > position)
            return fragmentList.get(position);
        return null;
    }
}
