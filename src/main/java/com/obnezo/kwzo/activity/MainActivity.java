package com.obnezo.kwzo.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.obnezo.kwzo.R;
import com.obnezo.kwzo.fragment.Tab01Fragment;
import com.obnezo.kwzo.fragment.Tab02Fragment;
import com.obnezo.kwzo.fragment.Tab04Fragment;
import com.obnezo.kwzo.util.Event.LoginEvent;
import com.obnezo.kwzo.util.Event.MainPositionEvent;
import com.obnezo.kwzo.util.Event.SystemParmeToEvent;
import com.obnezo.kwzo.util.SystemUtil;
import com.zj.public_lib.ui.BaseActivity;

import de.greenrobot.event.EventBus;

/**
 * The main screen: Home, Project and Mine in a bottom bar. Each tab is made once and then only
 * shown or hidden.
 */
public class MainActivity extends BaseActivity {

    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_project, R.id.tab_mine};
    private final Fragment[] tabs = new Fragment[TAB_IDS.length];
    private int current = -1;
    private long lastParamsFetch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int index = i;
            findViewById(TAB_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        SystemUtil.upDateConfig(null);
        fetchSystemParams();
        showTab(0);
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 0: return Tab01Fragment.newInstance();
            case 1: return Tab02Fragment.newInstance();
            default: return Tab04Fragment.newInstance();
        }
    }

    public void showTab(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (tabs[index] == null) {
            tabs[index] = newTab(index);
            transaction.add(R.id.main_container, tabs[index], "tab" + index);
        }
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] != null && i != index) {
                transaction.hide(tabs[i]);
            }
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        transaction.show(tabs[index]).commitAllowingStateLoss();
        current = index;
    }

    /**
     * Position n shows TabNN: 1 home, 2 project, 4 mine.
     */
    public void onEventMainThread(MainPositionEvent event) {
        switch (event.getPosition()) {
            case 1:
                showTab(0);
                break;
            case 2:
                showTab(1);
                break;
            case 4:
                showTab(2);
                break;
        }
    }

    /**
     * A login or logout: the project tab, once made, shows the project of whoever is logged in now.
     */
    public void onEventMainThread(LoginEvent event) {
        if (tabs[1] instanceof Tab02Fragment && tabs[1].isAdded()) {
            ((Tab02Fragment) tabs[1]).getProjectInfo();
        }
    }

    /**
     * A list of system parameters was asked for and isn't cached: fetch them again, at most once
     * in ten seconds, since every reader of a missing list asks.
     */
    public void onEventMainThread(SystemParmeToEvent event) {
        if (SystemClock.elapsedRealtime() - lastParamsFetch > 10000) {
            fetchSystemParams();
        }
    }

    private void fetchSystemParams() {
        lastParamsFetch = SystemClock.elapsedRealtime();
        SystemUtil.getSystemParmes();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
