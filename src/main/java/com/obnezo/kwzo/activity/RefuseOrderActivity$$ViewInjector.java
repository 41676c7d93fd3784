package com.obnezo.kwzo.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.obnezo.kwzo.R;

/**
 * Binds content_et. findRequiredView fails if R.id.content_et is missing from the layout.
 */
public class RefuseOrderActivity$$ViewInjector<T extends RefuseOrderActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view = finder.findRequiredView(source, R.id.content_et, "field 'content_et'");
    target.content_et = finder.castView(view, R.id.content_et, "field 'content_et'");
  }

  /**
   * Clears the only bound field.
   */
  @Override public void reset(T target) {
    target.content_et = null;
  }
}
