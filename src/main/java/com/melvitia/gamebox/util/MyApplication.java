package com.melvitia.gamebox.util;

import android.app.Application;
import android.os.Build;
import android.provider.Settings;

/**
 * The application. Holds the device fields every request sends and the signed-in user.
 */
public class MyApplication extends Application {
    public static String phoneType = Build.MODEL;
    public static String imei = "";
    public static String id = "";
    public static String username = "";
    public static boolean isLogined = false;

    @Override
    public void onCreate() {
        super.onCreate();
        imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
