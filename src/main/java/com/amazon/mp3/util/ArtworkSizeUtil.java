/*
 * Computes and caches two artwork sizes in pixels from the display's shorter side: a full-width
 * size and a single grid cell width. Either getter computes both on first use. Zero marks a value
 * not yet computed, and the synchronized getters keep concurrent first calls from interleaving.
 */
package com.amazon.mp3.util;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;

import com.amazon.mp3.automotiveOS.R;

public final class ArtworkSizeUtil {

    private static int sGridArtworkSize = 0;
    private static int sFullWidthArtworkSize = 0;

    public static synchronized int getGridArtworkSize(Activity activity) {
        if (sGridArtworkSize == 0) {
            calculateArtworkSize(activity);
        }

        return sGridArtworkSize;
    }

    public static synchronized int getFullWidthArtworkSize(Activity activity) {
        if (sFullWidthArtworkSize == 0) {
            calculateArtworkSize(activity);
        }

        return sFullWidthArtworkSize;
    }

    public static DisplayMetrics getDisplayMetrics(final Activity activity) {
    	@SuppressWarnings("deprecation")
		final Display display = activity.getWindowManager().getDefaultDisplay();

		final DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);

		return displayMetrics;
    }
    
    private static void calculateArtworkSize(final Activity activity) {
		Resources resources = activity.getResources();

		DisplayMetrics displayMetrics = getDisplayMetrics(activity);

		int deviceWidth = displayMetrics.widthPixels;
		int deviceHeight = displayMetrics.heightPixels;

		// Using the shorter side keeps both sizes the same in either orientation. For example,
		// 1080 x 1920 with 2 columns, outside padding 16 and inside padding 8 gives (1080 - 40) /
		// 2 = 520.
		int devicePixels = Math.min(deviceWidth, deviceHeight);
		int numberOfColumns = resources.getInteger(R.integer.album_tab_num_columns_portrait);

		// total padding is the padding 2 outside padding + (the number of columns -1) inside padding widths
		int padding = resources.getDimensionPixelSize(R.dimen.album_tab_inside_padding);
		int outsidePadding = resources.getDimensionPixelSize(R.dimen.album_tab_outside_padding);
        int totalPadding = outsidePadding * 2 + padding * (numberOfColumns - 1);

        sFullWidthArtworkSize = devicePixels;
        // Integer division drops any remainder pixels.
        sGridArtworkSize = (devicePixels - totalPadding) / numberOfColumns;
	}
}
