/*
 * Launcher screen that takes the app name as its title and places the home GameFragment for
 * edition "0" in its content container.
 */
package com.melvitia.gamebox.ui;

import android.os.Bundle;

import com.melvitia.gamebox.R;
import com.melvitia.gamebox.fragment.GameFragment;

/**
 * The launcher: shows the home tab for edition "0".
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host);
        initTitle(getString(R.string.app_name));
        // Skipped on recreation, where the restored fragment is already present.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, GameFragment.getInstance("0")).commit();
        }
    }
}
