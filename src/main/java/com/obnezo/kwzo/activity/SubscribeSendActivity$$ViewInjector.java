/*
 * Binds the views of SubscribeSendActivity's layout to that activity's fields and sends four of
 * those views' clicks to its methods. inject walks the layout ids one after another: it looks up
 * each view, casts it to the field's type and stores it on the target, attaching a click listener
 * where one is declared. reset later clears the stored fields.
 */
package com.obnezo.kwzo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obnezo.kwzo.R;
import com.zj.public_lib.view.ScrollGridView;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class SubscribeSendActivity$$ViewInjector<T extends com.obnezo.kwzo.activity.SubscribeSendActivity> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView fails with the given description string when the id is missing from
   * source, and castView fails the same way when the view is not of the field's type. So one
   * missing or mistyped view stops the whole binding. The single local view is reused, so each
   * setOnClickListener must come straight after its own lookup, before view is reassigned.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_type, "field 'gv_type'");
    target.gv_type = finder.castView(view, R.id.gv_type, "field 'gv_type'");
    view = finder.findRequiredView(source, R.id.gv_district_type, "field 'gv_district_type'");
    target.gv_district_type = finder.castView(view, R.id.gv_district_type, "field 'gv_district_type'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type' and method 'onClick'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    // Butter Knife's DebouncingOnClickListener filters out rapid repeated clicks, so a double tap
    // opens one picker. The clicked view p0 is not passed on, because onClick takes no parameters.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.et_person_name, "field 'et_person_name'");
    target.et_person_name = finder.castView(view, R.id.et_person_name, "field 'et_person_name'");
    view = finder.findRequiredView(source, R.id.tv_community, "field 'tv_community'");
    target.tv_community = finder.castView(view, R.id.tv_community, "field 'tv_community'");
    view = finder.findRequiredView(source, R.id.et_acreage, "field 'et_acreage'");
    target.et_acreage = finder.castView(view, R.id.et_acreage, "field 'et_acreage'");
    view = finder.findRequiredView(source, R.id.et_price, "field 'et_price'");
    target.et_price = finder.castView(view, R.id.et_price, "field 'et_price'");
    // The city label is both stored in a field and made clickable; tapping it calls
    // cityChooseClick.
    view = finder.findRequiredView(source, R.id.tv_citychoose, "field 'tv_citychoose' and method 'cityChooseClick'");
    target.tv_citychoose = finder.castView(view, R.id.tv_citychoose, "field 'tv_citychoose'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.cityChooseClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_disctrict_choose, "field 'tv_disctrict_choose' and method 'ondisctrictClick'");
    target.tv_disctrict_choose = finder.castView(view, R.id.tv_disctrict_choose, "field 'tv_disctrict_choose'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.ondisctrictClick();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_ditrict_up_down, "field 'iv_ditrict_up_down'");
    target.iv_ditrict_up_down = finder.castView(view, R.id.iv_ditrict_up_down, "field 'iv_ditrict_up_down'");
    view = finder.findRequiredView(source, R.id.iv_type_up_down, "field 'iv_type_up_down'");
    target.iv_type_up_down = finder.castView(view, R.id.iv_type_up_down, "field 'iv_type_up_down'");
    view = finder.findRequiredView(source, R.id.ll_content_commit, "field 'll_content_commit'");
    target.ll_content_commit = finder.castView(view, R.id.ll_content_commit, "field 'll_content_commit'");
    view = finder.findRequiredView(source, R.id.ll_commit_success, "field 'll_commit_success'");
    target.ll_commit_success = finder.castView(view, R.id.ll_commit_success, "field 'll_commit_success'");
    view = finder.findRequiredView(source, R.id.et_building, "field 'et_building'");
    target.et_building = finder.castView(view, R.id.et_building, "field 'et_building'");
    // ll_choice_plot is looked up only to attach its listener. It has no field, so reset does not
    // touch it.
    view = finder.findRequiredView(source, R.id.ll_choice_plot, "method 'choicePlot'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.choicePlot();
        }
      });
  }

  /**
   * Sets to null every field that inject assigned. The click listeners stay attached to the views
   * themselves.
   */
  @Override public void reset(T target) {
    target.gv_type = null;
    target.gv_district_type = null;
    target.tv_type = null;
    target.et_person_name = null;
    target.tv_community = null;
    target.et_acreage = null;
    target.et_price = null;
    target.tv_citychoose = null;
    target.tv_disctrict_choose = null;
    target.iv_ditrict_up_down = null;
    target.iv_type_up_down = null;
    target.ll_content_commit = null;
    target.ll_commit_success = null;
    target.et_building = null;
  }
}
