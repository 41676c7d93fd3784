/*
 * Shows a paged list of one project's work orders filtered by a status, with pull-down refresh,
 * pull-up load-more and empty and error views. newInstance packs the project ID, status and name
 * into arguments, and initView reads them back. initData builds the adapter over the shared
 * orderList and wires both pull directions, then starts an automatic refresh. Each pull, and each
 * WorkOrderEvent when a project ID is set, adjusts page and calls requestWorkOrderList. That
 * method fetches six rows at a time, then either replaces or extends orderList and refreshes the
 * views through notifyDataSetChanged.
 */
package com.obnezo.kwzo.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.obnezo.kwzo.R;
import com.obnezo.kwzo.activity.WorkOrderDetailsActivity;
import com.obnezo.kwzo.adapter.OrderMangeAdapter;
import com.obnezo.kwzo.bean.OrderListBean;
import com.obnezo.kwzo.event.WorkOrderEvent;
import com.obnezo.kwzo.util.Constant;
import com.obnezo.kwzo.util.Okhttp;
import com.obnezo.kwzo.util.UrlConstant;
import com.zj.public_lib.ui.BaseFragment;
import com.zj.public_lib.utils.JsonUtil;
import com.zj.public_lib.utils.PublicUtil;
import com.zj.public_lib.view.ScrollListView;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class WorkOrderFragment extends BaseFragment {
	@InjectView(R.id.listview)
	ScrollListView listview;
	@InjectView(R.id.ptrclassicframelayout)
	PtrClassicFrameLayout ptrclassicframelayout;
	@InjectView(R.id.load_error_ll)
	LinearLayout load_error_ll;
	@InjectView(R.id.load_no_result_ll)
	LinearLayout load_no_result_ll;

	private OrderMangeAdapter adapter;
	/**
	 * Zero-based index sent as PageIndex; a response arriving while it is 0 clears the list before
	 * adding rows.
	 */
	private int page = 0;
	/**
	 * Sent as the State query value; newInstance stores the int status as its decimal string, so 2
	 * becomes "2".
	 */
	private String accept_status = "0";
	/**
	 * The one list backing both the adapter and the click handler, so rows and click positions
	 * stay aligned.
	 */
	private ArrayList<OrderListBean> orderList = new ArrayList<>();
	private String projectID;
	private String projectName;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_work_order;
	}

	@Override
	protected void initView(View view) {
		Bundle arguments = getArguments();
		if (arguments != null) {
			projectID = arguments.getString("projectID");
			accept_status = arguments.getString("status");
			projectName = arguments.getString("projectName");
		}
		//对列表的刷新功能
		if(!TextUtils.isEmpty(projectID)){
			// Only fragments given a project ID listen for WorkOrderEvent; without one, nothing
			// outside this fragment triggers a reload.
			EventBus.getDefault().register(this);
		}
	}

	/**
	 * EventBus delivers this on the main thread, so the reload can touch views. It reloads
	 * from the first page.
	 */
	public void onEventMainThread(WorkOrderEvent event) {
		page = 0;
		requestWorkOrderList();
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

		adapter = new OrderMangeAdapter(myActivity,orderList,projectName);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The click position indexes orderList directly, the same list the adapter was
				// given.
				OrderListBean orderListBean = orderList.get(position);
				WorkOrderDetailsActivity.startActivity(myActivity,orderListBean.getWorkOrderId(),projectID,projectName);
			}
		});

		//下拉刷新的装饰
		PublicUtil.setHeadView(myActivity,ptrclassicframelayout);
		// Keeps the refresh header visible for at least 1000 ms.
		ptrclassicframelayout.setLoadingMinTime(1000);
		// BOTH enables pull-down refresh and pull-up load-more on the same frame.
		ptrclassicframelayout.setMode(PtrFrameLayout.Mode.BOTH);
		ptrclassicframelayout.setPtrHandler(new PtrDefaultHandler2() {
			@Override
			public void onLoadMoreBegin(PtrFrameLayout frame) {//上拉加载
				page++;
				requestWorkOrderList();
				// refreshComplete is called in the same step that sends the request rather than
				// from its callbacks.
				ptrclassicframelayout.refreshComplete();
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {//下拉刷新
				page = 0;
				requestWorkOrderList();
				ptrclassicframelayout.refreshComplete();
			}
		});
		// autoRefresh goes through onRefreshBegin, so the first load also uses page 0.
		ptrclassicframelayout.autoRefresh();
	}

	//网络请求工单列表
	private void requestWorkOrderList() {
		Map<String,String> param=new HashMap<>();
		param.put("PageIndex",page+"");
		// Six rows per page, so after two load-mores the request asks for index 2 of size 6.
		param.put("PageSize","6");
		param.put("State",accept_status);
		Okhttp.get(true, UrlConstant.BASE_URL + "Project/"+projectID+"/workOrder", param, new Okhttp.CallBac() {

			@Override
			public void onResponse(String response, int id) {
				try {
					JSONObject response_json=new JSONObject(response);
					if(response_json.optBoolean("successed")){
						// Rows sit two levels deep, in data.data, as a JSON string parsed into
						// OrderListBean objects.
						ArrayList<OrderListBean> newOrderBeens = JsonUtil.json2beans(response_json.optJSONObject("data").optString("data"), OrderListBean.class);
						if(page==0){
							orderList.clear();
						}
						orderList.addAll(newOrderBeens);
						notifyDataSetChanged();
					}else{
						showToast(response_json.optString("message"));
					}
				} catch (Exception e) {
					// Any exception in this block, such as a missing data object, ends in the
					// generic server-error toast and leaves the list unchanged.
					showToast(Constant.SERVER_ERROR);
				}
			}

			@Override
			public void onError(Call call, Exception e,String errorMsg, int id) {
				// A failure shows the error view but keeps the rows already loaded. A failed
				// load-more gives its page back.
				if(page>0){
					page--;
				}
				load_error_ll.setVisibility(View.VISIBLE);
				load_no_result_ll.setVisibility(View.GONE);
				showToast(errorMsg);
			}
			@Override
			public void onNoNetwork(String noNetworkMsg) {
				// Same rollback and views as onError, for the no-network case.
				if(page>0){
					page--;
				}
				load_error_ll.setVisibility(View.VISIBLE);
				load_no_result_ll.setVisibility(View.GONE);
				showToast(noNetworkMsg);
			}
		});
	}

	public void notifyDataSetChanged(){
		adapter.notifyDataSetChanged();
		// An empty list shows the no-result view; either way the error view is hidden after a
		// successful load.
		if(orderList.size()==0){
			load_no_result_ll.setVisibility(View.VISIBLE);
			load_error_ll.setVisibility(View.GONE);
		}else{
			load_no_result_ll.setVisibility(View.GONE);
			load_error_ll.setVisibility(View.GONE);
		}
	}

	/**
	 * Callers use this factory so the arguments survive; status is stored as text, for example 1
	 * becomes "1".
	 */
	public static WorkOrderFragment newInstance(String projectID,int status,String projectName) {
		WorkOrderFragment fragment = new WorkOrderFragment();
		Bundle args = new Bundle();
		args.putString("projectID",projectID);
		args.putString("status",status + "");
		args.putString("projectName",projectName);
		fragment.setArguments(args);
		return fragment;
	}

}
