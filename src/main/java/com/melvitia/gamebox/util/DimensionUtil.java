/*
 * Reads the screen height in pixels from the context's display metrics.
 */
package com.melvitia.gamebox.util;

import android.content.Context;

public class DimensionUtil {

    /**
     * Screen height in pixels.
     */
    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
