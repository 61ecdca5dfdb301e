/*
 * Fills coupon rows from the greet reply's coupon list, putting each coupon's money and name into
 * the item_djq layout.
 */
package com.melvitia.gamebox.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvitia.gamebox.R;
import com.melvitia.gamebox.domain.MainGreetResult;

import java.util.List;

/**
 * The home tab's coupon strip: each coupon shows its money and name.
 */
public class MainDjqAdapter extends BaseQuickAdapter<MainGreetResult.CouponsBean, BaseViewHolder> {

    public MainDjqAdapter(List<MainGreetResult.CouponsBean> data) {
        // The layout is fixed here, so callers pass only the data list.
        super(R.layout.item_djq, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainGreetResult.CouponsBean item) {
        // money is a string from the server and is shown as sent, with no formatting.
        helper.setText(R.id.tv_money, item.getMoney()).setText(R.id.tv_name, item.getName());
    }
}
