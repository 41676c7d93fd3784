package com.obnezo.kwzo.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.obnezo.kwzo.R;
import com.obnezo.kwzo.activity.EffectDrawDetailActivity;
import com.obnezo.kwzo.adapter.ImpressionDrawAdapter;
import com.obnezo.kwzo.bean.EffectBean;
import com.obnezo.kwzo.util.Constant;
import com.obnezo.kwzo.util.Event.EffectCollectEvent;
import com.obnezo.kwzo.util.Okhttp;
import com.obnezo.kwzo.util.UrlConstant;
import com.obnezo.kwzo.view.SpaceItemDecoration;
import com.zj.public_lib.ui.BaseFragment;
import com.zj.public_lib.utils.JsonUtil;
import com.zj.public_lib.utils.PublicUtil;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class CollectEffectFragment extends BaseFragment {
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    @InjectView(R.id.load_error_ll)
    LinearLayout load_error_ll;
    @InjectView(R.id.load_no_result_ll)
    LinearLayout load_no_result_ll;
    @InjectView(R.id.ptrclassicframelayout)
    PtrClassicFrameLayout ptrclassicframelayout;


    /**
     * Zero-based page index that starts at the default 0; pull-up raises it and pull-down resets
     * it.
     */
    private int page;
    private ImpressionDrawAdapter adapter;
    /**
     * Item clicks read from this list by the position the adapter reports.
     */
    ArrayList<EffectBean> effectBeens = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collect_effect;
    }

    @Override
    protected void initView(View view) {
        // Registering lets onEventMainThread receive EffectCollectEvent, since EventBus finds
        // handlers by that method name.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new ImpressionDrawAdapter(myActivity, effectBeens, true);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new ImpressionDrawAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                EffectDrawDetailActivity.startActivity(myActivity, effectBeens.get(position).getId());
            }
        });
        SpaceItemDecoration decoration = new SpaceItemDecoration(15);
        recyclerview.addItemDecoration(decoration);
        PublicUtil.setHeadView(myActivity, ptrclassicframelayout);
        ptrclassicframelayout.setLoadingMinTime(1000);
        ptrclassicframelayout.setMode(PtrFrameLayout.Mode.BOTH);
        ptrclassicframelayout.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                page++;
                RequestEffect();
                ptrclassicframelayout.refreshComplete();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 0;
                RequestEffect();
                ptrclassicframelayout.refreshComplete();
            }

        });
        // autoRefresh goes through the pull-down path, so the first load runs via onRefreshBegin
        // with page set to 0.
        ptrclassicframelayout.autoRefresh();

    }

    @OnClick(R.id.loading_again_tv)
    public void loadingAgainClick() {
    }


    /**
     * EventBus calls this on the main thread; any EffectCollectEvent reloads the grid from page 0
     * through the pull-down path.
     */
    public void onEventMainThread(EffectCollectEvent event) {
        ptrclassicframelayout.autoRefresh();
    }

    private void RequestEffect() {
        Map<String, String> param = new HashMap<>();
        // PageIndex is sent as text, and PageSize is fixed at six items.
        param.put("PageIndex", page + "");
        param.put("PageSize", "6");
        Okhttp.get(true, UrlConstant.BASE_URL + "Content/Favorites/DecorationViews", param, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, Exception e, String state, int id) {
                // Request errors show the error panel and hide the empty panel, the same as having
                // no network. A failed load-more gives its page back.
                if (page > 0) {
                    page--;
                }
                load_error_ll.setVisibility(View.VISIBLE);
                load_no_result_ll.setVisibility(View.GONE);
                showToast(state);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject response_json = new JSONObject(response);
                    JSONObject data_json = response_json.optJSONObject("data");
                    if (response_json.optBoolean("successed") && data_json != null) {
                        String data = data_json.optString("data");
                        ArrayList<EffectBean> newEffectBeens = JsonUtil.json2beans(data, EffectBean.class);
                        // Whether the list is cleared depends on the value of page when the reply
                        // arrives.
                        if (page == 0) {
                            effectBeens.clear();
                        }
                        // Only a non-null parse result is appended and rendered.
                        if (newEffectBeens != null) {
                            effectBeens.addAll(newEffectBeens);
                            notifyDataSetChanged();
                        }
                    } else {
                        showToast(response_json.optString("message"));
                    }
                } catch (Exception e) {
                    // A reply that is not valid JSON, or any exception while handling it, shows a
                    // fixed server-error toast.
                    showToast(Constant.SERVER_ERROR);
                }
            }

            @Override
            public void onNoNetwork(String state) {
                // As in onError, a failed load-more gives its page back; for example, page 2
                // becomes 1 so the next pull-up asks for 2 again.
                if (page > 0) {
                    page--;
                }
                load_error_ll.setVisibility(View.VISIBLE);
                load_no_result_ll.setVisibility(View.GONE);
                showToast(state);
            }
        });
    }


    /**
     * Notifies the adapter, then shows the empty panel only when effectBeens is empty; the error
     * panel is hidden in both cases.
     */
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
        if (effectBeens.size() == 0) {
            load_no_result_ll.setVisibility(View.VISIBLE);
            load_error_ll.setVisibility(View.GONE);
        } else {
            load_no_result_ll.setVisibility(View.GONE);
            load_error_ll.setVisibility(View.GONE);
        }
    }
}
