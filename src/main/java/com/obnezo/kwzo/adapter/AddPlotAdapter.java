/*
 * Fills each row of the plot list with a labelled name and address taken from the PlotBean at that
 * position.
 */
package com.obnezo.kwzo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obnezo.kwzo.R;
import com.obnezo.kwzo.bean.PlotBean;
import com.zj.public_lib.ui.BaseArrayListAdapter;

import java.util.ArrayList;

/**
 * 小区列
 *
 */
public class AddPlotAdapter extends BaseArrayListAdapter {
    private Context mContext;
    private ArrayList<PlotBean> lists;

    public AddPlotAdapter(Context context, ArrayList<PlotBean> lists) {
        super(context, lists);
        this.mContext = context;
        // Keeps the same list object that the base adapter receives, so each row reads the current
        // entry at its position.
        this.lists = lists;
    }

    @Override
    public int getContentView() {
        return R.layout.item_add_plot;
    }

    @Override
    public void onInitView(View view, int position) {
        TextView tv_name = get(view, R.id.tv_name);
        TextView tv_address = get(view, R.id.tv_address);
        // Labels are prefixed in Chinese, and a null name or address prints as the text null.
        tv_name.setText("小区名称: " + lists.get(position).getName());
        tv_address.setText("详细地址: " + lists.get(position).getAddress());
    }
}
