package com.melvitia.gamebox.ui;

import android.os.Bundle;

import com.melvitia.gamebox.R;

/**
 * Coupon centre; a plain screen with its title.
 */
public class CouponHallActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        initTitle("领券中心");
    }
}
