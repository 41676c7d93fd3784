/*
 * Drives the account screens with Robolectric against the test server. Each test reaches the login
 * screen directly, from the Mine tab or through the settings screen. It then types into fields,
 * clicks, and waits for the toast or finished state that the answer produces. Screens the login
 * screen starts for a result are built from the intent it recorded, and returnResult hands their
 * result back. The checks cover the LoginEvents posted on EventBus, the token Okhttp holds, the
 * user kept in MyApplication and the rows in the server's store.
 */
package com.obnezo.kwzo;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.obnezo.kwzo.activity.FindBackPswdActivity;
import com.obnezo.kwzo.activity.LoginActivity;
import com.obnezo.kwzo.activity.MainActivity;
import com.obnezo.kwzo.activity.RegisterActivity;
import com.obnezo.kwzo.activity.SettingActivity;
import com.obnezo.kwzo.bean.UserBean;
import com.obnezo.kwzo.util.Event.LoginEvent;
import com.obnezo.kwzo.util.Okhttp;
import com.obnezo.kwzo.util.SystemUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs from the login screen: sign up, log in, find a lost password, log out.
 */
public class AccountTest extends StubServerTest {

    /** The LoginEvents posted while a test runs. */
    public static class LoginEvents {
        /**
         * Filled in the order events arrive, one entry per event: true for a login and false for a
         * logout.
         */
        final List<Boolean> posted = new ArrayList<>();

        /**
         * EventBus of the de.greenrobot package finds subscriber methods by the name onEvent, so
         * registration depends on this exact name.
         */
        public void onEvent(LoginEvent event) {
            posted.add(event.isLogin());
        }
    }

