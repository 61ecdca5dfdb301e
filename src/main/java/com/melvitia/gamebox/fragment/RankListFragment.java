/*
 * Shows a ranked game list where the first three entries of page 1 fill a podium header and the
 * remaining entries fill a paged RecyclerView below it. onResume resets both lists and asks for
 * page 1. The adapter's load-more listener and the pull-to-refresh event ask for later or first
 * pages through getRankData, which sends the edition and pktype given at creation to the network
 * layer. The pagecode field holds the next page to request: callers pass its current value and
 * then increment it, and a failed reply writes the failed page back so the next load-more asks for
 * it again. topDatas serves the header clicks, while datas backs the adapter's rows.
 */
package com.melvitia.gamebox.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvitia.gamebox.R;
import com.melvitia.gamebox.adapter.GameAdapter;
import com.melvitia.gamebox.domain.AllGameResult;
import com.melvitia.gamebox.network.NetWork;
import com.melvitia.gamebox.network.OkHttpClientManager;
import com.melvitia.gamebox.ui.GameDetailsLIActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 排行榜
 */

public class RankListFragment extends BaseFragment implements View.OnClickListener {
    private TextView firstGame, secGame, thriGame;
    private ImageView firstIcon, secIcon, thriIcon;
    private LinearLayout first, second, third;
    private TextView firstType, secType, thriType;
    /**
     * Starts at 1 and is advanced by a post-increment at each request site, so after page n is
     * requested it reads n + 1.
     */
    private int pagecode = 1;//列表页码
    /**
     * The adapter is built on this same list, so adding to or clearing it changes what is shown
     * once the adapter is notified.
     */
    private List<AllGameResult.ListsBean> datas = new ArrayList<>();//列表数据

    /**
     * Holds the whole page-1 list, not just three entries; onClick reads only indices 0 to 2.
     */
    private List<AllGameResult.ListsBean> topDatas = new ArrayList<>();//列表数据
    /**
     * Sent with every rank request together with pktype; both are set only through
     * getInstance/setEdition.
     */
    private String edition = "0";
    private RecyclerView recyclerView;
    private EasyRefreshLayout refreshLayout;
    private String pktype="";
    private GameAdapter adapter;

    /**
     * The values are stored in fields through setEdition rather than in an arguments Bundle.
     */
    public static RankListFragment getInstance(String edition,String pktype) {
        RankListFragment fragment = new RankListFragment();
        fragment.setEdition(edition,pktype);
        return fragment;
    }

    public void setEdition(String edition,String pktype) {
        this.edition = edition;
        this.pktype=pktype;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment_view = inflater.inflate(R.layout.champion_view, container, false);
        initView();
        context = getActivity();
        return fragment_view;
    }
    /**
     * Requests the page currently in pagecode without advancing it, unlike the other request
     * sites.
     */
    private void initData() {
        getRankData(pagecode);
    }

