package com.obnezo.kwzo.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.InjectView;

import com.obnezo.kwzo.R;
import com.zj.public_lib.ui.BaseFragment;
import com.zj.public_lib.utils.ImageLoader;
import com.zj.public_lib.view.PinchImageView;

/**
 * Shows a single rendering in a pinch-zoom image view.
 */
public class EffectDrawFragment extends BaseFragment {
    @InjectView(R.id.image)
    PinchImageView image;

    private String uri;

    /**
     * Must be called before the view is created; initData loads uri only once.
     */
    public void setData(String uri) {
        this.uri = uri;
    }

    @Override
    protected void initView(View v) {
    }

    @Override
    protected void initData(Bundle bundle) {
        ImageLoader.display(myActivity, uri, image);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_effectdraw;
    }

}
