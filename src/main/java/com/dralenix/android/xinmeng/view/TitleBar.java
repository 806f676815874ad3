/*
 * Title bar with left, center and right slots, each an ImageView and a TintTextView inflated from
 * view_title_bar into this layout. The constructors that take attributes read per-slot flags,
 * texts, color resource ids and icon ids before init. initView then uses these values once to show
 * and fill the matching views. After that, setters change views directly, while most show flags
 * only decide which views later click listeners attach to. Image URLs are fetched with Glide on an
 * io thread and set on the main thread.
 */
package com.dralenix.android.xinmeng.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bilibili.magicasakura.widgets.TintConstraintLayout;
import com.bilibili.magicasakura.widgets.TintTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.utils.StringUtil;
import com.blankj.utilcode.util.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class TitleBar extends TintConstraintLayout {


    private Context mContext;
    private TintTextView mLeftTv;
    private TintTextView mRightTv;
    private TintTextView mCenterTv;
    private ImageView mLeftIv;
    private ImageView mRightIv;
    private ImageView mCenterIv;

    /**
     * These fields hold resource ids read from attributes and applied with setTextColorById. The
     * color setters above take a color value instead and do not touch these fields.
     */
    private int leftTextColor;
    private int rightTextColor;
    private int centerTextColor;
    private int backColor;

    /**
     * These starting values matter only for the one-argument constructor; the attribute
     * constructors overwrite every flag with a default of false.
     */
    private boolean leftIconIsShow = false;
    private boolean rightIconIsShow = false;
    private boolean leftTextIsShow = true;
    private boolean rightTextIsShow = true;
    private boolean centerIconIsShow = true;
    private boolean centerTextIsShow = false;

    private String leftText;
    private String centerText;
    private String rightText;

    private int leftIconSrc;
    private int rightIconSrc;
    private int centerIconSrc;


    public void setLeftTextColor(int leftTextColor) {
        mLeftTv.setTextColor(leftTextColor);
    }

    public void setRightTextColor(int rightTextColor) {
        mRightTv.setTextColor(rightTextColor);
    }

    public void setCenterTextColor(int centerTextColor) {
        mCenterTv.setTextColor(centerTextColor);
    }

    public void setBackColor(int backColor) {
        setBackgroundColor(backColor);
    }

    /**
     * Only stores the flag: the left icon's visibility does not change, and the flag takes effect
     * at the next setOnLeftClickListener call.
     */
    public void setLeftIconIsShow(boolean leftIconIsShow) {
        this.leftIconIsShow = leftIconIsShow;
    }

    public void setRightIconIsShow(boolean rightIconIsShow) {
        this.rightIconIsShow = rightIconIsShow;
        // Unlike the other show setters, this one applies at once. A stored icon id of 0 leaves
        // whatever image the view already had.
        if (rightIconIsShow) {
            mRightIv.setVisibility(VISIBLE);
            if (rightIconSrc != 0) {
                mRightIv.setImageResource(rightIconSrc);
            }
        } else {
            mRightIv.setVisibility(GONE);
        }
    }

    /**
     * Stores the flag only; it decides whether the next setOnLeftClickListener call reaches the
     * left text.
     */
    public void setLeftTextIsShow(boolean leftTextIsShow) {
        this.leftTextIsShow = leftTextIsShow;
    }

    /**
     * Stores the flag only; it decides whether the next setOnRightClickListener call reaches the
     * right text.
     */
    public void setRightTextIsShow(boolean rightTextIsShow) {
        this.rightTextIsShow = rightTextIsShow;
    }

    /**
     * The center flags are read only by initView during construction, so calling these setters
     * later changes nothing on screen.
     */
    public void setCenterIconIsShow(boolean centerIconIsShow) {
        this.centerIconIsShow = centerIconIsShow;
    }

    public void setCenterTextIsShow(boolean centerTextIsShow) {
        this.centerTextIsShow = centerTextIsShow;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
        mLeftTv.setText(leftText);
    }

    public void setCenterText(String centerText) {
        this.centerText = centerText;
        mCenterTv.setText(centerText);
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
        mRightTv.setText(rightText);
    }

    /**
     * Icon setters do not change visibility, so a view that is not shown stays hidden with its new
     * image.
     */
    public void setLeftIconSrc(int leftIconSrc) {
        this.leftIconSrc = leftIconSrc;
        mLeftIv.setImageResource(leftIconSrc);
    }

    public void setRightIconSrc(int rightIconSrc) {
        this.rightIconSrc = rightIconSrc;
        mRightIv.setImageResource(rightIconSrc);
    }

    public void setCenterIconSrc(int centerIconSrc) {
        this.centerIconSrc = centerIconSrc;
        mCenterIv.setImageResource(centerIconSrc);
    }

    public TitleBar(Context context) {
        super(context);
        init(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every attribute is read into fields before recycle, since a recycled TypedArray must not
        // be used. This happens before init because initView reads these fields.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        leftTextColor   = typedArray.getResourceId(R.styleable.TitleBar_leftTextColor, 0);
        rightTextColor  = typedArray.getResourceId(R.styleable.TitleBar_rightTextColor, 0);
        centerTextColor = typedArray.getResourceId(R.styleable.TitleBar_centerTextColor, 0);
        backColor       = typedArray.getResourceId(R.styleable.TitleBar_titleBackColor, 0);

        leftIconIsShow    = typedArray.getBoolean(R.styleable.TitleBar_leftIconIsShow, false);
        rightIconIsShow   = typedArray.getBoolean(R.styleable.TitleBar_rightIconIsShow, false);
        // Absent attributes give false, so from XML initView turns a view on only when its flag is
        // set explicitly.
        leftTextIsShow    = typedArray.getBoolean(R.styleable.TitleBar_leftTextIsShow, false);
        rightTextIsShow   = typedArray.getBoolean(R.styleable.TitleBar_rightTextIsShow, false);
        centerIconIsShow  = typedArray.getBoolean(R.styleable.TitleBar_centerIconIsShow, false);
        centerTextIsShow  = typedArray.getBoolean(R.styleable.TitleBar_centerTextIsShow, false);

        leftText    = typedArray.getString(R.styleable.TitleBar_leftText);
        centerText  = typedArray.getString(R.styleable.TitleBar_centerText);
        rightText   = typedArray.getString(R.styleable.TitleBar_rightText);

        leftIconSrc     = typedArray.getResourceId(R.styleable.TitleBar_leftIconSrc, 0);
        rightIconSrc    = typedArray.getResourceId(R.styleable.TitleBar_rightIconSrc, 0);
        centerIconSrc   = typedArray.getResourceId(R.styleable.TitleBar_centerIconSrc, 0);
        typedArray.recycle();
        init(context);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // defStyleAttr goes to the superclass but not to obtainStyledAttributes, so a theme style
        // does not supply these attributes. Otherwise the body matches the two-argument
        // constructor.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        leftTextColor   = typedArray.getResourceId(R.styleable.TitleBar_leftTextColor, 0);
        rightTextColor  = typedArray.getResourceId(R.styleable.TitleBar_rightTextColor, 0);
        centerTextColor = typedArray.getResourceId(R.styleable.TitleBar_centerTextColor, 0);
        backColor       = typedArray.getResourceId(R.styleable.TitleBar_titleBackColor, 0);

        leftIconIsShow    = typedArray.getBoolean(R.styleable.TitleBar_leftIconIsShow, false);
        rightIconIsShow   = typedArray.getBoolean(R.styleable.TitleBar_rightIconIsShow, false);
        leftTextIsShow    = typedArray.getBoolean(R.styleable.TitleBar_leftTextIsShow, false);
        rightTextIsShow   = typedArray.getBoolean(R.styleable.TitleBar_rightTextIsShow, false);
        centerIconIsShow  = typedArray.getBoolean(R.styleable.TitleBar_centerIconIsShow, false);
        centerTextIsShow  = typedArray.getBoolean(R.styleable.TitleBar_centerTextIsShow, false);

        leftText    = typedArray.getString(R.styleable.TitleBar_leftText);
        centerText  = typedArray.getString(R.styleable.TitleBar_centerText);
        rightText   = typedArray.getString(R.styleable.TitleBar_rightText);

        leftIconSrc     = typedArray.getResourceId(R.styleable.TitleBar_leftIconSrc, 0);
        rightIconSrc    = typedArray.getResourceId(R.styleable.TitleBar_rightIconSrc, 0);
        centerIconSrc   = typedArray.getResourceId(R.styleable.TitleBar_centerIconSrc, 0);
        typedArray.recycle();
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        initView(context);
    }
    private void initView(Context context) {
        // With attachToRoot true, inflate adds the layout under this view and returns this view,
        // so the lookups below search this bar's own children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_title_bar,this,true);
        mLeftIv       = view.findViewById(R.id.iv_left);
        mRightIv      = view.findViewById(R.id.iv_right);
        mCenterIv      = view.findViewById(R.id.iv_center);

        mLeftTv       = view.findViewById(R.id.tv_left);
        mRightTv      = view.findViewById(R.id.tv_right);
        mCenterTv      = view.findViewById(R.id.tv_center);
        // initView only ever makes views VISIBLE. A false flag leaves the visibility the inflated
        // layout gave, and an icon id of 0 leaves the layout's image.
        if (leftIconIsShow) {
            mLeftIv.setVisibility(VISIBLE);
            if (leftIconSrc != 0) {
                mLeftIv.setImageResource(leftIconSrc);
            }
        }
        if (rightIconIsShow) {
            mRightIv.setVisibility(VISIBLE);
            if (rightIconSrc != 0) {
                mRightIv.setImageResource(rightIconSrc);
            }
        }

        if (centerIconIsShow) {
            mCenterIv.setVisibility(VISIBLE);
            if (centerIconSrc != 0) {
                mCenterIv.setImageResource(centerIconSrc);
            }
        }

        if (leftTextIsShow) {
            mLeftTv.setVisibility(VISIBLE);
            mLeftTv.setText(leftText);
            mLeftTv.setTextColorById(leftTextColor);
        }

        if (rightTextIsShow) {
            mRightTv.setVisibility(VISIBLE);
            mRightTv.setText(rightText);
            mRightTv.setTextColorById(rightTextColor);
        }

        if (centerTextIsShow) {
            mCenterTv.setVisibility(VISIBLE);
            mCenterTv.setText(centerText);
            mCenterTv.setTextColorById(centerTextColor);
        }
    }

    /**
     * Listeners attach only to views whose flag is true at call time, so set the flags first. A
     * view whose flag is false keeps any earlier listener.
     */
    public void setOnLeftClickListener(OnClickListener onLeftOnclickListener) {
        if (leftIconIsShow) {
            mLeftIv.setOnClickListener(onLeftOnclickListener);
        }
        if (leftTextIsShow) {
            mLeftTv.setOnClickListener(onLeftOnclickListener);
        }
    }

    /**
     * Follows the same rule as the left side, using the right flags.
     */
    public void setOnRightClickListener(OnClickListener onRightOnclickListener) {
        if (rightIconIsShow) {
            mRightIv.setOnClickListener(onRightOnclickListener);
        }
        if (rightTextIsShow) {
            mRightTv.setOnClickListener(onRightOnclickListener);
        }
    }

    public void setLeftImageUrl(String url){
        setImage(url, mLeftIv);
    }

    /**
     * Skipped entirely when the view is GONE at call time; an INVISIBLE view still loads.
     */
    private void setImage(String url, ImageView imageView) {
        if (imageView.getVisibility() != View.GONE){
            // Observable.just(0) only serves as a trigger so the map runs on the io scheduler.
            // There, submit().get() can block until Glide finishes without stalling the UI thread.
            Observable.just(0).subscribeOn(Schedulers.io()).map(new Function<Integer, Drawable>() {
                @Override
                public Drawable apply(Integer integer) throws Exception {
                    // Glide is bound to the application context, so the request does not follow
                    // this view's lifecycle.
                    return Glide.with(Utils.getApp())
                            .asDrawable()
                            .load(StringUtil.getHttpStr(url))
                            .addListener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // Returning false from both listener methods leaves Glide's
                                    // normal handling in place, so the listener adds no behavior.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                    return false;
                                }
                            })
                            .submit()
                            .get();
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Drawable>() {
                @Override
                public void accept(Drawable drawable) throws Exception {
                    // observeOn moves delivery to the main thread, where setting a drawable must
                    // happen.
                    imageView.setImageDrawable(drawable);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Any load failure is swallowed, and the view keeps its previous image.
                    ;
                }
            });
        }
    }

    /**
     * Takes the same path as the left slot; the GONE check uses the right icon's visibility, which
     * setRightIconIsShow can change.
     */
    public void setRightImageUrl(String url){
        setImage(url, mRightIv);
    }

    public void setCenterImageUrl(String url){
        setImage(url, mCenterIv);
    }
}
