/*
 * Shows one project's work orders split across three tabs, each a WorkOrderFragment for the same
 * project with a different status code. The project id and name arrive as intent extras put in by
 * startActivity. initView reads them and closes the screen when the id is empty. initData builds
 * the pager from those fields, so it relies on initView having read them first. The header's right
 * button opens SendOrderActivity for the same project, passing two empty strings.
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
import com.obnezo.kwzo.fragment.WorkOrderFragment;
import com.obnezo.kwzo.util.IndicatorUtils;
import com.zj.public_lib.ui.BaseActivity;
import com.zj.public_lib.view.HeaderLayout;

/**
 * 工单管理
 *
 */
public class WorkOrderManageActivity extends BaseActivity {
    @InjectView(R.id.tab_layout)
    TabLayout tab_layout;
    @InjectView(R.id.viewpager)
    ViewPager viewpager;

    private String projectID;
    private String projectName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_workorder_manage;
    }

    @Override
    protected void initView() {
        initTopBarForBoth("工单管理", R.drawable.send_approve, new HeaderLayout.onRightImageButtonClickListener() {
            @Override
            public void onClick() {
                SendOrderActivity.startActivity(WorkOrderManageActivity.this, projectID, projectName, "", "");
            }
        });
        // A missing extra gives null, which the empty check below treats the same as an empty id.
        if (getIntent() != null) {
            projectID = getIntent().getStringExtra("projectID");
            projectName = getIntent().getStringExtra("projectName");
        }
        if (TextUtils.isEmpty(projectID)) {
            finish();
        } else {
            // post runs the call on the UI thread after the pending layout pass, so the tabs
            // already exist when IndicatorUtils adjusts the indicator.
            tab_layout.post(new Runnable() {
                @Override
                public void run() {
                    IndicatorUtils.setIndicator(tab_layout, 30, 30);
                }
            });
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Tab order differs from status code order: tab 0 holds status 0, tab 1 holds status 2 and
        // tab 2 holds status 1.
        viewPagerAdapter.addFragment(WorkOrderFragment.newInstance(projectID, 0, projectName), "未受理");
        viewPagerAdapter.addFragment(WorkOrderFragment.newInstance(projectID, 2, projectName), "已拒绝");
        viewPagerAdapter.addFragment(WorkOrderFragment.newInstance(projectID, 1, projectName), "已受理");

        // A limit of 5 is above the three pages, so all three fragments stay alive while the user
        // switches tabs.
        viewpager.setOffscreenPageLimit(5);
        viewpager.setAdapter(viewPagerAdapter);

        tab_layout.setTabTextColors(getResources().getColor(R.color.text_middle_black), getResources().getColor(R.color.main_color));
        tab_layout.setSelectedTabIndicatorColor(getResources().getColor(R.color.main_color));
        // Linking after setAdapter lets the tab layout build its tabs from the pages already
        // added, and it keeps tab selection and page swiping in step.
        tab_layout.setupWithViewPager(viewpager);

    }

    /**
     * The extra keys must match the ones initView reads, or the screen finishes straight away.
     */
    public static void startActivity(Context context, String projectID, String projectName) {
        context.startActivity(new Intent(context, WorkOrderManageActivity.class)
                .putExtra("projectID", projectID)
                .putExtra("projectName", projectName)
        );
    }
}
