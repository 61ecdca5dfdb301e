package com.melvitia.gamebox.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * A fragment whose subclass inflates fragment_view itself and keeps its activity in context.
 */
public class BaseFragment extends Fragment {
    protected View fragment_view;
    protected Context context;
}
