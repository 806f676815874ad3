/*
 * Shows and edits the signed-in user's profile: nickname, avatar, a link to the password screen,
 * sign-out and account cancellation. initData subscribes to the shared login status in
 * GlobalConfig, and the token that every service call here sends comes from that stream rather
 * than from arguments. An avatar change goes from picker to crop and compress, then to
 * UserService.changeHeader. The returned picture is written back into the same login entity, which
 * fires the observer again so it reloads the image. Sign-out and cancellation both publish a
 * logged-out entity, and the observer then shows a toast chosen by isCancel and finishes the
 * activity.
 */
package com.dralenix.android.xinmeng.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.api.HttpCallback;
import com.dralenix.android.xinmeng.api.entity.LoginResponseEntity;
import com.dralenix.android.xinmeng.api.service.CollectionService;
import com.dralenix.android.xinmeng.api.service.UserService;
import com.dralenix.android.xinmeng.app.GlideEngine;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.base.BaseActivityNew;
import com.blankj.utilcode.util.SPUtils;
import com.dralenix.android.xinmeng.utils.StringUtil;
import com.dralenix.android.xinmeng.view.CircleImageView;
import com.dralenix.android.xinmeng.view.TitleBar;
import com.dralenix.android.xinmeng.view.tdialog.TDialog;
import com.dralenix.android.xinmeng.view.tdialog.base.BindViewHolder;
import com.dralenix.android.xinmeng.view.tdialog.listener.OnViewClickListener;

import java.util.List;

/*
*设置界面
 */
public class UserInfoActivity extends BaseActivityNew {
    private TitleBar mTitleBar;
    private CircleImageView mIconHead;
    private EditText mEdtNickname;
    /**
     * Session token copied from the login status each time it reports a logged-in user; it stays
     * null until the first such update arrives, and the service calls below pass it as it is.
     */
    private String token;
    private TextView mTvName;
    private UserService mUserService;
    private RelativeLayout mRlNickName;
    private ImageView mIvArrowRight;
    private TextView mIconHeadTv;
    private RelativeLayout mRlHeader;
    private RelativeLayout mRlChangePwd;
    /**
     * Set to true only when cancellation succeeds, just before the logged-out status is posted, so
     * the observer can tell cancellation from an ordinary sign-out; it is a boxed Boolean, so it
     * must hold a value before the observer unboxes it.
     */
    private Boolean isCancel;

    @Override
    protected void initView() {
        mTitleBar = findViewById(R.id.title_bar);
        // The skin string from the app style is parsed as a colour, so it must be in a form
        // Color.parseColor accepts, such as #RRGGBB, or this throws IllegalArgumentException.
        String skin = GlobalConfig.getAppStyle().getValue().getSkin();
        mTitleBar.setCenterTextColor(Color.parseColor(skin));
        mIconHeadTv = findViewById(R.id.icon_head_tv);
        mIvArrowRight = findViewById(R.id.iv_arrow_right);
        mIconHead = findViewById(R.id.icon_head);
        mRlNickName = findViewById(R.id.rl_nick_name);
        mEdtNickname = findViewById(R.id.edt_name);
        mTvName = findViewById(R.id.tv_name);
        mRlChangePwd = findViewById(R.id.rl_change_pwd);
        mRlHeader = findViewById(R.id.rl_header);
    }

