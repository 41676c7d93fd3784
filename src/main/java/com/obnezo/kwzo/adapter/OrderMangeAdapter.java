/*
 * Binds each order in the list to one item_order_manage row, showing its time, content, category,
 * creator and handler. The project name comes in through the constructor and is the same on every
 * row, so a row only needs its order bean and that shared name.
 */
package com.obnezo.kwzo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obnezo.kwzo.R;
import com.obnezo.kwzo.bean.OrderListBean;
import com.zj.public_lib.ui.BaseArrayListAdapter;

import java.util.ArrayList;

public class OrderMangeAdapter extends BaseArrayListAdapter {
    private ArrayList<OrderListBean> beans;
    private Context context;
    /**
     * Set once in the constructor and written unchanged into every row's project-name view.
     */
    private String projectName;

    public OrderMangeAdapter(Context context, ArrayList<OrderListBean> beans,String projectName) {
        super(context, beans);
        this.context = context;
        this.beans = beans;
        this.projectName=projectName;
    }

    @Override
    public int getContentView() {
        return R.layout.item_order_manage;
    }

    @Override
    public void onInitView(View view, int position) {
        TextView tv_project_name = get(view, R.id.tv_project_name);
        TextView tv_accept_person = get(view, R.id.tv_accept_person);
        TextView tv_accept_person_profession = get(view, R.id.tv_accept_person_profession);
        TextView tv_des = get(view, R.id.tv_des);
        TextView tv_time = get(view, R.id.tv_time);
        TextView tv_problem = get(view, R.id.tv_problem);

        TextView tv_send_person = get(view, R.id.tv_send_person);
        TextView tv_send_person_profession = get(view, R.id.tv_send_person_profession);

        OrderListBean orderListBean = beans.get(position);
        tv_project_name.setText(projectName);
        tv_time.setText(orderListBean.getCreateAt());
        tv_des.setText(orderListBean.getContent());
        // Joining the category with an empty string gives its text form whatever its type, so
        // setText gets a CharSequence. A null category shows as the text "null".
        tv_problem.setText(orderListBean.getCategory()+"");
        // Creator and handler must both be non-null, since the name and role of each are read with
        // no check.
        tv_send_person.setText(orderListBean.getCreator().getName());
        tv_send_person_profession.setText(orderListBean.getCreator().getRole());
        tv_accept_person.setText(orderListBean.getHandler().getName());
        tv_accept_person_profession.setText(orderListBean.getHandler().getRole());
    }
}
