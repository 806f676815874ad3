/*
 * Decides what the launch screen shows and when it hands over to MainActivity. initData reads the
 * "app_first_open" preference once and, each time the app style LiveData emits, shows either the
 * privacy consent dialog (plus the guide banner when BuildConfig.guideNum is positive) or the
 * cached splash advertisement. The advertisement path starts a five-second CircleProgressbar
 * countdown. Its completion, a tap on the skip circle or a tap on the image each lead to finish().
 * isClick keeps the countdown from launching MainActivity a second time after the user has already
 * left. Without a usable ad, the screen goes straight to MainActivity.
 */
package com.dralenix.android.xinmeng.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;
import com.dralenix.android.xinmeng.BuildConfig;
import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.api.entity.AppStyleEntity;
import com.dralenix.android.xinmeng.api.entity.SplashAdEntity;
import com.dralenix.android.xinmeng.app.APPLICATION;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.base.BaseActivityNew;
import com.dralenix.android.xinmeng.constant.Constants;
import com.dralenix.android.xinmeng.dao.GreenDaoManager;
import com.dralenix.android.xinmeng.dao.SplashAdEntityDao;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPUtils;
import com.dralenix.android.xinmeng.utils.StringUtil;
import com.dralenix.android.xinmeng.utils.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.dralenix.android.xinmeng.view.CircleProgressbar;
import com.dralenix.android.xinmeng.view.tdialog.TDialog;
import com.dralenix.android.xinmeng.view.tdialog.base.BindViewHolder;
import com.dralenix.android.xinmeng.view.tdialog.listener.OnBindViewListener;
import com.dralenix.android.xinmeng.view.tdialog.listener.OnViewClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivityNew {

    /**
     * Skip button that doubles as the ad countdown; it is only shown and started on the
     * advertisement path.
     */
    private CircleProgressbar mCircleProgressbar;
    private Banner mBanner;
    /**
     * mTvInto is the enter button of the guide banner; mImage shows the splash ad.
     */
    private ImageView mTvInto, mImage;
    /**
     * Set when the user leaves through the skip circle or the ad image, so the countdown listener
     * ignores its own later 100% step.
     */
    private boolean isClick = false;
    /**
     * First stored ad of type "1". It is assigned in initAdPic before mImage is made visible, and
     * the image click relies on that.
     */
    private SplashAdEntity splashAdEntity;

    @Override
    protected void initArgs(Bundle bundle) {
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        // Hides the status and navigation bars for a full-screen splash.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
        mBanner = findViewById(R.id.banner);
        mImage = findViewById(R.id.image);
        mCircleProgressbar = findViewById(R.id.tv_red_skip);
        mTvInto = findViewById(R.id.tv_into);
    }

    @Override
    protected void initListener() {
        // Id 1 is the value the what check below matches. The listener fires on each progress
        // step, and only the 100% step with no earlier click navigates.
        mCircleProgressbar.setCountdownProgressListener(1, new CircleProgressbar.OnCountdownProgressListener() {
            @Override
            public void onProgress(int what, int progress) {
                System.out.println("progress---------" + progress);
                if (what == 1 && progress == 100 && !isClick) {
                    skipToMain();
                }
            }
        });
        mCircleProgressbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isClick = true;
                skipToMain();
            }
        });
        mTvInto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                skipToMain();
            }
        });
        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isClick = true;
                // Stopping the countdown first keeps it from also calling skipToMain.
                mCircleProgressbar.stop();
                Intent webIntent = new Intent(SplashActivity.this, WebViewActivity.class);
                webIntent.putExtra("args_url", splashAdEntity.getAdvertisementUrl());
                // Starting both intents together stacks MainActivity under the web page, so
                // backing out of the ad lands on the main screen instead of leaving the app.
                Intent[] intents = new Intent[2];
                intents[0] = new Intent(SplashActivity.this, MainActivity.class);
                intents[1] = webIntent;
                startActivities(intents);
                finish();
            }
        });
    }

    /**
     * Common exit for every path: stops the countdown, opens MainActivity and removes the splash
     * from the back stack.
     */
    private void skipToMain() {
        mCircleProgressbar.stop();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void initData() {
        // Read once before observing, so the branch below stays fixed for this activity even after
        // the confirm button stores false.
        boolean isFirstOpen = SPUtils.getInstance().getBoolean("app_first_open", true);
        // Nothing is shown until the app style emits, and each emission runs this branch again.
        GlobalConfig.getAppStyle().observe(this, new Observer<AppStyleEntity>() {
            @Override
            public void onChanged(AppStyleEntity appStyleEntity) {
                if (isFirstOpen) {
                    initPrivacyDialog();
                    if (BuildConfig.guideNum > 0) {
                        initGuide();
                    }
                } else {
                    initAdPic();
                }
            }
        });
    }

    private void initPrivacyDialog() {
        String appName = getResources().getString(R.string.app_name);
        // The template receives the app name in four places.
        String privacyText = String.format(getResources().getString(R.string.privacy_tip), appName, appName, appName, appName);
        SpannableStringBuilder privacy = new SpannableStringBuilder();
        privacy.append(privacyText);
        // Finds the first two 《…》 titles, brackets included. For "a《b》c《d》" this gives start 1,
        // end 4, start2 5 and end2 8. The second search begins at end so it skips the first pair.
        int start = privacyText.indexOf("《");
        int end = privacyText.indexOf("》") + 1;
        int start2 = privacyText.indexOf("《", end);
        int end2 = privacyText.indexOf("》", end) + 1;

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_0076FF));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.color_0076FF));

        // The first title opens the local agreement page and the second opens the privacy policy
        // page.
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(SplashActivity.this, LocalWebViewActivity.class);
                intent.putExtra("args_title", "用户协议");
                intent.putExtra(LocalWebViewActivity.ARGS_TYPE, LocalWebViewActivity.TYPE_AGREEMENT);
                startActivity(intent);
            }
        };
        ClickableSpan clickSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(SplashActivity.this, LocalWebViewActivity.class);
                intent.putExtra("args_title", "隐私政策");
                intent.putExtra(LocalWebViewActivity.ARGS_TYPE, LocalWebViewActivity.TYPE_POLICY);
                startActivity(intent);
            }
        };

        // The colour span and the click span cover the same range, so exactly the linked text is
        // highlighted.
        if (end > start) {
            privacy.setSpan(clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            privacy.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (end2 > start2) {
            privacy.setSpan(clickSpan2, start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            privacy.setSpan(foregroundColorSpan2, start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Builds a centred dialog of 70% screen width and 50% screen height that outside taps
        // cannot close.
        new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.layout_dialog_privacy)
                .setScreenWidthAspect(this, 0.7f)
                .setScreenHeightAspect(this, 0.5f)
                .setGravity(Gravity.CENTER)
                .setTag("DialogTest")
                .setDimAmount(0.3f)
                .setCancelableOutside(false)
                .addOnClickListener(R.id.privacy_cancel, R.id.tv_confirm)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        int id = view.getId();
                        if (id == R.id.privacy_cancel) {
                            // Declining ends the whole process.
                            System.exit(0);
                        } else if (id == R.id.tv_confirm) {
                            ((APPLICATION) Utils.getApp()).initSdk();
                            SPUtils.getInstance().put("app_first_open", false);
                            tDialog.dismiss();
                            // When there are guide pages, the banner stays visible behind the
                            // dialog and the user leaves through its enter button.
                            if (BuildConfig.guideNum <= 0) {
                                skipToMain();
                            }
                        }
                    }
                })
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Consuming every key, back included, leaves the two buttons as the only
                        // way out of the dialog.
                        return true;
                    }
                })
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        TextView tvContent = viewHolder.getView(R.id.tv_content);
                        // LinkMovementMethod is what lets the ClickableSpans receive taps.
                        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                        tvContent.setText(privacy);
                    }
                })
                .create()
                .show();
    }

    private void initGuide() {
        mBanner.setVisibility(View.VISIBLE);
        List<String> list = new ArrayList<>();
        // Builds asset URLs from guide1.jpg up to guideN.jpg; with guideNum 3 the list holds
        // guide1, guide2 and guide3.
        for (int i = 1; i <= BuildConfig.guideNum; i++) {
            list.add(String.format("file:///android_asset/guide%s.jpg", i));
        }
        mBanner.setAdapter(new BannerImageAdapter<String>(list) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                Glide.with(holder.itemView)
                        .load(data)
                        .into(holder.imageView);
            }
        }).setIndicator(new CircleIndicator(this)).setIndicatorNormalColorRes(R.color.white)
                .setIndicatorSelectedColorRes(R.color.color_B11914).setIndicatorGravity(IndicatorConfig.Direction.CENTER)
                .isAutoLoop(false).addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // The enter button shows only on the last page and hides again when the
                        // user pages back.
                        if (position == list.size() - 1) {
                            mTvInto.setVisibility(View.VISIBLE);
                        } else {
                            mTvInto.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
        // A single page never changes, so the enter button is shown directly.
        if (list.size() == 1) {
            mTvInto.setVisibility(View.VISIBLE);
        }
    }

    private void initAdPic() {
        // Only rows of type "1" are read, and only the first of them is used.
        List<SplashAdEntity> datas = GreenDaoManager.getInstance().getSession().getSplashAdEntityDao().queryBuilder().where(SplashAdEntityDao.Properties.Type.eq("1")).list();
        if (datas != null && datas.size() > 0) {
            splashAdEntity = datas.get(0);
            long currentTime = TimeUtils.getBeijingTimeMillion();
            long start = com.blankj.utilcode.util.TimeUtils.string2Millis(splashAdEntity.getStartTime());
            // Adding 86,400,000 ms keeps the ad valid for one full day after the parsed end time,
            // so an end time at midnight covers that whole day.
            long end = com.blankj.utilcode.util.TimeUtils.string2Millis(splashAdEntity.getEndTime()) + 24 * 60 * 60 * 1000;
            if (currentTime >= start && currentTime < end) {
                String url = splashAdEntity.getAndroidImg();
                if (!StringUtil.isNull(url)) {
                    // The image is looked up locally by the URL's last path segment:
                    // ".../img/ad.png" maps to PIC_DIR_PATH/ad.png.
                    String path = Constants.PIC_DIR_PATH + File.separator + url.substring(url.lastIndexOf('/') + 1);
                    File file = new File(path);
                    if (FileUtils.isFileExists(file)) {
                        mImage.setVisibility(View.VISIBLE);
                        mCircleProgressbar.setVisibility(View.VISIBLE);
                        Glide.with(mImage).load(file).into(mImage);
                        mCircleProgressbar.setOutLineColor(Color.TRANSPARENT);
                        mCircleProgressbar.setInCircleColor(Color.parseColor("#ffffff"));
                        mCircleProgressbar.setProgressColor(Color.parseColor("#D8413A"));
                        mCircleProgressbar.setProgressLineWidth(5);
                        mCircleProgressbar.setProgressType(CircleProgressbar.ProgressType.COUNT);
                        // Five-second countdown. reStart begins it, and its 100% step triggers
                        // skipToMain through the listener.
                        mCircleProgressbar.setTimeMillis(5 * 1000L);
                        mCircleProgressbar.reStart();
                        // Returning here keeps the cleanup below from running while the ad is on
                        // screen.
                        return;
                    }
                }
            }
            // Reached when the ad is outside its window, has no image URL, or its image file is
            // not on disk.
            adPicError();
        } else {
            skipToMain();
        }
    }

    /**
     * Deletes every stored splash ad, not only the type "1" rows, then leaves for MainActivity.
     */
    public void adPicError() {
        GreenDaoManager.getInstance().getSession().getSplashAdEntityDao().deleteAll();
        skipToMain();
    }

    @Override
    public boolean initStatusBar() {
        return true;
    }

    @Nullable
    @Override
    public View initStatusBarView() {
        return null;
    }
}
