/*
 * Checks the Mine tab of MainActivity with Robolectric. It checks the name shown, that each of the
 * seven list rows opens its own screen, and that a nickname edit goes through EditDataActivity and
 * ModifyActivity into both the "USER" preferences and the server. The helpers register and log in
 * a user against the TestServer rule, open the tab, and run the nickname screen, returning its
 * toast. The shared state is the "USER" preferences, which login fills and a save updates, so
 * registerAndLogIn must come before any step that needs the server to know the user.
 */
package com.meltavan.atlife;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.*;
import android.widget.*;

import com.meltavan.atlife.ui.activity.*;
import com.meltavan.atlife.util.*;

import java.util.*;

import org.json.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MineTest {

    /**
     * Sent as usercode in every request and typed as the login name; login counts as done once the
     * preferences hold it under "code".
     */
    private static final String PHONE = "13800000001";

    /**
     * Gives each test its own server and data folder; failedSaveKeepsName stops it partway
     * through.
     */
    @Rule
    public TestServer server = new TestServer();

    /**
     * The app's "USER" preferences: the tests read "name" and "code" here and plant a wrong
     * "password".
     */
    private static SharedPreferences user() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("USER", Context.MODE_PRIVATE);
    }

    /** The value the server answers to route for 老王. */
    private static String ask(String route) throws Exception {
        // The credentials are always the same, so "register" and "login" refer to one account.
        Map<String, String> p = new HashMap<>();
        p.put("usercode", PHONE);
        p.put("username", "老王");
        p.put("password", "pw123456");
        // The reply's "value" field is returned as a string; if it is absent, getString throws and
        // the test fails.
        return new JSONObject(HttpUtil.getResult(route, p)).getString("value");
    }

    /** Registers 老王 on the server and logs in through the login screen. */
    private static void registerAndLogIn() throws Exception {
        // The test treats a "0" answer as a refused registration.
        assertNotEquals("0", ask("register"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username_login)).setText(PHONE);
        ((EditText) login.findViewById(R.id.password_login)).setText("pw123456");
        login.findViewById(R.id.login_login).performClick();
        // Login answers in the background, so this polls the main looper for up to 10 s until the
        // code is stored.
        TestServer.waitFor(() -> PHONE.equals(user().getString("code", null)));
    }

    private static String serverName() throws Exception {
        // The "value" returned by "login" is itself JSON, and user_name is read from it.
        return new JSONObject(ask("login")).getString("user_name");
    }

    private static ActivityController<MainActivity> mine() {
        // visible() attaches the views, and the tall h1200dp screen lets the list lay out all
        // seven rows as children.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup().visible();
        c.get().findViewById(R.id.ll4_main).performClick();
        // Runs the work the click posted before the tab's views are read.
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity a) {
        // Each call takes the next started intent off the queue and returns null once it is empty.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Types name in the nickname screen, saves it and gives the toast. */
    private static String save(Intent toModify, String name) {
        // Clears earlier toasts, so the wait below ends only on this save's toast.
        ShadowToast.reset();
        ModifyActivity modify = Robolectric.buildActivity(ModifyActivity.class, toModify).setup().get();
        ((EditText) modify.findViewById(R.id.nickNameText_modify)).setText(name);
        modify.findViewById(R.id.commintText_modify).performClick();
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void mineShowsNameAndOpensEachEntry() {
        // The name is planted locally, with no server involved, to show that the tab reads it from
        // the preferences.
        user().edit().putString("name", "小明").apply();
        MainActivity a = mine().get();
        assertEquals("小明", text(a, R.id.name_my));
        ListView list = (ListView) a.findViewById(R.id.funList_my);
        String[] names = {"我的公告", "我的报修", "我的缴费", "我的服务", "我的便民", "我的抽奖", "我的积分商城"};
        Class<?>[] screens = {NoticeActivity.class, RepairActivity.class, PaymentActivity.class, MyServiceActivity.class,
                AtLifeActivity.class, LuckActivity.class, GiftsActivity.class};
        // Seven children are expected only because the screen is tall enough for every row.
        assertEquals(7, list.getChildCount());
        for (int i = 0; i < screens.length; i++) {
            assertEquals(names[i], ((TextView) list.getChildAt(i).findViewById(R.id.name_mineFunListItem)).getText().toString());
            list.performItemClick(list.getChildAt(i), i, i);
            // Each click must start exactly one screen; next() takes that intent off the queue so
            // that the following click is checked alone.
            assertEquals(screens[i].getName(), next(a).getComponent().getClassName());
        }
    }

    @Test
    public void nicknameEditSavesOnServerAndShowsInMine() throws Exception {
        registerAndLogIn();
        ActivityController<MainActivity> main = mine();
        assertEquals("老王", text(main.get(), R.id.name_my));
        main.get().findViewById(R.id.editData_my).performClick();
        // The edit screen is built from the very intent that the Mine tab started.
        EditDataActivity edit = Robolectric.buildActivity(EditDataActivity.class, next(main.get())).setup().get();
        edit.findViewById(R.id.nicknameRl_editData).performClick();
        Intent toModify = next(edit);
        assertEquals(ModifyActivity.class.getName(), toModify.getComponent().getClassName());
        assertEquals("昵称修改", toModify.getStringExtra("tab"));
        // position 0 together with tab "昵称修改" picks the nickname field in ModifyActivity.
        assertEquals(0, toModify.getIntExtra("position", -1));

        assertEquals("保存成功", save(toModify, "新昵称"));
        assertEquals("新昵称", user().getString("name", null));
        assertEquals("新昵称", serverName());
        // Pausing and resuming makes MainActivity show the name again, now the saved one.
        main.pause().resume();
        assertEquals("新昵称", text(main.get(), R.id.name_my));
    }

    @Test
    public void failedSaveKeepsName() throws Exception {
        registerAndLogIn();
        // Builds the same intent the edit screen would send, skipping the navigation.
        Intent toModify = new Intent(RuntimeEnvironment.getApplication(), ModifyActivity.class)
                .putExtra("tab", "昵称修改").putExtra("position", 0);
        // With a wrong stored password the server refuses the save, so the name must stay
        // unchanged both locally and on the server.
        user().edit().putString("password", "wrong").apply();
        assertEquals("保存失败", save(toModify, "新昵称"));
        assertEquals("老王", user().getString("name", null));
        assertEquals("老王", serverName());

        // With nothing listening, the request fails; the failure gives the same toast and still
        // leaves the stored name alone.
        server.stop();
        assertEquals("保存失败", save(toModify, "新昵称"));
        assertEquals("老王", user().getString("name", null));
    }
}
