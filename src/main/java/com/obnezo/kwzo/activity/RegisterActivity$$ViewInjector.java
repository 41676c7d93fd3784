package com.obnezo.kwzo.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obnezo.kwzo.R;
import com.zj.public_lib.view.EditTextWithDel;

/**
 * Binds the three input fields and the SMS button, and wires the two click handlers for
 * RegisterActivity.
 */
public class RegisterActivity$$ViewInjector<T extends RegisterActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view = finder.findRequiredView(source, R.id.phone_etwd, "field 'phone_etwd'");
    target.phone_etwd = finder.castView(view, R.id.phone_etwd, "field 'phone_etwd'");
    view = finder.findRequiredView(source, R.id.phone_code_etwd, "field 'phone_code_etwd'");
    target.phone_code_etwd = finder.castView(view, R.id.phone_code_etwd, "field 'phone_code_etwd'");
    view = finder.findRequiredView(source, R.id.phone_pswd_etwd, "field 'phone_pswd_etwd'");
    target.phone_pswd_etwd = finder.castView(view, R.id.phone_pswd_etwd, "field 'phone_pswd_etwd'");
    // get_sms_code_tv is both a bound field and the click source for getSmsCode.
    view = finder.findRequiredView(source, R.id.get_sms_code_tv, "field 'get_sms_code_tv' and method 'getSmsCode'");
    target.get_sms_code_tv = finder.castView(view, R.id.get_sms_code_tv, "field 'get_sms_code_tv'");
    // The debouncing listener ignores rapid repeat taps, so one burst sends one code request.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.getSmsCode();
        }
      });
    // tv_resgiter has no field, only a click handler. R.id must keep this exact spelling.
    view = finder.findRequiredView(source, R.id.tv_resgiter, "method 'gotoRegister'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.gotoRegister();
        }
      });
  }

  /**
   * Only the four fields are nulled. Both listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.phone_etwd = null;
    target.phone_code_etwd = null;
    target.phone_pswd_etwd = null;
    target.get_sms_code_tv = null;
  }
}
