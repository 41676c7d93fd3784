/*
 * Wires Tab01Fragment's layout. inject binds eight view fields by id and attaches click listeners
 * to four views, each forwarding to a fragment method. tv_caculatorsend is both bound to a field
 * and clickable. ll_home_knowlledge, ll_home_case and impressionDrawingClick are looked up only to
 * receive a listener, so they have no field. reset nulls the eight fields but leaves the listeners
 * on the views.
 */
package com.obnezo.kwzo.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obnezo.kwzo.R;

public class Tab01Fragment$$ViewInjector<T extends Tab01Fragment> implements ButterKnife.Injector<T> {
  /**
   * target is final so the anonymous listeners below can capture it and call back into the
   * fragment.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.auto_banner_view, "field 'auto_banner_view'");
    target.auto_banner_view = finder.castView(view, R.id.auto_banner_view, "field 'auto_banner_view'");
    view = finder.findRequiredView(source, R.id.ll_democase_contain, "field 'll_democase_contain'");
    target.ll_democase_contain = finder.castView(view, R.id.ll_democase_contain, "field 'll_democase_contain'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.tv_project_progress, "field 'tv_project_progress'");
    target.tv_project_progress = finder.castView(view, R.id.tv_project_progress, "field 'tv_project_progress'");
    view = finder.findRequiredView(source, R.id.tv_project_days, "field 'tv_project_days'");
    target.tv_project_days = finder.castView(view, R.id.tv_project_days, "field 'tv_project_days'");
    // The message names both the field and the method because this single view is used for both
    // bindings.
    view = finder.findRequiredView(source, R.id.tv_caculatorsend, "field 'tv_caculatorsend' and method 'caculatorSend'");
    target.tv_caculatorsend = finder.castView(view, R.id.tv_caculatorsend, "field 'tv_caculatorsend'");
    // The listener goes on the view just found, after the cast, so the field and the click target
    // are the same view. ButterKnife's debouncing listener ignores a further click until the
    // current one has been dispatched, so a fast double tap calls caculatorSend once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.caculatorSend();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_project_status, "field 'tv_project_status'");
    target.tv_project_status = finder.castView(view, R.id.tv_project_status, "field 'tv_project_status'");
    view = finder.findRequiredView(source, R.id.project_progress_view, "field 'project_progress_view'");
    target.project_progress_view = finder.castView(view, R.id.project_progress_view, "field 'project_progress_view'");
    // This view has only a method binding. The lookup still fails if the id is missing from the
    // layout, even though no field keeps the view.
    view = finder.findRequiredView(source, R.id.ll_home_knowlledge, "method 'knowlledgeClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.knowlledgeClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_home_case, "method 'goodCaseClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goodCaseClick();
        }
      });
    view = finder.findRequiredView(source, R.id.impressionDrawingClick, "method 'impressionDrawingClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.impressionDrawingClick();
        }
      });
  }

  /**
   * Only the eight fields are reset. The four click listeners set in inject are not removed here.
   */
  @Override public void reset(T target) {
    target.auto_banner_view = null;
    target.ll_democase_contain = null;
    target.listview = null;
    target.tv_project_progress = null;
    target.tv_project_days = null;
    target.tv_caculatorsend = null;
    target.tv_project_status = null;
    target.project_progress_view = null;
  }
}
