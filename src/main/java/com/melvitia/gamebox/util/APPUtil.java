package com.melvitia.gamebox.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Window;

import com.melvitia.gamebox.R;

public class APPUtil {

    /**
     * The channel the app was published through, sent with the game requests.
     */
    public static String getAgentId(Context context) {
        return context.getString(R.string.agent_id);
    }

    /**
     * Gives the status bar the app's title-bar colour.
     */
    public static void settoolbar(Window window, Activity activity) {
        window.setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
    }
}
