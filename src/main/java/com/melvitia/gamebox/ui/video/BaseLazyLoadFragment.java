/*
 * Defers a page's setup until it is both resumed and marked visible, which a pager does for its
 * tabs through setUserVisibleHint. onResume and setUserVisibleHint both call lazyLoad, and its
 * loaded flag lets initView and initData run once per created view.
 */
package com.melvitia.gamebox.ui.video;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

/**
 * A fragment whose initView and initData run once, when it is first shown.
 */
public abstract class BaseLazyLoadFragment extends Fragment {
    /**
     * The editions that the radio buttons rb1, rb2 and rb3 stand for.
     */
    public static final String BT = "0";
    public static final String DISCOUNT = "1";
    public static final String H5 = "2";
    /**
     * The value of a reply's a on success.
     */
    public static final String SUCCESS = "1";

    private View rootView;
    private boolean loaded;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Reset with each new view, so a recreated view is set up again.
        loaded = false;
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before resume is left to onResume, by which time the view exists.
        if (isResumed()) {
            lazyLoad();
        }
    }

    private void lazyLoad() {
        // A tab resumed off screen has its hint false and waits until it is shown.
        if (loaded || !getUserVisibleHint()) {
            return;
        }
        loaded = true;
        // initView runs before initData so the data can fill the views it found.
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    protected Activity getAttachActivity() {
        return getActivity();
    }

    protected void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getAttachActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses rootView's window token, so this needs a created view that is attached to a window.
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
    }
}
