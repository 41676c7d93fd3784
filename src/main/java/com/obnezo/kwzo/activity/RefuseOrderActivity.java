package com.obnezo.kwzo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.InjectView;

import com.obnezo.kwzo.R;
import com.obnezo.kwzo.util.Okhttp;
import com.obnezo.kwzo.util.UrlConstant;
import com.zj.public_lib.ui.BaseActivity;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rejects a work order with a typed reason.
 */
public class RefuseOrderActivity extends BaseActivity {
    @InjectView(R.id.content_et)
    EditText content_et;
    private String workOrderId;
    private String projectID;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_refuseorder;
    }

    @Override
    protected void initView() {
        initTopBarForLeft("拒绝受理");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        workOrderId = getIntent().getStringExtra("workOrderId");
        projectID = getIntent().getStringExtra("projectID");
        // Both IDs go into the request path, so if either one is empty the screen closes.
        if (TextUtils.isEmpty(projectID) || TextUtils.isEmpty(workOrderId)) {
            finish();
        }
    }

    /**
     * The reason is trimmed first, so whitespace-only input counts as empty and no request is
     * sent.
     */
    public void commitClick(View view) {
        String content = content_et.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请填写理由");
            return;
        }
        refuseOrder(content);
    }


    /**
     * Needs an Activity because it starts for result with request code 10.
     */
    public static void startActivity(Activity context, String workOrderId, String projectID) {
        context.startActivityForResult(new Intent(context, RefuseOrderActivity.class)
                .putExtra("workOrderId", workOrderId)
                .putExtra("projectID", projectID),10);
    }

    /**
     * Posts state "2" with rejectReason to Project/{projectID}/WorkOrder/{workOrderId}/process.
     */
    private void refuseOrder(String content) {
        showProgressBar(true);
        HashMap<String, String> map = new HashMap<>();
        map.put("state", "2");
        map.put("rejectReason", content);
        Okhttp.postString(true, UrlConstant.BASE_URL + "Project/" + projectID + "/WorkOrder/" + workOrderId + "/process", map, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, Exception e, String state, int id) {
                showProgressBar(false);
                showToast(state);
            }

            @Override
            public void onResponse(String response, int id) {
                // The progress bar is hidden before parsing, so it is dismissed even when the body
                // is not valid JSON.
                showProgressBar(false);
                try {
                    JSONObject response_json = new JSONObject(response);
                    // An unsuccessful reply produces a toast; a successful one closes the screen
                    // with RESULT_OK, so the caller reloads the order.
                    if (!response_json.optBoolean("successed")) {
                        showToast(response_json.optString("message"));
                    } else {
                        setResult(RESULT_OK);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onNoNetwork(String state) {
                showProgressBar(false);
                showToast(state);
            }
        });
    }
}
