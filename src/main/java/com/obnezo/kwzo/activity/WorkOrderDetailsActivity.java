/*
 * Shows one work order and its reply thread, and lets the user post a reply or accept or refuse
 * the order. initView reads the order id, project id and project name from the launching intent,
 * and initData wires the picture grid and the reply list to in-memory lists and then starts a pull
 * refresh, whose handler drives all loading. Each server call returns through an Okhttp.CallBac
 * and parses a JSON envelope whose boolean "successed" decides between using "data" and toasting
 * "message", then updates the views inside the callback. Replies are paged with the shared page
 * field, and a successful accept reloads the order details.
 */
package com.obnezo.kwzo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.obnezo.kwzo.R;
import com.obnezo.kwzo.adapter.OrderGrideViewAdapter;
import com.obnezo.kwzo.adapter.OrderListViewAdapter;
import com.obnezo.kwzo.bean.WorkOrderBean;
import com.obnezo.kwzo.bean.WorkReplyBean;
import com.obnezo.kwzo.util.Okhttp;
import com.obnezo.kwzo.util.UrlConstant;
import com.zj.public_lib.ui.BaseActivity;
import com.zj.public_lib.utils.JsonUtil;
import com.zj.public_lib.utils.PublicUtil;
import com.zj.public_lib.view.ScrollGridView;
import com.zj.public_lib.view.ScrollListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情的界面
 */
public class WorkOrderDetailsActivity extends BaseActivity {
    @InjectView(R.id.tv_order_project_name)
    TextView tv_order_project_name;//所属项目
    @InjectView(R.id.tv_order_commit_time)
    TextView tv_order_commit_time;//提交时间
    @InjectView(R.id.tv_order_accep_person)
    TextView tv_order_accep_person;//受理人
    @InjectView(R.id.tv_accept_person_profession)
    TextView tv_accept_person_profession;//受理人职位
    @InjectView(R.id.tv_vorder_content)
    TextView tv_vorder_content;//订单内容
    @InjectView(R.id.tv_order_state)
    TextView tv_order_state;//订单状态
    @InjectView(R.id.tv_order_type)
    TextView tv_order_type;//订单分类
    @InjectView(R.id.tv_refuse_content)
    TextView tv_refuse_content;//拒绝内容
    @InjectView(R.id.pic_gv)
    ScrollGridView pic_gv;//订单图片信息gridview
    @InjectView(R.id.reply_content_slv)
    ScrollListView reply_content_slv;//回复内容listView
    @InjectView(R.id.reply_content_et)
    EditText reply_content_et;//回复内容输入框
    @InjectView(R.id.reply_commit_tv)
    TextView reply_commit_tv;//提交按钮
    @InjectView(R.id.none_reply)
    TextView none_reply;//暂无回复
    @InjectView(R.id.ll_reply_content)
    LinearLayout ll_reply_content;//回复内容有数据的时候显示
    @InjectView(R.id.ll_consent)
    LinearLayout ll_consent;//同意
    @InjectView(R.id.ll_refuse_why)
    LinearLayout ll_refuse_why;//拒绝原因
    /**
     * Wraps the scrolling content. A pull down reloads the details and the first page of replies,
     * and a pull up loads the next page of replies.
     */
    @InjectView(R.id.ptrclassicframelayout)
    PtrClassicFrameLayout ptrclassicframelayout;

