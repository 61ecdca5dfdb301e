/*
 * Builds GameManageActivity and checks its title and two tabs, that the ViewPager holds an
 * InstalledFragment then a NotInstalledFragment, and that tapping a tab switches the page, tints
 * that tab and moves the slider under it. The slider's layout params are read once and checked
 * after each tap, so the code under test must change these same params in place.
 */
package com.melvitia.gamebox.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melvitia.gamebox.R;
import com.melvitia.gamebox.ServerTest;
import com.melvitia.gamebox.fragment.InstalledFragment;
import com.melvitia.gamebox.fragment.NotInstalledFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GameManageActivityTest extends ServerTest {

    @Test
    public void tabsTintAndMoveTheSlider() {
        GameManageActivity a = Robolectric.buildActivity(GameManageActivity.class).setup().get();
        // idle lets the pager create its fragments and the layout settle before positions and
        // widths are read.
        idle();
        View root = a.getWindow().getDecorView();
        assertEquals("游戏管理", text(root, R.id.navigation_title));
        assertEquals("已安装", text(root, R.id.tv_installed));
        assertEquals("未安装", text(root, R.id.tv_notinstalled));
        ViewPager pager = a.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        // Fragment order in the manager follows the pager's pages: installed first, not installed
        // second.
        assertTrue(a.getSupportFragmentManager().getFragments().get(0) instanceof InstalledFragment);
        assertTrue(a.getSupportFragmentManager().getFragments().get(1) instanceof NotInstalledFragment);
        TextView in = a.findViewById(R.id.tv_installed), out = a.findViewById(R.id.tv_notinstalled);
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) a.findViewById(R.id.v_slider).getLayoutParams();
        out.performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        int[] x = new int[2];
        out.getLocationOnScreen(x);
        // The second tab must lie right of the screen's left edge, so the leftMargin check below
        // really proves the slider moved.
        assertTrue(x[0] > 0);
        assertEquals(0xFF169390, out.getCurrentTextColor());
        assertEquals(0xFF000000, in.getCurrentTextColor());
        // The slider's left margin equals the tapped tab's x on screen, and its width equals the
        // first tab's width.
        assertEquals(x[0], p.leftMargin);
        assertEquals(in.getWidth(), p.width);
        in.performClick();
        // Tapping the first tab must recolour both tabs and put the slider back at margin 0 at
        // once, with no idle in between.
        assertEquals(0xFF169390, in.getCurrentTextColor());
        assertEquals(0xFF000000, out.getCurrentTextColor());
        assertEquals(0, p.leftMargin);
        a.findViewById(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());
    }
}
