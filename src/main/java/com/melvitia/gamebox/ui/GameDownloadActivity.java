/*
 * Sets up the download screen's title and vertical list, and routes taps on the manage text to the
 * game manager and taps on back to closing the screen.
 */
package com.melvitia.gamebox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melvitia.gamebox.R;

import butterknife.ButterKnife;

/**
 * Download list; 管理 opens the game manager. Views are bound by GameDownloadActivity_ViewBinding.
 */
public class GameDownloadActivity extends BaseActivity {
    TextView mTextViewManger;
    RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_download);
        initTitle("下载管理");
        // Binding must follow setContentView so the views exist; mRecyclerView is used on the next
        // line and would be null otherwise.
        ButterKnife.bind(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Cases are matched by view id, so only text_manger and iv_back do anything.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_manger:
                startActivity(new Intent(this, GameManageActivity.class));
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
