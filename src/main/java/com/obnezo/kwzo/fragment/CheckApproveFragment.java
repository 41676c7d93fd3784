/*
 * A fragment listing a project's acceptance approvals, with pull-to-refresh, load-more and
 * per-item consent or refusal. newInstance arguments supply the project id and status flag.
 * initData binds the adapter to the shared approveDatas list and starts an automatic refresh.
 * requestApproveList fetches one page of six, which either replaces (page 0) or extends the list,
 * and notifyDataSetChanged then toggles the empty and error panels. A decision is sent with PUT
 * and, on success, the list reloads from page 0.
 */
package com.obnezo.kwzo.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.obnezo.kwzo.R;
import com.obnezo.kwzo.adapter.CheckApproveAdapter;
import com.obnezo.kwzo.bean.ApproveListBean;
import com.obnezo.kwzo.util.Constant;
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

/**
 * 验收审批列表
 */
public class CheckApproveFragment extends BaseFragment {
    @InjectView(R.id.listview)
    ScrollListView listview;
    @InjectView(R.id.ptrclassicframelayout)
    PtrClassicFrameLayout ptrclassicframelayout;
    @InjectView(R.id.load_error_ll)
    LinearLayout load_error_ll;
    @InjectView(R.id.load_no_result_ll)
    LinearLayout load_no_result_ll;

