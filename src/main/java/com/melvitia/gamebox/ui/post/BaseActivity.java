package com.melvitia.gamebox.ui.post;

import android.app.Activity;
import android.os.Bundle;

import com.melvitia.gamebox.util.Util;

/**
 * Base of the community screens: onCreate sets getLayoutId()'s layout and mContext, then calls
 * initView(), so a subclass's onCreate runs after its initView.
 */
public abstract class BaseActivity extends com.melvitia.gamebox.ui.BaseActivity {
    /**
     * The value of a reply's a on success.
     */
    public static final String SUCCESS = "1";
    protected Activity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mContext = this;
        initView();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected void toast(String text) {
        Util.toast(this, text);
    }
}
