/*
 * Shows the community feed: a horizontal strip of topics above a vertically paged list of posts,
 * filtered by the chosen tab (tab 0 sends type 1, tab 1 sends type 2). The field page holds the
 * next page to ask for, and every fetch is started as getData(page++); the callbacks compare that
 * field and postType with what the request carried and drop replies that no longer match. Row taps
 * lead to detail, report, delete, like and share, and the delete and like replies change the
 * tapped row in place. Pull-to-refresh, a tab change and a returning screen that sets result code
 * 7856 all reset page to 1 and reload.
 */
package com.melvitia.gamebox.ui.post;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvitia.gamebox.R;
import com.melvitia.gamebox.dialog.BaseDialog;
import com.melvitia.gamebox.dialog.ConfirmDialog;
import com.melvitia.gamebox.dialog.ShareDialog;
import com.melvitia.gamebox.domain.ABResult;
import com.melvitia.gamebox.network.NetWork;
import com.melvitia.gamebox.network.OkHttpClientManager;
import com.melvitia.gamebox.ui.LoginActivity;
import com.melvitia.gamebox.ui.video.BaseLazyLoadFragment;
import com.melvitia.gamebox.util.MyApplication;
import com.melvitia.gamebox.util.Util;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 帖子
 */

public class PostFragment extends BaseLazyLoadFragment implements View.OnClickListener {

    private ImageView ivEdit;
    private TabLayout tabPost;
    private TextView tvMore;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView rvTopic, rvPost;
    private PostsAdapter postsAdapter;

    /**
     * Backs the topic strip: it is handed to TopicAdapter in initTopic, filled by getTopic and
     * read by position when a topic is tapped.
     */
    private List<TopicResult.CBean> topicData = new ArrayList<>();
    private TopicAdapter topicAdapter;
    /**
     * Next page number to request; callers pass page++, so a request for page n leaves this at n +
     * 1, and the reply checks in getData rely on that.
     */
    private int page = 1;
    /**
     * Post type sent with each list request: 1 for the first tab, 2 for the second; it starts at
     * 1, the value tab 0 sets.
     */
    private int postType = 1;

    public static PostFragment getInstance() {
        return new PostFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.post_fragment;
    }