    @Override
    protected void initListener() {
        mEdtNickname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME Done action submits; any other action reaches the return below
                // without sending anything.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Editable text = mEdtNickname.getText();
                    // Both the raw text and its trimmed form must be non-empty: three spaces pass
                    // the first check, trim to an empty string and get the empty-name toast
                    // instead of a request.
                    if(text != null && text.length() > 0){
                        String name = text.toString().trim();
                        if(name.length() > 0){
                            changeUserName(name);
                        }else {
                            showShortToast("用户名不能为空");
                        }
                    }else {
                        showShortToast("用户名不能为空");
                    }
                }
                // Returning false leaves the event unconsumed, so the TextView's default Done
                // handling still runs as well.
                return false;
            }
        });
        mRlChangePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are passed; the password flow starts fresh in UserAuthActivity.
                startActivity(new Intent(UserInfoActivity.this, UserAuthActivity.class));
            }
        });
        mRlHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Photo-source dialog: only the three listed ids deliver clicks to the listener,
                // and each branch dismisses the dialog before launching a picker, so the dialog is
                // already gone when the picker returns.
                new TDialog.Builder(getSupportFragmentManager())
                        .setLayoutRes(R.layout.layout_dialog_photo)
                        .setScreenWidthAspect(UserInfoActivity.this, 0.9f)
                        .setGravity(Gravity.CENTER)
                        .setTag("DialogTest")
                        .setDimAmount(0.3f)
                        .setCancelableOutside(false)
                        .addOnClickListener(R.id.tv_cancel, R.id.tv_gallery, R.id.tv_camera)
                        .setOnViewClickListener(new OnViewClickListener() {
                            @Override
                            public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                                if (view.getId() == R.id.tv_cancel) {
                                    tDialog.dismiss();
                                } else if (view.getId() == R.id.tv_gallery) {
                                    tDialog.dismiss();
                                    openGallery();

                                } else if (view.getId() == R.id.tv_camera) {
                                    tDialog.dismiss();
                                    openCamera();

                                }
                            }
                        })
                        .setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                // Consuming every key, Back included, together with
                                // setCancelableOutside(false) means only the dialog's own buttons
                                // can close it.
                                return true;
                            }
                        })
                        .create()
                        .show();
            }
        });
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signs out locally: a fresh entity with login set to false goes to the shared
                // status and the stored user_info entry is removed. postValue delivers later on
                // the main thread, so the removal has already run when the observer in initData
                // toasts and finishes this screen.
                LoginResponseEntity loginResponseEntity = new LoginResponseEntity();
                loginResponseEntity.setLogin(false);
                GlobalConfig.getLoginStatus().postValue(loginResponseEntity);
                SPUtils.getInstance().remove("user_info");
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirmation dialog for cancelling the account; only tv_confirm calls
                // cancelAccount, and the key listener below blocks Back as in the photo dialog, so
                // the user must pick a button.
                new TDialog.Builder(getSupportFragmentManager())
                        .setLayoutRes(R.layout.layout_dialog_cancel)
                        .setScreenWidthAspect(UserInfoActivity.this, 0.7f)
                        .setGravity(Gravity.CENTER)
                        .setTag("DialogTest")
                        .setDimAmount(0.3f)
                        .setCancelableOutside(false)
                        .addOnClickListener(R.id.tv_cancel, R.id.tv_confirm)
                        .setOnViewClickListener(new OnViewClickListener() {
                            @Override
                            public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                                if (view.getId() == R.id.tv_cancel) {
                                    tDialog.dismiss();
                                } else if (view.getId() == R.id.tv_confirm) {
                                    tDialog.dismiss();
                                    cancelAccount();
                                }
                            }
                        })
                        .setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                return true;
                            }
                        })
                        .create()
                        .show();
            }
        });
    }

    /**
     * Captures one photo with the camera, crops it with a circular overlay, compresses it and
     * uploads the compressed file as the new avatar; unlike openGallery, it also sets
     * isAndroidQTransform.
     */
    private void openCamera() {
        PictureSelector.create(UserInfoActivity.this)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)
                .isSingleDirectReturn(true)
                .isZoomAnim(true)
                .isEnableCrop(true)
                .circleDimmedLayer(true)
                .rotateEnabled(true)
                .isCompress(true)
                .isAndroidQTransform(true)
                .setLanguage(0)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // A null or empty result uploads nothing; with single selection only the
                        // first item counts, and its compressed path is used because
                        // isCompress(true) is set.
                        if(result != null && result.size() > 0){
                            String path = result.get(0).getCompressPath();
                            // The loading dialog is shown with false, and each of the two upload
                            // callbacks dismisses it.
                            showLoadingDialog("上传中",false);
                            mUserService.changeHeader(path, token, new HttpCallback<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    // Changes the current login entity in place and sets it back,
                                    // so the observer in initData runs again and Glide reloads the
                                    // avatar from the new picture value.
                                    LoginResponseEntity value = GlobalConfig.getLoginStatus().getValue();
                                    value.getUser().setPicture(StringUtil.getHttpStr(data));
                                    GlobalConfig.getLoginStatus().setValue(value);
                                    dismissLoadingDialog();
                                    showShortToast("上传成功");
                                }

                                @Override
                                public void onError(String errMsg) {
                                    dismissLoadingDialog();
                                    showShortToast("上传失败");
                                }
                            });
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Same flow as openCamera, but the image comes from the device gallery; isCamera(false) keeps
     * the camera tile out of the grid, so capturing a photo goes only through openCamera.
     */
    private void openGallery() {
        PictureSelector.create(UserInfoActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)
                .isSingleDirectReturn(true)
                .isCamera(false)
                .isZoomAnim(true)
                .isEnableCrop(true)
                .circleDimmedLayer(true)
                .rotateEnabled(true)
                .isCompress(true)
                .setLanguage(0)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if(result != null && result.size() > 0){
                            String path = result.get(0).getCompressPath();
                            showLoadingDialog("上传中",false);
                            mUserService.changeHeader(path, token, new HttpCallback<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    // Same write-back as in openCamera: the picture field of the
                                    // shared entity is replaced and set again so that observers
                                    // reload the avatar.
                                    dismissLoadingDialog();
                                    LoginResponseEntity value = GlobalConfig.getLoginStatus().getValue();
                                    value.getUser().setPicture(StringUtil.getHttpStr(data));
                                    GlobalConfig.getLoginStatus().setValue(value);
                                    showShortToast("上传成功");
                                }

                                @Override
                                public void onError(String errMsg) {
                                    dismissLoadingDialog();
                                    showShortToast("上传失败");
                                }
                            });
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Sends the trimmed nickname with the current token; on failure the edited text stays in the
     * field, so pressing Done again retries.
     */
    private void changeUserName(String name) {
        mUserService.changeName(name, token, new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                showShortToast("修改成功");
            }

            @Override
            public void onError(String errMsg) {
                showShortToast("修改失败，请重试");
            }
        });
    }

    /**
     * Asks the server to cancel the account. On success the local session is torn down as in
     * sign-out and saved collections are cleared through CollectionService; on error the user
     * stays signed in on this screen.
     */
    private void cancelAccount() {
        mUserService.cancelAccount(token, new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Must be set before postValue, since the observer reads it to pick the
                // cancellation toast over the sign-out one.
                isCancel = true;
                LoginResponseEntity loginResponseEntity = new LoginResponseEntity();
                loginResponseEntity.setLogin(false);
                GlobalConfig.getLoginStatus().postValue(loginResponseEntity);
                SPUtils.getInstance().remove("user_info");

                new CollectionService(UserInfoActivity.this).deleteAllCollect();
            }

            @Override
            public void onError(String errMsg) {
                showShortToast("注销失败，请检查网络设置");
            }
        });
    }


    @Override
    protected void initData() {
        // Set before observe() because LiveData hands its current value to a new observer once the
        // activity is started, and that callback reads isCancel.
        isCancel = false;
        mUserService = new UserService(this);
        GlobalConfig.getLoginStatus().observe(this, new Observer<LoginResponseEntity>() {
            @Override
            public void onChanged(LoginResponseEntity loginResponseEntity) {
                // A logged-in update refreshes the token, the nickname field and the avatar; if
                // the picture fails to load, Glide shows the default login icon instead.
                if (loginResponseEntity.isLogin()) {
                    token = loginResponseEntity.getToken();
                    mEdtNickname.setText(loginResponseEntity.getUser().getUsername());
                    Glide
                            .with(UserInfoActivity.this)
                            .load(loginResponseEntity.getUser().getPicture())
                            .error(ResourcesCompat.getDrawable(UserInfoActivity.this.getResources(), R.mipmap.setting_login_icon, null))
                            .into(mIconHead);
                } else {
                    // Any logged-out value closes this screen, whether this activity posted it or
                    // other code did.
                    if (isCancel) {
                        showShortToast("注销成功");
                    } else {
                        showShortToast("已退出登录");
                    }
                    finish();
                }
            }
        });
    }


    @Override
    public View initStatusBarView() {
        return mTitleBar;
    }

    @Override
    protected void initArgs(Bundle bundle) {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_user_info;
    }
}
