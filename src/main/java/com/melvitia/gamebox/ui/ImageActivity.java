/*
 * Shows a swipeable set of images, one ImageFragment per URL in the "imgurl" string-array extra.
 * The pager starts at the "index" extra, which defaults to 0. If the array extra is missing, the
 * activity calls Util.skip with SplashActivity instead of building the pager.
 */
package com.melvitia.gamebox.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvitia.gamebox.R;
import com.melvitia.gamebox.fragment.ImageFragment;
import com.melvitia.gamebox.util.APPUtil;
import com.melvitia.gamebox.util.LogUtils;
import com.melvitia.gamebox.util.Util;

import java.util.ArrayList;
import java.util.List;

public class ImageActivity extends FragmentActivity {
    private ViewPager image_vp;
    private FragmentPagerAdapter mAdapter;
    private List<Fragment> mFragments;
    private TextView tv_slide;
    private String[] imageUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        APPUtil.settoolbar(getWindow(), this);
        mFragments = new ArrayList<Fragment>();
        image_vp = findViewById(R.id.image_vp);
        tv_slide = findViewById(R.id.tv_slide);
        imageUrls = getIntent().getStringArrayExtra("imgurl");
        if (imageUrls != null) {
            for (int i = 0; i < imageUrls.length; i++) {
                // Fragments are added in array order, so page i shows imageUrls[i]; an empty array
                // yields a pager with no pages.
                mFragments.add(ImageFragment.getInstance(imageUrls[i]));
            }
            mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

                @Override
                public int getCount() {
                    return mFragments.size();
                }

                @Override
                public Fragment getItem(int position) {
                    return mFragments.get(position);
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    // Logs each page position as the adapter instantiates it, then defers to the
                    // default behavior.
                    LogUtils.e("实例化fragment" + position);
                    return super.instantiateItem(container, position);
                }
            };
            image_vp.setAdapter(mAdapter);

            image_vp.setCurrentItem(getIntent().getIntExtra("index", 0));
        } else {
            // tv_slide and the adapter stay unset on this path.
            Util.skip(this, SplashActivity.class);
        }
    }
}
