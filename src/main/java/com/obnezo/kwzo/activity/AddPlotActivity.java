/*
 * Lets the user choose a residential community in a city given by the caller. startActivity passes
 * the city code, and initView closes the screen without it. search sends the typed name and city
 * code to Community/Find and replaces the list with the results. notifyDataSetChanged then
 * refreshes the adapter and shows an "add it?" prompt when nothing matched. Picking a row returns
 * its name and id; tapping the prompt returns only the typed text. Both results use
 * ADD_PLOT_requestCode.
 */
package com.obnezo.kwzo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.obnezo.kwzo.R;
import com.obnezo.kwzo.adapter.AddPlotAdapter;
import com.obnezo.kwzo.bean.PlotBean;
import com.obnezo.kwzo.util.Okhttp;
import com.obnezo.kwzo.util.UrlConstant;
import com.zj.public_lib.ui.BaseActivity;
import com.zj.public_lib.utils.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class AddPlotActivity extends BaseActivity {
    /**
     * Used both as the request code when launching and as the result code when returning. The
     * caller therefore sees resultCode 50 rather than RESULT_OK.
     */
    public static int ADD_PLOT_requestCode = 50;

    @InjectView(R.id.et_search)
    EditText et_search;
    @InjectView(R.id.listview)
    ListView listview;
    @InjectView(R.id.tv_no_plot)
    TextView tv_no_plot;

    @OnClick(R.id.tv_search)
    public void search() {
        String searchKey = et_search.getText().toString();
        if (TextUtils.isEmpty(searchKey)) {
            showToast("搜索内容不为空");
        }else {
            searchRequest(searchKey);
        }
    }
    @OnClick(R.id.tv_no_plot)
    public void noPlot() {
        String searchKey = et_search.getText().toString();
        Intent intent = new Intent();
        intent.putExtra("plot", searchKey);
        setResult(ADD_PLOT_requestCode, intent);
        finish();
    }
    private ArrayList<PlotBean> datas = new ArrayList<>();

    private AddPlotAdapter adapter;
    private String cityCode;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_plot;
    }

    @Override
    protected void initView() {
        initTopBarForLeft("小区选择");
        if (getIntent() != null) {
            // The extra key is spelled "ctiyCode", matching the key startActivity writes, so both
            // must change together.
            cityCode = getIntent().getStringExtra("ctiyCode");
        }
        // Closes the screen when no city code was passed, because every search sends it as
        // QuAdCode.
        if (TextUtils.isEmpty(cityCode)) {
            finish();
        }
    }

    @Override
    protected void initData(Bundle bundle) {
        adapter = new AddPlotAdapter(this, datas);
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The clicked position indexes datas directly; this is the same list the adapter
                // was built with.
                intent.putExtra("plot", datas.get(position).getName());
                intent.putExtra("plotID", datas.get(position).getId());

                setResult(ADD_PLOT_requestCode, intent);
                finish();
            }
        });
    }

    private void searchRequest(String searchKey) {
        Map<String, String> param = new HashMap<>();
        param.put("Name", searchKey);
        param.put("QuAdCode", cityCode);
        showProgressBar(true);
        Okhttp.get(true, UrlConstant.BASE_URL + "Community/Find", param, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, Exception e, String state, int id) {
                showToast(state);
                showProgressBar(false);
                // Error paths also refresh, so the prompt's text and visibility match the current
                // list even though it is unchanged.
                notifyDataSetChanged();
            }

            @Override
            public void onResponse(String response, int id) {
                showProgressBar(false);
                try {
                    JSONObject response_json = new JSONObject(response);
                    if (response_json.optBoolean("successed")) {
                        String data_json = response_json.optString("data");
                        ArrayList<PlotBean> plotBeens = JsonUtil.json2beans(data_json, PlotBean.class);
                        // 新的搜索结果替换上一次的结果
                        datas.clear();
                        datas.addAll(plotBeens);
                        notifyDataSetChanged();
                    }else {
                        notifyDataSetChanged();
                        showToast(response_json.optString("message"));
                    }
                } catch (Exception e) {
                    notifyDataSetChanged();
                    e.printStackTrace();
                }
            }

            @Override
            public void onNoNetwork(String state) {
                showProgressBar(false);
                notifyDataSetChanged();
                showToast(state);
            }
        });
    }
    /**
     * Rebuilds the prompt text only when the search box is non-empty. The prompt is shown exactly
     * when datas is empty. For example, searching "abc" with zero results shows the prompt naming
     * "abc"; three results hide it.
     */
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
        String searchKey = et_search.getText().toString();
        if (!TextUtils.isEmpty(searchKey)) {
            tv_no_plot.setText("搜索不到该　\" " + searchKey + " \"　小区是否添加?");
        }
        if (datas.size() == 0) {
            tv_no_plot.setVisibility(View.VISIBLE);
        }else {
            tv_no_plot.setVisibility(View.GONE);
        }
    }
    /**
     * Launches for a result with request code 50, so the caller's onActivityResult receives the
     * chosen community.
     */
    public static void startActivity(Activity context,  String cityCode) {
        context.startActivityForResult(new Intent(context, AddPlotActivity.class).putExtra("ctiyCode", cityCode), ADD_PLOT_requestCode);
    }
}
