/*
 * Connects the nine view fields of ProjectDetailInfoActivity to the views in its layout. inject
 * looks up each view by resource id in source and casts it into the matching field of target.
 * reset sets the same fields back to null.
 */
package com.obnezo.kwzo.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.obnezo.kwzo.R;

public class ProjectDetailInfoActivity$$ViewInjector<T extends ProjectDetailInfoActivity> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call fails with the quoted field description if source has no view with
   * that id, so every one of these ids must exist in the layout. castView then gives the view the
   * field's declared type, such as TextView or CheckBox.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_project_name, "field 'tv_project_name'");
    target.tv_project_name = finder.castView(view, R.id.tv_project_name, "field 'tv_project_name'");
    view = finder.findRequiredView(source, R.id.tv_project_address, "field 'tv_project_address'");
    target.tv_project_address = finder.castView(view, R.id.tv_project_address, "field 'tv_project_address'");
    view = finder.findRequiredView(source, R.id.tv_project_acreage, "field 'tv_project_acreage'");
    target.tv_project_acreage = finder.castView(view, R.id.tv_project_acreage, "field 'tv_project_acreage'");
    view = finder.findRequiredView(source, R.id.cb_gongzhuang, "field 'cb_gongzhuang'");
    target.cb_gongzhuang = finder.castView(view, R.id.cb_gongzhuang, "field 'cb_gongzhuang'");
    view = finder.findRequiredView(source, R.id.cb_jingzhuang, "field 'cb_jingzhuang'");
    target.cb_jingzhuang = finder.castView(view, R.id.cb_jingzhuang, "field 'cb_jingzhuang'");
    view = finder.findRequiredView(source, R.id.tv_create_time, "field 'tv_create_time'");
    target.tv_create_time = finder.castView(view, R.id.tv_create_time, "field 'tv_create_time'");
    view = finder.findRequiredView(source, R.id.tv_finish_time, "field 'tv_finish_time'");
    target.tv_finish_time = finder.castView(view, R.id.tv_finish_time, "field 'tv_finish_time'");
    view = finder.findRequiredView(source, R.id.person_server_contain_ll, "field 'person_server_contain_ll'");
    target.person_server_contain_ll = finder.castView(view, R.id.person_server_contain_ll, "field 'person_server_contain_ll'");
    view = finder.findRequiredView(source, R.id.person_owner_contain_ll, "field 'person_owner_contain_ll'");
    target.person_owner_contain_ll = finder.castView(view, R.id.person_owner_contain_ll, "field 'person_owner_contain_ll'");
  }

  /**
   * Clears exactly the fields that inject set, so the target no longer holds the views after it is
   * reset.
   */
  @Override public void reset(T target) {
    target.tv_project_name = null;
    target.tv_project_address = null;
    target.tv_project_acreage = null;
    target.cb_gongzhuang = null;
    target.cb_jingzhuang = null;
    target.tv_create_time = null;
    target.tv_finish_time = null;
    target.person_server_contain_ll = null;
    target.person_owner_contain_ll = null;
  }
}
