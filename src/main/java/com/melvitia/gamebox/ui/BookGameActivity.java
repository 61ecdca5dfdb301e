package com.melvitia.gamebox.ui;

import android.os.Bundle;

import com.melvitia.gamebox.R;

/**
 * Game reservations; a plain screen with its title.
 */
public class BookGameActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        initTitle("预约游戏");
    }
}
