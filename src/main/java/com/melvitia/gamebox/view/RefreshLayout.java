/*
 * A SwipeRefreshLayout subclass with just the two constructors; the second one lets it be inflated
 * from XML.
 */
package com.melvitia.gamebox.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The home tab's pull-to-refresh container.
 */
public class RefreshLayout extends SwipeRefreshLayout {

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
