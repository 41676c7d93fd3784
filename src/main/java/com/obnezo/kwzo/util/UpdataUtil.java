package com.obnezo.kwzo.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.obnezo.kwzo.R;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Asks the server (Util/CheckVersion) whether a version newer than this app's exists. The answer's
 * data is {"needUpdate": bool, "version": newest version, "downloadUrl": address of its package,
 * "description": what changed}. A newer version is offered in a dialog whose confirm opens the
 * download address; the listener hears whether one was offered. A failed check tells only a toast.
 */
public class UpdataUtil {

    public interface OnBackListener {
        void backListener(boolean isNeedUpdata);
    }

    public static void checkUpdata(final Activity activity, final OnBackListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("version", getVersionName(activity));
        Okhttp.get(false, UrlConstant.APP_UPDATA_URL, params, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, Exception e, String state, int id) {
                Toast.makeText(activity, state, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    JSONObject data = json.optJSONObject("data");
                    if (!json.optBoolean("successed") || data == null) {
                        Toast.makeText(activity, json.optString("message"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    boolean needUpdate = data.optBoolean("needUpdate");
                    if (needUpdate) {
                        showUpdataDialog(activity, data.optString("version"), data.optString("description"),
                                data.optString("downloadUrl"));
                    }
                    if (listener != null) {
                        listener.backListener(needUpdate);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNoNetwork(String state) {
                Toast.makeText(activity, state, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static void showUpdataDialog(final Activity activity, String version, String description, final String downloadUrl) {
        String message = activity.getString(R.string.update_found, version);
        if (!TextUtils.isEmpty(description)) {
            message += "\n" + description;
        }
        DialogUtil.showPublicDialog(activity, message, true, new DialogUtil.DialogBack() {
            @Override
            public void clickOK() {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
            }

            @Override
            public void clickNO() {

            }
        });
    }

    /** The app's versionName (from the manifest), "" when it can't be read. */
    public static String getVersionName(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
