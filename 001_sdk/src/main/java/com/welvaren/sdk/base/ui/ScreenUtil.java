/*
 * Caches the screen size and density when init runs. dpToPx rounds dp times density to the nearest
 * pixel; for example, 10 dp at density 1.5 gives (int)(15 + 0.5) = 15.
 */
package com.welvaren.sdk.base.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/** Screen size in pixels and dp conversion, set by {@link #init}. */
public class ScreenUtil {
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Stays 1 until init runs, so dpToPx returns dp unscaled before that.
     */
    private static float density = 1f;

    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds positive values; for example, 2.4 dp at density 2
        // gives 4.8 + 0.5 = 5.3, which becomes 5.
        return (int) (dp * density + 0.5f);
    }
}
