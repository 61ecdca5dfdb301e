/*
 * Lists the news and activity entries of one game, whose id comes from the "gid" intent extra. The
 * RecyclerView starts with an empty adapter, and getGameNews fills it when the network callback
 * returns. Tapping a row opens MessageDetailsActivity with that entry's openurl as the "url"
 * extra.
 */
package com.melvitia.gamebox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvitia.gamebox.R;
import com.melvitia.gamebox.domain.MessageNewsResult;
import com.melvitia.gamebox.network.NetWork;
import com.melvitia.gamebox.network.OkHttpClientManager;
import com.melvitia.gamebox.util.APPUtil;
import com.melvitia.gamebox.util.MyApplication;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class GameNewsActivity extends BaseActivity {
    private GameNewsAdapter newsAdapter;
    private RecyclerView rv;
    /**
     * Starts as "", but getStringExtra returns null when the extra is absent, so gid can be null
     * when the request is made.
     */
    private String gid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_news);
        initTitle("活动");
        if (getIntent() != null) gid = getIntent().getStringExtra("gid");
        initView();
        getGameNews();
    }

    private void initView() {
        rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The list starts empty, so no rows show until a response arrives.
        newsAdapter = new GameNewsAdapter(new ArrayList<MessageNewsResult.ListsBean>());
        rv.setAdapter(newsAdapter);
        newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, MessageDetailsActivity.class);
                // position indexes the adapter's current data, which is the list from the most
                // recent setNewData.
                intent.putExtra("url", newsAdapter.getData().get(position).getOpenurl());
                startActivity(intent);
            }
        });
    }


    private void getGameNews() {
        NetWork.getInstance().getGameDetailsMessageUrl(gid, APPUtil.getAgentId(context), MyApplication.phoneType, new OkHttpClientManager.ResultCallback<MessageNewsResult>() {
            @Override
            public void onResponse(MessageNewsResult result) {
                // A null result or a null list leaves the existing rows unchanged, and errors
                // below are ignored, so a failed load leaves the list empty.
                if (result != null && result.getLists() != null)
                    newsAdapter.setNewData(result.getLists());
            }

            @Override
            public void onError(Request request, Exception e) {
            }
        });
    }


    class GameNewsAdapter extends BaseQuickAdapter<MessageNewsResult.ListsBean, BaseViewHolder> {

        public GameNewsAdapter(List<MessageNewsResult.ListsBean> data) {
            super(R.layout.item_game_news, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MessageNewsResult.ListsBean item) {
            helper.setText(R.id.activity_name, item.getPost_title());
        }
    }

}
