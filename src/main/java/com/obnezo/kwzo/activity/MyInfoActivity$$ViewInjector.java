/*
 * Binds MyInfoActivity's name field, phone label, avatar image and avatar row, and routes clicks
 * on the avatar row and the save button to changeHead and saveClick.
 */
package com.obnezo.kwzo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obnezo.kwzo.R;
import com.zj.public_lib.view.CircleImageView;

public class MyInfoActivity$$ViewInjector<T extends MyInfoActivity>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    // This view is both stored in ll_head and given a click listener, which is why the description
    // names a field and a method.
    view = finder.findRequiredView(source, R.id.ll_head, "field 'll_head' and method 'changeHead'");
    target.ll_head = finder.castView(view, R.id.ll_head, "field 'll_head'");
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself, so a
    // quick double tap reaches changeHead once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.changeHead();
        }
      });
    // The save button is never stored in a field; it only gets a listener, and reset has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.bt_save, "method 'saveClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.saveClick();
        }
      });
  }

  /**
   * Only the four field references are cleared; the listeners set in inject stay on their views.
   */
  @Override public void reset(T target) {
    target.et_name = null;
    target.tv_phone = null;
    target.iv_head = null;
    target.ll_head = null;
  }
}
