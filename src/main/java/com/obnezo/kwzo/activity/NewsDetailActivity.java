/*
 * Loads one article by id and shows its title, view count, cover image and HTML body. initView
 * reads the newsId and title extras that startActivity puts in the intent, and closes the screen
 * when newsId is empty. getNewsDetailInfo then requests Content/Articles/ plus that id, fills the
 * views from the data object of a successful response, and otherwise shows the server message or a
 * generic error. The progress bar is hidden in every callback before anything else.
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

import com.obnezo.kwzo.R;
import com.obnezo.kwzo.util.Constant;
import com.obnezo.kwzo.util.Okhttp;
import com.obnezo.kwzo.util.UrlConstant;
import com.zj.public_lib.ui.BaseActivity;
import com.zj.public_lib.utils.ImageLoader;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 新闻详情
 */
public class NewsDetailActivity extends BaseActivity {

    @InjectView(R.id.tv_news_title)
    TextView tv_news_title;
    @InjectView(R.id.tv_news_viewconunt)
    TextView tv_news_viewconunt;
    @InjectView(R.id.tv_news_createtime)
    TextView tv_news_createtime;
    @InjectView(R.id.tv_html)
    TextView tv_html;
    @InjectView(R.id.iv_news_pic)
    ImageView iv_news_pic;
    @InjectView(R.id.wv_content)
    WebView wv_content;

    private String newsId;
    private String title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_newsdetail;
    }

    @Override
    protected void initView() {
        // The title from the intent is shown in the top bar while the article loads.
        title = getIntent().getStringExtra("title");
        initTopBarForLeft(title);

        newsId = getIntent().getStringExtra("newsId");
        if (TextUtils.isEmpty(newsId)) {
            finish();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getNewsDetailInfo();
    }

    public void getNewsDetailInfo() {
        showProgressBar(true);
        // The id is appended to the path; for example, newsId "42" requests BASE_URL followed by
        // Content/Articles/42.
        Okhttp.get(true, UrlConstant.BASE_URL + "Content/Articles/" + newsId, null, new Okhttp.CallBac() {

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
                    JSONObject data_json = response_json.optJSONObject("data");
                    // Both the success flag and a data object are required; either one missing
                    // falls through to the server message.
                    if (response_json.optBoolean("successed") && data_json != null) {
                        tv_news_title.setText(data_json.optString("title"));
                        tv_news_viewconunt.setText(data_json.optString("viewCount"));
                        String coverUrl = data_json.optString("coverUrl");
                        // optString returns an empty string for a missing key, so an article
                        // without coverUrl hides the image view entirely.
                        if (TextUtils.isEmpty(coverUrl)) {
                            iv_news_pic.setVisibility(View.GONE);
                        } else {
                            ImageLoader.display(NewsDetailActivity.this, coverUrl, iv_news_pic);
                        }

                        String content = data_json.optString("content");
                        // The content is wrapped in a bare html and body, and loaded with
                        // about:blank as the base URL and UTF-8 encoding.
                        wv_content.loadDataWithBaseURL("about:blank", "<html><body>" + content + "</body></html>",
                                "text/html", "utf-8", null);
                    } else {
                        showToast(response_json.optString("message"));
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

    public void backClick(View view) {
        finish();
    }

    /**
     * Puts the two extras that initView reads; a null or empty newsId closes the screen at once.
     */
    public static void startActivity(Context context, String newsId, String title) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("newsId", newsId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
