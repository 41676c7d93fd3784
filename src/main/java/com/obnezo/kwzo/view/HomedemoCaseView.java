/*
 * Builds a tappable card for one demo case. The constructor that takes a bean inflates a layout,
 * loads the cover image and the title into it, and opens the case detail screen when the card is
 * tapped. The three standard constructors only pass through to LinearLayout and leave the card
 * empty.
 */
package com.obnezo.kwzo.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnezo.kwzo.R;
import com.obnezo.kwzo.activity.GoodCaseDetailActivity;
import com.obnezo.kwzo.bean.DemoCaseBean;
import com.zj.public_lib.utils.ImageLoader;

public class HomedemoCaseView extends LinearLayout {
    public HomedemoCaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomedemoCaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomedemoCaseView(Context context) {
        this(context, null);
    }

    public HomedemoCaseView(final Activity context, final DemoCaseBean bean) {
        super(context);
        // The layout is inflated with no parent, so its root size attributes are not applied;
        // addView below gives it default LinearLayout params instead.
        View myview = LayoutInflater.from(context).inflate(R.layout.layout_home_democase, null);
        ImageView iv_demoe_pic = (ImageView) myview.findViewById(R.id.iv_demoe_pic);
        ImageLoader.display(context,bean.getCoverUrl(),iv_demoe_pic);
        TextView tv_demo_name = (TextView) myview.findViewById(R.id.tv_demo_name);
        tv_demo_name.setText(bean.getTitle());
        // The listener is set on this container, not on the inflated child. The click sends the id
        // and title captured from the bean at construction.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodCaseDetailActivity.startActivity(context,bean.getId(),bean.getTitle());
            }
        });
        addView(myview);
    }
}
