/*
 * Walks a customer through the reservation flow against the test server: filling in and checking
 * the booking form with its pickers, city and community screens, viewing the reservation with its
 * timeline and company bids, choosing a company, and paying by offline remittance with an uploaded
 * receipt. A last test covers the pay test and withdrawal screens. Steps are clicks followed by
 * idling the main looper and settle(), which polls until no progress dialog is showing, so each
 * step begins after the previous request has answered. Results of child screens are fed back
 * through answer(), and server.store is checked alongside the views.
 */
package com.obnezo.kwzo;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.obnezo.kwzo.activity.AddPlotActivity;
import com.obnezo.kwzo.activity.LocationActivity;
import com.obnezo.kwzo.activity.PayChooseActivity;
import com.obnezo.kwzo.activity.PayDetailActivity;
import com.obnezo.kwzo.activity.PayTestActivity;
import com.obnezo.kwzo.activity.PayWayActivity;
import com.obnezo.kwzo.activity.SubscribeDetailActivity;
import com.obnezo.kwzo.activity.SubscribeSendActivity;
import com.obnezo.kwzo.bean.CityBean;
import com.obnezo.kwzo.util.Constant;
import com.obnezo.kwzo.util.SystemUtil;
import com.obnezo.kwzo.util.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.CommonApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Booking a renovation, following it and paying it, through the screens against the stand-in
 * server.
 */
public class ReservationTest extends StubServerTest {

    /** The chosen city's cache is static and outlives the app of one test. */
    @After
    public void forgetChosenCity() {
        // The name and the code are cleared together, so the next form starts on its default city
        // again.
        Constant.ChooseCityName = null;
        Constant.ChooseCityCode = null;
    }

