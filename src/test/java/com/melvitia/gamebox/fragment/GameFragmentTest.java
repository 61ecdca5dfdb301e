/*
 * Drives the home GameFragment under Robolectric against the test server and checks each home
 * section: the banner, the day's game, the coupons, the recommended, weekly and new carousels, the
 * paged hot list, pull-to-refresh and the shortcut buttons. Each test opens the screen through
 * SplashActivity or through a bare FragmentActivity hosting a chosen edition. It then polls the
 * view tree with waitFor, because replies arrive from another thread. Taps are checked through the
 * next started intent, mostly its screen class and gid extra. Several tests change server.data()
 * partway through to force empty or failing replies.
 */
package com.melvitia.gamebox.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melvitia.gamebox.R;
import com.melvitia.gamebox.ServerTest;
import com.melvitia.gamebox.ui.*;
import com.melvitia.gamebox.ui.post.PostActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GameFragmentTest extends ServerTest {
    /**
     * The hot list's expected names in row order once every page has loaded; hotNames reads the
     * first twelve rows to compare against it.
     */
    private static final List<String> HOT = Arrays.asList("Star Legend", "仙途问道", "剑侠奇缘", "三国霸业", "魔域传说", "机甲风暴",
            "Star Racer", "开心消消乐园", "王城争霸", "萌宠农场", "海岛大亨", "跳跳糖");
    private Activity activity;
    private View root;

    private void home() {
        // setup takes the activity through create, start and resume, so the fragment is added and
        // its first requests are sent.
        open(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    private void host(String edition) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment at once, so its views exist when host returns.
        // android.R.id.content is used because a bare FragmentActivity has no layout of its own.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, GameFragment.getInstance(edition)).commitNow();
        open(a);
    }

    private void open(Activity a) {
        // Keeps the activity for reading started intents, and its decor view as the root for every
        // view lookup.
        root = (activity = a).getWindow().getDecorView();
    }

    private View row(int listId, int pos) {
        RecyclerView list = root.findViewById(listId);
        // A RecyclerView only binds rows near its visible window, so the list scrolls to the row
        // first. The holder stays null until layout has run, hence the wait.
        list.scrollToPosition(pos);
        waitFor(() -> list.findViewHolderForAdapterPosition(pos) != null);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    private String name(int listId, int pos) {
        return text(row(listId, pos), R.id.tv_name);
    }

    private List<String> hotNames() {
        List<String> names = new ArrayList<>();
        // Rows 0 to 11 hold the games; pageHotTo(13) counts one more row, the load-more footer.
        for (int i = 0; i < 12; i++) names.add(name(R.id.rv_hot, i));
        return names;
    }

    private int dots() {
        Canvas canvas = new Canvas();
        root.findViewById(R.id.indicator).draw(canvas);
        // Robolectric's shadow canvas records each circle drawn, so the count equals the
        // Indicator's dots, one per page.
        return shadowOf(canvas).getCirclePaintHistoryCount();
    }

    private Intent started(Class<?> screen) {
        // Takes and removes the next started intent, so each call consumes one launch. The class
        // check catches a tap that opened the wrong screen.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private String tapGid(View view) {
        view.performClick();
        // Every game opens GameDetailsLIActivity with the game's id in the gid extra.
        return started(GameDetailsLIActivity.class).getStringExtra("gid");
    }

    private void pageHotTo(int rows) {
        waitFor(() -> {
            // Scrolling to the end binds the footer, which asks for the next page. Repeating the
            // scroll inside waitFor lets each loaded page trigger the next until the count reaches
            // rows.
            scrollToEnd(root, R.id.rv_hot);
            return rows(root, R.id.rv_hot) == rows;
        });
    }

    private SwipeRefreshLayout pull() throws Exception {
        SwipeRefreshLayout refresh = root.findViewById(R.id.refresh);
        // setRefreshing(true) does not call the listener, so the private mListener is read by
        // reflection and called directly, as a user's pull would. The spinner stays on until the
        // fragment clears it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        return refresh;
    }

    /** Slides 0..3 have gid 5, "0", none and 2. */
    @Test
    public void bannerTurnsTheEditionsSlidesAndOpensTheirGames() {
        home();
        ViewPager pager = ((ConvenientBanner<?>) root.findViewById(R.id.cb_tab)).getViewPager();
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(4, pager.getAdapter().getCount());
        // Three seconds of looper time lets the banner turn once on its own, from slide 0 to slide
        // 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, pager.getCurrentItem());
        // Slide 1's gid "0" is expected to act like slide 2's missing gid: both count as unbound.
        String[] gids = {"5", null, null, "2"};
        for (int i = 0; i < 4; i++) {
            pager.setCurrentItem(i, false);
            View[] page = new View[1];
            waitFor(() -> {
                for (int c = 0; c < pager.getChildCount(); c++) {
                    // setCurrentItem without smooth scrolling jumps scrollX straight to the page,
                    // so the page on show is the child whose left edge equals scrollX.
                    if (pager.getChildAt(c).getLeft() == pager.getScrollX()) page[0] = pager.getChildAt(c);
                }
                return page[0] != null;
            });
            // Cleared so that the latest toast can only come from this tap.
            ShadowToast.reset();
            if (gids[i] == null) {
                page[0].performClick();
                assertEquals("未绑定游戏！", ShadowToast.getTextOfLatestToast());
                // An unbound slide only shows a toast and starts no screen.
                assertNull(shadowOf(activity).getNextStartedActivity());
            } else {
                assertEquals(gids[i], tapGid(page[0]));
            }
        }
    }

    @Test
    public void dayGameShowsOneBoxPerDigitAndOpensItsDetails() {
        home();
        waitFor(() -> text(root, R.id.tv_day_game).length() > 0);
        assertEquals("Star Legend", text(root, R.id.tv_day_game));
        assertEquals("ACT1.2G", text(root, R.id.tv_day_game_type));
        ViewGroup digits = root.findViewById(R.id.ll_day_game);
        // The count is split into one box per digit, so five boxes mean a five-digit number whose
        // second digit is 5.
        assertEquals(5, digits.getChildCount());
        assertEquals("5", text(digits.getChildAt(1), R.id.tv));
        // Tapping the card opens the day's game by its gid, here "2".
        assertEquals("2", tapGid(root.findViewById(R.id.cl_day_game)));
    }

    @Test
    public void couponStripListsTheCouponsAndItsMoreNeedsALogin() {
        home();
        waitFor(() -> rows(root, R.id.djq_list) == 2);
        assertEquals("首充券", name(R.id.djq_list, 1));
        assertEquals("30", text(row(R.id.djq_list, 1), R.id.tv_money));
        // While logged out, the more link opens the login screen instead.
        root.findViewById(R.id.djq_jump).performClick();
        started(LoginActivity.class);
        // login only sets MyApplication's fields, so the same click then reaches the coupon hall.
        login("1", "tester");
        root.findViewById(R.id.djq_jump).performClick();
        started(CouponHallActivity.class);
    }

    /** Edition "1" has a coupon but is not "0"; edition "0" without coupons hides it as well. */
    @Test
    public void couponStripIsHiddenForOtherEditionsAndWithoutCoupons() {
        host("1");
        // Waiting for the single coupon row first proves the reply has arrived, so GONE is the
        // decided state and not just the initial one.
        waitFor(() -> rows(root, R.id.djq_list) == 1);
        assertEquals(View.GONE, root.findViewById(R.id.re_djq).getVisibility());
        // With edition "0"'s coupons removed before home opens, there is nothing to show and the
        // strip stays hidden.
        server.data().getAsJsonObject("coupons").remove("0");
        home();
        waitFor(() -> root.findViewById(R.id.re_djq).getVisibility() == View.GONE);
    }

    @Test
    public void carouselsShowRecommendedAndWeeklyGamesAndOpenThem() {
        home();
        // Four recommended and five weekly games are expected from the server data.
        waitFor(() -> rows(root, R.id.rv_recommend) == 4 && rows(root, R.id.rv_weekly) == 5);
        assertEquals("Star Racer", name(R.id.rv_recommend, 3));
        assertEquals("10", tapGid(row(R.id.rv_recommend, 3)));
        assertEquals("海岛大亨", name(R.id.rv_weekly, 1));
        assertEquals("11", tapGid(row(R.id.rv_weekly, 1)));
        // Five dots, which matches the five weekly games rather than the four recommended ones.
        assertEquals(5, dots());
    }

    @Test
    public void newGamesListTheNewestFirstAndOpenThem() {
        home();
        waitFor(() -> rows(root, R.id.rv_new) == 5);
        // Row 4 is the last of the five new games.
        assertEquals("萌宠农场", name(R.id.rv_new, 4));
        assertEquals("8", tapGid(row(R.id.rv_new, 4)));
    }

    /** Star Legend is an ad row: it has only a gid. */
    @Test
    public void hotListPagesToTheLastPageAndOpensAdsByGid() {
        home();
        // More than five rows means the first page has arrived.
        waitFor(() -> rows(root, R.id.rv_hot) > 5);
        // Row 0 is the ad, which opens by its gid "2" like an ordinary row.
        assertEquals("2", tapGid(row(R.id.rv_hot, 0)));
        assertEquals("5", tapGid(row(R.id.rv_hot, 1)));
        // Thirteen rows, the twelve games plus the footer, means every page has loaded.
        pageHotTo(13);
    }

    @Test
    public void hotListShowsTheEmptyViewWhenARefreshFindsNoGames() throws Exception {
        home();
        waitFor(() -> rows(root, R.id.rv_hot) > 5);
        // An empty games array makes the reload return no games.
        server.data().add("games", new JsonArray());
        SwipeRefreshLayout refresh = pull();
        waitFor(() -> !refresh.isRefreshing());
        // The single row left is the empty view, whose text is R.string.empty.
        assertEquals(1, rows(root, R.id.rv_hot));
        assertEquals(activity.getString(R.string.empty), ((TextView) row(R.id.rv_hot, 0)).getText().toString());
    }

    @Test
    public void hotListRetriesTheFailedPage() {
        home();
        // Eleven rows are the ten games of the first page plus the footer at position 10.
        waitFor(() -> rows(root, R.id.rv_hot) == 11);
        // Clicking the failed footer retries the same page once the key is back.
        failNextPage(root, R.id.rv_hot, 10, "games").performClick();
        pageHotTo(13);
        // The exact order shows the retried page was neither skipped nor loaded twice.
        assertEquals(HOT, hotNames());
    }

    /** Game 10, renamed and made the top download, shows in every section. */
    @Test
    public void refreshReloadsEverySectionFromPageOne() throws Exception {
        home();
        pageHotTo(13);
        // Index 9 is game 10, counting from zero.
        JsonObject game = server.data().getAsJsonArray("games").get(9).getAsJsonObject();
        game.addProperty("gamename", "Star Racer X");
        // 123456 downloads put the game on top: it becomes the day's game, with six digit boxes,
        // and the first hot row.
        game.addProperty("downloadnum", 123456);
        pull();
        waitFor(() -> text(root, R.id.tv_day_game).equals("Star Racer X")
                && rows(root, R.id.rv_recommend) == 4 && rows(root, R.id.rv_weekly) == 5 && rows(root, R.id.rv_new) == 5);
        assertEquals(6, ((ViewGroup) root.findViewById(R.id.ll_day_game)).getChildCount());
        assertEquals(5, dots());
        assertEquals("Star Racer X", name(R.id.rv_recommend, 3));
        assertEquals("Star Racer X", name(R.id.rv_weekly, 2));
        assertEquals("Star Racer X", name(R.id.rv_new, 2));
        pageHotTo(13);
        // Expected hot order: the renamed game moves from its old place to the front, and the
        // others keep their order.
        List<String> hot = new ArrayList<>(HOT);
        hot.remove("Star Racer");
        hot.add(0, "Star Racer X");
        assertEquals(hot, hotNames());
    }

    /** The server fails the reload, so the cleared lists stay empty on screen and the hot page it overtook is dropped. */
    @Test
    public void refreshEmptiesTheListsAtOnceAndDropsTheHotPageItOvertook() throws Exception {
        home();
        // Counts child views rather than adapter rows, so the later zero counts show what is
        // actually drawn.
        waitFor(() -> ((RecyclerView) root.findViewById(R.id.rv_new)).getChildCount() == 5 && rows(root, R.id.rv_hot) > 5);
        // Calling the adapter's private loadMore listener asks for the next hot page without
        // scrolling.
        ReflectionHelpers.<BaseQuickAdapter.RequestLoadMoreListener>getField(((RecyclerView) root.findViewById(R.id.rv_hot)).getAdapter(), "loadMore").onLoadMoreRequested();
        // The page's reply is now queued on the main looper but not yet handled.
        awaitReplies();
        // Without games the reload fails, so no list is refilled.
        server.data().remove("games");
        SwipeRefreshLayout refresh = pull();
        waitFor(() -> !refresh.isRefreshing());
        for (int list : new int[]{R.id.rv_recommend, R.id.rv_weekly, R.id.rv_new})
            assertEquals(0, ((RecyclerView) root.findViewById(list)).getChildCount());
        // One row only: the page queued before the pull was dropped instead of being appended to
        // the cleared list.
        assertEquals(1, rows(root, R.id.rv_hot));
    }

    @Test
    public void refreshIsEnabledOnlyWhileTheAppBarIsOpen() {
        home();
        AppBarLayout bar = root.findViewById(R.id.appBarLayout);
        View refresh = root.findViewById(R.id.refresh);
        // Collapsing without animation must turn refresh off, and expanding must turn it back on.
        bar.setExpanded(false, false);
        waitFor(() -> !refresh.isEnabled());
        bar.setExpanded(true, false);
        waitFor(refresh::isEnabled);
    }

    @Test
    public void shortcutsOpenTheirScreens() {
        home();
        // Each entry gives the view id, the expected screen, the position extra (-1 when none is
        // sent) and the edition extra (null when none is sent).
        Object[][] table = {{R.id.tv_rank, RankActivity.class, 0, "0"}, {R.id.tv_more, RankActivity.class, 1, "0"},
                {R.id.iv_more, GameHallActivity.class, -1, "0"}, {R.id.tv_coupon, CouponHallActivity.class, -1, null},
                {R.id.tv_book, BookGameActivity.class, -1, null}, {R.id.tv_post, PostActivity.class, -1, null},
                {R.id.tv_service, ServiceActivity.class, -1, null}};
        for (Object[] t : table) {
            // started consumes each click's intent, so every entry reads its own launch.
            root.findViewById((Integer) t[0]).performClick();
            Intent intent = started((Class<?>) t[1]);
            // getIntExtra's default of -1 lets an absent position match the -1 entries.
            assertEquals(t[2], intent.getIntExtra("position", -1));
            assertEquals(t[3], intent.getStringExtra("edition"));
        }
    }
}
