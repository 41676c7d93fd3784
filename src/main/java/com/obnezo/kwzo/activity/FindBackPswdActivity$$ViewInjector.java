/*
 * Binds the password-recovery screen's views to the activity's fields through ButterKnife's Finder
 * and routes two taps to its methods. inject looks up each view by id, casts it into the matching
 * field, and puts debouncing listeners on the SMS-code and submit views that call getSmsCode and
 * gotoFindback; reset clears the four bound fields.
 */
package com.obnezo.kwzo.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obnezo.kwzo.R;
import com.zj.public_lib.view.EditTextWithDel;

public class FindBackPswdActivity$$ViewInjector<T extends FindBackPswdActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.get_sms_code_tv, "field 'get_sms_code_tv' and method 'getSmsCode'");
    target.get_sms_code_tv = finder.castView(view, R.id.get_sms_code_tv, "field 'get_sms_code_tv'");
    // The debouncing listener ignores a repeat tap that arrives before the first has been handled,
    // so one tap sends one SMS request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.getSmsCode();
      }
    });
    view = finder.findRequiredView(source, R.id.phone_etwd, "field 'phone_etwd'");
    target.phone_etwd = finder.castView(view, R.id.phone_etwd, "field 'phone_etwd'");
    view = finder.findRequiredView(source, R.id.phone_code_etwd, "field 'phone_code_etwd'");
    target.phone_code_etwd = finder.castView(view, R.id.phone_code_etwd, "field 'phone_code_etwd'");
    view = finder.findRequiredView(source, R.id.phone_pswd_etwd, "field 'phone_pswd_etwd'");
    target.phone_pswd_etwd = finder.castView(view, R.id.phone_pswd_etwd, "field 'phone_pswd_etwd'");
    // tv_findback is bound only for its click, so no field is assigned and reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.tv_findback, "method 'gotoFindback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.gotoFindback();
      }
    });
  }

  /**
   * Only fields are nulled here; the click listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.get_sms_code_tv = null;
    target.phone_etwd = null;
    target.phone_code_etwd = null;
    target.phone_pswd_etwd = null;
  }
}
