package com.melvitia.gamebox.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.melvitia.gamebox.R;

/**
 * Base of the app's screens. Layouts that call initTitle include layout/title_bar.
 */
public class BaseActivity extends AppCompatActivity {
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    /**
     * Shows title in the title bar, whose back button closes the screen.
     */
    protected void initTitle(String title) {
        ((TextView) findViewById(R.id.navigation_title)).setText(title);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}
