/*
 * Binds three views of an EffectDrawDetailActivity. inject looks up each id in the source view
 * hierarchy, casts the view, and stores it in the target field of the same name. findRequiredView
 * gets a description naming that field, which appears in the error if the id is absent. reset sets
 * the same three fields back to null.
 */
package com.obnezo.kwzo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obnezo.kwzo.R;
import com.obnezo.kwzo.view.PhotoViewPager;

public class EffectDrawDetailActivity$$ViewInjector<T extends com.obnezo.kwzo.activity.EffectDrawDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.design_pvg, "field 'design_pvg'");
    target.design_pvg = finder.castView(view, R.id.design_pvg, "field 'design_pvg'");
    view = finder.findRequiredView(source, R.id.draw_name_tv, "field 'draw_name_tv'");
    target.draw_name_tv = finder.castView(view, R.id.draw_name_tv, "field 'draw_name_tv'");
    view = finder.findRequiredView(source, R.id.iv_like_collect, "field 'iv_like_collect'");
    target.iv_like_collect = finder.castView(view, R.id.iv_like_collect, "field 'iv_like_collect'");
  }

  @Override public void reset(T target) {
    target.design_pvg = null;
    target.draw_name_tv = null;
    target.iv_like_collect = null;
  }
}
