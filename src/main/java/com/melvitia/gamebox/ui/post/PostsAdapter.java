/*
 * Binds each PostListResult row to a post item through BaseQuickAdapter's convert, which fills one
 * recycled holder per row.
 */
package com.melvitia.gamebox.ui.post;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvitia.gamebox.R;

import java.util.List;

/**
 * A post row: author, text and like count, tinted when the user liked it (is_good "1").
 */
public class PostsAdapter extends BaseQuickAdapter<PostListResult.CBean.ListsBean, BaseViewHolder> {

    public PostsAdapter(int layoutResId, List<PostListResult.CBean.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PostListResult.CBean.ListsBean item) {
        // Any is_good other than "1", null included, gives grey.
        int color = "1".equals(item.getIs_good()) ? R.color.colorPrimary : R.color.text_grey;
        // The three registered children send their clicks to the adapter's child-click listener,
        // which tells them apart by view id. A tap on the row itself stays a separate item click.
        helper.setText(R.id.tv_name, item.getFull_name())
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_set_good, item.getGood())
                .setTextColor(R.id.tv_set_good, ContextCompat.getColor(helper.itemView.getContext(), color))
                .addOnClickListener(R.id.iv_report, R.id.tv_set_good, R.id.tv_share);
    }
}
