/*
 * Binds ChatApprovalBgActivity's six annotated view fields to views by id and wires the confirm
 * and refuse views to the activity's onClick. reset clears the same fields, so every field set in
 * inject is also nulled there.
 */
package com.obnezo.kwzo.chat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obnezo.kwzo.R;

public class ChatApprovalBgActivity$$ViewInjector<T extends ChatApprovalBgActivity> implements ButterKnife.Injector<T>{

  /**
   * findRequiredView fails when an id is absent from source, so the activity's layout must already
   * contain all six views when this runs.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.approval_type_tv, "field 'mApprovalTypeTv'");
    target.mApprovalTypeTv = finder.castView(view, R.id.approval_type_tv, "field 'mApprovalTypeTv'");
    view = finder.findRequiredView(source, R.id.approval_content_tv, "field 'mApprovalContentTv'");
    target.mApprovalContentTv = finder.castView(view, R.id.approval_content_tv, "field 'mApprovalContentTv'");
    view = finder.findRequiredView(source, R.id.comfirm_tv, "field 'mComfirmTv' and method 'onClick'");
    target.mComfirmTv = finder.castView(view, R.id.comfirm_tv, "field 'mComfirmTv'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap leads to a single
    // onClick and a single posted event.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The refuse view shares the same onClick as confirm; the activity tells the two apart by view
    // id.
    view = finder.findRequiredView(source, R.id.refuce_tv, "field 'mRefuceTv' and method 'onClick'");
    target.mRefuceTv = finder.castView(view, R.id.refuce_tv, "field 'mRefuceTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_iscomfirm_tv, "field 'mLlIscomfirmTv'");
    target.mLlIscomfirmTv = finder.castView(view, R.id.ll_iscomfirm_tv, "field 'mLlIscomfirmTv'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'mTvState'");
    target.mTvState = finder.castView(view, R.id.tv_state, "field 'mTvState'");
  }

  /**
   * Nulls every bound field so the activity no longer holds the views after unbinding.
   */
  @Override public void reset(T target) {
    target.mApprovalTypeTv = null;
    target.mApprovalContentTv = null;
    target.mComfirmTv = null;
    target.mRefuceTv = null;
    target.mLlIscomfirmTv = null;
    target.mTvState = null;
  }
}
