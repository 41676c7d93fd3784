/*
 * Renders approval entries with their stage, status, content and creation time. Each row offers
 * consent and refuse buttons whose clicks pass the entry id to a registered OnClickConsentRefuse.
 * The status string given at construction decides, for every row alike, whether that button area
 * is shown.
 */
package com.obnezo.kwzo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnezo.kwzo.R;
import com.obnezo.kwzo.bean.ApproveListBean;
import com.zj.public_lib.ui.BaseArrayListAdapter;

import java.util.ArrayList;

/**
 * 审批列表
 *
 */
public class CheckApproveAdapter extends BaseArrayListAdapter {
    private Context mContext;
    private ArrayList<ApproveListBean> mBeanList;
    private String status;

    public CheckApproveAdapter(Context context, ArrayList<ApproveListBean> beanList, String status) {
        super(context, beanList);
        this.mContext = context;
        this.mBeanList = beanList;
        this.status = status;
    }

    @Override
    public int getContentView() {
        return R.layout.item_check_approve;
    }

    @Override
    public void onInitView(View view, int position) {
        TextView tv_stage = get(view, R.id.tv_stage);
        TextView tv_status = get(view, R.id.tv_status);
        TextView tv_des = get(view, R.id.tv_des);
        TextView tv_time = get(view, R.id.tv_time);
        TextView tv_consent = get(view, R.id.tv_consent);
        TextView tv_refuse = get(view, R.id.tv_refuse);
        RelativeLayout rl_consent = get(view, R.id.rl_consent);
        // Only the exact string true hides the buttons, and null or any other value shows them.
        // Setting both branches gives each bound row an explicit state.
        if ("true".equals(status)) {
            rl_consent.setVisibility(View.GONE);
        } else {
            rl_consent.setVisibility(View.VISIBLE);
        }
        final ApproveListBean bean = mBeanList.get(position);
        tv_des.setText(bean.getContent());
        tv_time.setText(bean.getCreatedAt());
        tv_stage.setText(bean.getStage());
        tv_status.setText(bean.getStatus());
        // The status text uses the warning color on every row, whatever its value.
        tv_status.setTextColor(mContext.getResources().getColor(R.color.text_color_warn));
        // The listener field is read when the click happens, so a listener set after binding still
        // receives it. With none set, both buttons do nothing.
        tv_consent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConsent(bean.getId());
                }
            }
        });
        tv_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onrefuse(bean.getId());
                }
            }
        });
    }

    /**
     * Optional. While it is null, consent and refuse clicks have no effect.
     */
    private OnClickConsentRefuse listener;

    public void setOnClickConsentRefuse(OnClickConsentRefuse listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks receive the id of the clicked row's ApproveListBean.
     */
    public interface OnClickConsentRefuse {
        void onConsent(String id);

        void onrefuse(String id);
    }
}
