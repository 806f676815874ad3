/*
 * Shows one news article named by the newsId extra. initView must run before initListener and
 * initData, which use the views it finds. initData requests the article, its like count and
 * recommendations. The comment count is requested only after the article arrives, because it needs
 * the title. Taps from the tool view, the like label and the share dialog all go to onClick by
 * type. A comment typed while logged out waits in commentMsg until the login screen returns. The
 * WebView's JavaScript callbacks fill an image list for the previewer and open links.
 */
package com.dralenix.android.xinmeng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.adapter.NewsListAdapter;
import com.dralenix.android.xinmeng.api.CommentService;
import com.dralenix.android.xinmeng.api.HttpCallback;
import com.dralenix.android.xinmeng.api.entity.ImgEntity;
import com.dralenix.android.xinmeng.api.entity.LoginResponseEntity;
import com.dralenix.android.xinmeng.api.entity.NewsDetailEntity;
import com.dralenix.android.xinmeng.api.entity.NewsListEntity;
import com.dralenix.android.xinmeng.api.entity.TopicDataEntity;
import com.dralenix.android.xinmeng.api.service.CollectionService;
import com.dralenix.android.xinmeng.api.service.NewsDetailService;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.base.BaseActivityNew;
import com.dralenix.android.xinmeng.delegate.DetailToolInterface;
import com.dralenix.android.xinmeng.delegate.OnKeyClickListener;
import com.blankj.utilcode.util.SPUtils;
import com.dralenix.android.xinmeng.utils.StringUtil;
import com.dralenix.android.xinmeng.utils.TimeUtils;
import com.dralenix.android.xinmeng.view.DetailToolView4;
import com.dralenix.android.xinmeng.view.InputForCommentDialog;
import com.dralenix.android.xinmeng.view.ShareDialog;
import com.dralenix.android.xinmeng.view.ShowFinishWebview;
import com.dralenix.android.xinmeng.view.TextSizeDialog;
import com.dralenix.android.xinmeng.view.TitleBar;
import com.previewlibrary.GPreviewBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻详情：文章、阅读数、推荐列表，底部工具栏（评论、点赞、收藏、分享、字体）
 */
public class NewsDetailActivity extends BaseActivityNew implements OnKeyClickListener, ShowFinishWebview.JsCallback {

    /**
     * The key for every request. It is null when the bundle has no "newsId" string.
     */
    private String newsId;
    private TitleBar mTitleBar;
    private TextView tvTitle, tvSource, tvReadCount, tvLike;
    private ShowFinishWebview mWebView;
    private NewsListAdapter mAdapter;
    /**
     * Held only through its interface, for counts, collect state and the click listener.
     */
    private DetailToolInterface mToolView;
    private ShareDialog mShareDialog;
    private InputForCommentDialog inputForCommentDialog;

    private NewsDetailService mService;
    private CommentService mCommentService;
    private CollectionService mCollectionService;

    /**
     * Set only when the article request succeeds. Save and share do nothing while it is null.
     */
    private NewsDetailEntity.Doc mDoc;
    /**
     * Starts at 0 and is set by the comment-count reply. Posting and the comment list use whatever
     * it holds at that moment.
     */
    private long topicId;
    /**
     * The last text sent from the comment dialog, kept so it can be posted after login. It is
     * cleared after a successful post.
     */
    private String commentMsg;
    /**
     * Rebuilt on the UI thread by each getImgList call. openImage indexes into it.
     */
    private final ArrayList<ImgEntity> mImgList = new ArrayList<>();

