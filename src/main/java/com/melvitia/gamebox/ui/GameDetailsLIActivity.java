/*
 * Opens a details screen for one game and shows the gid it received as plain text under the title.
 */
package com.melvitia.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.melvitia.gamebox.R;

/**
 * Stand-in game details screen: shows the gid it was opened with.
 */
public class GameDetailsLIActivity extends BaseActivity {

    /**
     * Callers pass the game id here so it arrives as the gid extra that onCreate displays.
     */
    public static void startSelf(Context context, String gid) {
        context.startActivity(new Intent(context, GameDetailsLIActivity.class).putExtra("gid", gid));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        initTitle("游戏详情");
        ((TextView) findViewById(R.id.tv_content)).setText(getIntent().getStringExtra("gid"));
    }
}
