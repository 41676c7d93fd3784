/*
 * City chooser that works two ways: it loads a city list from the server with a letter index bar
 * beside it, and it runs AMap location updates to offer the current city. Tapping a list row or
 * the located city puts "code" and "name" into a result intent with Location_reponseCode and then
 * finishes. Callers open the screen through startActivity so the result comes back under
 * Location_requestCode. cityBeans is the one list shared by the adapter and the network callback.
 * The location client is started in initData and is stopped and released in onDestroy.
 */
package com.obnezo.kwzo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.obnezo.kwzo.R;
import com.obnezo.kwzo.adapter.CityChooseListAdapter;
import com.obnezo.kwzo.bean.CityBean;
import com.obnezo.kwzo.util.Constant;
import com.obnezo.kwzo.util.Okhttp;
import com.obnezo.kwzo.util.UrlConstant;
import com.obnezo.kwzo.view.RightCharacterListView;
import com.zj.public_lib.ui.BaseActivity;
import com.zj.public_lib.utils.JsonUtil;
import com.zj.public_lib.utils.Logutil;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 定位主界面
 */
public class LocationActivity extends BaseActivity implements RightCharacterListView.OnTouchingLetterChangedListener {
    @InjectView(R.id.tv_location)
    TextView tv_location;
    @InjectView(R.id.listview)
    ListView listview;
    @InjectView(R.id.right_list)
    RightCharacterListView right_list;

    /**
     * 定位服务类
     */
    private AMapLocationClient locationClient = null;
    /**
     * 定位参数设置
     */
    private AMapLocationClientOption locationOption = null;

