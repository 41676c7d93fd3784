/*
 * RecyclerView adapter for effect drawings. Each card shows a cover image, a title and a like icon
 * that reflects the bean's favour flag. Tapping the card goes to an optional item listener.
 * Tapping the icon adds or removes a favourite with a POST or DELETE to the content's Favorites
 * URL, and opens the login screen instead when nobody is logged in. On success the bean flag, the
 * list entry and the icon are updated in place. Errors and missing network show the reported state
 * as a toast.
 */
package com.obnezo.kwzo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obnezo.kwzo.MyApplication;
import com.obnezo.kwzo.R;
import com.obnezo.kwzo.activity.LoginActivity;
import com.obnezo.kwzo.bean.EffectBean;
import com.obnezo.kwzo.util.Constant;
import com.obnezo.kwzo.util.Event.EffectCollectEvent;
import com.obnezo.kwzo.util.Okhttp;
import com.obnezo.kwzo.util.UrlConstant;
import com.zj.public_lib.utils.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONObject;

public class ImpressionDrawAdapter extends RecyclerView.Adapter<ImpressionDrawAdapter.ImpressionViewHolder> {
	private Context context;
	private ArrayList<EffectBean> beans;
	/**
	 * When true, a successful removal also posts an EffectCollectEvent on the default EventBus.
	 * Additions never post one.
	 */
	private boolean isUpdata;

	public ImpressionDrawAdapter(Context context, ArrayList<EffectBean> beans, boolean isUpdata) {
		this.context = context;
		this.beans = beans;
		this.isUpdata=isUpdata;
	}

	@Override
	public ImpressionViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_impressiondraw_recyclerview, viewGroup, false);
		return new ImpressionViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final ImpressionViewHolder viewHolder, final int position) {
		final EffectBean bean = beans.get(position);
		ImageLoader.display(context, bean.getCoverUrl(), viewHolder.impression_iv);
		viewHolder.introduce_tv.setText(beans.get(position).getTitle());
		// The click handler is attached only if a listener was set before this bind. A reused
		// holder bound without a listener keeps any handler from an earlier bind.
		if (mOnItemClickListener != null) {
			viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The layout position is read at click time, so the reported index follows the
					// row's current place rather than the one captured at bind.
					int position = viewHolder.getLayoutPosition();
					mOnItemClickListener.onItemClick(viewHolder.itemView, position);
				}
			});
		}
		boolean isCollection = bean.isIsFavor();
		if (isCollection) {
			viewHolder.collection_iv.setImageResource(R.drawable.ic_like_yes);
		} else {
			viewHolder.collection_iv.setImageResource(R.drawable.ic_like_no);
		}
		viewHolder.collection_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is read again at click time, so a request that has completed since
				// binding decides whether this click adds or removes.
				boolean isCollection = bean.isIsFavor();
				if (!isCollection) {
					collectDemo(bean.getId(), position, bean, viewHolder.collection_iv);//收藏
				} else {
					cancelCollectDemo(bean.getId(), position, bean, viewHolder.collection_iv); //取消收藏
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return beans.size();
	}

	/**
	 * Looks up the three child views once per holder, so binding does not search the view tree
	 * again.
	 */
	public static class ImpressionViewHolder extends RecyclerView.ViewHolder {
		ImageView impression_iv;
		TextView introduce_tv;
		ImageView collection_iv;

		public ImpressionViewHolder(View itemView) {
			super(itemView);
			impression_iv = (ImageView) itemView.findViewById(R.id.impression_iv);
			introduce_tv = (TextView) itemView.findViewById(R.id.introduce_tv);
			collection_iv = (ImageView) itemView.findViewById(R.id.collection_iv);
		}
	}

	/**
	 * 创建一个回调接口
	 */
	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	/**
	 * Optional. It is set through setOnItemClickListener and read only during binding.
	 */
	private OnItemClickListener mOnItemClickListener;

	public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}

	/**
	 * 收藏
	 */
	public void collectDemo(String demoID, final int position, final EffectBean bean, final ImageView iv_collection) {
		// Without a login, opens the login screen and sends no request.
		if (!MyApplication.getInstance().isLogin()) {
			LoginActivity.startActivity(context);
		} else {
			HashMap<String, String> hashMap = new HashMap<>();
			// Adding sends scene "1" (a drawing) by POST. Cancelling sends the same scene by
			// DELETE to the same URL.
			hashMap.put("scene", "1");
			Okhttp.postString(true, UrlConstant.BASE_URL + "Content/" + demoID + "/Favorites", hashMap, new Okhttp.CallBac() {
				@Override
				public void onError(Call call, Exception e, String state, int id) {
					Toast.makeText(context, state, Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onResponse(String response, int id) {
					try {
						JSONObject response_json = new JSONObject(response);
						// Only a JSON body with successed true counts as success. A missing key
						// reads as false and shows the message field, which optString returns as
						// empty if absent.
						if (response_json.optBoolean("successed")) {
							Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
							bean.setIsFavor(true);
							// Stores the updated bean at the position captured when the row was
							// bound.
							beans.set(position, bean);
							iv_collection.setImageResource(R.drawable.ic_like_yes);
						} else {
							Toast.makeText(context, response_json.optString("message"), Toast.LENGTH_SHORT).show();
						}
					} catch (Exception ex) {
						// On a parse failure the bean and icon are left as they were.
						Toast.makeText(context, Constant.SERVER_ERROR, Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onNoNetwork(String state) {
					Toast.makeText(context, state, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * 取消收藏
	 */
	public void cancelCollectDemo(String demoID, final int position, final EffectBean bean, final ImageView iv_collection) {
		if (!MyApplication.getInstance().isLogin()) {
			LoginActivity.startActivity(context);
		} else {
			HashMap<String, String> hashMap = new HashMap<>();
			hashMap.put("scene", "1");
			Okhttp.delete(true, UrlConstant.BASE_URL + "Content/" + demoID + "/Favorites", hashMap, new Okhttp.CallBac() {
				@Override
				public void onError(Call call, Exception e, String state, int id) {
					Toast.makeText(context, state, Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onResponse(String response, int id) {
					try {
						// A response that is not valid JSON shows the server-error toast and the
						// state stays unchanged.
						JSONObject response_json = new JSONObject(response);
						if (response_json.optBoolean("successed")) {
							Toast.makeText(context, "取消收藏", Toast.LENGTH_SHORT).show();
							bean.setIsFavor(false);
							beans.set(position, bean);
							iv_collection.setImageResource(R.drawable.ic_like_no);
							// The event goes out only after the server confirms the removal, and
							// only for adapters built with isUpdata true.
							if (isUpdata) {
								EventBus.getDefault().post(new EffectCollectEvent());
							}
						} else {
							Toast.makeText(context, response_json.optString("message"), Toast.LENGTH_SHORT).show();
						}
					} catch (Exception ex) {
						Toast.makeText(context, Constant.SERVER_ERROR, Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onNoNetwork(String state) {
					Toast.makeText(context, state, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
