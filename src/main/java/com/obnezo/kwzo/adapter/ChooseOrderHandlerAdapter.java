/*
 * Lists project members with avatar, nick name and a check box, and keeps the choice of handler in
 * the select flag of the beans themselves. A click either clears the clicked member or makes it
 * the only selected one, then redraws the list.
 */
package com.obnezo.kwzo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obnezo.kwzo.R;
import com.obnezo.kwzo.bean.ProjectMemberBean;
import com.zj.public_lib.ui.BaseArrayListAdapter;
import com.zj.public_lib.utils.ImageLoader;
import com.zj.public_lib.view.CircleImageView;

import java.util.ArrayList;

/**
 * 选择工单处理人
 *
 */
public class ChooseOrderHandlerAdapter extends BaseArrayListAdapter {
    private Context mContext;
    private ArrayList<ProjectMemberBean> mBeanList;

    public ChooseOrderHandlerAdapter(Context context, ArrayList<ProjectMemberBean> beanList) {
        super(context, beanList);
        this.mContext = context;
        this.mBeanList = beanList;
    }

    @Override
    public int getContentView() {
        return R.layout.item_choose_order_handler_list;
    }

    @Override
    public void onInitView(View view, final int position) {
        final ProjectMemberBean bean = mBeanList.get(position);
        CircleImageView head_pic_iv = get(view, R.id.head_pic_iv);
        TextView name_tv = get(view, R.id.name_tv);
        CheckBox select_cb = get(view, R.id.select_cb);
        ImageLoader.display(mContext, bean.getPictUrl(), head_pic_iv);
        name_tv.setText(bean.getNickName());
        // The check state comes from the bean rather than the view, so each redraw matches the
        // data.
        if (bean.isSelect()) {
            select_cb.setChecked(true);
        } else {
            select_cb.setChecked(false);
        }
        select_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking a member who is already selected clears it, leaving nobody selected.
                if (bean.isSelect()) {
                    bean.setSelect(false);
                    notifyDataSetChanged();
                } else {
                    // Selecting clears every member first, so the choice is single. With member 1
                    // selected, clicking member 3 leaves only member 3 set.
                    for (int i = 0; i < mBeanList.size(); i++) {
                        ProjectMemberBean c_bean = mBeanList.get(i);
                        c_bean.setSelect(false);
                        mBeanList.set(i, c_bean);
                    }
                    bean.setSelect(true);
                    mBeanList.set(position, bean);
                    // The redraw lets the other rows' check boxes show their cleared flags.
                    notifyDataSetChanged();
                }
            }
        });
    }
}
