/*
 * Draws category rows whose text and background colours follow each CBean's selected flag, which
 * is read only while binding, so the highlight moves only when rows are bound again after the flag
 * changes.
 */
package com.melvitia.gamebox.adapter;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvitia.gamebox.R;
import com.melvitia.gamebox.domain.GameTypeResult;

import java.util.List;

/**
 * Game categories. The selected one has primary-coloured text on white, the others dark text on
 * grey.
 */
public class TabAdapter extends BaseQuickAdapter<GameTypeResult.CBean, BaseViewHolder> {

    public TabAdapter(List<GameTypeResult.CBean> data) {
        super(R.layout.item_tab, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameTypeResult.CBean item) {
        // Read once and used for both colours below, so text and background always agree.
        boolean selected = item.isSelected();
        helper.setText(R.id.tv_name, item.getName()).setTextColor(R.id.tv_name, ContextCompat.getColor(
                helper.itemView.getContext(), selected ? R.color.colorPrimary : R.color.text_dark));
        // The selected background is opaque white given as a literal ARGB value; unselected rows
        // take the line colour resource.
        helper.itemView.setBackgroundColor(selected ? 0xFFFFFFFF
                : ContextCompat.getColor(helper.itemView.getContext(), R.color.line));
    }
}
