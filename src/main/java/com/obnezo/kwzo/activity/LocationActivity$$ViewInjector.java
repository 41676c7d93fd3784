/*
 * Binds the city-chooser screen's location label, city list and letter index bar from its layout,
 * and clears them in reset. Each view is found by id and cast to the field's type, and lookup
 * fails when one of the three ids is absent from the layout.
 */
package com.obnezo.kwzo.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obnezo.kwzo.R;
import com.obnezo.kwzo.view.RightCharacterListView;

public class LocationActivity$$ViewInjector<T extends com.obnezo.kwzo.activity.LocationActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_location, "field 'tv_location'");
        target.tv_location = finder.castView(view, R.id.tv_location, "field 'tv_location'");
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = finder.castView(view, R.id.listview, "field 'listview'");
        view = finder.findRequiredView(source, R.id.right_list, "field 'right_list'");
        target.right_list = finder.castView(view, R.id.right_list, "field 'right_list'");
    }

    /**
     * Nulls the same three fields that inject assigns, so the two methods must change together.
     */
    @Override public void reset(T target) {
        target.tv_location = null;
        target.listview = null;
        target.right_list = null;
    }
}
