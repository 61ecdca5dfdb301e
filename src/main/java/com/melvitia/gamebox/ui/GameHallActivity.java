/*
 * Hosts a GameHallFragment in R.id.content, passing on the edition extra that startSelf put in the
 * intent.
 */
package com.melvitia.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melvitia.gamebox.R;
import com.melvitia.gamebox.fragment.GameHallFragment;

/**
 * Hosts the game hall for one edition ("0", "1" or "2").
 */
public class GameHallActivity extends BaseActivity {

    public static void startSelf(Context context, String edition) {
        context.startActivity(new Intent(context, GameHallActivity.class).putExtra("edition", edition));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host);
        initTitle("游戏大厅");
        // Only on first creation; after recreation the fragment manager restores the earlier
        // fragment, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, GameHallFragment.getInstance(getIntent().getStringExtra("edition"))).commit();
        }
    }
}