    // ---- helpers

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // settle after setup waits out the loading dialogs the screen shows while it fetches.
        settle();
        return activity;
    }

    private static <T extends Activity> T opened(Activity from, Class<T> type) {
        T activity = next(from, type);
        settle();
        return activity;
    }

    /** Waits until the screens' server calls have answered (no progress dialog up). */
    private static void settle() {
        waitUntil("the server's answers", () -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // The shown-dialogs list also keeps dialogs that were closed, so only a
                // ProgressDialog that is still showing holds up the wait.
                if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                    return false;
                }
            }
            return true;
        });
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling first runs the work the click posted, so any dialog it opens is already up when
        // settle looks.
        shadowOf(Looper.getMainLooper()).idle();
        settle();
    }

    /** Picks the item at index on the shown options picker and presses its finish button. */
    private static void pick(int index, String... expected) {
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker wheel = find(picker.getWindow().getDecorView(), NumberPicker.class);
        // The wheel's displayed values are compared in full, so a wrong option list fails before
        // anything is picked.
        assertEquals(Arrays.asList(expected), Arrays.asList(wheel.getDisplayedValues()));
        // The index counts into the displayed values; pick(1) on the style list chooses the second
        // style.
        wheel.setValue(index);
        picker.findViewById(R.id.tv_finish).performClick();
        picker.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses OK on the shown confirm dialog (DialogUtil). */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        settle();
    }

    /** The texts of every row the list's adapter holds. */
    private static List<String> rows(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Every row is inflated anew and all its texts are appended in order, so two rows of
            // two texts give four strings.
            texts.addAll(texts(list.getAdapter().getView(i, null, list)));
        }
        return texts;
    }

    /** Hands an activity's result back to the screen that started it for a result. */
    private static void answer(Activity caller, int resultCode, Intent data) {
        // The caller's next pending for-result intent is answered, so the result carries the same
        // request code the caller used.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        shadowOf(caller).receiveResult(started.intent, resultCode, data);
        shadowOf(Looper.getMainLooper()).idle();
        settle();
    }

    private static void loadParameters() {
        SystemUtil.getSystemParmes();
        // The style picker's options come from these parameters, and the wait ends once
        // DecorationStyle has entries.
        waitUntil("the style parameters", () -> !SystemUtil.getSystemParames("DecorationStyle").isEmpty());
    }

    /** The user's reservation as the back office leaves it: status set, with the seeded bids. */
    private static JSONObject reservation(String userId, String status) throws Exception {
        // The row is a copy of seeded reservation r1, made by a JSON round trip, so r1 stays as it
        // was; the copy gets id r9, the given user and status, and no order.
        JSONObject row = new JSONObject(server.store.find("reservations", "id", "r1").toString())
                .put("id", "r9").put("userId", userId).put("status", status).put("hasOrder", false)
                .put("cooperatedAt", "0001-01-01").put("transferAt", "0001-01-01").put("transferPendingAt", "0001-01-01");
        // The object put in the table is the one returned, so a test can change its status later
        // and the server answers with the change.
        server.store.table("reservations").put(row);
        // Two companies bid on r9 at two prices; the tests below choose co1 and pay co2's 90000.
        server.store.table("bids").put(new JSONObject().put("reservationId", "r9").put("companyId", "co1").put("price", "150000"));
        server.store.table("bids").put(new JSONObject().put("reservationId", "r9").put("companyId", "co2").put("price", "90000"));
        return row;
    }

    // ---- job 1: book a renovation

    @Test
    public void bookingARenovationKeepsItAndTheProfileFollows() throws Exception {
        logIn("13800000002");
        // The style picker's options come from the parameters loaded here.
        loadParameters();
        SubscribeSendActivity form = open(SubscribeSendActivity.class, null);
        // With no city chosen earlier, the form starts on its default city.
        assertEquals("深圳市", text(form, R.id.tv_citychoose));
        click(form, R.id.tv_citychoose);
        assertEquals(LocationActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        click(form, R.id.tv_type);
        pick(1, "现代简约", "北欧", "新中式", "欧式");
        assertEquals("北欧", text(form, R.id.tv_type));
        click(form, R.id.tv_disctrict_choose);
        pick(2, "罗湖区", "福田区", "南山区", "宝安区");
        assertEquals("南山区", text(form, R.id.tv_disctrict_choose));

        click(form, R.id.ll_choice_plot);
        // peek leaves the request in place, so answer() can take it once the community screen
        // returns.
        Intent search = shadowOf(form).peekNextStartedActivityForResult().intent;
        // The community search is keyed by the chosen district's code, sent under the extra
        // "ctiyCode".
        assertEquals("440305", search.getStringExtra("ctiyCode"));
        AddPlotActivity plots = open(AddPlotActivity.class, search);
        type(plots, R.id.et_search, "阳光");
        click(plots, R.id.tv_search);
        ListView found = plots.findViewById(R.id.listview);
        assertEquals(Arrays.asList("小区名称: 阳光海岸", "详细地址: 南山区后海路12号"), rows(found));
        shadowOf(found).performItemClick(0);
        // The community screen's own result code and intent are passed back to the form, as the
        // system would do when it finishes.
        answer(form, shadowOf(plots).getResultCode(), shadowOf(plots).getResultIntent());
        assertEquals("阳光海岸", text(form, R.id.tv_community));

        type(form, R.id.et_person_name, "李女士");
        type(form, R.id.et_building, "2栋801");
        type(form, R.id.et_acreage, "90");
        type(form, R.id.et_price, "12");
        // The complete form is sent, and on success the form is swapped for the success view.
        click(form, R.id.tv_subscribe_commit);
        assertEquals(View.GONE, form.findViewById(R.id.ll_content_commit).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_commit_success).getVisibility());

        JSONObject kept = server.store.find("reservations", "userId", "u2");
        // One joined string checks seven stored fields at once, including the stored status "1".
        assertEquals("阳光海岸 2栋801 北欧 90 12 1 13800000002", kept.getString("community") + " " + kept.getString("building")
                + " " + kept.getString("styleName") + " " + kept.getString("size") + " " + kept.getString("budget")
                + " " + kept.getString("status") + " " + kept.getString("proprietorPhone"));
        // The profile is built from the stored user, so this checks that the server now reports a
        // reservation for u2.
        assertTrue(CommonApi.profile(server.store, server.store.find("users", "userId", "u2")).getBoolean("hasReservation"));

        click(form, R.id.tv_subscribe_detail);
        SubscribeDetailActivity detail = opened(form, SubscribeDetailActivity.class);
        assertEquals("南山区阳光海岸2栋801", text(detail, R.id.tv_location));
        assertEquals(3, ((ListView) detail.findViewById(R.id.listview)).getAdapter().getCount());
    }

    @Test
    public void formChecksItsFieldsInOrderAndSendsNothingUntilComplete() throws Exception {
        logIn("13800000002");
        SubscribeSendActivity form = open(SubscribeSendActivity.class, null);
        // Choosing a community before a district only shows a toast and starts no search.
        click(form, R.id.ll_choice_plot);
        assertEquals("请先选择市区", toast());
        assertNull(shadowOf(form).getNextStartedActivity());

        // Each press shows the message for the first missing field, so the fields are filled one
        // at a time in the order the form checks them.
        click(form, R.id.tv_subscribe_commit);
        assertEquals("请填写名字", toast());
        // A name of spaces alone counts as no name.
        type(form, R.id.et_person_name, "  ");
        click(form, R.id.tv_subscribe_commit);
        assertEquals("请填写名字", toast());
        type(form, R.id.et_person_name, "李女士");
        click(form, R.id.tv_subscribe_commit);
        assertEquals("请填写楼栋门牌", toast());
        type(form, R.id.et_building, "2栋801");
        click(form, R.id.tv_subscribe_commit);
        assertEquals("请选择市区", toast());
        click(form, R.id.tv_disctrict_choose);
        pick(0, "罗湖区", "福田区", "南山区", "宝安区");
        click(form, R.id.tv_subscribe_commit);
        assertEquals("请选择小区", toast());
        click(form, R.id.ll_choice_plot);
        // A result without a plotID is still taken as a community by its name.
        answer(form, AddPlotActivity.ADD_PLOT_requestCode, new Intent().putExtra("plot", "新小区"));
        click(form, R.id.tv_subscribe_commit);
        assertEquals("请输入面积", toast());
        type(form, R.id.et_acreage, "90");
        click(form, R.id.tv_subscribe_commit);
        assertEquals("请输入预算", toast());
        // None of the refused presses stored a reservation for u2.
        assertNull(server.store.find("reservations", "userId", "u2"));
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_content_commit).getVisibility());
    }

    @Test
    public void anotherDistrictOrCityDropsTheCommunityAndDistrictChosenBefore() throws Exception {
        logIn("13800000002");
        SubscribeSendActivity form = open(SubscribeSendActivity.class, null);
        click(form, R.id.tv_disctrict_choose);
        pick(2, "罗湖区", "福田区", "南山区", "宝安区");
        click(form, R.id.ll_choice_plot);
        answer(form, AddPlotActivity.ADD_PLOT_requestCode, new Intent().putExtra("plot", "阳光海岸").putExtra("plotID", "cm1"));
        // Choosing a different district clears the community chosen for the first one.
        click(form, R.id.tv_disctrict_choose);
        pick(0, "罗湖区", "福田区", "南山区", "宝安区");
        assertEquals("", text(form, R.id.tv_community));

        click(form, R.id.ll_choice_plot);
        answer(form, AddPlotActivity.ADD_PLOT_requestCode, new Intent().putExtra("plot", "东门花园"));
        click(form, R.id.tv_citychoose);
        // A new city clears both the district and the community, so the commit stops at the
        // district check again.
        answer(form, LocationActivity.Location_reponseCode, new Intent().putExtra("name", "广州市").putExtra("code", "440100"));
        assertEquals("", text(form, R.id.tv_disctrict_choose));
        assertEquals("", text(form, R.id.tv_community));
        type(form, R.id.et_person_name, "李女士");
        type(form, R.id.et_building, "2栋801");
        click(form, R.id.tv_subscribe_commit);
        assertEquals("请选择市区", toast());
    }

    @Test
    public void aCommunityTheSearchCannotFindIsKeptByItsTypedName() throws Exception {
        logIn("13800000002");
        AddPlotActivity plots = open(AddPlotActivity.class, new Intent().putExtra("ctiyCode", "440303"));
        // An empty search is turned down with a toast.
        click(plots, R.id.tv_search);
        assertEquals("搜索内容不为空", toast());
        type(plots, R.id.et_search, "星河湾");
        click(plots, R.id.tv_search);
        assertEquals(View.VISIBLE, plots.findViewById(R.id.tv_no_plot).getVisibility());
        // The prompt quotes the typed name between full-width spaces.
        assertEquals("搜索不到该　\" 星河湾 \"　小区是否添加?", text(plots, R.id.tv_no_plot));
        // Tapping the prompt returns the typed name without a plotID, using the request code as
        // the result code.
        click(plots, R.id.tv_no_plot);
        assertTrue(plots.isFinishing());
        assertEquals(AddPlotActivity.ADD_PLOT_requestCode, shadowOf(plots).getResultCode());
        assertEquals("星河湾", shadowOf(plots).getResultIntent().getStringExtra("plot"));
        assertNull(shadowOf(plots).getResultIntent().getStringExtra("plotID"));

        // without a district the screen closes at once
        assertTrue(open(AddPlotActivity.class, null).isFinishing());
    }

    @Test
    public void cityListIndexAndTheChosenCitysDistricts() throws Exception {
        logIn("13800000002");
        LocationActivity cities = open(LocationActivity.class, null);
        ListView list = cities.findViewById(R.id.listview);
        // The list holds seven rows once the cities have answered.
        waitUntil("the cities", () -> list.getAdapter().getCount() == 7);
        // AMap answers only as the clock moves; with no position here it shows its failure row
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        waitUntil("the location's answer", () -> cities.findViewById(R.id.tv_location).getVisibility() == View.VISIBLE);
        assertEquals("定位失败", text(cities, R.id.tv_location));

        // the letter index: S (the 19th of 26 letters) selects the first S city
        View index = cities.findViewById(R.id.right_list);
        // Laid out 2600 px tall, the 26 letters get 100 px each, so y = 1850 falls in the band
        // from 1800 to 1900, the 19th letter.
        index.layout(0, 0, 24, 2600);
        // A single ACTION_DOWN is enough to select a letter; no move or up event is sent.
        index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 1850, 0));
        assertEquals("上海市", ((CityBean) list.getSelectedItem()).getName());
        // Clicking row 2 ends the screen with that city's name and code as its result.
        shadowOf(list).performItemClick(2);
        assertEquals(LocationActivity.Location_reponseCode, shadowOf(cities).getResultCode());
        Intent chosen = shadowOf(cities).getResultIntent();
        assertEquals("广州市 440100", chosen.getStringExtra("name") + " " + chosen.getStringExtra("code"));

        SubscribeSendActivity form = open(SubscribeSendActivity.class, null);
        click(form, R.id.tv_citychoose);
        answer(form, LocationActivity.Location_reponseCode, chosen);
        assertEquals("广州市", text(form, R.id.tv_citychoose));
        click(form, R.id.tv_disctrict_choose);
        // The district picker now lists the chosen city's districts.
        pick(1, "荔湾区", "天河区");
        assertEquals("天河区", text(form, R.id.tv_disctrict_choose));
        // a form opened again starts from the chosen city
        assertEquals("广州市", text(open(SubscribeSendActivity.class, null), R.id.tv_citychoose));
    }

    // ---- job 2: my reservation

    @Test
    public void myReservationShowsOwnerPlaceTimelineBidsAndPaidOrder() throws Exception {
        logIn("13800000001");
        // This user's seeded reservation is shown complete, with its order.
        SubscribeDetailActivity detail = open(SubscribeDetailActivity.class, null);
        assertEquals("张先生", text(detail, R.id.tv_name));
        assertEquals("南山区滨海花园3栋1201", text(detail, R.id.tv_location));
        assertEquals("20", text(detail, R.id.tv_budget));
        assertEquals("现代简约", text(detail, R.id.tv_style));
        // The timeline alternates each step's name with its time, and the last step has no time:
        // six steps, five times.
        assertEquals(Arrays.asList("审核中", "2024-03-02", "进行中", "2024-03-10", "信息完善中", "2024-03-12", "转账中", "2024-03-15",
                "转账审核中", "2024-03-16", "交易成功"), rows(detail.findViewById(R.id.schedule_listview)));
        List<String> bids = rows(detail.findViewById(R.id.listview));
        assertEquals(Arrays.asList("匠心装饰", "深圳市南山区科技园1号", "5星", "安居家装", "深圳市福田区车公庙2号", "4星"), bids);
        // With an order already placed, the pay button is hidden and the order block is shown.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_commitpay).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_hasorder).getVisibility());
        assertEquals(Arrays.asList("全包", "线下汇款", "180000", "180000"), texts(detail.findViewById(R.id.ll_hasorder)));
    }

    @Test
    public void aCompanyCanBeChosenOnlyAtTheQuoteStatusesThenPayOpens() throws Exception {
        logIn("13800000002");
        JSONObject row = reservation("u2", "1");
        SubscribeDetailActivity detail = open(SubscribeDetailActivity.class, null);
        ListView bids = detail.findViewById(R.id.listview);
        View first = bids.getAdapter().getView(0, null, bids);
        // At status "1" the choose button is INVISIBLE, so it keeps its space, and there is no pay
        // button.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.tv_cooperate).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_commitpay).getVisibility());

        // The row is the stored object, so setting status "21" changes what the server answers;
        // the screen is opened again to read it.
        row.put("status", "21");
        detail = open(SubscribeDetailActivity.class, null);
        bids = detail.findViewById(R.id.listview);
        first = bids.getAdapter().getView(0, null, bids);
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_cooperate).getVisibility());
        first.findViewById(R.id.tv_cooperate).performClick();
        // confirm presses OK on the cooperation dialog and waits for the request.
        confirm();
        assertEquals("已确定合作", toast());
        // The server moved the reservation to "31" and recorded co1 as its company.
        assertEquals("31 co1", row.getString("status") + " " + row.getString("companyId"));
        // Once a company is chosen no bid offers the button again, and the pay button appears.
        assertEquals(View.INVISIBLE, bids.getAdapter().getView(0, null, bids).findViewById(R.id.tv_cooperate).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_commitpay).getVisibility());
        click(detail, R.id.tv_commitpay);
        assertEquals(PayChooseActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- job 3: pay by offline remittance

    @Test
    public void offlineRemittancePaysClosesTheChooserAndReloadsTheReservation() throws Exception {
        logIn("13800000002");
        // At status "31" with co2 chosen, the pay button shows, and the amount will be co2's bid
        // of 90000.
        JSONObject row = reservation("u2", "31").put("companyId", "co2");
        SubscribeDetailActivity detail = open(SubscribeDetailActivity.class, null);
        click(detail, R.id.tv_commitpay);
        PayChooseActivity chooser = opened(detail, PayChooseActivity.class);
        for (int id : new int[]{R.id.tv_pay_bank_card, R.id.tv_pay_wechat, R.id.tv_pay_alipay}) {
            // Clearing the toasts makes each pass of the loop read its own toast.
            ShadowToast.reset();
            click(chooser, id);
            assertEquals("暂未开放", toast());
            assertNull(shadowOf(chooser).getNextStartedActivity());
        }
        click(chooser, R.id.tv_pay_line_off);
        PayDetailActivity pay = opened(chooser, PayDetailActivity.class);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_lineoff).getVisibility());
        click(pay, R.id.tv_copy_account);
        assertEquals("已复制", toast());

        // Commit checks the account name, then the account number, then the receipt, each with its
        // own toast.
        click(pay, R.id.tv_lineoff_commit);
        assertEquals("账户名称未填写", toast());
        type(pay, R.id.et_acount_name, "李女士");
        click(pay, R.id.tv_lineoff_commit);
        assertEquals("账户未填写", toast());
        type(pay, R.id.et_bankcard_acount, "6222020000000002");
        click(pay, R.id.tv_lineoff_commit);
        assertEquals("未上传凭证", toast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(pay, R.id.iv_evidence);
        Intent picker = shadowOf(pay).peekNextStartedActivityForResult().intent;
        assertEquals(MultiImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        // The receipt picker takes a single picture.
        assertEquals(1, picker.getIntExtra("max_select_count", 0));
        File receipt = File.createTempFile("receipt", ".png");
        // The copy puts a readable PNG at a temporary path, which the screen uploads as soon as
        // the picker answers; one file in the store shows it arrived.
        Files.copy(new File("stubs/server/pictures/logo.png").toPath(), receipt.toPath(), StandardCopyOption.REPLACE_EXISTING);
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(receipt.getPath()));
        answer(pay, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        assertEquals(1, server.store.files.size());

        click(pay, R.id.tv_lineoff_commit);
        confirm();
        assertEquals("提交成功,后台审核中", toast());
        // Paying moved the status from "31" to "41".
        assertEquals("41", row.getString("status"));
        JSONObject order = server.store.find("orders", "reservationId", "r9");
        // The order keeps the typed account details, and the amount is co2's bid.
        assertEquals("李女士 6222020000000002 90000", order.getString("name") + " " + order.getString("cardNo")
                + " " + order.getString("payAmount"));
        assertTrue(server.store.find("users", "userId", "u2").getBoolean("hasOrder"));
        // PayEvent: the chooser closes and the reservation shows its paid order
        assertTrue(chooser.isFinishing());
        // settle runs again to wait out the reservation's reload.
        settle();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_hasorder).getVisibility());
        assertEquals(Arrays.asList("半包", "线下汇款", "90000", "90000"), texts(detail.findViewById(R.id.ll_hasorder)));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_commitpay).getVisibility());
        // The pay screen finishes itself after a delay, and one second of looper time runs it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(pay.isFinishing());
    }

    // ---- job 4: the screens started by intent only

    @Test
    public void payTestFetchesItsOrderFromTheSettingAndWithdrawalChooserAnswers() throws Exception {
        String order = server.baseUrl() + "/pub_v2/app/app_pay.php";
        // The screen reads its order address from this system property; with the plat parameter
        // the server returns an order.
        System.setProperty("kwzo.wxpay.order", order + "?plat=android");
        try {
            PayTestActivity test = open(PayTestActivity.class, null);
            // The click is not followed by idling, so the test can see the button disabled while
            // the fetch runs.
            test.findViewById(R.id.bt_test).performClick();
            // the order is fetched off the main thread, which goes on meanwhile
            assertFalse(test.findViewById(R.id.bt_test).isEnabled());
            // the order came and went to the WeChat SDK, which finds no WeChat: nothing starts
            waitUntil("the order", () -> "正常调起支付".equals(toast()));
            assertNull(shadowOf(test).getNextStartedActivity());
            assertTrue(test.findViewById(R.id.bt_test).isEnabled());

            // Without plat the server refuses, and the screen toasts the server's message after
            // its error prefix.
            System.setProperty("kwzo.wxpay.order", order);
            click(test, R.id.bt_test);
            waitUntil("the refusal", () -> "返回错误plat is required".equals(toast()));
        } finally {
            // The property is cleared in finally so that it does not reach other tests in the same
            // JVM.
            System.clearProperty("kwzo.wxpay.order");
        }

        PayWayActivity way = open(PayWayActivity.class, null);
        // Each withdrawal row only shows a toast naming its method.
        click(way, R.id.rl_bank_card_pay);
        assertEquals("银联提现", toast());
        click(way, R.id.rl_alibaba_pay);
        assertEquals("支付宝提现", toast());
    }
}
