/*
 * Opens RankActivity at a chosen tab for edition "0" and checks both rankings: header top three,
 * rows below, paging with retry, an edition switch, pull-to-refresh and a reply that is dropped
 * after a tab switch. open checks that the "position" extra selected the matching tab. top waits
 * for the first header name and then reads the other two, pageTo keeps scrolling until the list
 * holds n ids, and pull fires the refresh listener directly. The fragment's page field is read by
 * reflection to show which page it will ask for next.
 */
package com.melvitia.gamebox.fragment;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.melvitia.gamebox.R;
import com.melvitia.gamebox.ServerTest;
import com.melvitia.gamebox.adapter.GameAdapter;
import com.melvitia.gamebox.ui.GameDetailsLIActivity;
import com.melvitia.gamebox.ui.RankActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class RankNewFragmentTest extends ServerTest {
    private RankActivity a;
    private View root;

    private void open(int position) {
        a = Robolectric.buildActivity(RankActivity.class, new Intent().putExtra("position", position).putExtra("edition", "0")).setup().get();
        root = a.getWindow().getDecorView();
        // The "position" extra must select the matching tab before any data has arrived.
        assertEquals(position, ((TabLayout) root.findViewById(R.id.tab)).getSelectedTabPosition());
    }

    private List<String> ids() {
        return ((GameAdapter) ((RecyclerView) root.findViewById(R.id.rv_game)).getAdapter()).getData().stream().map(g -> g.getId()).toList();
    }

    private void top(String first, String second, String third) {
        // The header may not be inflated when waiting starts, hence the null check.
        waitFor(() -> root.findViewById(R.id.first_game_name) != null && text(root, R.id.first_game_name).equals(first));
        assertEquals(second, text(root, R.id.second_game_name));
        assertEquals(third, text(root, R.id.third_game_name));
    }

    private void pageTo(int n) {
        waitFor(() -> {
            // Each check scrolls to the end again, so more pages keep being asked for until n rows
            // are listed.
            scrollToEnd(root, R.id.rv_game);
            return ids().size() == n;
        });
    }

    private void pull() {
        // SwipeRefreshLayout keeps its listener in the private field mListener; calling onRefresh
        // on it stands in for a pull gesture without faking touches.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(root.findViewById(R.id.refresh), "mListener").onRefresh();
    }

    @Test
    public void hotTopThreeInHeaderRestInListFirstOpensDetails() {
        open(0);
        top("Star Legend", "仙途问道", "剑侠奇缘");
        assertEquals("动作", text(root, R.id.first_game_info));
        // The list holds what comes after the header, so it starts with the fourth-ranked game
        // "3", then "9".
        assertEquals(asList("3", "9"), ids().subList(0, 2));
        root.findViewById(R.id.first_parent).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(GameDetailsLIActivity.class.getName(), i.getComponent().getClassName());
        // The first header slot is "Star Legend", game "2".
        assertEquals("2", i.getStringExtra("gid"));
    }

    /** A failed page is the one asked for again. */
    @Test
    public void laterPagesAppendToTheEnd() {
        open(0);
        top("Star Legend", "仙途问道", "剑侠奇缘");
        failNextPage(root, R.id.rv_game, 8, "games").performClick();
        pageTo(9);
        // The two games from the retried page, 11 and 12, come after the seven rows already shown
        // and nothing is repeated.
        assertEquals(asList("3", "9", "6", "10", "4", "7", "8", "11", "12"), ids());
    }

    @Test
    public void positionOneListsNewestFirst() {
        open(1);
        top("跳跳糖", "海岛大亨", "Star Racer");
        // On the newest tab the list starts with game "9" after its three header games.
        assertEquals(asList("9", "8"), ids().subList(0, 2));
    }

    /** With no games no reply moves page on, so it still names the page after the one asked for at open. */
    @Test
    public void positionOneAsksForPageOneOnce() {
        // An empty "games" array makes every reply empty.
        server.data().add("games", new JsonArray());
        open(1);
        waitFor(() -> root.findViewById(R.id.first_game_name) != null);
        // page holds 2: page one was asked for at open and an empty reply does not move it on.
        assertEquals(2, (int) ReflectionHelpers.getField(a.getSupportFragmentManager().findFragmentById(R.id.content), "page"));
    }

    /** The new tab's reply, still unhandled when the hot tab's request fails, is dropped. */
    @Test
    public void replyOvertakenByATabSwitchIsDropped() throws Exception {
        open(0);
        top("Star Legend", "仙途问道", "剑侠奇缘");
        TabLayout tabs = root.findViewById(R.id.tab);
        // Switching to tab 1 starts that tab's request; selecting tab 0 again inside
        // failNewerRequest happens before that reply is handled.
        tabs.getTabAt(1).select();
        failNewerRequest("games", () -> tabs.getTabAt(0).select());
        // The header must still show the hot ranking's first game, not the newest tab's.
        assertEquals("Star Legend", text(root, R.id.first_game_name));
    }

    @Test
    public void editionSwitchReloadsPageOne() {
        open(0);
        pageTo(9);
        // rb2 is edition "1"; the header must switch to that edition's top three.
        root.findViewById(R.id.rb2).performClick();
        top("战舰世界", "武林至尊", "极速飞车");
        // That edition has only three games, so all of them sit in the header and the list below
        // is empty, even though nine rows were loaded before.
        assertEquals(asList(), ids());
    }

    @Test
    public void pullToRefreshReloadsPageOne() {
        open(0);
        pageTo(9);
        // Raising the download count of the game at index 11 to 99999 should rank it first after
        // the refresh.
        server.data().getAsJsonArray("games").get(11).getAsJsonObject().addProperty("downloadnum", 99999);
        pull();
        top("跳跳糖", "Star Legend", "仙途问道");
        // The old first game "Star Legend" drops to second in the header, so the list now starts
        // with "1", then "3".
        assertEquals(asList("1", "3"), ids().subList(0, 2));
    }
}
