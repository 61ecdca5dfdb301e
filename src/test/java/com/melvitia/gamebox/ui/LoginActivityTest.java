/*
 * Checks LoginActivity's name handling: a blank name is refused with a toast before any request,
 * an unknown name gets the server's message and leaves the user logged out, and a known name with
 * surrounding spaces logs in, stores id and name in MyApplication and finishes the activity.
 */
package com.melvitia.gamebox.ui;

import static org.junit.Assert.*;

import android.widget.EditText;

import com.melvitia.gamebox.R;
import com.melvitia.gamebox.ServerTest;
import com.melvitia.gamebox.util.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends ServerTest {

    @Test
    public void signsInKnownNamesOnly() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText name = a.findViewById(R.id.et_name);
        // A single space counts as no name, so the input must be trimmed before the empty check.
        name.setText(" ");
        a.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        name.setText("nobody");
        a.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The unknown name must neither log in nor close the screen.
        assertFalse(MyApplication.isLogined || a.isFinishing());
        // The spaces around "tester" must be trimmed for the name to match; the stored username
        // has no spaces.
        name.setText(" tester ");
        a.findViewById(R.id.btn_login).performClick();
        waitFor(a::isFinishing);
        assertTrue(MyApplication.isLogined);
        assertEquals("1", MyApplication.id);
        assertEquals("tester", MyApplication.username);
    }
}
