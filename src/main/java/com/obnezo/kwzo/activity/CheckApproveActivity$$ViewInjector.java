/*
 * Binds the tab_layout and viewpager views of the layout to CheckApproveActivity's fields by id
 * when inject runs, failing if either view is absent, and sets both fields back to null in reset.
 */
package com.obnezo.kwzo.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.obnezo.kwzo.R;

public class CheckApproveActivity$$ViewInjector<T extends CheckApproveActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tab_layout'");
    target.tab_layout = finder.castView(view, R.id.tab_layout, "field 'tab_layout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  @Override public void reset(T target) {
    target.tab_layout = null;
    target.viewpager = null;
  }
}
