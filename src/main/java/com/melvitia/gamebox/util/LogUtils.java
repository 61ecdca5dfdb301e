/*
 * Writes error-level log messages under the fixed tag "gamebox".
 */
package com.melvitia.gamebox.util;

import android.util.Log;

public class LogUtils {

    public static void e(String msg) {
        Log.e("gamebox", msg);
    }
}
