/*
 * Wires the bank-card, wechat and alibaba rows of PayWayActivity's layout to unionPay, wechatPay
 * and alibabaPay through debouncing listeners.
 */
package com.obnezo.kwzo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obnezo.kwzo.R;

public class PayWayActivity$$ViewInjector<T extends com.obnezo.kwzo.activity.PayWayActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each row is looked up only for its click and is not stored on the activity, so reset has
    // nothing to clear.
    view = finder.findRequiredView(source, R.id.rl_bank_card_pay, "method 'unionPay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view) {
          target.unionPay();
        }
      });
    // Each row is required: if an id is missing, inject throws, and the description names the
    // method.
    view = finder.findRequiredView(source, R.id.rl_wechat_pay, "method 'wechatPay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view) {
          target.wechatPay();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_alibaba_pay, "method 'alibabaPay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view) {
          target.alibabaPay();
        }
      });
  }

  @Override public void reset(T target) {
  }
}
