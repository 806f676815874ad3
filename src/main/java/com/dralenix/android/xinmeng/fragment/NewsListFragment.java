/*
 * Shows one column's news as a paged list. initData asks for the cached first page and then the
 * server's first page; a server reply always replaces the list, and netLoaded stops a cache reply
 * that comes after it from replacing the server's page. page holds the next page number: a first
 * page from either source sets it to 2, and each non-empty load more adds one. Pull to refresh,
 * the empty and error views and refreshData all go back through loadFirstPage.
 */
package com.dralenix.android.xinmeng.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.activity.NewsListMoreActivity;
import com.dralenix.android.xinmeng.activity.WebViewActivity;
import com.dralenix.android.xinmeng.adapter.NewsListAdapter;
import com.dralenix.android.xinmeng.api.HttpCallback;
import com.dralenix.android.xinmeng.api.entity.AdEntity;
import com.dralenix.android.xinmeng.api.entity.NewsListEntity;
import com.dralenix.android.xinmeng.api.entity.UserColumnEntity;
import com.dralenix.android.xinmeng.api.service.GetNewsListService;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.base.BaseFragmentNew;
import com.dralenix.android.xinmeng.utils.AutoPlayUtils;
import com.dralenix.android.xinmeng.utils.ReadHistoryUtils;
import com.dralenix.android.xinmeng.utils.StringUtil;

import java.util.List;

/**
 * One column's news list: the cached first page at once, then the server's; pull to refresh, load
 * more, the column's labels and the carousel row on top and the column's ad below the list.
 */
public class NewsListFragment extends BaseFragmentNew {

    /**
     * Key under which newInstance stores the column and initArgs reads it back.
     */
    public static final String ARGS_COLUMN_INFO = "args_column_info";

    private UserColumnEntity mColumn;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private NewsListAdapter mAdapter;
    private ImageView mIvAd;
    private GetNewsListService mService;

    /**
     * Next page to load; 2 once the first page came from the server.
     */
    private int page = 1;
    /**
     * Set once the server's first page has arrived; cleared in initData before both requests
     * start.
     */
    private boolean netLoaded;

