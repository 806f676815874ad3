/*
 * Shows a news search screen: a search box, locally saved search history and a hot-search list,
 * and below them a result list that replaces those panels once a search runs. Submitting a query,
 * or tapping a history or hot word, calls getSearchList. That method saves the word, shows
 * skeleton rows and loads page 1 through mService. Pull-to-refresh reloads page 1, and load-more
 * asks for pageIndex. The history is kept as a JSON string list under the "search_history"
 * preference key, capped at seven entries, newest first.
 */
package com.dralenix.android.xinmeng.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bilibili.magicasakura.manage.SkinCompatResources;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.adapter.HotSearchAdapter;
import com.dralenix.android.xinmeng.adapter.NewsListAdapter;
import com.dralenix.android.xinmeng.api.HttpCallback;
import com.dralenix.android.xinmeng.api.entity.NewsListEntity;
import com.dralenix.android.xinmeng.api.service.SearchNewsService;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.base.BaseActivityNew;
import com.blankj.utilcode.util.SPUtils;
import com.dralenix.android.xinmeng.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivityNew {

    private SearchView mSearchView;
    private RecyclerView mRecyclerViewNews;
    private SmartRefreshLayout mRefreshLayout;
    private TextView mTvCancel;
    private NewsListAdapter mAdapter;
    private LinearLayout defaultLayout;
    private ConstraintLayout hotSearchView;
    private RecyclerView rvHotSearchWord;
    private SkeletonScreen skeletonScreen;
    private FlexboxLayout flexBoxHistory;
    /**
     * In-memory copy of the saved history, newest first; initHistoryData replaces it with the list
     * parsed from preferences.
     */
    private List<String> searchHistoryList = new ArrayList<>();
    private ConstraintLayout historyView;
    private ImageView iconDelHistory;
    /**
     * Last submitted query; refresh, load-more and the empty/error retry views all reuse it.
     */
    private String mSearchWord;
    /**
     * Next page for load-more; set to 2 after a first page arrives and raised by one after each
     * non-empty extra page.
     */
    private int pageIndex = 1;
    /**
     * Created in initData; every network call in this activity goes through it.
     */
    private SearchNewsService mService;
    private View mViewBg;

    @Override
    protected void initView() {
        mViewBg = findViewById(R.id.view_bg);
        mSearchView = findViewById(R.id.search_view);
        // Opens the search field right away instead of showing only the search icon.
        mSearchView.setIconified(false);
        mSearchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // The SearchView's inner text field, fetched so its text and hint colours can be set.
        TextView searchEditText = mSearchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(SkinCompatResources.getColor(this, R.color.mycontenttextcolor_skin));
        searchEditText.setHintTextColor(Color.parseColor("#676767"));
        mTvCancel = findViewById(R.id.tv_cancel);
        mTvCancel.setTextColor(Color.parseColor(GlobalConfig.getAppStyle().getValue().getSkin()));
        flexBoxHistory = findViewById(R.id.flexbox);
        iconDelHistory = findViewById(R.id.icon_del);
        defaultLayout = findViewById(R.id.ll_default);
        historyView = findViewById(R.id.history_view);
        hotSearchView = findViewById(R.id.hot_search_view);
        rvHotSearchWord = findViewById(R.id.rv_item);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRecyclerViewNews = findViewById(R.id.recyclerView_news);
        mRefreshLayout.setDragRate(0.5f);
        // Refresh and load-more stay off until a search has returned results.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        mRecyclerViewNews.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new NewsListAdapter();
        // Until hide() is called, the list shows ten placeholder rows of item_skeleton_news in
        // place of mAdapter's items.
        skeletonScreen = Skeleton.bind(mRecyclerViewNews)
                .adapter(mAdapter)
                .shimmer(false).angle(20).frozen(false).duration(2000).count(10).load(R.layout.item_skeleton_news).show();

    }

    @Override
    protected void initListener() {
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Reads the query from the view and trims it, so a query of only spaces becomes
                // empty and is rejected by getSearchList.
                mSearchWord = mSearchView.getQuery().toString().trim();
                getSearchList(mSearchWord);
                // Returning false leaves the SearchView's default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing hides the results and brings back the history and hot-search panel;
                // returning true stops the SearchView's default clearing and collapsing.
                mRefreshLayout.setVisibility(View.GONE);
                defaultLayout.setVisibility(View.VISIBLE);
                return true;
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshList(mSearchWord);
            }
        });

        // Relies on mAdapter having been built in initView.
        mAdapter.getLoadMoreModule()
                .setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        loadMoreData(mSearchWord);
                    }
                });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchActivity.this.finish();
            }
        });

        iconDelHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteSearchHistory();
            }
        });

    }

    /**
     * Runs a fresh search: it validates the word, records it in history, switches from the default
     * panel to the result list, then loads page 1.
     */
    private void getSearchList(String searchWord) {
        if (StringUtil.isEmpty(searchWord)) {
            showShortToast("搜索词不能为空");
            return;
        }
        // Saved before the request, so a word stays in history even when the search fails.
        storeSearchHistory(searchWord);
        // Refresh stays off while loading and is switched back on only if page 1 has results.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setVisibility(View.VISIBLE);
        defaultLayout.setVisibility(View.GONE);
        skeletonScreen.show();

        mService.getSearchList(searchWord, 1, null, new HttpCallback<List<NewsListEntity>>() {
            @Override
            public void onSuccess(List<NewsListEntity> data) {
                skeletonScreen.hide();
                // No results: the empty view offers a tap-to-retry, and passing null clears any
                // earlier list.
                if (data.size() == 0) {
                    mRefreshLayout.setEnableRefresh(false);
                    mAdapter.setEmptyView(getEmptyView());
                    mAdapter.setNewInstance(null);
                } else {
                    mAdapter.setNewInstance(data);
                    mRefreshLayout.setEnableRefresh(true);
                    // Page 1 is loaded, so the next load-more asks for page 2.
                    pageIndex = 2;
                }
                mRefreshLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String errMsg) {
                // On failure the error view replaces the list, and tapping it repeats the same
                // search.
                skeletonScreen.hide();
                mRefreshLayout.setEnableRefresh(false);
                mAdapter.setEmptyView(getErrorView());
                mAdapter.setNewInstance(null);
                mRefreshLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Pull-to-refresh reloads page 1 for the current word. An empty reply ends the refresh as
     * failed and keeps the old list, while a non-empty reply replaces the list and resets paging.
     */
    private void refreshList(String searchWord) {
        mService.getSearchList(searchWord, 1, null, new HttpCallback<List<NewsListEntity>>() {
            @Override
            public void onSuccess(List<NewsListEntity> data) {
                if (data.size() == 0) {
                    mRefreshLayout.finishRefresh(false);
                } else {
                    mAdapter.setNewInstance(data);
                    mRefreshLayout.finishRefresh(true);
                    pageIndex = 2;
                }
            }

            @Override
            public void onError(String errMsg) {
                mRefreshLayout.finishRefresh(false);
            }
        });
    }

    private void loadMoreData(String searchWord) {
        // Asks for page pageIndex and also passes the items already shown.
        mService.getSearchList(searchWord, pageIndex, mAdapter.getData(), new HttpCallback<List<NewsListEntity>>() {
            @Override
            public void onSuccess(List<NewsListEntity> data) {
                // An empty page marks the end, so the adapter stops asking for more.
                if (data.size() == 0) {
                    mAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    mAdapter.addData(data);
                    mAdapter.getLoadMoreModule().loadMoreComplete();
                    // For example, after pages 1 and 2 are shown pageIndex is 3, and a non-empty
                    // page 3 makes it 4.
                    pageIndex++;
                }
            }

            @Override
            public void onError(String errMsg) {
                mAdapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }


    @Override
    protected void initData() {
        // The service is created before the hot-search request that uses it.
        mService = new SearchNewsService(SearchActivity.this);
        initHistoryData();
        initHotSearch();
    }

    /**
     * Builds a fresh empty-state view each call, and tapping it re-runs the search for
     * mSearchWord.
     */
    public View getEmptyView() {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_view, null);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                skeletonScreen.show();
                getSearchList(mSearchWord);
            }
        });
        return emptyView;
    }

    /**
     * Builds a fresh error-state view each call, and tapping it re-runs the search for
     * mSearchWord.
     */
    public View getErrorView() {
        View errorView = LayoutInflater.from(this).inflate(R.layout.layout_error_view, null);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                skeletonScreen.show();
                getSearchList(mSearchWord);
            }
        });
        return errorView;
    }

    @Override
    protected void initArgs(@Nullable Bundle bundle) {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_search;
    }

    @Override
    public boolean initStatusBar() {
        return false;
    }

    /**
     * 添加搜索记录到本地
     *
     * @param searchWord 搜索关键字
     */
    private void storeSearchHistory(String searchWord) {
        if (TextUtils.isEmpty(searchWord)) {
            return;
        }
        if (searchHistoryList == null) {//list为空，则添加当前数据
            searchHistoryList = new ArrayList<>();
            searchHistoryList.add(searchWord);
        } else {
            // A repeated word moves to the front instead of appearing twice: with history [b, a],
            // searching a gives [a, b].
            if (searchHistoryList.contains(searchWord)) {
                searchHistoryList.remove(searchWord);
            }
            // Newest first. With seven saved words, an eighth makes the size 8 and index 7, the
            // oldest, is removed.
            searchHistoryList.add(0, searchWord);
            if (searchHistoryList.size() > 7) {//如果历史记录大于7条，则删除多余的一条数据
                searchHistoryList.remove(7);
            }
            // Stored as a JSON array of strings so initHistoryData can parse it back with Gson.
            SPUtils.getInstance().put("search_history", new Gson().toJson(searchHistoryList));
        }
        // Redraws the history chips from what is stored in preferences.
        initHistoryData();
    }

    /**
     * 删除搜索记录
     */
    private void deleteSearchHistory() {
        flexBoxHistory.removeAllViews();
        historyView.setVisibility(View.GONE);
        // Clears both the in-memory list and the stored key, so a later search starts a new
        // history.
        searchHistoryList.clear();
        SPUtils.getInstance().remove("search_history");
    }

    /**
     * 初始化本地历史记录
     */
    private void initHistoryData() {
        String saveSearchHistory = SPUtils.getInstance().getString("search_history");
        // With nothing stored, the panel is hidden and the in-memory list is left unchanged.
        if (StringUtil.isEmpty(saveSearchHistory)) {
            flexBoxHistory.removeAllViews();
            historyView.setVisibility(View.GONE);
            return;
        }
        searchHistoryList = new Gson().fromJson(saveSearchHistory, new TypeToken<List<String>>() {
        }.getType());
        // Old chips are removed first, so redrawing after each search does not duplicate them.
        flexBoxHistory.removeAllViews();
        for (int i = 0; i < searchHistoryList.size(); i++) {
            @SuppressLint("InflateParams") View view = LayoutInflater.from(this).inflate(R.layout.item_hot_search, null);
            TextView tvHotWord = view.findViewById(R.id.tv_hot_word);
            // Words longer than eight characters are cut for display: a ten-character word shows
            // its first eight followed by "...".
            tvHotWord.setText(searchHistoryList.get(i).length() > 8 ? searchHistoryList.get(i).substring(0, 8) + "..." : searchHistoryList.get(i));
            int finalI = i;
            // Submits the full, untruncated word, which fires onQueryTextSubmit and so
            // getSearchList.
            view.setOnClickListener(view1 -> mSearchView.setQuery(searchHistoryList.get(finalI), true));
            flexBoxHistory.addView(view);
        }
        historyView.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化热搜词
     */
    private void initHotSearch() {

        // Loads hot-search words once, from initData. The panel is shown only when the request
        // succeeds and is hidden on error.
        mService.getHotSearch(new HttpCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> data) {
                HotSearchAdapter hotSearchAdapter = new HotSearchAdapter(data);
                rvHotSearchWord.setAdapter(hotSearchAdapter);
                // Two-column grid of hot words.
                rvHotSearchWord.setLayoutManager(new GridLayoutManager(SearchActivity.this, 2));
                hotSearchAdapter.setOnItemClickListener((adapter, view, position) -> {
                    // Passing true submits the query, so a tap runs the search just as typing and
                    // submitting would.
                    mSearchView.setQuery(data.get(position), true);
                });
                hotSearchView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String errMsg) {
                hotSearchView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The top background view from initView is the one handed back as the status bar view.
     */
    @Override
    public View initStatusBarView() {
        return mViewBg;
    }
}
