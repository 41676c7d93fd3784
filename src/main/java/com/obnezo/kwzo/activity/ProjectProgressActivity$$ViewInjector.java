package com.obnezo.kwzo.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obnezo.kwzo.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Binds the annotated fields and the retry click of ProjectProgressActivity to views in the given
 * source.
 */
public class ProjectProgressActivity$$ViewInjector<T extends ProjectProgressActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails when an id is absent, so each of these ids must exist in the inflated
    // layout.
    View view = (View) finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (ListView) finder.castView(view, R.id.listview, "field 'listview'");
    View view1 = (View) finder.findRequiredView(source, R.id.ptrclassicframelayout, "field 'ptrclassicframelayout'");
    target.ptrclassicframelayout = (PtrClassicFrameLayout) finder.castView(view1, R.id.ptrclassicframelayout, "field 'ptrclassicframelayout'");
    View view2 = (View) finder.findRequiredView(source, R.id.load_error_ll, "field 'load_error_ll'");
    target.load_error_ll = (LinearLayout) finder.castView(view2, R.id.load_error_ll, "field 'load_error_ll'");
    View view3 = (View) finder.findRequiredView(source, R.id.load_no_result_ll, "field 'load_no_result_ll'");
    target.load_no_result_ll = (LinearLayout) finder.castView(view3, R.id.load_no_result_ll, "field 'load_no_result_ll'");
    View view4 = (View) finder.findRequiredView(source, R.id.loading_again_tv, "method 'loadingAgainClick'");
    // The debouncing listener ignores taps that arrive together, so one burst starts one refresh.
    view4.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.loadingAgainClick();
        }
      });
  }

  /**
   * Only the field references are cleared. The click listener stays attached to its view.
   */
  @Override public void reset(T target) {
    target.listview = null;
    target.ptrclassicframelayout = null;
    target.load_error_ll = null;
    target.load_no_result_ll = null;
  }
}
