/*
 * Shows a paged list of comments for one topic and lets the user post a new one. initData loads
 * page 1 behind a skeleton placeholder. Reaching the end of the list calls loadMoreData, and
 * pull-to-refresh calls refreshData; all three share pageIndex to track the next page to fetch.
 * Posting goes from the input dialog either straight to submitComment or through LoginActivity
 * first, with commentMsg holding the text across that round trip. The empty and error views retry
 * by showing the skeleton again and rerunning initData.
 */
package com.dralenix.android.xinmeng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.adapter.CommentListAdapter;
import com.dralenix.android.xinmeng.api.CommentService;
import com.dralenix.android.xinmeng.api.HttpCallback;
import com.dralenix.android.xinmeng.api.entity.CommentEntity;
import com.dralenix.android.xinmeng.api.entity.LoginResponseEntity;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.base.BaseActivityNew;
import com.dralenix.android.xinmeng.view.InputForCommentDialog;
import com.dralenix.android.xinmeng.view.TitleBar;

import java.util.List;

/**
 * 评论列表页面
 */
public class CommentListActivity extends BaseActivityNew {

    /**
     * Keys for the launching bundle: the topic id is read with getLong, so a missing key gives 0,
     * and the news id is read with getString, so callers must put them with those types.
     */
    public static final String ARGS_TOPIC_ID = "args_topic_id";  //帖子id
    public static final String ARGS_NEWS_ID = "args_news_id";    //新闻id

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private TitleBar mTitleBar;
    private LinearLayoutManager mLayoutManager;
    private CommentListAdapter mAdapter;

    private SkeletonScreen skeletonScreen;

    /**
     * 评论接口服务类
     */
    private CommentService mService;

    /**
     * Next page for loadMoreData; it starts at 1, becomes 2 after a non-empty first page, and
     * refreshData resets it to 2 because a refresh reloads page 1.
     */
    private int pageIndex = 1; //分页参数

    private BaseLoadMoreModule mLoadMoreModule;

    /**
     * The topic id is used for both listing and posting; the news id is only passed along when
     * posting.
     */
    private long topicId;  //帖子id
    private String newsId;  //新闻id
    /**
     * Holds the typed text between the dialog callback and submitComment, which may run later
     * after a login round trip; it is cleared only after a successful post.
     */
    private String commentMsg;  //评论内容

    /**
     * Kept so doComment can close a dialog that is still open and submitComment can dismiss it
     * after posting.
     */
    private InputForCommentDialog inputForCommentDialog;  //发表评论弹框


    @Override
    protected void initArgs(Bundle bundle) {
        topicId = bundle.getLong(ARGS_TOPIC_ID);
        newsId = bundle.getString(ARGS_NEWS_ID);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_comment_list;
    }

