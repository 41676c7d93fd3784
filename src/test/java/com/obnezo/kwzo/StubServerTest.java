package com.obnezo.kwzo;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import com.obnezo.kwzo.bean.UserBean;
import com.obnezo.kwzo.util.Okhttp;
import com.zj.public_lib.utils.JsonUtil;

import org.json.JSONObject;

import butterknife.internal.DebouncingOnClickListener;
import de.greenrobot.event.EventBus;
import stubserver.CommonApi;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the stand-in server: one server for the test run (the app's addresses are
 * fixed once loaded), its data reset before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StubServerTest {

    protected static StubServer server;

    @Before
    public void resetServerAndBus() throws Exception {
        if (server == null) {
            server = StubServer.start(0, new File(System.getProperty("kwzo.stub.data", "stubs/server/data.json")));
            System.setProperty("kwzo.server", server.baseUrl());
        }
        server.store.reset();
        // screens of earlier tests stay registered with the process-wide bus
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // a test that ends right after a ButterKnife click leaves clicks switched off until idle
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /**
     * Logs a seeded user in as the login screen leaves it: the server's token kept for Okhttp and
     * the profile kept as the app's user. For tests that begin behind the login.
     */
    protected static UserBean logIn(String mobile) throws Exception {
        JSONObject user = server.store.find("users", "mobile", mobile);
        Okhttp.setTokenId(server.store.login(user));
        UserBean bean = JsonUtil.json2pojo(CommonApi.profile(server.store, user).toString(), UserBean.class);
        MyApplication.getInstance().setUserInfo(bean);
        return bean;
    }

    /** Runs the main looper until the condition holds, as the server's answers come in. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The screen `from` started, checked to be of that type, then started itself. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A finger at x dragging the view from fromY to toY in five moves, then letting go. */
    public static void drag(View view, float x, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, toY, 0));
    }

    /** The first view under root (itself included) of that class, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        return type.cast(first(root, type::isInstance));
    }

    /** The first view under root (itself included) showing the text, or null. */
    public static View withText(View root, String text) {
        return first(root, view -> view instanceof TextView && text.equals(((TextView) view).getText().toString()));
    }

    private static View first(View view, Predicate<View> wanted) {
        if (wanted.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = first(((ViewGroup) view).getChildAt(i), wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the shown views under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
