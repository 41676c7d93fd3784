/*
 * Binds the CollectDemoFragment's list, its empty and error panels and its pull-to-refresh frame
 * to the fragment's fields, and sends clicks on the retry view to loadingAgainClick. inject looks
 * up each id under the given source, casts the view to the field's type and stores it on the
 * target. reset clears the same four view fields so the target no longer holds them.
 */
package com.obnezo.kwzo.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obnezo.kwzo.R;

public class CollectDemoFragment$$ViewInjector<T extends CollectDemoFragment>
implements ButterKnife.Injector<T> {

    /**
     * Each lookup is required: an id missing from the layout makes ButterKnife throw, and the
     * quoted field or method name appears in the message.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.load_error_ll, "field 'load_error_ll'");
        target.load_error_ll = finder.castView(view, R.id.load_error_ll, "field 'load_error_ll'");
        view = finder.findRequiredView(source, R.id.load_no_result_ll, "field 'load_no_result_ll'");
        target.load_no_result_ll = finder.castView(view, R.id.load_no_result_ll, "field 'load_no_result_ll'");
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = finder.castView(view, R.id.listview, "field 'listview'");
        view = finder.findRequiredView(source, R.id.ptrclassicframelayout, "field 'ptrclassicframelayout'");
        target.ptrclassicframelayout = finder.castView(view, R.id.ptrclassicframelayout, "field 'ptrclassicframelayout'");
        // The retry view is not kept in a field; it only gets a debouncing listener that forwards
        // its clicks to loadingAgainClick on the target.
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
     * Only the view fields are cleared; the click listener set in inject stays on the retry view.
     */
    @Override public void reset(T target) {
        target.load_error_ll = null;
        target.load_no_result_ll = null;
        target.listview = null;
        target.ptrclassicframelayout = null;
    }
}
