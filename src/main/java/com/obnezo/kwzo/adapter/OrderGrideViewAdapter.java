/*
 * Grid adapter that loads each image address string of a work order into one cell through
 * ImageLoader.
 */
package com.obnezo.kwzo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.obnezo.kwzo.R;
import com.zj.public_lib.ui.BaseArrayListAdapter;
import com.zj.public_lib.utils.ImageLoader;

import java.util.ArrayList;

/**
 * 工单图片列表
 *
 */
public class OrderGrideViewAdapter extends BaseArrayListAdapter {
    private Context context;
    private ArrayList<String> beans;

    public OrderGrideViewAdapter(Context context, ArrayList<String> beans) {
        super(context, beans);
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getContentView() {
        return R.layout.order_grideview_pic_item;
    }

    @Override
    public void onInitView(View view, int position) {
        ImageView pic = get(view, R.id.pic);
        // Each list entry is passed as-is to ImageLoader as the image address.
        ImageLoader.display(context, beans.get(position), pic);
    }
}
