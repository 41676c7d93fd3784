/*
 * Binds bt_test from PayTestActivity's layout and routes its clicks, through a debouncing
 * listener, to testClick; reset clears the field again.
 */
package com.obnezo.kwzo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obnezo.kwzo.R;

public class PayTestActivity$$ViewInjector<T extends com.obnezo.kwzo.activity.PayTestActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The button is required: if the layout has no bt_test, inject throws with this description in
    // the message.
    view = finder.findRequiredView(source, R.id.bt_test, "field 'bt_test' and method 'testClick'");
    target.bt_test = finder.castView(view, R.id.bt_test, "field 'bt_test'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view) {
          target.testClick();
        }
      });
  }

  @Override public void reset(T target) {
    target.bt_test = null;
  }
}
