package com.obnezo.kwzo.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.obnezo.kwzo.R;

/**
 * Binds the single zoomable image; a layout without R.id.image fails at inject time.
 */
public class EffectDrawFragment$$ViewInjector<T extends EffectDrawFragment>
implements ButterKnife.Injector<T> {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.image, "field 'image'");
        target.image = finder.castView(view, R.id.image, "field 'image'");
    }

    @Override public void reset(T target) {
        target.image = null;
    }
}