    CityChooseListAdapter listAdapter;
    /**
     * This list is handed to the adapter while still empty, and the city response later appends to
     * it in place.
     */
    ArrayList<CityBean> cityBeans = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_location;
    }

    @Override
    protected void initView() {
        initTopBarForLeft(getResources().getString(R.string.title_choosecity));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 定位
        initLocation();

        // The index bar reports touched letters back to this activity through
        // onTouchingLetterChanged.
        right_list.setOnTouchingLetterChangedListener(this);
        listAdapter = new CityChooseListAdapter(this);
        // The adapter and listener are attached before RequestCitys runs, so the list can appear
        // and respond even before any city data has arrived.
        listAdapter.setList(cityBeans);
        listview.setAdapter(listAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CityBean bean = (CityBean) listAdapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("code", bean.getCode());
                intent.putExtra("name", bean.getName());
                // The result code is Location_reponseCode (9) rather than RESULT_OK, so a caller's
                // onActivityResult must compare against this field.
                setResult(Location_reponseCode, intent);
                LocationActivity.this.finish();
            }
        });


        RequestCitys();

    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // Passes the touched letter and the list view on to the adapter, which decides what to
        // select for that letter.
        listAdapter.notifyListSelect(s, listview);
    }

    private void RequestCitys() {
        showProgressBar(true);
        // A null parameter map means the request carries no query parameters. This call uses
        // PROJECT_BASE_URL, not BASE_URL.
        Okhttp.get(true, UrlConstant.PROJECT_BASE_URL + "Util/Citys", null, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, Exception e, String state, int id) {
                showProgressBar(false);
                showToast(state);
            }

            @Override
            public void onResponse(String response, int id) {
                showProgressBar(false);
                try {
                    JSONObject response_json = new JSONObject(response);
                    JSONObject data_json = response_json.optJSONObject("data");
                    // The list is filled only when "successed" is true and "data" is a JSON
                    // object. Otherwise the server's message is shown, and a parse failure shows
                    // SERVER_ERROR.
                    if (response_json.optBoolean("successed") && data_json != null) {

                        // "districts" is read as a raw JSON string and turned into CityBean
                        // objects by JsonUtil.
                        String districts = data_json.optString("districts");

                        ArrayList<CityBean> newBeans = JsonUtil.json2beans(districts, CityBean.class);
                        // New entries are appended to whatever the list already holds rather than
                        // replacing it. setList and notifyDataSetChanged then make the adapter
                        // redraw.
                        cityBeans.addAll(newBeans);
                        listAdapter.setList(cityBeans);
                        listAdapter.notifyDataSetChanged();


                    } else {

                        showToast(response_json.optString("message"));
                    }
                } catch (Exception e) {
                    showToast(Constant.SERVER_ERROR);
                }
            }

            @Override
            public void onNoNetwork(String state) {
                showProgressBar(false);
                showToast(state);
            }
        });
    }

    private void initLocation() {
        // 初始化client
        locationClient = new AMapLocationClient(this.getApplicationContext());
        // 设置定位参数
        locationOption = getDefaultOption();
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        // Updates keep arriving, since one-shot mode is off and the interval is 2 s. The listener
        // therefore runs repeatedly until onDestroy stops the client.
        locationClient.startLocation();
    }

    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        // High-accuracy mode is paired with GPS-first turned off, so the first fix is not held
        // back waiting for satellites.
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        mOption.setGpsFirst(false);

        // 30000 ms means a network location request waits up to 30 seconds.
        mOption.setHttpTimeOut(30000);

        mOption.setInterval(2000);

        mOption.setNeedAddress(true);

        mOption.setOnceLocation(false);

        mOption.setOnceLocationLatest(false);

        // setLocationProtocol is a static call, so the HTTP setting applies to the whole class and
        // not only to mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);

        mOption.setSensorEnable(false);

        mOption.setWifiScan(true);

        // With the cache enabled, the first reported location may come from a cached result.
        mOption.setLocationCacheEnable(true);

        return mOption;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops updates and releases the client when the screen is destroyed, because the
        // listener writes to tv_location.
        locationClient.stopLocation();
        locationClient.onDestroy();
    }

    /**
     * 定位监听
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(final AMapLocation location) {
            // Both a null location and a non-zero error code end with "定位失败" shown. Only the
            // success branch installs a click listener, so a failure that follows an earlier
            // success leaves the earlier listener, and the location it captured, in place.
            if (null != location) {
                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败
                if (location.getErrorCode() == 0) {
                    sb.append("定位成功" + "\n");
                    sb.append("定位类型: " + location.getLocationType() + "\n");
                    sb.append("经    度    : " + location.getLongitude() + "\n");
                    sb.append("纬    度    : " + location.getLatitude() + "\n");
                    sb.append("精    度    : " + location.getAccuracy() + "米" + "\n");
                    sb.append("提供者    : " + location.getProvider() + "\n");

                    sb.append("速    度    : " + location.getSpeed() + "米/秒" + "\n");
                    sb.append("角    度    : " + location.getBearing() + "\n");
                    // 获取当前提供定位服务的卫星个数
                    sb.append("星    数    : " + location.getSatellites() + "\n");
                    sb.append("国    家    : " + location.getCountry() + "\n");
                    sb.append("省            : " + location.getProvince() + "\n");
                    sb.append("市            : " + location.getCity() + "\n");
                    sb.append("城市编码 : " + location.getCityCode() + "\n");
                    sb.append("区            : " + location.getDistrict() + "\n");
                    sb.append("区域 码   : " + location.getAdCode() + "\n");
                    sb.append("地    址    : " + location.getAddress() + "\n");
                    sb.append("兴趣点    : " + location.getPoiName() + "\n");
                    //定位完成的时间
                    sb.append("定位时间: " + location.getTime() + "\n");
                    Logutil.e("定位信息=" + sb.toString());

                    // Every successful update replaces the text and the click listener. A tap
                    // therefore returns the most recent fix, captured through the final location
                    // parameter.
                    tv_location.setText(location.getCity());
                    tv_location.setVisibility(View.VISIBLE);
                    tv_location.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            // The AMap adcode is returned under the same "code" key that list rows
                            // use, so callers read both paths the same way.
                            intent.putExtra("code", location.getAdCode());
                            intent.putExtra("name", location.getCity());
                            setResult(Location_reponseCode, intent);
                            LocationActivity.this.finish();
                        }
                    });

                } else {
                    //定位失败
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + location.getErrorCode() + "\n");
                    sb.append("错误信息:" + location.getErrorInfo() + "\n");
                    sb.append("错误描述:" + location.getLocationDetail() + "\n");
                    Logutil.e("定位信息=" + sb.toString());
                    tv_location.setText("定位失败");
                    tv_location.setVisibility(View.VISIBLE);
                }
            } else {

                tv_location.setText("定位失败");
                tv_location.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Uses startActivityForResult with Location_requestCode (8), so only an Activity, not a plain
     * Context, can open this screen.
     */
    public static void startActivity(Activity activity) {
        activity.startActivityForResult(new Intent(activity, LocationActivity.class), Location_requestCode);
    }

    /**
     * Both fields are public and not final.
     */
    public static int Location_requestCode = 8;
    /**
     * Both selection paths return this value as the result code.
     */
    public static int Location_reponseCode = 9;

}
