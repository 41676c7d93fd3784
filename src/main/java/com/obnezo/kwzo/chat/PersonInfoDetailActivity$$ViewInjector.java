/*
 * Binds the seven views of the person card layout to PersonInfoDetailActivity's fields under
 * ButterKnife's Injector contract. inject looks each id up and casts the view into its field, and
 * reset clears the same fields.
 */
package com.obnezo.kwzo.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obnezo.kwzo.R;
import com.zj.public_lib.view.CircleImageView;

public class PersonInfoDetailActivity$$ViewInjector<T extends PersonInfoDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.person_head_iv, "field 'person_head_iv'");
    target.person_head_iv = finder.castView(view, R.id.person_head_iv, "field 'person_head_iv'");
    // The field person_call_ll is bound to the id person_call1_ll, not to an id of the same name,
    // matching its @InjectView annotation in the activity.
    view = finder.findRequiredView(source, R.id.person_call1_ll, "field 'person_call_ll'");
    target.person_call_ll = finder.castView(view, R.id.person_call1_ll, "field 'person_call_ll'");
    view = finder.findRequiredView(source, R.id.person_chat_ll, "field 'person_chat_ll'");
    target.person_chat_ll = finder.castView(view, R.id.person_chat_ll, "field 'person_chat_ll'");
    view = finder.findRequiredView(source, R.id.person_name_tv, "field 'person_name_tv'");
    target.person_name_tv = finder.castView(view, R.id.person_name_tv, "field 'person_name_tv'");
    view = finder.findRequiredView(source, R.id.person_role_tv, "field 'person_role_tv'");
    target.person_role_tv = finder.castView(view, R.id.person_role_tv, "field 'person_role_tv'");
    // Each findRequiredView call fails with its quoted description when the id is missing from the
    // source, so every id here must be present in the layout.
    view = finder.findRequiredView(source, R.id.ll_bg, "field 'mLlBg'");
    target.mLlBg = finder.castView(view, R.id.ll_bg, "field 'mLlBg'");
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'mIvBg'");
    target.mIvBg = finder.castView(view, R.id.iv_bg, "field 'mIvBg'");
  }

  /**
   * reset must null exactly the fields that inject set, so the activity keeps no view references
   * afterwards.
   */
  @Override public void reset(T target) {
    target.person_head_iv = null;
    target.person_call_ll = null;
    target.person_chat_ll = null;
    target.person_name_tv = null;
    target.person_role_tv = null;
    target.mLlBg = null;
    target.mIvBg = null;
  }
}
