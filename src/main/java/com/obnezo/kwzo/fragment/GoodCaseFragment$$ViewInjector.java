/*
 * Binds six views of a GoodCaseFragment's layout to its fields and later clears them. For each
 * field, inject looks up the view by id in source through the finder, then casts it to the field's
 * declared type. reset sets the same six fields back to null, so the fragment stops holding those
 * views once they are unbound.
 */
package com.obnezo.kwzo.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.obnezo.kwzo.R;

public class GoodCaseFragment$$ViewInjector<T extends GoodCaseFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is the text ButterKnife puts in its error when a required id is
    // missing or the view cannot be cast.
    view = finder.findRequiredView(source, R.id.iv_bg_goodcase, "field 'iv_bg_goodcase'");
    target.iv_bg_goodcase = finder.castView(view, R.id.iv_bg_goodcase, "field 'iv_bg_goodcase'");
    view = finder.findRequiredView(source, R.id.iv_goodcase, "field 'iv_goodcase'");
    target.iv_goodcase = finder.castView(view, R.id.iv_goodcase, "field 'iv_goodcase'");
    view = finder.findRequiredView(source, R.id.tv_demo_title, "field 'tv_demo_title'");
    target.tv_demo_title = finder.castView(view, R.id.tv_demo_title, "field 'tv_demo_title'");
    view = finder.findRequiredView(source, R.id.tv_demo_price, "field 'tv_demo_price'");
    target.tv_demo_price = finder.castView(view, R.id.tv_demo_price, "field 'tv_demo_price'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'tv_description'");
    target.tv_description = finder.castView(view, R.id.tv_description, "field 'tv_description'");
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tv_area'");
    target.tv_area = finder.castView(view, R.id.tv_area, "field 'tv_area'");
  }

  /**
   * Only the fields assigned in inject are cleared here.
   */
  @Override public void reset(T target) {
    target.iv_bg_goodcase = null;
    target.iv_goodcase = null;
    target.tv_demo_title = null;
    target.tv_demo_price = null;
    target.tv_description = null;
    target.tv_area = null;
  }
}
