/*
 * Shows a bottom sheet that shares one article or the app to social platforms, copies the link,
 * and forwards collect and font actions to a host. newInstance packs title, image, content, URL
 * and an optional type into the arguments, and bindView reads them back before building the list
 * of enabled platforms from the local database. Each platform row leads to one share method that
 * sends the same four fields through ShareSDK. Results come back through shareListener and are
 * passed to ShareCallback on the UI thread. setCollectStatus and setOnClickListener may be called
 * before or after the view exists.
 */
package com.dralenix.android.xinmeng.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.adapter.ShareInfoAdapter;
import com.dralenix.android.xinmeng.api.entity.ShareInfoEntity;
import com.dralenix.android.xinmeng.dao.GreenDaoManager;
import com.dralenix.android.xinmeng.dao.ShareInfoEntityDao;
import com.dralenix.android.xinmeng.delegate.DetailToolInterface;
import com.dralenix.android.xinmeng.delegate.OnKeyClickListener;
import com.dralenix.android.xinmeng.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 分享弹窗
 * 1、支持qq
 * 2、企鹅空间
 * 3、新浪微博
 * 4、微信好友
 * 5、微信朋友圈
 * 6、Twitter分享
 * 7、facebook分享
 * 8、复制链接粘贴功能
 */
public class ShareDialog extends BaseBottomDialog implements DetailToolInterface {
    /**
     * Filled from the arguments in bindView and read by every share method and the copy-link
     * handler; each stays null if no arguments were set.
     */
    private String shareTitle, shareContent, shareUrl, imgUrl;
    /**
     * Optional receiver for start, success, cancel and error events; every use checks it for null.
     */
    private ShareCallback mShareCallback;
    /**
     * When the type argument equals this, the copy-link, collect and font rows are hidden; any
     * other value, including the default 0, shows them.
     */
    public static final int TYPE_SHARE_APP = 1;
    private int mType;
    private OnKeyClickListener mOnKeyClickListener;
    private ImageView ivCollect;
    /**
     * Last collect state from setCollectStatus, kept so bindView can apply it once ivCollect
     * exists.
     */
    private boolean isCollect;
    /**
     * One listener shared by all ShareSDK platforms; each callback turns the platform into its
     * name via getName and passes only that name on.
     */
    private PlatformActionListener shareListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // Platform callbacks are posted to the UI thread without the dialog's activity, so a
            // result that arrives after the dialog was dismissed still reaches the callback.
            ThreadUtils.runOnUiThread(new Runnable() { //在主线程中回调
                public void run() {
                    String shareType =  platform.getName();
                    if(mShareCallback != null) {
                        mShareCallback.onShareSuccess(shareType);
                    }
                }
            });
        }

        // Same pattern as onComplete, with the platform name forwarded as an error; the error code
        // and Throwable are dropped.
        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            ThreadUtils.runOnUiThread(new Runnable() { //在主线程中回调
                public void run() {
                    String shareType =  platform.getName();
                    if(mShareCallback != null) {
                        mShareCallback.onShareError(shareType);
                    }
                }
            });
        }

        // Forwards a cancel with the platform name only.
        @Override
        public void onCancel(Platform platform, int i) {
            ThreadUtils.runOnUiThread(new Runnable() { //在主线程中回调
                public void run() {
                    String shareType =  platform.getName();
                    if(mShareCallback != null) {
                        mShareCallback.onShareCancel(shareType);
                    }
                }
            });
        }

    };

    /**
     * 创建默认类型的分享弹窗
     */
    public static ShareDialog newInstance(String shareTitle, String imgUrl, String shareContent, String shareUrl) {
        // Omits the type key, so bindView falls back to type 0 and shows every row.
        Bundle bundle = new Bundle();
        bundle.putString("shareTitle", shareTitle);
        bundle.putString("imgUrl", imgUrl);
        bundle.putString("shareContent", shareContent);
        bundle.putString("shareUrl", shareUrl);
        ShareDialog fragment = new ShareDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as the four-argument factory, but type selects the layout variant; pass TYPE_SHARE_APP
     * to hide the article-only rows.
     */
    public static ShareDialog newInstance(String shareTitle, String imgUrl, String shareContent, String shareUrl, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("shareTitle", shareTitle);
        bundle.putString("imgUrl", imgUrl);
        bundle.putString("shareContent", shareContent);
        bundle.putString("shareUrl", shareUrl);
        bundle.putInt("type", type);
        ShareDialog fragment = new ShareDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void bindView(View v) {
        // Without arguments, all share fields stay null and mType stays 0.
        Bundle arguments = getArguments();
        if (arguments != null) {
            shareTitle = arguments.getString("shareTitle");
            imgUrl = arguments.getString("imgUrl");
            // An empty image URL is swapped for a fixed default image path run through
            // StringUtil.getHttpStr, so every platform share always gets an image URL.
            if(StringUtil.isEmpty(imgUrl)){
                imgUrl = StringUtil.getHttpStr("//image.newsapp.example/hmcp/2022/02-10/a7312cbc-0755-43a0-936e-2db2e8837891.png");
            }

            shareContent = arguments.getString("shareContent");
            shareUrl = arguments.getString("shareUrl");
            mType = arguments.getInt("type", 0);
        }

        // The share targets scroll sideways in one row.
        RecyclerView rlvList = v.findViewById(R.id.rv_share);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlvList.setLayoutManager(manager);

        //查询数据库已启用的分享方式
        List<ShareInfoEntity> list = GreenDaoManager.getInstance().getSession().getShareInfoEntityDao().
                queryBuilder().
                where(ShareInfoEntityDao.Properties.Status.eq(true)).
                build().
                list();

        // Only rows whose Status is true are read, so disabled platforms never appear; a null
        // result becomes an empty list, leaving just the system entry.
        if(list != null) {
            //填充对应的图片
            for(ShareInfoEntity shareInfoEntity : list) {
                // Matches the stored ident to an icon; an ident with no branch here gets no picId
                // and cannot be launched, because the click handler uses the same ident strings.
                if(shareInfoEntity.getIdent().equals("tencent")) {
                    shareInfoEntity.setPicId(R.mipmap.umeng_socialize_qq);
                } else if(shareInfoEntity.getIdent().equals("sina")) {
                    shareInfoEntity.setPicId(R.mipmap.umeng_socialize_sina);
                } else if(shareInfoEntity.getIdent().equals("wechat")) {
                    shareInfoEntity.setPicId(R.mipmap.umeng_socialize_wechat);
                } else if(shareInfoEntity.getIdent().equals("twitter")) {
                    shareInfoEntity.setPicId(R.mipmap.umeng_socialize_twitter);
                } else if(shareInfoEntity.getIdent().equals("wechatCircle")) {
                    shareInfoEntity.setPicId(R.mipmap.umeng_socialize_wxcircle);
                }  else if(shareInfoEntity.getIdent().equals("facebook")) {
                    shareInfoEntity.setPicId(R.mipmap.umeng_socialize_facebook);
                }  else if(shareInfoEntity.getIdent().equals("tencentCircle")) {
                    shareInfoEntity.setPicId(R.mipmap.umeng_socialize_qzone);
                }
            }
        } else {
            list = new ArrayList<>();
        }

        // Uses ShareInfoEntity's own ordering for the database rows only.
        Collections.sort(list);

        // Added after sorting, so the system-share entry always ends up last whatever the ordering
        // rule is.
        ShareInfoEntity shareInfoEntity = new ShareInfoEntity();
        shareInfoEntity.setName("系统分享");
        shareInfoEntity.setIdent("system");
        shareInfoEntity.setPicId(R.mipmap.system_share_icon);
        list.add(shareInfoEntity);
        // Each row is built from item_share_dialog with the list as its data.
        ShareInfoAdapter adapter = new ShareInfoAdapter(R.layout.item_share_dialog, list);
        rlvList.setAdapter(adapter);
        v.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The clicked entity is read from the adapter's data at the clicked position, so
                // the ident decides the target, not the position.
                ShareInfoEntity entity = (ShareInfoEntity) adapter.getData().get(position);
                if(entity.getIdent().equals("tencent")) {
                    QqShare();
                } else if(entity.getIdent().equals("sina")) {
                    SinaWeiboShare();
                } else if(entity.getIdent().equals("wechat")) {
                    WeChatShare();
                } else if(entity.getIdent().equals("twitter")) {
                    TwitterShare();
                } else if(entity.getIdent().equals("wechatCircle")) {
                    WeChatCircleShare();
                } else if(entity.getIdent().equals("facebook")) {
                    FacebookShare();
                } else if(entity.getIdent().equals("tencentCircle")) {
                    QzoneShare();
                } else if(entity.getIdent().equals("system")) {
                    SystemShare();
                }
            }
        });

        // Copies only shareUrl, not the title or content, as plain text.
        v.findViewById(R.id.view_copy_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gets a handle to the clipboard service.
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Creates a new text clip to put on the clipboard
                ClipData clip = ClipData.newPlainText("Label", shareUrl);

// Set the clipboard's primary clip.
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                }
                Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT).show();
            }
        });

        // Kept in a field so setCollectStatus can update the icon later.
        ivCollect = v.findViewById(R.id.iv_collection);
        v.findViewById(R.id.view_collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnKeyClickListener != null) {
                    // Code 4 asks the host to toggle collect; the dialog stays open so the icon
                    // can be updated through setCollectStatus.
                    mOnKeyClickListener.onClick(4);
                }
            }
        });

        // Unlike collect, code 6 closes the dialog right after the host is told.
        v.findViewById(R.id.view_font).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnKeyClickListener != null) {
                    mOnKeyClickListener.onClick(6);
                }
                dismiss();
            }
        });

        // Applies any collect status set before the view existed; setCollectStatus only stores the
        // flag while ivCollect is still null.
        setCollectStatus(isCollect);

        // Runs after every listener is attached, so it only hides rows; their handlers stay set.
        if(mType == TYPE_SHARE_APP) {
            v.findViewById(R.id.view_copy_link).setVisibility(View.GONE);
            v.findViewById(R.id.view_collect).setVisibility(View.GONE);
            v.findViewById(R.id.view_font).setVisibility(View.GONE);
        }
    }

    //系统分享
    private void SystemShare() {
        // Start is reported before the chooser opens, with the fixed name "system" rather than a
        // ShareSDK platform name.
        if(mShareCallback != null) {
            mShareCallback.onShareStart("system");
        }

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // Joins the fields with newlines, for example title "A", URL "u", content "C" gives
        // "A\nu\nC"; a null field is written as the text "null".
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareTitle + "\n" + shareUrl + "\n" + shareContent);
        sendIntent.setType("text/plain");

        Intent shareIntent = Intent.createChooser(sendIntent, "分享到");
        startActivity(shareIntent);

        // Success is reported as soon as the chooser is started; no result comes back from the
        // chosen app.
        if(mShareCallback != null) {
            mShareCallback.onShareSuccess("system");
        }
    }


    /**
     * Returns this so it can be chained after newInstance.
     */
    public ShareDialog setShareCallback(ShareCallback listener) {
        mShareCallback = listener;
        return this;
    }

    /**
     * Each method receives the name of the platform involved, or "system" for the chooser.
     */
    public interface ShareCallback {
        void onShareStart(String platform);
        void onShareSuccess(String platform);
        void onShareCancel(String platform);
        void onShareError(String platform);
    }

    @Override
    public void setCommentNum(int num) {
        //不处理
    }

    @Override
    public void setLikeNum(int num) {
        //不处理
    }

    @Override
    public void setOnClickListener(OnKeyClickListener listener) {
        mOnKeyClickListener = listener;
    }

    /**
     * Stores the flag first, so a call made before bindView still takes effect when bindView calls
     * this again.
     */
    @Override
    public void setCollectStatus(boolean status) {
        isCollect = status;
        if(ivCollect == null) {
            return;
        }
        // Picks the filled icon when collected, the outline icon otherwise.
        ivCollect.setImageResource(isCollect ? R.mipmap.icon_collect_detail : R.mipmap.icon_uncollect_dialog);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_share_dialog;
    }

    /**
     * Sends a webpage card with URL, text, title and image. Start is reported after share()
     * returns, so the host hears of the start after the share call has been handed to ShareSDK.
     */
    public void FacebookShare() {
        Platform platform = ShareSDK.getPlatform(Facebook.NAME);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setUrl(shareUrl);
        params.setText(shareContent);
        params.setTitle(shareTitle);
        params.setImageUrl(imgUrl);
        params.setShareType(Platform.SHARE_WEBPAGE);
        platform.setPlatformActionListener(shareListener);
        platform.share(params);

        if(mShareCallback != null) {
            mShareCallback.onShareStart(Facebook.NAME);
        }
    }

    public void TwitterShare() {
        Platform platform = ShareSDK.getPlatform(Twitter.NAME);
        Platform.ShareParams params = new Platform.ShareParams();
        // Twitter gets one combined text, for example "A【C】u" for title A, content C and URL u,
        // plus the image.
        params.setText(shareTitle + "【" + shareContent + "】" + shareUrl);
        params.setImageUrl(imgUrl);

        platform.setPlatformActionListener(shareListener);
        platform.share(params);

        if(mShareCallback != null) {
            mShareCallback.onShareStart(Twitter.NAME);
        }
    }


    /**
     * Same webpage fields as Facebook, sent to a WeChat friend.
     */
    public void WeChatShare() {
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setUrl(shareUrl);
        params.setText(shareContent);
        params.setTitle(shareTitle);
        params.setImageUrl(imgUrl);
        params.setShareType(Platform.SHARE_WEBPAGE);
        platform.setPlatformActionListener(shareListener);
        platform.share(params);

        if(mShareCallback != null) {
            mShareCallback.onShareStart(Wechat.NAME);
        }
    }

    /**
     * QQ puts the link on the title through setTitleUrl instead of setUrl.
     */
    public void QqShare() {
        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitleUrl(shareUrl);  // 标题的超链接
        params.setText(shareContent);
        params.setTitle(shareTitle);
        params.setImageUrl(imgUrl);
        params.setShareType(Platform.SHARE_WEBPAGE);

        platform.setPlatformActionListener(shareListener);
        platform.share(params);
    }

    /**
     * Weibo gets one text in the form title【content】url, plus the image.
     */
    public void SinaWeiboShare() {
        Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
        Platform.ShareParams params = new Platform.ShareParams();
        shareContent = shareTitle + "【" + shareContent + "】" + shareUrl;
        params.setText(shareContent);
        params.setImageUrl(imgUrl);
        platform.setPlatformActionListener(shareListener);
        platform.share(params);

        if(mShareCallback != null) {
            mShareCallback.onShareStart(SinaWeibo.NAME);
        }
    }

    /**
     * Same fields as the QQ share, but sent to QZone.
     */
    public void QzoneShare() {
        Platform platform = ShareSDK.getPlatform(QZone.NAME);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitleUrl(shareUrl);  // 标题的超链接
        params.setText(shareContent);
        params.setTitle(shareTitle);
        params.setImageUrl(imgUrl);
        platform.setPlatformActionListener(shareListener);
        params.setShareType(Platform.SHARE_WEBPAGE);
        platform.share(params);
    }

    /**
     * Same webpage fields as the WeChat friend share, sent to WeChat Moments.
     */
    public void WeChatCircleShare() {
        Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setUrl(shareUrl);
        params.setText(shareContent);
        params.setTitle(shareTitle);
        params.setImageUrl(imgUrl);
        params.setShareType(Platform.SHARE_WEBPAGE);
        platform.setPlatformActionListener(shareListener);
        platform.share(params);

        if(mShareCallback != null) {
            mShareCallback.onShareStart(WechatMoments.NAME);
        }
    }
}
