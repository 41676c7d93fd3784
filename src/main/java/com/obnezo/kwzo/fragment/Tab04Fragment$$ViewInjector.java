/*
 * Connects Tab04Fragment's three profile views and nine clickable views in its layout. inject
 * finds each required view by id in source, then casts and assigns the three fields. Each of the
 * nine clickable views gets a DebouncingOnClickListener that calls the matching no-argument
 * fragment method. reset nulls only the three fields, and the listeners stay on their views.
 */
package com.obnezo.kwzo.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obnezo.kwzo.R;
import com.zj.public_lib.view.CircleImageView;

public class Tab04Fragment$$ViewInjector<T extends Tab04Fragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id throws with the quoted description instead of leaving the field null.
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
        target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
        view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
        target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
        // For click bindings the description names the handler method, so a missing view's error
        // points at that method rather than a field.
        view = finder.findRequiredView(source, R.id.ll_myinfo, "method 'myinfoClick'");
        // The debouncing listener ignores repeat clicks that arrive before it re-enables itself on
        // the main thread, which stops a double tap from starting a screen twice. target is final
        // so this anonymous class can call it, and p0 is dropped because the handlers take no
        // arguments.
        view.setOnClickListener( new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.myinfoClick();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_mycollect, "method 'myCollectClick'");
        view.setOnClickListener( new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.myCollectClick();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_caculator, "method 'caculatorClick'");
        view.setOnClickListener( new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.caculatorClick();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_subscribe, "method 'subscribe'");
        view.setOnClickListener( new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.subscribe();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_helpcenter, "method 'helpCenterClick'");
        view.setOnClickListener( new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.helpCenterClick();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_about, "method 'aboutus'");
        view.setOnClickListener( new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.aboutus();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_feedback, "method 'feedback'");
        view.setOnClickListener( new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.feedback();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_update, "method 'update'");
        view.setOnClickListener( new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.update();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_contact, "method 'phone'");
        view.setOnClickListener( new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.phone();
            }
        });
    }

    /**
     * Clears only the fields; the click listeners set in inject remain attached and still refer to
     * target.
     */
    @Override public void reset(T target) {
        target.tv_name = null;
        target.tv_phone = null;
        target.iv_head = null;
    }
}
