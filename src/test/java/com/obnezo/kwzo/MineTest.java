/*
 * Drives the Mine tab of MainActivity and each screen it opens through Robolectric, checking both
 * what the views show and what lands in the server's store. Each test builds its activities fresh,
 * signs in through the inherited logIn where it needs an account, then clicks views and flushes
 * the main looper so posted work runs before it asserts. Answers from the server arrive
 * asynchronously, so checks that depend on them go through the inherited waitUntil with a named
 * condition. Purely local checks read the views right after a click. Started screens are read from
 * the shadow activity's queue of started intents, and picker results are fed back with
 * receiveResult.
 */
package com.obnezo.kwzo;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.obnezo.kwzo.activity.AboutUsActivity;
import com.obnezo.kwzo.activity.BaseTextActivity;
import com.obnezo.kwzo.activity.CalculateActivity;
import com.obnezo.kwzo.activity.CalculateChooseActivity;
import com.obnezo.kwzo.activity.FeedBackActivity;
import com.obnezo.kwzo.activity.HelpActivity;
import com.obnezo.kwzo.activity.MainActivity;
import com.obnezo.kwzo.activity.MyCollectionActivity;
import com.obnezo.kwzo.activity.MyInfoActivity;
import com.obnezo.kwzo.activity.SettingActivity;
import com.obnezo.kwzo.chat.help.DemoHelper;
import com.obnezo.kwzo.util.Event.LoginEvent;
import com.obnezo.kwzo.util.FileUtils;
import com.obnezo.kwzo.util.Okhttp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Mine tab and the screens it opens, against the stand-in server.
 */
public class MineTest extends StubServerTest {

    /**
     * Set by openMineTab and read by tests that check which screen the tab started; tests that
     * never open the tab leave it null.
     */
    private MainActivity main;

    /** The app started, the Mine tab shown; returns the tab's view. */
    private View openMineTab() {
        // setup() takes the activity through create, start and resume, so the tab bar exists
        // before the click.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        // Runs what the click posted to the main looper, so the fragment is attached before it is
        // looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        // The Mine fragment is registered under the tag tab2; if that tag changes,
        // findFragmentByTag returns null and this line throws.
        return main.getSupportFragmentManager().findFragmentByTag("tab2").getView();
    }

