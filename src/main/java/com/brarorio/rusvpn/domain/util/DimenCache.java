/*
 * Converts dp to pixels with the system display density and remembers each result by its dp value.
 */
package com.brarorio.rusvpn.domain.util;

import android.content.res.Resources;
import android.util.SparseIntArray;

public class DimenCache {
    private static final SparseIntArray pxCache = new SparseIntArray();

    public static int dpToPx(int dp) {
        Integer px = pxCache.get(dp);
        // SparseIntArray returns 0 for a missing key, so a stored result of 0 is computed again.
        if (px == 0) {
            px = (int) (dp * Resources.getSystem().getDisplayMetrics().density);
            pxCache.put(dp, px);
        }

        return px;
    }
}
