/*
 * Drives the work-order screens through Robolectric against the stub server and helpers inherited
 * from StubServerTest, then checks what they show and what the server store holds. openManage logs
 * in, opens the project tab's work-order entry and returns only once all three state tabs have
 * rows. The list, row and pull helpers let each test reach a tab's list, read one adapter row as
 * texts and trigger load-more or refresh. Screens started for a result are built by hand from the
 * recorded intent, and their result is fed back with receiveResult. The main looper is idled
 * before clicks so that the bound listeners accept them.
 */
package com.obnezo.kwzo;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.obnezo.kwzo.activity.ChooseOrderHandlerActivity;
import com.obnezo.kwzo.activity.MainActivity;
import com.obnezo.kwzo.activity.RefuseOrderActivity;
import com.obnezo.kwzo.activity.SendOrderActivity;
import com.obnezo.kwzo.activity.WorkOrderDetailsActivity;
import com.obnezo.kwzo.activity.WorkOrderManageActivity;
import com.obnezo.kwzo.adapter.ViewPagerAdapter;
import com.obnezo.kwzo.util.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The work-order jobs of an owner with a project: the orders by state, an order's detail and
 * replies, publishing an order.
 */
public class WorkOrderTest extends StubServerTest {

    /**
     * Each test gets a fresh directory that is deleted afterwards; the publishing test copies its
     * picture fixture into it so the selector's result points at a file that exists.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static WorkOrderManageActivity openManage() throws Exception {
        // The owner account; the handler test logs in as 13800000003 instead.
        logIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_project).performClick();
        // Runs the work posted by the tab switch before the project name is polled.
        shadowOf(Looper.getMainLooper()).idle();
        final TextView project = (TextView) main.findViewById(R.id.tv_project_name);
        waitUntil("the project", () -> "滨海花园3栋1201".equals(project.getText().toString()));
        // the project tab's work-order entry
        ((AdapterView<?>) main.findViewById(R.id.gv_modeclick)).performItemClick(null, 7, 7);
        WorkOrderManageActivity manage = next(main, WorkOrderManageActivity.class);
        // Three tabs, matching the three titles checked in the first test; waiting on each one
        // means later tests can read counts without waiting again.
        for (int tab = 0; tab < 3; tab++) {
            final ListView list = list(manage, tab);
            waitUntil("tab " + tab, () -> list.getAdapter().getCount() > 0);
        }
        return manage;
    }

    /** The list of the manage screen's tab. */
    private static ListView list(WorkOrderManageActivity manage, int tab) {
        ViewPager pager = (ViewPager) manage.findViewById(R.id.viewpager);
        // Goes through the pager adapter's item for the tab and then its view; that view is null
        // until the page has been created, as it has been after openManage.
        return (ListView) ((ViewPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.listview);
    }

    /** The shown texts of an adapter view's row. */
    private static List<String> row(AdapterView<?> list, int position) {
        // Builds a new row view with no convertView, so the texts come from the adapter's current
        // data even for rows that are not on screen.
        return texts(list.getAdapter().getView(position, null, list));
    }

    /** Pulls the frame around the view down (refresh) or up (load more), as a finger does. */
    private static void pull(View inside, boolean down) {
        View view = inside;
        // The view must lie inside a PtrFrameLayout; the walk climbs one parent at a time until it
        // reaches one.
        while (!(view instanceof PtrFrameLayout)) {
            view = (View) view.getParent();
        }
        // the last load's indicator stays for its minimum time, and takes no pull until then
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View content = ((ViewGroup) view).getChildAt(0);
        // Scrolling the content to 0 puts it at its top, so a downward drag counts as a refresh;
        // 100000 scrolls past any list length to its bottom, so an upward drag loads more.
        content.scrollTo(0, down ? 0 : 100000);
        drag(view, 100, 300, down ? 900 : -300);
    }

    @Test
    public void ordersAreListedByStateSixAPageAndARowOpensItsDetail() throws Exception {
        WorkOrderManageActivity manage = openManage();
        TabLayout tabs = (TabLayout) manage.findViewById(R.id.tab_layout);
        assertEquals("未受理", tabs.getTabAt(0).getText());
        assertEquals("已拒绝", tabs.getTabAt(1).getText());
        assertEquals("已受理", tabs.getTabAt(2).getText());

        ListView waiting = list(manage, 0);
        // The first page holds six rows; load-more brings the count to 8, so the waiting tab holds
        // eight orders in all.
        assertEquals(6, waiting.getAdapter().getCount());
        assertEquals(Arrays.asList("滨海花园3栋1201", "质量问题", "客厅插座位置与图纸不符，沙发背后少了两个插座", "发起人：", "张先生", "业主",
                "受理人：", "王工", "项目经理", "2026-03-13 09:30"), row(waiting, 0));
        pull(waiting, false);
        waitUntil("the second page", () -> waiting.getAdapter().getCount() == 8);
        assertEquals("阳台地漏位置偏高，积水排不出去，请检查", row(waiting, 6).get(2));

        ListView refused = list(manage, 1);
        // The refused tab (2) and the accepted tab (3) each fit on one page.
        assertEquals(2, refused.getAdapter().getCount());
        assertEquals(3, list(manage, 2).getAdapter().getCount());
        assertEquals("客厅吊顶龙骨间距偏大，请监理到场复查", row(list(manage, 2), 0).get(2));

        // Opens the first refused order; its detail must show the refusal reason block.
        refused.performItemClick(null, 0, 0);
        WorkOrderDetailsActivity detail = next(manage, WorkOrderDetailsActivity.class);
        waitUntil("the detail", () -> text(detail, R.id.tv_order_state).length() > 0);
        assertEquals("已拒绝", text(detail, R.id.tv_order_state));
        assertEquals("瓷砖送货少了两箱，请尽快补齐以免耽误工期", text(detail, R.id.tv_vorder_content));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_refuse_why).getVisibility());
        assertEquals("材料由业主自购，请联系卖场补货", text(detail, R.id.tv_refuse_content));
    }

    @Test
    public void theDetailShowsTheOrderAndItsRepliesSixAPageAndAReplyGoesOnTop() throws Exception {
        WorkOrderManageActivity manage = openManage();
        list(manage, 0).performItemClick(null, 0, 0);
        WorkOrderDetailsActivity detail = next(manage, WorkOrderDetailsActivity.class);
        final ListView replies = (ListView) detail.findViewById(R.id.reply_content_slv);
        // Checks both conditions because the detail and the replies load separately.
        waitUntil("the detail and replies", () -> text(detail, R.id.tv_order_state).length() > 0 && replies.getAdapter().getCount() > 0);
        assertEquals(Arrays.asList("滨海花园3栋1201", "2026-03-13 09:30", "王工", "项目经理", "质量问题", "客厅插座位置与图纸不符，沙发背后少了两个插座"),
                Arrays.asList(text(detail, R.id.tv_order_project_name), text(detail, R.id.tv_order_commit_time),
                        text(detail, R.id.tv_order_accep_person), text(detail, R.id.tv_accept_person_profession),
                        text(detail, R.id.tv_order_type), text(detail, R.id.tv_vorder_content)));
        assertEquals("未受理", text(detail, R.id.tv_order_state));
        assertEquals(2, ((AdapterView<?>) detail.findViewById(R.id.pic_gv)).getAdapter().getCount());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_refuse_why).getVisibility());
        // The consent bar appears only for an order still waiting.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_consent).getVisibility());
        // Hidden because the order already has replies.
        assertEquals(View.GONE, detail.findViewById(R.id.none_reply).getVisibility());

        assertEquals(6, replies.getAdapter().getCount());
        // A reply row reads name, role, content, time.
        assertEquals(Arrays.asList("张先生", "业主", "好的，补完后我去现场看一下", "2026-03-14 16:00"), row(replies, 0));
        pull(replies, false);
        waitUntil("the second page of replies", () -> replies.getAdapter().getCount() == 8);
        // Index 7 is the last of the eight replies after the second page.
        assertEquals("收到，明天安排电工到现场查看", row(replies, 7).get(2));

        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.reply_commit_tv).performClick();
        // With empty content only the toast appears; the count checked next is still 8.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        EditText input = (EditText) detail.findViewById(R.id.reply_content_et);
        input.setText("周五下午我在现场等");
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.reply_commit_tv).performClick();
        // Eight loaded replies plus the new one, which goes on top without a reload.
        waitUntil("the new reply", () -> replies.getAdapter().getCount() == 9);
        assertEquals(Arrays.asList("张先生", "业主", "周五下午我在现场等"), row(replies, 0).subList(0, 3));
        assertEquals("", input.getText().toString());

        // pulled down, the replies come again from the first page, the new one first
        pull(replies, true);
        // A refresh brings back only the first page of six.
        waitUntil("the first page again", () -> replies.getAdapter().getCount() == 6);
        assertEquals("周五下午我在现场等", row(replies, 0).get(2));
    }

    /**
     * Opens the detail straight from an intent carrying the order id and project "p1", skipping
     * the list, and requires the order to be waiting with its consent bar shown.
     */
    private static WorkOrderDetailsActivity waitingOrder(String workOrderId) {
        WorkOrderDetailsActivity detail = Robolectric.buildActivity(WorkOrderDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WorkOrderDetailsActivity.class)
                        .putExtra("workOrderId", workOrderId).putExtra("projectID", "p1")).setup().get();
        waitUntil("the waiting order", () -> "未受理".equals(text(detail, R.id.tv_order_state)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_consent).getVisibility());
        return detail;
    }

    @Test
    public void theHandlerAcceptsOneWaitingOrderAndRefusesAnother() throws Exception {
        // The handler's account, which can accept or refuse.
        logIn("13800000003");
        WorkOrderDetailsActivity accepted = waitingOrder("w6");
        click(accepted.findViewById(R.id.tv_consent), "已受理");
        waitUntil("the accepted state", () -> accepted.findViewById(R.id.ll_consent).getVisibility() == View.GONE);
        assertEquals("已受理", text(accepted, R.id.tv_order_state));
        // In the store, 1 is the accepted state, and the refused order below gets 2.
        assertEquals(1, server.store.find("workOrders", "workOrderId", "w6").getInt("state"));

        WorkOrderDetailsActivity refused = waitingOrder("w8");
        shadowOf(Looper.getMainLooper()).idle();
        refused.findViewById(R.id.tv_refuse).performClick();
        // Robolectric only records the activity started for a result, so the refusal screen is
        // built here from that recorded intent.
        ShadowActivity.IntentForResult started = shadowOf(refused).getNextStartedActivityForResult();
        RefuseOrderActivity reason = Robolectric.buildActivity(RefuseOrderActivity.class, started.intent).setup().get();
        type(reason, R.id.content_et, "颜色与样品一致，无需更换");
        withText(reason.getWindow().getDecorView(), reason.getString(R.string.workorder_commit)).performClick();
        // The refusal screen finishing is the sign that the refusal was sent.
        waitUntil("the refusal sent", reason::isFinishing);
        assertEquals(2, server.store.find("workOrders", "workOrderId", "w8").getInt("state"));
        // Hands the refusal screen's result back to the detail, which then shows the refused state
        // and its reason.
        shadowOf(refused).receiveResult(started.intent, shadowOf(reason).getResultCode(), shadowOf(reason).getResultIntent());
        waitUntil("the refused state", () -> "已拒绝".equals(text(refused, R.id.tv_order_state)));
        assertEquals(View.GONE, refused.findViewById(R.id.ll_consent).getVisibility());
        assertEquals("颜色与样品一致，无需更换", text(refused, R.id.tv_refuse_content));
    }

    /** Clicks a view of the screen, then waits for the toast it shows. */
    private static void click(View view, String toast) {
        // the bound click listeners take one click a turn of the main looper
        shadowOf(Looper.getMainLooper()).idle();
        // Cleared first so that a toast from an earlier step cannot satisfy the wait.
        ShadowToast.reset();
        view.performClick();
        waitUntil("toast " + toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Picks the handler in the chooser the send screen opens, and hands the choice back. */
    private static void chooseHandler(SendOrderActivity send, int row, String toastOfNobody) {
        shadowOf(Looper.getMainLooper()).idle();
        send.findViewById(R.id.ll_accet).performClick();
        ShadowActivity.IntentForResult started = shadowOf(send).getNextStartedActivityForResult();
        ChooseOrderHandlerActivity chooser = Robolectric.buildActivity(ChooseOrderHandlerActivity.class, started.intent).setup().get();
        final ListView members = (ListView) chooser.findViewById(R.id.listview);
        // The chooser lists six members.
        waitUntil("the members", () -> members.getAdapter().getCount() == 6);
        View confirm = withText(chooser.getWindow().getDecorView(), "确定");
        // When a toast is given, a confirm with nobody ticked is tried first and must show that
        // toast.
        if (toastOfNobody != null) {
            click(confirm, toastOfNobody);
        }
        // Ticks the row's checkbox through a view built for that row.
        members.getAdapter().getView(row, null, members).findViewById(R.id.select_cb).performClick();
        ShadowToast.reset();
        confirm.performClick();
        // No toast after the reset means the confirm was accepted, and the chooser finishing
        // confirms it.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(chooser.isFinishing());
        shadowOf(send).receiveResult(started.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void publishingChecksTheFormInOrderAndTheListReloadsFromItsFirstPage() throws Exception {
        WorkOrderManageActivity manage = openManage();
        final ListView waiting = list(manage, 0);
        // Moves to the second page first, so the reload from page one after publishing can be seen
        // (count back to 6).
        pull(waiting, false);
        waitUntil("the second page", () -> waiting.getAdapter().getCount() == 8);

        manage.findViewById(R.id.header_right).performClick();
        SendOrderActivity send = next(manage, SendOrderActivity.class);
        assertEquals("滨海花园3栋1201", text(send, R.id.project_name_tv));
        View commit = send.findViewById(R.id.tv_commit);
        // Category is checked first, then handler, then content length.
        click(commit, "请选择审批类型");

        // The category wheel is opened only after the ApprovalCategory setting is stored; the
        // wheel then holds three categories.
        waitUntil("the system parameters", () -> !MyApplication.sp.getString("ApprovalCategory", "").isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        send.findViewById(R.id.tv_stage).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker wheel = find(picker.getWindow().getDecorView(), NumberPicker.class);
        assertEquals(Arrays.asList("质量问题", "进度问题", "材料问题"), Arrays.asList(wheel.getDisplayedValues()));
        // Index 1 selects 进度问题, which the stored order later carries as category "2".
        wheel.setValue(1);
        // Finish takes the wheel's value, and cancel then closes the dialog; the next two
        // assertions check both.
        picker.findViewById(R.id.tv_finish).performClick();
        picker.findViewById(R.id.iv_cancel).performClick();
        assertFalse(picker.isShowing());
        assertEquals("进度问题", text(send, R.id.tv_stage));
        click(commit, "选择受理人");

        // Row 0 is the logged-in owner 张先生, whom commit refuses as handler; row 1, 王工, is stored
        // as handler u3.
        chooseHandler(send, 0, "请选择人员");
        assertEquals("张先生", text(send, R.id.handler_order_name_tv));
        click(commit, "受理人不能选择自己");
        chooseHandler(send, 1, null);
        assertEquals("王工", text(send, R.id.handler_order_name_tv));

        EditText content = (EditText) send.findViewById(R.id.et_content);
        content.setText("厨房水槽下面漏水");
        // 厨房水槽下面漏水 is eight characters, under the ten required; the text set next is longer.
        click(commit, "内容不能少于十个字符");
        content.setText("厨房水槽下面漏水，柜子底板已经泡坏了");

        // Granted up front so that clicking a picture cell starts the selector.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        final GridView pictures = (GridView) send.findViewById(R.id.pic_gv);
        pictures.getAdapter().getView(0, null, pictures).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(send).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The selector is asked for at most eight pictures.
        assertEquals(8, pick.intent.getIntExtra("max_select_count", 0));
        File photo = tmp.newFile("leak.png");
        // newFile has already created the target, so REPLACE_EXISTING is needed or the copy would
        // throw FileAlreadyExistsException.
        Files.copy(new File("stubs/server/pictures/case1.png").toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(send).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(photo.getPath()))));
        // One uploaded picture brings the grid from one cell to two.
        waitUntil("the uploaded picture", () -> pictures.getAdapter().getCount() == 2);

        click(commit, "发布成功");
        assertTrue(send.isFinishing());
        JSONObject order = server.store.find("workOrders", "content", "厨房水槽下面漏水，柜子底板已经泡坏了");
        // The wheel's index 1 is stored as category "2".
        assertEquals("2", order.getString("category"));
        assertEquals("u3", order.getString("handlerId"));
        assertEquals(1, order.getJSONArray("pictures").length());
        // the list was on its second page: it comes again from the first, the new order on top
        waitUntil("the first page again", () -> waiting.getAdapter().getCount() == 6
                && row(waiting, 0).get(2).equals("厨房水槽下面漏水，柜子底板已经泡坏了"));
        // The second row text is the category label.
        assertEquals("进度问题", row(waiting, 0).get(1));
    }
}
