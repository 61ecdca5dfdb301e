/*
 * Renders hot-list entries through the shared GameAdapter.bind helper, so these rows share layout
 * ids and image handling with ordinary game rows.
 */
package com.melvitia.gamebox.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvitia.gamebox.domain.SyGameResult;

import java.util.List;

/**
 * A hot-list row: picture, name and type word.
 */
public class AdvListAdapter extends BaseQuickAdapter<SyGameResult.ListsBean, BaseViewHolder> {

    public AdvListAdapter(int layoutResId, List<SyGameResult.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SyGameResult.ListsBean item) {
        // These getters are inherited from AllGameResult.ListsBean; the extra gid is not shown in
        // the row.
        GameAdapter.bind(helper, item.getPic1(), item.getGamename(), item.getTypeword());
    }
}
