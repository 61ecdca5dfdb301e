/*
 * Fills each topic item with its title and its picture, which Glide loads.
 */
package com.melvitia.gamebox.ui.post;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvitia.gamebox.R;

import java.util.List;

/**
 * A topic: picture and title.
 */
public class TopicAdapter extends BaseQuickAdapter<TopicResult.CBean, BaseViewHolder> {

    public TopicAdapter(int layoutResId, List<TopicResult.CBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicResult.CBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        ImageView pic = helper.getView(R.id.iv_pic);
        // Glide.with(pic) ties the load to that view's lifecycle, and into(pic) replaces any
        // earlier load on a recycled item. The placeholder shows until the picture arrives.
        Glide.with(pic).load(item.getPic()).apply(new RequestOptions().placeholder(R.mipmap.no_png)).into(pic);
    }
}