    /**
     * 初始化view
     */
    private void initView() {
        recyclerView = fragment_view.findViewById(R.id.ranklist_rv);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        // The RecyclerView's parent is passed only so layout params can be resolved; the view is
        // attached later as the adapter header.
        View rank_top_view = getLayoutInflater().inflate(R.layout.rank_top_view, (ViewGroup) recyclerView.getParent(), false);
        firstGame=rank_top_view.findViewById(R.id.first_game_name);
        secGame=rank_top_view.findViewById(R.id.second_game_name);
        thriGame=rank_top_view.findViewById(R.id.third_game_name);

        firstIcon=rank_top_view.findViewById(R.id.first_game_icon);
        secIcon=rank_top_view.findViewById(R.id.sencond_game_icon);
        thriIcon=rank_top_view.findViewById(R.id.third_game_icon);

        first=rank_top_view.findViewById(R.id.first_parent);
        second=rank_top_view.findViewById(R.id.sencond_parent);
        third=rank_top_view.findViewById(R.id.third_parent);

        firstType=rank_top_view.findViewById(R.id.first_game_info);
        secType=rank_top_view.findViewById(R.id.second_game_info);
        thriType=rank_top_view.findViewById(R.id.third_game_info);
        // All three podium containers share this fragment's onClick, which tells them apart by
        // view id.
        first.setOnClickListener(this);
        second.setOnClickListener(this);
        third.setOnClickListener(this);
        refreshLayout = fragment_view.findViewById(R.id.ranklist_refesh_layout);
        // The refresh layout's own load-more is turned off; paging goes through the adapter's
        // load-more listener set below.
        refreshLayout.setLoadMoreModel(LoadModel.NONE);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new GameAdapter(R.layout.game_item, datas);
        recyclerView.setAdapter(adapter);
        adapter.addHeaderView(rank_top_view);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is used directly as an index into datas, the rows that follow the
                // podium.
                GameDetailsLIActivity.startSelf(context, datas.get(position).getId());
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Sends the current page and then advances it; e.g. after page 1 has loaded,
                // pagecode is 2, so this asks for page 2 and leaves 3.
                getRankData(pagecode++);
            }
        },recyclerView);
        refreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
            }

            @Override
            public void onRefreshing() {
                // The adapter is handed datas before it is cleared, so the rows on screen empty
                // along with the list.
                pagecode = 1;
                adapter.setNewData(datas);
                datas.clear();
                // The page-1 request waits one second, and refreshComplete is called as soon as
                // that request is sent, not when its reply arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getRankData(pagecode++);
                        refreshLayout.refreshComplete();
                    }
                }, 1000);
            }
        });
    }
    /**
     * 获取排行榜列表
     */
    public void getRankData(final int pagecode) {
        // The parameter pagecode is the page asked for and shadows the field, which is why the
        // callbacks write through RankListFragment.this.
        NetWork.getInstance().requestRankGameUrl(edition, pktype, pagecode, new OkHttpClientManager.ResultCallback<AllGameResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // Rewinds the field to the page that failed; e.g. page 3 fails while the field
                // reads 4, so the field goes back to 3 and a retry asks for page 3.
                RankListFragment.this.pagecode = pagecode;
                adapter.loadMoreFail();
            }
            @Override
            public void onResponse(AllGameResult response) {
                    // With no list, load-more is marked failed and nothing shown changes; a retry
                    // asks for the same page.
                    if(response.getLists() == null) {
                        RankListFragment.this.pagecode = pagecode;
                        refreshLayout.loadMoreComplete();
                        adapter.loadMoreFail();
                        return;
                    }
                    // Page 1 rebuilds the podium and adds only entries after the third to the
                    // rows; later pages append their whole list.
                    if(pagecode == 1) {
                        topDatas.clear();
                        topDatas.addAll(response.getLists());

                    // The same placeholder is used while loading and on error, and each icon is
                    // cropped to a circle.
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.mipmap.no_png).error(R.mipmap.no_png)
                            .circleCrop();
                    // The list size picks which slots are filled: 0 fills none, 1 fills the first,
                    // 2 fills the first two, and 3 or more fills all three. Any slot that is not
                    // covered keeps whatever text and icon it showed before.
                    switch (response.getLists().size()){
                        case 0:
                            break;
                        case 1:
                            firstGame.setText(response.getLists().get(0).getGamename());
                            firstType.setText(response.getLists().get(0).getTypeword());
                            // A failing Glide call is caught and printed, so the remaining slots
                            // are still filled.
                            try {
                                Glide.with(context)
                                        .load(response.getLists().get(0).getPic1())
                                        .apply(options)
                                        .into(firstIcon);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case 2:
                            secGame.setText(response.getLists().get(1).getGamename());
                            secType.setText(response. getLists().get(1).getTypeword());
                            try {
                                Glide.with(context)
                                        .load(response.getLists().get(1).getPic1())
                                        .apply(options)
                                        .into(secIcon);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            firstGame.setText(response.getLists().get(0).getGamename());
                            firstType.setText(response.getLists().get(0).getTypeword());
                            try {
                                Glide.with(context)
                                        .load(response.getLists().get(0).getPic1())
                                        .apply(options)
                                        .into(firstIcon);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        default:
                            thriGame.setText(response.getLists().get(2).getGamename());
                            thriType.setText(response.getLists().get(2).getTypeword());
                            try {
                                Glide.with(context)
                                        .load(response.getLists().get(2).getPic1())
                                        .apply(options)
                                        .into(thriIcon);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            secGame.setText(response.getLists().get(1).getGamename());
                            secType.setText(response. getLists().get(1).getTypeword());
                            try {
                                Glide.with(context)
                                        .load(response.getLists().get(1).getPic1())
                                        .apply(options)
                                        .into(secIcon);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            firstGame.setText(response.getLists().get(0).getGamename());
                            firstType.setText(response.getLists().get(0).getTypeword());
                            try {
                                Glide.with(context)
                                        .load(response.getLists().get(0).getPic1())
                                        .apply(options)
                                        .into(firstIcon);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;

                    }

                    // Entries from index 3 on become rows; e.g. a 10-entry page 1 gives 3 podium
                    // slots and 7 rows.
                    for(int i = 3; i < response.getLists().size(); i++) {
                        datas.add(response.getLists().get(i));
                    }
                } else {
                        datas.addAll(response.getLists());
                }
                // A full redraw is used because datas was changed in place rather than through the
                // adapter's add methods.
                adapter.notifyDataSetChanged();
                // Once the server's current page reaches its total page count, load-more is ended;
                // otherwise the adapter is ready for the next request.
                if(response.getNow_page() >= response.getTotal_page()) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
                // Stops the refresh layout's load-more indicator once the reply has been handled.
                if(null != refreshLayout) {
                    refreshLayout.loadMoreComplete();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onClick(View v) {
        // A slot opens details only if topDatas has an entry at its index, so a click on an empty
        // slot does nothing.
        switch (v.getId()){
            case R.id.first_parent:
            {if (topDatas.size()>0){
                GameDetailsLIActivity.startSelf(context, topDatas.get(0).getId());
            }}
            break;
            case R.id.sencond_parent:
            {if (topDatas.size()>1){

                GameDetailsLIActivity.startSelf(context, topDatas.get(1).getId());
            }}
            break;
            case R.id.third_parent:
            {if (topDatas.size()>2){
                GameDetailsLIActivity.startSelf(context, topDatas.get(2).getId());
            }}
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume throws away loaded rows and the podium data and fetches page 1 again,
        // leaving pagecode at 2.
        datas.clear();
        adapter.notifyDataSetChanged();
        topDatas.clear();
        pagecode=1;
        getRankData(pagecode++);
    }
}
