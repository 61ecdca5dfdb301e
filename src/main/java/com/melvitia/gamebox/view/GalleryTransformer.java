package com.melvitia.gamebox.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shrinks pages by their distance from the centre: 1.0 at the centre, 0.85 one page away or
 * more, so neighbouring slides show smaller beside the current one.
 */
public class GalleryTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        float scale = 1 - 0.15f * Math.min(1, Math.abs(position));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
