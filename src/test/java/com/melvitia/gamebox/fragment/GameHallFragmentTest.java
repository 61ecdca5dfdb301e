/*
 * Drives GameHallActivity under Robolectric against the data held by ServerTest's server, and
 * checks the category tabs, the edition radios, paging, retry, search and the row tap that opens
 * game details. Every test starts through open, which builds the activity with an "edition" extra,
 * keeps its decor view in root and waits until the game list holds five games. The helpers ids and
 * tabs read the adapters behind rv_game and rv_tab through root, so they work only after open (or
 * code like it) has set root.
 */
package com.melvitia.gamebox.fragment;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.melvitia.gamebox.R;
import com.melvitia.gamebox.ServerTest;
import com.melvitia.gamebox.adapter.GameAdapter;
import com.melvitia.gamebox.adapter.TabAdapter;
import com.melvitia.gamebox.ui.GameDetailsLIActivity;
import com.melvitia.gamebox.ui.GameHallActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class GameHallFragmentTest extends ServerTest {
    private GameHallActivity a;
    private View root;

    private void open(String edition) {
        // setup() takes the activity through create, start and resume, so the fragment's views
        // exist before root is read.
        a = Robolectric.buildActivity(GameHallActivity.class, new Intent().putExtra("edition", edition)).setup().get();
        root = a.getWindow().getDecorView();
        // Five is the first page size the later tests build on: a failing row at position 5, then
        // ten and twelve ids once more pages have loaded.
        waitFor(() -> ids().size() == 5);
    }

    private RecyclerView list(int id) {
        return root.findViewById(id);
    }

    private List<String> ids() {
        // Ids are kept in adapter order, so comparing them with a list checks both which games are
        // shown and their order.
        return ((GameAdapter) list(R.id.rv_game).getAdapter()).getData().stream().map(g -> g.getId()).toList();
    }

    private TabAdapter tabs() {
        return (TabAdapter) list(R.id.rv_tab).getAdapter();
    }

    @Test
    public void categoryTapReloadsPageOneOfItAndRowOpensDetails() {
        open("0");
        waitFor(() -> tabs().getData().size() == 4);
        assertEquals("角色扮演", tabs().getItem(0).getName());
        assertTrue(tabs().getItem(0).isSelected());
        // Tapping the second tab must move the selection to it and reload page one of that
        // category only, which is why the list becomes exactly 2, 6, 10.
        list(R.id.rv_tab).findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> ids().equals(asList("2", "6", "10")));
        assertFalse(tabs().getItem(0).isSelected());
        assertTrue(tabs().getItem(1).isSelected());
        // Row 1 of the list [2, 6, 10] is game "6", so the details intent must carry gid "6".
        list(R.id.rv_game).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(GameDetailsLIActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("6", i.getStringExtra("gid"));
    }

    @Test
    public void editionRadioShowsThatEdition() {
        open("0");
        // rb2 stands for edition "1" (the extra "2" checks rb3 in a later test), whose games are
        // 13, 14 and 15.
        root.findViewById(R.id.rb2).performClick();
        waitFor(() -> ids().equals(asList("13", "14", "15")));
    }

    /** Edition 1's reply, still unhandled when edition 0's request fails, is dropped. */
    @Test
    public void replyOvertakenByAnEditionSwitchIsDropped() throws Exception {
        open("0");
        root.findViewById(R.id.rb2).performClick();
        failNewerRequest("games", () -> root.findViewById(R.id.rb1).performClick());
        // The list must still start with edition 0's game "1"; edition 1's games never show.
        assertEquals("1", ids().get(0));
    }

    @Test
    public void editionExtraChecksItsRadioAndShowsThatEdition() {
        a = Robolectric.buildActivity(GameHallActivity.class, new Intent().putExtra("edition", "2")).setup().get();
        root = a.getWindow().getDecorView();
        assertTrue(((RadioButton) root.findViewById(R.id.rb3)).isChecked());
        waitFor(() -> ids().equals(asList("16", "17", "18")));
        // The private field page is read by reflection; after page one of edition "2" has loaded
        // it holds 2, the next page to ask for.
        assertEquals(2, (int) ReflectionHelpers.getField(a.getSupportFragmentManager().findFragmentById(R.id.content), "page"));
    }

    /** A page that failed to load is the one asked for again. */
    @Test
    public void failedPageIsAskedForAgain() {
        open("0");
        // The view that failNextPage returns is clicked to retry; ten ids afterwards show the
        // failed page (games 6 to 10) was joined to page one and not skipped.
        failNextPage(root, R.id.rv_game, 5, "games").performClick();
        waitFor(() -> ids().equals(asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10")));
    }

    @Test
    public void loadMorePagesToAllGamesOfTheEdition() {
        open("0");
        waitFor(() -> {
            // Scrolling inside the condition keeps asking for pages until all twelve games of
            // edition "0" are listed.
            scrollToEnd(root, R.id.rv_game);
            return ids().equals(asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"));
        });
    }

    @Test
    public void searchNeedsANameAndShowsTheMatches() {
        open("0");
        root.findViewById(R.id.img_search).performClick();
        assertEquals("请输入游戏名", ShadowToast.getTextOfLatestToast());
        // idle lets pending work run so the count below reflects any reload the empty search might
        // have caused; five ids means the list was left alone.
        idle();
        assertEquals(5, ids().size());
        ((EditText) root.findViewById(R.id.edit_gamename)).setText("star");
        root.findViewById(R.id.img_search).performClick();
        // A search for "star" must replace the list with exactly games 2 and 10.
        waitFor(() -> ids().equals(asList("2", "10")));
    }
}
