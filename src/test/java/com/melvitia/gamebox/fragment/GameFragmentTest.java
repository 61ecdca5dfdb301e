package com.melvitia.gamebox.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.melvitia.gamebox.R;
import com.melvitia.gamebox.ServerTest;
import com.melvitia.gamebox.ui.GameDetailsLIActivity;
import com.melvitia.gamebox.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GameFragmentTest extends ServerTest {

    private SplashActivity home() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void dayGameShowsOneBoxPerDigitAndOpensItsDetails() {
        SplashActivity activity = home();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> text(root, R.id.tv_day_game).length() > 0);
        assertEquals("Star Legend", text(root, R.id.tv_day_game));
        assertEquals("ACT1.2G", text(root, R.id.tv_day_game_type));
        assertEquals(5, ((android.view.ViewGroup) root.findViewById(R.id.ll_day_game)).getChildCount());
        root.findViewById(R.id.cl_day_game).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameDetailsLIActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void hotListPagesToTheLastPage() {
        SplashActivity activity = home();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> {
            scrollToEnd(root, R.id.rv_hot);
            return rows(root, R.id.rv_hot) == 13;
        });
    }
}
