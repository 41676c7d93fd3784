/*
 * ButterKnife injector for CheckApproveFragment. inject looks up four views by id in the given
 * source, casts each to its field's type and assigns it to the target. reset sets the same four
 * fields back to null.
 */
package com.obnezo.kwzo.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.obnezo.kwzo.R;
import com.zj.public_lib.view.ScrollListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CheckApproveFragment$$ViewInjector<T extends CheckApproveFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent, and the quoted text
    // names the field in that error.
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
   * Drops the view references so a target outliving its views no longer holds them.
   */
  @Override public void reset(T target) {
    target.listview = null;
    target.ptrclassicframelayout = null;
    target.load_error_ll = null;
    target.load_no_result_ll = null;
  }
}
