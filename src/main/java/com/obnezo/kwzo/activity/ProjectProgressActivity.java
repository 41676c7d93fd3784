package com.obnezo.kwzo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.obnezo.kwzo.R;
import com.obnezo.kwzo.adapter.ProjectProgressAdapter;
import com.obnezo.kwzo.bean.ProjectProgressBean;
import com.obnezo.kwzo.util.Okhttp;
import com.obnezo.kwzo.util.UrlConstant;
import com.zj.public_lib.ui.BaseActivity;
import com.zj.public_lib.utils.JsonUtil;
import com.zj.public_lib.utils.PublicUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Paged list of one project's schedule entries. Pulling down reloads from the top and pulling up
 * appends the next page.
 */
public class ProjectProgressActivity extends BaseActivity {
    @InjectView(R.id.listview)
    ListView listview;
    @InjectView(R.id.ptrclassicframelayout)
    PtrClassicFrameLayout ptrclassicframelayout;
    @InjectView(R.id.load_error_ll)
    LinearLayout load_error_ll;
    @InjectView(R.id.load_no_result_ll)
    LinearLayout load_no_result_ll;

    /**
     * Zero-based PageIndex sent to the server. At 0 the response replaces the list; above 0 it
     * appends.
     */
    private int page;
    private String projectID;
    /**
     * This is the adapter's backing list. Change it only on the main thread and then call
     * notifyDataSetChanged.
     */
    private ArrayList<ProjectProgressBean> projectProgressBeen = new ArrayList<>();
    private ProjectProgressAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_projectprogress;
    }

    @Override
    protected void initView() {
        initTopBarForLeft(getResources().getString(R.string.title_projectprogress));
        projectID = getIntent().getStringExtra("projectID");
        // The project ID forms part of the request path, so an empty one closes the screen.
        if(TextUtils.isEmpty(projectID)){
            finish();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mAdapter = new ProjectProgressAdapter(this, projectProgressBeen);
        listview.setAdapter(mAdapter);
        PublicUtil.setHeadView(this, ptrclassicframelayout);
        // Keeps the header or footer visible for at least one second per pull.
        ptrclassicframelayout.setLoadingMinTime(1000);
        // BOTH enables onRefreshBegin from the top and onLoadMoreBegin from the bottom.
        ptrclassicframelayout.setMode(PtrFrameLayout.Mode.BOTH);
        ptrclassicframelayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Page 0 makes onResponse clear the old rows before adding new ones.
                page = 0;
                RequestProjectProgress();
                ptrclassicframelayout.refreshComplete();
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // With PageSize 6, PageIndex goes 0, 1, 2 and so on. Page 2 is the third block of
                // six rows.
                page++;
                RequestProjectProgress();
                ptrclassicframelayout.refreshComplete();
            }
        });
        // The first load runs through onRefreshBegin, so it takes the same page-0 path as a manual
        // pull.
        ptrclassicframelayout.autoRefresh();
    }

    private void RequestProjectProgress() {
        // The page this request asks for; a pull made before the answer comes moves page on.
        final int requestPage = page;
        Map<String, String> param = new HashMap<>();
        param.put("PageIndex", page + "");
        param.put("PageSize", "6");
        // Path is BASE_URL + "Project/{projectID}/Schedules" with PageIndex and PageSize as query
        // parameters.
        Okhttp.get(true, UrlConstant.BASE_URL + "Project/" + projectID + "/Schedules", param, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, Exception e, String state, int id) {
                // A page that did not load is asked for again by the next pull up.
                if (requestPage > 0 && page == requestPage) page--;
                load_error_ll.setVisibility(View.VISIBLE);
                load_no_result_ll.setVisibility(View.GONE);
                showToast(state);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject response_json = new JSONObject(response);
                    String data = response_json.optString("data");
                    // Rows are added only when successed is true and data is non-empty. Otherwise
                    // the server message is shown and the list is left unchanged.
                    if (response_json.optBoolean("successed") && !TextUtils.isEmpty(data)) {
                        ArrayList<ProjectProgressBean> newProgressBeens = JsonUtil.json2beans(data, ProjectProgressBean.class);
                        // Clearing happens only after a successful response, so a failed refresh
                        // keeps the current rows.
                        if (requestPage == 0) {
                            projectProgressBeen.clear();
                        }
                        projectProgressBeen.addAll(newProgressBeens);
                        notifyDataSetChanged();
                    } else {
                        if (requestPage > 0 && page == requestPage) page--;
                        showToast(response_json.optString("message"));
                    }
                } catch (Exception e) {
                    if (requestPage > 0 && page == requestPage) page--;
                    load_error_ll.setVisibility(View.VISIBLE);
                    load_no_result_ll.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNoNetwork(String state) {
                if (requestPage > 0 && page == requestPage) page--;
                load_error_ll.setVisibility(View.VISIBLE);
                load_no_result_ll.setVisibility(View.GONE);
                showToast(state);
            }
        });
    }

    /**
     * Refreshes the adapter and shows the no-result panel only when the list is empty. The error
     * panel is hidden in both cases.
     */
    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
        if (projectProgressBeen.size() == 0) {
            load_no_result_ll.setVisibility(View.VISIBLE);
            load_error_ll.setVisibility(View.GONE);
        } else {
            load_no_result_ll.setVisibility(View.GONE);
            load_error_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Retry on the error panel reruns the page-0 refresh.
     */
    @OnClick(R.id.loading_again_tv)
    public void loadingAgainClick() {
        ptrclassicframelayout.autoRefresh();
    }
    /**
     * projectID must be non-empty or the screen closes immediately.
     */
    public static void startActivity(Context context,String projectID){
        context.startActivity(new Intent(context,ProjectProgressActivity.class).putExtra("projectID",projectID));
    }
}
