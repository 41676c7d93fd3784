/*
 * Binds the result_tv view of a BaseTextActivity layout to the activity's field during injection
 * and clears it on reset, so the activity can use result_tv directly.
 */
package com.obnezo.kwzo.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obnezo.kwzo.R;

public class BaseTextActivity$$ViewInjector<T extends BaseTextActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.result_tv, "field 'result_tv'");
    target.result_tv = finder.castView(view, R.id.result_tv, "field 'result_tv'");
  }

  @Override public void reset(T target) {
    target.result_tv = null;
  }
}
