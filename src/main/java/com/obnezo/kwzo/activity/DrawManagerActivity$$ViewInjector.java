/*
 * Binds the four TextView fields of DrawManagerActivity to their layout views by id, and clears
 * them again on reset. findRequiredView fails when an id is absent from the source, and castView
 * casts each found view to the field's declared type.
 */
package com.obnezo.kwzo.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.obnezo.kwzo.R;

public class DrawManagerActivity$$ViewInjector<T extends DrawManagerActivity>
  implements ButterKnife.Injector<T>
{
  /**
   * Each id is looked up in the given source and cast in turn; the quoted field name labels the
   * error if a view is missing.
   */
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.tv_xiaoguo, "field 'tv_xiaoguo'");
    target.tv_xiaoguo = finder.castView(view, R.id.tv_xiaoguo, "field 'tv_xiaoguo'");
    view = finder.findRequiredView(source, R.id.tv_pingmian, "field 'tv_pingmian'");
    target.tv_pingmian = finder.castView(view, R.id.tv_pingmian, "field 'tv_pingmian'");
    view = finder.findRequiredView(source, R.id.tv_shigong, "field 'tv_shigong'");
    target.tv_shigong = finder.castView(view, R.id.tv_shigong, "field 'tv_shigong'");
    view = finder.findRequiredView(source, R.id.tv_huxing, "field 'tv_huxing'");
    target.tv_huxing = finder.castView(view, R.id.tv_huxing, "field 'tv_huxing'");
  }
  
  /**
   * Nulling the fields drops the activity's references to its views.
   */
  @Override
  public void reset(T target)
  {
    target.tv_xiaoguo = null;
    target.tv_pingmian = null;
    target.tv_shigong = null;
    target.tv_huxing = null;
  }
}
