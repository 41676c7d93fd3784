/*
 * Full-screen viewer for one picture whose address arrives in the "pic_url" intent extra, which
 * startActivity puts there. initView closes the screen when the address is null or empty;
 * otherwise it looks up the zoom view and a progress bar. initData then loads the picture into the
 * zoom view.
 */
package com.obnezo.kwzo.util.showbigpic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.obnezo.kwzo.R;
import com.zj.public_lib.ui.BaseActivity;
import com.zj.public_lib.utils.ImageLoader;
import com.zj.public_lib.view.PinchImageView;

public class ShowBigPicActivity extends BaseActivity {
    private PinchImageView mImageView;
    private String pic_url;
    private ProgressBar progressBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_showbigpic;
    }

    /**
     * The address goes under the same key that initView reads back, so the two must stay in step.
     */
    public static void startActivity(Activity context, String pic_url){
        context.startActivity(new Intent(context,ShowBigPicActivity.class)
                .putExtra("pic_url",pic_url));
    }

    @Override protected void initView() {
        pic_url=getIntent().getStringExtra("pic_url");
        // TextUtils.isEmpty treats both null and "" as empty, so either one closes the screen.
        if(TextUtils.isEmpty(pic_url)){
            finish();
        }else{
            mImageView = (PinchImageView) findViewById(R.id.image);
            progressBar = (ProgressBar) findViewById(R.id.loading);
        }

    }

    @Override protected void initData(Bundle savedInstanceState) {
        ImageLoader.display(this, pic_url, mImageView);
    }
}
