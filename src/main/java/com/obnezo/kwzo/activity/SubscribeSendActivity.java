/*
 * Runs a form for sending a subscription request with a city, district, community, decoration
 * type, owner name, building, area and budget. The choices form a chain. The city code picks which
 * district list is fetched from the server, a district must be chosen before a community can be
 * picked, and changing an upper choice clears the ones below it. commitClick checks the fields in
 * a fixed order, then sendSubscribe posts them. A successful reply hides the form panel and shows
 * the success panel. Both pickers share one OptionsPickerView field, which is rebuilt each time a
 * picker opens.
 */
package com.obnezo.kwzo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.obnezo.kwzo.MyApplication;
import com.obnezo.kwzo.R;
import com.obnezo.kwzo.bean.SystemTypeBean;
import com.obnezo.kwzo.util.Constant;
import com.obnezo.kwzo.util.Okhttp;
import com.obnezo.kwzo.util.SystemUtil;
import com.obnezo.kwzo.util.UrlConstant;
import com.zj.public_lib.ui.BaseActivity;
import com.zj.public_lib.utils.PublicUtil;
import com.zj.public_lib.view.ScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubscribeSendActivity extends BaseActivity {

    @InjectView(R.id.gv_type)
    ScrollGridView gv_type;
    @InjectView(R.id.gv_district_type)
    ScrollGridView gv_district_type;
    @InjectView(R.id.tv_type)
    TextView tv_type;
    @InjectView(R.id.et_person_name)
    EditText et_person_name;
    @InjectView(R.id.tv_community)
    TextView tv_community;
    @InjectView(R.id.et_acreage)
    EditText et_acreage;
    @InjectView(R.id.et_price)
    EditText et_price;
    @InjectView(R.id.tv_citychoose)
    TextView tv_citychoose;
    @InjectView(R.id.tv_disctrict_choose)
    TextView tv_disctrict_choose;
    @InjectView(R.id.iv_ditrict_up_down)
    ImageView iv_ditrict_up_down;
    @InjectView(R.id.iv_type_up_down)
    ImageView iv_type_up_down;
    @InjectView(R.id.ll_content_commit)
    LinearLayout ll_content_commit;
    @InjectView(R.id.ll_commit_success)
    LinearLayout ll_commit_success;
    @InjectView(R.id.et_building)
    EditText et_building;

    /**
     * Code of the current city. It names the district list to fetch and is sent as shiAdCode.
     */
    public String chooseCityCode;
    /**
     * Key of the selected district, null until one is picked or after a city change. Both
     * choicePlot and commitClick refuse to proceed while it is empty.
     */
    private String chooseDistrictCode;
    /**
     * Key of the chosen decoration style. While it is empty, commitClick sends "0" instead.
     */
    private String chooseType;
    /**
     * Community name and id, both taken from the AddPlotActivity result. The id is sent as
     * communityId only when it is non-empty.
     */
    private String plot;
    private String plotID;
    /**
     * Holds data.id from a successful send reply.
     */
    private String createId;
    /**
     * Holds whichever picker was built last. The Finish and Cancel buttons read this field when
     * clicked, so they act on the picker that is currently shown.
     */
    private OptionsPickerView optionsPickerView;
    /**
     * A picker row index maps to the same index here, because the picker's strings are built from
     * these lists in order.
     */
    ArrayList<SystemTypeBean> typeBeens = new ArrayList<SystemTypeBean>();
    ArrayList<SystemTypeBean> districtBeens = new ArrayList<SystemTypeBean>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_subscribesend;
    }

    @Override
    protected void initView() {
        initTopBarForLeft(getResources().getString(R.string.title_subscribsend));
    }

    @Override
    protected void initData(Bundle bundle) {
        // Until the district request answers, districtBeens is empty and the district picker only
        // shows a toast.
        tv_citychoose.setText(Constant.getChooseCityName());
        chooseCityCode = Constant.getChooseCityCode();

        RequestDistrictsInfo(chooseCityCode);
    }

    @OnClick(R.id.tv_citychoose)
    public void cityChooseClick() {
        LocationActivity.startActivity(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A null intent, as when the opened screen returns no data, is ignored, because both
        // branches below read extras from it.
        if (intent == null) {
            return;
        }
        // The chosen city is stored through Constant even when it equals the current one, but only
        // a different code clears state below.
        if (requestCode == LocationActivity.Location_requestCode && resultCode == LocationActivity.Location_reponseCode) {
            String name = intent.getStringExtra("name");
            String code = intent.getStringExtra("code");
            Constant.setChooseCity(name, code);
            // Only a different city resets state. The district and its community belonged to the
            // old city, so they are cleared, as is the old city's district list, which is fetched
            // again.
            if (!code.equals(chooseCityCode)) {
                chooseCityCode = code;
                chooseDistrictCode = null;
                tv_disctrict_choose.setText("");
                plot = null;
                plotID = null;
                tv_community.setText("");
                districtBeens.clear();
                tv_citychoose.setText(name);
                RequestDistrictsInfo(chooseCityCode);
            }
        }
        // Unlike the city branch, the result code is not checked here, so any returned intent for
        // this request replaces the community name and id.
        if (requestCode == AddPlotActivity.ADD_PLOT_requestCode) {
            plot = intent.getStringExtra("plot");
            plotID = intent.getStringExtra("plotID");
            tv_community.setText(plot);
        }

    }

    /**
     * Fetches the districts of the given city and replaces districtBeens with them. A reply needs
     * successed true and a data array of objects with code and name. Otherwise its message is
     * shown and the old list stays. A body that fails to parse leaves the list as it was and shows
     * nothing.
     */
    private void RequestDistrictsInfo(String code) {
        showProgressBar(true);
        Okhttp.get(true, UrlConstant.PROJECT_BASE_URL + "Util/Districts/" + code, null, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, Exception e, String errorState, int RequestCode) {
                showProgressBar(false);
                showToast(errorState);
            }

            @Override
            public void onResponse(String response, int RequestCode) {
                showProgressBar(false);
                try {
                    JSONObject response_json = new JSONObject(response);
                    JSONArray data_array = response_json.optJSONArray("data");
                    if (response_json.optBoolean("successed") && data_array != null) {
                        // The list is cleared before it is filled, so a second reply for the same
                        // city does not add duplicate rows.
                        districtBeens.clear();
                        for (int i = 0; i < data_array.length(); i++) {
                            JSONObject data_json = (JSONObject) data_array.get(i);
                            SystemTypeBean bean = new SystemTypeBean();
                            bean.setKey(data_json.optString("code"));
                            bean.setValue(data_json.optString("name"));
                            districtBeens.add(bean);
                        }
                    } else {
                        showToast(response_json.optString("message"));
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void onNoNetwork(String info) {
                showProgressBar(false);
                showToast(info);
            }
        });
    }

    @OnClick(R.id.tv_type)
    public void onClick() {
        PublicUtil.hideSoftInput(this);
        showTypeChoose();
    }

    /**
     * Reloads the style list from the DecorationStyle system parameters on every opening, then
     * shows it in a picker. With no entries it shows a toast and opens nothing.
     */
    public void showTypeChoose() {
        typeBeens.clear();
        typeBeens.addAll(SystemUtil.getSystemParames("DecorationStyle"));
        if (typeBeens.size() == 0) {
            showToast("没有类别可选择");
            return;
        }
        // The arrow points up while the picker is open; the dismiss listener below turns it back
        // down.
        iv_type_up_down.setImageResource(R.drawable.arrow_up);
        ArrayList<String> typeStrBeens = new ArrayList<String>();
        for (int i = 0; i < typeBeens.size(); i++) {
            typeStrBeens.add(typeBeens.get(i).getValue());
        }


        optionsPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Picking the style that is already chosen changes nothing, so the label is only
                // rewritten on a real change.
                SystemTypeBean bean = typeBeens.get(options1);
                String key = bean.getKey();
                if (!key.equals(chooseType)) {
                    chooseType = key;
                    tv_type.setText(bean.getValue());
                }
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {

            // Wires the custom layout's buttons. Finish calls returnData, which hands the current
            // row to the select listener above, and Cancel just dismisses the picker.
            @Override
            public void customLayout(View v) {
                final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                TextView tvCancel = (TextView) v.findViewById(R.id.iv_cancel);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optionsPickerView.returnData(tvSubmit);
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optionsPickerView.dismiss();
                    }
                });
            }
        }).setTitleText("类型选择").build();

        optionsPickerView.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                iv_type_up_down.setImageResource(R.drawable.arrow_down);
            }
        });
        optionsPickerView.setPicker(typeStrBeens);
        optionsPickerView.show();
    }

    @OnClick(R.id.tv_disctrict_choose)
    public void ondisctrictClick() {
        PublicUtil.hideSoftInput(this);
        showDisctrictChoose();
    }

    @OnClick(R.id.ll_choice_plot)
    public void choicePlot() {
        // A community can only be chosen inside a district, because AddPlotActivity is given the
        // district code.
        if (TextUtils.isEmpty(chooseDistrictCode)) {
            showToast("请先选择市区");
        } else {
            AddPlotActivity.startActivity(this, chooseDistrictCode);
        }
    }

    /**
     * Works like showTypeChoose, but it uses districtBeens as last fetched instead of reloading
     * it, so the list it shows depends on RequestDistrictsInfo having answered.
     */
    public void showDisctrictChoose() {
        if (districtBeens.size() == 0) {
            showToast("没有类别可选择");
            return;
        }
        iv_ditrict_up_down.setImageResource(R.drawable.arrow_up);
        ArrayList<String> districtStrBeens = new ArrayList<String>();
        for (int i = 0; i < districtBeens.size(); i++) {
            districtStrBeens.add(districtBeens.get(i).getValue());
        }


        optionsPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                SystemTypeBean bean = districtBeens.get(options1);
                String key = bean.getKey();
                // A community chosen in the old district is dropped with it.
                if (!key.equals(chooseDistrictCode)) {
                    chooseDistrictCode = key;
                    tv_disctrict_choose.setText(bean.getValue());
                    plot = null;
                    plotID = null;
                    tv_community.setText("");
                }
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {

            @Override
            public void customLayout(View v) {
                final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                TextView tvCancel = (TextView) v.findViewById(R.id.iv_cancel);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optionsPickerView.returnData(tvSubmit);
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optionsPickerView.dismiss();
                    }
                });
            }
        }).setTitleText("类型选择").build();

        optionsPickerView.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                iv_ditrict_up_down.setImageResource(R.drawable.arrow_down);
            }
        });
        optionsPickerView.setPicker(districtStrBeens);
        optionsPickerView.show();
    }

    /**
     * Checks the fields in a fixed order: name, building, district, community, area, then budget.
     * The first empty one shows its toast and stops. The community is checked by its label text,
     * not by plotID, so a request can go out with no community id. The type is optional and falls
     * back to "0".
     */
    public void commitClick(View view) {
        String person_name = et_person_name.getText().toString().trim();
        if (TextUtils.isEmpty(person_name)) {
            showToast("请填写名字");
            return;
        }
        String building = et_building.getText().toString().trim();
        if (TextUtils.isEmpty(building)) {
            showToast("请填写楼栋门牌");
            return;
        }

        if (TextUtils.isEmpty(chooseDistrictCode)) {
            showToast("请选择市区");
            return;
        }
        String community = tv_community.getText().toString().trim();
        if (TextUtils.isEmpty(community)) {
            showToast("请选择小区");
            return;
        }
        String acreage = et_acreage.getText().toString().trim();
        if (TextUtils.isEmpty(acreage)) {
            showToast("请输入面积");
            return;
        }
        String price = et_price.getText().toString().trim();
        if (TextUtils.isEmpty(price)) {
            showToast("请输入预算");
            return;
        }
        sendSubscribe(person_name, plotID, community, building, chooseDistrictCode, price, TextUtils.isEmpty(chooseType) ? "0" : chooseType, acreage);
    }

    /**
     * Puts the form into a string map for Okhttp.postString. Community id and name are added only
     * when non-empty. The phone number comes from the logged-in user, and the city code comes from
     * chooseCityCode, not from a parameter.
     */
    public void sendSubscribe(String name, String communityId, String communityName, String building, String districtId, String price, String type, String acreage) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("proprietorName", name);
        if (!TextUtils.isEmpty(communityId)){
            map.put("communityId", communityId);
        }
       if (!TextUtils.isEmpty(communityName)){
           map.put("communityName", communityName);
       }
        map.put("proprietorPhone", MyApplication.getInstance().getUserInfo().getMobile());
        map.put("shiAdCode", chooseCityCode);
        map.put("quAdCode", districtId);
        map.put("building",building);
        map.put("budget", price);
        map.put("style", type);
        map.put("size", acreage);

        showProgressBar(true);
        Okhttp.postString(true, UrlConstant.SEND_SUBSCRIBE_URL, map, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, Exception e, String errorState, int RequestCode) {
                showProgressBar(false);
                showToast(errorState);
            }

            @Override
            public void onResponse(String response, int RequestCode) {
                showProgressBar(false);
                try {
                    JSONObject response_json = new JSONObject(response);
                    JSONObject data_json = response_json.optJSONObject("data");
                    // Success needs both the successed flag and a data object. The form panel is
                    // then replaced by the success panel, and nothing in this class switches them
                    // back.
                    if (response_json.optBoolean("successed") && data_json != null) {
                        ll_content_commit.setVisibility(View.GONE);
                        ll_commit_success.setVisibility(View.VISIBLE);
                        createId = data_json.optString("id");
                    } else {
                        // On a refusal the form stays visible, so the user can correct it and send
                        // again.
                        showToast(response_json.optString("message"));
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void onNoNetwork(String info) {
                showProgressBar(false);
                showToast(info);
            }
        });


    }

    /**
     * Opens SubscribeDetailActivity without passing createId or any other extra.
     */
    public void detailClick(View view) {
        SubscribeDetailActivity.startActivity(this);
    }

    /**
     * Starts this screen from any context with a plain intent that carries no extras.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SubscribeSendActivity.class));
    }

}
