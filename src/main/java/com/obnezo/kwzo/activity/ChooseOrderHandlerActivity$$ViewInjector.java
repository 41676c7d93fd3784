/*
 * Binds the pull-to-refresh frame and the list view of the layout to ChooseOrderHandlerActivity's
 * fields by id when inject runs, failing if either view is absent, and clears both fields in
 * reset.
 */
package com.obnezo.kwzo.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.obnezo.kwzo.R;

public class ChooseOrderHandlerActivity$$ViewInjector<T extends ChooseOrderHandlerActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptrclassicframelayout, "field 'ptrclassicframelayout'");
    target.ptrclassicframelayout = finder.castView(view, R.id.ptrclassicframelayout, "field 'ptrclassicframelayout'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override public void reset(T target) {
    target.ptrclassicframelayout = null;
    target.listview = null;
  }
}
