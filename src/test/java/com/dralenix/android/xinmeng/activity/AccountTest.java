/*
 * Walks the account screens against a NewsServer: registration with an SMS code, picking a country
 * code, login, password reset, nickname editing, logout and account cancellation. setUp puts the
 * server address in the "xinmeng.server" property, fills in an app style when none exists and logs
 * out, and tearDown stops the server and logs out again. The tests see the app's state through
 * GlobalConfig's login status and the SPUtils key "user_info". The helpers cooperate: login builds
 * LoginActivity and calls click, and click taps a view and uses await to pump the main looper
 * until a toast appears.
 */
package com.dralenix.android.xinmeng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.api.entity.AppStyleEntity;
import com.dralenix.android.xinmeng.api.entity.LoginResponseEntity;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.stub.NewsServer;
import com.dralenix.android.xinmeng.utils.AppConfigHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * This account is expected to exist on the server already with password 123456.
     */
    private static final String DEMO = "13800000000";
    /**
     * Only works once "+852" is selected, and resetPassword gives it the password newpass1.
     */
    private static final String HONG_KONG = "91234567";

    @Before
    public void setUp() throws Exception {
        // NewsServer.start(0) returns the server address, which goes into the property.
        // resetPassword later swaps this property to an unreachable address and back.
        System.setProperty("xinmeng.server", NewsServer.start(0));
        // Fills in a style with a skin colour only when GlobalConfig has none, and leaves an
        // existing style untouched.
        if (GlobalConfig.getAppStyle().getValue() == null) {
            AppStyleEntity style = new AppStyleEntity();
            style.setSkin("#D81E06");
            GlobalConfig.getAppStyle().setValue(style);
        }
        // An empty LoginResponseEntity means logged out. The restart check below waits for isLogin
        // to become true after exactly this reset.
        GlobalConfig.getLoginStatus().setValue(new LoginResponseEntity());
    }

    @After
    public void tearDown() {
        NewsServer.stop();
        GlobalConfig.getLoginStatus().setValue(new LoginResponseEntity());
    }

    /**
     * Allows ten seconds of wall time and fails with "timed out". Each pass drains the main looper
     * and then yields, so work on other threads can post its results.
     */
    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    /**
     * Returns the latest toast text whether or not it was checked, and passing null skips the
     * check. The extra idle runs anything posted after the toast was shown.
     */
    private static String click(Activity a, int id, String toast) {
        ShadowToast.reset();
        a.findViewById(id).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        shadowOf(Looper.getMainLooper()).idle();
        if (toast != null) {
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private static void text(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private static LoginActivity login(String phone, String password, String toast) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        text(a, R.id.et_userPhone, phone);
        text(a, R.id.et_password, password);
        click(a, R.id.btn_login, toast);
        return a;
    }

    @Test
    public void registerPickCodeLoginAndRestart() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The register button stays disabled until the agreement box is checked.
        assertFalse(reg.findViewById(R.id.btn_reg).isEnabled());
        ((CheckBox) reg.findViewById(R.id.cb_agreement)).setChecked(true);
        assertTrue(reg.findViewById(R.id.btn_reg).isEnabled());
        TextView deal = reg.findViewById(R.id.tv_agreement);
        ((Spanned) deal.getText()).getSpans(0, deal.length(), ClickableSpan.class)[0].onClick(deal);
        Intent web = shadowOf(reg).getNextStartedActivity();
        assertEquals(LocalWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(2, web.getIntExtra("args_type", 0));

        String phone = "13912345678";
        text(reg, R.id.et_username, phone);
        click(reg, R.id.tv_get_verify_code, "发送成功");
        // The code comes from the server's record for this phone, so the test never has to guess
        // it.
        String code = NewsServer.smsCode(phone);
        text(reg, R.id.et_verification, code);
        text(reg, R.id.et_password_first, "secret1");
        text(reg, R.id.et_password_second, "secret2");
        click(reg, R.id.btn_reg, "两次密码输入不一致");
        text(reg, R.id.et_password_second, "secret1");
        // Picks a wrong code that is sure to differ from the real one: 111111 if the real code is
        // 000000, and 000000 otherwise.
        text(reg, R.id.et_verification, code.equals("000000") ? "111111" : "000000");
        click(reg, R.id.btn_reg, "验证码错误");
        text(reg, R.id.et_verification, code);
        click(reg, R.id.btn_reg, "注册成功");
        assertTrue(reg.isFinishing());

        // Tapping the first country row must finish with result code 10 and put both a name and a
        // code in the result.
        PhoneCodeActivity pick = Robolectric.buildActivity(PhoneCodeActivity.class).setup().get();
        RecyclerView list = pick.findViewById(R.id.col_recyclerView);
        await(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        assertEquals(10, shadowOf(pick).getResultCode());
        assertNotNull(shadowOf(pick).getResultIntent().getStringExtra("name"));
        assertNotNull(shadowOf(pick).getResultIntent().getStringExtra("code"));

        LoginActivity a = login(phone, "secret9", "手机号或密码错误");
        assertFalse(a.isFinishing());
        // A five-character password keeps the login button disabled.
        text(a, R.id.et_password, "12345");
        assertFalse(a.findViewById(R.id.btn_login).isEnabled());
        text(a, R.id.et_password, "secret1");
        click(a, R.id.btn_login, "登录成功");
        assertTrue(a.isFinishing());
        // Result code 10 is the one checked after a successful login, the same code the country
        // picker returns.
        assertEquals(10, shadowOf(a).getResultCode());
        String token = GlobalConfig.getLoginStatus().getValue().getToken();
        // The stored user_info must contain the new token.
        assertTrue(SPUtils.getInstance().getString("user_info").contains(token));

        // Clearing the login status and running initAppConfig acts like a restart. The await then
        // shows that the saved user_info restores the same token.
        GlobalConfig.getLoginStatus().setValue(new LoginResponseEntity());
        AppConfigHelper.getInstance().initAppConfig();
        await(() -> GlobalConfig.getLoginStatus().getValue().isLogin());
        assertEquals(token, GlobalConfig.getLoginStatus().getValue().getToken());
    }

    @Test
    public void resetPassword() {
        UserAuthActivity auth = Robolectric.buildActivity(UserAuthActivity.class).setup().get();
        text(auth, R.id.et_username, DEMO);
        String server = System.getProperty("xinmeng.server");
        // Nothing is expected to listen on port 1 of the loopback address, so sending the code
        // fails. The real address is put back straight afterwards.
        System.setProperty("xinmeng.server", "http://127.0.0.1:1/");
        assertNotEquals("发送成功", click(auth, R.id.tv_get_verify_code, null));
        System.setProperty("xinmeng.server", server);
        click(auth, R.id.tv_get_verify_code, "发送成功");
        // A made-up four-digit code must be rejected with 验证失败.
        text(auth, R.id.et_verification, "0000");
        click(auth, R.id.btn_register, "验证失败");

        auth = Robolectric.buildActivity(UserAuthActivity.class).setup().get();
        auth.findViewById(R.id.sp_login_localcode).performClick();
        // Plays back the country picker's result (code 10, "852") on the intent that
        // sp_login_localcode started.
        shadowOf(auth).receiveResult(shadowOf(auth).getNextStartedActivity(), 10, new Intent().putExtra("code", "852"));
        text(auth, R.id.et_username, HONG_KONG);
        click(auth, R.id.tv_get_verify_code, "发送成功");
        text(auth, R.id.et_verification, NewsServer.smsCode(HONG_KONG));
        assertTrue(auth.findViewById(R.id.btn_register).isEnabled());
        auth.findViewById(R.id.btn_register).performClick();
        // A correct code finishes this screen and starts UserSetPasswordActivity, which carries a
        // non-empty temporary token.
        await(auth::isFinishing);
        Intent next = shadowOf(auth).getNextStartedActivity();
        assertFalse(next.getStringExtra(UserSetPasswordActivity.ARGS_TEMP_TOKEN).isEmpty());

        UserSetPasswordActivity set = Robolectric.buildActivity(UserSetPasswordActivity.class, next).setup().get();
        // Commit stays unclickable while the passwords are empty or too short, such as "abc".
        assertFalse(set.findViewById(R.id.btn_commit).isClickable());
        text(set, R.id.edt_enter_psd, "abc");
        text(set, R.id.edt_confirm_psd, "abc");
        assertFalse(set.findViewById(R.id.btn_commit).isClickable());
        text(set, R.id.edt_enter_psd, "newpass1");
        text(set, R.id.edt_confirm_psd, "newpass2");
        click(set, R.id.btn_commit, "两次密码输入不一致！");
        text(set, R.id.edt_confirm_psd, "newpass1");
        click(set, R.id.btn_commit, "修改成功");
        assertTrue(set.isFinishing());
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The country code is typed straight into the field. A password other than newpass1 fails,
        // and newpass1 logs in.
        text(a, R.id.tv_login_localcode, "+852");
        text(a, R.id.et_userPhone, HONG_KONG);
        text(a, R.id.et_password, "654321");
        click(a, R.id.btn_login, "手机号或密码错误");
        text(a, R.id.et_password, "newpass1");
        click(a, R.id.btn_login, "登录成功");
    }

    @Test
    public void nicknameLogoutAndCancel() {
        login(DEMO, "123456", "登录成功");
        // SettingActivity is built first, so the test can check that it updates when the nickname
        // changes elsewhere.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ActivityController<UserInfoActivity> first = Robolectric.buildActivity(UserInfoActivity.class).setup();
        UserInfoActivity info = first.get();
        EditText name = info.findViewById(R.id.edt_name);
        assertEquals("新梦读者", name.getText().toString());
        name.setText("小新");
        ShadowToast.reset();
        // Pressing the keyboard's done action is what saves the nickname.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(SPUtils.getInstance().getString("user_info").contains("小新"));
        // Draining the looper lets SettingActivity show the new name in tv_name.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("小新", ((TextView) settings.findViewById(R.id.tv_name)).getText().toString());
        click(info, R.id.btn_login, "已退出登录");
        assertTrue(info.isFinishing());
        // Logging out empties user_info.
        assertEquals("", SPUtils.getInstance().getString("user_info"));
        // The first UserInfoActivity is destroyed before the account logs in again.
        first.pause().stop().destroy();

        login(DEMO, "123456", "登录成功");
        info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // The nickname comes back after a fresh login, so it was saved on the server, not only on
        // the device.
        assertEquals("小新", ((EditText) info.findViewById(R.id.edt_name)).getText().toString());
        info.findViewById(R.id.btn_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The cancel confirmation is the DialogFragment tagged "DialogTest". Its confirm button
        // carries out the cancellation.
        DialogFragment dialog = (DialogFragment) info.getSupportFragmentManager().findFragmentByTag("DialogTest");
        ShadowToast.reset();
        dialog.getDialog().findViewById(R.id.tv_confirm).performClick();
        await(() -> "注销成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(info.isFinishing());
        assertEquals("", SPUtils.getInstance().getString("user_info"));
        // Once cancelled, the account can no longer log in.
        login(DEMO, "123456", "手机号或密码错误");
    }
}