    private CheckApproveAdapter adapter;
    /**
     * Zero-based index of the last requested page. Load-more increments it before requesting, and
     * a failed load-more decrements it back.
     */
    private int page = 0;
    private String projectID;
    /**
     * Holds "true" only when no arguments exist; with arguments it becomes the "status" string.
     */
    private String approve_status = "true";
    /**
     * The single list instance handed to the adapter. It is changed in place and never reassigned,
     * so the adapter sees each change once notified.
     */
    private ArrayList<ApproveListBean> approveDatas = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_work_order;
    }

    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            projectID = bundle.getString("projectID");
            approve_status = bundle.getString("status");
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new CheckApproveAdapter(myActivity, approveDatas, approve_status);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });

        PublicUtil.setHeadView(myActivity, ptrclassicframelayout);
        // The header stays at least 1000 ms, and Mode.BOTH enables both pull-down refresh and
        // pull-up load-more.
        ptrclassicframelayout.setLoadingMinTime(1000);
        ptrclassicframelayout.setMode(PtrFrameLayout.Mode.BOTH);
        ptrclassicframelayout.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onLoadMoreBegin(PtrFrameLayout ptrFrameLayout) {
                // refreshComplete is called as soon as requestApproveList returns, without waiting
                // for its callbacks.
                page++;
                requestApproveList(page);
                ptrclassicframelayout.refreshComplete();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                page = 0;
                requestApproveList(page);
                ptrclassicframelayout.refreshComplete();
            }
        });

        // autoRefresh runs onRefreshBegin, which loads page 0 for the first time.
        ptrclassicframelayout.autoRefresh();

        // Both actions funnel into isConsent, with true for consent and false for refusal.
        adapter.setOnClickConsentRefuse(new CheckApproveAdapter.OnClickConsentRefuse() {
            @Override
            public void onConsent(String id) {
                isConsent(id, true);
            }

            @Override
            public void onrefuse(String id) {
                isConsent(id, false);
            }
        });

    }

    private void requestApproveList(final int page) {
        Map<String, String> params = new HashMap<>();
        // PageIndex is zero-based and PageSize is fixed at 6. HasProcessed sends approve_status as
        // text, for example "true" from newInstance.
        params.put("PageIndex", page + "");
        params.put("PageSize", "6");
        params.put("HasProcessed", approve_status + "");
        Okhttp.get(true, UrlConstant.BASE_URL + "Project/" + projectID + "/Acceptances", params, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, Exception e, String error, int id) {
                // The error panel replaces the no-result panel; entries already loaded stay in the
                // list. A failed load-more gives its page back.
                if (page > 0) {
                    // The parameter shadows the field, so the field is reached through
                    // CheckApproveFragment.this. If a load-more of page 3 fails, the field returns
                    // to 2 and the next pull asks for 3 again.
                    CheckApproveFragment.this.page--;
                }
                load_error_ll.setVisibility(View.VISIBLE);
                load_no_result_ll.setVisibility(View.GONE);
                showToast(error);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Expected shape is {successed, message, data: {data: [...]}}; the inner data
                    // is read as a string and parsed into beans.
                    if (jsonObject.optBoolean("successed")) {
                        JSONObject dataObj = jsonObject.optJSONObject("data");
                        // A missing outer data object throws here and ends in the catch, which
                        // shows SERVER_ERROR.
                        String approvals_str = dataObj.optString("data");
                        ArrayList<ApproveListBean> newApproveBeens = JsonUtil.json2beans(approvals_str, ApproveListBean.class);
                        // Tests the request's own page, not the field, so a page-0 response clears
                        // the list even if the field has moved on since.
                        if (page == 0) {
                            approveDatas.clear();
                        }
                        approveDatas.addAll(newApproveBeens);
                        notifyDataSetChanged();
                    } else {
                        // On successed false, the list and panels are left as they were.
                        showToast(jsonObject.optString("message"));
                    }
                } catch (Exception e) {
                    showToast(Constant.SERVER_ERROR);
                }
            }

            @Override
            public void onNoNetwork(String error) {
                // Same page rollback and panel switch as onError.
                if (page > 0) {
                    CheckApproveFragment.this.page--;
                }
                load_error_ll.setVisibility(View.VISIBLE);
                load_no_result_ll.setVisibility(View.GONE);
                showToast(error);
            }
        });
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
        // An empty list shows the no-result panel. Any entries hide both panels, which also clears
        // an error panel left by an earlier failure.
        if (approveDatas.size() == 0) {
            load_no_result_ll.setVisibility(View.VISIBLE);
            load_error_ll.setVisibility(View.GONE);
        } else {
            load_no_result_ll.setVisibility(View.GONE);
            load_error_ll.setVisibility(View.GONE);
        }
    }

    //验收审批
    public void isConsent(String id, final Boolean status) {
        Map<String, String> params = new HashMap<>();
        // isAccept is sent as the text "true" or "false".
        params.put("isAccept", status + "");
        // The bar is hidden again in each of the three callbacks, in onResponse before parsing, so
        // the catch path also hides it.
        showProgressBar(true);
        Okhttp.put(UrlConstant.BASE_URL + "Project/" + projectID + "/Acceptance/" + id, params, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, Exception e, String error, int id) {
                showProgressBar(false);
                showToast(error);
            }

            @Override
            public void onResponse(String response, int id) {
                showProgressBar(false);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optBoolean("successed")) {
                        // After a successful decision, page 0 is reloaded, which replaces the
                        // whole list; paging starts again from it.
                        requestApproveList(page = 0);
                        // The toast appears as soon as the reload is started, before that reload
                        // answers.
                        if (status) {
                            showToast("同意付款成功");
                        } else {
                            showToast("不同意付款成功");
                        }
                    } else {
                        showToast(jsonObject.optString("message"));
                    }
                } catch (Exception e) {
                    showToast(Constant.SERVER_ERROR);
                }
            }

            @Override
            public void onNoNetwork(String error) {
                showProgressBar(false);
                showToast(error);
            }
        });
    }

    /**
     * status is stored as a string (true becomes "true"). initView reads it back into
     * approve_status, which is sent as HasProcessed and given to the adapter.
     */
    public static CheckApproveFragment newInstance(String projectID, Boolean status) {
        CheckApproveFragment fragment = new CheckApproveFragment();
        Bundle bundle = new Bundle();
        bundle.putString("projectID", projectID);
        bundle.putString("status", status + "");
        fragment.setArguments(bundle);
        return fragment;
    }
}
