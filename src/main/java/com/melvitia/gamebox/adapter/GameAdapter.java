/*
 * Binds game list entries into rows and provides the static bind helper that the other game
 * adapters in this package reuse; the layout passed in must contain tv_name, tv_info and iv_icon.
 */
package com.melvitia.gamebox.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvitia.gamebox.R;
import com.melvitia.gamebox.domain.AllGameResult;

import java.util.List;

/**
 * A game row: picture, name and type word.
 */
public class GameAdapter extends BaseQuickAdapter<AllGameResult.ListsBean, BaseViewHolder> {

    public GameAdapter(int layoutResId, List<AllGameResult.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllGameResult.ListsBean item) {
        bind(helper, item.getPic1(), item.getGamename(), item.getTypeword());
    }

    /**
     * Fills a game row of the game adapters: tv_name, tv_info and the picture in iv_icon.
     */
    static void bind(BaseViewHolder helper, String pic, String name, String info) {
        // setText returns the holder, so both texts are set in one chain.
        helper.setText(R.id.tv_name, name).setText(R.id.tv_info, info);
        // Glide loads pic asynchronously into iv_icon, showing no_png while loading and also when
        // the load fails, such as for a bad URL.
        Glide.with(helper.itemView.getContext()).load(pic)
                .apply(new RequestOptions().placeholder(R.mipmap.no_png).error(R.mipmap.no_png))
                .into((ImageView) helper.getView(R.id.iv_icon));
    }
}
