package com.obnezo.kwzo.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.obnezo.kwzo.MyApplication;
import com.obnezo.kwzo.R;
import com.obnezo.kwzo.activity.GoodCaseDetailActivity;
import com.obnezo.kwzo.activity.LoginActivity;
import com.obnezo.kwzo.adapter.GoodDemoAdapter;
import com.obnezo.kwzo.bean.DemoBean;
import com.obnezo.kwzo.util.Okhttp;
import com.obnezo.kwzo.util.UrlConstant;
import com.zj.public_lib.ui.BaseFragment;
import com.zj.public_lib.utils.JsonUtil;
import com.zj.public_lib.utils.PublicUtil;
import com.zj.public_lib.view.ScrollListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class CollectDemoFragment extends BaseFragment {
    @InjectView(R.id.load_error_ll)
    LinearLayout load_error_ll;
    @InjectView(R.id.load_no_result_ll)
    LinearLayout load_no_result_ll;
    @InjectView(R.id.listview)
    ScrollListView listview;
    @InjectView(R.id.ptrclassicframelayout)
    PtrClassicFrameLayout ptrclassicframelayout;
    /**
     * Zero-based page index sent as PageIndex: pull-up raises it and pull-down resets it to 0.
     */
    private int page = 0;
    /**
     * Filled and emptied in place (clear, addAll, remove); item clicks and removals index into it
     * by position.
     */
    private ArrayList<DemoBean> demoBeens = new ArrayList<>();
    private GoodDemoAdapter mAdapter;


    @Override
    protected void initView(View view) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapter must exist before the first request, because the response callback calls
        // notifyDataSetChanged, which uses it.
        mAdapter = new GoodDemoAdapter(myActivity, demoBeens);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list view's position is used directly as an index into demoBeens.
                DemoBean bean = demoBeens.get(position);
                GoodCaseDetailActivity.startActivity(myActivity, bean.getId(), bean.getTitle());
            }
        });
        mAdapter.setOnCancelCollectDemo(new GoodDemoAdapter.OnCancelCollectDemoListener() {
            @Override
            public void setCancelCollect(String demoID, int position, DemoBean bean, ImageView iv_collection) {
                // The adapter supplies the item id, its position and its view, and the fragment
                // does the network work.
                cancelCollectDemo(demoID, position, bean, iv_collection);
            }
        });
        PublicUtil.setHeadView(myActivity, ptrclassicframelayout);
        // The header stays up for at least one second per pull, and Mode.BOTH turns on both
        // pull-down refresh and pull-up load-more.
        ptrclassicframelayout.setLoadingMinTime(1000);
        ptrclassicframelayout.setMode(PtrFrameLayout.Mode.BOTH);
        ptrclassicframelayout.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Example: after the first load page is 0, so one pull-up sends PageIndex 1 and
                // appends the reply. A later pull-down sets page back to 0, and that reply clears
                // the list first.
                page++;
                RequestCollectInfo();
                // refreshComplete is called as soon as the request is sent; the reply updates the
                // list later on its own.
                ptrclassicframelayout.refreshComplete();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 0;
                RequestCollectInfo();
                ptrclassicframelayout.refreshComplete();
            }

        });
        // The first load asks for page 0 directly, without running the pull animation.
        RequestCollectInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collect_demo;
    }

    private void RequestCollectInfo() {
        //ProjectCases
        Map<String, String> param = new HashMap<>();
        // PageIndex is sent as text, and PageSize is fixed at six items.
        param.put("PageIndex", page + "");
        param.put("PageSize", "6");
        // The reply replaces the list when this request asked for page 0, even if a pull-up has
        // moved page on since.
        final int requestedPage = page;
        Okhttp.get(true, UrlConstant.BASE_URL + "Content/Favorites/ProjectCases", param, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, Exception e, String state, int id) {
                // A failed load-more gives its page back, so the next pull-up asks for it again.
                if (requestedPage > 0) {
                    page--;
                }
                // Only a toast is shown; the list and panels are left as they were.
                showToast(state);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject response_json = new JSONObject(response);
                    JSONObject data_json = response_json.optJSONObject("data");
                    // Items are read from the string at data.data. If successed is false or data
                    // is missing, the server's message is shown instead.
                    if (response_json.optBoolean("successed") && data_json != null) {
                        ArrayList<DemoBean> newdemoBeens = JsonUtil.json2beans(data_json.optString("data"), DemoBean.class);
                        if (requestedPage == 0) {
                            demoBeens.clear();
                        }
                        demoBeens.addAll(newdemoBeens);
                        // Re-renders the list and picks the panel from the new size.
                        notifyDataSetChanged();
                    } else {
                        showToast(response_json.optString("message"));
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onNoNetwork(String state) {
                if (requestedPage > 0) {
                    page--;
                }
                // With no network the error panel is shown and the empty panel hidden, while the
                // current rows stay in the list.
                load_error_ll.setVisibility(View.VISIBLE);
                load_no_result_ll.setVisibility(View.GONE);
                showToast(state);
            }
        });
    }

    @OnClick(R.id.loading_again_tv)
    public void loadingAgainClick() {
    }

    /**
     * Must run after every change to demoBeens. It notifies the adapter, shows the empty panel
     * when the list has no items and hides both panels otherwise; the error panel is hidden in
     * both branches. Example: removing the last favourite leaves size 0, so the empty panel
     * appears.
     */
    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
        if (demoBeens.size() == 0) {
            load_no_result_ll.setVisibility(View.VISIBLE);
            load_error_ll.setVisibility(View.GONE);
        } else {
            load_no_result_ll.setVisibility(View.GONE);
            load_error_ll.setVisibility(View.GONE);
        }
    }

    /**
     * A logged-out user is sent to the login screen and nothing is deleted. Otherwise a DELETE
     * goes to Content/{demoID}/Favorites with scene 0.
     */
    public void cancelCollectDemo(final String demoID, final int position, final DemoBean bean, final ImageView iv_collection) {
        if (!MyApplication.getInstance().isLogin()) {
            LoginActivity.startActivity(getContext());
        } else {
            Map<String, String> param = new HashMap<>();
            param.put("scene", "0");
            Okhttp.delete(true, UrlConstant.BASE_URL + "Content/" + demoID + "/Favorites", param, new Okhttp.CallBac() {
                @Override
                public void onError(Call call, Exception e, String state, int id) {
                    Toast.makeText(getContext(), state, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        JSONObject response_json = new JSONObject(response);
                        if (response_json.optBoolean("successed")) {
                            Toast.makeText(getContext(), "已取消收藏", Toast.LENGTH_SHORT).show();
                            // position is the index given when the cancel began; that row is
                            // removed only after the server reports success.
                            demoBeens.remove(position);
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(getContext(), response_json.optString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onNoNetwork(String state) {
                    Toast.makeText(getContext(), state, Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

}
