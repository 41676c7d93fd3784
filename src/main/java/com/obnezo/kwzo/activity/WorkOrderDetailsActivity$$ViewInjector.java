/*
 * Binds the work order detail screen's views and click handlers onto a WorkOrderDetailsActivity
 * instance. inject looks up each view by id under the given source, casts it to the declared type
 * of the matching package-visible field and stores it there. It then attaches debounced click
 * listeners that forward to onClick, orderAccept and refuse. reset undoes only the field
 * assignments by setting each one back to null, and the listeners stay on the views. Every lookup
 * is required, so inject must run against a view tree that already holds the whole layout.
 */
package com.obnezo.kwzo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obnezo.kwzo.R;
import com.zj.public_lib.view.ScrollGridView;
import com.zj.public_lib.view.ScrollListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class WorkOrderDetailsActivity$$ViewInjector<T extends com.obnezo.kwzo.activity.WorkOrderDetailsActivity> implements ButterKnife.Injector<T> {

    /**
     * The lookups run in a fixed order, and the first missing id or wrong view type stops the
     * method there, so the fields before it are set and the ones after it stay unset.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string is used only in the error raised when the id is not found under
        // source, so it names the field or method that needed the view.
        view = finder.findRequiredView(source, R.id.tv_order_project_name, "field 'tv_order_project_name'");
        // castView converts to the type of the target field, a TextView here and a ScrollGridView
        // for pic_gv below; a view of the wrong class is reported with the same description
        // instead of failing later with a bare cast error.
        target.tv_order_project_name = finder.castView(view, R.id.tv_order_project_name, "field 'tv_order_project_name'");
        view = finder.findRequiredView(source, R.id.tv_order_commit_time, "field 'tv_order_commit_time'");
        target.tv_order_commit_time = finder.castView(view, R.id.tv_order_commit_time, "field 'tv_order_commit_time'");
        view = finder.findRequiredView(source, R.id.tv_order_accep_person, "field 'tv_order_accep_person'");
        target.tv_order_accep_person = finder.castView(view, R.id.tv_order_accep_person, "field 'tv_order_accep_person'");
        view = finder.findRequiredView(source, R.id.tv_accept_person_profession, "field 'tv_accept_person_profession'");
        target.tv_accept_person_profession = finder.castView(view, R.id.tv_accept_person_profession, "field 'tv_accept_person_profession'");
        view = finder.findRequiredView(source, R.id.tv_vorder_content, "field 'tv_vorder_content'");
        target.tv_vorder_content = finder.castView(view, R.id.tv_vorder_content, "field 'tv_vorder_content'");
        view = finder.findRequiredView(source, R.id.tv_order_state, "field 'tv_order_state'");
        target.tv_order_state = finder.castView(view, R.id.tv_order_state, "field 'tv_order_state'");
        view = finder.findRequiredView(source, R.id.tv_order_type, "field 'tv_order_type'");
        target.tv_order_type = finder.castView(view, R.id.tv_order_type, "field 'tv_order_type'");
        view = finder.findRequiredView(source, R.id.tv_refuse_content, "field 'tv_refuse_content'");
        target.tv_refuse_content = finder.castView(view, R.id.tv_refuse_content, "field 'tv_refuse_content'");
        view = finder.findRequiredView(source, R.id.pic_gv, "field 'pic_gv'");
        target.pic_gv = finder.castView(view, R.id.pic_gv, "field 'pic_gv'");
        view = finder.findRequiredView(source, R.id.reply_content_slv, "field 'reply_content_slv'");
        target.reply_content_slv = finder.castView(view, R.id.reply_content_slv, "field 'reply_content_slv'");
        view = finder.findRequiredView(source, R.id.reply_content_et, "field 'reply_content_et'");
        target.reply_content_et = finder.castView(view, R.id.reply_content_et, "field 'reply_content_et'");
        // reply_commit_tv is both a field and a click target, so the same looked-up view is stored
        // and then given a listener; the description names both uses.
        view = finder.findRequiredView(source, R.id.reply_commit_tv, "field 'reply_commit_tv' and method 'onClick'");
        target.reply_commit_tv = finder.castView(view, R.id.reply_commit_tv, "field 'reply_commit_tv'");
        //noinspection Convert2Lambda
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                // The clicked view p0 is not passed on, because onClick takes no parameters and
                // reads the reply text from reply_content_et.
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.none_reply, "field 'none_reply'");
        target.none_reply = finder.castView(view, R.id.none_reply, "field 'none_reply'");
        view = finder.findRequiredView(source, R.id.ll_reply_content, "field 'll_reply_content'");
        target.ll_reply_content = finder.castView(view, R.id.ll_reply_content, "field 'll_reply_content'");
        view = finder.findRequiredView(source, R.id.ll_consent, "field 'll_consent'");
        target.ll_consent = finder.castView(view, R.id.ll_consent, "field 'll_consent'");
        view = finder.findRequiredView(source, R.id.ll_refuse_why, "field 'll_refuse_why'");
        target.ll_refuse_why = finder.castView(view, R.id.ll_refuse_why, "field 'll_refuse_why'");
        view = finder.findRequiredView(source, R.id.ptrclassicframelayout, "field 'ptrclassicframelayout'");
        target.ptrclassicframelayout = finder.castView(view, R.id.ptrclassicframelayout, "field 'ptrclassicframelayout'");
        // tv_consent has only a click binding and no field, so the view is not stored and reset
        // has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.tv_consent, "method 'orderAccept'");
        //noinspection Convert2Lambda
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.orderAccept();
            }
        });
        // tv_refuse is also bound only for its click, so like tv_consent it has no field.
        view = finder.findRequiredView(source, R.id.tv_refuse, "method 'refuse'");
        //noinspection Convert2Lambda
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.refuse();
            }
        });
    }

    /**
     * Clears the seventeen view fields that inject assigned; the adapters set on the views and the
     * click listeners are not touched.
     */
    @Override public void reset(T target) {
        target.tv_order_project_name = null;
        target.tv_order_commit_time = null;
        target.tv_order_accep_person = null;
        target.tv_accept_person_profession = null;
        target.tv_vorder_content = null;
        target.tv_order_state = null;
        target.tv_order_type = null;
        target.tv_refuse_content = null;
        target.pic_gv = null;
        target.reply_content_slv = null;
        target.reply_content_et = null;
        target.reply_commit_tv = null;
        target.none_reply = null;
        target.ll_reply_content = null;
        target.ll_consent = null;
        target.ll_refuse_why = null;
        target.ptrclassicframelayout = null;
    }
}
