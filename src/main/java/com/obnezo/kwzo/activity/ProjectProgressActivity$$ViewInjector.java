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
    View view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.ptrclassicframelayout, "field 'ptrclassicframelayout'");
    target.ptrclassicframelayout = finder.castView(view, R.id.ptrclassicframelayout, "field 'ptrclassicframelayout'");
    view = finder.findRequiredView(source, R.id.load_error_ll, "field 'load_error_ll'");
    target.load_error_ll = finder.castView(view, R.id.load_error_ll, "field 'load_error_ll'");
    view = finder.findRequiredView(source, R.id.load_no_result_ll, "field 'load_no_result_ll'");
    target.load_no_result_ll = finder.castView(view, R.id.load_no_result_ll, "field 'load_no_result_ll'");
    view = finder.findRequiredView(source, R.id.loading_again_tv, "method 'loadingAgainClick'");
    // The debouncing listener ignores taps that arrive together, so one burst starts one refresh.
    view.setOnClickListener(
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
