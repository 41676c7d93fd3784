/*
 * Binds the layout view with id listview to the activity's listview field when inject runs,
 * failing if that view is absent, and sets the field back to null in reset.
 */
package com.obnezo.kwzo.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.obnezo.kwzo.R;

public class CameraListActivity$$ViewInjector<T extends CameraListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override public void reset(T target) {
    target.listview = null;
  }
}
