/*
 * Builds every request from a URL plus form fields, query parameters, JSON or a file. send then
 * checks the network, adds the saved token as a bearer header when asked, and queues the call.
 * Results and failures are all posted through the library's delivery handler, so the callbacks run
 * on the main thread. The token lives in the app's shared preferences, so setTokenId and
 * getTokenId share that state with every request.
 */
package com.obnezo.kwzo.util;

import com.obnezo.kwzo.MyApplication;
import com.zj.public_lib.lib.okhttp.OkHttpUtils;
import com.zj.public_lib.lib.okhttp.utils.NetUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Every server call of the app goes through here. The answer comes back on the main thread:
 * onResponse with the body of a successful HTTP answer, onError with the server's message or
 * Constant.SERVER_ERROR, onNoNetwork with Constant.NO_NET when there is no network.
 */
public class Okhttp {

    private static final String TOKEN_KEY = "token";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * The id argument is always 0 here; state carries the text to show.
     */
    public interface CallBac {
        void onError(Call call, Exception e, String state, int id);

        void onResponse(String response, int id);

        void onNoNetwork(String state);
    }

    public static String getTokenId() {
        // "" when no token was saved, which send treats as no token.
        return MyApplication.sp.getString(TOKEN_KEY, "");
    }

    /**
     * Kept in the preferences, so that the login survives a restart; null or "" logs out.
     */
    public static void setTokenId(String tokenId) {
        // commit writes synchronously, so the next request already sees the new token.
        MyApplication.sp.edit().putString(TOKEN_KEY, tokenId == null ? "" : tokenId).commit();
    }

    public static void get(boolean withToken, String url, Map<String, String> params, CallBac callBac) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        // An unparsable URL fails straight to onError with Constant.SERVER_ERROR, before any
        // network check.
        if (httpUrl == null) {
            fail(callBac, null, new IOException("Bad url " + url), Constant.SERVER_ERROR);
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Added through the builder, so keys and values are URL-encoded.
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        send(withToken, new Request.Builder().url(builder.build()).get(), callBac);
    }

    public static void postString(boolean withToken, String url, Map<String, String> params, CallBac callBac) {
        send(withToken, new Request.Builder().url(url).post(form(params)), callBac);
    }

    public static void delete(boolean withToken, String url, Map<String, String> params, CallBac callBac) {
        Request.Builder builder = new Request.Builder().url(url);
        // Null params send a DELETE with no body; a map, even an empty one, sends a form body.
        send(withToken, params == null ? builder.delete() : builder.delete(form(params)), callBac);
    }

    public static void put(String url, Map<String, String> params, CallBac callBac) {
        // PUT always carries the token when one is saved.
        send(true, new Request.Builder().url(url).put(form(params)), callBac);
    }

    public static void postJSON(boolean withToken, String url, JSONObject json, CallBac callBac) {
        // A null JSON object is sent as the empty object "{}".
        RequestBody body = RequestBody.create(JSON, json == null ? "{}" : json.toString());
        send(withToken, new Request.Builder().url(url).post(body), callBac);
    }

    /**
     * The file goes as a multipart part named "file" under its own name, with the token.
     */
    public static void postFile(String url, File file, CallBac callBac) {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        send(true, new Request.Builder().url(url).post(body), callBac);
    }

    private static RequestBody form(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value is sent as an empty field rather than dropped.
                builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return builder.build();
    }

    private static void send(boolean withToken, Request.Builder builder, final CallBac callBac) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        // Without a network no request is built; only onNoNetwork is posted.
        if (!NetUtils.isNetworkAvailable(utils.getContext())) {
            utils.getDelivery().post(new Runnable() {
                @Override
                public void run() {
                    callBac.onNoNetwork(Constant.NO_NET);
                }
            });
            return;
        }
        String token = getTokenId();
        // Example: withToken true and a saved token T adds the header "Bearer T"; an empty token
        // or withToken false adds nothing.
        if (withToken && token.length() > 0) {
            builder.header("Authorization", "Bearer " + token);
        }
        // enqueue runs the call on the client's own threads; the callbacks below post back to the
        // main thread.
        utils.getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection failures, timeouts and cancellations all report
                // Constant.SERVER_ERROR.
                fail(callBac, call, e, Constant.SERVER_ERROR);
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                // The body is read here, off the main thread, so the callback gets a ready string;
                // a missing body becomes "".
                final String body = response.body() == null ? "" : response.body().string();
                // Any 2xx code counts as success, whatever the JSON inside says; callers check
                // "successed" themselves.
                if (response.isSuccessful()) {
                    utils.getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callBac.onResponse(body, 0);
                        }
                    });
                } else {
                    String message = null;
                    try {
                        // Example: a 400 answer with body {"message":"X"} reaches onError with
                        // "X"; a non-JSON body, or one without a message, gives
                        // Constant.SERVER_ERROR.
                        message = new JSONObject(body).optString("message", null);
                    } catch (Exception ignored) {
                    }
                    fail(callBac, call, new IOException("HTTP " + response.code()),
                            message == null || message.isEmpty() ? Constant.SERVER_ERROR : message);
                }
            }
        });
    }

    private static void fail(final CallBac callBac, final Call call, final Exception e, final String state) {
        // Uses the same delivery handler as the success path, so errors also arrive on the main
        // thread.
        OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callBac.onError(call, e, state, 0);
            }
        });
    }
}
