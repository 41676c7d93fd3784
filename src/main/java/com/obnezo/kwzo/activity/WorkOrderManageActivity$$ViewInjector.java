/*
 * Binds the activity's tab strip and pager fields to the views with matching ids in the layout,
 * and clears both fields again on reset. A required view that is absent makes findRequiredView
 * fail with the quoted field description.
 */
package com.obnezo.kwzo.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.obnezo.kwzo.R;

public class WorkOrderManageActivity$$ViewInjector<T extends WorkOrderManageActivity>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source)
  {
    target.tab_layout = finder.castView(finder.findRequiredView(source, R.id.tab_layout, "field 'tab_layout'"), R.id.tab_layout, "field 'tab_layout'");
    target.viewpager = finder.castView(finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'"), R.id.viewpager, "field 'viewpager'");
  }

  @Override
  public void reset(T target)
  {
    // Dropping both references lets the views be released once the activity is done with them.
    target.tab_layout = null;
    target.viewpager = null;
  }
}
