/*
 * Binds the pager and the four category TextViews of DrawsDetailActivity to their layout views by
 * id, and nulls them on reset. Each lookup uses findRequiredView, so a missing id fails during
 * inject instead of leaving a null field. castView then casts each view to the field's declared
 * type, such as PhotoViewPager for design_pvg.
 */
package com.obnezo.kwzo.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.obnezo.kwzo.R;

public class DrawsDetailActivity$$ViewInjector<T extends DrawsDetailActivity>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.design_pvg, "field 'design_pvg'");
    target.design_pvg = finder.castView(view, R.id.design_pvg, "field 'design_pvg'");
    view = finder.findRequiredView(source, R.id.xiaoguo_tv, "field 'xiaoguo_tv'");
    target.xiaoguo_tv = finder.castView(view, R.id.xiaoguo_tv, "field 'xiaoguo_tv'");
    view = finder.findRequiredView(source, R.id.pingmian_tv, "field 'pingmian_tv'");
    target.pingmian_tv = finder.castView(view, R.id.pingmian_tv, "field 'pingmian_tv'");
    view = finder.findRequiredView(source, R.id.shiyong_tv, "field 'shiyong_tv'");
    target.shiyong_tv = finder.castView(view, R.id.shiyong_tv, "field 'shiyong_tv'");
    view = finder.findRequiredView(source, R.id.huxing_tv, "field 'huxing_tv'");
    target.huxing_tv = finder.castView(view, R.id.huxing_tv, "field 'huxing_tv'");
  }
  
  /**
   * Clears every injected view reference.
   */
  @Override
  public void reset(T target)
  {
    target.design_pvg = null;
    target.xiaoguo_tv = null;
    target.pingmian_tv = null;
    target.shiyong_tv = null;
    target.huxing_tv = null;
  }
}
