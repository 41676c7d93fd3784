package com.obnezo.kwzo;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.obnezo.kwzo.activity.MyInfoActivity;
import com.obnezo.kwzo.chat.help.DemoHelper;
import com.obnezo.kwzo.util.Event.LoginEvent;
import com.obnezo.kwzo.util.Okhttp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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

    private MainActivity main;

    /** The app started, the Mine tab shown; returns the tab's view. */
    private View openMineTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag("tab2").getView();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view and returns the screen it started, checked to be of that class. */
    private static <T extends Activity> T clickOpens(Activity from, View view, Class<T> screen) {
        click(view);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String startedScreen(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getShortClassName().replaceFirst(".*\\.", "");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The shown dialog's confirm button pressed. */
    private static void confirmDialog(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, ((TextView) dialog.findViewById(R.id.dialog_message_tv)).getText().toString());
        click(dialog.findViewById(R.id.dialog_yes_bt));
    }

    private static void grantPictures() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** The picker's answer to the screen's last request: these many copies of a seeded picture. */
    private static Intent pick(Activity screen, int count) throws Exception {
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("MultiImageSelectorActivity", request.getComponent().getShortClassName().replaceFirst(".*\\.", ""));
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File copy = File.createTempFile("picked", ".png");
            Files.copy(new File("stubs/server/pictures/case1.png").toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            paths.add(copy.getPath());
        }
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        return request;
    }

    /** A finger drag on the view by dy pixels (down when positive). */
    private static void drag(View view, int dy) {
        long t = System.currentTimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 500, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 500 + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 500 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 500 + dy, 0));
    }

    @Test
    public void myInfoSavesANewAvatarAndNickname() throws Exception {
        logIn("13800000001");
        
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        assertEquals("13800000001", text(info.getWindow().getDecorView(), R.id.tv_phone));

        type(info, R.id.et_name, "  ");
        click(info.findViewById(R.id.bt_save));
        assertEquals("昵称不能为空", toast());

        grantPictures();
        click(info.findViewById(R.id.ll_head));
        assertEquals(1, pick(info, 1).getIntExtra("max_select_count", 0));
        Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil("the avatar uploaded", () -> !progress.isShowing());
        type(info, R.id.et_name, "张大明");
        click(info.findViewById(R.id.bt_save));
        waitUntil("the profile saved", () -> "修改成功".equals(toast()));

        JSONObject user = server.store.find("users", "userId", "u1");
        assertEquals("张大明", user.getString("userName"));
        String pictureId = server.store.files.keySet().iterator().next();
        assertEquals(server.baseUrl() + "/files/" + pictureId, user.getString("avatarUrl"));
        
        assertEquals("张大明", DemoHelper.getInstance().getUserProfileManager().getCurrentUserNickName());
        assertEquals(user.getString("avatarUrl"), DemoHelper.getInstance().getUserProfileManager().getCurrentUserAvatar());
    }

    @Test
    public void helpShowsTheTextOfEachTopic() {
        
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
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
        
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        type(feedback, R.id.et_content, "不够十个字的反馈");
        click(feedback.findViewById(R.id.bt_commit));
        assertEquals("内容不能少于十个字符", toast());

        grantPictures();
        GridView grid = (GridView) feedback.findViewById(R.id.gv_pic);
        click(grid.getAdapter().getView(0, null, grid));
        pick(feedback, 2);
        waitUntil("two pictures uploaded", () -> grid.getAdapter().getCount() == 3);
        type(feedback, R.id.et_content, "希望能在首页看到工地的实时照片");
        click(feedback.findViewById(R.id.bt_commit));
        waitUntil("the thanks", () -> "谢谢您的反馈".equals(toast()));

        JSONObject row = server.store.table("feedback").getJSONObject(0);
        assertEquals("u1", row.getString("userId"));
        assertEquals("希望能在首页看到工地的实时照片", row.getString("content"));
        assertEquals(2, row.getJSONArray("pictureIds").length());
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
        assertEquals(8, pick(feedback, 3).getIntExtra("max_select_count", 0));
        waitUntil("three pictures", () -> grid.getAdapter().getCount() == 4);
        click(grid.getAdapter().getView(3, null, grid));
        assertEquals(5, pick(feedback, 5).getIntExtra("max_select_count", 0));
        waitUntil("eight pictures", () -> grid.getAdapter().getCount() == 8);
        View last = grid.getAdapter().getView(7, null, grid);
        assertEquals(View.VISIBLE, last.findViewById(R.id.delete_iv).getVisibility());

        click(last.findViewById(R.id.delete_iv));
        confirmDialog("确定删除此图片?");
        assertEquals(8, grid.getAdapter().getCount());
        assertEquals(View.GONE, grid.getAdapter().getView(7, null, grid).findViewById(R.id.delete_iv).getVisibility());
    }

    @Test
    public void calculatorOpensEachModeAndCountsTilesOfAChosenSize() {
        
        CalculateChooseActivity choose = Robolectric.buildActivity(CalculateChooseActivity.class).setup().get();
        int[] modes = {R.id.calc_mode_1, R.id.calc_mode_2, R.id.calc_mode_3, R.id.calc_mode_4};
        for (int i = 0; i < modes.length; i++) {
            click(choose.findViewById(modes[i]));
            assertEquals(i + 1, shadowOf(choose).getNextStartedActivity().getIntExtra("Mode", 0));
        }

        CalculateActivity tiles = calculator(1);
        type(tiles, R.id.dep_et, "4");
        type(tiles, R.id.wid_et, "3");
        click(tiles.findViewById(R.id.choose_type_tv));
        ViewGroup sizes = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.textlistview);
        assertEquals(6, sizes.getChildCount());
        assertEquals("600mm*600mm", ((TextView) sizes.getChildAt(1)).getText().toString());
        click(sizes.getChildAt(1));
        assertEquals("600mm*600mm", text(tiles.getWindow().getDecorView(), R.id.choose_type_tv));
        assertEquals("地砖数量:35块", result(tiles));

        click(tiles.findViewById(R.id.choose_type_tv));
        sizes = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.textlistview);
        click(sizes.getChildAt(5));
        assertEquals(View.VISIBLE, tiles.findViewById(R.id.material_dep_ll).getVisibility());
        assertEquals("地砖宽度", text(tiles.getWindow().getDecorView(), R.id.material_wid_name_tv));
        assertNull(result(tiles));
        type(tiles, R.id.meterial_dep_et, "800");
        type(tiles, R.id.meterial_wid_et, "400");
        assertEquals("地砖数量:39块", result(tiles));
    }

    @Test
    public void calculatorFormulasOfFloorPaintAndWallpaperAndItsChecks() {
        CalculateActivity floor = calculator(2);
        type(floor, R.id.dep_et, "4");
        type(floor, R.id.wid_et, "3");
        type(floor, R.id.meterial_dep_et, "1285");
        type(floor, R.id.meterial_wid_et, "192");
        assertEquals("地板数量:51块", result(floor));
        type(floor, R.id.meterial_wid_et, "0");
        assertNull(result(floor));

        CalculateActivity paint = calculator(3);
        type(paint, R.id.dep_et, "4");
        type(paint, R.id.wid_et, "3");
        type(paint, R.id.hei_et, "2.8");
        assertEquals("涂料用量:6升", result(paint));
        type(paint, R.id.hei_et, ".");
        assertEquals("格式出错", toast());

        CalculateActivity wallpaper = calculator(4);
        type(wallpaper, R.id.dep_et, "4");
        type(wallpaper, R.id.wid_et, "3");
        type(wallpaper, R.id.hei_et, "2.8");
        assertEquals("墙纸数量:8卷", result(wallpaper));
        type(wallpaper, R.id.material_unit_et, "2.6");
        assertEquals("墙纸数量:16卷", result(wallpaper));
    }

    private static CalculateActivity calculator(int mode) {
        return Robolectric.buildActivity(CalculateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CalculateActivity.class).putExtra("Mode", mode)).setup().get();
    }

    /** The shown result line, or null while it is hidden. */
    private static String result(CalculateActivity calculator) {
        View line = calculator.findViewById(R.id.result_ll);
        return line.getVisibility() == View.VISIBLE ? String.join("", texts(line)) : null;
    }

    @Test
    public void aboutUsShowsTheAppAndItsVersion() {
        
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertTrue(texts(about.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("关于我们", "看我装", "版本 1.0")));
    }

}
