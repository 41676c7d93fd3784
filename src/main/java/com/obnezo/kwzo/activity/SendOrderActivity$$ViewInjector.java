/*
 * Binds SendOrderActivity's views. inject finds each required id and casts it into its field, then
 * wires three clicks through debouncing listeners: the stage text opens the type picker, the
 * handler row opens handler selection, and the commit view submits the order. The handler row and
 * the commit view are only listened to, not kept in fields, so reset nulls just the six field
 * references and leaves every listener attached.
 */
package com.obnezo.kwzo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obnezo.kwzo.R;
import com.zj.public_lib.view.ScrollGridView;

public class SendOrderActivity$$ViewInjector<T extends SendOrderActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pic_gv, "field 'pic_gv'");
        target.pic_gv = finder.castView(view, R.id.pic_gv, "field 'pic_gv'");
        // A single view serves both as the tv_stage field and as the trigger for showTypeChoose.
        view = finder.findRequiredView(source, R.id.tv_stage, "field 'tv_stage' and method 'showTypeChoose'");
        target.tv_stage = finder.castView(view, R.id.tv_stage, "field 'tv_stage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showTypeChoose();
            }
        });
        view = finder.findRequiredView(source, R.id.project_name_tv, "field 'project_name_tv'");
        target.project_name_tv = finder.castView(view, R.id.project_name_tv, "field 'project_name_tv'");
        view = finder.findRequiredView(source, R.id.iv_type_up_down, "field 'iv_type_up_down'");
        target.iv_type_up_down = finder.castView(view, R.id.iv_type_up_down, "field 'iv_type_up_down'");
        view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
        target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
        view = finder.findRequiredView(source, R.id.handler_order_name_tv, "field 'handler_order_name_tv'");
        target.handler_order_name_tv = finder.castView(view, R.id.handler_order_name_tv, "field 'handler_order_name_tv'");
        // Looked up only for its click; if the id is missing from the layout, the lookup fails
        // with this description.
        view = finder.findRequiredView(source, R.id.ll_accet, "method 'chooseHandler'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseHandler();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_commit, "method 'sendApprove'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendApprove();
            }
        });
    }

    @Override
    public void reset(T target) {
        target.pic_gv = null;
        target.tv_stage = null;
        target.project_name_tv = null;
        target.iv_type_up_down = null;
        target.et_content = null;
        target.handler_order_name_tv = null;
    }
}
