/*
 * Help menu screen with a title bar. Each help entry it handles opens BaseTextActivity with a
 * display heading and a text key that selects the help text to show.
 */
package com.obnezo.kwzo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obnezo.kwzo.R;
import com.zj.public_lib.ui.BaseActivity;

public class HelpActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected void initView() {
        initTopBarForLeft(getString(R.string.title_help));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    // 帮助文档
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, HelpActivity.class));
    }

    // 帮助文档
    public void baseTextClick(View v) {
        // Dispatches on the tapped view's id. Four ids each map to a heading and a key from
        // "help_text_01" to "help_text_04", and any other id does nothing. A new help entry needs
        // both a new case here and a view in the layout that routes its click to this method.
        switch (v.getId()) {
            case R.id.help_message:
                BaseTextActivity.startActivity(this, "消息", "help_text_01");
                break;
            case R.id.help_tv_info:
                BaseTextActivity.startActivity(this, "账号和个人资料", "help_text_02");
                break;
            case R.id.help_tv_live:
                BaseTextActivity.startActivity(this, "装修直播", "help_text_03");
                break;
            case R.id.help_tv_work_pm:
                BaseTextActivity.startActivity(this, "施工进度管理", "help_text_04");
                break;
            default:
                break;
        }
    }

}