    private OrderGrideViewAdapter picsAdapter;//图片适配器
    private OrderListViewAdapter replysAdapter;//回复适配器
    private String workOrderId;//工单id
    /**
     * Backs picsAdapter; the list object is kept and its contents are replaced in place, so the
     * adapter keeps pointing at the current pictures.
     */
    ArrayList<String> picDatas = new ArrayList<String>();
    /**
     * Backs replysAdapter and is filled from three places: replaced on page 0, appended on later
     * pages, and given new replies at the front.
     */
    ArrayList<WorkReplyBean> replyDatas = new ArrayList<WorkReplyBean>();
    /**
     * Zero-based reply page sent as PageIndex; a pull down sets it to 0 and each pull up adds 1
     * before the request.
     */
    private int page = 0;
    /**
     * Used only in the accept URL and passed to the refuse screen; it is not shown anywhere.
     */
    private String projectID;
    /**
     * Shown as the project name in place of any project value from the server.
     */
    private String projectName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_workorder_details;
    }

    @Override
    protected void initView() {
        initTopBarForLeft("工单详情");
        if (getIntent() != null) {
            // The extra keys must match the ones startActivity puts, or the fields stay null and
            // the request URLs are built with the string "null".
            workOrderId = getIntent().getStringExtra("workOrderId");
            projectID = getIntent().getStringExtra("projectID");
            projectName = getIntent().getStringExtra("projectName");
        }
        if (!TextUtils.isEmpty(workOrderId)) {
            if (TextUtils.isEmpty(projectID)) {
            }
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapter is created over the still empty picDatas and shows pictures only once
        // orderDetailsRequest fills that same list.
        picsAdapter = new OrderGrideViewAdapter(WorkOrderDetailsActivity.this, picDatas);
        pic_gv.setAdapter(picsAdapter);
        pic_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        replysAdapter = new OrderListViewAdapter(WorkOrderDetailsActivity.this, replyDatas);
        reply_content_slv.setAdapter(replysAdapter);

        PublicUtil.setHeadView(WorkOrderDetailsActivity.this, ptrclassicframelayout);
        // With a 1000 ms minimum, a refreshComplete that comes sooner is held back, so the header
        // stays visible for about one second.
        ptrclassicframelayout.setLoadingMinTime(1000);
        ptrclassicframelayout.setMode(PtrFrameLayout.Mode.BOTH);// 上下拉刷新
        ptrclassicframelayout.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The page is raised before the request, so the first pull up after the initial
                // load asks for PageIndex 1.
                page++;
                replyDetailsRequest();
                // This runs as soon as the request is sent, not when it answers, so the loading
                // header closes after the minimum time whether or not the replies have arrived.
                ptrclassicframelayout.refreshComplete();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to 0 makes the reply callback clear replyDatas before adding, so a
                // pull down replaces the thread rather than appending to it.
                page = 0;
                refresh();
                ptrclassicframelayout.refreshComplete();
            }
        });
        // The programmatic refresh calls onRefreshBegin, and that is the only initial load of both
        // the details and the replies.
        ptrclassicframelayout.autoRefresh();
    }

    /**
     * Sends two independent requests whose answers can come back in either order; each updates
     * only its own views.
     */
    public void refresh(){
        orderDetailsRequest();//获取工单详情
        replyDetailsRequest();//获取回复内容
    }

    /**
     * 获取工单回复的内容列表
     */
    private void replyDetailsRequest() {
        Map<String, String> param = new HashMap<>();
        param.put("PageIndex", page + "");
        // The page size is fixed at six replies, matching the step of one page per pull up.
        param.put("PageSize", "6");
        Okhttp.get(true, UrlConstant.BASE_URL + "Project/" + workOrderId + "/Replys", param, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, Exception e, String state, int id) {
                showToast(state);
                notifyDataSetChanged();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject response_json = new JSONObject(response);
                    if (response_json.optBoolean("successed")) {
                        // Replies sit one level deeper, under data.data. If the outer "data"
                        // object is missing, the resulting null access lands in the generic catch
                        // and the list stays as it was.
                        String data = response_json.optJSONObject("data").optString("data");
                        ArrayList<WorkReplyBean> replyBeen = JsonUtil.json2beans(data, WorkReplyBean.class);
                        // The page is read when the answer arrives, so page 0 replaces the list
                        // and any later page appends to it.
                        if (page == 0) {
                            replyDatas.clear();
                        }
                        replyDatas.addAll(replyBeen);
                    } else {
                        showToast(response_json.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after both success and failure, so the empty and non-empty panels always
                // match what replyDatas holds at this point.
                notifyDataSetChanged();
            }

            @Override
            public void onNoNetwork(String state) {
                showToast(state);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Switches between the reply list and the "no replies" label by list size. The adapter is told
     * of changes only when the list is non-empty; an empty list just hides its panel.
     */
    public void notifyDataSetChanged() {
        if (replyDatas.size() > 0) {
            ll_reply_content.setVisibility(View.VISIBLE);
            none_reply.setVisibility(View.GONE);
            replysAdapter.notifyDataSetChanged();
        } else {
            ll_reply_content.setVisibility(View.GONE);
            none_reply.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取工单详情
     */
    private void orderDetailsRequest() {
        // The progress bar is hidden again in each of the three callbacks below, so no path of
        // this request leaves it showing.
        showProgressBar(true);
        Okhttp.get(true, UrlConstant.BASE_URL + "Project/WorkOrder/" + workOrderId, null, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, Exception e, String state, int id) {
                hideProgressBar();
                showToast(state);
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgressBar();
                try {
                    JSONObject response_json = new JSONObject(response);
                    if (response_json.optBoolean("successed")) {
                        // Unlike the reply list, the order object is read directly from "data".
                        String data = response_json.optString("data");
                        WorkOrderBean workOrderBean = JsonUtil.json2pojo(data, WorkOrderBean.class);
                        tv_order_project_name.setText(projectName);//所属工程

                        tv_order_commit_time.setText(workOrderBean.getCreated());//创建时间
                        // If the order has no handler, this call fails, the generic catch below
                        // takes over, and the fields set after it (type, content, pictures, state)
                        // keep their previous values.
                        tv_order_accep_person.setText(workOrderBean.getHandler().getName());//处理人
                        tv_accept_person_profession.setText(workOrderBean.getHandler().getRole());//处理人职位
                        tv_order_type.setText(workOrderBean.getCategory());
                        tv_vorder_content.setText(workOrderBean.getContent());
                        // The pictures are replaced only when the order has at least one, so a
                        // null or empty list leaves the earlier pictures on screen.
                        if (workOrderBean.getPictures() != null && workOrderBean.getPictures().size() > 0) {
                            picDatas.clear();
                            picDatas.addAll(workOrderBean.getPictures());
                            picsAdapter.notifyDataSetChanged();
                        }
                        // Only states 0, 1 and 2 are handled. Any other value leaves the state
                        // label and both panels as they were. ll_consent, the accept and refuse
                        // buttons, shows only for an order not yet handled.
                        if (workOrderBean.getState() == 0) {//待处理
                            ll_refuse_why.setVisibility(View.GONE);
                            tv_order_state.setText("未受理");
                            ll_consent.setVisibility(View.VISIBLE);
                        } else if (workOrderBean.getState() == 1) {//(受理)
                            ll_refuse_why.setVisibility(View.GONE);
                            ll_consent.setVisibility(View.GONE);
                            tv_order_state.setText("已受理");
                        } else if (workOrderBean.getState() == 2) {//(拒绝)
                            ll_refuse_why.setVisibility(View.VISIBLE);
                            tv_refuse_content.setText(workOrderBean.getRejectReason());
                            ll_consent.setVisibility(View.GONE);
                            tv_order_state.setText("已拒绝");
                        }
                    } else {
                        showToast(response_json.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNoNetwork(String state) {
                hideProgressBar();
                showToast(state);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked, so any return carrying request code 10 triggers the
        // reload, including a cancelled one.
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 (RefuseOrderActivity) reloads only the order details; the reply list is
        // not fetched again.
        if (requestCode == 10) {
            orderDetailsRequest();
        }
    }

    /**
     * 跳转到本页面执行的方法
     *
     * @param context
     * @param workOrderId 订单id\
     * @param projectID 所属工程id
     */
    public static void startActivity(Context context, String workOrderId,String projectID,String projectName) {
        context.startActivity(new Intent(context, WorkOrderDetailsActivity.class).putExtra("workOrderId", workOrderId)
                        .putExtra("projectID", projectID)
                        .putExtra("projectName", projectName)
        );
    }

    @OnClick(R.id.reply_commit_tv)
    public void onClick() {
        // The text is trimmed first, so input made only of spaces counts as empty and is not sent.
        String content = reply_content_et.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("内容不能为空");
        } else {
            replyRequest(content);
        }
    }

    /**
     * 提交回复的内容
     */
    private void replyRequest(String content) {
        Map<String, String> param = new HashMap<>();
        param.put("content", content);
        // Posts to the same path that replyDetailsRequest reads the list from.
        Okhttp.postString(true, UrlConstant.BASE_URL + "Project/" + workOrderId + "/Replys", param, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, Exception e, String state, int id) {
                showToast(state);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject response_json = new JSONObject(response);
                    if (response_json.optBoolean("successed")) {
                        PublicUtil.hideSoftInput(WorkOrderDetailsActivity.this);
                        String data = response_json.optString("data");
                        WorkReplyBean workReplyBean = JsonUtil.json2pojo(data, WorkReplyBean.class);
                        // The new reply is put at the top without reloading the list, and the
                        // panels are switched here directly instead of through
                        // notifyDataSetChanged.
                        replyDatas.add(0, workReplyBean);
                        replysAdapter.notifyDataSetChanged();
                        none_reply.setVisibility(View.GONE);
                        ll_reply_content.setVisibility(View.VISIBLE);
                        // The input is cleared only after a successful post, so on failure the
                        // user's text stays for another try.
                        reply_content_et.setText("");
                    } else {
                        showToast(response_json.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNoNetwork(String state) {
                showToast(state);
            }
        });
    }

    /**
     * 处理工单
     */
    @OnClick(R.id.tv_consent)
    public void orderAccept() {
        // Delegates straight to acceptOrder; no confirmation step sits in between.
        acceptOrder();
    }

    /**
     * 拒绝工单
     */
    @OnClick(R.id.tv_refuse)
    public void refuse() {
        // Opens the refusal screen with the order and project ids; nothing on this screen changes
        // until a result comes back.
        RefuseOrderActivity.startActivity(this, workOrderId, projectID);
    }

    /**
     * 接受修改状态变化为受理
     */
    private void acceptOrder() {
        showProgressBar(true);
        HashMap<String, String> map = new HashMap<>();
        // The value "1" matches the state that orderDetailsRequest shows as accepted.
        map.put("state", "1");
        // Unlike the other requests, this URL needs both the project id and the order id.
        Okhttp.postString(true, UrlConstant.BASE_URL + "Project/" + projectID + "/WorkOrder/" + workOrderId + "/process", map, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, Exception e, String state, int id) {
                // showProgressBar(false) closes the progress bar opened above, on each of the
                // three paths.
                showProgressBar(false);
                showToast(state);
            }

            @Override
            public void onResponse(String response, int id) {
                showProgressBar(false);
                try {
                    JSONObject response_json = new JSONObject(response);
                    if (response_json.optBoolean("successed")) {
                        // The details are reloaded, so the state shows as accepted.
                        showToast("已受理");
                        orderDetailsRequest();
                    } else {
                        showToast(response_json.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNoNetwork(String state) {
                showProgressBar(false);
                showToast(state);
            }
        });
    }
}
