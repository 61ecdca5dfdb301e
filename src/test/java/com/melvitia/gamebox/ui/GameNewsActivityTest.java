/*
 * Opens GameNewsActivity for game "1", checks the title and the two news rows loaded from the
 * server, then follows a row tap into MessageDetailsActivity to check that the page URL reaches
 * its WebView. The intent from the row tap is handed straight to the next activity, so the "url"
 * extra links the two screens.
 */
package com.melvitia.gamebox.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.melvitia.gamebox.R;
import com.melvitia.gamebox.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GameNewsActivityTest extends ServerTest {

    @Test
    public void newsRowOpensItsPageInDetails() {
        GameNewsActivity a = Robolectric.buildActivity(GameNewsActivity.class, new Intent().putExtra("gid", "1")).setup().get();
        View root = a.getWindow().getDecorView();
        assertEquals("活动", text(root, R.id.navigation_title));
        waitFor(() -> rows(root, R.id.rv) == 2);
        // idle after the row count is reached lets the RecyclerView bind and lay out both children
        // before getChildAt is used.
        idle();
        RecyclerView rv = root.findViewById(R.id.rv);
        assertEquals("剑侠奇缘新服开启", text(rv.getChildAt(0), R.id.activity_name));
        View row = rv.getChildAt(1);
        assertEquals("剑侠奇缘周末双倍经验", text(row, R.id.activity_name));
        row.performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        // The second row's URL is built from the server's base URL with "news/2".
        assertEquals(server.url() + "news/2", i.getStringExtra("url"));
        MessageDetailsActivity d = Robolectric.buildActivity(MessageDetailsActivity.class, i).setup().get();
        // shadowOf on the WebView records the last URL loaded; it must be the one carried in the
        // intent.
        assertEquals(server.url() + "news/2", shadowOf((WebView) d.findViewById(R.id.web)).getLastLoadedUrl());
    }
}
