/*
 * Home tab showing a fixed image banner, a short news list, a row of demo cases and a project
 * progress card. initData sets up the views, then starts two HTTP requests and a user-info
 * refresh. Each callback fills its own part: homeNewBeen and the list adapter, demoCaseBeen and
 * its container, and the progress card. The order in which they finish is not fixed. caculatorSend
 * repeats the user-info refresh on tap and then navigates by login, project and reservation state.
 */
package com.obnezo.kwzo.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.obnezo.kwzo.MyApplication;
import com.obnezo.kwzo.R;
import com.obnezo.kwzo.activity.EffectDrawActivity;
import com.obnezo.kwzo.activity.GoodCaseActivity;
import com.obnezo.kwzo.activity.LoginActivity;
import com.obnezo.kwzo.activity.NewsDetailActivity;
import com.obnezo.kwzo.activity.SubscribeDetailActivity;
import com.obnezo.kwzo.activity.SubscribeSendActivity;
import com.obnezo.kwzo.activity.WebActivity;
import com.obnezo.kwzo.adapter.HomeNewAdapter;
import com.obnezo.kwzo.bean.ConfigBean;
import com.obnezo.kwzo.bean.DemoCaseBean;
import com.obnezo.kwzo.bean.HomeNewBean;
import com.obnezo.kwzo.bean.UserBean;
import com.obnezo.kwzo.util.Constant;
import com.obnezo.kwzo.util.Event.MainPositionEvent;
import com.obnezo.kwzo.util.Okhttp;
import com.obnezo.kwzo.util.SystemUtil;
import com.obnezo.kwzo.util.UrlConstant;
import com.obnezo.kwzo.view.HomedemoCaseView;
import com.obnezo.kwzo.view.ProjectProgressView;
import com.zj.public_lib.ui.BaseFragment;
import com.zj.public_lib.utils.JsonUtil;
import com.zj.public_lib.utils.Logutil;
import com.zj.public_lib.view.AutoBannerView;
import com.zj.public_lib.view.ScrollListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 第一个页面
 */
public class Tab01Fragment extends BaseFragment {

