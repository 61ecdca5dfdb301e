/*
 * Covers InviteActivity for a logged-in user (invite count, reward text, rule block position and
 * the share dialog that hands the invite link to a chooser) and for a user who is not logged in.
 * The second test first expects the invite button to ask for login, then logs in with no "invite"
 * data on the server and expects a toast instead of a dialog.
 */
package com.melvitia.gamebox.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.melvitia.gamebox.R;
import com.melvitia.gamebox.ServerTest;
import com.melvitia.gamebox.util.DimensionUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class InviteActivityTest extends ServerTest {

    @Test
    public void showsInvitesAndSharesTheLink() {
        login("1", "tester");
        InviteActivity a = Robolectric.buildActivity(InviteActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        // The number field is empty until the server's reply has been shown.
        waitFor(() -> text(root, R.id.invate_tv_number).length() > 0);
        assertEquals("2\n个", text(root, R.id.invate_tv_number));
        assertEquals("100\n(金币)", text(root, R.id.invate_tv_ruleconten));
        assertEquals("每邀请一位好友注册，即得50金币", text(root, R.id.invate_tv_rulecontent));
        int top = ((ViewGroup.MarginLayoutParams) root.findViewById(R.id.invate_ll_rule).getLayoutParams()).topMargin;
        // The rule block's top margin is a third of what DimensionUtil.getHeight reports, using
        // integer division.
        assertEquals(DimensionUtil.getHeight(a) / 3, top);
        root.findViewById(R.id.btn_invate).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("一起来玩游戏", text(d.getWindow().getDecorView(), R.id.tv_title));
        d.findViewById(R.id.btn_share).performClick();
        // The started intent is the chooser; the share text is in the send intent it wraps under
        // EXTRA_INTENT.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The link ends with uid=1, the id passed to login above.
        assertEquals("好玩的游戏都在这里，注册就送金币 " + server.url() + "welcome/index?uid=1", send.getStringExtra(Intent.EXTRA_TEXT));
        // Sharing must close the dialog.
        assertFalse(d.isShowing());
    }

    @Test
    public void asksLoginThenToastsWithoutInviteText() {
        InviteActivity a = Robolectric.buildActivity(InviteActivity.class).setup().get();
        View btn = a.findViewById(R.id.btn_invate);
        btn.performClick();
        // Without a login the button opens LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        login("1", "tester");
        server.data().remove("invite");
        btn.performClick();
        waitFor(() -> "平台未填写邀请信息！".equals(ShadowToast.getTextOfLatestToast()));
        // No dialog may be shown when the server has no invite text.
        assertNull(ShadowDialog.getLatestDialog());
        a.findViewById(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());
    }
}
