/*
 * Converts an activity's display size from pixels to dp by dividing by the screen density.
 */
package com.lannevel.union.sdk.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen sizes of an activity, in dp.
 */
public class UIUtils {

    public static float getScreenWidthDp(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // For example, 1080 px at density 3 gives 360 dp.
        return metrics.widthPixels / metrics.density;
    }

    /**
     * The height in dp, computed the same way as the width.
     */
    public static float getHeight(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.heightPixels / metrics.density;
    }
}
