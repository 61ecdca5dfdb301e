/*
 * Shows a game hall: a category tab list, an edition radio group, a paged pull-to-refresh game
 * list and a name search. Each list load goes through getData, which sends the current edition,
 * category id and page. Callers set page to 1 and call getData(page++), so the field holds the
 * next page to ask for. A reply is applied only if page, edition and category still match what was
 * sent. A search replaces the list with its results and ends load-more.
 */
package com.melvitia.gamebox.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * 游戏列表大厅
 */
public class GameHallFragment extends BaseLazyLoadFragment implements View.OnClickListener {

    private ImageView imgSearch;
    private EditText etSearch;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView rvTab;
    private RecyclerView rvGame;

    private GameAdapter gameAdapter;
    private TabAdapter tabAdapter;
    private RadioGroup radioGroup;

    /**
     * Next page to request, not the page last shown: getData(page++) sends the current value and
     * leaves the field one higher, so a reply for page n is current only while this is n+1.
     */
    private int page = 1;
    /**
     * Category id taken from the tapped tab; it stays empty until a tab is tapped, even though
     * getTab highlights the first tab.
     */
    private String gameTypeId = "";
    private String edition = BT;


    /**
     * The edition is stored in the arguments and parsed in initView with Integer.valueOf as an
     * index into rb1..rb3, so it must be "0", "1" or "2".
     */
    public static GameHallFragment getInstance(String edition) {
        GameHallFragment gameHallFragment = new GameHallFragment();
        Bundle bundle = new Bundle();
        bundle.putString("edition", edition);
        gameHallFragment.setArguments(bundle);
        return gameHallFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_hall;
    }

