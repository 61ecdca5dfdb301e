/*
 * Hosts RankListFragment for edition "0" and "hot" in a bare FragmentActivity and checks that the
 * top two ranked games fill the header slots, that the rest fill ranklist_rv, that a failed page
 * is asked for again and that each resume reloads page one. The controller c stays in a field so
 * one test can pause and resume the same activity. open adds the fragment with commitNow, so its
 * views exist at once, then waits for the known header names and the first seven rows.
 */
package com.melvitia.gamebox.fragment;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvitia.gamebox.R;
import com.melvitia.gamebox.ServerTest;
import com.melvitia.gamebox.adapter.GameAdapter;
import com.melvitia.gamebox.ui.GameDetailsLIActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class RankListFragmentTest extends ServerTest {
    /**
     * JUnit makes a new test instance per test, so each test gets its own activity from this
     * field.
     */
    private final ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
    private final View root = c.get().getWindow().getDecorView();

    private void open() {
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, RankListFragment.getInstance("0", "hot")).commitNow();
        top("Star Legend", "仙途问道");
        rows("3", "9", "6", "10", "4", "7", "8");
    }

    private void top(String first, String second) {
        // The null check is needed because the header views may not exist yet when waiting starts.
        waitFor(() -> root.findViewById(R.id.first_game_name) != null && text(root, R.id.first_game_name).equals(first));
        assertEquals(second, text(root, R.id.second_game_name));
    }

    private void rows(String... ids) {
        // The ids must match exactly and in order; the ranked games below the header start at "3".
        waitFor(() -> ((GameAdapter) ((RecyclerView) root.findViewById(R.id.ranklist_rv)).getAdapter()).getData().stream().map(g -> g.getId()).toList().equals(asList(ids)));
    }

    @Test
    public void topThreeInHeaderRestInListSecondSlotOpensDetails() {
        open();
        assertEquals("剑侠奇缘", text(root, R.id.third_game_name));
        assertEquals("角色扮演", text(root, R.id.third_game_info));
        // The view id is spelt "sencond_parent" in the layout; this slot holds game "5".
        root.findViewById(R.id.sencond_parent).performClick();
        Intent i = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(GameDetailsLIActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("5", i.getStringExtra("gid"));
    }

    /** A failed page shows the retry footer and is asked for again; a resume empties the list at once. */
    @Test
    public void failedPageIsAskedForAgainAndResumeEmptiesTheList() {
        open();
        RecyclerView list = root.findViewById(R.id.ranklist_rv);
        failNextPage(root, R.id.ranklist_rv, 8, "games").performClick();
        // After the retry, games 11 and 12 follow the first seven rows.
        rows("3", "9", "6", "10", "4", "7", "8", "11", "12");
        list.scrollToPosition(0);
        idle();
        // With "games" gone from the server data, the reload after resume can bring no rows back.
        server.data().remove("games");
        c.pause().resume();
        idle();
        // Only one child is left right after the resume, so the old rows are cleared before any
        // reply arrives.
        assertEquals(1, list.getChildCount());
    }

    @Test
    public void everyResumeReloadsPageOne() {
        open();
        // Raising the download count of the game at index 11 to 99999 should rank it first; the
        // header and rows below show the resume fetched page one again.
        server.data().getAsJsonArray("games").get(11).getAsJsonObject().addProperty("downloadnum", 99999);
        c.pause().resume();
        top("跳跳糖", "Star Legend");
        rows("1", "3", "9", "6", "10", "4", "7");
    }
}
