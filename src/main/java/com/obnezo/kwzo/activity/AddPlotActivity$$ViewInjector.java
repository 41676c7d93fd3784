/*
 * Wires AddPlotActivity's views through ButterKnife. It fills the search field, the no-result
 * prompt and the list fields, and routes clicks on the prompt to noPlot and on the search button
 * to search. Both clicks go through debouncing listeners. reset clears only the three fields.
 */
package com.obnezo.kwzo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obnezo.kwzo.R;

public class AddPlotActivity$$ViewInjector<T extends AddPlotActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    // One lookup serves both the field and the noPlot click handler, so the description names
    // both.
    view = finder.findRequiredView(source, R.id.tv_no_plot, "field 'tv_no_plot' and method 'noPlot'");
    target.tv_no_plot = finder.castView(view, R.id.tv_no_plot, "field 'tv_no_plot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.noPlot();
      }
    });
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    // The search button has no field and is looked up only to attach the click handler.
    view = finder.findRequiredView(source, R.id.tv_search, "method 'search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.search();
      }
    });
  }

  /**
   * Listeners attached in inject are not removed here.
   */
  @Override public void reset(T target) {
    target.et_search = null;
    target.tv_no_plot = null;
    target.listview = null;
  }
}
