package com.obnezo.kwzo.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obnezo.kwzo.R;

public class CollectEffectFragment$$ViewInjector<T extends CollectEffectFragment>
implements ButterKnife.Injector<T> {

    /**
     * Every lookup is required, so an id missing from the layout makes ButterKnife throw with the
     * quoted field or method name in the message.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
        target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
        view = finder.findRequiredView(source, R.id.load_error_ll, "field 'load_error_ll'");
        target.load_error_ll = finder.castView(view, R.id.load_error_ll, "field 'load_error_ll'");
        view = finder.findRequiredView(source, R.id.load_no_result_ll, "field 'load_no_result_ll'");
        target.load_no_result_ll = finder.castView(view, R.id.load_no_result_ll, "field 'load_no_result_ll'");
        view = finder.findRequiredView(source, R.id.ptrclassicframelayout, "field 'ptrclassicframelayout'");
        target.ptrclassicframelayout = finder.castView(view, R.id.ptrclassicframelayout, "field 'ptrclassicframelayout'");
        // The retry view is not stored; its debouncing listener calls loadingAgainClick on the
        // target.
        view = finder.findRequiredView(source, R.id.loading_again_tv, "method 'loadingAgainClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.loadingAgainClick();
                }
            });
    }

    /**
     * Only the view fields are cleared; the listener attached in inject remains on the retry view.
     */
    @Override public void reset(T target) {
        target.recyclerview = null;
        target.load_error_ll = null;
        target.load_no_result_ll = null;
        target.ptrclassicframelayout = null;
    }
}
