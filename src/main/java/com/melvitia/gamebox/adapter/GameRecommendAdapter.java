/*
 * Shows recommended games in rows filled by GameAdapter.bind; GameWeeklyAdapter reuses it
 * unchanged for weekly picks.
 */
package com.melvitia.gamebox.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvitia.gamebox.domain.RecommendResult;

import java.util.List;

/**
 * A recommended game: picture, name, and type with size.
 */
public class GameRecommendAdapter extends BaseQuickAdapter<RecommendResult, BaseViewHolder> {

    public GameRecommendAdapter(int layoutResId, List<RecommendResult> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendResult item) {
        // The info line joins type and size with one space, e.g. type "RPG" and size "120M" give
        // "RPG 120M"; a null part appears as the text null.
        GameAdapter.bind(helper, item.getPic1(), item.getGamename(), item.getGametype() + " " + item.getGamesize());
    }
}
