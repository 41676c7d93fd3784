/*
 * Binds the views of PayDetailActivity's layout to its four fields and routes taps on the evidence
 * image to getEvidence through a DebouncingOnClickListener; reset sets the same four fields back
 * to null.
 */
package com.obnezo.kwzo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obnezo.kwzo.R;

public class PayDetailActivity$$ViewInjector<T extends com.obnezo.kwzo.activity.PayDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, with this description in the message, if the layout lacks the id,
    // so all four views must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.ll_lineoff, "field 'll_lineoff'");
    target.ll_lineoff = finder.castView(view, R.id.ll_lineoff, "field 'll_lineoff'");
    // This one view serves as both a field and a click source, so it is fetched once and used for
    // both.
    view = finder.findRequiredView(source, R.id.iv_evidence, "field 'iv_evidence' and method 'getEvidence'");
    target.iv_evidence = finder.castView(view, R.id.iv_evidence, "field 'iv_evidence'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view) {
          target.getEvidence();
        }
      });
    view = finder.findRequiredView(source, R.id.et_bankcard_acount, "field 'et_bankcard_acount'");
    target.et_bankcard_acount = finder.castView(view, R.id.et_bankcard_acount, "field 'et_bankcard_acount'");
    view = finder.findRequiredView(source, R.id.et_acount_name, "field 'et_acount_name'");
    target.et_acount_name = finder.castView(view, R.id.et_acount_name, "field 'et_acount_name'");
  }

  /**
   * Clears every field that inject set, so the activity no longer holds these views after
   * unbinding.
   */
  @Override public void reset(T target) {
    target.ll_lineoff = null;
    target.iv_evidence = null;
    target.et_bankcard_acount = null;
    target.et_acount_name = null;
  }
}
