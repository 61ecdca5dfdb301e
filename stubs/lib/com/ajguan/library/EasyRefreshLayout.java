// Stand-in for EasyRefreshLayout: a SwipeRefreshLayout whose pull calls onRefreshing of the added
// EasyEvents; it never loads more itself (LoadModel.NONE behaviour).
package com.ajguan.library;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class EasyRefreshLayout extends SwipeRefreshLayout {
    private final List<EasyEvent> events = new ArrayList<>();

    public EasyRefreshLayout(Context context) {
        this(context, null);
    }

    public EasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                for (EasyEvent e : events) {
                    e.onRefreshing();
                }
            }
        });
    }

    public void addEasyEvent(EasyEvent event) {
        events.add(event);
    }

    /** This stand-in never loads more by itself, as LoadModel.NONE asks. */
    public void setLoadMoreModel(LoadModel model) {
    }

    /** Ends the refresh spinner. */
    public void refreshComplete() {
        setRefreshing(false);
    }

    public void loadMoreComplete() {
    }

    public interface EasyEvent {
        void onLoadMore();

        void onRefreshing();
    }
}
