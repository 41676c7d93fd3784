/*
 * Shows collected demos with a cover image, a title and an area in square metres, each with a
 * liked icon. Clicks on that icon go to a registered OnCancelCollectDemoListener with the item's
 * id, position, bean and icon view, so the handler can undo the collection.
 */
package com.obnezo.kwzo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnezo.kwzo.R;
import com.obnezo.kwzo.bean.DemoBean;
import com.obnezo.kwzo.util.SystemUtil;
import com.zj.public_lib.ui.BaseArrayListAdapter;
import com.zj.public_lib.utils.ImageLoader;

import java.util.ArrayList;

public class GoodDemoAdapter extends BaseArrayListAdapter {
	private Context context;
	private ArrayList<DemoBean> lists;

	public GoodDemoAdapter(Context context, ArrayList<DemoBean> lists) {
		super(context, lists);
		this.context = context;
		this.lists = lists;
	}

	@Override
	public int getContentView() {
		return R.layout.item_persondemo_list;
	}

	@Override
	public void onInitView(View view, final int position) {
		final DemoBean bean = lists.get(position);
		ImageView iv_demo_pic = get(view, R.id.iv_demo_pic);
		TextView tv_demo_name_and_style = get(view, R.id.tv_demo_name_and_style);
		TextView tv_demo_address = get(view, R.id.tv_demo_address);
		final ImageView iv_demo_collection = get(view, R.id.iv_demo_collection);
		tv_demo_address.setText(bean.getTitle());
		ImageLoader.display(context, bean.getCoverUrl(), iv_demo_pic);

		SystemUtil.getSystemParames("layOut");
		// The area gets a m² suffix, so an area of 90 shows as 90 m².
		tv_demo_name_and_style.setText(bean.getArea() + " m²");
		// Every row shows the liked icon regardless of bean state.
		iv_demo_collection.setImageResource(R.drawable.ic_like_yes);
		iv_demo_collection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Precondition: a listener must be set before any icon click, since it is called
				// without a null check.
				listener.setCancelCollect(bean.getId(), position, bean,
						iv_demo_collection);
			}
		});
	}

	private OnCancelCollectDemoListener listener;

	public void setOnCancelCollectDemo(OnCancelCollectDemoListener listener) {
		this.listener = listener;
	}

	/**
	 * Receives the clicked row's icon view so the handler can change that icon directly.
	 */
	public interface OnCancelCollectDemoListener {
		void setCancelCollect(String demoID, int position, DemoBean bean,
				ImageView iv_collection);
	}
}
