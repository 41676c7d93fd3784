/*
 * Shows the details of one reservation: its owner, location, budget and style, a fixed progress
 * timeline, the companies that bid on it and, once paid, the payment record. initData wires both
 * adapters to their backing lists, registers with EventBus and fires the detail request. The
 * response callback fills the lists in place, notifies the adapters and writes the text views. A
 * successful PayEvent triggers the same request again, so the screen refreshes after payment.
 * onDestroy unregisters from EventBus.
 */
package com.obnezo.kwzo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.obnezo.kwzo.MyApplication;
import com.obnezo.kwzo.R;
import com.obnezo.kwzo.adapter.SubscribeScheduleAdapter;
import com.obnezo.kwzo.adapter.WatchedCompanyAdapter;
import com.obnezo.kwzo.bean.SubscribeScheduleBean;
import com.obnezo.kwzo.bean.UserBean;
import com.obnezo.kwzo.bean.WatchedCompanyBean;
import com.obnezo.kwzo.util.Constant;
import com.obnezo.kwzo.util.Event.PayEvent;
import com.obnezo.kwzo.util.Okhttp;
import com.obnezo.kwzo.util.SystemUtil;
import com.obnezo.kwzo.util.UrlConstant;
import com.zj.public_lib.ui.BaseActivity;
import com.zj.public_lib.utils.ImageLoader;
import com.zj.public_lib.utils.JsonUtil;
import com.zj.public_lib.view.ScrollListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONObject;

// 预约详细
public class SubscribeDetailActivity extends BaseActivity {

    /**
     * Every field injected below is required, so this layout must contain each of those ids.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_subscribedetail;
    }

    @Override
    protected void initView() {
        String title = getResources().getString(R.string.title_subscribdetail);
        initTopBarForLeft(title);
    }



    /**
     * Shows the companies parsed from the response's "bids" value.
     */
    @InjectView(R.id.listview)
    ScrollListView listview;
    @InjectView(R.id.schedule_listview)
    ScrollListView schedule_listview;
    WatchedCompanyAdapter mAdapter;  //我关注的公司
    SubscribeScheduleAdapter mSubscribeScheduleAdapter;  //预约进度的adapter

    @InjectView(R.id.iv_head)
    ImageView iv_head; //头像
    @InjectView(R.id.tv_name)
    TextView tv_name;  //姓名

    @InjectView(R.id.tv_viewcount)
    TextView tv_viewcount;  //浏览量
    @InjectView(R.id.tv_location)
    TextView tv_location;  //地址
    @InjectView(R.id.tv_budget)
    TextView tv_budget;  //预算价格

    @InjectView(R.id.tv_create)
    TextView tv_create;  //预约时间
    @InjectView(R.id.tv_style)
    TextView tv_style;   //风格
    @InjectView(R.id.tv_commitpay)
    TextView tv_commitpay;   //提交支付

    @InjectView(R.id.ll_hasorder)
    LinearLayout ll_hasorder;  //是不是交过款

    @InjectView(R.id.tv_project_type)
    TextView tv_project_type;   //项目类型
    @InjectView(R.id.tv_pay_type)
    TextView tv_pay_type; //支付方式
    @InjectView(R.id.tv_pay_money)
    TextView tv_pay_money; //支付金额
    @InjectView(R.id.tv_user_pay_amount)
    TextView tv_user_pay_amount; //用户支付

    /**
     * Backing list shared with mAdapter; it is cleared and refilled in place so the adapter's
     * reference stays valid.
     */
    private ArrayList<WatchedCompanyBean> watchedCompanyBeen = new ArrayList<>();

    /**
     * Backing list shared with mSubscribeScheduleAdapter, rebuilt with six entries on each
     * successful response.
     */
    private ArrayList<SubscribeScheduleBean> subscribeScheduleBeen = new ArrayList<>();

