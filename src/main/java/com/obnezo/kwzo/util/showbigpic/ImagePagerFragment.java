/*
 * Pager page that shows one zoomable image; the owner stores the image address through setData,
 * and initData then loads that address into the pinch-zoom view.
 */
package com.obnezo.kwzo.util.showbigpic;

import android.os.Bundle;
import android.view.View;

import com.obnezo.kwzo.R;
import com.zj.public_lib.ui.BaseFragment;
import com.zj.public_lib.utils.ImageLoader;
import com.zj.public_lib.view.PinchImageView;

public class ImagePagerFragment extends BaseFragment {
    private PinchImageView mImageView;
    private String uri;

    /**
     * Must be called before initData runs, because that step loads whatever address is stored
     * here.
     */
    public void setData(String uri){
        this.uri=uri;
    }

    @Override
    protected void initView(View v) {
        mImageView = (PinchImageView) v.findViewById(R.id.image);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Loads into mImageView, so it relies on initView having already found the view.
        ImageLoader.display(myActivity,uri,mImageView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_imagepager;
    }
}
