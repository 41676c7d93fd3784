/*
 * Binds the nine view fields of the case detail screen to views in its layout, and can clear them
 * again. inject looks up each view by resource id through the Finder, casts it to the field's
 * declared type and stores it on the target. reset sets the same nine fields back to null so the
 * target stops holding those views. The description string passed with each id names the field, so
 * a lookup or cast failure can say which field it was for.
 */
package com.obnezo.kwzo.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obnezo.kwzo.R;

public class GoodCaseDetailActivity$$ViewInjector<T extends com.obnezo.kwzo.activity.GoodCaseDetailActivity> implements ButterKnife.Injector<T> {
    /**
     * findRequiredView fails when the id is absent from the source, so every one of these views
     * must exist in the layout that is inflated. No view here is optional.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_case_name, "field 'tv_case_name'");
        target.tv_case_name = finder.castView(view, R.id.tv_case_name, "field 'tv_case_name'");
        view = finder.findRequiredView(source, R.id.tv_case_price, "field 'tv_case_price'");
        target.tv_case_price = finder.castView(view, R.id.tv_case_price, "field 'tv_case_price'");
        view = finder.findRequiredView(source, R.id.tv_area, "field 'tv_area'");
        target.tv_area = finder.castView(view, R.id.tv_area, "field 'tv_area'");
        view = finder.findRequiredView(source, R.id.tv_description, "field 'tv_description'");
        target.tv_description = finder.castView(view, R.id.tv_description, "field 'tv_description'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
        target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.iv_goodcase, "field 'iv_goodcase'");
        target.iv_goodcase = finder.castView(view, R.id.iv_goodcase, "field 'iv_goodcase'");
        view = finder.findRequiredView(source, R.id.wv_content, "field 'wv_content'");
        target.wv_content = finder.castView(view, R.id.wv_content, "field 'wv_content'");
        view = finder.findRequiredView(source, R.id.iv_like_collect, "field 'iv_like_collect'");
        target.iv_like_collect = finder.castView(view, R.id.iv_like_collect, "field 'iv_like_collect'");
    }

    /**
     * Clears exactly the fields that inject assigns. When a binding is added to inject, the
     * matching null must be added here too, or that view stays referenced after reset.
     */
    @Override public void reset(T target) {
        target.tv_case_name = null;
        target.tv_case_price = null;
        target.tv_area = null;
        target.tv_description = null;
        target.tv_content = null;
        target.tv_title = null;
        target.iv_goodcase = null;
        target.wv_content = null;
        target.iv_like_collect = null;
    }
}
