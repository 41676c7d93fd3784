/*
 * Binds the like icon and the case pager of GoodCaseActivity to its fields; the Finder fails if
 * either id is missing from the layout. No click listeners are attached here, and reset nulls both
 * fields.
 */
package com.obnezo.kwzo.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.obnezo.kwzo.R;

public class GoodCaseActivity$$ViewInjector<T extends GoodCaseActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_like_collect, "field 'iv_like_collect'");
    target.iv_like_collect = finder.castView(view, R.id.iv_like_collect, "field 'iv_like_collect'");
    view = finder.findRequiredView(source, R.id.vp_goodcases, "field 'vp_goodcases'");
    target.vp_goodcases = finder.castView(view, R.id.vp_goodcases, "field 'vp_goodcases'");
  }

  @Override public void reset(T target) {
    target.iv_like_collect = null;
    target.vp_goodcases = null;
  }
}
