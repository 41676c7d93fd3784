/*
 * Runs the home tab of MainActivity and the screens it opens against the test server. It checks
 * what each screen shows and which clicks change the server's store. Every click is followed by
 * settle, which turns the main looper until OkHttp has no running call, so assertions see the
 * answered state; opened builds the next started screen and settles it too. Favourites are checked
 * both as rows in the server's favorites table and as the heart drawable shown. The drawings page
 * is driven with simulated pulls and filter popups to check paging, refresh and the filters it
 * sends.
 */
package com.obnezo.kwzo;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obnezo.kwzo.activity.EffectDrawActivity;
import com.obnezo.kwzo.activity.EffectDrawDetailActivity;
import com.obnezo.kwzo.activity.GoodCaseActivity;
import com.obnezo.kwzo.activity.GoodCaseDetailActivity;
import com.obnezo.kwzo.activity.LoginActivity;
import com.obnezo.kwzo.activity.MainActivity;
import com.obnezo.kwzo.activity.NewsDetailActivity;
import com.obnezo.kwzo.activity.SubscribeDetailActivity;
import com.obnezo.kwzo.activity.SubscribeSendActivity;
import com.obnezo.kwzo.activity.WebActivity;
import com.zj.public_lib.lib.okhttp.OkHttpUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dispatcher;
import okhttp3.Request;
import okhttp3.Response;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab and the screens it opens (news, cases, effect drawings, knowledge), run from
 * MainActivity against the stand-in server.
 */
public class HomeTest extends StubServerTest {

    /**
     * Set by home() and used by the tests to find started screens and tabs.
     */
    private MainActivity main;

