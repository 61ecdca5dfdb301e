package com.melvitia.gamebox.adapter;

import com.melvitia.gamebox.domain.RecommendResult;

import java.util.List;

/**
 * A weekly pick, shown as a recommended game: picture, name, and type with size.
 */
public class GameWeeklyAdapter extends GameRecommendAdapter {

    public GameWeeklyAdapter(int layoutResId, List<RecommendResult> data) {
        super(layoutResId, data);
    }
}