    @Override
    protected void initView() {
        ivEdit = findViewById(R.id.iv_edit);
        tabPost = findViewById(R.id.tab_community);
        tvMore = findViewById(R.id.tv_more);
        refreshLayout = findViewById(R.id.refresh);
        rvTopic = findViewById(R.id.rv_topic);
        rvPost = findViewById(R.id.rv_community);

        ivEdit.setOnClickListener(this);
        tvMore.setOnClickListener(this);

        initRV();
        initTopic();

        // Pull-to-refresh turns off the post adapter's load-more and requests page 1, which leaves
        // page at 2.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                postsAdapter.setEnableLoadMore(false);
                getData(page++);
            }
        });

        tabPost.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions other than 0 and 1 leave postType unchanged but still reload page 1.
                switch (tab.getPosition()) {
                    case 0:
                        postType = 1;
                        break;
                    case 1:
                        postType = 2;
                        break;
                }
                // Example: switching to tab 1 sets postType to 2 and requests page 1, leaving page
                // at 2; a type-1 reply that arrives later fails the sentType check and is dropped.
                page = 1;
                getData(page++);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    private void initTopic() {
        // The adapter is built on topicData itself, which getTopic later appends to.
        topicAdapter = new TopicAdapter(R.layout.post_topic_item, topicData);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getAttachActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTopic.setLayoutManager(layoutManager);
        rvTopic.setAdapter(topicAdapter);
        topicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getAttachActivity(), PostTopicActivity.class);
                // Passes the whole topic object; PostTopicActivity reads it back from the data
                // extra with getSerializableExtra.
                intent.putExtra("data", topicData.get(position));
                startActivity(intent);
            }
        });
        // Topics are fetched only from here, so pull-to-refresh and tab changes do not reload
        // them.
        getTopic();
    }

    private void initRV() {
        // Starts empty; getData fills it with setNewData for page 1 and addData for later pages.
        postsAdapter = new PostsAdapter(R.layout.post_item, new ArrayList<>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getAttachActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvPost.setLayoutManager(layoutManager);
        rvPost.setAdapter(postsAdapter);
        // Load-more asks for the page held in page and advances it; a failed reply sets page back,
        // so the next trigger retries the same page.
        postsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData(page++);
            }
        }, rvPost);
        postsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getAttachActivity(), PostDetailActivity.class);
                // Detail is opened with the post id under pid and request code 7856;
                // onActivityResult reloads only when the result code is 7856.
                intent.putExtra("pid", postsAdapter.getData().get(position).getId());
                startActivityForResult(intent, 7856);
            }
        });
        postsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Every child action, the default case included, needs a logged-in user; otherwise
                // the login screen opens and nothing else happens.
                if (!MyApplication.isLogined) {
                    Util.skip(getContext(), LoginActivity.class);
                    return;
                }
                switch (view.getId()) {
                    case R.id.iv_report:
                        // A post whose full_name equals the current username counts as the user's
                        // own: the report dialog opens with type 1, and its action leads to a
                        // delete confirmation instead of a report.
                        if (postsAdapter.getData().get(position).getFull_name().equals(MyApplication.username)) {
                            new ReportDialog(getActivity()).setType(1).setListener(new ReportDialog.OnListener() {
                                @Override
                                public void onReport(BaseDialog dialog) {
                                    new ConfirmDialog(getActivity()).setText("确定要删除该帖子吗？").setListener(new ConfirmDialog.OnListener() {
                                        @Override
                                        public void onConfirm(BaseDialog dialog) {
                                            // position is the row tapped when the dialog opened;
                                            // the id is read from it again at confirm time.
                                            deletePost(postsAdapter.getData().get(position).getId(), position);
                                        }

                                        @Override
                                        public void onCancel(BaseDialog dialog) {

                                        }
                                    }).show();
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {

                                }
                            }).show();
                        } else {
                            new ReportDialog(getActivity()).setListener(new ReportDialog.OnListener() {
                                @Override
                                public void onReport(BaseDialog dialog) {
                                    new ConfirmDialog(getActivity())
                                            .setListener(new ConfirmDialog.OnListener() {
                                                @Override
                                                public void onConfirm(BaseDialog dialog) {
                                                    reportPost(postsAdapter.getData().get(position).getId());
                                                }

                                                @Override
                                                public void onCancel(BaseDialog dialog) {

                                                }
                                            }).show();
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {

                                }
                            }).show();
                        }
                        break;
                    case R.id.tv_set_good:
                        // Toggles the like: is_good of "0" sends action 1; any other value, null
                        // included, sends 0.
                        int action = "0".equals(postsAdapter.getData().get(position).getIs_good()) ? 1 : 0;
                        collectPost(action, postsAdapter.getData().get(position).getId(), position);
                        break;
                    case R.id.tv_share:
                        share(postsAdapter.getData().get(position).getId());
                        break;
                    // Any other child view acts like a row tap and opens the detail screen with
                    // request code 7856.
                    default:
                        Intent intent = new Intent(getAttachActivity(), PostDetailActivity.class);
                        intent.putExtra("pid", postsAdapter.getData().get(position).getId());
                        startActivityForResult(intent, 7856);
                        break;
                }
            }
        });
        // The adapter shows this layout while its data list is empty.
        postsAdapter.setEmptyView(R.layout.post_empty);
    }

    @Override
    protected void initData() {
        // First load: requests page 1 for the current postType and leaves page at 2.
        getData(page++);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_edit:
                // The editor is started with request code 7856; if it returns result code 7856,
                // onActivityResult reloads the feed.
                startActivityForResult(new Intent(getContext(), EditActivity.class), 7856);
                break;
            case R.id.tv_more:
                Util.skip(getContext(), TopicListActivity.class);
                break;
        }
    }


    private void getData(final int page) {
        // A reply counts only while it answers the latest request; a tab switch, refresh or
        // load-more sent since has changed postType or page.
        final int sentType = postType;
        NetWork.getInstance().getPostList(page, "0", postType, new OkHttpClientManager.ResultCallback<PostListResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // Example: a load-more for page 3 leaves page at 4; if a refresh has since set
                // page to 2, then 2 != 4 and the reply is ignored.
                if (sentType != postType || PostFragment.this.page != page + 1) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                // Rolls page back to the failed page, so failing page 3 sets page to 3 and the
                // next load-more asks for page 3 again.
                PostFragment.this.page = page;
                postsAdapter.loadMoreFail();
                e.printStackTrace();
            }

            @Override
            public void onResponse(PostListResult response) {
                if (sentType != postType || PostFragment.this.page != page + 1) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                // A reply without c changes nothing beyond stopping the refresh spinner.
                if (response == null || response.getC() == null) {
                    return;
                }

                // Page 1 replaces the whole list, so a refresh or tab change drops the old rows;
                // later pages are appended.
                if (page == 1) {
                    postsAdapter.setNewData(response.getC().getLists());
                } else {
                    postsAdapter.addData(response.getC().getLists());
                }

                // Load-more closes once the current page reaches the total: nowpage 3 of totalpage
                // 3 ends it, while 2 of 3 leaves it open.
                if (response.getC().getNowpage() >= response.getC().getTotalpage()) {
                    postsAdapter.loadMoreEnd();
                } else {
                    postsAdapter.loadMoreComplete();
                }
            }
        });
    }

    private void getTopic() {
        NetWork.getInstance().getPostTopicList(new OkHttpClientManager.ResultCallback<TopicResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(TopicResult response) {
                // onError is empty, so a failed topic request leaves the strip as it was.
                if (response == null || response.getC() == null) {
                    return;
                }
                // Entries are appended, not replaced; topicData was given to TopicAdapter, so
                // notifyDataSetChanged makes the new topics appear.
                topicData.addAll(response.getC());
                topicAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 点赞
     */
    private void collectPost(final int action, String pid, final int position) {
        // Action 1 likes and action 0 unlikes; onError is empty, so a failed call leaves the row
        // unchanged.
        NetWork.getInstance().collectPost(action, pid, new OkHttpClientManager.ResultCallback<ABResult>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(ABResult response) {
                if (response == null) {
                    return;
                }
                // Only a reply whose a equals SUCCESS changes the row, found by the position
                // captured when the button was tapped. good must hold a decimal integer, or
                // Integer.valueOf throws NumberFormatException. Example: a like turns good "7"
                // into "8" and sets is_good to "1".
                if (SUCCESS.equals(response.getA())) {
                    PostListResult.CBean.ListsBean bean = postsAdapter.getData().get(position);
                    if (action == 0) {
                        bean.setIs_good("0");
                        bean.setGood(String.valueOf(Integer.valueOf(bean.getGood()) - 1));
                    } else {
                        bean.setIs_good("1");
                        bean.setGood(String.valueOf(Integer.valueOf(bean.getGood()) + 1));
                    }
                    // Redraws only the changed row rather than reloading the list.
                    postsAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    /**
     * 举报
     */
    private void reportPost(String pid) {
        NetWork.getInstance().report(pid, new OkHttpClientManager.ResultCallback<ABResult>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(ABResult response) {
                if (response != null) {
                    // The server's message b is shown whatever a says.
                    Util.toast(getContext(), response.getB());
                }
            }
        });
    }

    /**
     * 删除自己的帖子
     */
    private void deletePost(String pid, final int position) {
        NetWork.getInstance().deletePostDetail(pid, new OkHttpClientManager.ResultCallback<PostDetailResult>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(PostDetailResult response) {
                if (response == null) {
                    return;
                }
                // Message b is shown for any non-null reply; the row at position is removed only
                // when a equals SUCCESS.
                Util.toast(getContext(), response.getB());
                if (SUCCESS.equals(response.getA())) {
                    postsAdapter.remove(position);
                    postsAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 分享
     */
    private void share(String pid) {
        // Share content is fetched per post from the server. The dialog opens only when the reply
        // has c, and it is filled from c's title, description, url and pic.
        NetWork.getInstance().share(pid, new OkHttpClientManager.ResultCallback<ShareResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(ShareResult response) {
                if (response != null && response.getC() != null) {
                    new ShareDialog(getActivity())
                            .setTitle(response.getC().getTitle())
                            .setDescribe(response.getC().getDescription())
                            .setUrl(response.getC().getUrl())
                            .setImgUrl(response.getC().getPic())
                            .show();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks the result code, not the request code, so any screen started for result that
        // returns 7856 reloads the feed from page 1.
        if (resultCode == 7856) {
            page = 1;
            getData(page++);
        }
    }
}
