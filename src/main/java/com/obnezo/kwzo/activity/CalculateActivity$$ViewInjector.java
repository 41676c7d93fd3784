/*
 * Wires the twenty views of the calculator layout into CalculateActivity's package-private fields
 * and clears them again. inject looks up each id in source through the ButterKnife finder, casts
 * the view to the field's type and stores it on target. reset sets the same twenty fields back to
 * null. The two methods must name the same fields, so a new @InjectView field in the activity
 * needs both a lookup here and a null here.
 */
package com.obnezo.kwzo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obnezo.kwzo.R;

public class CalculateActivity$$ViewInjector<T extends CalculateActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView treats every id as mandatory: if the layout lacks one, injection fails with
   * an error that names the quoted field description. The single view local is reused for each
   * lookup.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The room inputs dep_et, wid_et and hei_et come first; CalculateActivity reads their text
    // again on every edit of any input.
    view = finder.findRequiredView(source, R.id.type_name_tv, "field 'type_name_tv'");
    target.type_name_tv = finder.castView(view, R.id.type_name_tv, "field 'type_name_tv'");
    view = finder.findRequiredView(source, R.id.dep_et, "field 'dep_et'");
    target.dep_et = finder.castView(view, R.id.dep_et, "field 'dep_et'");
    view = finder.findRequiredView(source, R.id.wid_et, "field 'wid_et'");
    target.wid_et = finder.castView(view, R.id.wid_et, "field 'wid_et'");
    view = finder.findRequiredView(source, R.id.hei_et, "field 'hei_et'");
    target.hei_et = finder.castView(view, R.id.hei_et, "field 'hei_et'");
    // meterial_dep_et and meterial_wid_et hold the material size inputs; the id, the target field
    // and the description string must match letter for letter.
    view = finder.findRequiredView(source, R.id.meterial_dep_et, "field 'meterial_dep_et'");
    target.meterial_dep_et = finder.castView(view, R.id.meterial_dep_et, "field 'meterial_dep_et'");
    view = finder.findRequiredView(source, R.id.meterial_wid_et, "field 'meterial_wid_et'");
    target.meterial_wid_et = finder.castView(view, R.id.meterial_wid_et, "field 'meterial_wid_et'");
    view = finder.findRequiredView(source, R.id.material_unit_et, "field 'material_unit_et'");
    target.material_unit_et = finder.castView(view, R.id.material_unit_et, "field 'material_unit_et'");
    // castView's result takes the type of the field it is assigned to: TextView here, EditText for
    // the inputs above.
    view = finder.findRequiredView(source, R.id.choose_type_tv, "field 'choose_type_tv'");
    target.choose_type_tv = finder.castView(view, R.id.choose_type_tv, "field 'choose_type_tv'");
    view = finder.findRequiredView(source, R.id.type_unit_tv, "field 'type_unit_tv'");
    target.type_unit_tv = finder.castView(view, R.id.type_unit_tv, "field 'type_unit_tv'");
    view = finder.findRequiredView(source, R.id.material_dep_name_tv, "field 'material_dep_name_tv'");
    target.material_dep_name_tv = finder.castView(view, R.id.material_dep_name_tv, "field 'material_dep_name_tv'");
    view = finder.findRequiredView(source, R.id.material_wid_name_tv, "field 'material_wid_name_tv'");
    target.material_wid_name_tv = finder.castView(view, R.id.material_wid_name_tv, "field 'material_wid_name_tv'");
    view = finder.findRequiredView(source, R.id.result_tv, "field 'result_tv'");
    target.result_tv = finder.castView(view, R.id.result_tv, "field 'result_tv'");
    view = finder.findRequiredView(source, R.id.standard_tv, "field 'standard_tv'");
    target.standard_tv = finder.castView(view, R.id.standard_tv, "field 'standard_tv'");
    view = finder.findRequiredView(source, R.id.result_unit_1_tv, "field 'result_unit_1_tv'");
    target.result_unit_1_tv = finder.castView(view, R.id.result_unit_1_tv, "field 'result_unit_1_tv'");
    view = finder.findRequiredView(source, R.id.result_unit_2_tv, "field 'result_unit_2_tv'");
    target.result_unit_2_tv = finder.castView(view, R.id.result_unit_2_tv, "field 'result_unit_2_tv'");
    // CalculateActivity uses type_iv and the four LinearLayout containers below only to show or
    // hide them.
    view = finder.findRequiredView(source, R.id.type_iv, "field 'type_iv'");
    target.type_iv = finder.castView(view, R.id.type_iv, "field 'type_iv'");
    view = finder.findRequiredView(source, R.id.hei_ll, "field 'hei_ll'");
    target.hei_ll = finder.castView(view, R.id.hei_ll, "field 'hei_ll'");
    view = finder.findRequiredView(source, R.id.material_dep_ll, "field 'material_dep_ll'");
    target.material_dep_ll = finder.castView(view, R.id.material_dep_ll, "field 'material_dep_ll'");
    view = finder.findRequiredView(source, R.id.material_wid_ll, "field 'material_wid_ll'");
    target.material_wid_ll = finder.castView(view, R.id.material_wid_ll, "field 'material_wid_ll'");
    view = finder.findRequiredView(source, R.id.result_ll, "field 'result_ll'");
    target.result_ll = finder.castView(view, R.id.result_ll, "field 'result_ll'");
  }

  /**
   * Nulls every field that inject set, in the same order, so the activity keeps no view references
   * afterwards; any use of these fields after reset finds null.
   */
  @Override public void reset(T target) {
    target.type_name_tv = null;
    target.dep_et = null;
    target.wid_et = null;
    target.hei_et = null;
    target.meterial_dep_et = null;
    target.meterial_wid_et = null;
    target.material_unit_et = null;
    target.choose_type_tv = null;
    target.type_unit_tv = null;
    target.material_dep_name_tv = null;
    target.material_wid_name_tv = null;
    target.result_tv = null;
    target.standard_tv = null;
    target.result_unit_1_tv = null;
    target.result_unit_2_tv = null;
    target.type_iv = null;
    target.hei_ll = null;
    target.material_dep_ll = null;
    target.material_wid_ll = null;
    target.result_ll = null;
  }
}
