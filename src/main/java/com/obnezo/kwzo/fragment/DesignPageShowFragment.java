package com.obnezo.kwzo.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;

import com.obnezo.kwzo.MyApplication;
import com.obnezo.kwzo.R;
import com.zj.public_lib.ui.BaseFragment;
import com.zj.public_lib.utils.ImageLoader;
import com.zj.public_lib.view.PinchImageView;

public class DesignPageShowFragment extends BaseFragment {
    @InjectView(R.id.image)
    PinchImageView image;
    @InjectView(R.id.pic_name_tv)
    TextView pic_name_tv;
    @InjectView(R.id.loading)
    ProgressBar progressBar;

    private String uri;
    private String pic_name;

    public void setData(String uri, String pic_name) {
        this.uri = uri;
        this.pic_name = pic_name;
    }

    @Override
    protected void initView(View v) {
    }

    @Override
    protected void initData(Bundle bundle) {
        pic_name_tv.setText(pic_name);
        // Passes MyApplication's screen width and height values as the size for loading uri into
        // the zoomable view.
        ImageLoader.displayByZoom(myActivity, uri, image, MyApplication.sWidthPix, MyApplication.sHeightPix);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_designpageshow;
    }
}
