/*
 * Binds the activity's web_wv field to the layout view with the same id when inject runs, failing
 * if that view is absent, and clears the field on reset.
 */
package com.obnezo.kwzo.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.obnezo.kwzo.R;

public class WebActivity$$ViewInjector<T extends WebActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_wv, "field 'web_wv'");
    target.web_wv = finder.castView(view, R.id.web_wv, "field 'web_wv'");
  }

  @Override public void reset(T target) {
    target.web_wv = null;
  }
}
