/*
 * Shows one demo case on a card. setData stores a DemoCaseBean, and initData later copies its
 * cover image, title, price, description and area into the injected views. Tapping the background
 * image opens the detail screen for that case. setData must be called before initData runs,
 * because initData reads bean without a null check.
 */
package com.obnezo.kwzo.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.obnezo.kwzo.R;
import com.obnezo.kwzo.activity.GoodCaseDetailActivity;
import com.obnezo.kwzo.bean.DemoCaseBean;
import com.zj.public_lib.ui.BaseFragment;
import com.zj.public_lib.utils.ImageLoader;

/**
 * 案例Fragment
 */
public class GoodCaseFragment extends BaseFragment {


    /**
     * These fields are assigned by GoodCaseFragment$$ViewInjector, matched by id.
     */
    @InjectView(R.id.iv_bg_goodcase)
    ImageView iv_bg_goodcase;
    @InjectView(R.id.iv_goodcase)
    ImageView iv_goodcase;
    @InjectView(R.id.tv_demo_title)
    TextView tv_demo_title;
    @InjectView(R.id.tv_demo_price)
    TextView tv_demo_price;
    @InjectView(R.id.tv_description)
    TextView tv_description;
    @InjectView(R.id.tv_area)
    TextView tv_area;

    private DemoCaseBean bean;
    public void setData(DemoCaseBean bean) {
        this.bean = bean;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goodcase;
    }

    /**
     * Nothing is done here; all population happens in initData once bean and the views are
     * available.
     */
    @Override
    protected void initView(View view) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The same cover URL is used twice: blurred as the background and sharp in the foreground
        // image.
        ImageLoader.disPlayBlur(myActivity,bean.getCoverUrl(),iv_bg_goodcase);
        ImageLoader.display(myActivity,bean.getCoverUrl(),iv_goodcase);
        tv_demo_title.setText(bean.getTitle());
        // An empty or null price falls back to "0", so "" shows "¥ 0" and "12000" shows "¥ 12000".
        tv_demo_price.setText("¥ "+(TextUtils.isEmpty(bean.getPrice()) ? "0" :bean.getPrice()));
        tv_description.setText(bean.getDescription());
        // The area gets the same fallback with the 平 unit appended: "" gives "0平" and "90" gives
        // "90平".
        tv_area.setText((TextUtils.isEmpty(bean.getArea()) ? "0" :bean.getArea())+"平");
        // Only the background image is clickable. It passes the case id and title to the detail
        // activity.
        iv_bg_goodcase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodCaseDetailActivity.startActivity(myActivity,bean.getId(),bean.getTitle());
            }
        });
    }

}
