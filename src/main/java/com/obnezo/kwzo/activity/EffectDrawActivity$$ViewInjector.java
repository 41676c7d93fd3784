/*
 * Binds EffectDrawActivity's annotated view fields and click handlers to views found in a source
 * by id. inject looks up each required view, casts it to the field's type where needed, and stores
 * it on the target. It also attaches click listeners that forward to the activity's handler
 * methods. reset clears the stored view fields again.
 */
package com.obnezo.kwzo.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.obnezo.kwzo.R;

public class EffectDrawActivity$$ViewInjector<T extends com.obnezo.kwzo.activity.EffectDrawActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method that depend on this view; findRequiredView
    // puts it in its error when the id is absent from source, so a layout without type_house_tv
    // fails here rather than later.
    view = finder.findRequiredView(source, R.id.type_house_tv, "field 'type_house_tv' and method 'type_houseClick'");
    target.type_house_tv = finder.castView(view, R.id.type_house_tv, "field 'type_house_tv'");
    // DebouncingOnClickListener drops repeat clicks arriving in quick succession before calling
    // doClick, which forwards to the activity without passing the clicked view.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.type_houseClick();
        }
      });
    view = finder.findRequiredView(source, R.id.type_style_tv, "field 'type_style_tv' and method 'type_styleClick'");
    target.type_style_tv = finder.castView(view, R.id.type_style_tv, "field 'type_style_tv'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.type_styleClick();
        }
      });
    view = finder.findRequiredView(source, R.id.type_color_tv, "field 'type_color_tv' and method 'type_colorClick'");
    target.type_color_tv = finder.castView(view, R.id.type_color_tv, "field 'type_color_tv'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.type_colorClick();
        }
      });
    // pop_line_v is kept as a plain View, so no cast is needed; the activity uses it as the popup
    // anchor.
    view = finder.findRequiredView(source, R.id.pop_line_v, "field 'pop_line_v'");
    target.pop_line_v = view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.load_error_ll, "field 'load_error_ll'");
    target.load_error_ll = finder.castView(view, R.id.load_error_ll, "field 'load_error_ll'");
    view = finder.findRequiredView(source, R.id.load_no_result_ll, "field 'load_no_result_ll'");
    target.load_no_result_ll = finder.castView(view, R.id.load_no_result_ll, "field 'load_no_result_ll'");
    view = finder.findRequiredView(source, R.id.ptrclassicframelayout, "field 'ptrclassicframelayout'");
    target.ptrclassicframelayout = finder.castView(view, R.id.ptrclassicframelayout, "field 'ptrclassicframelayout'");
    // loading_again_tv gets a click handler but no field, which is why reset has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.loading_again_tv, "method 'loadingAgainClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.loadingAgainClick();
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners set in inject stay attached to
   * their views.
   */
  @Override public void reset(T target) {
    target.type_house_tv = null;
    target.type_style_tv = null;
    target.type_color_tv = null;
    target.pop_line_v = null;
    target.recyclerview = null;
    target.load_error_ll = null;
    target.load_no_result_ll = null;
    target.ptrclassicframelayout = null;
  }
}
