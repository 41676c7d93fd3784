package com.obnezo.kwzo.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.obnezo.kwzo.R;

public class DesignPageShowFragment$$ViewInjector<T extends DesignPageShowFragment>
implements ButterKnife.Injector<T> {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pic_name_tv, "field 'pic_name_tv'");
        target.pic_name_tv = finder.castView(view, R.id.pic_name_tv, "field 'pic_name_tv'");
        // The progressBar field is bound from the id loading, so the field name and the id differ
        // here.
        view = finder.findRequiredView(source, R.id.loading, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.loading, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.image, "field 'image'");
        target.image = finder.castView(view, R.id.image, "field 'image'");
    }

    @Override public void reset(T target) {
        target.pic_name_tv = null;
        target.progressBar = null;
        target.image = null;
    }
}