    @Override
    protected void initView() {
        imgSearch = findViewById(R.id.img_search);
        imgSearch.setOnClickListener(this);
        etSearch = findViewById(R.id.edit_gamename);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SearchGame();
                }
                // Returning false leaves the editor's default action handling in place after the
                // search starts.
                return false;
            }
        });
        refreshLayout = findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 and turns load-more off while the first page
                // reloads.
                page = 1;
                gameAdapter.setEnableLoadMore(false);
                getData(page++);
            }
        });
        rvTab = findViewById(R.id.rv_tab);
        rvGame = findViewById(R.id.rv_game);
        radioGroup = findViewById(R.id.rg);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id outside the three buttons leaves edition unchanged but still reloads page
                // 1.
                switch (checkedId){
                    case R.id.rb1:
                        edition = BT;
                        break;
                    case R.id.rb2:
                        edition = DISCOUNT;
                        break;
                    case R.id.rb3:
                        edition = H5;
                        break;
                }
                page = 1;
                LogUtils.e("我执行了rg");
                getData(page++);
            }
        });

        Bundle bundle = getArguments();
        if (bundle != null) {
            edition = bundle.getString("edition");
            // For example, "2" checks rb3; if that changes the selection, the listener above
            // replaces edition with the matching constant and requests page 1.
            int index = Integer.valueOf(edition);
            int[] id =new int[]{R.id.rb1,R.id.rb2,R.id.rb3};
            RadioButton radioButton = findViewById(id[index]);
            radioButton.setChecked(true);
        }
    }

    @Override
    protected void initData() {
        initTab();
        initRV();
        // Checking the edition's radio button in initView may have asked for page 1 already.
        if (page == 1) {
            getData(page++);
        }
    }

    private void initTab() {
        tabAdapter = new TabAdapter(new ArrayList<GameTypeResult.CBean>());
        rvTab.setLayoutManager(new LinearLayoutManager(getAttachActivity()));
        rvTab.setAdapter(tabAdapter);
        tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //更新tab选中状态
                for (int i = 0; i < tabAdapter.getData().size(); i++) {
                    if (tabAdapter.getItem(i).isSelected()) {
                        tabAdapter.getItem(i).setSelected(false);
                        tabAdapter.notifyItemChanged(i);
                    }
                }
                tabAdapter.getData().get(position).setSelected(true);
                tabAdapter.notifyItemChanged(position);
                gameTypeId = tabAdapter.getItem(position).getId();
                page=1;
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
                // Opens the detail screen for the tapped game's id.
                GameDetailsLIActivity.startSelf(getAttachActivity(), gameAdapter.getItem(position).getId());
            }
        });
        gameAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // After page 1 has loaded, the field is 2, so this sends 2 and leaves the field at
                // 3.
                getData(page++);
            }
        }, rvGame);
        // Shown whenever the game list has no items.
        gameAdapter.setEmptyView(R.layout.view_empty);

    }

    private void getTab() {
        NetWork.getInstance().getGameType(new OkHttpClientManager.ResultCallback<GameTypeResult>() {
            @Override
            public void onResponse(GameTypeResult response) {
                // A null reply leaves the tab list empty, and an error is ignored, so categories
                // then cannot be chosen.
                if (response == null) {
                    return;
                }
                // Only highlights the first tab; gameTypeId is not set from it.
                if (response.getC().size() > 0) {
                    response.getC().get(0).setSelected(true);
                }
                tabAdapter.setNewData(response.getC());
                tabAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    private void getData(final int page) {
        // Any list load empties the search box, because the list then no longer shows search
        // results.
        etSearch.getText().clear();
        // The callback uses the final parameter, which is the page this request asked for, not the
        // field that has already moved on. A reply counts only while it answers the latest
        // request; an edition, category, refresh or load-more sent since has changed one of these.
        final String sentEdition = edition, sentType = gameTypeId;
        NetWork.getInstance().requestAllGameMessage(edition, page, gameTypeId, new OkHttpClientManager.ResultCallback<AllGameResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // Example: BT page 1 is pending when the user picks H5, which sends H5 page 1. The
                // late BT reply has sentEdition BT, not H5, so it is dropped.
                if (GameHallFragment.this.page != page + 1 || !sentEdition.equals(edition) || !sentType.equals(gameTypeId)) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                // Rewinds the field to the failed page, e.g. from 4 back to 3, so the next
                // load-more retries page 3.
                GameHallFragment.this.page = page;
                gameAdapter.loadMoreFail();
            }

            @Override
            public void onResponse(AllGameResult response) {
                if (GameHallFragment.this.page != page + 1 || !sentEdition.equals(edition) || !sentType.equals(gameTypeId)) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                // A null reply marks load-more as failed and leaves the list unchanged; unlike
                // onError, it does not rewind page.
                if (response == null) {
                    gameAdapter.loadMoreFail();
                    return;
                }
                // Page 1 replaces the whole list; later pages are appended.
                if (page == 1) {
                    LogUtils.e("我setnew了");
                    gameAdapter.setNewData(response.getLists());
                    LogUtils.e("我看看长度"+gameAdapter.getData().size());
                } else {
                    gameAdapter.addData(response.getLists());
                }
                // For example, now_page 3 of total_page 3 ends load-more, while 2 of 3 leaves it
                // enabled for the next page.
                if (response.getNow_page() >= response.getTotal_page()) {
                    gameAdapter.loadMoreEnd();
                } else {
                    gameAdapter.loadMoreComplete();
                }
            }
        });
    }

    /**
     * 搜索游戏
     */
    public void SearchGame() {
        String gameName = etSearch.getText().toString();
        // An empty name only shows a toast, and no request is sent.
        if (gameName.length() < 1) {
            Toast.makeText(getAttachActivity(), "请输入游戏名", Toast.LENGTH_SHORT).show();
        } else {
            hideSoftKeyboard();
            // Search is not paged and does not change page, edition or gameTypeId; its results
            // replace the list and load-more is ended.
            NetWork.getInstance().requestSearchUrl(gameName, new OkHttpClientManager.ResultCallback<List<AllGameResult.ListsBean>>() {
                @Override
                public void onError(Request request, Exception e) {
                    // A failed search marks load-more as failed and keeps the current list.
                    gameAdapter.loadMoreFail();
                }

                @Override
                public void onResponse(List<AllGameResult.ListsBean> response) {
                    if (response == null) {
                        // A null reply keeps the current list and ends load-more.
                        gameAdapter.loadMoreEnd();
                        return;
                    }
                    gameAdapter.setNewData(response);
                    gameAdapter.loadMoreEnd();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Only the search icon is handled; it runs the same search as the keyboard's search
        // action.
        switch (v.getId()) {
            case R.id.img_search:
                SearchGame();
                break;
        }
    }
}
