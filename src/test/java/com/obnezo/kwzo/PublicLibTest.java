package com.obnezo.kwzo;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zj.public_lib.ui.BaseArrayListAdapter;
import com.zj.public_lib.utils.ImageLoader;
import com.zj.public_lib.utils.PublicUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The maker's own library (com.zj.public_lib) as the screens use it.
 */
public class PublicLibTest extends StubServerTest {

    @Test
    public void mobileNumbersAreElevenDigitsFrom13To19() {
        assertTrue(PublicUtil.isMobileNO("13800000001"));
        assertTrue(PublicUtil.isMobileNO("19912345678"));
        assertFalse(PublicUtil.isMobileNO("12800000001"));
        assertFalse(PublicUtil.isMobileNO("1380000000"));
        assertFalse(PublicUtil.isMobileNO("138000000012"));
        assertFalse(PublicUtil.isMobileNO("1380000000a"));
        assertFalse(PublicUtil.isMobileNO(null));
    }

    @Test
    public void adapterShowsWhatIsAddedToTheCallersList() {
        final List<String> rows = new ArrayList<>();
        rows.add("a");
        BaseArrayListAdapter adapter = new BaseArrayListAdapter(MyApplication.getInstance(), rows) {
            @Override
            public int getContentView() {
                return android.R.layout.simple_list_item_1;
            }

            @Override
            public void onInitView(View view, int position) {
                TextView text = get(view, android.R.id.text1);
                text.setText(rows.get(position));
            }
        };
        rows.add("b");
        adapter.notifyDataSetChanged();
        assertEquals(2, adapter.getCount());
        assertEquals("b", ((TextView) adapter.getView(1, null, null).findViewById(android.R.id.text1)).getText());
    }

    @Test
    public void imageLoaderShowsTheServersPictureAndLeavesViewsWithoutUrl() throws Exception {
        server.store.files.put("pic1", Files.readAllBytes(Paths.get("src/main/res/drawable-xhdpi/public_edit_delete.png")));
        final ImageView image = new ImageView(MyApplication.getInstance());
        ImageLoader.display(MyApplication.getInstance(), server.baseUrl() + "/files/pic1", image);
        waitUntil("the picture", () -> image.getDrawable() != null);

        ImageView empty = new ImageView(MyApplication.getInstance());
        ImageLoader.display(MyApplication.getInstance(), "", empty);
        ImageLoader.display(MyApplication.getInstance(), "", null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(empty.getDrawable());
    }

    @Test
    public void pullDownAtTheTopRefreshesAndPullUpAtTheBottomLoadsMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PtrClassicFrameLayout frame = new PtrClassicFrameLayout(activity);
        final ScrollView content = new ScrollView(activity);
        View tall = new View(activity);
        tall.setMinimumHeight(3000);
        content.addView(tall);
        frame.addView(content);
        PublicUtil.setHeadView(activity, frame);
        activity.setContentView(frame);
        final int[] begun = new int[2];
        frame.setMode(PtrFrameLayout.Mode.BOTH);
        frame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                begun[0]++;
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                begun[1]++;
            }
        });
        shadowOf(android.os.Looper.getMainLooper()).idle();

        content.scrollTo(0, 500);
        drag(frame, 100, 600);
        assertEquals(0, begun[0]);
        content.scrollTo(0, 0);
        drag(frame, 100, 600);
        assertEquals(1, begun[0]);
        assertTrue(texts(frame).contains("正在刷新..."));
        frame.refreshComplete();

        content.scrollTo(0, 3000);
        drag(frame, 600, 100);
        assertEquals(1, begun[1]);
        frame.refreshComplete();

        frame.autoRefresh();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, begun[0]);
    }

    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, toY, 0));
    }
}
