/*
 * Opens a screen whose WebView loads the address in the launching intent's "url" extra, under a
 * fixed title.
 */
package com.melvitia.gamebox.ui;

import android.os.Bundle;
import android.webkit.WebView;

import com.melvitia.gamebox.R;

/**
 * Shows the page of the "url" extra.
 */
public class MessageDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initTitle and the WebView lookup, since both find views
        // inside it.
        setContentView(R.layout.activity_message_details);
        initTitle("活动详情");
        ((WebView) findViewById(R.id.web)).loadUrl(getIntent().getStringExtra("url"));
    }
}
