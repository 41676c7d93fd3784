/*
 * Binds the views of the reservation detail screen to the fields of a SubscribeDetailActivity, and
 * clears those fields again. inject looks up each view by id in the source, casts it to the
 * field's type and stores it on the target. It also attaches the one click handler, on the pay
 * button. reset sets the same fields back to null.
 */
package com.obnezo.kwzo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obnezo.kwzo.R;
import com.zj.public_lib.view.ScrollListView;

public class SubscribeDetailActivity$$ViewInjector<T extends SubscribeDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call fails with an error naming the quoted field if the id is absent
   * from the layout, so every id here must exist in the inflated layout.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_viewcount, "field 'tv_viewcount'");
    target.tv_viewcount = finder.castView(view, R.id.tv_viewcount, "field 'tv_viewcount'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tv_location'");
    target.tv_location = finder.castView(view, R.id.tv_location, "field 'tv_location'");
    view = finder.findRequiredView(source, R.id.tv_budget, "field 'tv_budget'");
    target.tv_budget = finder.castView(view, R.id.tv_budget, "field 'tv_budget'");
    view = finder.findRequiredView(source, R.id.tv_create, "field 'tv_create'");
    target.tv_create = finder.castView(view, R.id.tv_create, "field 'tv_create'");
    view = finder.findRequiredView(source, R.id.tv_style, "field 'tv_style'");
    target.tv_style = finder.castView(view, R.id.tv_style, "field 'tv_style'");
    // The description names both the field and the click method because the one pay-button view
    // serves both, so a lookup failure reports either binding.
    view = finder.findRequiredView(source, R.id.tv_commitpay, "field 'tv_commitpay' and method 'commitPay'");
    target.tv_commitpay = finder.castView(view, R.id.tv_commitpay, "field 'tv_commitpay'");
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the next frame, so
    // a quick double tap calls commitPay only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // This is the only click binding in the injector; the other views get fields only.
          target.commitPay();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_hasorder, "field 'll_hasorder'");
    target.ll_hasorder = finder.castView(view, R.id.ll_hasorder, "field 'll_hasorder'");
    view = finder.findRequiredView(source, R.id.tv_project_type, "field 'tv_project_type'");
    target.tv_project_type = finder.castView(view, R.id.tv_project_type, "field 'tv_project_type'");
    view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'tv_pay_type'");
    target.tv_pay_type = finder.castView(view, R.id.tv_pay_type, "field 'tv_pay_type'");
    view = finder.findRequiredView(source, R.id.tv_pay_money, "field 'tv_pay_money'");
    target.tv_pay_money = finder.castView(view, R.id.tv_pay_money, "field 'tv_pay_money'");
    view = finder.findRequiredView(source, R.id.tv_user_pay_amount, "field 'tv_user_pay_amount'");
    target.tv_user_pay_amount = finder.castView(view, R.id.tv_user_pay_amount, "field 'tv_user_pay_amount'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.schedule_listview, "field 'schedule_listview'");
    target.schedule_listview = finder.castView(view, R.id.schedule_listview, "field 'schedule_listview'");
  }

  /**
   * Clears every field that inject set, so the activity holds no view references after unbinding.
   */
  @Override public void reset(T target) {
    target.iv_head = null;
    target.tv_name = null;
    target.tv_viewcount = null;
    target.tv_location = null;
    target.tv_budget = null;
    target.tv_create = null;
    target.tv_style = null;
    target.tv_commitpay = null;
    target.ll_hasorder = null;
    target.tv_project_type = null;
    target.tv_pay_type = null;
    target.tv_pay_money = null;
    target.tv_user_pay_amount = null;
    target.listview = null;
    target.schedule_listview = null;
  }
}
