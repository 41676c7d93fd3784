/*
 * Exercises the project screens for a logged-in owner of project p1 against the test server: the
 * project tab and its eight entry screens, the member list with invites and removals, paged
 * progress, drawings, cameras, acceptance approvals and the deposit guarantee. Each test logs in,
 * builds a screen with the project ID in its intent, polls with waitUntil until the server's
 * answers show in the views, and then checks both the views and server.store. The helpers at the
 * end open screens, read started intents, render adapter rows and drag pull-to-refresh layouts;
 * pull idles the main looper first so that a pending refresh does not swallow the drag.
 */
package com.obnezo.kwzo;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnezo.kwzo.activity.ApproveGuaranteegActivity;
import com.obnezo.kwzo.activity.CameraListActivity;
import com.obnezo.kwzo.activity.CheckApproveActivity;
import com.obnezo.kwzo.activity.DrawManagerActivity;
import com.obnezo.kwzo.activity.DrawsDetailActivity;
import com.obnezo.kwzo.activity.MainActivity;
import com.obnezo.kwzo.activity.ProjectDetailInfoActivity;
import com.obnezo.kwzo.activity.ProjectProgressActivity;
import com.obnezo.kwzo.activity.RenovationGuaranteeActivity;
import com.obnezo.kwzo.activity.WorkOrderManageActivity;
import com.obnezo.kwzo.chat.ChatActivity;
import com.obnezo.kwzo.util.Event.LoginEvent;
import com.obnezo.kwzo.util.Okhttp;
import com.obnezo.kwzo.util.SystemUtil;
import com.obnezo.kwzo.util.multi_image_selector.MultiImageSelectorActivity;
import com.obnezo.kwzo.util.showbigpic.ShowViewPagePicsActivity;
import com.welteren.p6ssdk.demo.DeviceInfoActivity;
import com.zj.public_lib.lib.okhttp.OkHttpUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import stubserver.ProjectApi;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The project tab's screens for the seeded owner of project p1 (13800000001), against the
 * stand-in server. A tall screen shows a whole page of a list, so a pull up at its end loads more.
 */
@Config(qualifiers = "w360dp-h2400dp")
public class ProjectTest extends StubServerTest {

