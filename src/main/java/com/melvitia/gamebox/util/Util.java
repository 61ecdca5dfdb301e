/*
 * Shortcuts for starting a screen by class and showing a short toast. skipWithLogin gates a screen
 * on MyApplication.isLogined.
 */
package com.melvitia.gamebox.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.melvitia.gamebox.ui.LoginActivity;

public class Util {

    public static void skip(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /**
     * Opens cls only while logged in; the login screen otherwise.
     */
    public static void skipWithLogin(Activity activity, Class<?> cls) {
        // The flag is read at call time, so after logging in the same call reaches cls.
        skip(activity, MyApplication.isLogined ? cls : LoginActivity.class);
    }

    public static void toast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