    /** MainActivity on the home tab, once the start's calls have been answered. */
    private View home() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // The home fragment is looked up by the tag tab0 that MainActivity gives it.
        return main.getSupportFragmentManager().findFragmentByTag("tab0").getView();
    }

    /** Runs the main looper until the server has answered every call made so far. */
    private static void settle() {
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // Idle, wait, idle again, and repeat while calls remain. Answers delivered on the main
        // looper can start further calls, and those must also finish before the loop exits. Queued
        // calls are not counted.
        do {
            shadowOf(getMainLooper()).idle();
            waitUntil("the server's answers", () -> dispatcher.runningCallsCount() == 0);
            shadowOf(getMainLooper()).idle();
        } while (dispatcher.runningCallsCount() > 0);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        settle();
    }

    /** The screen `from` started, which must be of that type, started and settled. */
    private static <T extends Activity> T opened(Activity from, Class<T> type) {
        T activity = next(from, type);
        settle();
        return activity;
    }

    private static void assertOpened(Activity from, Class<?> type) {
        assertEquals(type.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    private static int shownIcon(Activity activity, int id) {
        // Robolectric records the resource a drawable was created from; comparing ids tells the
        // liked and unliked icons apart.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The favourites stored for the user, as "id/scene". */
    private static List<String> favorites(String userId) throws Exception {
        List<String> found = new ArrayList<>();
        // Scans the whole favorites table and skips the rows of other users.
        JSONArray rows = server.store.table("favorites");
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString("userId").equals(userId)) {
                // Scene is 0 for a case and 1 for a drawing in the assertions below, for example
                // c2/0 and d1/1.
                found.add(rows.getJSONObject(i).getString("id") + "/" + rows.getJSONObject(i).getString("scene"));
            }
        }
        return found;
    }

    @Test
    public void homeShowsLatestNewsCasesAndProjectCardWhoseButtonOpensTheProjectTab() throws Exception {
        logIn("13800000001");
        View home = home();
        ListView news = home.findViewById(R.id.listview);
        // The home list shows four news rows.
        assertEquals(4, news.getAdapter().getCount());
        // newest first; the row's title line shows the article's description
        assertEquals("检测时机与通风", ((TextView) news.getAdapter().getView(0, null, news).findViewById(R.id.tv_news_title)).getText());
        List<String> texts = texts(home);
        // The project card's day count, days since start, stage and button are read from the
        // rendered texts, along with the titles of the cases shown.
        assertTrue(texts.toString(), texts.containsAll(List.of("35", "开工第20天", "当前阶段: 水电", "查看项目",
                "滨海花园 三居室 现代简约", "锦绣园 一居室 日式")));
        // The case that would come fifth is left off the home page, although the cases page below
        // holds five.
        assertFalse("only four cases", texts.contains("星河湾 复式 轻奢"));

        // For an owner with a project, the card's button switches to the project tab instead of
        // starting a screen.
        click(home, R.id.tv_caculatorsend);
        assertTrue(main.findViewById(R.id.tab_project).isSelected());
    }

    @Test
    public void projectCardButtonSendsGuestsToLoginAndOwnersToTheirReservation() throws Exception {
        // A guest's click on the button starts the login screen.
        click(home(), R.id.tv_caculatorsend);
        assertOpened(main, LoginActivity.class);

        // A user without a project gets a reservation button; with no reservation, it opens the
        // form for making one.
        logIn("13800000002");
        View home = home();
        assertTrue(texts(home).contains("发布预约"));
        click(home, R.id.tv_caculatorsend);
        assertOpened(main, SubscribeSendActivity.class);

        // The flag changes only on the server. The next click opening the reservation detail, and
        // the label changing, show that the card fetches the user again.
        server.store.find("users", "userId", "u2").put("hasReservation", true);
        click(home, R.id.tv_caculatorsend);
        assertOpened(main, SubscribeDetailActivity.class);
        assertTrue(texts(home).contains("查看预约"));
    }

    @Test
    public void newsRowOpensTheArticleWithItsViewCountCoverAndContent() {
        ListView news = home().findViewById(R.id.listview);
        // Row 0 is the newest article. Its detail shows the title, the view count, the cover and
        // the HTML content loaded into the WebView.
        news.performItemClick(null, 0, 0);
        NewsDetailActivity detail = opened(main, NewsDetailActivity.class);
        List<String> texts = texts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("入住前的甲醛检测", "10")));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_news_pic).getVisibility());
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.wv_content)).getLastLoadDataWithBaseURL().data.contains("关窗12小时"));

        // Unlike row 0's, the detail for row 3 hides the cover view.
        news.performItemClick(null, 3, 3);
        assertEquals(View.GONE, opened(main, NewsDetailActivity.class).findViewById(R.id.iv_news_pic).getVisibility());
    }

    @Test
    public void casesPageFavouritesAndUnfavouritesTheCaseShown() throws Exception {
        logIn("13800000002");
        click(home(), R.id.ll_home_case);
        GoodCaseActivity cases = opened(main, GoodCaseActivity.class);
        ViewPager pager = cases.findViewById(R.id.vp_goodcases);
        // The cases page holds all five cases, one more than the home page lists.
        assertEquals(5, pager.getAdapter().getCount());
        // Page 1 shows the second case, c2. The heart follows the page shown: unliked on page 0,
        // then liked again back on page 1.
        pager.setCurrentItem(1);
        click(cases.getWindow().getDecorView(), R.id.iv_like_collect);
        assertEquals(List.of("c2/0"), favorites("u2"));
        assertEquals(R.drawable.ic_like_yes, shownIcon(cases, R.id.iv_like_collect));
        pager.setCurrentItem(0);
        assertEquals(R.drawable.ic_like_no, shownIcon(cases, R.id.iv_like_collect));
        pager.setCurrentItem(1);
        // A second click removes the favourite row and resets the icon.
        click(cases.getWindow().getDecorView(), R.id.iv_like_collect);
        assertEquals(List.of(), favorites("u2"));
        assertEquals(R.drawable.ic_like_no, shownIcon(cases, R.id.iv_like_collect));
    }

    @Test
    public void caseCardOpensTheDetailWhoseFavouriteShowsOnTheCasesPage() throws Exception {
        logIn("13800000002");
        ((ViewGroup) home().findViewById(R.id.ll_democase_contain)).getChildAt(0).performClick();
        GoodCaseDetailActivity detail = opened(main, GoodCaseDetailActivity.class);
        List<String> texts = texts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("滨海花园 三居室 现代简约", "¥ 18", "120平", "采光通透的三居改造")));
        // After the detail opened, the case's view count stored on the server reads 357, kept as a
        // string.
        assertEquals("357", server.store.find("cases", "id", "c1").getString("viewCount"));

        click(detail.getWindow().getDecorView(), R.id.iv_like_collect);
        assertEquals(List.of("c1/0"), favorites("u2"));
        assertEquals(R.drawable.ic_like_yes, shownIcon(detail, R.id.iv_like_collect));
        // Back on the cases page, the heart for c1 already shows liked, so a favourite made on the
        // detail screen appears there too.
        click(main.getSupportFragmentManager().findFragmentByTag("tab0").getView(), R.id.ll_home_case);
        assertEquals(R.drawable.ic_like_yes, shownIcon(opened(main, GoodCaseActivity.class), R.id.iv_like_collect));
    }

    @Test
    public void guestsAreSentToLoginByEveryFavouriteButton() {
        View home = home();
        click(home, R.id.ll_home_case);
        GoodCaseActivity cases = opened(main, GoodCaseActivity.class);
        click(cases.getWindow().getDecorView(), R.id.iv_like_collect);
        // A guest's click on the heart starts the login screen instead of storing a favourite.
        assertOpened(cases, LoginActivity.class);

        ((ViewGroup) home.findViewById(R.id.ll_democase_contain)).getChildAt(0).performClick();
        GoodCaseDetailActivity detail = opened(main, GoodCaseDetailActivity.class);
        click(detail.getWindow().getDecorView(), R.id.iv_like_collect);
        assertOpened(detail, LoginActivity.class);

        click(home, R.id.impressionDrawingClick);
        EffectDrawActivity drawings = opened(main, EffectDrawActivity.class);
        RecyclerView grid = drawings.findViewById(R.id.recyclerview);
        // The first grid row exists because opened settled the first page of drawings.
        grid.getChildAt(0).findViewById(R.id.collection_iv).performClick();
        assertOpened(drawings, LoginActivity.class);
    }

    /** A finger pulling the view dy pixels (down when positive) and letting go. */
    private static void pull(View view, int dy) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1)); // the last refresh's shortest showing
        // The gesture starts at the view's centre, so the view must already be laid out with a
        // non-zero size.
        drag(view, view.getWidth() / 2f, view.getHeight() / 2f, view.getHeight() / 2f + dy);
        settle();
    }

    private static void pullUpAtTheEnd(EffectDrawActivity drawings) {
        RecyclerView grid = drawings.findViewById(R.id.recyclerview);
        // Scrolling to the last item first makes the upward pull at the end a request for the next
        // page.
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        shadowOf(getMainLooper()).idle();
        pull(drawings.findViewById(R.id.ptrclassicframelayout), -300);
    }

    @Test
    public void effectDrawingsLoadMorePageByPageAndRefresh() {
        click(home(), R.id.impressionDrawingClick);
        EffectDrawActivity drawings = opened(main, EffectDrawActivity.class);
        RecyclerView grid = drawings.findViewById(R.id.recyclerview);
        // The first page holds 10 drawings and the second 2, so a third pull-up adds none and
        // leaves the no-results view hidden.
        assertEquals(10, grid.getAdapter().getItemCount());
        pullUpAtTheEnd(drawings);
        assertEquals(12, grid.getAdapter().getItemCount());
        pullUpAtTheEnd(drawings); // past the last page
        assertEquals(12, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, drawings.findViewById(R.id.load_no_result_ll).getVisibility());

        grid.scrollToPosition(0);
        shadowOf(getMainLooper()).idle();
        pull(drawings.findViewById(R.id.ptrclassicframelayout), 300);
        // A pull-down refresh replaces the list with the first page again, going from 12 back to
        // 10.
        assertEquals(10, grid.getAdapter().getItemCount());
    }

    /** Opens the filter popup of the tab and picks the option shown with that text. */
    private static void choose(EffectDrawActivity drawings, int tab, String option) {
        click(drawings.getWindow().getDecorView(), tab);
        // The latest popup the app opened holds the options of the tab just clicked.
        GridView options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.gv_type);
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            // Views are taken from the adapter, not from the grid's children, so every option is
            // checked whether or not it was laid out.
            View item = options.getAdapter().getView(i, null, options);
            if (option.equals(((TextView) item.findViewById(R.id.tv_type_name)).getText().toString())) {
                shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
                options.performItemClick(item, i, i);
                settle();
                return;
            }
        }
        // Reached only when no option had that label.
        throw new AssertionError("no option " + option);
    }

    private static List<String> titles(EffectDrawActivity drawings) {
        List<String> titles = new ArrayList<>();
        RecyclerView grid = drawings.findViewById(R.id.recyclerview);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // Each item is bound into a new holder, so the titles come from the adapter's data,
            // including items never scrolled into view.
            RecyclerView.ViewHolder holder = grid.getAdapter().createViewHolder(grid, 0);
            grid.getAdapter().bindViewHolder(holder, i);
            titles.add(((TextView) holder.itemView.findViewById(R.id.introduce_tv)).getText().toString());
        }
        return titles;
    }

    @Test
    public void effectDrawingFiltersSendTheChosenHouseStyleAndTone() {
        click(home(), R.id.impressionDrawingClick);
        EffectDrawActivity drawings = opened(main, EffectDrawActivity.class);
        // The filters combine. Style alone leaves four drawings, and adding the house filter
        // leaves one. The colour filter then empties the list and shows the no-results view.
        // Setting the style back to all keeps the other two filters and gives two dining rooms.
        choose(drawings, R.id.type_style_tv, "北欧");
        assertEquals(List.of("北欧客厅", "北欧卧室", "北欧书房", "北欧儿童房"), titles(drawings));
        choose(drawings, R.id.type_house_tv, "三居");
        assertEquals(List.of("北欧儿童房"), titles(drawings));
        choose(drawings, R.id.type_color_tv, "中性色"); // shown without its colour code
        assertEquals(View.VISIBLE, drawings.findViewById(R.id.load_no_result_ll).getVisibility());
        choose(drawings, R.id.type_style_tv, "全部");
        assertEquals(List.of("新中式餐厅", "欧式餐厅"), titles(drawings));
    }

    @Test
    public void gridHeartFavouritesAndUnfavouritesTheDrawing() throws Exception {
        logIn("13800000002");
        click(home(), R.id.impressionDrawingClick);
        EffectDrawActivity drawings = opened(main, EffectDrawActivity.class);
        RecyclerView grid = drawings.findViewById(R.id.recyclerview);
        // The heart on the first row toggles the favourite for d1 with scene 1, and its icon
        // follows each change.
        ImageView heart = grid.getChildAt(0).findViewById(R.id.collection_iv);
        heart.performClick();
        settle();
        assertEquals(List.of("d1/1"), favorites("u2"));
        assertEquals(R.drawable.ic_like_yes, shadowOf(heart.getDrawable()).getCreatedFromResId());
        heart.performClick();
        settle();
        assertEquals(List.of(), favorites("u2"));
        assertEquals(R.drawable.ic_like_no, shadowOf(heart.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void drawingOpensItsPicturesWithTheFavouriteShownAndToggled() throws Exception {
        logIn("13800000002");
        // A favourite stored before the screens open must show as liked on the detail screen.
        server.store.table("favorites").put(new JSONObject().put("userId", "u2").put("id", "d1").put("scene", "1"));
        click(home(), R.id.impressionDrawingClick);
        EffectDrawActivity drawings = opened(main, EffectDrawActivity.class);
        ((RecyclerView) drawings.findViewById(R.id.recyclerview)).getChildAt(0).performClick();
        EffectDrawDetailActivity detail = opened(drawings, EffectDrawDetailActivity.class);
        assertEquals("北欧客厅", ((TextView) detail.findViewById(R.id.draw_name_tv)).getText().toString());
        // The detail's pager holds the drawing's two pictures.
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.design_pvg)).getAdapter().getCount());
        assertEquals(R.drawable.ic_like_yes, shownIcon(detail, R.id.iv_like_collect));

        // One click removes the favourite stored before the test began.
        click(detail.getWindow().getDecorView(), R.id.iv_like_collect);
        assertEquals(List.of(), favorites("u2"));
        assertEquals(R.drawable.ic_like_no, shownIcon(detail, R.id.iv_like_collect));
    }

    @Test
    public void knowledgeOpensTheArticlesPageUnderTheConfiguredH5Url() throws Exception {
        click(home(), R.id.ll_home_knowlledge);
        WebActivity web = opened(main, WebActivity.class);
        // The articles page lives under the H5 URL from the config, which points at the server's
        // base URL.
        String url = server.baseUrl() + "/h5/articles/index.html";
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web_wv)).getLastLoadedUrl());
        assertTrue(texts(web.getWindow().getDecorView()).contains("装修知识"));
        // Fetching the same URL directly checks that the server returns a page listing the
        // articles.
        try (Response page = OkHttpUtils.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            String html = page.body().string();
            assertTrue(html, html.contains("开工前要准备什么") && html.contains("入住前的甲醛检测"));
        }
    }
}
