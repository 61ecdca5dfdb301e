package com.melvitia.gamebox.ui.post;

import android.widget.TextView;

import com.melvitia.gamebox.R;

/**
 * Plain stand-in for the post detail screen: shows the "pid" extra.
 */
public class PostDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    protected void initView() {
        initTitle("帖子详情");
        ((TextView) findViewById(R.id.tv_content)).setText(getIntent().getStringExtra("pid"));
    }
}
