/*
 * Checks that GameDownloadActivity binds its manage text and list fields to their views, that
 * tapping manage twice in a row starts GameManageActivity once, and that back finishes the
 * activity.
 */
package com.melvitia.gamebox.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.melvitia.gamebox.R;
import com.melvitia.gamebox.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GameDownloadActivityTest extends ServerTest {

    @Test
    public void manageOpensTheManagerOncePerFrameAndBackFinishes() {
        GameDownloadActivity a = Robolectric.buildActivity(GameDownloadActivity.class).setup().get();
        // assertSame checks the fields hold the very views in the layout.
        assertSame(a.findViewById(R.id.text_manger), a.mTextViewManger);
        assertSame(a.findViewById(R.id.recyclerView), a.mRecyclerView);
        a.mTextViewManger.performClick();
        a.mTextViewManger.performClick();
        // Two quick taps must start only one activity: the first queued intent is the manager and
        // no second one follows.
        assertEquals(GameManageActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(a).getNextStartedActivity());
        // idle lets pending work run before the back tap is checked.
        idle();
        a.findViewById(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());
    }
}