    public static NewsListFragment newInstance(UserColumnEntity column) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARGS_COLUMN_INFO, column);
        NewsListFragment fragment = new NewsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_news_list;
    }

    @Override
    protected void initArgs(Bundle bundle) {
        mColumn = (UserColumnEntity) bundle.getSerializable(ARGS_COLUMN_INFO);
    }

    @Override
    protected void initView(View view) {
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mIvAd = view.findViewById(R.id.iv_ad);
        // Load more is the adapter's module; the layout only refreshes.
        mRefreshLayout.setEnableLoadMore(false);
        mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new NewsListAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // The labels row goes in as a header once, before any data arrives.
        showLabels(mColumn.getLabelList());
    }

    /**
     * The column's labels in one row above its news; a tap opens that label's own list.
     */
    private void showLabels(List<UserColumnEntity> labels) {
        // getLabelList must not return null; an empty list adds no row.
        if (labels.isEmpty()) {
            return;
        }
        // Inflated against the RecyclerView for its layout params but not attached; addHeaderView
        // places it above the news rows.
        LinearLayout row = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_news_list_labels, mRecyclerView, false);
        for (UserColumnEntity label : labels) {
            TextView name = new TextView(context, null, 0, R.style.lists_label);
            name.setText(label.getName());
            // Each label opens NewsListMoreActivity with that label's id, and its name as the
            // title.
            name.setOnClickListener(v -> startActivity(new Intent(context, NewsListMoreActivity.class)
                    .putExtra("id", label.getId()).putExtra("title", label.getName())));
            row.addView(name);
        }
        mAdapter.addHeaderView(row);
    }

    @Override
    protected void initData(Context context) {
        mService = new GetNewsListService(context);
        netLoaded = false;
        // The cache request is made before loadFirstPage; netLoaded decides between them when both
        // reply.
        mService.getCacheData(mColumn.getId(), new HttpCallback<List<NewsListEntity>>() {
            @Override
            public void onSuccess(List<NewsListEntity> data) {
                // The server's page wins when it came first. Read flags may have changed since
                // the page was cached; the cache is page 1, so more goes on from page 2.
                if (!netLoaded) {
                    for (NewsListEntity entity : data) {
                        entity.setRead(ReadHistoryUtils.isRead(entity.getId()));
                    }
                    mAdapter.setNewInstance(data);
                    page = 2;
                }
            }

            // A cache failure is ignored; the server request still fills the list.
            @Override
            public void onError(String msg) {
            }
        });
        loadFirstPage();
        // Tied to the view's lifecycle, so the observer goes away with the view.
        GlobalConfig.getAdEntity().observe(getViewLifecycleOwner(), this::showAd);
    }

    @Override
    protected void initListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always reloads page 1 and sets page back to 2 on success.
                loadFirstPage();
            }
        });
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // A row leaving the screen releases all videos when its player holds the URL now
                // playing and that player is not in fullscreen; fullscreen playback goes on.
                Jzvd jzvd = view.findViewById(R.id.videoplayer);
                if (jzvd != null && Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN
                        && jzvd.jzDataSource != null && jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    Jzvd.releaseAllVideos();
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only real vertical scrolls check the visible range; AutoPlayUtils is given the
                // first and last visible positions and 0.2F.
                if (dy != 0) {
                    AutoPlayUtils.onScrollReleaseAllVideos(mLayoutManager.findFirstVisibleItemPosition(),
                            mLayoutManager.findLastVisibleItemPosition(), 0.2F);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Once scrolling stops, AutoPlayUtils may start a video in the visible range.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    AutoPlayUtils.onScrollPlayVideo(recyclerView, R.id.videoplayer,
                            mLayoutManager.findFirstVisibleItemPosition(), mLayoutManager.findLastVisibleItemPosition());
                }
            }
        });
    }

    /**
     * Back to the top and a pull to refresh; asked by a tap on the current tab.
     */
    @Override
    public void refreshData() {
        // Before initView has run there is nothing to refresh; autoRefresh runs the refresh
        // listener, so this ends in loadFirstPage.
        if (mRefreshLayout != null) {
            mRecyclerView.scrollToPosition(0);
            mRefreshLayout.autoRefresh();
        }
    }

    private void loadFirstPage() {
        // null goes in the third argument for the first page; loadMore passes the rows already
        // shown.
        mService.getNewsList(1, mColumn.getId(), null, new HttpCallback<List<NewsListEntity>>() {
            @Override
            public void onSuccess(List<NewsListEntity> data) {
                // Marks the server page as loaded so that a later cache reply is ignored.
                netLoaded = true;
                page = 2;
                mRefreshLayout.finishRefresh(true);
                if (data.isEmpty()) {
                    // The empty view is set before the empty list, so it shows with its tap to
                    // retry.
                    mAdapter.setEmptyView(getStateView(R.layout.layout_empty_view));
                }
                mAdapter.setNewInstance(data);
            }

            @Override
            public void onError(String msg) {
                mRefreshLayout.finishRefresh(false);
                // With no rows shown, the error view replaces the list; with rows shown, they stay
                // and only the message, when there is one, is toasted.
                if (mAdapter.getData().isEmpty()) {
                    mAdapter.setEmptyView(getStateView(R.layout.layout_error_view));
                    mAdapter.setNewInstance(null);
                } else if (msg != null) {
                    showShortToast(msg);
                }
            }
        });
    }

    private void loadMore() {
        mService.getNewsList(page, mColumn.getId(), mAdapter.getData(), new HttpCallback<List<NewsListEntity>>() {
            @Override
            public void onSuccess(List<NewsListEntity> data) {
                // An empty page means the end of the list. For example, with page at 2, a full
                // reply appends rows and page becomes 3; an empty reply for page 3 then stops load
                // more.
                if (data.isEmpty()) {
                    mAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    mAdapter.addData(data);
                    mAdapter.getLoadMoreModule().loadMoreComplete();
                    page++;
                }
            }

            @Override
            public void onError(String msg) {
                // page is not advanced on failure, so the retry asks for the same page.
                mAdapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }

    /**
     * An empty or error view; a tap loads the first page again.
     */
    private View getStateView(int layoutId) {
        View view = LayoutInflater.from(context).inflate(layoutId, mRecyclerView, false);
        view.setOnClickListener(v -> mRefreshLayout.autoRefresh());
        return view;
    }

    private void showAd(AdEntity ad) {
        // A missing ad or an ad with no Android image hides the slot; each new ad value replaces
        // the image and the click listener.
        if (ad == null || StringUtil.isEmpty(ad.getAndroidImg())) {
            mIvAd.setVisibility(View.GONE);
            return;
        }
        mIvAd.setVisibility(View.VISIBLE);
        mIvAd.setContentDescription(ad.getName());
        Glide.with(this).load(StringUtil.getHttpStr(ad.getAndroidImg())).into(mIvAd);
        mIvAd.setOnClickListener(v -> {
            // A tap on an ad with no URL does nothing.
            if (!StringUtil.isEmpty(ad.getAdvertisementUrl())) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra(WebViewActivity.ARGS_URL, ad.getAdvertisementUrl());
                startActivity(intent);
            }
        });
    }
}
