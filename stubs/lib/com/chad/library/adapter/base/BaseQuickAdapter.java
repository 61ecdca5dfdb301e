// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter: item rows bound by convert(), plus
// header, empty-view and load-more footer rows.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int HEADER = 0x111, EMPTY = 0x222, FOOTER = 0x333;
    private static final int IDLE = 0, LOADING = 1, FAIL = 2, END = 3;

    private final int layoutResId;
    private List<T> data;
    private LinearLayout header;
    private int emptyLayout;
    private TextView footer;
    private OnItemClickListener itemClick;
    private OnItemChildClickListener childClick;
    private RequestLoadMoreListener loadMore;
    private boolean loadMoreEnabled;
    private int state = IDLE;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    public T getItem(int i) {
        return i >= 0 && i < data.size() ? data.get(i) : null;
    }

    /** Replaces the list (kept as given), re-enables load-more if a listener is set. */
    public void setNewData(List<T> list) {
        data = list == null ? new ArrayList<T>() : list;
        loadMoreEnabled = loadMore != null;
        state = IDLE;
        notifyDataSetChanged();
    }

    public void addData(Collection<T> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        data.remove(position);
        if (data.isEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position + headerCount());
        }
    }

    public void addHeaderView(View view) {
        if (header == null) {
            header = new LinearLayout(view.getContext());
            header.setOrientation(LinearLayout.VERTICAL);
            header.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        }
        header.addView(view);
        notifyDataSetChanged();
    }

    public void removeAllHeaderView() {
        if (header != null) {
            header.removeAllViews();
        }
        notifyDataSetChanged();
    }

    public void setEmptyView(int layoutResId) {
        emptyLayout = layoutResId;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        itemClick = l;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener l) {
        childClick = l;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener l, RecyclerView recyclerView) {
        loadMore = l;
        loadMoreEnabled = true;
        notifyDataSetChanged();
    }

    public void setEnableLoadMore(boolean enable) {
        loadMoreEnabled = enable;
        notifyDataSetChanged();
    }

    /** The next bind of the footer asks for more again. */
    public void loadMoreComplete() {
        setState(IDLE);
    }

    public void loadMoreEnd() {
        setState(END);
    }

    /** The next bind of the footer (a scroll) or a tap on it retries. */
    public void loadMoreFail() {
        setState(FAIL);
    }

    private void setState(int s) {
        state = s;
        if (footer != null) {
            footer.setText(s == FAIL ? "加载失败，点击重试" : s == END ? "没有更多了" : "正在加载...");
        }
    }

    private int headerCount() {
        return header != null && header.getChildCount() > 0 ? 1 : 0;
    }

    private boolean showEmpty() {
        return data.isEmpty() && emptyLayout != 0;
    }

    private boolean showFooter() {
        return loadMoreEnabled && loadMore != null && !data.isEmpty();
    }

    @Override
    public int getItemCount() {
        // When the empty view shows, a header is still counted before it. The library by default
        // shows only the empty view unless header-and-empty is enabled.
        if (showEmpty()) {
            return headerCount() + 1;
        }
        return headerCount() + data.size() + (showFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int h = headerCount();
        if (position < h) {
            return HEADER;
        }
        if (showEmpty()) {
            return EMPTY;
        }
        return position - h < data.size() ? 0 : FOOTER;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == HEADER) {
            if (header.getParent() != null) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            view = header;
        } else if (viewType == EMPTY) {
            view = LayoutInflater.from(parent.getContext()).inflate(emptyLayout, parent, false);
        } else if (viewType == FOOTER) {
            footer = new TextView(parent.getContext());
            footer.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            footer.setGravity(Gravity.CENTER);
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (state == FAIL) {
                        requestMore();
                    }
                }
            });
            setState(state);
            view = footer;
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        }
        final K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        if (viewType == 0) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition() - headerCount();
                    if (itemClick != null && pos >= 0) {
                        itemClick.onItemClick(BaseQuickAdapter.this, v, pos);
                    }
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type == 0) {
            convert(holder, data.get(position - headerCount()));
        } else if (type == FOOTER) {
            footer = (TextView) holder.itemView;
            // Here a footer rebound in the failed state asks for more again, as does one in the
            // idle state. The library only loads more from a footer bound in its default state, so
            // there only a tap on the failed footer retries.
            if (state == IDLE || state == FAIL) {
                requestMore();
            } else {
                setState(state);
            }
        }
    }

    private void requestMore() {
        setState(LOADING);
        loadMore.onLoadMoreRequested();
    }

    void childClick(View v, BaseViewHolder holder) {
        int pos = holder.getLayoutPosition() - headerCount();
        if (childClick != null && pos >= 0) {
            childClick.onItemChildClick(this, v, pos);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
