/*
 * Two-tab screen whose ViewPager holds an installed-games fragment and a not-installed-games
 * fragment. The tab labels, a slider view under them and the back icon sit above the pager. A tab
 * click or a swipe goes through selectTab, which recolors the labels and moves the slider. The
 * slider's first position is set only after the first layout, through the global layout listener
 * and mHandler. In onCreate, initUI must run before initClickEvents and initData, since both use
 * the views it finds.
 */
package com.melvitia.gamebox.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvitia.gamebox.R;
import com.melvitia.gamebox.fragment.InstalledFragment;
import com.melvitia.gamebox.fragment.NotInstalledFragment;
import com.melvitia.gamebox.util.APPUtil;

import java.util.ArrayList;
import java.util.List;

public class GameManageActivity extends FragmentActivity implements View.OnClickListener{
    private ViewPager viewPager;
    private TextView tv_installed, tv_notinstalled;
    private View v_slider;
    private List<Fragment> mFragments;
    private FragmentPagerAdapter mAdapter;
    private TextView navigation_title;
    private ImageView back;
    /**
     * Left edge of the installed tab relative to its parent, captured after the first layout and
     * read by mHandler.
     */
    private int sliderLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gamedownload_detail);
        initUI();
        initClickEvents();
        initData();
        APPUtil.settoolbar(getWindow(), this);
    }

    private void initUI() {
        navigation_title= findViewById(R.id.navigation_title);
        navigation_title.setText("游戏管理");
        viewPager = findViewById(R.id.viewPager);
        v_slider = findViewById(R.id.v_slider);
        tv_installed = findViewById(R.id.tv_installed);
        tv_installed.setText("已安装");
        tv_notinstalled = findViewById(R.id.tv_notinstalled);
        tv_notinstalled.setText("未安装");

        // Before layout, getLeft and getWidth return 0, so the slider setup waits for the first
        // global layout pass.
        ViewTreeObserver vto = tv_installed.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                sliderLeft = tv_installed.getLeft();
                // The message is posted to mHandler, so the slider is resized on a later pass of
                // the main message loop, not inside this layout callback; its what value is never
                // checked.
                mHandler.sendEmptyMessage(0);
                // Removing the listener makes this run once; otherwise every later layout would
                // snap the slider back to sliderLeft.
                tv_installed.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        back= findViewById(R.id.iv_back);

    }

    private void initClickEvents() {
        tv_installed.setOnClickListener(this);
        tv_notinstalled.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    private void initData() {
        mFragments = new ArrayList<Fragment>();
        mFragments.add(new InstalledFragment());
        mFragments.add(new NotInstalledFragment());
        // getItem returns the prebuilt instances, so position 0 is always InstalledFragment and
        // position 1 is NotInstalledFragment.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }
        };
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {// 页面停留
                viewPager.setCurrentItem(position);
                // A swipe reaches selectTab only through this callback, which keeps the label
                // colors and the slider in step with the page.
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * position 0 selects the installed tab and 1 the not-installed tab; any other value keeps the
     * colors and moves the slider to leftMargin 0.
     */
    private void selectTab(int position) {
        int left = 0;
        int[] location = new int[2];
        switch (position) {
            case 0:
                // The x coordinate here is in screen coordinates and becomes the slider's
                // leftMargin directly.
                tv_installed.getLocationOnScreen(location);
                tv_installed.setTextColor(Color.parseColor("#169390"));
                tv_notinstalled.setTextColor(Color.parseColor("#000000"));

                left = location[0];
                break;

            case 1:
                tv_notinstalled.getLocationOnScreen(location);
              tv_installed.setTextColor(Color.parseColor("#000000"));
                tv_notinstalled.setTextColor(Color.parseColor("#169390"));
                left = location[0];
                break;

            default:
                break;
        }
        // The cast requires v_slider's parent to be a FrameLayout, or a ClassCastException is
        // thrown.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v_slider
                .getLayoutParams();
        // The slider width always comes from the installed tab, even when the second tab is
        // selected.
        params.width = tv_installed.getWidth();
        params.leftMargin = left;
        v_slider.setLayoutParams(params);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the activity, so
     * handleMessage runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v_slider
                    .getLayoutParams();
            params.width = tv_installed.getWidth();
            // sliderLeft comes from getLeft(), relative to the tab's parent, while selectTab uses
            // screen coordinates.
            params.leftMargin = sliderLeft;
            v_slider.setLayoutParams(params);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_installed:
                // selectTab runs first for immediate feedback; setCurrentItem then fires
                // onPageSelected only if the page actually changes, which calls selectTab again
                // with the same position.
                selectTab(0);
                viewPager.setCurrentItem(0);
                break;

            case R.id.tv_notinstalled:
                selectTab(1);
                viewPager.setCurrentItem(1);
                break;

            case R.id.iv_back:
                finish();
                break;

            default:
                break;
        }
    }

}