    //登录页面返回结果码10，发送保存的评论
    private final ActivityResultLauncher<Intent> loginLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == 10) {
                    submitComment();
                }
            });

    @Override
    protected void initArgs(Bundle bundle) {
        newsId = bundle.getString("newsId");
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected void initView() {
        mTitleBar = findViewById(R.id.title_bar);
        tvTitle = findViewById(R.id.tv_title);
        tvSource = findViewById(R.id.tv_source);
        tvReadCount = findViewById(R.id.tv_read_count);
        tvLike = findViewById(R.id.tv_like);
        mWebView = findViewById(R.id.webview);

        RecyclerView rvRecommend = findViewById(R.id.rv_recommend);
        rvRecommend.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new NewsListAdapter();
        rvRecommend.setAdapter(mAdapter);

        // Created in code and added to the fl_tool container rather than declared in the layout.
        DetailToolView4 toolView = new DetailToolView4(this);
        ((FrameLayout) findViewById(R.id.fl_tool)).addView(toolView);
        mToolView = toolView;
    }

    @Override
    protected void initListener() {
        mTitleBar.setOnLeftClickListener(v -> finish());
        // The tool view reports taps through this activity's onClick(int).
        mToolView.setOnClickListener(this);
        // The like label reuses the same like path as the tool bar.
        tvLike.setOnClickListener(v -> onClick(CLICK_TYPE_LIKE));
        mWebView.setJsCallback(this);
        // 字号变化（设置页、字体弹窗、双指缩放）应用到正文
        GlobalConfig.getTextSize().observe(this, size -> mWebView.setWordSize(size));
        mWebView.setOnGestureListener(new ShowFinishWebview.OnGestureListener() {
            @Override
            public void onTouchScaleBegin() {
            }

            @Override
            public void onTouchScaleEnd() {
                // 双指缩放后的字号在 postValue 生效后保存
                mWebView.post(() -> SPUtils.getInstance().put("text_size", GlobalConfig.getTextSize().getValue()));
            }

            @Override
            public void onDoubleClick() {
            }

            @Override
            public void onTouchUp() {
            }
        });
    }

    @Override
    protected void initData() {
        mService = new NewsDetailService(this);
        mCommentService = new CommentService(this);
        mCollectionService = new CollectionService(this);
        // The collect state is set from CollectionService before the article loads.
        mToolView.setCollectStatus(mCollectionService.selectOne(newsId));

        // Fills the header and WebView. loadCommentCount is chained here because it reads mDoc's
        // title.
        mService.getNewsDetail(newsId, new HttpCallback<NewsDetailEntity.Doc>() {
            @Override
            public void onSuccess(NewsDetailEntity.Doc doc) {
                mDoc = doc;
                tvTitle.setText(StringUtil.transferHtml(doc.getTitle()));
                tvSource.setText(StringUtil.transferHtml(doc.getSource()) + "  " + TimeUtils.getPubTime(doc.getPubtime()));
                tvReadCount.setText(getString(R.string.detail_read_count, doc.getReadCount()));
                // The content is loaded as an HTML string with null base and history URLs.
                mWebView.loadDataWithBaseURL(null, doc.getContent(), "text/html", "utf-8", null);
                loadCommentCount();
            }

            @Override
            public void onError(String errMsg) {
                // An empty error message falls back to a generic network-error toast.
                showShortToast(StringUtil.isEmpty(errMsg) ? "网络错误，请重试" : errMsg);
            }
        });
        // Likes and recommendations are requested alongside the article and do not depend on it.
        queryLikes();
        // Only page 1 is loaded. On error the list keeps its current contents.
        mService.getRecommendData(newsId, 1, null, new HttpCallback<List<NewsListEntity>>() {
            @Override
            public void onSuccess(List<NewsListEntity> data) {
                mAdapter.setNewInstance(data);
            }

            @Override
            public void onError(String errMsg) {
            }
        });
    }

    private void loadCommentCount() {
        mCommentService.getCommentCount(newsId, mDoc.getTitle(), new HttpCallback<TopicDataEntity>() {
            @Override
            public void onSuccess(TopicDataEntity data) {
                // Until this reply arrives, topicId stays 0 for any post or comment-list open.
                topicId = data.getTopic_id();
                mToolView.setCommentNum(data.getCmt_sum());
            }

            @Override
            public void onError(String errMsg) {
            }
        });
    }

    private void queryLikes() {
        mService.queryLikes(newsId, new HttpCallback<Integer>() {
            @Override
            public void onSuccess(Integer num) {
                // The label and the tool view both show the server's count.
                tvLike.setText(getString(R.string.detail_like_num, num));
                mToolView.setLikeNum(num);
            }

            @Override
            public void onError(String errMsg) {
            }
        });
    }

    @Override
    public void onClick(int type) {
        // Types not listed here are ignored.
        switch (type) {
            case CLICK_TYPE_COMMENT:
                showCommentDialog();
                break;
            case CLICK_TYPE_MORE_COMMENT:
                // Passes topicId as known at tap time, which is 0 if the count reply has not come.
                Intent intent = new Intent(this, CommentListActivity.class);
                intent.putExtra(CommentListActivity.ARGS_TOPIC_ID, topicId);
                intent.putExtra(CommentListActivity.ARGS_NEWS_ID, newsId);
                startActivity(intent);
                break;
            case CLICK_TYPE_LIKE:
                mService.updateLikesNum(newsId, new HttpCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer data) {
                        // After a like, the count is fetched again rather than incremented
                        // locally, so the number shown matches the server.
                        queryLikes();
                    }

                    @Override
                    public void onError(String errMsg) {
                        showShortToast("点赞失败，请重试！");
                    }
                });
                break;
            case CLICK_TYPE_SAVE:
                // Returning here leaves onClick without saving until the article has loaded.
                if (mDoc == null) {
                    return;
                }
                // Toggle. A saved article is deleted and the UI updated at once. An unsaved one is
                // inserted from mDoc, and the UI changes only on success.
                if (mCollectionService.selectOne(newsId)) {
                    mCollectionService.deleteData(newsId);
                    setCollectStatus(false);
                } else {
                    mCollectionService.insertData(mDoc, new HttpCallback<List<NewsListEntity>>() {
                        @Override
                        public void onSuccess(List<NewsListEntity> data) {
                            setCollectStatus(true);
                        }

                        @Override
                        public void onError(String errMsg) {
                            showShortToast(errMsg);
                        }
                    });
                }
                break;
            case CLICK_TYPE_SHARE:
                if (mDoc == null) {
                    return;
                }
                // First cover image, or null when the list is null or empty.
                String img = mDoc.getCoverImages() == null || mDoc.getCoverImages().isEmpty() ? null : mDoc.getCoverImages().get(0);
                // A new dialog each tap. mShareDialog keeps the latest so collect changes reach
                // it, and its taps come back into onClick.
                mShareDialog = ShareDialog.newInstance(mDoc.getTitle(), img, mDoc.getSummary(), mDoc.getShareUrl());
                mShareDialog.setOnClickListener(this);
                mShareDialog.setCollectStatus(mCollectionService.selectOne(newsId));
                mShareDialog.show(getSupportFragmentManager());
                break;
            case CLICK_TYPE_FONT:
                new TextSizeDialog().show(getSupportFragmentManager());
                break;
        }
    }

    /**
     * Keeps the tool view and the last created share dialog showing the same collect state.
     */
    private void setCollectStatus(boolean collected) {
        mToolView.setCollectStatus(collected);
        if (mShareDialog != null) {
            mShareDialog.setCollectStatus(collected);
        }
    }

    private void showCommentDialog() {
        // A dialog still showing is dismissed before a new one replaces it, so only one is on
        // screen.
        if (inputForCommentDialog != null && inputForCommentDialog.isShowing()) {
            inputForCommentDialog.dismiss();
        }
        inputForCommentDialog = new InputForCommentDialog(this, R.style.dialog_center);
        inputForCommentDialog.setmOnTextSendListener(msg -> {
            commentMsg = msg;
            LoginResponseEntity loginStatus = GlobalConfig.getLoginStatus().getValue();
            // Logged in: post at once. Otherwise the text waits in commentMsg for the login
            // result.
            if (loginStatus != null && loginStatus.isLogin()) {
                submitComment();
            } else {
                loginLauncher.launch(new Intent(this, LoginActivity.class));
            }
        });
        inputForCommentDialog.show();
    }

    private void submitComment() {
        // On success the text is cleared, the dialog closed and the count reloaded. On failure the
        // text and the dialog stay for a retry.
        mCommentService.submitComment(commentMsg, topicId, newsId, new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                commentMsg = null;
                if (inputForCommentDialog != null && inputForCommentDialog.isShowing()) {
                    inputForCommentDialog.dismiss();
                }
                showShortToast("评论发布成功");
                loadCommentCount();
            }

            @Override
            public void onError(String errMsg) {
                showShortToast("评论发布失败，请重试！");
            }
        });
    }

    @Override
    public View initStatusBarView() {
        return mTitleBar;
    }

    // JS回调在桥接线程，切回主线程
    @Override
    public void getImgList(String[] imgList) {
        runOnUiThread(() -> {
            // Replaces rather than appends, so a repeated call from the page does not duplicate
            // images.
            mImgList.clear();
            for (String url : imgList) {
                ImgEntity entity = new ImgEntity();
                entity.setUrl(url);
                mImgList.add(entity);
            }
        });
    }

    @Override
    public void openImage(String img, int j) {
        runOnUiThread(() -> {
            // An index outside the list opens nothing, for example when the image list never
            // arrived. The img argument is not used.
            if (j >= 0 && j < mImgList.size()) {
                GPreviewBuilder.from(this).setData(mImgList).setCurrentIndex(j).start();
            }
        });
    }

    @Override
    public void hrefTo(String keyword, String title) {
        runOnUiThread(() -> {
            // The keyword is passed to WebViewActivity as its "args_url" extra. An empty keyword
            // does nothing, and title is not used.
            if (!StringUtil.isEmpty(keyword)) {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("args_url", keyword);
                startActivity(intent);
            }
        });
    }

    /**
     * The remaining bridge callbacks are ignored on this screen.
     */
    @Override
    public void onActionClick(String title, String value) {
    }

    @Override
    public void loadFinish() {
    }
}
