/*
 * Wires ApproveGuaranteegActivity's picture grid and content field through ButterKnife and routes
 * bt_commit clicks to commit. The click goes through a debouncing listener, so rapid repeated taps
 * do not each trigger a submission. reset clears the two fields but leaves the listener in place.
 */
package com.obnezo.kwzo.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obnezo.kwzo.R;
import com.zj.public_lib.view.ScrollGridView;

public class ApproveGuaranteegActivity$$ViewInjector<T extends ApproveGuaranteegActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_pic, "field 'gv_pic'");
    target.gv_pic = finder.castView(view, R.id.gv_pic, "field 'gv_pic'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    // The submit button has no field and is looked up only to attach the click handler.
    view = finder.findRequiredView(source, R.id.bt_commit, "method 'commit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override public void reset(T target) {
    target.gv_pic = null;
    target.et_content = null;
  }
}
