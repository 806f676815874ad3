/*
 * Bottom toolbar for a detail page: it inflates its own layout, sends each button tap to one
 * OnKeyClickListener as a number, and shows a comment count badge and a collected or not icon. The
 * setters store the value first and then update the views, and the constructor runs them once so
 * the badge starts hidden and the icon starts uncollected.
 */
package com.dralenix.android.xinmeng.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.delegate.DetailToolInterface;
import com.dralenix.android.xinmeng.delegate.OnKeyClickListener;

/**
 * 资讯详情底部工具栏（样式4）
 */
public class DetailToolView4 extends FrameLayout implements DetailToolInterface {
    private Context mContext;
    private TextView tvCommentNum;
    private ImageView ivCollection;
    private View commentView;
    /**
     * Both fields hold the last values given to the setters and start as false and 0.
     */
    private boolean isCollect;
    private int commentNum;
    private OnKeyClickListener mListener;

    public DetailToolView4(Context context) {
        super(context);
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.layout_detail_bottom_type4, this, true);
        ivCollection = findViewById(R.id.iv_collection);
        tvCommentNum = findViewById(R.id.tv_comment_num);
        commentView = findViewById(R.id.view_comment);

        // Tap codes sent to the listener: comment area 1, comment icon 2, collection 4, share 5,
        // font 6; taps before a listener is set are ignored.
        commentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mListener) {
                    mListener.onClick(1);
                }
            }
        });

        findViewById(R.id.iv_comment).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mListener) {
                    mListener.onClick(2);
                }
            }
        });

        findViewById(R.id.iv_share).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mListener) {
                    mListener.onClick(5);
                }
            }
        });

        ivCollection.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mListener) {
                    mListener.onClick(4);
                }
            }
        });

        findViewById(R.id.iv_font).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mListener) {
                    mListener.onClick(6);
                }
            }
        });

        setCommentNum(commentNum);
        setCollectStatus(isCollect);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }


    /**
     * This overloads View's setOnClickListener with a different parameter type; it does not attach
     * a click listener to the view itself, and it replaces any earlier listener.
     */
    @Override
    public void setOnClickListener(OnKeyClickListener l) {
        mListener = l;
    }

    @Override
    public void setCommentNum(int count) {
        commentNum = count;
        if (null == tvCommentNum) {
            return;
        }
        // For example 150 shows 99+, 7 shows 7, and 0 or a negative count hides the badge.
        if (count > 99) {
            tvCommentNum.setVisibility(View.VISIBLE);
            tvCommentNum.setText("99+");
        } else if (count > 0) {
            tvCommentNum.setVisibility(View.VISIBLE);
            tvCommentNum.setText(String.valueOf(count));
        } else {
            tvCommentNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCollectStatus(boolean isCollect) {
        this.isCollect = isCollect;
        if (null == ivCollection) {
            return;
        }
        // The collected state uses the dialog's collect icon and the uncollected state the detail
        // icon.
        ivCollection.setImageResource(isCollect ? R.mipmap.icon_collect_dialog : R.mipmap.icon_collect_detail);
    }

    @Override
    public void setLikeNum(int num) {

    }
}
