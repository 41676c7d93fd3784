/*
 * Binds Tab02Fragment's six view fields to views in its layout and clears them again. inject looks
 * up each id in source through the finder and casts the view to the field's type before assigning
 * it. reset sets the same six fields back to null. The fragment's fields stay null until inject
 * has run.
 */
package com.obnezo.kwzo.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obnezo.kwzo.R;
import com.obnezo.kwzo.view.ProjectProgressView;
import com.zj.public_lib.view.ScrollGridView;

public class Tab02Fragment$$ViewInjector<T extends Tab02Fragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup: a missing id raises an error that quotes the field description,
        // rather than leaving the field null.
        view = finder.findRequiredView(source, R.id.project_progress_view, "field 'project_progress_view'");
        // castView converts the found view to the declared field type, here ProjectProgressView,
        // so a layout with a different view class under this id fails at this point.
        target.project_progress_view = finder.castView(view, R.id.project_progress_view, "field 'project_progress_view'");
        view = finder.findRequiredView(source, R.id.gv_modeclick, "field 'gv_modeclick'");
        target.gv_modeclick = finder.castView(view, R.id.gv_modeclick, "field 'gv_modeclick'");
        view = finder.findRequiredView(source, R.id.tv_show_progress, "field 'tv_show_progress'");
        target.tv_show_progress = finder.castView(view, R.id.tv_show_progress, "field 'tv_show_progress'");
        view = finder.findRequiredView(source, R.id.tv_project_name, "field 'tv_project_name'");
        target.tv_project_name = finder.castView(view, R.id.tv_project_name, "field 'tv_project_name'");
        view = finder.findRequiredView(source, R.id.tv_workedday, "field 'tv_workedday'");
        target.tv_workedday = finder.castView(view, R.id.tv_workedday, "field 'tv_workedday'");
        view = finder.findRequiredView(source, R.id.tv_schedules, "field 'tv_schedules'");
        target.tv_schedules = finder.castView(view, R.id.tv_schedules, "field 'tv_schedules'");
    }

    /**
     * Nulls exactly the six fields inject assigned, so any access before the next inject sees null
     * rather than an old view.
     */
    @Override public void reset(T target) {
        target.project_progress_view = null;
        target.gv_modeclick = null;
        target.tv_show_progress = null;
        target.tv_project_name = null;
        target.tv_workedday = null;
        target.tv_schedules = null;
    }
}
