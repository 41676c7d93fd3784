/*
 * Binds the four views that WorkOrderFragment's annotated fields name: inject looks up each id in
 * the source, casts the view to the field's type and stores it on the target, and reset sets the
 * same four fields back to null.
 */
package com.obnezo.kwzo.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.obnezo.kwzo.R;

public class WorkOrderFragment$$ViewInjector<T extends WorkOrderFragment>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops with an error naming the quoted field when the id is absent, so every
    // id here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.ptrclassicframelayout, "field 'ptrclassicframelayout'");
    target.ptrclassicframelayout = finder.castView(view, R.id.ptrclassicframelayout, "field 'ptrclassicframelayout'");
    view = finder.findRequiredView(source, R.id.load_error_ll, "field 'load_error_ll'");
    target.load_error_ll = finder.castView(view, R.id.load_error_ll, "field 'load_error_ll'");
    view = finder.findRequiredView(source, R.id.load_no_result_ll, "field 'load_no_result_ll'");
    target.load_no_result_ll = finder.castView(view, R.id.load_no_result_ll, "field 'load_no_result_ll'");
  }

  /**
   * Clears exactly the fields that inject set, so a field added to inject needs a matching line
   * here.
   */
  @Override public void reset(T target) {
    target.listview = null;
    target.ptrclassicframelayout = null;
    target.load_error_ll = null;
    target.load_no_result_ll = null;
  }
}
