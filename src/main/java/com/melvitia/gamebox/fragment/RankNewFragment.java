/*
 * Ranks games by a hot/new tab, a game-type list and an edition radio group, showing the top three
 * in a header and the rest as paged rows. Each change of tab, type or edition, a swipe refresh, or
 * a load-more sets page and calls getData with a post-increment, so page holds the next page to
 * request. getData records the filters it sent, and both of its callbacks drop any reply once the
 * page counter or a filter has moved on. On page 1, initTop3 rebuilds the header and the first
 * three entries are moved out of the list into topData for header clicks; later pages are appended
 * to the adapter.
 */
package com.melvitia.gamebox.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvitia.gamebox.R;
import com.melvitia.gamebox.adapter.GameAdapter;
import com.melvitia.gamebox.adapter.TabAdapter;
import com.melvitia.gamebox.domain.AllGameResult;
import com.melvitia.gamebox.domain.GameTypeResult;
import com.melvitia.gamebox.network.NetWork;
import com.melvitia.gamebox.network.OkHttpClientManager;
import com.melvitia.gamebox.ui.GameDetailsLIActivity;
import com.melvitia.gamebox.ui.video.BaseLazyLoadFragment;
import com.melvitia.gamebox.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class RankNewFragment extends BaseLazyLoadFragment implements View.OnClickListener {


    private TabLayout tabLayout;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView rvTab;
    private RecyclerView rvGame;
    private TabAdapter tabAdapter;
    private GameAdapter gameAdapter;
    private int page=1;
    private RadioGroup radioGroup;
    private String gameTypeId="";
    /**
     * initView replaces this value from the arguments when a Bundle is present.
     */
    private String edition=BT;
    /**
     * Indexed by the selected tab position, so tab 0 sends "hot" and tab 1 sends "new"; the tab
     * count must not exceed this array.
     */
    private String [] rankType={"hot","new"};


    /**
     * Both values travel in the arguments Bundle and are read back in initView.
     */
    public static RankNewFragment getInstance(String edition,int position) {
        RankNewFragment fragment = new RankNewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("edition",edition);
        bundle.putInt("position",position);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected void initView() {
        tabLayout = findViewById(R.id.tab);
        // Only a change of tab reloads; reselecting the current tab does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                page=1;
                getData(page++);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        refreshLayout = findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // Load-more is switched off while page 1 is fetched again.
                gameAdapter.setEnableLoadMore(false);
                getData(page++);
            }
        });
        rvTab = findViewById(R.id.rv_tab);
        rvGame = findViewById(R.id.rv_game);
        radioGroup=findViewById(R.id.rg);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each radio id to an edition constant; an unmatched id keeps the current
                // edition but still reloads page 1.
                switch (checkedId){
                    case R.id.rb1:
                        edition=BT;
                        break;
                    case R.id.rb2:
                        edition=DISCOUNT;
                        break;
                    case R.id.rb3:
                        edition=H5;
                        break;
                }
                page =1;
                LogUtils.e("我执行了rg");
                getData(page++);
            }
        });
        // Selecting the tab and checking the radio button can fire the listeners above, each
        // requesting page 1 and leaving page at 2.
        Bundle bundle = getArguments();
        if (bundle !=null){
            edition=bundle.getString("edition");
            int position=bundle.getInt("position");
            tabLayout.getTabAt(position).select();
            int [] rbId={R.id.rb1,R.id.rb2,R.id.rb3};
            // The edition string is parsed as an index into rbId, so it must be "0", "1" or "2";
            // e.g. "1" checks rb2.
            int selectIndex=Integer.valueOf(edition);
            RadioButton rb = findViewById(rbId[selectIndex]);
            rb.setChecked(true);
        }
    }

    @Override
    protected void initData() {
        initTab();

        initRV();
        //获取游戏信息
        // Selecting the tab or the edition in initView may have asked for page 1 already.
        if (page == 1) {
            getData(page++);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank_new;
    }

    private void initTab() {
        // Starts empty and is filled by getTab's reply.
        tabAdapter = new TabAdapter(new ArrayList<GameTypeResult.CBean>());
        rvTab.setLayoutManager(new LinearLayoutManager(getAttachActivity()));
        rvTab.setAdapter(tabAdapter);

        tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every earlier selection before marking the clicked entry, so one type is
                // selected at a time; its id becomes the filter sent with each request.
                for (int i = 0; i < tabAdapter.getData().size(); i++) {
                    if (tabAdapter.getItem(i).isSelected()) {
                        tabAdapter.getItem(i).setSelected(false);
                        tabAdapter.notifyItemChanged(i);
                    }
                }
                tabAdapter.getData().get(position).setSelected(true);
                tabAdapter.notifyItemChanged(position);

                gameTypeId = tabAdapter.getItem(position).getId();
                page =1;
                getData(page++);

            }
        });
        getTab();

    }

    private void initRV() {
        gameAdapter = new GameAdapter(R.layout.game_item, new ArrayList<AllGameResult.ListsBean>());

        rvGame.setLayoutManager(new LinearLayoutManager(getAttachActivity()));

        rvGame.setAdapter(gameAdapter);

        gameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item comes from the adapter's own data, which no longer contains the three
                // entries moved into topData.
                GameDetailsLIActivity.startSelf(getAttachActivity(), gameAdapter.getItem(position).getId());
            }
        });
        gameAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData(page++);
            }
        }, rvGame);
    }

    /**
     * Holds up to the first three entries of page 1, in podium order, for onClick.
     */
    private List<AllGameResult.ListsBean> topData=new ArrayList<>();

    private void initTop3(AllGameResult response) {

        // The header is removed and inflated anew on every page-1 reply, so slots past the list
        // size keep the layout's defaults.
        gameAdapter.removeAllHeaderView();
        int[] name_id = {R.id.first_game_name, R.id.second_game_name, R.id.third_game_name};
        int[] iv_id = {R.id.first_game_icon, R.id.sencond_game_icon, R.id.third_game_icon};
        int[] tv_info_id = {R.id.first_game_info, R.id.second_game_info, R.id.third_game_info};
        int[] top_item_id = {R.id.first_parent, R.id.sencond_parent, R.id.third_parent};

        View top =getLayoutInflater().inflate(R.layout.rank_top_view, (ViewGroup) rvGame.getParent(), false);
        int length;
        // Caps the filled slots at three; e.g. a 2-entry list fills only the first two slots, and
        // only those get click listeners.
        if (response.getLists().size() > 3) {
            length = 3;
        } else {
            length = response.getLists().size();
        }
        for (int i = 0; i < length; i++) {
            TextView tvGameName = top.findViewById(name_id[i]);
            tvGameName.setText(response.getLists().get(i).getGamename());
            TextView tvInfo = top.findViewById(tv_info_id[i]);
            tvInfo.setText(response.getLists().get(i).getTypeword());
            ImageView iv = top.findViewById(iv_id[i]);
            Glide.with(getAttachActivity()).load(response.getLists().get(i).getPic1())
                    .circleCrop()
                    .into(iv);
            LinearLayout linearLayout=top.findViewById(top_item_id[i]);
            linearLayout.setOnClickListener(this);
        }

        gameAdapter.addHeaderView(top);

    }


    private void getTab() {
        NetWork.getInstance().getGameType(new OkHttpClientManager.ResultCallback<GameTypeResult>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(GameTypeResult response) {
                if (response == null) {
                    return;
                }
                // The first type is only marked selected for display; gameTypeId keeps its current
                // value until a type is clicked.
                if (response.getC().size()>0){
                    response.getC().get(0).setSelected(true);
                }
                tabAdapter.setNewData(response.getC());
                tabAdapter.notifyDataSetChanged();
            }
        });
    }


    private void getData(final int page) {
        // A reply counts only while it answers the latest request; a tab, type, edition, refresh or
        // load-more sent since has changed one of these.
        final String sentEdition = edition, sentType = gameTypeId;
        // The tab position is recorded alongside edition and type so the reply can be matched
        // against the current tab.
        final int sentTab = tabLayout.getSelectedTabPosition();
        NetWork.getInstance().requestRankGameUrl(edition, gameTypeId, rankType[tabLayout.getSelectedTabPosition()], page, new OkHttpClientManager.ResultCallback<AllGameResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // The page field still equals page + 1 only if no request was sent since this one;
                // e.g. page 2 was asked for (field 3), then a refresh asked for page 1 (field 2),
                // so the page-2 reply is dropped.
                if (RankNewFragment.this.page != page + 1 || !sentEdition.equals(edition) || !sentType.equals(gameTypeId)
                        || sentTab != tabLayout.getSelectedTabPosition()) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                // Rewinds the field to the failed page so the next load-more asks for the same
                // page again.
                RankNewFragment.this.page = page;
                gameAdapter.loadMoreFail();
            }

            @Override
            public void onResponse(AllGameResult response) {
                if (RankNewFragment.this.page != page + 1 || !sentEdition.equals(edition) || !sentType.equals(gameTypeId)
                        || sentTab != tabLayout.getSelectedTabPosition()) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                if (null == response) {
                    gameAdapter.loadMoreFail();
                    return;
                }
                if (page == 1) {
                    initTop3(response);

                    int length;
                    if (response.getLists().size() > 3) {
                        length = 3;
                    } else {
                        length = response.getLists().size();
                    }
                    // Each pass copies index 0 into topData and removes it, so afterwards the
                    // response list starts at its fourth entry; e.g. 10 entries give 3 in topData
                    // and 7 rows.
                    topData.clear();
                    for (int i = 0; i < length; i++) {
                        topData.add(response.getLists().get(0));
                        response.getLists().remove(0);
                    }
                    // Replaces all rows, dropping whatever earlier pages had added.
                    gameAdapter.setNewData(response.getLists());

                } else {
                    gameAdapter.addData(response.getLists());
                }
                // Ends load-more once the server's current page reaches its total page count.
                if (response.getNow_page() >= response.getTotal_page()) {
                    gameAdapter.loadMoreEnd();
                } else {
                    gameAdapter.loadMoreComplete();
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Reads topData by slot; listeners are attached only to slots that were filled, and each
        // filled slot has a matching topData entry.
        switch (v.getId()){
            case R.id.first_parent:
                GameDetailsLIActivity.startSelf(getAttachActivity(), topData.get(0).getId());
                break;
            case R.id.sencond_parent:
                GameDetailsLIActivity.startSelf(getAttachActivity(), topData.get(1).getId());
                break;
            case R.id.third_parent:
                GameDetailsLIActivity.startSelf(getAttachActivity(), topData.get(2).getId());
                break;
        }
    }
}
