package com.amazon.music.explore;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.amazon.music.skyfire.ui.utils.ScreenUtils;
import com.amazon.music.views.library.styles.StyleSheet;
import com.amazon.music.views.library.styles.keys.LandscapeType;
import com.amazon.music.views.library.styles.keys.ScreenSizeKey;
import com.amazon.music.views.library.styles.keys.SpacerKey;
import com.amazon.ui.foundations.styles.GridSize;

/*
    This class defines some helper functions that wrap around the
    {@link StyleSheet} method definitions.
 */
public class ExploreStyleSheet {

    /**
     * Wraps a views-library StyleSheet and resolves screen-dependent values against this Context.
     */
    protected final StyleSheet bauhausStyleSheet;
    protected final Context context;
    protected final Resources resources;

    public ExploreStyleSheet(final Context context, final StyleSheet bauhausStyleSheet) {
        this.context = context;
        this.resources = context.getResources();
        this.bauhausStyleSheet = bauhausStyleSheet;
    }

    /**
     * Get optimally sized font based on the size of the TextView that is passed in for the word that is the longest.
     *
     * NOTE: getWidth on the TextView returns 0 until it has been laid out, so the sizing is done
     * inside a OnGlobalLayoutListener.
     *
     * @param textViewToModify : the {@link TextView} that has a smaller size than expected.
     */
    public static void getOptimallySizedFontForLongestWord(final TextView textViewToModify,
                                                           final float initialTextSize,
                                                           final float minimumTextSize) {
        ViewTreeObserver viewTreeObserver = textViewToModify.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the sizing runs once: the setText below triggers another layout
                // pass, which would otherwise call this listener again.
                textViewToModify.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Paint textPaint = textViewToModify.getPaint();
                float textSize = initialTextSize;
                // the full TextView width is the space each word has to fit into
                int maxSpaceWidth = textViewToModify.getWidth();

                // textSize carries over from word to word, so it only ever shrinks. The size that
                // fits the widest word limits all of them.
                for(String word : textViewToModify.getText().toString().split(" ")) {

                    while (textSize >= minimumTextSize) {
                        // The size is written directly into the TextView's Paint, in pixels,
                        // rather than through setTextSize.
                        textPaint.setTextSize(textSize);
                        float longestSpace = textPaint.measureText(word);
                        if (longestSpace <= maxSpaceWidth)  {
                            break;
                        }
                        // Each step is one dp in pixels. With density 2.0 and an initial size of
                        // 40 it tries 40, 38, 36, and so on.
                        textSize -= textViewToModify.getResources().getDisplayMetrics().density;
                    }
                    // This exact comparison stops early only if a step lands exactly on the
                    // minimum. If textSize falls below the minimum, the while loop is simply
                    // skipped for the remaining words.
                    if (textSize == minimumTextSize) {
                        break;
                    }
                }
                // Now set the text to itself so that it will re-paint it with the new font size
                // that we have calculated
                textViewToModify.setText(textViewToModify.getText());
            }
        });
    }
    /**
     * The width is compared in pixels against the screen_size_1024 dimension resource.
     */
    public static boolean isXL(Context c) {
        return ScreenUtils.getScreenWidth(c) >= c.getResources().
                getDimensionPixelSize(R.dimen.screen_size_1024);
    }

    /**
     * Reads the current screen width on each call, so the key follows rotation.
     */
    protected ScreenSizeKey getScreenSizeKey() {
        return bauhausStyleSheet.getScreenSizeKey(getScreenWidth());
    }

    protected ScreenSizeKey getScreenSizeKey(int screenWidth) {
        return bauhausStyleSheet.getScreenSizeKey(screenWidth);
    }

    /**
     * Uses the safe-area height, not the full display height.
     */
    protected int getScreenHeight() {
        return ScreenUtils.getSafeAreaHeight(context);
    }

    public LandscapeType getLandscapeType() {
        return bauhausStyleSheet.getLandscapeType(context);
    }

    protected boolean isMobileLandscape() {
        return getLandscapeType() == LandscapeType.MOBILE_LANDSCAPE;
    }

    public Integer getSpacerInPixels(final SpacerKey spacerKey) {
        return bauhausStyleSheet.getSpacerInPixels(spacerKey);
    }

    public GridSize getGridSize() {
        return bauhausStyleSheet.getGridSize();
    }

    public int getScreenWidth() {
        return ScreenUtils.getScreenWidth(context);
    }

    public StyleSheet getBauhausStyleSheet() {
        return bauhausStyleSheet;
    }
}
