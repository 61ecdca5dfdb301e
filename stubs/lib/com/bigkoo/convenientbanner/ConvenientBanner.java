// Stand-in for ConvenientBanner: a ViewPager of pages made by Holders, with indicator points at the
// bottom and optional automatic turning.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.List;

public class ConvenientBanner<T> extends RelativeLayout {
    public enum PageIndicatorAlign {
        CENTER_HORIZONTAL(RelativeLayout.CENTER_HORIZONTAL);

        final int rule;

        PageIndicatorAlign(int rule) {
            this.rule = rule;
        }
    }

    private final Pager pager;
    private final LinearLayout points;
    private final Handler handler = new Handler();
    private int[] indicator;
    private OnItemClickListener listener;
    private long interval;
    private boolean turning;
    /**
     * Turns with setCurrentItem modulo the page count, so after the last page it scrolls back
     * across every page to the first. The library instead loops by default, moving forward through
     * a looping pager.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            PagerAdapter a = pager.getAdapter();
            if (turning && a != null && a.getCount() > 0) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % a.getCount());
                handler.postDelayed(this, interval);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new Pager(context);
        addView(pager, new LayoutParams(-1, -1));
        points = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(-2, -2);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(points, lp);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPoints();
            }
        });
    }

    /** Replaces the pages with one per item of data, each made by creator.createHolder(). */
    public ConvenientBanner<T> setPages(final CBViewHolderCreator creator, final List<T> data) {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @SuppressWarnings("unchecked")
            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                Holder<T> holder = (Holder<T>) creator.createHolder();
                View v = holder.createView(getContext());
                holder.UpdateUI(getContext(), position, data.get(position));
                v.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onItemClick(position);
                        }
                    }
                });
                container.addView(v);
                return v;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        setPageIndicator(indicator);
        return this;
    }

    /** ids[0] draws the other points, ids[1] the current page's. */
    public ConvenientBanner<T> setPageIndicator(int[] ids) {
        indicator = ids;
        points.removeAllViews();
        int n = ids == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        for (int i = 0; i < n; i++) {
            ImageView point = new ImageView(getContext());
            point.setPadding(5, 0, 5, 10);
            points.addView(point);
        }
        showPoints();
        return this;
    }

    private void showPoints() {
        for (int i = 0; i < points.getChildCount(); i++) {
            ((ImageView) points.getChildAt(i))
                    .setImageResource(indicator[i == pager.getCurrentItem() ? 1 : 0]);
        }
    }

    public ConvenientBanner<T> setPointViewVisible(boolean visible) {
        points.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        ((LayoutParams) points.getLayoutParams()).addRule(align.rule);
        points.requestLayout();
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener l) {
        listener = l;
        return this;
    }

    /** Moves to the next page (wrapping to the first) every ms milliseconds. */
    public ConvenientBanner<T> startTurning(long ms) {
        interval = ms;
        turning = true;
        handler.removeCallbacks(turn);
        handler.postDelayed(turn, ms);
        return this;
    }

    /** Whether swipes move the pages. */
    public ConvenientBanner<T> setManualPageable(boolean pageable) {
        pager.pageable = pageable;
        return this;
    }

    public ViewPager getViewPager() {
        return pager;
    }

    public ConvenientBanner<T> setPageTransformer(ViewPager.PageTransformer transformer) {
        pager.setPageTransformer(true, transformer);
        return this;
    }

    private static class Pager extends ViewPager {
        boolean pageable = true;

        Pager(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return pageable && super.onTouchEvent(ev);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return pageable && super.onInterceptTouchEvent(ev);
        }
    }
}
