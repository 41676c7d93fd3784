/*
 * Shows one project's approval items in two tabs. Each tab is a CheckApproveFragment for the same
 * projectID, the first built with false and the second with true, and a TabLayout switches between
 * them. initView reads the projectID extra and closes the screen when it is empty. initData builds
 * the pager and links the tabs to it.
 */
package com.obnezo.kwzo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import butterknife.InjectView;

import com.obnezo.kwzo.R;
import com.obnezo.kwzo.adapter.ViewPagerAdapter;
import com.obnezo.kwzo.fragment.CheckApproveFragment;
import com.obnezo.kwzo.util.IndicatorUtils;
import com.zj.public_lib.ui.BaseActivity;

public class CheckApproveActivity extends BaseActivity {
    private String projectID;
    @InjectView(R.id.tab_layout)
    TabLayout tab_layout;
    @InjectView(R.id.viewpager)
    ViewPager viewpager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_approve;
    }

    @Override
    protected void initView() {
        initTopBarForLeft("审批验收");
        if (getIntent()!=null)
            projectID = getIntent().getStringExtra("projectID");
        if (TextUtils.isEmpty(projectID))
            finish();
        else{
            // The indicator is adjusted in a post, so it runs after the tab layout has been laid
            // out. It is scheduled only when a project id exists.
            tab_layout.post(new Runnable() {
                @Override
                public void run() {
                    IndicatorUtils.setIndicator(tab_layout, 60, 60);
                }
            });
        }
    }

    @Override
    protected void initData(Bundle bundle) {
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragment(CheckApproveFragment.newInstance(projectID, false), "未审批");
        viewPagerAdapter.addFragment(CheckApproveFragment.newInstance(projectID, true), "已受理");
        viewpager.setOffscreenPageLimit(5);
        viewpager.setAdapter(viewPagerAdapter);
        // Unselected tabs use the middle black text color. The selected tab and the indicator use
        // the main color.
        tab_layout.setTabTextColors(getResources().getColor(R.color.text_middle_black), getResources().getColor(R.color.main_color));
        tab_layout.setSelectedTabIndicatorColor(getResources().getColor(R.color.main_color));
        // Tabs are created from the pager's adapter, so the adapter must be set before this call,
        // as it is just above.
        tab_layout.setupWithViewPager(viewpager);
    }

    public static void startActivity(Context context,String projectID) {
        context.startActivity(new Intent(context,CheckApproveActivity.class).putExtra("projectID",projectID));
    }
}