    @InjectView(R.id.auto_banner_view)
    AutoBannerView auto_banner_view;
    @InjectView(R.id.listview)
    ScrollListView listview;
    @InjectView(R.id.ll_democase_contain)
    LinearLayout ll_democase_contain;
    @InjectView(R.id.tv_project_progress)
    TextView tv_project_progress;
    @InjectView(R.id.tv_project_days)
    TextView tv_project_days;
    @InjectView(R.id.tv_caculatorsend)
    TextView tv_caculatorsend;
    @InjectView(R.id.tv_project_status)
    TextView tv_project_status;
    /**
     * Built in initData over homeNewBeen. It only sees updates that are made to that same list
     * instance.
     */
    private HomeNewAdapter mHomeNewAdapter;
    /**
     * Shared with mHomeNewAdapter, so responses must clear and refill this list in place rather
     * than assign a new list.
     */
    private ArrayList<HomeNewBean> homeNewBeen = new ArrayList<>();
    /**
     * Filled by the demos request and turned into child views by setHomeDemo.
     */
    private ArrayList<DemoCaseBean> demoCaseBeen = new ArrayList<>();
    @InjectView(R.id.project_progress_view)
    ProjectProgressView project_progress_view;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab01;
    }

    @Override
    protected void initView(View view) {
        initTopBarForOnlyTitle("看我装");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The banner uses three fixed image addresses. The header click handler below is empty, so
        // tapping the banner does nothing.
        ArrayList<String> bannerPics = new ArrayList<>();
        bannerPics.add("http://pic37.nipic.com/20140117/13632412_134514430157_2.jpg");
        bannerPics.add("http://pic.qiantucdn.com/58pic/13/83/86/79b58PICGzD_1024.jpg!/fw/780/watermark/url/L3dhdGVybWFyay12MS4zLnBuZw==/align/center");
        bannerPics.add("http://pic.qiantucdn.com/58pic/18/02/14/55c19ed87ed24_1024.jpg!/fw/780/watermark/url/L3dhdGVybWFyay12MS4zLnBuZw==/align/center");
        auto_banner_view.setImgUrlData(bannerPics);
        auto_banner_view.setOnHeaderViewClickListener(new AutoBannerView.HeaderViewClickListener() {
            @Override
            public void HeaderViewClick(int position) {
            }
        });
        // The progress bar starts at 0 until the user-info refresh reports a project.
        project_progress_view.setProgress(0);
        mHomeNewAdapter = new HomeNewAdapter(myActivity, homeNewBeen);
        listview.setAdapter(mHomeNewAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes homeNewBeen directly, because that is the list the adapter
                // displays.
                NewsDetailActivity.startActivity(myActivity, homeNewBeen.get(i).getId(), homeNewBeen.get(i).getTitle());
            }
        });
        // These three calls are asynchronous. Their callbacks may arrive in any order and each
        // touches separate views.
        RequestNewsInfo();
        RequestDemosInfo();
        SystemUtil.upDateMyInfo(new SystemUtil.OnFinishListener() {
            @Override
            public void finish(int tag) {
                // tag 1 is handled as a successful refresh, after which the stored user info is
                // read; any other tag shows a network-error toast.
                if (tag == 1) {
                    UserBean info = MyApplication.getInstance().getUserInfo();
                    boolean isHasProject = info.isHasProject();
                    boolean isHasReservation = info.isHasReservation();
                    String stage = info.getStage();
                    String days = info.getDays();
                    String percent = info.getPercent();
                    if (isHasProject) {
                        tv_project_progress.setText(percent);
                        // percent must be an integer string such as "45"; anything else, including
                        // null, makes Integer.valueOf throw inside this callback.
                        project_progress_view.setProgress(Integer.valueOf(percent));
                        // For example, days "12" displays "开工第12天".
                        tv_project_days.setText("开工第" + days + "天");
                        tv_project_status.setText("当前阶段: " + stage);
                        tv_caculatorsend.setText("查看项目");
                        tv_caculatorsend.setVisibility(View.VISIBLE);
                    } else {
                        tv_project_progress.setText("0");
                        project_progress_view.setProgress(0);
                        tv_project_days.setText("尚未开工");
                        tv_project_status.setText("当前阶段: 未进行");
                        // The button is made visible in both branches, so it appears only after a
                        // successful refresh.
                        tv_caculatorsend.setVisibility(View.VISIBLE);
                        if (isHasReservation) {
                            tv_caculatorsend.setText("查看预约");
                        } else {
                            tv_caculatorsend.setText("发布预约");
                        }
                    }
                } else {
                    showToast("网络异常");
                }
            }
        });
    }

    /**
     * Rebuilds the demo row from demoCaseBeen. Each case view is followed by a spacer, so n cases
     * produce 2n children. Clearing first keeps repeated responses from stacking old cards.
     */
    public void setHomeDemo() {
        Logutil.e("案例个数=" + demoCaseBeen.size());
        ll_democase_contain.removeAllViews();
        for (int i = 0; i < demoCaseBeen.size(); i++) {
            ll_democase_contain.addView(new HomedemoCaseView(myActivity, demoCaseBeen.get(i)));
            ll_democase_contain.addView(createSpaceView());
        }
    }

    /**
     * This does nothing until the app has a ConfigBean. The page path is appended to H5Url with no
     * separator, so an H5Url of "X/" opens "X/articles/index.html".
     */
    @OnClick(R.id.ll_home_knowlledge)
    public void knowlledgeClick() {
        ConfigBean configBean = MyApplication.getInstance().getConfigBean();
        if (configBean != null) {
            String H5Url = configBean.getH5Url();
            WebActivity.startActivity(myActivity, H5Url + "articles/index.html", getResources().getString(R.string.title_knowlledge));
        }
    }

    @OnClick(R.id.ll_home_case)
    public void goodCaseClick() {
        GoodCaseActivity.startActivity(myActivity);
    }

    @OnClick(R.id.impressionDrawingClick)
    public void impressionDrawingClick() {
        EffectDrawActivity.startActivity(myActivity);
    }

    /**
     * A logged-out user is sent to the login screen. Otherwise a progress indicator is shown, user
     * info is refreshed, the card is updated as in initData, and the user is then navigated by
     * state.
     */
    @OnClick(R.id.tv_caculatorsend)
    public void caculatorSend() {
        if (MyApplication.getInstance().isLogin()) {
            showProgressBar(true);
            SystemUtil.upDateMyInfo(new SystemUtil.OnFinishListener() {
                @Override
                public void finish(int tag) {
                    // The indicator is hidden first, for both success and failure tags.
                    showProgressBar(false);
                    if (tag == 1) {
                        UserBean info = MyApplication.getInstance().getUserInfo();
                        boolean isHasProject = info.isHasProject();
                        boolean isHasReservation = info.isHasReservation();
                        String stage = info.getStage();
                        String days = info.getDays();
                        String percent = info.getPercent();
                        if (isHasProject) {
                            tv_project_progress.setText(percent);
                            project_progress_view.setProgress(Integer.valueOf(percent));
                            tv_project_days.setText("开工第" + days + "天");
                            tv_project_status.setText("当前阶段: " + stage);
                            tv_caculatorsend.setText("查看项目");
                            tv_caculatorsend.setVisibility(View.VISIBLE);
                            // With a project, the only navigation is posting MainPositionEvent(2)
                            // on the default EventBus for whichever subscriber handles it.
                            EventBus.getDefault().post(new MainPositionEvent(2));
                        } else {
                            tv_project_progress.setText("0");
                            project_progress_view.setProgress(0);
                            tv_project_days.setText("尚未开工");
                            tv_project_status.setText("当前阶段: 未进行");
                            tv_caculatorsend.setVisibility(View.VISIBLE);
                            if (isHasReservation) {
                                tv_caculatorsend.setText("查看预约");
                                // Without a project, an existing reservation opens its detail
                                // screen; otherwise the screen for sending a new reservation
                                // opens.
                                SubscribeDetailActivity.startActivity(myActivity);
                            } else {
                                tv_caculatorsend.setText("发布预约");
                                SubscribeSendActivity.startActivity(myActivity);
                            }
                        }
                    } else {
                        showToast("网络异常");
                    }
                }
            });
        } else {
            LoginActivity.startActivity(myActivity);
        }
    }

    /**
     * Builds a square spacer placed after each demo case. The size is scaled by
     * MyApplication.sScale and truncated to int, so sScale 1.5 gives 7 pixels per side. The
     * 10-pixel left margin is not scaled.
     */
    public View createSpaceView() {
        View view = new View(myActivity);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (5 * MyApplication.sScale),
                (int) (5 * MyApplication.sScale));
        lp.setMargins(10, 0, 0, 0);
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * 获取最新资讯
     */
    private void RequestNewsInfo() {
        // Requests the first page (index 0) with at most 4 news items.
        Map<String, String> map = new HashMap<>();
        map.put("PageIndex", "0");
        map.put("PageSize", "4");
        Okhttp.get(true, UrlConstant.HOME_NEWS_LIST_URL, map, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, Exception e, String status, int id) {
                showToast(status);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject response_json = new JSONObject(response);
                    JSONObject data_json = response_json.optJSONObject("data");
                    // Success requires "successed" to be true and a "data" object. The item array
                    // is read from that object's own "data" key as a string for json2beans. On
                    // failure the server's "message" is shown.
                    if (response_json.optBoolean("successed") && data_json != null) {
                        ArrayList<HomeNewBean> newNewsBeens = JsonUtil.json2beans(data_json.optString("data"), HomeNewBean.class);
                        // The list is replaced in place and the adapter is notified, so the shared
                        // list and the ListView stay in step.
                        homeNewBeen.clear();
                        homeNewBeen.addAll(newNewsBeens);
                        Logutil.e("新的个数" + newNewsBeens.size());
                        Logutil.e("总的的个数" + homeNewBeen.size());
                        mHomeNewAdapter.notifyDataSetChanged();
                    } else {
                        showToast(response_json.optString("message"));
                    }
                } catch (Exception e) {
                    showToast(Constant.SERVER_ERROR);
                }
            }

            @Override
            public void onNoNetwork(String status) {
                showToast(status);
            }
        });
    }

    private void RequestDemosInfo() {
        Map<String, String> param = new HashMap<>();
        param.put("PageIndex", "0");
        param.put("PageSize", "4");
        // userId is sent only for a logged-in user; anonymous requests omit it.
        if (MyApplication.getInstance().isLogin()) {
            param.put("userId", MyApplication.getInstance().getUserInfo().getUserId());
        }
        Okhttp.get(true, UrlConstant.HOME_DEMOS_LIST_URL, param, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, Exception e, String status, int id) {
                showToast(status);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject response_json = new JSONObject(response);
                    JSONObject data_json = response_json.optJSONObject("data");
                    if (response_json.optBoolean("successed") && data_json != null) {
                        // The old cases are cleared before parsing. setHomeDemo then rebuilds the
                        // container from whatever was added.
                        demoCaseBeen.clear();
                        ArrayList<DemoCaseBean> newdemoBeens = JsonUtil.json2beans(data_json.optString("data"), DemoCaseBean.class);
                        demoCaseBeen.addAll(newdemoBeens);
                        setHomeDemo();
                    } else {
                        showToast(response_json.optString("message"));
                    }
                } catch (Exception e) {
                    showToast(Constant.SERVER_ERROR);
                }
            }

            @Override
            public void onNoNetwork(String status) {
                showToast(status);

            }
        });
    }

    /**
     * No arguments are set; all content is loaded in initData.
     */
    public static Tab01Fragment newInstance() {
        Tab01Fragment fragment = new Tab01Fragment();
        return fragment;
    }
}
