/*
 * Lets the user pick one project member as the order handler and returns that member to the
 * calling activity. The member list is fetched from the project's Members endpoint on every
 * onResume and on each pull to refresh. ChooseOrderHandlerAdapter shows it from the shared
 * chooseBeans list, whose beans carry each member's select flag. commitClick, a click handler
 * taking a View, returns the selected member's id and nickname as result extras.
 */
package com.obnezo.kwzo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.InjectView;

import com.obnezo.kwzo.R;
import com.obnezo.kwzo.adapter.ChooseOrderHandlerAdapter;
import com.obnezo.kwzo.bean.ProjectMemberBean;
import com.obnezo.kwzo.util.Constant;
import com.obnezo.kwzo.util.Okhttp;
import com.obnezo.kwzo.util.UrlConstant;
import com.zj.public_lib.ui.BaseActivity;
import com.zj.public_lib.utils.JsonUtil;
import com.zj.public_lib.utils.PublicUtil;
import com.zj.public_lib.view.ScrollListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONObject;

public class ChooseOrderHandlerActivity extends BaseActivity {
    /**
     * Passed as the request code to startActivityForResult in startActivity.
     */
    public static int REQUEST_CODE = 100;
    @InjectView(R.id.listview)
    ScrollListView listview;
    private ArrayList<ProjectMemberBean> chooseBeans = new ArrayList<>();
    private ChooseOrderHandlerAdapter mAdapter;
    private String projectID;
    @InjectView(R.id.ptrclassicframelayout)
    PtrClassicFrameLayout ptrclassicframelayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_order_handler;
    }

    @Override
    protected void initView() {
        initTopBarForLeft("受理人");
        projectID = getIntent().getStringExtra("projectID");
        // Without a project id the Members URL would be incomplete, so the screen closes.
        if (TextUtils.isEmpty(projectID))
            finish();
    }

    @Override
    protected void initData(Bundle bundle) {
        mAdapter = new ChooseOrderHandlerAdapter(this, chooseBeans);
        listview.setAdapter(mAdapter);
        //下拉刷新设置
        PublicUtil.setHeadView(this, ptrclassicframelayout);
        ptrclassicframelayout.setLoadingMinTime(1000);
        // Only pull-down refresh is enabled, so onLoadMoreBegin only ends the gesture.
        ptrclassicframelayout.setMode(PtrFrameLayout.Mode.REFRESH);
        ptrclassicframelayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                ptrclassicframelayout.refreshComplete();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                RequestProjectMembers();
                // refreshComplete runs right after the request is sent, not when it returns.
                // setLoadingMinTime(1000) keeps the header visible for at least one second.
                ptrclassicframelayout.refreshComplete();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first load happens here, and the list reloads each time the screen returns to the
        // foreground.
        RequestProjectMembers();
    }

    /**
     * 获取成员列表
     */
    private void RequestProjectMembers() {
        Okhttp.get(true, UrlConstant.BASE_URL + "Project/" + projectID + "/Members", null, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, Exception e, String state, int id) {
                showToast(state);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject response_json = new JSONObject(response);
                    String data = response_json.optString("data");
                    if (response_json.optBoolean("successed") && !TextUtils.isEmpty(data)) {
                        ArrayList<ProjectMemberBean> newBeens = JsonUtil.json2beans(data, ProjectMemberBean.class);
                        // The list is replaced rather than merged, so any selection made before a
                        // reload is lost.
                        chooseBeans.clear();
                        chooseBeans.addAll(newBeens);
                        notifyDataSetChanged();
                    } else
                        showToast(response_json.optString("message"));
                } catch (Exception e) {
                    showToast(Constant.SERVER_ERROR);
                }
            }

            @Override
            public void onNoNetwork(String state) {
                showToast(state);
            }
        });
    }

    /**
     * 点击提交
     *
     * @param view
     */
    public void commitClick(View view) {
        // Only the first selected member in list order is returned. With nobody selected the
        // toast shows once.
        for (int i = 0; i < chooseBeans.size(); i++) {
            ProjectMemberBean bean = chooseBeans.get(i);
            if (bean.isSelect()) {
                Intent intent = new Intent();
                intent.putExtra("MemberID", bean.getUserId());
                intent.putExtra("MemberName", bean.getNickName());
                // The result code is the literal 100. The MemberID and MemberName extras carry the
                // member's user id and nickname.
                setResult(100, intent);
                finish();
                return;
            }
        }
        showToast("请选择人员");
    }

    public static void startActivity(Activity context, String projectID) {
        // Takes an Activity because the chosen member is delivered to that activity's
        // onActivityResult.
        context.startActivityForResult(new Intent(context, ChooseOrderHandlerActivity.class).putExtra("projectID", projectID), REQUEST_CODE);
    }

    public void notifyDataSetChanged() {
        // Called after each successful fetch to redraw the rows from chooseBeans.
        mAdapter.notifyDataSetChanged();
        if (chooseBeans.size() == 0) {
        }
    }
}
