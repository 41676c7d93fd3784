/*
 * Draws each option as a text chip whose colors follow the bean's select flag. A selected option
 * shows white text on the theme-colored background, and any other shows black text on a white one.
 * The flag is read on every bind, so whoever changes it must refresh the adapter to see the new
 * look.
 */
package com.obnezo.kwzo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obnezo.kwzo.R;
import com.obnezo.kwzo.bean.SystemTypeBean;
import com.zj.public_lib.ui.BaseArrayListAdapter;

import java.util.List;

public class OptionsAdapter extends BaseArrayListAdapter {
    private Context mContext;
    private List<SystemTypeBean> mBeanList;

    public OptionsAdapter(Context context, List<SystemTypeBean> beanList) {
        super(context, beanList);
        this.mContext = context;
        this.mBeanList = beanList;
    }

    @Override
    public int getContentView() {
        return R.layout.item_choose_type;
    }

    @Override
    public void onInitView(View view, int position) {
        SystemTypeBean bean = mBeanList.get(position);
        TextView tv_type_name = (TextView) view.findViewById(R.id.tv_type_name);
        // Both branches set color and background, so each bind fully defines the chip's look from
        // the flag.
        if (bean.isSelect()) {
            tv_type_name.setTextColor(mContext.getResources().getColor(R.color.text_color_white));
            tv_type_name.setBackgroundResource(R.drawable.shape_smallcorner_small_themecolor_button);
        } else {
            tv_type_name.setTextColor(mContext.getResources().getColor(R.color.text_color_black));
            tv_type_name.setBackgroundResource(R.drawable.shape_smallcorner_white_button);
        }
        // The chip text is the option's value field.
        tv_type_name.setText(bean.getValue());
    }

}
