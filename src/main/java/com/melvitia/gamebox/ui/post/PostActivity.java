/*
 * Community screen: sets its title and places PostFragment in the content container.
 */
package com.melvitia.gamebox.ui.post;

import android.os.Bundle;

import com.melvitia.gamebox.R;

/**
 * Hosts the community post list.
 */
public class PostActivity extends com.melvitia.gamebox.ui.BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host);
        initTitle("社区");
        // Only on first creation, so a recreated activity keeps its restored fragment instead of
        // stacking a new one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, PostFragment.getInstance()).commit();
        }
    }
}
