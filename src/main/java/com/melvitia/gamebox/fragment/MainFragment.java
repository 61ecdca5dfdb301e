/*
 * Supplies the Holder the banner library uses to build each banner page once and then load a URL
 * into it.
 */
package com.melvitia.gamebox.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melvitia.gamebox.R;

/**
 * Holds the banner page holder the home tab uses.
 */
public class MainFragment {

    /**
     * One banner page: an image loaded from its URL.
     */
    public static class NetworkImageHolderView implements Holder<String> {
        /**
         * Set in createView and reused by UpdateUI, so createView must run first for each holder.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            // CENTER_CROP fills the page, trimming edges instead of leaving empty bars.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // position is not used; only the URL in data decides the picture, with no_png shown
            // until it loads.
            Glide.with(context).load(data).apply(new RequestOptions().placeholder(R.mipmap.no_png)).into(imageView);
        }
    }
}
