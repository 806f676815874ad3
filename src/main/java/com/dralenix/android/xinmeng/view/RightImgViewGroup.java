/*
 * RelativeLayout for a list item with a title, an image on the right and a bottom row of date,
 * read and comment views, that moves the bottom row according to measured sizes. onMeasure
 * measures the children, collects the title height, the image height and the width left beside the
 * image, sums the width of the bottom row's visible children, and passes all of it to
 * measureBottomLayout, which replaces the row's position rules before RelativeLayout measures
 * again with them.
 */
package com.dralenix.android.xinmeng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dralenix.android.xinmeng.R;

public class RightImgViewGroup extends RelativeLayout {
    public RightImgViewGroup(Context context) {
        super(context);
    }

    public RightImgViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RightImgViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RightImgViewGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);

        // Children are measured first so the measured sizes read below are current for this pass.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();// 获取父容器里子View的个数

        //标题高度、图片高度、底部布局可显示的最大宽度
        int titleHeight = 0, imgHeight = 0, canShowLayoutWidth = 0;

        for (int index = 0; index < count; index++) {// 遍历每个子View
            View child = getChildAt(index);
            if (child.getVisibility() != GONE) {// GONE不显示的时候，不测量
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) child.getLayoutParams();
                // The title and the image must come before the bottom row among the children;
                // otherwise their heights and the free width are still 0 when the row is placed.
                if (child.getId() == R.id.tv_smallImgRight_title) {
                    titleHeight = child.getMeasuredHeight();
                    continue;
                } else {
                    if (child.getId() == R.id.iv_smallImgRight_icon) {
                        imgHeight = child.getMeasuredHeight();
                        // For example a width of 1080 with a 360 wide image and padding 30 on each
                        // side leaves 660 for the bottom row.
                        canShowLayoutWidth = width - child.getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
                        continue;
                    } else {
                        //在这内部计算日期、阅读、评论等布局的宽度
                        if (child.getId() == R.id.tv_smallImgRight_date) {
                            ViewGroup linearLayout = (ViewGroup) child;
                            int cc = linearLayout.getChildCount();
                            int layoutWidth = 0;
                            for (int index_cc = 0; index_cc < cc; index_cc++) {
                                View viewChild = linearLayout.getChildAt(index_cc);
                                if(viewChild.getVisibility() != GONE){
                                    ViewGroup.MarginLayoutParams lp_ll = (ViewGroup.MarginLayoutParams) viewChild.getLayoutParams();
                                    // Each child's margins count toward the width, so the child
                                    // views must carry margin layout params.
                                    layoutWidth += viewChild.getMeasuredWidth() + lp_ll.rightMargin + lp_ll.leftMargin;
                                }
                            }
                            measureBottomLayout(lp, titleHeight, imgHeight, canShowLayoutWidth, layoutWidth);
                        }
                    }
                }
            }
            // RelativeLayout's own measure runs after every child that is not the title or the
            // image, and so sees the rules just written for the bottom row.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private void measureBottomLayout(RelativeLayout.LayoutParams bottomLayoutParams, int titleHeight, int imgHeight, int canShowLayoutWidth, int bottomLayoutWidth){
        //底部布局的规则是先移除之前所有规则
        removeAllRule(bottomLayoutParams);
        // Three outcomes: under the title when it is taller than the image, under the image when
        // the row is too wide for the space beside it, otherwise beside the image.
        if(titleHeight <= imgHeight){
            if(bottomLayoutWidth < canShowLayoutWidth){
                //没有超出可显示的宽度
                if(titleHeight > imgHeight/5*3){
                    //标题较高时，放在标题下方
                    bottomLayoutParams.addRule(LEFT_OF,R.id.iv_smallImgRight_icon);
                    // Reached when the title is above three fifths of the image height by integer
                    // division: with an image 100 high the limit is 60, so a 70 high title puts
                    // the row under it and a 50 high title aligns it to the parent bottom.
                    bottomLayoutParams.addRule(BELOW, R.id.tv_smallImgRight_title);
                    bottomLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                }
                else
                {
                    bottomLayoutParams.addRule(LEFT_OF,R.id.iv_smallImgRight_icon);
                    bottomLayoutParams.addRule(ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
                    bottomLayoutParams.addRule(BELOW, 0);
                    bottomLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                }
                bottomLayoutParams.addRule(ALIGN_RIGHT,R.id.tv_smallImgRight_title);
            }
            else //超过了可显示的宽度，放在图片下方
            {
                bottomLayoutParams.addRule(LEFT_OF,0);
                bottomLayoutParams.addRule(BELOW,R.id.iv_smallImgRight_icon);
                bottomLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            }
        }
        else //标题超过了图片的高度
        {
            bottomLayoutParams.addRule(LEFT_OF,0);
            bottomLayoutParams.addRule(BELOW,R.id.tv_smallImgRight_title);
            bottomLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        }
    }



    /**
     * This removes the rules that measureBottomLayout adds, so repeated measure passes do not pile
     * up conflicting rules.
     */
    private void removeAllRule(RelativeLayout.LayoutParams params){
        params.removeRule(ALIGN_RIGHT);
        params.removeRule(LEFT_OF);
        params.removeRule(BELOW);
        params.removeRule(ALIGN_PARENT_BOTTOM);
    }
}
