/*
 * Shows one case record loaded from the server and lets a logged-in user add or remove it as a
 * favorite. Callers open the screen through startActivity with a case id and a title. initView
 * reads both extras and closes the screen when the id is empty. initData then requests the detail,
 * and the response fills the text views, the web view, the cover image and the favorite icon. It
 * also stores isFavor, which likeClick reads later to choose between collectCase and
 * cancelCollectCase. Each of those two methods changes isFavor and the icon only when the server
 * reports success.
 */
package com.obnezo.kwzo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.obnezo.kwzo.MyApplication;
import com.obnezo.kwzo.R;
import com.obnezo.kwzo.util.Constant;
import com.obnezo.kwzo.util.Okhttp;
import com.obnezo.kwzo.util.UrlConstant;
import com.zj.public_lib.ui.BaseActivity;
import com.zj.public_lib.utils.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class GoodCaseDetailActivity extends BaseActivity {

    @InjectView(R.id.tv_case_name)
    TextView tv_case_name;
    @InjectView(R.id.tv_case_price)
    TextView tv_case_price;
    @InjectView(R.id.tv_area)
    TextView tv_area;
    @InjectView(R.id.tv_description)
    TextView tv_description;
    @InjectView(R.id.tv_content)
    TextView tv_content;
    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.iv_goodcase)
    ImageView iv_goodcase;
    @InjectView(R.id.wv_content)
    WebView wv_content;
    @InjectView(R.id.iv_like_collect)
    ImageView iv_like_collect;

    private String caseId;
    private String title;
    /**
     * Starts false. It becomes the server's value once the detail response is parsed, and it flips
     * only on a successful favorite request.
     */
    private boolean isFavor;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goodcasedetail;
    }

    @Override
    protected void initView() {
        // The extra keys here must match the ones written by startActivity at the end of this
        // class.
        caseId = getIntent().getStringExtra("caseId");
        title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(caseId))
            finish();
        else
            tv_title.setText(title);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        getCaseDetailInfo();
    }

    public void getCaseDetailInfo() {
        // The URL ends with caseId, so a case id of 42 requests BASE_URL + "Content/Cases/42".
        String url = UrlConstant.BASE_URL + "Content/Cases/" + caseId;
        Map<String, String> param = new HashMap<>();
        // The userId parameter is sent only for a logged-in user. When nobody is logged in, the
        // request goes out with an empty parameter map.
        if (MyApplication.getInstance().isLogin())
            param.put("userId", MyApplication.getInstance().getUserInfo().getUserId());
        Okhttp.get(true, url, param, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, Exception e, String state, int id) {
                showToast(state);
            }

            @Override
            public void onResponse(String response, int id) {

                try {
                    JSONObject response_json = new JSONObject(response);
                    JSONObject data_json = response_json.optJSONObject("data");
                    // Both conditions are required. optBoolean returns false when "successed" is
                    // missing, and a missing or non-object "data" gives null. In either case the
                    // server's message is shown instead. A body that is not valid JSON, or any
                    // exception while filling the views, ends in the catch and shows SERVER_ERROR.
                    if (response_json.optBoolean("successed") && data_json != null) {
                        String title = data_json.optString("title");//标题
                        String description = data_json.optString("description");//描述
                        String coverUrl = data_json.optString("coverUrl");// 图片url
                        String content = data_json.optString("content");//内容
                        String price = data_json.optString("price");//价格
                        String area = data_json.optString("area");//面积
                        // The flag is kept in the field rather than in a local, because likeClick
                        // and the two favorite calls read and update it later. optBoolean gives
                        // false when the key is absent.
                        isFavor = data_json.optBoolean("isFavor");// 是否收藏
                        String viewCount = data_json.optString("viewCount");// 浏览次数

                        tv_case_name.setText(title);
                        tv_content.setText(content);
                        // The same content string appears twice. tv_content shows it as plain
                        // text, while the web view gets it wrapped in a bare html and body shell
                        // and renders it as HTML against an about:blank base.
                        wv_content.loadDataWithBaseURL("about:blank", "<html><body>" + content + "</body></html>", "text/html", "utf-8", null);
                        // optString yields "" for a missing key, and an empty price is shown as 0.
                        // For example, "1200" displays as "¥ 1200", and a missing price displays
                        // as "¥ 0".
                        tv_case_price.setText("¥ " + (TextUtils.isEmpty(price) ? "0" : price));
                        tv_description.setText(description);
                        // Same fallback as the price: "85" displays as "85平", and an empty area
                        // displays as "0平".
                        tv_area.setText((TextUtils.isEmpty(area) ? "0" : area) + "平");
                        if (isFavor)
                            iv_like_collect.setImageResource(R.drawable.ic_like_yes);
                        else
                            iv_like_collect.setImageResource(R.drawable.ic_like_no);
                        ImageLoader.display(GoodCaseDetailActivity.this, coverUrl, iv_goodcase);

                    } else {

                        showToast(response_json.optString("message"));
                    }
                } catch (Exception e) {
                    showToast(Constant.SERVER_ERROR);
                }
            }

            @Override
            public void onNoNetwork(String state) {
                showToast(state);
            }
        });
    }

    public void backClick(View v) {
        finish();
    }

    public void likeClick(View v) {
        // When the user is not logged in, a tap opens the login screen and sends no request. When
        // logged in, the branch depends on isFavor, which stays false until the detail response
        // arrives, so a tap before then tries to add the favorite.
        if (MyApplication.getInstance().isLogin()) {
            if (isFavor)
                cancelCollectCase(caseId);
            else
                collectCase(caseId);
        } else {
            LoginActivity.startActivity(this);
        }
    }

    // 收藏效果图
    public void collectCase(String caseId) {
        // The progress bar is turned on here and turned off again in each of the three callbacks,
        // whichever one runs.
        showProgressBar(true);
        String url = UrlConstant.BASE_URL + "Content/" + caseId + "/Favorites";

        HashMap<String, String> map = new HashMap<>();
        // collectCase and cancelCollectCase send the same URL and the same "scene" value; they
        // differ only in the Okhttp method used.
        map.put("scene", "0");

        Okhttp.postString(true, url, map, new Okhttp.CallBac() {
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
                    boolean isSuccess = response_json.optBoolean("successed");

                    // When "successed" is false, only the progress bar is hidden. No message is
                    // shown, and isFavor and the icon stay unchanged.
                    if (isSuccess) {
                        showToast("已收藏");
                        isFavor = true;
                        iv_like_collect.setImageResource(R.drawable.ic_like_yes);
                    }
                } catch (Exception e) {
                    showToast(Constant.SERVER_ERROR);
                }
            }

            @Override
            public void onNoNetwork(String state) {
                showProgressBar(false);
                showToast(state);
            }
        });
    }

    // 取消收藏效果图
    public void cancelCollectCase(String caseId) {
        showProgressBar(true);
        // This is the same favorites URL that collectCase uses; Okhttp.delete is what
        // distinguishes the removal.
        String url = UrlConstant.BASE_URL + "Content/" + caseId + "/Favorites";
        HashMap<String, String> map = new HashMap<>();
        map.put("scene", "0");

        Okhttp.delete(true, url, map, new Okhttp.CallBac() {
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
                    boolean isSuccess = response_json.optBoolean("successed");

                    // State changes only on success, which keeps isFavor and the icon in step with
                    // what the server confirmed.
                    if (isSuccess) {
                        isFavor = false;
                        showToast("已取消收藏");
                        iv_like_collect.setImageResource(R.drawable.ic_like_no);
                    }
                } catch (Exception e) {
                    showToast(Constant.SERVER_ERROR);
                }
            }

            @Override
            public void onNoNetwork(String state) {
                showProgressBar(false);
                showToast(state);
            }
        });
    }

    /**
     * Writes the "caseId" and "title" extras that initView reads. Passing an empty caseId makes
     * the screen close immediately.
     */
    public static void startActivity(Context context, String caseId, String title) {
        context.startActivity(new Intent(context, GoodCaseDetailActivity.class)
                .putExtra("caseId", caseId)
                .putExtra("title", title));
    }
}
