/*
 * Launches and hosts the rankings screen. startSelf packs a tab position and an edition into the
 * intent, and onCreate hands both to a RankNewFragment placed in the content container.
 */
package com.melvitia.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melvitia.gamebox.R;
import com.melvitia.gamebox.fragment.RankNewFragment;

/**
 * Hosts the rankings; position picks the tab (0 hot, 1 new), edition is "0", "1" or "2".
 */
public class RankActivity extends BaseActivity {

    public static void startSelf(Context context, int position, String edition) {
        context.startActivity(new Intent(context, RankActivity.class)
                .putExtra("position", position).putExtra("edition", edition));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host);
        initTitle("排行榜");
        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, so adding it again would stack a second copy. A missing position extra falls
        // back to tab 0.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, RankNewFragment.getInstance(
                    getIntent().getStringExtra("edition"), getIntent().getIntExtra("position", 0))).commit();
        }
    }
}
