/*
 * Binds the four views of the group details layout to GroupDetailsActivity's fields through
 * ButterKnife's Injector contract. inject looks each id up in the source and casts the view into
 * the matching field. reset sets the same fields back to null. Both methods must stay in step with
 * the activity's @InjectView fields.
 */
package com.obnezo.kwzo.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obnezo.kwzo.R;

public class GroupDetailsActivity$$ViewInjector<T extends GroupDetailsActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent, so every
        // id listed here must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerview'");
        target.mRecyclerview = finder.castView(view, R.id.recyclerview, "field 'mRecyclerview'");
        view = finder.findRequiredView(source, R.id.group_num, "field 'mGroupNum'");
        target.mGroupNum = finder.castView(view, R.id.group_num, "field 'mGroupNum'");
        view = finder.findRequiredView(source, R.id.group_name, "field 'mGroupName'");
        target.mGroupName = finder.castView(view, R.id.group_name, "field 'mGroupName'");
        view = finder.findRequiredView(source, R.id.group_ower, "field 'group_ower'");
        target.group_ower = finder.castView(view, R.id.group_ower, "field 'group_ower'");
    }

    @Override
    public void reset(T target) {
        target.mRecyclerview = null;
        target.mGroupNum = null;
        target.mGroupName = null;
        target.group_ower = null;
    }
}
