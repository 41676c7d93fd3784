/*
 * Draws the subscribed schedule as a vertical timeline: each row has connector lines above and
 * below, a status tag, the step text and its time. A time that is empty, "0001-01-01" or "null"
 * counts as unset. A row is drawn as reached if its own time is set, if the row before it has a
 * set time, or if it is the first row.
 */
package com.obnezo.kwzo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnezo.kwzo.R;
import com.obnezo.kwzo.bean.SubscribeScheduleBean;
import com.zj.public_lib.ui.BaseArrayListAdapter;

import java.util.ArrayList;

/**
 * 订阅的进度列表的适配器
 */

public class SubscribeScheduleAdapter extends BaseArrayListAdapter {
    private ArrayList<SubscribeScheduleBean> beans;

    public SubscribeScheduleAdapter(Context context, ArrayList<SubscribeScheduleBean> beans) {
        super(context, beans);
        this.beans = beans;
    }

    @Override
    public int getContentView() {
        return R.layout.item_subscribe_schedule;
    }

    @Override
    public void onInitView(View view, int position) {
        SubscribeScheduleBean bean = beans.get(position);

        View v_up = get(view, R.id.v_up);
        View v_down = get(view, R.id.v_down);
        ImageView iv_tag = get(view, R.id.iv_tag);
        TextView tv_content = get(view, R.id.tv_content);
        TextView tv_time = get(view, R.id.tv_time);

        // Both connectors are reset to visible first because recycled row views may still carry
        // the hidden state from another position.
        v_up.setVisibility(View.VISIBLE);
        v_down.setVisibility(View.VISIBLE);
        if (position == 0){
            v_up.setVisibility(View.INVISIBLE);
        }else {
            v_up.setVisibility(View.VISIBLE);
        }
        // With a single item, this row is both first and last, so both connectors end up hidden.
        if (position == beans.size()-1){
            v_down.setVisibility(View.INVISIBLE);
        }


        tv_content.setText(bean.getScheduleContent());

        // Unset times leave the time text blank and draw the row grey with the unreached tag.
        if (TextUtils.isEmpty(bean.getScheduleTime()) || bean.getScheduleTime().equals("0001-01-01") ||
                bean.getScheduleTime().equals("null")) {
            tv_time.setText("");
            tv_content.setTextColor(Color.parseColor("#999999"));
            iv_tag.setImageResource(R.drawable.ic_scherate_un);
        } else {
            tv_time.setText(bean.getScheduleTime());
            tv_content.setTextColor(Color.parseColor("#6EA8FF"));
            iv_tag.setImageResource(R.drawable.ic_scherate);
        }

        // This overrides the colour chosen above. For example, with times [set, unset, unset], row
        // 1 turns blue because row 0 has a time, but row 2 stays grey. Row 1's time text still
        // stays blank.
        if (position != 0) {
            SubscribeScheduleBean prevBean = beans.get(position - 1);
            if (!(TextUtils.isEmpty(prevBean.getScheduleTime()) || prevBean.getScheduleTime().equals("0001-01-01") ||
                    prevBean.getScheduleTime().equals("null"))) {
                tv_content.setTextColor(Color.parseColor("#6EA8FF"));
                iv_tag.setImageResource(R.drawable.ic_scherate);
            }
        }else {
            // The first row is always drawn as reached, whatever its own time.
            tv_content.setTextColor(Color.parseColor("#6EA8FF"));
            iv_tag.setImageResource(R.drawable.ic_scherate);
        }
    }
}
