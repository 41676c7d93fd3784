/*
 * Binds RenovationGuaranteeActivity's two views once its layout is set. inject looks up each id
 * through the finder and casts the view into its field. A click on the approve view calls
 * payGuarantee through a debouncing listener. reset nulls the two fields again but leaves the
 * click listener on the view.
 */
package com.obnezo.kwzo.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obnezo.kwzo.R;

public class RenovationGuaranteeActivity$$ViewInjector<T extends RenovationGuaranteeActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup fails with this description when the id is absent from the layout.
        view = finder.findRequiredView(source, R.id.tv_approve_guarantee, "field 'tv_approve_guarantee' and method 'payGuarantee'");
        target.tv_approve_guarantee = finder.castView(view, R.id.tv_approve_guarantee, "field 'tv_approve_guarantee'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.payGuarantee();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
        target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
    }

    @Override
    public void reset(T target) {
        target.tv_approve_guarantee = null;
        target.tv_money = null;
    }
}
