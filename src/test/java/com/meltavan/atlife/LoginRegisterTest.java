/*
 * Drives the login and register screens against TestServer. The login test registers a user
 * straight through HttpUtil, tries a wrong and then the right password through the form, and
 * checks what is saved in the "USER" shared preferences. The register test reads the verification
 * code that the app logs under the "SMSSDK" tag, follows the countdown on the get-code button, and
 * confirms the new account by logging in through HttpUtil. The form test checks each validation
 * toast and warning view, and that no request started.
 */
package com.meltavan.atlife;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavan.atlife.ui.activity.LoginActivity;
import com.meltavan.atlife.ui.activity.MainActivity;
import com.meltavan.atlife.ui.activity.RegisterActivity;
import com.meltavan.atlife.util.HttpUtil;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginRegisterTest {

    @Rule
    public TestServer server = new TestServer();

    private static final String PHONE = "13800138000";

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Builds the request parameters for PHONE with password "secret"; the login use below removes
     * username again.
     */
    private static Map<String, String> user(String name) {
        Map<String, String> p = new HashMap<>();
        p.put("usercode", PHONE);
        p.put("username", name);
        p.put("password", "secret");
        return p;
    }

    @Test
    public void loginRefusesWrongPasswordThenSavesUserAndOpensMain() throws Exception {
        // The register reply is JSON whose "value" is the new user's id, which login later saves
        // as "id".
        String id = new JSONObject(HttpUtil.getResult("register", user("小王"))).getString("value");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The device id is set before any login click, and the saved "loginId" must match it.
        Settings.Secure.putString(a.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        type(a, R.id.username_login, PHONE);
        type(a, R.id.password_login, "wrong");
        click(a, R.id.login_login);
        String refused = a.getString(R.string.login_fiald);
        // Login replies arrive in the background, so the test waits for the refusal toast instead
        // of checking at once.
        TestServer.waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());

        type(a, R.id.password_login, "secret");
        click(a, R.id.login_login);
        // A successful login finishes this screen after it has started MainActivity.
        TestServer.waitFor(a::isFinishing);
        assertEquals(MainActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        SharedPreferences sp = a.getSharedPreferences("USER", 0);
        // "ISFIRST" defaults to true here, so false proves login wrote it.
        assertFalse(sp.getBoolean("ISFIRST", true));
        assertEquals(PHONE, sp.getString("code", null));
        assertEquals(id, sp.getString("id", null));
        assertEquals("小王", sp.getString("name", null));
        assertEquals("secret", sp.getString("password", null));
        assertEquals("device-7", sp.getString("loginId", null));
    }

    @Test
    public void registerSendsCodeCountsDownRefusesWrongCodeThenRegisters() {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        TextView get = a.findViewById(R.id.getVerificationCode_register);
        type(a, R.id.phone_register, PHONE);
        get.performClick();
        // One second of looper time moves the countdown from 60 to 59 and keeps the button
        // unclickable.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒后重新获取", get.getText().toString());
        assertFalse(get.isClickable());
        List<ShadowLog.LogItem> log = ShadowLog.getLogsForTag("SMSSDK");
        String msg = log.get(log.size() - 1).msg;
        // The code is the last space-separated word of the latest SMSSDK log line.
        String code = msg.substring(msg.lastIndexOf(' ') + 1);

        type(a, R.id.pasd_register, "secret");
        // Appending a digit gives a code that cannot match the one sent.
        type(a, R.id.verificationCode_register, code + "0");
        click(a, R.id.register_register);
        TestServer.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(a, R.id.verificationCode_register, code);
        click(a, R.id.register_register);
        TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "注册成功".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        Map<String, String> login = user(null);
        login.remove("username");
        // The login reply must contain PHONE, which shows the account was created on the server.
        assertTrue(HttpUtil.getResult("login", login).contains(PHONE));
        // After success the screen stays open until the dialog's positive button is pressed.
        assertFalse(a.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(a.isFinishing());

        // After another 60 seconds the countdown is over and the button returns to its first text
        // and becomes clickable again.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", get.getText().toString());
        assertTrue(get.isClickable());
    }

    @Test
    public void badFormsWarnAndSendNothing() {
        LoginActivity l = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With an empty form, the phone check fails first.
        click(l, R.id.login_login);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, l.findViewById(R.id.wraning_loginName).getVisibility());
        type(l, R.id.username_login, PHONE);
        // Typing a valid number hides the warning before any click.
        assertEquals(View.GONE, l.findViewById(R.id.wraning_loginName).getVisibility());
        click(l, R.id.login_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, l.findViewById(R.id.warning_loginPswd).getVisibility());

        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // A ten-digit number is refused before any code is sent, so the button keeps its text and
        // no countdown starts.
        type(r, R.id.phone_register, "1380013800");
        click(r, R.id.getVerificationCode_register);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, r.findViewById(R.id.wraning_registerName).getVisibility());
        assertEquals("获取验证码", ((TextView) r.findViewById(R.id.getVerificationCode_register)).getText().toString());
        type(r, R.id.phone_register, PHONE);
        type(r, R.id.pasd_register, "secret");
        click(r, R.id.register_register);
        // Phone and password are filled but the code is empty, so the code warning shows.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, r.findViewById(R.id.warning_resgisterCode).getVisibility());
        type(r, R.id.pasd_register, "");
        type(r, R.id.verificationCode_register, "1234");
        click(r, R.id.register_register);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, r.findViewById(R.id.warning_resgisterPswd).getVisibility());
        // no request was made: no loading dialog was shown
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
