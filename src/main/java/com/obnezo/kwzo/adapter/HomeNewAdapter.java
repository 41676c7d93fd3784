/*
 * Binds each news row to a HomeNewBean, loading the cover image through ImageLoader and showing
 * the description and creation time.
 */
package com.obnezo.kwzo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnezo.kwzo.R;
import com.obnezo.kwzo.bean.HomeNewBean;
import com.zj.public_lib.ui.BaseArrayListAdapter;
import com.zj.public_lib.utils.ImageLoader;

import java.util.ArrayList;

public class HomeNewAdapter extends BaseArrayListAdapter {
    /**
     * Public, so other code can reach the context and the list this adapter reads rows from.
     */
    public Context context;
    public ArrayList<HomeNewBean> beans;

    public HomeNewAdapter(Context context, ArrayList<HomeNewBean> beans) {
        super(context, beans);
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getContentView() {
        return R.layout.item_home_news;
    }

    @Override
    public void onInitView(View view, int position) {
        HomeNewBean bean = beans.get(position);
        ImageView iv_news_pic = get(view, R.id.iv_news_pic);
        TextView tv_news_title = get(view, R.id.tv_news_title);
        TextView tv_news_viewcount = get(view, R.id.tv_news_viewconunt);
        TextView tv_news_createtime = get(view, R.id.tv_news_createtime);
        ImageLoader.display(context, bean.getCoverUrl(), iv_news_pic);
        // The title view shows the bean's description field.
        tv_news_title.setText(bean.getDescription());
        tv_news_createtime.setText(bean.getCreatedAt());
    }

}
