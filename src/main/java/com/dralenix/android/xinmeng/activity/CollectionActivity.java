/*
 * Shows the user's saved news items in a paged list with pull-to-refresh, load-more,
 * swipe-to-delete and inline video playback. initView builds the list and a skeleton placeholder.
 * initData then creates the CollectionService and fetches the first page, and the result decides
 * whether the skeleton gives way to the list, an empty view or an error view. The page field is
 * shared by the first load, refresh and load-more: it names the next page to request and is set to
 * 2 after any successful first-page load. Tapping an item records it in read history, recolours
 * its title and opens either a web page or the news detail screen.
 */
package com.dralenix.android.xinmeng.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.adapter.NewsListAdapter;
import com.dralenix.android.xinmeng.api.HttpCallback;
import com.dralenix.android.xinmeng.api.entity.NewsListEntity;
import com.dralenix.android.xinmeng.api.entity.ReadHistoryEntity;
import com.dralenix.android.xinmeng.api.service.CollectionService;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.base.BaseActivityNew;
import com.dralenix.android.xinmeng.utils.AutoPlayUtils;
import com.dralenix.android.xinmeng.utils.ReadHistoryUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.dralenix.android.xinmeng.utils.StringUtil;
import com.dralenix.android.xinmeng.view.SlideDeleteItemTouchCallback;
import com.dralenix.android.xinmeng.view.TitleBar;

import java.util.List;

public class CollectionActivity extends BaseActivityNew {

    /**
     * Extra key for the text shown in the title bar; initArgs reads it.
     */
    public static final String ARGS_TITLE = "args_title";

    private String title;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mMyLinearLayoutManager;
    private TitleBar mTitleBar;
    private SmartRefreshLayout mSmartRefreshLayout;
    private NewsListAdapter mAdapter;
    private BaseLoadMoreModule mLoadMoreModule;
    private CollectionService collectionsService;
    private SkeletonScreen skeletonScreen;

    /**
     * Next page to request from CollectionService. It starts at 1, so the first initData fetch
     * asks for page 1.
     */
    private int page = 1;

    @Override
    protected int initLayout() {
        return R.layout.activity_collection;
    }

