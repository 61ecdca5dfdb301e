/*
 * Shows the posts of one topic, passed in as a serializable TopicResult.CBean under the data
 * extra, in a paged list with pull-to-refresh. postData is both the adapter's list and the store
 * that getData appends each page to, and the click handlers read it by position. As in the main
 * feed, page holds the next page to request, each fetch is started as getData(page++), and a reply
 * is ignored once page has moved on. Row actions cover detail, report and like; the edit button
 * opens the editor with this topic's id and title.
 */
package com.melvitia.gamebox.ui.post;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.melvitia.gamebox.R;
import com.melvitia.gamebox.dialog.BaseDialog;
import com.melvitia.gamebox.dialog.ConfirmDialog;
import com.melvitia.gamebox.domain.ABResult;
import com.melvitia.gamebox.network.NetWork;
import com.melvitia.gamebox.network.OkHttpClientManager;
import com.melvitia.gamebox.util.Util;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 话题详情
 */

public class PostTopicActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivTitleBg, ivEdit;
    /**
     * Set from the topic in onCreate and used for the toolbar text and initTitle.
     */
    private String title = "";
    private SwipeRefreshLayout refreshLayout;

    private PostsAdapter adapter;
    /**
     * The topic passed in; it is assigned only in initView and used by onCreate, getData and
     * onClick.
     */
    private TopicResult.CBean data;
    private RecyclerView rv;
    /**
     * Next page to request; getData(page++) leaves it one past the page sent, and the reply checks
     * compare against that.
     */
    private int page = 1;
    /**
     * Shared with the adapter: getData appends here, refresh clears it, and the click handlers
     * index into it.
     */
    private List<PostListResult.CBean.ListsBean> postData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // data is assigned only in initView, so this line needs initView to have run inside
        // super.onCreate; otherwise data is still null.
        title = data.getTitle();
        ((TextView) findViewById(R.id.navigation_title)).setText(title);
        initTitle(title);
        ImmersionBar.with(mContext).statusBarColor(R.color.transparent).statusBarDarkFont(false).init();
    }

    @Override
    protected void initView() {
        // Read first so the rest of this method and onCreate can use the topic.
        data = (TopicResult.CBean) getIntent().getSerializableExtra("data");

        ivTitleBg = findViewById(R.id.iv_title_bg);
        ivEdit = findViewById(R.id.iv_edit);
        ivEdit.setOnClickListener(this);
        rv = findViewById(R.id.rv);
        refreshLayout = findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh empties the list and redraws it before asking for page 1 again, because
                // replies are appended to postData and would otherwise land after the old rows.
                page = 1;
                postData.clear();
                adapter.notifyDataSetChanged();
                getData(page++);
            }
        });
        // The spinner shows for the first load; the first reply or error that passes the page
        // check turns it off.
        refreshLayout.setRefreshing(true);
        initRV();
        // Requests page 1 and leaves page at 2.
        getData(page++);
    }

    private void initRV() {
        adapter = new PostsAdapter(R.layout.post_item, postData);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
        // Load-more requests the next page; a failure, or a reply without c, puts page back so the
        // same page is asked for again.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData(page++);
            }
        }, rv);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, PostDetailActivity.class);
                // Detail is opened without a request code, so no result from it is awaited here.
                intent.putExtra("pid", postData.get(position).getId());
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Only report and like are handled; taps on other child views do nothing.
                switch (view.getId()) {
                    case R.id.iv_report:
                        // Every post takes the report path: ReportDialog is opened without a type,
                        // and its action leads to a report confirmation.
                        new ReportDialog(PostTopicActivity.this)
                                .setListener(new ReportDialog.OnListener() {
                                    @Override
                                    public void onReport(BaseDialog dialog) {
                                        new ConfirmDialog(PostTopicActivity.this)
                                                .setListener(new ConfirmDialog.OnListener() {
                                                    @Override
                                                    public void onConfirm(BaseDialog dialog) {
                                                        reportPost(postData.get(position).getId());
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
                        break;
                    case R.id.tv_set_good:
                        // is_good of "0" sends action 1; any other value, null included, sends 0.
                        int action = "0".equals(postData.get(position).getIs_good()) ? 1 : 0;
                        collectPost(action, postData.get(position).getId(), position);
                        break;
                }
            }
        });
    }


    private void getData(final int page) {
        // Always asks for type 1 filtered by this topic's id, whereas the main feed passes "0" in
        // that place. A reply counts only while it answers the latest request; a refresh sent
        // since has reset page.
        NetWork.getInstance().getPostList(page, data.getId(), 1, new OkHttpClientManager.ResultCallback<PostListResult>() {
            @Override
            public void onError(Request request, Exception e) {
                if (PostTopicActivity.this.page != page + 1) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                // Rolls page back to the failed page: a failed page 2 leaves page at 2, so the
                // next load-more asks for page 2 again.
                PostTopicActivity.this.page = page;
                adapter.loadMoreFail();
                e.printStackTrace();
            }

            @Override
            public void onResponse(PostListResult response) {
                // Example: while page 2 is in flight, page is 3; a refresh meanwhile sets page to
                // 1 and then 2, so this reply fails the check (2 != 3) and is dropped.
                if (PostTopicActivity.this.page != page + 1) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                // Without c, the server's message b, if any, is shown and load-more is marked
                // failed so the same page can be retried.
                if (response == null || response.getC() == null) {
                    if (response != null && response.getB() != null) {
                        toast(response.getB());
                    }
                    PostTopicActivity.this.page = page;
                    adapter.loadMoreFail();
                    return;
                }
                // Every page, page 1 included, is appended, so refresh relies on having cleared
                // postData first.
                postData.addAll(response.getC().getLists());
                adapter.notifyDataSetChanged();
                // nowpage 4 of totalpage 4 closes load-more; 3 of 4 leaves it open for the next
                // page.
                if (response.getC().getNowpage() >= response.getC().getTotalpage()) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }
        });
    }

    private void reportPost(String pid) {
        NetWork.getInstance().report(pid, new OkHttpClientManager.ResultCallback<ABResult>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(ABResult response) {
                if (response != null) {
                    // Shows the server's message b for any non-null reply, whatever a says.
                    Util.toast(mContext, response.getB());
                }
            }
        });
    }

    private void collectPost(final int action, String pid, final int position) {
        NetWork.getInstance().collectPost(action, pid, new OkHttpClientManager.ResultCallback<ABResult>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(ABResult response) {
                if (response == null) {
                    return;
                }
                // On a reply whose a equals SUCCESS, the row is updated in place. good is parsed
                // as a decimal integer and moved by one, so an unlike turns "3" into "2"; a
                // non-numeric good throws NumberFormatException.
                if (SUCCESS.equals(response.getA())) {
                    PostListResult.CBean.ListsBean bean = postData.get(position);
                    if (action == 0) {
                        bean.setIs_good("0");
                        bean.setGood(String.valueOf(Integer.valueOf(bean.getGood()) - 1));
                    } else {
                        bean.setIs_good("1");
                        bean.setGood(String.valueOf(Integer.valueOf(bean.getGood()) + 1));
                    }
                    adapter.notifyItemChanged(position);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_post_topic;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_edit:
                Intent intent = new Intent(this, EditActivity.class);
                // The editor receives this topic's id and title as topicId and topicText, and it
                // is started with the same request code, 7856, as the main feed's editor.
                intent.putExtra("topicId", data.getId());
                intent.putExtra("topicText", data.getTitle());
                startActivityForResult(intent, 7856);
                break;
        }
    }
}
