/*
 * Binds each reply in the given list to one row of the order_listview_item layout, filling the
 * avatar, name, role, content and time text. onInitView runs once per row position and looks up
 * each child view by id with the inherited get helper.
 */
package com.obnezo.kwzo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obnezo.kwzo.R;
import com.obnezo.kwzo.bean.WorkReplyBean;
import com.zj.public_lib.ui.BaseArrayListAdapter;
import com.zj.public_lib.utils.ImageLoader;
import com.zj.public_lib.view.CircleImageView;

import java.util.ArrayList;

public class OrderListViewAdapter extends BaseArrayListAdapter {
    private ArrayList<WorkReplyBean> beans;
    private Context context;

    public OrderListViewAdapter(Context context, ArrayList<WorkReplyBean> beans) {
        super(context, beans);
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getContentView() {
        return R.layout.order_listview_item;
    }

    @Override
    public void onInitView(View view, int position) {
        CircleImageView reply_head_civ = get(view, R.id.reply_head_civ);
        TextView reply_name_tv = get(view, R.id.reply_name_tv);
        TextView reply_type_tv = get(view, R.id.reply_type_tv);
        TextView reply_content_tv = get(view, R.id.reply_content_tv);
        TextView reply_time_tv = get(view, R.id.reply_time_tv);

        // The position indexes the list given to the constructor. The commenter must be non-null,
        // because its avatar, name and role are all read from it.
        WorkReplyBean bean = beans.get(position);

        ImageLoader.display(context, bean.getCommenter().getAvatarUrl(), reply_head_civ);
        reply_name_tv.setText(bean.getCommenter().getName());
        reply_time_tv.setText(bean.getCreated());
        reply_content_tv.setText(bean.getContent());
        // The role text goes into the view labelled as the reply type.
        reply_type_tv.setText(bean.getCommenter().getRole());
    }
}
