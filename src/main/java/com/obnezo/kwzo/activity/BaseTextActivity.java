/*
 * Shows one of four fixed help texts under a title chosen by the caller. startActivity puts the
 * title and a tag into the Intent. initView reads both back and closes the screen if either is
 * empty. initData then picks the string resource that matches the tag and writes it into
 * result_tv.
 */
package com.obnezo.kwzo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.InjectView;

import com.obnezo.kwzo.R;
import com.zj.public_lib.ui.BaseActivity;

public class BaseTextActivity extends BaseActivity {
    @InjectView(R.id.result_tv)
    TextView result_tv;


    /**
     * Chooses which help string initData shows; it comes from the same "tag" extra that
     * startActivity writes.
     */
    String tag;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_basetext;
    }


    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        tag = getIntent().getStringExtra("tag");
        // An empty or missing title or tag ends the screen instead of setting up its top bar.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(tag)) {
            finish();
        } else {
            initTopBarForLeft(title);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A tag other than the four listed here leaves result_tv with whatever text the layout
        // gave it.
        if (tag.equals("help_text_01")) {
            String result = getResources().getString(R.string.help_text_01);
            result_tv.setText(result);
        } else if (tag.equals("help_text_02")) {
            String result = getResources().getString(R.string.help_text_02);
            result_tv.setText(result);
        } else if (tag.equals("help_text_03")) {
            String result = getResources().getString(R.string.help_text_03);
            result_tv.setText(result);
        } else if (tag.equals("help_text_04")) {
            String result = getResources().getString(R.string.help_text_04);
            result_tv.setText(result);
        }
    }


    public static void startActivity(Context mContext, String title, String tag) {
        mContext.startActivity(new Intent(mContext, BaseTextActivity.class)
                .putExtra("title", title).putExtra("tag", tag));
    }


}