    /**
     * JUnit creates this folder before each test and deletes it afterwards; picture() writes its
     * PNG here.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void projectTabShowsTheProjectOfWhoeverLogsInAndOpensItsScreens() throws Exception {
        // The activity is built before anyone logs in, so the tab first shows the guest state.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_project).performClick();
        // Idling the main looper runs the work that the tab click posted, before the text is
        // polled.
        shadowOf(Looper.getMainLooper()).idle();
        final TextView stage = (TextView) main.findViewById(R.id.tv_schedules);
        waitUntil("no project for a guest", () -> "尚未签单".equals(stage.getText().toString()));
        final AdapterView<?> modes = (AdapterView<?>) main.findViewById(R.id.gv_modeclick);
        // With no project, item 0 only shows a toast and starts nothing, which the next two lines
        // check.
        modes.performItemClick(null, 0, 0);
        assertEquals("尚未创建项目", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        logIn("13800000001");
        // The LoginEvent is posted after logIn so that the tab reloads with the new session in
        // place.
        EventBus.getDefault().post(new LoginEvent(true));
        waitUntil("the owner's project", () -> "水电".equals(stage.getText().toString()));
        // The parent of the project name view is the header row, and texts returns its strings in
        // layout order.
        assertEquals(Arrays.asList("滨海花园3栋1201", "35", "水电", "开工第20天"),
                texts((View) main.findViewById(R.id.tv_project_name).getParent()));
        // The order here must match the grid's item positions, because position i is clicked and
        // the intent it starts is compared with screens[i].
        Class<?>[] screens = {ProjectDetailInfoActivity.class, ProjectProgressActivity.class, DrawManagerActivity.class,
                CameraListActivity.class, CheckApproveActivity.class, ChatActivity.class, RenovationGuaranteeActivity.class,
                WorkOrderManageActivity.class};
        // A grid with more or fewer items than this array fails here, before any click.
        assertEquals(screens.length, modes.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            final int position = i;
            final Intent[] opened = new Intent[1];
            // the group chat opens once the project's group is known
            waitUntil(screens[i].getSimpleName(), () -> {
                // The click is repeated on every poll until an intent is started, and the first
                // started intent is kept in opened[0].
                modes.performItemClick(null, position, position);
                return (opened[0] = shadowOf(main).getNextStartedActivity()) != null;
            });
            assertEquals(screens[i].getName(), opened[0].getComponent().getClassName());
            // Index 5 is ChatActivity, which takes the project under the extra "project_id"; the
            // other seven use "projectID".
            assertEquals("p1", opened[0].getStringExtra(i == 5 ? "project_id" : "projectID"));
        }
    }

    @Test
    public void aGroupReplyWithoutItsGroupOpensNoChat() throws Exception {
        // the group lookup answered as a success that carries no data object
        final boolean[] asked = new boolean[1];
        // The interceptor answers any path ending in /group itself, with a success whose data is
        // null, and passes every other request on. initClient swaps in this client, so all calls
        // the screens make after this point go through it.
        OkHttpUtils.initClient(OkHttpUtils.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            if (!chain.request().url().encodedPath().endsWith("/group")) {
                return chain.proceed(chain.request());
            }
            // asked records that the group lookup was sent, so the wait below knows the faked
            // reply has been served.
            asked[0] = true;
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), "{\"successed\":true,\"message\":\"\",\"data\":null}"))
                    .build();
        }).build(), RuntimeEnvironment.getApplication());
        logIn("13800000001");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_project).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final TextView stage = (TextView) main.findViewById(R.id.tv_schedules);
        // The test waits on asked as well as the stage, so that the clicks come after the group
        // reply was requested.
        waitUntil("the owner's project", () -> "水电".equals(stage.getText().toString()) && asked[0]);
        // Nothing in the views shows that the reply was processed, so the test waits a further 500
        // ms of wall-clock time.
        final long handled = System.currentTimeMillis() + 500;
        waitUntil("the group reply handled", () -> System.currentTimeMillis() > handled);
        ((AdapterView<?>) main.findViewById(R.id.gv_modeclick)).performItemClick(null, 5, 5);
        // Item 5 is the group chat; with no group data, the click must start nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void projectInfoShowsTheMembersAndInvitesAndRemovesOwners() throws Exception {
        logIn("13800000001");
        // open passes p1 as the projectID extra and runs the activity through setup.
        ProjectDetailInfoActivity info = open(ProjectDetailInfoActivity.class, "p1").get();
        final LinearLayout owners = (LinearLayout) info.findViewById(R.id.person_owner_contain_ll);
        LinearLayout staff = (LinearLayout) info.findViewById(R.id.person_server_contain_ll);
        // The owners' row reaches four children once both seeded owners are shown, which marks the
        // member call as answered.
        waitUntil("the members", () -> owners.getChildCount() == 4);
        // each row: its tag icon, then the members; the owners' row ends with the add button
        assertEquals(Arrays.asList("钱师傅", "孙师傅"), texts(staff));
        assertEquals(Arrays.asList("张先生", "张太太"), texts(owners));
        assertTrue(texts(info.findViewById(android.R.id.content)).containsAll(Arrays.asList(
                "滨海花园3栋1201", "深圳市南山区", "120", "2024-03-01", "2024-07-30")));

        // With two owners, child 3 is the add button. After the invite the new owner takes index 3
        // and the button moves to 4, which is why the later delete on child 3 removes the invited
        // owner.
        owners.getChildAt(3).performClick();
        Dialog invite = ShadowDialog.getLatestDialog();
        invite.findViewById(R.id.commit_bt).performClick();
        // An empty phone number is turned down with a toast at once, without waiting for the
        // server.
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) invite.findViewById(R.id.phone_et)).setText("13800000002");
        invite.findViewById(R.id.commit_bt).performClick();
        waitUntil("the invited owner", () -> texts(owners).contains("李女士"));
        // ProjectApi.member reads the stored membership, so this checks the role the server kept
        // and not only the view.
        assertEquals("业主", ProjectApi.member(server.store, "p1", "u2").getString("role"));
        owners.getChildAt(3).findViewById(R.id.delete_iv).performClick();
        // clickOk presses the yes button of the latest dialog, here the removal's confirmation.
        clickOk();
        waitUntil("李女士 removed", () -> owners.getChildCount() == 4);
        assertNull(ProjectApi.member(server.store, "p1", "u2"));

        // With the invited owner gone, child 2 is again the second seeded owner.
        owners.getChildAt(2).findViewById(R.id.delete_iv).performClick();
        clickOk();
        waitUntil("张太太 removed", () -> owners.getChildCount() == 3);
        assertNull(ProjectApi.member(server.store, "p1", "u7"));
        // Only the first seeded owner remains, and the row is back to icon, owner and add button.
        assertEquals(Collections.singletonList("张先生"), texts(owners));
    }

    @Test
    public void progressPagesSixAtATimeAndOpensARowsPictures() throws Exception {
        logIn("13800000001");
        // The stage names come from the system parameters, which are loaded here and polled until
        // ProjectScheduleStep has entries, before the screen opens.
        SystemUtil.getSystemParmes();
        waitUntil("the stage names", () -> !SystemUtil.getSystemParames("ProjectScheduleStep").isEmpty());
        ProjectProgressActivity progress = open(ProjectProgressActivity.class, "p1").get();
        final AdapterView<?> list = (AdapterView<?>) progress.findViewById(R.id.listview);
        View ptr = progress.findViewById(R.id.ptrclassicframelayout);
        // The first page holds six rows and the second adds two, so p1's progress has eight
        // entries.
        waitUntil("the first page", () -> list.getAdapter().getCount() == 6);
        // row asks the adapter for a new view rather than reading the list's children, so it works
        // whether or not that row is laid out.
        View newest = row(list, 0);
        assertEquals(Arrays.asList("水电", "2024-03-20 第20天", "已完成35%", "水电隐蔽工程验收", "共2张"), texts(newest));
        // Row 5's picture container is expected to be gone, while the newest row counts two
        // pictures.
        assertEquals(View.GONE, row(list, 5).findViewById(R.id.ll_pic_contain).getVisibility());

        pull(ptr, true);
        waitUntil("the second page", () -> list.getAdapter().getCount() == 8);
        // A pull down refreshes, which replaces both pages with the first page alone.
        pull(ptr, false);
        waitUntil("the first page again", () -> list.getAdapter().getCount() == 6);

        newest.findViewById(R.id.iv_first_pic).performClick();
        // started asserts that the next started intent is the picture viewer and returns it, so
        // that screen can be built from it.
        Intent pictures = started(progress, ShowViewPagePicsActivity.class);
        ShowViewPagePicsActivity viewer = Robolectric.buildActivity(ShowViewPagePicsActivity.class, pictures).setup().get();
        // The pager and the dot indicator each get one entry per picture of the row, two here.
        assertEquals(2, ((ViewPager) viewer.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(2, ((ViewGroup) viewer.findViewById(R.id.add_dot_ll)).getChildCount());
    }

    @Test
    public void progressAsksForAFailedPageAgainAndARefreshAnsweredAfterALoadStartsOver() throws Exception {
        logIn("13800000001");
        ProjectProgressActivity progress = open(ProjectProgressActivity.class, "p1").get();
        final AdapterView<?> list = (AdapterView<?>) progress.findViewById(R.id.listview);
        View ptr = progress.findViewById(R.id.ptrclassicframelayout);
        waitUntil("the first page", () -> list.getAdapter().getCount() == 6);
        // An empty token makes the next page request fail, and the screen shows its load-error
        // view.
        Okhttp.setTokenId("");
        pull(ptr, true);
        waitUntil("the load refused", () -> progress.findViewById(R.id.load_error_ll).getVisibility() == View.VISIBLE);
        // After logging in again, the same pull up must fetch the page that failed rather than the
        // one after it, so the list reaches eight.
        logIn("13800000001");
        pull(ptr, true);
        waitUntil("the second page", () -> list.getAdapter().getCount() == 8);

        pull(ptr, false);
        waitUntil("the first page again", () -> list.getAdapter().getCount() == 6);
        // one call at a time, the refresh's answered first, and neither before the pull up began
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // With only one request allowed at a time, the refresh is sent first and the page request
        // waits in the dispatcher's queue, so the answers arrive in that order.
        dispatcher.setMaxRequests(1);
        try {
            synchronized (server.store) {
                pull(ptr, false);
                pull(ptr, true);
            }
            // Both calls are finished once the dispatcher has neither running nor queued calls;
            // idling then runs whatever their callbacks posted to the main thread.
            waitUntil("both answers", () -> dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // The limit is restored in finally because the dispatcher belongs to the shared
            // client; 64 is OkHttp's default.
            dispatcher.setMaxRequests(64);
        }
        // Eight rows are the refreshed first page plus the second page, so the page that answered
        // after the refresh was appended to the refreshed list, neither dropped nor doubled.
        assertEquals(8, list.getAdapter().getCount());
    }

    @Test
    public void drawingsCountTheCategoriesAndOpenOneWhereADrawingIsDeleted() throws Exception {
        logIn("13800000001");
        ActivityController<DrawManagerActivity> manager = open(DrawManagerActivity.class, "p1");
        final TextView construction = (TextView) manager.get().findViewById(R.id.tv_shigong);
        // Polling one label is enough to know the counts arrived; the next assertion checks all
        // four.
        waitUntil("the counts", () -> "施工图(2)".equals(construction.getText().toString()));
        assertEquals(Arrays.asList("效果图(2)", "平面图(2)", "施工图(2)", "户型图(2)"),
                texts(manager.get().findViewById(android.R.id.content)).subList(1, 5));

        construction.performClick();
        Intent detail = started(manager.get(), DrawsDetailActivity.class);
        // The construction category is passed as the tag "2".
        assertEquals("2", detail.getStringExtra("tag"));
        DrawsDetailActivity drawings = Robolectric.buildActivity(DrawsDetailActivity.class, detail).setup().get();
        final ViewPager pager = (ViewPager) drawings.findViewById(R.id.design_pvg);
        // There are two drawings in each of the two categories listed before construction, so the
        // first construction drawing sits at index 2 + 2 = 4, where the pager starts.
        assertEquals(4, pager.getCurrentItem());
        // Idling lets the pager build its pages before their texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(pager).contains("水电施工图"));

        // withText finds the view with the delete text in the content; its confirmation dialog is
        // then accepted.
        withText(drawings.findViewById(android.R.id.content), "删除").performClick();
        clickOk();
        // Eight drawings less the deleted one leaves seven pages.
        waitUntil("the drawing deleted", () -> pager.getAdapter().getCount() == 7);
        assertNull(server.store.find("drawings", "id", "dr5"));

        drawings.finish();
        // The controller is walked from pause back to resume, as returning to the screen would do,
        // and the construction count then drops to one.
        manager.pause().stop().restart().start().resume();
        waitUntil("the counts again", () -> "施工图(1)".equals(construction.getText().toString()));
    }

    @Test
    public void camerasShowTheirStatusOpenTheLiveViewAndAreDeleted() throws Exception {
        logIn("13800000001");
        CameraListActivity cameras = open(CameraListActivity.class, "p1").get();
        final AdapterView<?> list = (AdapterView<?>) cameras.findViewById(R.id.listview);
        waitUntil("the cameras", () -> list.getAdapter().getCount() == 2);
        // The first row shows the camera's name, its serial and the online status.
        assertEquals(Arrays.asList("客厅", "P6S-000101", "在线"), texts(row(list, 0)));
        // no camera answers the SDK's status check
        waitUntil("the bedroom camera offline", () -> texts(row(list, 1)).contains("离线"));

        // Tapping an offline camera only shows a toast; tapping an online one starts
        // DeviceInfoActivity.
        list.performItemClick(row(list, 1), 1, 1);
        assertEquals("设备离线", ShadowToast.getTextOfLatestToast());
        list.performItemClick(row(list, 0), 0, 0);
        Intent live = started(cameras, DeviceInfoActivity.class);
        // The live view is built from the started intent and shows the serial along with a
        // no-video message.
        DeviceInfoActivity device = Robolectric.buildActivity(DeviceInfoActivity.class, live).setup().get();
        assertEquals(Arrays.asList("摄像头 P6S-000101", "没有连接视频设备，无法播放直播画面"),
                texts(device.findViewById(android.R.id.content)));

        row(list, 1).findViewById(R.id.delete_iv).performClick();
        clickOk();
        // The list reloads with one camera left, and the store no longer holds cam2.
        waitUntil("the camera deleted", () -> list.getAdapter().getCount() == 1);
        assertNull(server.store.find("cameras", "id", "cam2"));
    }

    @Test
    public void anApprovedOrRefusedAcceptanceMovesToTheOtherTab() throws Exception {
        logIn("13800000001");
        CheckApproveActivity approvals = open(CheckApproveActivity.class, "p1").get();
        // tab finds each fragment by its status argument: "false" gives the pending list and
        // "true" the handled one.
        final AdapterView<?> pending = tab(approvals, "false");
        final AdapterView<?> done = tab(approvals, "true");
        // Both lists load separately, so the wait covers both counts, three pending and two
        // handled.
        waitUntil("both tabs", () -> pending.getAdapter().getCount() == 3 && done.getAdapter().getCount() == 2);
        // Handled rows hide the consent and refuse buttons.
        assertEquals(View.GONE, row(done, 0).findViewById(R.id.rl_consent).getVisibility());

        // After the consent the pending list reloads without that row, so the next row 0 is a
        // different acceptance, which is then refused.
        row(pending, 0).findViewById(R.id.tv_consent).performClick();
        waitUntil("consented", () -> pending.getAdapter().getCount() == 2);
        assertEquals("同意付款成功", ShadowToast.getTextOfLatestToast());
        row(pending, 0).findViewById(R.id.tv_refuse).performClick();
        waitUntil("refused", () -> pending.getAdapter().getCount() == 1);
        assertEquals("不同意付款成功", ShadowToast.getTextOfLatestToast());

        // The grandparent of the list is its pull-to-refresh layout. A pull down refreshes the
        // handled tab, which then holds the two seeded acceptances and the two just handled.
        pull((View) done.getParent().getParent(), false);
        waitUntil("the handled tab refreshed", () -> done.getAdapter().getCount() == 4);
        assertEquals(Arrays.asList("水电", "已同意", "卫生间闭水试验验收", "2024-03-22 16:45"), texts(row(done, 0)));
        // The second row shows the refused status text.
        assertEquals("已拒绝", ((TextView) row(done, 1).findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void approvingStartsThePagingAgainFromTheFirstPage() throws Exception {
        // Ten more pending acceptances give p1 thirteen: a first page of 6, a second page reaching
        // 12, and one left over.
        JSONArray acceptances = server.store.table("acceptances");
        for (int i = 0; i < 10; i++) {
            acceptances.put(new JSONObject().put("id", "x" + i).put("projectId", "p1").put("content", "增项" + i)
                    .put("createdAt", "2024-04-0" + i).put("stage", "泥木").put("status", "待审批").put("processed", false));
        }
        logIn("13800000001");
        CheckApproveActivity approvals = open(CheckApproveActivity.class, "p1").get();
        final AdapterView<?> pending = tab(approvals, "false");
        View ptr = (View) pending.getParent().getParent();
        waitUntil("the first page", () -> pending.getAdapter().getCount() == 6);
        pull(ptr, true);
        waitUntil("the second page", () -> pending.getAdapter().getCount() == 12);

        // After one consent twelve are pending, so the list shows 6 and then 12 only if paging
        // restarted from page one; continuing from page three would not give these counts.
        row(pending, 0).findViewById(R.id.tv_consent).performClick();
        waitUntil("the first page again", () -> pending.getAdapter().getCount() == 6);
        pull(ptr, true);
        waitUntil("the second page again", () -> pending.getAdapter().getCount() == 12);
    }

    @Test
    public void guaranteeShowsTheDepositAndTakesAnApplicationWithPictures() throws Exception {
        logIn("13800000001");
        RenovationGuaranteeActivity guarantee = open(RenovationGuaranteeActivity.class, "p1").get();
        final TextView money = (TextView) guarantee.findViewById(R.id.tv_money);
        // The deposit is shown with two decimals.
        waitUntil("the deposit", () -> "5000.00".equals(money.getText().toString()));
        guarantee.findViewById(R.id.tv_approve_guarantee).performClick();
        Intent apply = started(guarantee, ApproveGuaranteegActivity.class);
        ApproveGuaranteegActivity application = Robolectric.buildActivity(ApproveGuaranteegActivity.class, apply).setup().get();

        EditText reason = (EditText) application.findViewById(R.id.et_content);
        reason.setText("申请退还保障金");
        application.findViewById(R.id.bt_commit).performClick();
        // The seven-character reason is turned down with a toast, because the minimum length is
        // ten.
        assertEquals("内容不能少于十个字符", ShadowToast.getTextOfLatestToast());

        // Granting storage and camera permissions lets the picture cell start the picker instead
        // of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        final AdapterView<?> grid = (AdapterView<?>) application.findViewById(R.id.gv_pic);
        // While no picture is chosen, the grid's first cell is the add-picture cell.
        row(grid, 0).performClick();
        Intent pick = started(application, MultiImageSelectorActivity.class);
        // The picker is limited to 8 pictures.
        assertEquals(8, pick.getIntExtra("max_select_count", 0));
        // The result is handed back as if one file had been picked; the screen uploads it, and the
        // grid grows to the picture plus the add cell.
        shadowOf(application).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(picture()))));
        waitUntil("the picture uploaded", () -> grid.getAdapter().getCount() == 2);

        reason.setText("水电验收合格，申请退还部分保障金");
        application.findViewById(R.id.bt_commit).performClick();
        waitUntil("applied", () -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored application keeps the reason and one id for each uploaded picture.
        JSONObject applied = server.store.find("deposits", "projectId", "p1").getJSONArray("applications").getJSONObject(0);
        assertEquals("水电验收合格，申请退还部分保障金", applied.getString("content"));
        assertEquals(1, applied.getJSONArray("pictureIds").length());
        // After applying, the screen closes itself after a delay, and one second of looper time
        // runs that delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(application.isFinishing());
    }

    @Test
    public void anAdoptedGuaranteeTakesNoApplication() throws Exception {
        // This user owns p2, whose guarantee the test name describes as adopted.
        logIn("13600000008");
        RenovationGuaranteeActivity guarantee = open(RenovationGuaranteeActivity.class, "p2").get();
        final TextView money = (TextView) guarantee.findViewById(R.id.tv_money);
        waitUntil("the deposit", () -> "3000.00".equals(money.getText().toString()));
        guarantee.findViewById(R.id.tv_approve_guarantee).performClick();
        // also lets ButterKnife take clicks again, for the tests after this one
        shadowOf(Looper.getMainLooper()).idle();
        // For an adopted guarantee, the apply button starts no screen.
        assertNull(shadowOf(guarantee).getNextStartedActivity());
    }

    private static <T extends Activity> ActivityController<T> open(Class<T> screen, String projectId) {
        // The screens opened through this helper read the project from the projectID extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("projectID", projectId);
        // setup moves the activity through create, start, resume and visible before it returns.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** The screen the activity started, which must be of the given class. */
    private static Intent started(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A row as the list shows it. */
    private static View row(AdapterView<?> list, int position) {
        // A null convertView makes the adapter inflate a new row on every call, so a row read
        // before a reload keeps its old data.
        return list.getAdapter().getView(position, null, list);
    }

    /** The list of the approvals tab whose fragment shows that status. */
    private static AdapterView<?> tab(CheckApproveActivity activity, String status) {
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            // The first fragment whose status argument matches is used.
            if (status.equals(page.getArguments().getString("status"))) {
                return (AdapterView<?>) page.getView().findViewById(R.id.listview);
            }
        }
        // If no fragment matches, the test fails and the message names the status.
        throw new AssertionError("no tab " + status);
    }

    private static void clickOk() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes_bt).performClick();
    }

    /** Drags a pull-to-refresh layout down (refresh) or up (load more), as a finger does. */
    private static void pull(View ptr, boolean up) {
        // a refresh stays shown for its minimum time, and takes no pull meanwhile
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The drag starts at the middle of the view and moves 400 px, upward for a pull up. For a
        // layout 1000 px tall it runs from 500 to 100 for up, or to 900 for down.
        float from = ptr.getHeight() / 2f;
        drag(ptr, ptr.getWidth() / 2f, from, from + (up ? -400 : 400));
    }

    private String picture() throws Exception {
        File file = tmp.newFile("site.png");
        // A small bitmap filled with one colour is enough to give the upload a real PNG file.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFA0785A);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