    /**
     * MainActivity is built first because LoginActivity.startActivity needs a launching activity.
     * The login screen is then built from the intent the shadow recorded, so its extras match a
     * real start.
     */
    private static LoginActivity openLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity.startActivity(main);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** The screen the login screen started for a result, started, its request code kept. */
    private static <T extends Activity> T openForResult(LoginActivity login, int clickedId, Class<T> type) {
        login.findViewById(clickedId).performClick();
        Intent intent = shadowOf(login).peekNextStartedActivityForResult().intent;
        // Fails at once with both class names if the click started some other screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the finished screen's result back to the login screen, as Android does. */
    private static void returnResult(LoginActivity login, Activity screen) {
        // A screen that has not called finish has no result yet, so returning it now would test a
        // stale form.
        assertTrue(screen.isFinishing());
        // receiveResult matches the screen's intent to the login screen's earlier
        // startActivityForResult, which supplies the request code that onActivityResult sees.
        shadowOf(login).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
    }

    /** Clicks, then waits for the toast the answer shows. */
    private static void clickAndWaitForToast(Activity activity, int id, String toast) {
        // the click listeners take one click a turn of the main looper
        shadowOf(Looper.getMainLooper()).idle();
        // Cleared so that the wait below can only pass on a toast raised by this click, not on the
        // same text left over from an earlier step.
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        // The answer comes from a server call, so the toast is waited for rather than checked
        // right after the click.
        waitUntil("toast " + toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Requests an SMS code for the phone, then reads the code the server's store recorded for that
     * phone, so the test can type the real one.
     */
    private static String askCode(Activity screen, String phone) {
        type(screen, R.id.phone_etwd, phone);
        clickAndWaitForToast(screen, R.id.get_sms_code_tv, "发送成功，请注意查收短信");
        return server.store.codes.get(phone);
    }

    @Test
    public void registerFillsTheLoginFormAndAPhoneRegistersOnce() {
        LoginActivity login = openLogin();
        RegisterActivity register = openForResult(login, R.id.login_register_tv, RegisterActivity.class);
        // With the phone field still empty, the code request is refused as an invalid number.
        clickAndWaitForToast(register, R.id.get_sms_code_tv, "手机号码不正确");
        type(register, R.id.phone_etwd, "13800000001");
        // This phone already belongs to a stored user, so no code is sent.
        clickAndWaitForToast(register, R.id.get_sms_code_tv, "该手机号已注册");

        // A fresh phone gets a code. The steps below change one field at a time, so each toast
        // isolates one check: a five-character password first, then a wrong code, then both
        // correct.
        String code = askCode(register, "13912345678");
        type(register, R.id.phone_pswd_etwd, "12345");
        type(register, R.id.phone_code_etwd, code);
        clickAndWaitForToast(register, R.id.tv_resgiter, "密码格式不正确");
        type(register, R.id.phone_pswd_etwd, "abc123");
        type(register, R.id.phone_code_etwd, "12345");
        clickAndWaitForToast(register, R.id.tv_resgiter, "验证码错误");
        type(register, R.id.phone_code_etwd, code);
        clickAndWaitForToast(register, R.id.tv_resgiter, "注册成功");
        // sent again before the screen closes: the phone is taken now
        clickAndWaitForToast(register, R.id.tv_resgiter, "该手机号已注册");

        // The screen finishes only after a delay, and one second of main-looper time lets that
        // delay run before returnResult checks isFinishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        returnResult(login, register);
        // The result carries the new phone and password into the login form, and the click below
        // submits them unchanged.
        assertEquals("13912345678", text(login, R.id.login_phone_etwd));
        assertEquals("abc123", text(login, R.id.login_pswd_etwd));
        login.findViewById(R.id.login_tv).performClick();
        waitUntil("logged in", login::isFinishing);
        // The registered account logs in, and MyApplication now holds it as the current user.
        assertEquals("13912345678", MyApplication.getInstance().getUserInfo().getUserName());
    }

    /** The main screen with its Project and Mine tabs made, showing Mine. */
    private static MainActivity openMineTab() {
        // Project is clicked before Mine so that the Project tab's fragment exists too; the tests
        // later watch its stage text reload on login and logout.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_project).performClick();
        main.findViewById(R.id.tab_mine).performClick();
        // Runs the work posted by the two tab clicks so the Mine tab's views hold their first
        // values.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String shown(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void loginFromTheMineTabKeepsTokenAndUserAcrossARestart() throws Exception {
        // Registered before anything logs in, so the single login in this test is the only event
        // recorded.
        LoginEvents events = new LoginEvents();
        EventBus.getDefault().register(events);
        MainActivity main = openMineTab();
        // As a guest, the profile entry on the Mine tab starts the login screen, which is built
        // here from that intent.
        main.findViewById(R.id.ll_myinfo).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        type(login, R.id.login_phone_etwd, "13800000001");
        // An empty password, and then a wrong one, each end in a toast and leave the app logged
        // out.
        clickAndWaitForToast(login, R.id.login_tv, "请输入密码");
        type(login, R.id.login_pswd_etwd, "654321");
        clickAndWaitForToast(login, R.id.login_tv, "手机号或密码错误");
        assertFalse(MyApplication.getInstance().isLogin());

        type(login, R.id.login_pswd_etwd, "123456");
        login.findViewById(R.id.login_tv).performClick();
        waitUntil("logged in", login::isFinishing);
        // Exactly one login event was posted, and it carries true.
        assertEquals(List.of(true), events.posted);
        // The token Okhttp now sends maps, on the server, to the user that just logged in.
        assertEquals("u1", server.store.userByToken(Okhttp.getTokenId()).getString("userId"));
        // the Mine tab shows the user and the Project tab reloads the owner's project
        assertEquals("张先生", shown(main, R.id.tv_name));
        waitUntil("the owner's project", () -> "水电".equals(shown(main, R.id.tv_schedules)));

        // a restart: the user is read back from the preferences
        Field user = MyApplication.class.getDeclaredField("userBean");
        // The field is private, so reflection clears the in-memory user; initUser then has only
        // stored data to rebuild it from.
        user.setAccessible(true);
        user.set(MyApplication.getInstance(), null);
        MyApplication.getInstance().initUser();
        assertTrue(MyApplication.getInstance().isLogin());
        UserBean bean = MyApplication.getInstance().getUserInfo();
        assertEquals("p1", bean.getProjectId());

        // later calls send the token: the profile comes back from the server, with its project's stage
        server.store.find("projects", "projectId", "p1").put("stage", "泥木");
        // A one-element array lets the lambda record the callback's state, with -1 meaning the
        // callback has not run yet.
        int[] finished = {-1};
        SystemUtil.upDateMyInfo(state -> finished[0] = state);
        waitUntil("profile", () -> finished[0] >= 0);
        // A state of 1 is the success reported here. The stage read back matches the value changed
        // on the server just before, so the profile was fetched again.
        assertEquals(1, finished[0]);
        assertEquals("泥木", MyApplication.getInstance().getUserInfo().getStage());
    }

    @Test
    public void findBackPasswordReplacesTheOldOneAndUsesTheCodeOnce() {
        LoginActivity login = openLogin();
        FindBackPswdActivity findBack = openForResult(login, R.id.login_findback_tv, FindBackPswdActivity.class);
        type(findBack, R.id.phone_etwd, "13912345678");
        // A phone with no account cannot get a reset code.
        clickAndWaitForToast(findBack, R.id.get_sms_code_tv, "该手机号未注册");

        String code = askCode(findBack, "13800000002");
        type(findBack, R.id.phone_pswd_etwd, "654321");
        // A wrong code is refused before the right one resets the password.
        type(findBack, R.id.phone_code_etwd, "9999");
        clickAndWaitForToast(findBack, R.id.tv_findback, "验证码错误");
        type(findBack, R.id.phone_code_etwd, code);
        clickAndWaitForToast(findBack, R.id.tv_findback, "重置成功");
        // The same code used a second time is refused, so each code works only once.
        clickAndWaitForToast(findBack, R.id.tv_findback, "验证码错误");

        // Half a second of looper time lets the screen's delayed finish run before its result is
        // returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        returnResult(login, findBack);
        assertEquals("13800000002", text(login, R.id.login_phone_etwd));
        type(login, R.id.login_pswd_etwd, "123456");
        // The old password now fails and the new one logs in, which shows the reset replaced it.
        clickAndWaitForToast(login, R.id.login_tv, "手机号或密码错误");
        type(login, R.id.login_pswd_etwd, "654321");
        login.findViewById(R.id.login_tv).performClick();
        waitUntil("logged in", login::isFinishing);
        assertEquals("u2", MyApplication.getInstance().getUserInfo().getUserId());
    }

    @Test
    public void logoutDropsUserAndTokenHereAndOnTheServer() throws Exception {
        // logIn stores the user for the phone. The chat client is logged in separately, so the
        // logout below has a chat session to end, and the empty callback ignores the outcome.
        logIn("13800000001");
        EMClient.getInstance().login("13800000001", "123456", new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String error) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        LoginEvents events = new LoginEvents();
        EventBus.getDefault().register(events);
        MainActivity main = openMineTab();
        assertEquals("张先生", shown(main, R.id.tv_name));
        TextView stage = (TextView) main.findViewById(R.id.tv_schedules);
        waitUntil("the owner's project", () -> "水电".equals(stage.getText().toString()));
        main.findViewById(R.id.header_left).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();

        // Everything asserted right after the click changes during the click itself: the screen,
        // the event, the app's user, the token and the chat user. Only the server's logout is
        // waited for.
        setting.findViewById(R.id.setting_logout_tv).performClick();
        assertTrue(setting.isFinishing());
        assertEquals(List.of(false), events.posted);
        assertFalse(MyApplication.getInstance().isLogin());
        assertNull(MyApplication.getInstance().getUserInfo());
        assertEquals("", Okhttp.getTokenId());
        assertNull(EMClient.getInstance().getCurrentUser());
        // The token table empties only once the server has handled the logout request.
        waitUntil("the server's logout", server.store.tokens::isEmpty);
        // the Project tab reloads as a guest: no project, and its grid says so
        waitUntil("no project after logout", () -> "尚未签单".equals(stage.getText().toString()));
        assertEquals("尚未开工", shown(main, R.id.tv_workedday));
        ((AdapterView<?>) main.findViewById(R.id.gv_modeclick)).performItemClick(null, 0, 0);
        assertEquals("尚未创建项目", ShadowToast.getTextOfLatestToast());
        // the Mine tab forgets the user, and its guarded entries lead to the login screen again
        assertEquals("", shown(main, R.id.tv_name));
        // The looper must turn before the next click is taken, or the click below would go
        // unhandled.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.ll_myinfo).performClick();
        // A guest clicking the profile entry is sent to the login screen again.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