    @Override
    protected void initArgs(Bundle bundle) {
        title = bundle.getString(ARGS_TITLE);
    }

    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.col_recyclerView);
        mSmartRefreshLayout = findViewById(R.id.col_refreshLayout);
        // Refresh stays disabled until the first load returns rows (see initData). The refresh
        // layout's own load-more is turned off because paging runs through the adapter's load-more
        // module.
        mSmartRefreshLayout.setDragRate(0.5f);
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setEnableRefresh(false);
        mMyLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mMyLinearLayoutManager);
        mAdapter = new NewsListAdapter();
        mLoadMoreModule = mAdapter.getLoadMoreModule();
        // The slide-delete touch callback is given a quarter of the screen width, e.g. 270 px on a
        // screen 1080 px wide.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new SlideDeleteItemTouchCallback(ScreenUtils.getScreenWidth() / 4));
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
        // Only taps on these two child ids reach the child-click listener set in initListener.
        mAdapter.addChildClickViewIds(R.id.delete, R.id.layout_content);
        mTitleBar = findViewById(R.id.title_bar);
        mTitleBar.setCenterText(title);
        String skin = GlobalConfig.getAppStyle().getValue().getSkin();
        mTitleBar.setCenterTextColor(Color.parseColor(skin));
        // The skeleton shows ten placeholder rows in place of the adapter until an initData
        // callback calls hide().
        skeletonScreen = Skeleton.bind(mRecyclerView)
                .adapter(mAdapter)
                .shimmer(false)
                .angle(20)
                .frozen(false)
                .duration(2000)
                .count(10)
                .load(R.layout.item_skeleton_news)
                .show();
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.delete) {
                    // The row is removed from the adapter straight after deleteData is called. No
                    // callback or result is checked here.
                    collectionsService.deleteData(((NewsListEntity) (adapter.getData().get(position))).getId());
                    adapter.removeAt(position);
                } else if (view.getId() == R.id.layout_content) {
                    // a row slid open for deletion is closed first instead of opening the item
                    View parent = (View) view.getParent();
                    if (parent != null && parent.getScrollX() != 0) {
                        parent.scrollTo(0, 0);
                    } else {
                        NewsListEntity news = (NewsListEntity) (adapter.getData().get(position));

                        // A read-history entry is built from the item's id, publish time, source
                        // and title, and stored before navigating away.
                        ReadHistoryEntity entity = new ReadHistoryEntity();
                        entity.setId(news.getId());
                        entity.setPubTime(news.getPubtime());
                        entity.setSource(news.getSource());
                        entity.setTitle(news.getTitle());
                        ReadHistoryUtils.addRecord(entity);

                        news.setRead(true);
                        // Adapter data positions exclude headers while RecyclerView positions
                        // include them, so the header count is added. For example, with one
                        // header, data item 0 is view position 1. The payload lets the adapter
                        // bind a partial update instead of a full rebind.
                        mAdapter.notifyItemChanged(position + mAdapter.getHeaderLayoutCount(), NewsListAdapter.PAYLOAD_TITLE_COLOR);
                        // A non-empty link-corner URL takes precedence and opens the item in
                        // WebViewActivity with that URL. Otherwise NewsDetailActivity is opened
                        // with the item id.
                        if (!StringUtil.isEmpty(news.getLinkCornerUrl())) {
                            Intent intent = new Intent(CollectionActivity.this, WebViewActivity.class);
                            intent.putExtra("args_url", news.getLinkCornerUrl());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(CollectionActivity.this, NewsDetailActivity.class);
                            intent.putExtra("newsId", news.getId());
                            startActivity(intent);
                        }
                    }
                }
            }
        });

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData(refreshLayout);
            }
        });
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        });
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                Jzvd jzvd = view.findViewById(R.id.videoplayer);
                // When a row holding the currently playing player leaves the window, all videos
                // are released. The exception is a player in fullscreen, where playback must go
                // on.
                if (jzvd != null && Jzvd.CURRENT_JZVD != null && jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scroll events with no vertical movement (dy of 0) are ignored.
                if (dy != 0) {
                    AutoPlayUtils.onScrollReleaseAllVideos(mMyLinearLayoutManager.findFirstVisibleItemPosition(), mMyLinearLayoutManager.findLastVisibleItemPosition(), 0.2F);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Playback is tried only once scrolling stops, so videos don't start while the
                // list is still moving.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    AutoPlayUtils.onScrollPlayVideo(recyclerView, R.id.videoplayer, mMyLinearLayoutManager.findFirstVisibleItemPosition(), mMyLinearLayoutManager.findLastVisibleItemPosition());
                }
            }
        });
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // A new service is created on every initData call, including retries from the empty and
        // error views.
        collectionsService = new CollectionService(this);
        collectionsService.selectData(page, new HttpCallback<List<NewsListEntity>>() {
            @Override
            public void onSuccess(List<NewsListEntity> data) {
                skeletonScreen.hide();
                // An empty first page shows the empty view and keeps refresh disabled; page keeps
                // its current value.
                if (data.size() == 0) {
                    mAdapter.setEmptyView(getEmptyView());
                    mAdapter.setNewInstance(null);
                } else {
                    mAdapter.setNewInstance(data);
                    // Refresh is enabled only once there is data. page is set to 2 because page 1
                    // has just been shown.
                    mSmartRefreshLayout.setEnableRefresh(true);
                    page = 2;
                }
            }

            @Override
            public void onError(String errMsg) {
                skeletonScreen.hide();
                // On failure the error view replaces the data; tapping it retries through
                // initData.
                mAdapter.setEmptyView(getErrorView());
                mAdapter.setNewInstance(null);
            }
        });
    }

    @Override
    public View initStatusBarView() {
        return mTitleBar;
    }

    /**
     * 下拉刷新
     */
    private void refreshData(final RefreshLayout refreshLayout) {
        // This always asks for page 1 and replaces the whole list. It then resets page to 2 so
        // load-more continues from the second page.
        collectionsService.selectData(1, new HttpCallback<List<NewsListEntity>>() {
            @Override
            public void onSuccess(List<NewsListEntity> result) {
                mAdapter.setNewInstance(result);
                page = 2;
                refreshLayout.finishRefresh(true);
            }

            @Override
            public void onError(String errMsg) {
                refreshLayout.finishRefresh(false);
            }
        });
    }

    /**
     * 加载更多
     */
    private void loadMoreData() {
        // Appends the next page. An empty result marks the end, so the load-more footer stops
        // asking. A non-empty result is appended and page advances, e.g. after pages 1 and 2 are
        // shown, page becomes 3. On error page is unchanged, so a retry asks for the same page.
        collectionsService.selectData(page, new HttpCallback<List<NewsListEntity>>() {
            @Override
            public void onSuccess(List<NewsListEntity> result) {
                if (result.size() == 0) {
                    mAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    mAdapter.addData(result);
                    mAdapter.getLoadMoreModule().loadMoreComplete();
                    page++;
                }
            }

            @Override
            public void onError(String errMsg) {
                mAdapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }


    /**
     * Tapping the empty view shows the skeleton again and reruns initData, whose callback hides it
     * once the request answers.
     */
    public View getEmptyView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_empty_view, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skeletonScreen.show();
                initData();
            }
        });
        return view;
    }

    /**
     * The error view retries the same way as the empty view: skeleton first, then a fresh
     * initData.
     */
    public View getErrorView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_error_view, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skeletonScreen.show();
                initData();
            }
        });
        return view;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops any inline video so it doesn't keep playing in the background.
        JzvdStd.releaseAllVideos();
    }

}
