/*
 * Lets the user view and rearrange news columns, split into the user's own list and the remaining
 * ones, both received as serializable extras. The layout depends on the app style's channel value:
 * "0" gives a single-column list and any other value a four-span grid. The screen starts in view
 * mode. The right title button switches the adapter and the drag callback into edit mode together,
 * and a second press returns both lists to the caller. In view mode, tapping a column returns the
 * lists plus the tapped position.
 */
package com.dralenix.android.xinmeng.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.adapter.ColumnManageStyleAdapter;
import com.dralenix.android.xinmeng.api.entity.UserColumnEntity;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.base.BaseActivityNew;
import com.dralenix.android.xinmeng.view.DragCallback;
import com.dralenix.android.xinmeng.view.TitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ColumnManageActivity extends BaseActivityNew {

    private TitleBar mTitleBar;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private ColumnManageStyleAdapter mAdapter;

    private List<UserColumnEntity> myColumnList = new ArrayList<>();
    private List<UserColumnEntity> otherColumnList = new ArrayList<>();
    /**
     * Value returned as selectIndex when edit mode is finished with the right button; it starts at
     * -1.
     */
    private int selectIndex = -1;

    private DragCallback callback;

    /**
     * False until the first right-button press. It decides whether item taps close the screen, and
     * whether the right button enters edit mode or returns the result.
     */
    private boolean isEditStatus;

    private String channelStyle;
    private List<UserColumnEntity> columnList;

    @Override
    protected void initArgs(Bundle bundle) {

        // Both lists are cast from serializable extras. The same list objects are later given to
        // the adapter and put back into the result intent.
        myColumnList = (List<UserColumnEntity>) bundle.getSerializable("myColumnList");
        otherColumnList = (List<UserColumnEntity>) bundle.getSerializable("otherColumnList");
        channelStyle = GlobalConfig.getAppStyle().getValue().getChannel();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_column_manage;
    }

    @Override
    protected void initView() {
        mTitleBar = findViewById(R.id.title_bar);
        mTitleBar.setRightText("编辑");
        //根据皮肤样式设置字体颜色
        mTitleBar.setCenterTextColor(Color.parseColor(GlobalConfig.getAppStyle().getValue().getSkin()));
        mRecyclerView = findViewById(R.id.recyclerView);
        mLayoutManager = new LinearLayoutManager(this);
        mAdapter = new ColumnManageStyleAdapter(channelStyle, myColumnList, otherColumnList);
        // The adapter and the drag callback each keep their own edit flag, so every switch must
        // update both.
        mAdapter.setEditState(false);
        mRecyclerView.setAdapter(mAdapter);
        callback = new DragCallback(mAdapter, channelStyle);
        callback.setEditState(false);
        if ("0".equals(channelStyle)) {
            mRecyclerView.setLayoutManager(mLayoutManager);
        } else {
            // Four spans per row. With the lookup below, each column cell takes a quarter of a row
            // and any other item takes a full row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
            mRecyclerView.setLayoutManager(gridLayoutManager);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // column cells (view types 1 and 3) take one span, everything else fills the row
                    int viewType = mAdapter.getItemViewType(position);
                    if (viewType == 1 || viewType == 3) {
                        return 1;
                    } else {
                        return 4;
                    }
                }
            });
        }
        // Attaching the drag callback lets ItemTouchHelper apply whatever moves the callback
        // allows.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
    }

    @Override
    protected void initListener() {
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColumnManageActivity.this.finish();
            }
        });
        mTitleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEditStatus) {
                    // Second press: the lists go back with result code 0, the same value as
                    // Activity.RESULT_CANCELED, so the caller reads the data from the extras.
                    Intent intent = new Intent();
                    intent.putExtra("myColumnList", (Serializable) myColumnList);
                    intent.putExtra("otherColumnList", (Serializable) otherColumnList);
                    intent.putExtra("selectIndex", selectIndex);
                    ColumnManageActivity.this.setResult(0, intent);
                    finish();
                } else {
                    // First press: the button is relabelled 完成 and editing is switched on in both
                    // the adapter and the drag callback. Nothing is returned yet.
                    mTitleBar.setRightText("完成");
                    isEditStatus = true;
                    mAdapter.setEditState(true);
                    callback.setEditState(true);
                }
            }
        });
        mAdapter.setOnItemClickListener(new ColumnManageStyleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Taps are ignored in edit mode. Otherwise the position given by the adapter is
                // returned as selectIndex along with both lists.
                if(!isEditStatus){
                    Intent intent = new Intent();
                    intent.putExtra("myColumnList", (Serializable) myColumnList);
                    intent.putExtra("otherColumnList", (Serializable) otherColumnList);
                    intent.putExtra("selectIndex", position);
                    ColumnManageActivity.this.setResult(0, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public View initStatusBarView() {
        return mTitleBar;
    }

}
