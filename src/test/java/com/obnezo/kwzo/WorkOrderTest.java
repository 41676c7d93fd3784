package com.obnezo.kwzo;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obnezo.kwzo.activity.MainActivity;
import com.obnezo.kwzo.activity.WorkOrderDetailsActivity;
import com.obnezo.kwzo.activity.WorkOrderManageActivity;
import com.obnezo.kwzo.adapter.ViewPagerAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The work-order jobs of an owner with a project: the orders by state, an order's detail and
 * replies, publishing an order.
 */
public class WorkOrderTest extends StubServerTest {

    private static WorkOrderManageActivity openManage() throws Exception {
        logIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WorkOrderManageActivity.startActivity(main, "p1", "滨海花园");
        WorkOrderManageActivity manage = open(main, WorkOrderManageActivity.class);
        for (int tab = 0; tab < 3; tab++) {
            final ListView list = list(manage, tab);
            waitUntil("tab " + tab, () -> list.getAdapter().getCount() > 0);
        }
        return manage;
    }

    /** The list of the manage screen's tab. */
    private static ListView list(WorkOrderManageActivity manage, int tab) {
        ViewPager pager = (ViewPager) manage.findViewById(R.id.viewpager);
        return (ListView) ((ViewPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.listview);
    }

    /** The shown texts of an adapter view's row. */
    private static List<String> row(AdapterView<?> list, int position) {
        return texts(list.getAdapter().getView(position, null, list));
    }

    /** Pulls the frame around the view down (refresh) or up (load more), as a finger does. */
    private static void pull(View inside, boolean down) {
        View view = inside;
        while (!(view instanceof PtrFrameLayout)) {
            view = (View) view.getParent();
        }
        // the last load's indicator stays for its minimum time, and takes no pull until then
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View content = ((ViewGroup) view).getChildAt(0);
        content.scrollTo(0, down ? 0 : 100000);
        long t = SystemClock.uptimeMillis();
        float from = 300;
        float to = down ? 900 : -300;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, from + (to - from) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 100, to, 0));
    }

    private static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void ordersAreListedByStateSixAPageAndARowOpensItsDetail() throws Exception {
        WorkOrderManageActivity manage = openManage();
        TabLayout tabs = (TabLayout) manage.findViewById(R.id.tab_layout);
        assertEquals("未受理", tabs.getTabAt(0).getText());
        assertEquals("已拒绝", tabs.getTabAt(1).getText());
        assertEquals("已受理", tabs.getTabAt(2).getText());

        ListView waiting = list(manage, 0);
        assertEquals(6, waiting.getAdapter().getCount());
        assertEquals(Arrays.asList("滨海花园", "质量问题", "客厅插座位置与图纸不符，沙发背后少了两个插座", "发起人：", "张先生", "业主",
                "受理人：", "王工", "项目经理", "2026-03-13 09:30"), row(waiting, 0));
        pull(waiting, false);
        waitUntil("the second page", () -> waiting.getAdapter().getCount() == 8);
        assertEquals("阳台地漏位置偏高，积水排不出去，请检查", row(waiting, 6).get(2));

        ListView refused = list(manage, 1);
        assertEquals(2, refused.getAdapter().getCount());
        assertEquals(3, list(manage, 2).getAdapter().getCount());
        assertEquals("客厅吊顶龙骨间距偏大，请监理到场复查", row(list(manage, 2), 0).get(2));

        refused.performItemClick(null, 0, 0);
        WorkOrderDetailsActivity detail = open(manage, WorkOrderDetailsActivity.class);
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
        WorkOrderDetailsActivity detail = open(manage, WorkOrderDetailsActivity.class);
        final ListView replies = (ListView) detail.findViewById(R.id.reply_content_slv);
        waitUntil("the detail and replies", () -> text(detail, R.id.tv_order_state).length() > 0 && replies.getAdapter().getCount() > 0);
        assertEquals(Arrays.asList("滨海花园", "2026-03-13 09:30", "王工", "项目经理", "质量问题", "客厅插座位置与图纸不符，沙发背后少了两个插座"),
                Arrays.asList(text(detail, R.id.tv_order_project_name), text(detail, R.id.tv_order_commit_time),
                        text(detail, R.id.tv_order_accep_person), text(detail, R.id.tv_accept_person_profession),
                        text(detail, R.id.tv_order_type), text(detail, R.id.tv_vorder_content)));
        assertEquals("未受理", text(detail, R.id.tv_order_state));
        assertEquals(2, ((AdapterView<?>) detail.findViewById(R.id.pic_gv)).getAdapter().getCount());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_refuse_why).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_consent).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.none_reply).getVisibility());

        assertEquals(6, replies.getAdapter().getCount());
        assertEquals(Arrays.asList("张先生", "业主", "好的，补完后我去现场看一下", "2026-03-14 16:00"), row(replies, 0));
        pull(replies, false);
        waitUntil("the second page of replies", () -> replies.getAdapter().getCount() == 8);
        assertEquals("收到，明天安排电工到现场查看", row(replies, 7).get(2));

        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.reply_commit_tv).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        EditText input = (EditText) detail.findViewById(R.id.reply_content_et);
        input.setText("周五下午我在现场等");
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.reply_commit_tv).performClick();
        waitUntil("the new reply", () -> replies.getAdapter().getCount() == 9);
        assertEquals(Arrays.asList("张先生", "业主", "周五下午我在现场等"), row(replies, 0).subList(0, 3));
        assertEquals("", input.getText().toString());

        // pulled down, the replies come again from the first page, the new one first
        pull(replies, true);
        waitUntil("the first page again", () -> replies.getAdapter().getCount() == 6);
        assertEquals("周五下午我在现场等", row(replies, 0).get(2));
    }
}