    /**
     * The intent carries no extras; the detail request sends no parameters either.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SubscribeDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Adapters are created before the request starts, so the response callback can always notify
     * them.
     */
    protected void initData(Bundle savedInstanceState) {
        mAdapter = new WatchedCompanyAdapter(this, watchedCompanyBeen,null);
        listview.setAdapter(mAdapter);

        mSubscribeScheduleAdapter = new SubscribeScheduleAdapter(this, subscribeScheduleBeen);
        schedule_listview.setAdapter(mSubscribeScheduleAdapter);
        // Registration lets onEventMainThread receive PayEvent; it must happen before a payment
        // can post one.
        EventBus.getDefault().register(this);
        RequestSubscribeInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops pay events from reaching an activity that has already been
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the progress bar, then each of the three callbacks hides it before reporting or
     * displaying anything.
     */
    public void RequestSubscribeInfo() {
        showProgressBar(true);

        Okhttp.get(true, UrlConstant.MY_SUBSCRIBE_DETAIL_INFO, null, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, Exception e, String state, int flag) {
                showProgressBar(false);
                showToast(state);
            }

            @Override
            public void onResponse(String pJson, int flag) {
                showProgressBar(false);
                try {
                    JSONObject jsonObject = new JSONObject(pJson);
                    // If "successed" is false or missing, the server's "message" is shown as a
                    // toast instead.
                    if (jsonObject.optBoolean("successed")) {
                        JSONObject dataObject = jsonObject.optJSONObject("data");

                        // When "reservation" is absent, optJSONObject returns null and the next
                        // call throws; the catch below turns that into the server-error toast.
                        JSONObject reservationJson = dataObject.optJSONObject("reservation");
                        String bids = dataObject.optString("bids");

                        String proprietorName = reservationJson.optString("proprietorName");
                        String styleName = reservationJson.optString("styleName");
                        String districtName = reservationJson.optString("districtName");
                        String community = reservationJson.optString("community");
                        String building = reservationJson.optString("building");
                        String reservationStatus = reservationJson.optString("status");  //预约的状态
                        String budget = reservationJson.optString("budget");
                        String viewCount = reservationJson.optString("viewCount");
                        String createdAt = reservationJson.optString("createdAt"); //创建时间
                        String validityAt = reservationJson.optString("validityAt"); //审核通过时间
                        String cooperatedAt = reservationJson.optString("cooperatedAt"); //合作时间
                        String transferAt = reservationJson.optString("transferAt"); //转账时间
                        String complityAt = reservationJson.optString("completedAt");  //完成时间
                        String transferPendingAt = reservationJson.optString("transferPendingAt"); //等待转账


                        // The timeline always has these six steps in this order, each paired with
                        // its timestamp; the last step has an empty time.
                        subscribeScheduleBeen.clear();
                        subscribeScheduleBeen.add(new SubscribeScheduleBean(validityAt,"审核中"));
                        subscribeScheduleBeen.add(new SubscribeScheduleBean(cooperatedAt,"进行中"));
                        subscribeScheduleBeen.add(new SubscribeScheduleBean(complityAt,"信息完善中"));
                        subscribeScheduleBeen.add(new SubscribeScheduleBean(transferAt,"转账中"));
                        subscribeScheduleBeen.add(new SubscribeScheduleBean(transferPendingAt,"转账审核中"));
                        subscribeScheduleBeen.add(new SubscribeScheduleBean("","交易成功"));
                        mSubscribeScheduleAdapter.notifyDataSetChanged();

                        UserBean userBean = MyApplication.getInstance().getUserInfo();
                        if (userBean!=null){
                            String avatarUrl = userBean.getAvatarUrl();
                            ImageLoader.display(SubscribeDetailActivity.this,avatarUrl,iv_head);
                        }
                        tv_name.setText(proprietorName);
                        tv_viewcount.setText(viewCount);
                        // The raw style name is looked up through SystemUtil.getMateTag under the
                        // "DecorationStyle" key before it is shown.
                        tv_style.setText(SystemUtil.getMateTag("DecorationStyle",styleName));
                        // The three parts are joined with no separator, so "A", "B" and "C"
                        // display as "ABC".
                        tv_location.setText(districtName+community+building);
                        tv_budget.setText(budget);
                        tv_create.setText(createdAt);

                        // bids is taken as a string and parsed here into company beans.
                        ArrayList<WatchedCompanyBean> tempArray = JsonUtil.json2beans(bids, WatchedCompanyBean.class);

                        watchedCompanyBeen.clear();
                        watchedCompanyBeen.addAll(tempArray);
                        mAdapter.notifyDataSetChanged();
                        // The reservation status is passed to the adapter as well, alongside the
                        // refreshed list.
                        mAdapter.setCompanyTag(reservationStatus);
                        // Only status "31" shows the pay button; any other value, including an
                        // empty one when "status" is missing, hides it.
                        if (reservationStatus.equals("31")){  //状态为31时 按钮可点击
                            tv_commitpay.setVisibility(View.VISIBLE);
                        }else {
                            tv_commitpay.setVisibility(View.GONE);
                        }
                        //获取交易信息
                        boolean hasOrder = reservationJson.optBoolean("hasOrder");
                        JSONObject orderJson = dataObject.optJSONObject("order");
                        // When hasOrder is false, the panel's visibility is left unchanged here.
                        if (hasOrder){ //如果交过款了，就显示交易信息
                            ll_hasorder.setVisibility(View.VISIBLE);

                            // If hasOrder is true but "order" is missing, orderJson is null and
                            // this call throws, which the catch reports as a server error.
                            String payTypeName = orderJson.optString("payTypeName"); //支付类型
                            String productTypeName = orderJson.optString("productTypeName");
                            String payAmount = orderJson.optString("payAmount");
                            String userPayAmount = orderJson.optString("userPayAmount");
                            tv_user_pay_amount.setText(userPayAmount);
                            tv_project_type.setText(productTypeName);
                            tv_pay_type.setText(payTypeName);
                            tv_pay_money.setText(payAmount);

                        }

                    } else {
                        showToast(jsonObject.optString("message"));
                    }
                } catch (Exception e) {
                    // Catches malformed JSON and the null-object failures above alike, showing a
                    // single generic message.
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

    /**
     * Runs through the debounced click listener set up in the injector.
     */
    @OnClick(R.id.tv_commitpay)
    public void commitPay(){
        // The payment result does not come back here directly; it arrives later as a PayEvent.
        PayChooseActivity.startActivity(this);

    }

    /**
     * 接受支付成功时
     *
     * @param event
     */
    public void onEventMainThread(PayEvent event) {
        // Only a successful payment reloads the details; a failed one leaves the screen as it was.
        if (event.isSucccess()){
            RequestSubscribeInfo();
        }
    }
}
