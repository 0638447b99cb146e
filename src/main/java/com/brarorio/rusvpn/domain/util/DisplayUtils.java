/*
 * Reads screen, status bar and bar sizes for layout, returning 0 where a size cannot be found, and
 * creates the two system sans-serif typefaces.
 */
package com.brarorio.rusvpn.domain.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtils {

    public static Typeface getMediumTypeface() {
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }

    public static Typeface getRegularTypeface() {
        return Typeface.create("sans-serif", Typeface.NORMAL);
    }

    public static int getScreenWidth(Context context) {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Without a WindowManager service the width is reported as 0, so callers must handle a
        // zero size.
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics.widthPixels;
        }

        return 0;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics.heightPixels;
        }

        return 0;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        Resources resources = context.getResources();
        // The status bar height comes from the platform's own dimen resource. An id of 0 means it
        // is absent, and the result stays 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen",  "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int getToolbarHeight() {
        // The fixed dp heights go through DimenCache, e.g. 45 dp at density 2.0 gives 90 px.
        return DimenCache.dpToPx(45);
    }

    public static int getActionBarHeight() {
        return DimenCache.dpToPx(56);
    }
}
