/*
 * Screen that shows a project's guarantee deposit and lets the user go on to approve it. initData
 * reads the project id from the launch intent; when it is missing or empty the screen closes at
 * once, and otherwise it fetches the deposit. The response fills tv_money and sets isAdopt, which
 * payGuarantee checks before it opens the approval screen. startActivity puts the id under the key
 * that initData reads.
 */
package com.obnezo.kwzo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.obnezo.kwzo.R;
import com.obnezo.kwzo.util.Okhttp;
import com.obnezo.kwzo.util.UrlConstant;
import com.zj.public_lib.ui.BaseActivity;

import java.text.DecimalFormat;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 装修保障
 */

public class RenovationGuaranteeActivity extends BaseActivity {
    @InjectView(R.id.tv_approve_guarantee)
    TextView tv_approve_guarantee;
    @InjectView(R.id.tv_money)
    TextView tv_money;
    private String projectID;
    /**
     * Stays false until a successful response sets it, so a click before any response arrives
     * opens the approval screen.
     */
    private boolean isAdopt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_renovation_guaranteeg;
    }

    @Override
    protected void initView() {
        initTopBarForLeft("装修保障");

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        projectID = getIntent().getStringExtra("projectID");
        if (TextUtils.isEmpty(projectID)) {
            finish();
        } else {
            RequestData(projectID);
        }

    }

    /**
     * Fetches Project/{id}/Deposit; each of the three callbacks hides the progress bar that this
     * call shows.
     */
    private void RequestData(final String projectID) {
        showProgressBar(true);
        Okhttp.get(true, UrlConstant.BASE_URL + "Project/" + projectID + "/Deposit", null, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, Exception e, String state, int id) {
                showProgressBar(false);
                showToast(state);
            }

            @Override
            public void onResponse(String response, int id) {
                showProgressBar(false);

                try {
                    JSONObject response_json = new JSONObject(response);
                    if (response_json.optBoolean("successed")) {
                        JSONObject data_json = response_json.optJSONObject("data");
                        double deposit = data_json.getDouble("deposit");
                        isAdopt = data_json.optBoolean("isAdopt");
                        // Always two decimals: a deposit of 1500 shows as 1500.00 and 2.5 as 2.50.
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        String depositText = decimalFormat.format(deposit);
                        tv_money.setText(depositText);
                    } else {
                        showToast(response_json.optString("message"));
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onNoNetwork(String state) {
                showProgressBar(false);
                showToast(state);
            }
        });
    }

    @OnClick(R.id.tv_approve_guarantee)
    public void payGuarantee() {
        // Once the deposit is marked adopted, the click does nothing.
        if (!isAdopt) {
            ApproveGuaranteegActivity.startActivity(this, projectID);
        }
    }

    public static void startActivity(Context context, String projectID) {
        context.startActivity(new Intent(context, RenovationGuaranteeActivity.class)
                .putExtra("projectID", projectID));
    }

}
