package com.melvitia.gamebox.ui.post;

import com.melvitia.gamebox.R;

/**
 * Plain stand-in for the list of all topics.
 */
public class TopicListActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    protected void initView() {
        initTitle("全部话题");
    }
}