    private static void click(View view) {
        // Every click here is followed by an idle, so handlers, posted runnables and dialog shows
        // settle before the caller asserts.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view and returns the screen it started, checked to be of that class. */
    private static <T extends Activity> T clickOpens(Activity from, View view, Class<T> screen) {
        click(view);
        return next(from, screen);
    }

    private static String startedScreen(Activity from) {
        // getNextStartedActivity removes the intent from the shadow's queue, so two calls after
        // one click return the intent and then null; this lets waitUntil poll until the expected
        // screen shows up.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Strips everything up to the last dot, so .activity.LoginActivity becomes LoginActivity;
        // returns null when nothing was started.
        return intent == null ? null : intent.getComponent().getShortClassName().replaceFirst(".*\\.", "");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The shown dialog's confirm button pressed. */
    private static void confirmDialog(String message) {
        // Takes the most recently shown dialog, so the caller must have triggered it just before;
        // an older dialog still open would not be the one checked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, ((TextView) dialog.findViewById(R.id.dialog_message_tv)).getText().toString());
        click(dialog.findViewById(R.id.dialog_yes_bt));
    }

    private static void grantPictures() {
        // Granting storage and camera up front lets the picture buttons go straight to the picker.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** The picker's answer to the screen's last request: these many copies of a seeded picture. */
    private static Intent pick(Activity screen, int count) throws Exception {
        // Takes the last start-for-result from the shadow queue and checks it went to the image
        // picker before answering it.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("MultiImageSelectorActivity", request.getComponent().getShortClassName().replaceFirst(".*\\.", ""));
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Each picked path is a separate temp copy of the same seed picture, so uploads and
            // cache cleanup work on distinct files; createTempFile puts them in java.io.tmpdir.
            File copy = File.createTempFile("picked", ".png");
            Files.copy(new File("stubs/server/pictures/case1.png").toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            paths.add(copy.getPath());
        }
        // Delivers the answer the way the picker would: RESULT_OK with the path list under
        // select_result.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        // Returned so callers can check the request's extras, such as max_select_count.
        return request;
    }

    @Test
    public void mineTabShowsTheUserAndLeadsAGuestToLogin() throws Exception {
        View tab = openMineTab();
        // With no one signed in, the name is empty and both the info row and the reservation icon
        // lead to LoginActivity.
        assertEquals("", text(tab, R.id.tv_name));
        click(tab.findViewById(R.id.ll_myinfo));
        assertEquals("LoginActivity", startedScreen(main));
        click(tab.findViewById(R.id.iv_subscribe));
        assertEquals("LoginActivity", startedScreen(main));

        logIn("13800000001");
        // The tab is brought up to date by posting a LoginEvent on the default EventBus after
        // logIn.
        EventBus.getDefault().post(new LoginEvent(true));
        assertEquals("张先生", text(tab, R.id.tv_name));
        assertEquals("电话:13800000001", text(tab, R.id.tv_phone));
        click(tab.findViewById(R.id.iv_subscribe));
        // The reservation check goes to the server, so the started screen is polled; the first
        // account ends on the detail screen.
        waitUntil("the reservation", () -> "SubscribeDetailActivity".equals(startedScreen(main)));

        // The second account reaches the form screen from the same icon, so which screen opens
        // depends on the server's answer for the signed-in account.
        logIn("13800000002");
        click(tab.findViewById(R.id.iv_subscribe));
        waitUntil("the reservation form", () -> "SubscribeSendActivity".equals(startedScreen(main)));

        // Signing out is done by hand: an empty token, no user info, then LoginEvent(false), after
        // which the name and phone are empty.
        Okhttp.setTokenId("");
        MyApplication.getInstance().setUserInfo(null);
        EventBus.getDefault().post(new LoginEvent(false));
        assertEquals("", text(tab, R.id.tv_name));
        assertEquals("", text(tab, R.id.tv_phone));
    }

    @Test
    public void myInfoSavesANewAvatarAndNickname() throws Exception {
        // logIn comes before openMineTab, so the info row opens MyInfoActivity instead of login.
        logIn("13800000001");
        View tab = openMineTab();
        MyInfoActivity info = clickOpens(main, tab.findViewById(R.id.ll_myinfo), MyInfoActivity.class);
        assertEquals("13800000001", text(info.getWindow().getDecorView(), R.id.tv_phone));

        // A name of only spaces counts as empty, so the save stops at this toast.
        type(info, R.id.et_name, "  ");
        click(info.findViewById(R.id.bt_save));
        assertEquals("昵称不能为空", toast());

        grantPictures();
        click(info.findViewById(R.id.ll_head));
        // The avatar picker is asked for at most one picture.
        assertEquals(1, pick(info, 1).getIntExtra("max_select_count", 0));
        // The upload shows a progress dialog, and its closing marks the end of the upload.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil("the avatar uploaded", () -> !progress.isShowing());
        type(info, R.id.et_name, "张大明");
        click(info.findViewById(R.id.bt_save));
        waitUntil("the profile saved", () -> "修改成功".equals(toast()));

        JSONObject user = server.store.find("users", "userId", "u1");
        assertEquals("张大明", user.getString("userName"));
        // The store holds one uploaded file at this point, so its first key is the avatar's id,
        // and the avatar URL is baseUrl plus /files/ plus that id.
        String pictureId = server.store.files.keySet().iterator().next();
        assertEquals(server.baseUrl() + "/files/" + pictureId, user.getString("avatarUrl"));
        // The new name and avatar reach both the Mine tab and the profile manager held by
        // DemoHelper.
        assertEquals("张大明", text(tab, R.id.tv_name));
        assertEquals("张大明", DemoHelper.getInstance().getUserProfileManager().getCurrentUserNickName());
        assertEquals(user.getString("avatarUrl"), DemoHelper.getInstance().getUserProfileManager().getCurrentUserAvatar());
    }

    @Test
    public void clearCacheDeletesTheCompressedCopyOfAnUploadedPictureAndKeepsThePicture() throws Exception {
        logIn("13800000001");
        View tab = openMineTab();
        MyInfoActivity info = clickOpens(main, tab.findViewById(R.id.ll_myinfo), MyInfoActivity.class);
        grantPictures();
        click(info.findViewById(R.id.ll_head));
        pick(info, 1);
        Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil("the avatar uploaded", () -> !progress.isShowing());
        // The upload leaves exactly one compressed copy in the SD card path directory, named like
        // the temp file that was picked.
        File[] copies = new File(FileUtils.getSDCardPath()).listFiles();
        assertEquals(1, copies.length);
        // createTempFile put the picked file in java.io.tmpdir, so the same name there points back
        // to the original.
        File picked = new File(System.getProperty("java.io.tmpdir"), copies[0].getName());
        assertTrue(picked.exists());

        SettingActivity setting = clickOpens(main, tab.findViewById(R.id.header_left), SettingActivity.class);
        click(withText(setting.getWindow().getDecorView(), "清除缓存"));
        // Delayed work of up to 500 ms on the main looper runs before the toast and the files are
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("清除成功", toast());
        // Only the compressed copy goes; the picked picture outside the cache directory survives.
        assertFalse(copies[0].exists());
        assertTrue(picked.exists());
    }

    @Test
    public void favouritesOpenTheirDetailAndTheHeartRemovesACase() throws Exception {
        logIn("13800000001");
        View tab = openMineTab();
        MyCollectionActivity collect = clickOpens(main, tab.findViewById(R.id.iv_mycollect), MyCollectionActivity.class);
        ListView cases = (ListView) collect.findViewById(R.id.listview);
        // u1 starts with two favourite cases in the store.
        waitUntil("the favourite cases", () -> cases.getAdapter().getCount() == 2);
        // getView with a null convertView inflates a fresh row from the adapter's first item
        // without it being on screen.
        View row = cases.getAdapter().getView(0, null, cases);
        assertEquals("翠湖苑 两居室 北欧", text(row, R.id.tv_demo_address));
        assertEquals("89 m²", text(row, R.id.tv_demo_name_and_style));

        // The first row opens GoodCaseDetailActivity for case c2, so c2 is the list's first item.
        cases.performItemClick(row, 0, 0);
        Intent detail = shadowOf(collect).getNextStartedActivity();
        assertEquals("GoodCaseDetailActivity", detail.getComponent().getShortClassName().replaceFirst(".*\\.", ""));
        assertEquals("c2", detail.getStringExtra("caseId"));

        // The heart on that row removes c2 on the server; afterwards one case is left, and the
        // store's favorites table holds no c2.
        click(row.findViewById(R.id.iv_demo_collection));
        waitUntil("the case removed", () -> cases.getAdapter().getCount() == 1);
        assertEquals("滨海花园 三居室 现代简约", text(cases.getAdapter().getView(0, null, cases), R.id.tv_demo_address));
        JSONArray favorites = server.store.table("favorites");
        for (int i = 0; i < favorites.length(); i++) {
            assertFalse(favorites.getJSONObject(i).getString("id").equals("c2"));
        }

        // The drawings tab shows a RecyclerView of two favourite drawings; creating and binding
        // holder 0 by hand gives a clickable item that opens d3.
        click(collect.findViewById(R.id.collect_effect_tv));
        RecyclerView drawings = (RecyclerView) collect.findViewById(R.id.recyclerview);
        waitUntil("the favourite drawings", () -> drawings.getAdapter().getItemCount() == 2);
        RecyclerView.ViewHolder holder = drawings.getAdapter().createViewHolder(drawings, 0);
        drawings.getAdapter().bindViewHolder(holder, 0);
        click(holder.itemView);
        assertEquals("d3", shadowOf(collect).getNextStartedActivity().getStringExtra("drawID"));
    }

    @Test
    public void favouritesKeepTheirTabAndOneFragmentEachWhenRecreated() throws Exception {
        logIn("13800000001");
        // Built directly, without MainActivity, and switched to the drawings tab before
        // recreate().
        ActivityController<MyCollectionActivity> controller = Robolectric.buildActivity(MyCollectionActivity.class).setup();
        click(controller.get().findViewById(R.id.collect_effect_tv));
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        MyCollectionActivity collect = controller.get();
        // Counts fragments whose container is frame_content; two means the cases and drawings
        // fragments came back once each instead of being added again.
        int inFrame = 0;
        for (Fragment fragment : collect.getSupportFragmentManager().getFragments()) {
            inFrame += fragment.getId() == R.id.frame_content ? 1 : 0;
        }
        assertEquals(2, inFrame);
        // The recreated screen still shows the drawings tab, not the cases list.
        assertTrue(collect.findViewById(R.id.recyclerview).isShown());
        assertFalse(collect.findViewById(R.id.listview).isShown());
    }

    @Test
    public void favouritesLoadMoreOnPullUpAndStartOverOnPullDown() throws Exception {
        logIn("13800000001");
        // Adds c4 to c9 to u1's favourites; with the two already there u1 has eight, which the
        // paging below splits as six, then two.
        for (int i = 4; i <= 9; i++) {
            server.store.table("cases").put(new JSONObject().put("id", "c" + i).put("title", "案例" + i).put("area", "90"));
            server.store.table("favorites").put(new JSONObject().put("userId", "u1").put("id", "c" + i).put("scene", "0"));
        }
        MyCollectionActivity collect = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        ListView cases = (ListView) collect.findViewById(R.id.listview);
        waitUntil("the first page", () -> cases.getAdapter().getCount() == 6);
        View ptr = collect.findViewById(R.id.ptrclassicframelayout);
        // a pull-up the server refuses asks for the same page again on the next one
        String token = Okhttp.getTokenId();
        Okhttp.setTokenId("expired");
        // A drag from 500 toward -100 is a pull-up; the drag toward 1100 further down is the
        // pull-down that starts over at page one.
        drag(ptr, 100, 500, -100);
        waitUntil("the refusal", () -> "请先登录".equals(toast()));
        Okhttp.setTokenId(token);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        drag(ptr, 100, 500, -100);
        // With the token restored, the count goes from 6 to 8, all of u1's favourites, so the
        // refused page was fetched again and none was skipped.
        waitUntil("the second page", () -> cases.getAdapter().getCount() == 8);

        JSONArray favorites = server.store.table("favorites");
        // Dropping the last favourite, c9, leaves seven; the pull-down reloads page one with six
        // rows, and its first row is 案例8, so the most recently added favourite comes first.
        favorites.remove(favorites.length() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        drag(ptr, 100, 500, 1100);
        waitUntil("the first page again", () -> cases.getAdapter().getCount() == 6);
        assertEquals("案例8", text(cases.getAdapter().getView(0, null, cases), R.id.tv_demo_address));
    }

    @Test
    public void helpShowsTheTextOfEachTopic() {
        View tab = openMineTab();
        HelpActivity help = clickOpens(main, tab.findViewById(R.id.tv_helpcenter), HelpActivity.class);
        // Topic views and body strings are paired by index; each topic opens a BaseTextActivity
        // titled with the topic's own text.
        int[] topics = {R.id.help_message, R.id.help_tv_info, R.id.help_tv_live, R.id.help_tv_work_pm};
        int[] texts = {R.string.help_text_01, R.string.help_text_02, R.string.help_text_03, R.string.help_text_04};
        for (int i = 0; i < topics.length; i++) {
            BaseTextActivity page = clickOpens(help, help.findViewById(topics[i]), BaseTextActivity.class);
            assertEquals(text(help.getWindow().getDecorView(), topics[i]), text(page.getWindow().getDecorView(), R.id.header_title));
            assertEquals(help.getString(texts[i]), text(page.getWindow().getDecorView(), R.id.result_tv));
        }
    }

    @Test
    public void feedbackNeedsTenCharactersAndSendsItsPictures() throws Exception {
        logIn("13800000001");
        View tab = openMineTab();
        FeedBackActivity feedback = clickOpens(main, tab.findViewById(R.id.rl_feedback), FeedBackActivity.class);
        // This content is eight characters, below the ten-character minimum.
        type(feedback, R.id.et_content, "不够十个字的反馈");
        click(feedback.findViewById(R.id.bt_commit));
        assertEquals("内容不能少于十个字符", toast());

        grantPictures();
        GridView grid = (GridView) feedback.findViewById(R.id.gv_pic);
        // In a grid with no pictures, cell 0 is the add cell.
        click(grid.getAdapter().getView(0, null, grid));
        pick(feedback, 2);
        // Two pictures plus the add cell make three cells.
        waitUntil("two pictures uploaded", () -> grid.getAdapter().getCount() == 3);
        // Fifteen characters, enough to pass the minimum.
        type(feedback, R.id.et_content, "希望能在首页看到工地的实时照片");
        click(feedback.findViewById(R.id.bt_commit));
        waitUntil("the thanks", () -> "谢谢您的反馈".equals(toast()));

        JSONObject row = server.store.table("feedback").getJSONObject(0);
        assertEquals("u1", row.getString("userId"));
        assertEquals("希望能在首页看到工地的实时照片", row.getString("content"));
        // Both uploaded pictures are sent with the feedback as ids.
        assertEquals(2, row.getJSONArray("pictureIds").length());
        // The screen finishes only after 500 ms of looper time, not at the toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void feedbackTakesAtMostEightPictures() throws Exception {
        logIn("13800000001");
        grantPictures();
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        GridView grid = (GridView) feedback.findViewById(R.id.gv_pic);
        click(grid.getAdapter().getView(0, null, grid));
        // With no pictures yet, the picker may return up to eight.
        assertEquals(8, pick(feedback, 3).getIntExtra("max_select_count", 0));
        waitUntil("three pictures", () -> grid.getAdapter().getCount() == 4);
        // After three pictures, cell 3 is the add cell, and the picker is limited to the five
        // left, 8 minus 3.
        click(grid.getAdapter().getView(3, null, grid));
        assertEquals(5, pick(feedback, 5).getIntExtra("max_select_count", 0));
        // seven pictures and the add cell are eight cells too: the eighth picture has a delete mark
        waitUntil("eight pictures", () -> grid.getAdapter().getCount() == 8
                && grid.getAdapter().getView(7, null, grid).findViewById(R.id.delete_iv).getVisibility() == View.VISIBLE);
        View last = grid.getAdapter().getView(7, null, grid);

        // Deleting the eighth picture leaves seven plus the add cell, still eight cells, and cell
        // 7 is now the add cell without a delete mark.
        click(last.findViewById(R.id.delete_iv));
        confirmDialog("确定删除此图片?");
        assertEquals(8, grid.getAdapter().getCount());
        assertEquals(View.GONE, grid.getAdapter().getView(7, null, grid).findViewById(R.id.delete_iv).getVisibility());
    }

    @Test
    public void calculatorOpensEachModeAndCountsTilesOfAChosenSize() {
        View tab = openMineTab();
        CalculateChooseActivity choose = clickOpens(main, tab.findViewById(R.id.iv_caculator), CalculateChooseActivity.class);
        // Each mode button starts CalculateActivity with Mode 1 to 4 in order.
        int[] modes = {R.id.calc_mode_1, R.id.calc_mode_2, R.id.calc_mode_3, R.id.calc_mode_4};
        for (int i = 0; i < modes.length; i++) {
            click(choose.findViewById(modes[i]));
            assertEquals(i + 1, shadowOf(choose).getNextStartedActivity().getIntExtra("Mode", 0));
        }

        // Mode 1 counts tiles; a 4 by 3 room is 12 m².
        CalculateActivity tiles = calculator(1);
        type(tiles, R.id.dep_et, "4");
        type(tiles, R.id.wid_et, "3");
        click(tiles.findViewById(R.id.choose_type_tv));
        ViewGroup sizes = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.textlistview);
        // The size dialog lists six entries, and entry 1 is 600mm*600mm.
        assertEquals(6, sizes.getChildCount());
        assertEquals("600mm*600mm", ((TextView) sizes.getChildAt(1)).getText().toString());
        click(sizes.getChildAt(1));
        assertEquals("600mm*600mm", text(tiles.getWindow().getDecorView(), R.id.choose_type_tv));
        // 12 m² over 0.36 m² per tile is 33.3, and 35 is expected, so the count shown is above the
        // bare quotient.
        assertEquals("地砖数量:35块", result(tiles));

        click(tiles.findViewById(R.id.choose_type_tv));
        sizes = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.textlistview);
        // Entry 5 is the custom size: it shows the tile width and depth inputs and hides the
        // result until both are filled.
        click(sizes.getChildAt(5));
        assertEquals(View.VISIBLE, tiles.findViewById(R.id.material_dep_ll).getVisibility());
        assertEquals("地砖宽度", text(tiles.getWindow().getDecorView(), R.id.material_wid_name_tv));
        assertNull(result(tiles));
        type(tiles, R.id.meterial_dep_et, "800");
        type(tiles, R.id.meterial_wid_et, "400");
        // 800 by 400 mm is 0.32 m², and 12 m² over that is 37.5; 39 tiles are expected.
        assertEquals("地砖数量:39块", result(tiles));
    }

    @Test
    public void calculatorFormulasOfFloorPaintAndWallpaperAndItsChecks() {
        CalculateActivity floor = calculator(2);
        type(floor, R.id.dep_et, "4");
        type(floor, R.id.wid_et, "3");
        type(floor, R.id.meterial_dep_et, "1285");
        type(floor, R.id.meterial_wid_et, "192");
        // Mode 2 counts boards: 1285 by 192 mm is about 0.2467 m², 12 m² over that is about 48.6,
        // and 51 boards are expected; a width of 0 hides the result.
        assertEquals("地板数量:51块", result(floor));
        type(floor, R.id.meterial_wid_et, "0");
        assertNull(result(floor));

        CalculateActivity paint = calculator(3);
        type(paint, R.id.dep_et, "4");
        type(paint, R.id.wid_et, "3");
        type(paint, R.id.hei_et, "2.8");
        // Mode 3 adds a height; 4 by 3 by 2.8 gives 6 litres, and a lone dot as the height is
        // rejected with a format toast.
        assertEquals("涂料用量:6升", result(paint));
        type(paint, R.id.hei_et, ".");
        assertEquals("格式出错", toast());

        CalculateActivity wallpaper = calculator(4);
        type(wallpaper, R.id.dep_et, "4");
        type(wallpaper, R.id.wid_et, "3");
        type(wallpaper, R.id.hei_et, "2.8");
        // Mode 4 gives 8 rolls for the same room; putting 2.6 in the material unit field doubles
        // the count to 16.
        assertEquals("墙纸数量:8卷", result(wallpaper));
        type(wallpaper, R.id.material_unit_et, "2.6");
        assertEquals("墙纸数量:16卷", result(wallpaper));
    }

    private static CalculateActivity calculator(int mode) {
        // Mode travels as an Intent extra, which the activity reads during setup.
        return Robolectric.buildActivity(CalculateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CalculateActivity.class).putExtra("Mode", mode)).setup().get();
    }

    /** The shown result line, or null while it is hidden. */
    private static String result(CalculateActivity calculator) {
        View line = calculator.findViewById(R.id.result_ll);
        // Joins the texts inside result_ll, as read by the inherited texts helper, into one line;
        // a hidden line counts as no result.
        return line.getVisibility() == View.VISIBLE ? String.join("", texts(line)) : null;
    }

    @Test
    public void aboutUsShowsTheAppAndItsVersion() {
        View tab = openMineTab();
        AboutUsActivity about = clickOpens(main, tab.findViewById(R.id.rl_about), AboutUsActivity.class);
        // The title, the app name and version 1.0 must each appear somewhere in the about screen's
        // view tree.
        assertTrue(texts(about.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("关于我们", "看我装", "版本 1.0")));
    }

    @Test
    public void checkForUpdateOffersANewerVersionOrSaysItIsTheLatest() throws Exception {
        View tab = openMineTab();
        click(tab.findViewById(R.id.rl_update));
        // The version check is a server call, so the dialog is polled for.
        waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The server offers 1.1 with its notes; confirming starts ACTION_VIEW on the apk under the
        // server's /download path.
        confirmDialog("发现新版本 1.1\n修复已知问题，提升稳定性");
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(server.baseUrl() + "/download/kwzo-1.1.apk", download.getDataString());

        // Setting the store's version to 1.0, the version the about screen shows, makes the next
        // check report that the app is up to date.
        server.store.db.getJSONObject("appVersion").put("version", "1.0");
        click(tab.findViewById(R.id.rl_update));
        waitUntil("the answer", () -> "当前已是最新版本".equals(toast()));
    }

    @Test
    public void customerServiceCallsThePhoneOfTheConfig() throws Exception {
        View tab = openMineTab();
        // Waits for the config fetched at start, then clears it, so the number below comes through
        // with no config held by the application.
        waitUntil("the start's config", () -> MyApplication.getInstance().getConfigBean() != null);
        MyApplication.getInstance().setConfigBean(null);
        click(tab.findViewById(R.id.rl_contact));
        waitUntil("the call dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        confirmDialog("拨打客服?");
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The number dialled is the customer service phone from the server's config.
        assertEquals("tel:4008001234", call.getDataString());
    }
}
