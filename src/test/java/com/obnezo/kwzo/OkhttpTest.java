/*
 * Drives Okhttp's get and postString calls and records each answer through a callback that writes
 * a tagged string into a one-slot array, which call() then waits on. The tests check three things:
 * the session token goes out only when the first argument is true, an unreachable host answers
 * onError with Constant.SERVER_ERROR, and a device with no active network answers onNoNetwork with
 * Constant.NO_NET.
 */
package com.obnezo.kwzo;

import android.content.Context;
import android.net.ConnectivityManager;

import com.obnezo.kwzo.util.Constant;
import com.obnezo.kwzo.util.Okhttp;
import com.obnezo.kwzo.util.UrlConstant;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import okhttp3.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Okhttp's rules: the token goes only with calls that ask for it, no network answers onNoNetwork,
 * a refused or failed call answers onError with a message for the user.
 */
public class OkhttpTest extends StubServerTest {

    /** What a call answered: "response:", "error:" or "nonet:" and the text. */
    static String call(Runnable start, String[] result) {
        // The runnable must hand its answer to the same array that is passed in, because the wait
        // below polls slot 0 until a callback fills it.
        start.run();
        waitUntil("an answer", () -> result[0] != null);
        return result[0];
    }

    static Okhttp.CallBac into(final String[] result) {
        // Each callback prefixes its own kind, so one string shows which path ran; for example, an
        // error with state S reads "error:S".
        return new Okhttp.CallBac() {
            @Override
            public void onError(Call call, Exception e, String state, int id) {
                result[0] = "error:" + state;
            }

            @Override
            public void onResponse(String response, int id) {
                result[0] = "response:" + response;
            }

            @Override
            public void onNoNetwork(String state) {
                result[0] = "nonet:" + state;
            }
        };
    }

    @Test
    public void tokenGoesOnlyWithCallsThatAskForIt() throws Exception {
        logIn("13800000001");
        String[] with = new String[1];
        String answer = call(() -> Okhttp.get(true, UrlConstant.INFO_URL, null, into(with)), with);
        assertTrue(answer, answer.startsWith("response:"));
        // substring(9) drops the nine characters of "response:" and leaves the JSON body.
        assertEquals("13800000001", new JSONObject(answer.substring(9)).getJSONObject("data").getString("mobile"));

        String[] without = new String[1];
        // The same URL without the token is refused, and the refusal arrives through onError with
        // the server's message as the state.
        assertEquals("error:请先登录", call(() -> Okhttp.get(false, UrlConstant.INFO_URL, null, into(without)), without));
    }

    @Test
    public void noNetworkAndUnreachableServerAnswerWithMessages() {
        String[] down = new String[1];
        // Port 1 on the local host is called instead of the test server, and the failure is
        // expected to reach the caller as the server-error text.
        assertEquals("error:" + Constant.SERVER_ERROR,
                call(() -> Okhttp.postString(false, "http://127.0.0.1:1/api/User/Logout", null, into(down)), down));

        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the shadow's active network info makes the app see no connection on its next
        // call.
        shadowOf(manager).setActiveNetworkInfo(null);
        String[] offline = new String[1];
        assertEquals("nonet:" + Constant.NO_NET,
                call(() -> Okhttp.get(false, UrlConstant.CONFIG_URL, null, into(offline)), offline));
    }
}
