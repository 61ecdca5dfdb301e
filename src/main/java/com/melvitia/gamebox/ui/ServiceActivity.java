package com.melvitia.gamebox.ui;

import android.os.Bundle;

import com.melvitia.gamebox.R;

/**
 * Customer service; a plain screen with its title.
 */
public class ServiceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        initTitle("客服中心");
    }
}