    @Override
    protected void initView() {
        mTitleBar = findViewById(R.id.title_bar);
        mRecyclerView = findViewById(R.id.recyclerView);

        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRefreshLayout.setDragRate(0.5f);
        // Paging is done by the adapter's load-more module rather than this layout's footer, and
        // pull refresh stays off until initData has a non-empty first page, so the user cannot
        // pull while the skeleton is shown.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);

        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new CommentListAdapter();
        mLoadMoreModule = mAdapter.getLoadMoreModule();
        // With fewer items than fill the screen, the module does not trigger load more on its own.
        mLoadMoreModule.setEnableLoadMoreIfNotFullPage(false);

        // Shows 10 placeholder rows in the recycler until hide() restores mAdapter; initData hides
        // it on both success and error.
        skeletonScreen = Skeleton.bind(mRecyclerView)
                .adapter(mAdapter)
                .shimmer(false) //是否显示闪光动画
                .angle(20) //骨架屏倾斜角度，仅当shimmer为true时生效
                .frozen(false)//默认值false，骨架屏显示时是否禁止用户操作 true:禁止 false:不禁止
                .duration(2000)//骨架屏闪烁一次时间
                .count(10) //控制屏幕显示的Item数量
                .load(R.layout.item_skeleton_news)//骨架屏Item布局
                .show();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.view_commnet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doComment();
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData(refreshLayout);
            }
        });

        // Runs when the list reaches its end; loadMoreData reports back through loadMoreComplete,
        // loadMoreEnd or loadMoreFail.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        });

        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 发表评论
     */
    private void doComment() {
        //弹框时如果上次打开未关闭，直接关闭再打开
        if(null != inputForCommentDialog && inputForCommentDialog.isShowing()){
            // Closes the old dialog before the field is replaced, so no earlier dialog stays on
            // screen with its own send listener.
            inputForCommentDialog.dismiss();
        }
        inputForCommentDialog = new InputForCommentDialog(this,R.style.dialog_center);
        inputForCommentDialog.setmOnTextSendListener(new InputForCommentDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {
                // Saved to a field because, when not logged in, submitComment only runs later from
                // loginLauncher's callback.
                commentMsg = msg;
                //判断登录状态，如果已经登录，看直接发布评论
                LoginResponseEntity loginStatus = GlobalConfig.getLoginStatus().getValue();
                // Reads the current value of the shared login LiveData; a null value counts as not
                // logged in.
                if (null != loginStatus && loginStatus.isLogin()){
                    //提交评论
                    submitComment();
                }else {
                    //如果未登录，跳转到登录页面
                    Intent intent = new Intent(CommentListActivity.this,LoginActivity.class);
                    // LoginActivity sets result code 10 on a successful login, and loginLauncher
                    // posts only then; backing out of login posts nothing but keeps commentMsg.
                    loginLauncher.launch(intent);
                }
            }
        });
        inputForCommentDialog.show();
    }


    //登录页面返回回调
    private final ActivityResultLauncher<Intent> loginLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),result -> {
        //返回结果码为10，说明是已登录
        if (result.getResultCode() == 10){
            //发送评论
            submitComment();
        }
    });

    /**
     * 提交评论
     */
    private void submitComment() {
        // On success the dialog and the saved text are cleared and page 1 is loaded again, so the
        // new comment shows.
        CommentService service = new CommentService(this);
        // Sends commentMsg with both ids through a new CommentService instance rather than
        // mService.
        service.submitComment(commentMsg, topicId, newsId, new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                //清空
                commentMsg = null;
                //关闭评论弹框
                if (null != inputForCommentDialog && inputForCommentDialog.isShowing()){
                    inputForCommentDialog.dismiss();
                }
                showShortToast("评论发布成功");
                // Passes mRefreshLayout so refreshData can call finishRefresh on it, even though
                // no pull was started.
                refreshData(mRefreshLayout);
            }

            @Override
            public void onError(String errMsg) {
                // The dialog stays open and commentMsg is kept, so the user can send again.
                showShortToast("评论发布失败，请重试！");
            }
        });
    }

    @Override
    protected void initData() {
        mService = new CommentService(this);
        // Always asks for page 1; for example, 20 returned items fill the adapter, enable pull
        // refresh and move pageIndex from 1 to 2.
        mService.getCommentList(topicId, 1, new HttpCallback<List<CommentEntity>>() {
            @Override
            public void onSuccess(List<CommentEntity> list) {
                skeletonScreen.hide();
                if (list.size() > 0){
                    mAdapter.setNewInstance(list);
                    mRefreshLayout.setEnableRefresh(true);
                    pageIndex++;
                }else{
                    // Any empty first page shows the empty layout by giving the adapter a null
                    // list, and pull refresh stays disabled.
                    mAdapter.setEmptyView(getEmptyView());
                    mAdapter.setNewInstance(null);
                }
            }

            @Override
            public void onError(String errMsg) {
                skeletonScreen.hide();
                mAdapter.setEmptyView(getErrorView());
                mAdapter.setNewInstance(null);
            }
        });
    }

    @Override
    public View initStatusBarView() {
        return mTitleBar;
    }


    private void loadMoreData() {
        // Requests pageIndex. For example, with pageIndex 3, a non-empty page is appended and
        // pageIndex becomes 4. An empty page ends paging with loadMoreEnd. An error marks the
        // footer failed and leaves pageIndex at 3, so a retry asks for the same page.
        mService.getCommentList(topicId, pageIndex, new HttpCallback<List<CommentEntity>>() {
            @Override
            public void onSuccess(List<CommentEntity> list) {
                if (list.size() > 0){
                    mAdapter.addData(list);
                    mAdapter.getLoadMoreModule().loadMoreComplete();
                    pageIndex++;
                }else {
                    mAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }

            @Override
            public void onError(String errMsg) {
                mAdapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }


    private void refreshData(RefreshLayout refreshLayout) {
        // Replaces the whole list with page 1, which is why pageIndex goes back to 2 rather than
        // being incremented.
        mService.getCommentList(topicId, 1, new HttpCallback<List<CommentEntity>>() {
            @Override
            public void onSuccess(List<CommentEntity> list) {
                mAdapter.setNewInstance(list);
                pageIndex = 2;
                refreshLayout.finishRefresh(true);
            }

            @Override
            public void onError(String errMsg) {
                // On failure the shown list and pageIndex are left as they were.
                refreshLayout.finishRefresh(false);
            }
        });
    }

    /**
     * Tapping this layout shows the skeleton and reruns initData, which hides it again on either
     * outcome.
     */
    public View getEmptyView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_empty_comment_view, null);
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
     * Same retry path as getEmptyView, using the error layout.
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

}
