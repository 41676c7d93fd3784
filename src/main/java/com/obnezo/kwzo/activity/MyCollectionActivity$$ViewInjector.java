/*
 * Binds MyCollectionActivity's two tab labels by resource id. inject looks each view up in the
 * source and casts it into the target's field, and a missing id makes the lookup fail.
 */
package com.obnezo.kwzo.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obnezo.kwzo.R;

public class MyCollectionActivity$$ViewInjector<T extends MyCollectionActivity>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.collect_demo_tv, "field 'collect_demo_tv'");
    target.collect_demo_tv = finder.castView(view, R.id.collect_demo_tv, "field 'collect_demo_tv'");
    view = finder.findRequiredView(source, R.id.collect_effect_tv, "field 'collect_effect_tv'");
    target.collect_effect_tv = finder.castView(view, R.id.collect_effect_tv, "field 'collect_effect_tv'");
  }

  /**
   * Drops only the two view references; no listeners are set here, so there is nothing else to
   * undo.
   */
  @Override public void reset(T target) {
    target.collect_demo_tv = null;
    target.collect_effect_tv = null;
  }
}
