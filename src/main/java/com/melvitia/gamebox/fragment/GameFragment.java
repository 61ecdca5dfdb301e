/*
 * Builds the home game page: a banner, a game-of-the-day card, horizontal recommended and weekly
 * strips, a new-games list, a paged hot-games list and a coupon strip. initView looks up the
 * views, then initData wires each list to an adapter backed by a field list and fires one network
 * request per section, each keyed by edition. The reply callbacks append into those field lists
 * and notify the adapters, so a pull-to-refresh first clears the lists and then re-sends the
 * requests. The hot list pages through pagecode, which load-more, refresh and the hot reply
 * handlers all share. Item and shortcut clicks open the detail screen or other screens.
 */
package com.melvitia.gamebox.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvitia.gamebox.R;
import com.melvitia.gamebox.adapter.AdvListAdapter;
import com.melvitia.gamebox.adapter.GameAdapter;
import com.melvitia.gamebox.adapter.GameRecommendAdapter;
import com.melvitia.gamebox.adapter.GameWeeklyAdapter;
import com.melvitia.gamebox.adapter.MainDjqAdapter;
import com.melvitia.gamebox.domain.AllGameResult;
import com.melvitia.gamebox.domain.MainGreetResult;
import com.melvitia.gamebox.domain.RecommendResult;
import com.melvitia.gamebox.domain.SlideResult;
import com.melvitia.gamebox.domain.SyGameResult;
import com.melvitia.gamebox.network.NetWork;
import com.melvitia.gamebox.network.OkHttpClientManager;
import com.melvitia.gamebox.ui.BookGameActivity;
import com.melvitia.gamebox.ui.CouponHallActivity;
import com.melvitia.gamebox.ui.GameDetailsLIActivity;
import com.melvitia.gamebox.ui.GameHallActivity;
import com.melvitia.gamebox.ui.RankActivity;
import com.melvitia.gamebox.ui.ServiceActivity;
import com.melvitia.gamebox.ui.post.PostActivity;
import com.melvitia.gamebox.ui.video.BaseLazyLoadFragment;
import com.melvitia.gamebox.util.APPUtil;
import com.melvitia.gamebox.util.MyApplication;
import com.melvitia.gamebox.util.Util;
import com.melvitia.gamebox.view.GalleryTransformer;
import com.melvitia.gamebox.view.Indicator;
import com.melvitia.gamebox.view.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class GameFragment extends BaseLazyLoadFragment implements View.OnClickListener {

    private RefreshLayout refreshLayout;
    private AppBarLayout appBarLayout;

    private ConvenientBanner cbTab;

    /**
     * Banner image URLs. getSlideData clears this list before each request, so a repeated call
     * does not duplicate pages.
     */
    private List<String> networkImages = new ArrayList<>();

    private ConstraintLayout clDayGame;
    private ImageView ivDayGame;
    private TextView tvDayGame;
    private TextView tvDayGameType;
    private LinearLayout llDayGame;

    private TextView tvRank;
    private TextView tv_coupon;
    private TextView tvPost;
    private TextView tvService;

    private ImageView ivMore;
    private RecyclerView rvRecommend;
    private RecyclerView rvWeekly;

    /**
     * Dots for the weekly strip. getWeeklyData sets how many there are, and the weekly scroll
     * listener moves the selection.
     */
    private Indicator indicator;

    private GameRecommendAdapter recommendAdapter;
    private GameWeeklyAdapter weeklyAdapter;

    private AdvListAdapter hotAdapter;

    private TextView tvBook;
    private TextView tvMore;
    private RecyclerView rvNew;
    private RecyclerView rvHot;
    /**
     * Edition key passed to every request and to the rank and game hall screens. It is set only
     * through getInstance or setEdition, so it stays null until one of them is called.
     */
    private String edition;

    /**
     * These four lists are the same objects the adapters were built with, so addAll followed by
     * notifyDataSetChanged is how replies reach the screen. They are cleared and refilled rather
     * than reassigned.
     */
    private List<RecommendResult> recommendData = new ArrayList<>();
    private List<RecommendResult> weeklyData = new ArrayList<>();
    private List<AllGameResult.ListsBean> newData = new ArrayList<>();
    private List<SyGameResult.ListsBean> hotData = new ArrayList<>();

    private GameAdapter newAdapter;
    /**
     * Next hot-games page to request. Each call passes pagecode++, so after a request for page p
     * it holds p + 1. For example, the first load sends 1 and leaves 2, and a load-more then sends
     * 2 and leaves 3. The failure handlers step it back by one so the same page is asked for
     * again.
     */
    private int pagecode = 1;
    private RelativeLayout re_djq;
    private RecyclerView djq_list;
    private MainDjqAdapter djqAdapter;
    private TextView djq_jump;

    /**
     * Factory that stores the edition through the setter before the fragment is used. Every
     * request made later reads that value.
     */
    public static GameFragment getInstance(String edition) {
        GameFragment gameFragment = new GameFragment();
        gameFragment.setEdition(edition);
        return gameFragment;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game;
    }


    @Override
    protected void initView() {
        refreshLayout = findViewById(R.id.refresh);
        appBarLayout = findViewById(R.id.appBarLayout);
        cbTab = findViewById(R.id.cb_tab);

        clDayGame = findViewById(R.id.cl_day_game);
        ivDayGame = findViewById(R.id.iv_day_game);
        tvDayGame = findViewById(R.id.tv_day_game);
        tvDayGameType = findViewById(R.id.tv_day_game_type);
        llDayGame = findViewById(R.id.ll_day_game);

        tvRank = findViewById(R.id.tv_rank);
        tvRank.setOnClickListener(this);
        tv_coupon = findViewById(R.id.tv_coupon);
        tv_coupon.setOnClickListener(this);
        tvPost = findViewById(R.id.tv_post);
        tvPost.setOnClickListener(this);
        tvService = findViewById(R.id.tv_service);
        tvService.setOnClickListener(this);

        ivMore = findViewById(R.id.iv_more);
        ivMore.setOnClickListener(this);

        rvRecommend = findViewById(R.id.rv_recommend);
        rvWeekly = findViewById(R.id.rv_weekly);

        indicator = findViewById(R.id.indicator);

        tvBook = findViewById(R.id.tv_book);
        tvBook.setOnClickListener(this);
        tvMore = findViewById(R.id.tv_more);
        tvMore.setOnClickListener(this);
        rvNew = findViewById(R.id.rv_new);

        rvHot = findViewById(R.id.rv_hot);
    }


    @Override
    protected void initData() {
        // Adapters and listeners are set up before any request goes out, because each reply
        // notifies an adapter. initRVDjq must also run before getGreet, whose reply touches re_djq
        // and djqAdapter. The banner is requested only here and not on refresh.
        initRVDjq();
        initRefresh();
        initRVRecommend();
        initRVWeekly();
        initRVNew();
        initRVHot();
        getSlideData();
        getDayGameData();
        getRecommendData();
        getWeeklyData();
        getNewData();
        // Sends page 1 and leaves pagecode at 2, which the hot reply handler checks as page + 1.
        getHotData(pagecode++);
        getGreet();

    }

    private void initRefresh() {

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each section is cleared before it is re-requested, because the reply handlers
                // only add items. Without the clear, a refresh would show every item twice.
                recommendData.clear();
                recommendAdapter.notifyDataSetChanged();
                weeklyData.clear();
                weeklyAdapter.notifyDataSetChanged();
                newData.clear();
                newAdapter.notifyDataSetChanged();
                hotData.clear();
                // Paging restarts: page 1 is sent next and pagecode becomes 2. Load-more is
                // switched off so that scrolling the hot list cannot request a later page while
                // page 1 is pending. The page-1 reply then refills hotData and hands it to the
                // adapter with setNewData.
                pagecode = 1;
                hotAdapter.setEnableLoadMore(false);
                getDayGameData();
                getRecommendData();
                getWeeklyData();
                getNewData();
                getHotData(pagecode++);
                getGreet();
            }
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the app bar is fully expanded and negative once it
                // starts to collapse, so pull-to-refresh is enabled only at the very top.
                // Elsewhere, a downward drag expands the bar instead of starting a refresh.
                if (verticalOffset >= 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }
        });


    }


    /**
     * Fills the game-of-the-day card. The caller has already joined gameTypeAndSize into one
     * string.
     */
    private void initDayGame(String gameName, String gameTypeAndSize, String downloadNum, String picUrl, final String gid) {
        Glide.with(getContext()).load(picUrl)
                .apply(new RequestOptions().placeholder(R.mipmap.no_png).error(R.mipmap.no_png))
                .into(ivDayGame);
        tvDayGame.setText(gameName);
        tvDayGameType.setText(gameTypeAndSize);
        // Cleared first so that a refresh replaces the digit boxes instead of adding more of them.
        llDayGame.removeAllViews();
        // Each character of downloadNum gets its own box. For example, "1520" yields four
        // TextViews showing 1, 5, 2 and 0, and an empty string leaves the row empty.
        for (int i = 0; i < downloadNum.length(); i++) {
            TextView textView = LayoutInflater.from(getContext()).inflate(R.layout.main_today_number_bg, null).findViewById(R.id.tv);
            textView.setText(downloadNum.substring(i, i + 1));
            llDayGame.addView(textView);
            // The params are read after addView, which gives the view LinearLayout params. The
            // margin of 10 is in pixels and spaces the boxes apart.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.rightMargin = 10;
            textView.setLayoutParams(layoutParams);
        }

        // The listener is replaced on every call, so a click opens the gid from the latest
        // day-game reply.
        clDayGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameDetailsLIActivity.startSelf(getContext(), gid);
            }
        });
    }

    private void initRVDjq() {
        re_djq = findViewById(R.id.re_djq);
        // The coupon strip is kept only for the BT edition ("0"). A null edition also hides it.
        if(!BT.equals(edition)){
            re_djq.setVisibility(View.GONE);
        }
        // This jump link goes through skipWithLogin, while the tv_coupon shortcut in onClick opens
        // the same screen with plain skip.
        djq_jump = findViewById(R.id.djq_jump);
        djq_jump.setOnClickListener(v -> {
            Util.skipWithLogin(getAttachActivity(),CouponHallActivity.class);
        });
        djq_list = findViewById(R.id.djq_list);
        djq_list.setLayoutManager(new LinearLayoutManager(getAttachActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Starts with no data; the getGreet reply fills it with setNewData.
        djqAdapter = new MainDjqAdapter(null);
        djq_list.setAdapter(djqAdapter);

    }


    /**
     * Horizontal strip backed by recommendData. A click looks the item up in that list by its
     * adapter position.
     */
    private void initRVRecommend() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvRecommend.setLayoutManager(linearLayoutManager);
        recommendAdapter = new GameRecommendAdapter(R.layout.item_game_recommend, recommendData);
        rvRecommend.setAdapter(recommendAdapter);
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GameDetailsLIActivity.startSelf(getContext(), recommendData.get(position).getId());
            }
        });
    }

    private void initRVWeekly() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvWeekly.setLayoutManager(linearLayoutManager);
        weeklyAdapter = new GameWeeklyAdapter(R.layout.item_game_weekly, weeklyData);
        rvWeekly.setAdapter(weeklyAdapter);
        weeklyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GameDetailsLIActivity.startSelf(getContext(), weeklyData.get(position).getId());
            }
        });

        // PagerSnapHelper settles the weekly strip one item at a time, so when scrolling stops,
        // the first visible position is the page the indicator marks.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(rvWeekly);

        rvWeekly.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //滑动停止后 指示器跟随第一个可见条目
                    int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    indicator.select(position);
                }
            }
        });

    }

    /**
     * Vertical list backed by newData. Only page 1 is ever requested for it, so it has no
     * load-more.
     */
    private void initRVNew() {
        rvNew.setLayoutManager(new LinearLayoutManager(getContext()));
        newAdapter = new GameAdapter(R.layout.game_item, newData);
        rvNew.setAdapter(newAdapter);

        newAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GameDetailsLIActivity.startSelf(getContext(), newData.get(position).getId());
            }
        });
    }

    /**
     * The hot list is the only paged section. Load-more asks for the page held in pagecode and
     * advances it, and the empty view shows while hotData is empty.
     */
    private void initRVHot() {
        rvHot.setLayoutManager(new LinearLayoutManager(getContext()));
        hotAdapter = new AdvListAdapter(R.layout.maingame_item, hotData);
        rvHot.setAdapter(hotAdapter);

        hotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //优先传 id，id 为空时传 gid
                if (hotData.get(position).getId() != null) {
                    GameDetailsLIActivity.startSelf(getContext(), hotData.get(position).getId());
                } else {
                    GameDetailsLIActivity.startSelf(getContext(), hotData.get(position).getGid());
                }
            }
        });

        hotAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Sends the current pagecode and then advances it. For example, after page 1 has
                // loaded pagecode is 2, so this sends 2 and leaves 3.
                getHotData(pagecode++);
            }
        }, rvHot);

        hotAdapter.setEmptyView(R.layout.view_empty);

    }


    /**
     * Builds the banner from slide pictures. The response is kept final so the click handler can
     * map a banner position back to that slide's gid. A null gid or "0" shows a toast instead of
     * opening details.
     */
    private void getSlideData() {
        networkImages.clear();
        NetWork.getInstance()
                .requestSlideUrl(edition, new OkHttpClientManager.ResultCallback<List<SlideResult>>() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(final List<SlideResult> response) {
                        if (response == null) {
                            return;
                        }
                        for (int i = 0; i < response.size(); i++) {
                            networkImages.add(response.get(i).getSlide_pic());
                        }
                        // Pages flip on their own every 3000 ms and can also be swiped by hand.
                        // The two point images serve as page dots, centred horizontally.
                        cbTab.setPages(new CBViewHolderCreator() {
                            @Override
                            public Object createHolder() {
                                return new MainFragment.NetworkImageHolderView();
                            }
                        }, networkImages)
                                .setPointViewVisible(true)
                                .startTurning(3000)
                                .setPageIndicator(new int[]{R.mipmap.wancms_point_black, R.mipmap.wancms_point_blue})
                                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                                .setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        if (response.get(position).getGid() == null) {
                                            Toast.makeText(getContext(), "未绑定游戏！", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        if (response.get(position).getGid().equals("0")) {
                                            Toast.makeText(getContext(), "未绑定游戏！", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        GameDetailsLIActivity.startSelf(getContext(), response.get(position).getGid());
                                    }
                                })
                                .setManualPageable(true);
                        // The 30 px page margin and the gallery transformer are applied to the
                        // banner's own ViewPager after setPages.
                        cbTab.getViewPager().setPageMargin(30);
                        cbTab.setPageTransformer(new GalleryTransformer());
                    }
                });
    }

    private void getDayGameData() {
        NetWork.getInstance()
                .requestRecommendDay(edition, MyApplication.phoneType,
                        APPUtil.getAgentId(getContext()), MyApplication.imei,
                        new OkHttpClientManager.ResultCallback<List<RecommendResult>>() {
                            @Override
                            public void onError(Request request, Exception e) {

                            }

                            @Override
                            public void onResponse(List<RecommendResult> response) {
                                // Only the first item of the reply is shown. A null or empty list
                                // leaves the card as it was.
                                if (response == null || response.isEmpty()) {
                                    return;
                                }
                                RecommendResult result = response.get(0);
                                // Type and size are joined with no separator; for example, a type
                                // "RPG" and a size "120M" become "RPG120M".
                                initDayGame(result.getGamename(), result.getGametype() + result.getGamesize(),
                                        result.getDownloadnum(), result.getPic1(), result.getId());
                            }
                        });
    }


    /**
     * Always requests page 1 and appends the result. Errors are ignored, so the strip keeps
     * whatever recommendData already holds.
     */
    private void getRecommendData() {
        NetWork.getInstance()
                .requestRecommendUrl(edition, MyApplication.phoneType,
                        APPUtil.getAgentId(getContext()), MyApplication.imei, 1,
                        new OkHttpClientManager.ResultCallback<List<RecommendResult>>() {
                            @Override
                            public void onError(Request request, Exception e) {
                            }

                            @Override
                            public void onResponse(List<RecommendResult> response) {
                                if (response == null) {
                                    return;
                                }
                                recommendData.addAll(response);
                                recommendAdapter.notifyDataSetChanged();
                            }
                        });
    }

    private void getWeeklyData() {
        NetWork.getInstance()
                .requestRecommendWeek(edition,
                        new OkHttpClientManager.ResultCallback<List<RecommendResult>>() {
                            @Override
                            public void onError(Request request, Exception e) {

                            }

                            @Override
                            public void onResponse(List<RecommendResult> response) {
                                if (response == null) {
                                    return;
                                }
                                weeklyData.addAll(response);
                                weeklyAdapter.notifyDataSetChanged();
                                // The indicator gets one dot per weekly item, which matches the
                                // one-item-per-page snapping.
                                indicator.setIndicatorSize(weeklyData.size());
                            }
                        });
    }


    /**
     * Appends the lists from page 1. Because refresh clears newData first, each refresh shows only
     * that page.
     */
    private void getNewData() {
        NetWork.getInstance()
                .requestSyNewGameUrl(edition, MyApplication.phoneType,
                        APPUtil.getAgentId(getContext()), MyApplication.imei, 1,
                        new OkHttpClientManager.ResultCallback<AllGameResult>() {
                            @Override
                            public void onError(Request request, Exception e) {

                            }

                            @Override
                            public void onResponse(AllGameResult response) {
                                if (response == null) {
                                    return;
                                }
                                newData.addAll(response.getLists());
                                newAdapter.notifyDataSetChanged();
                            }
                        });
    }

    /**
     * Worked case: the first load sends page 1 and sets pagecode to 2, so its reply passes the
     * check 2 == 1 + 1. If a load-more for page 2 has gone out in the meantime, pagecode is 3 and
     * that page-1 reply is dropped.
     */
    private void getHotData(final int page) {
        // A reply counts only while it answers the latest request; a refresh or load-more sent
        // since has moved pagecode.
        NetWork.getInstance()
                .requestSyHotGameUrl(edition, MyApplication.phoneType,
                        APPUtil.getAgentId(getContext()), MyApplication.imei, page,
                        new OkHttpClientManager.ResultCallback<SyGameResult>() {
                            @Override
                            public void onError(Request request, Exception e) {
                                if (pagecode != page + 1) {
                                    return;
                                }
                                // On a failure for the current request, the adapter shows its
                                // retry state and pagecode steps back, for example from 3 to 2, so
                                // the next load-more asks for page 2 again. The refresh spinner is
                                // stopped here too, because only the hot-list handlers stop it.
                                hotAdapter.loadMoreFail();
                                pagecode--;
                                refreshLayout.setRefreshing(false);
                            }

                            @Override
                            public void onResponse(SyGameResult response) {
                                if (pagecode != page + 1) {
                                    return;
                                }
                                // The spinner stops on any reply for the current request, even one
                                // that carries no list.
                                refreshLayout.setRefreshing(false);
                                // A missing list counts as a failure and gets the same step back
                                // as onError.
                                if (response == null || response.getLists() == null) {
                                    hotAdapter.loadMoreFail();
                                    pagecode--;
                                    return;
                                }
                                // Page 1 replaces the content through setNewData, which covers
                                // both the first load and a refresh. Later pages are appended.
                                if (page == 1) {
                                    hotData.clear();
                                    hotData.addAll(response.getLists());
                                    hotAdapter.setNewData(hotData);
                                } else {
                                    hotData.addAll(response.getLists());
                                    hotAdapter.notifyDataSetChanged();
                                }
                                // Once the reply's current page reaches the total, load-more is
                                // closed. For example, now_page 3 of total_page 3 ends it, while 2
                                // of 3 lets the next scroll request page 3.
                                if (response.getNow_page() >= response.getTotal_page()) {
                                    hotAdapter.loadMoreEnd();
                                } else {
                                    hotAdapter.loadMoreComplete();
                                }
                            }
                        });
    }

    /**
     * Fills the coupon strip. A null reply or a null coupon list hides the strip, and a non-null
     * list never makes it visible again, so a strip hidden in initRVDjq stays hidden. Errors are
     * ignored.
     */
    private void getGreet() {
        NetWork.getInstance().getMainGreet(edition,
                new OkHttpClientManager.ResultCallback<MainGreetResult>() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(MainGreetResult response) {
                        if (response == null || response.getCoupons() == null) {
                            re_djq.setVisibility(View.GONE);
                        } else {
                            djqAdapter.setNewData(response.getCoupons());
                        }

                    }
                });
    }

    /**
     * Handles the shortcut views registered in initView. tv_rank and tv_more both open
     * RankActivity, passing 0 and 1 respectively as its second argument. iv_more opens the game
     * hall for the same edition.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_rank:
                RankActivity.startSelf(getContext(), 0, edition);
                break;
            case R.id.tv_coupon:
                Util.skip(getAttachActivity(), CouponHallActivity.class);
                break;
            case R.id.tv_book:
                Util.skip(getContext(), BookGameActivity.class);
                break;
            case R.id.tv_post:
                Util.skip(getContext(), PostActivity.class);
                break;
            case R.id.tv_service:
                Util.skip(getContext(), ServiceActivity.class);
                break;
            case R.id.iv_more:
                GameHallActivity.startSelf(getAttachActivity(), edition);
                break;
            case R.id.tv_more:
                RankActivity.startSelf(getContext(), 1, edition);
                break;
            default:
                break;
        }
    }
}
