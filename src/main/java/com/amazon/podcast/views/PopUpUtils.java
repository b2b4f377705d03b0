package com.amazon.podcast.views;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.amazon.podcast.R;

/**
 * Utility class for {@link android.widget.PopupWindow}
 */
public final class PopUpUtils {

    /**
     * Should a popup be used based on the current device orientation / screen size
     */
    public static boolean shouldUsePopUp(final Resources resources) {
        // Portrait needs a width over 480dp. Landscape needs a width over 480dp and a height over
        // 540dp. Any other orientation value returns false.
        final int orientation = resources.getConfiguration().orientation;
        final DisplayMetrics metrics = resources.getDisplayMetrics();

        // Width and height are read in the current orientation, so they swap on rotation. Example:
        // 1080px at 480dpi is 1080 / 3 = 360dp, so no popup in portrait.
        final float widthDp = convertPixelsToDp(metrics.widthPixels, resources);
        final float heightDp = convertPixelsToDp(metrics.heightPixels, resources);

        // Screen size is judged by a combination of orientation, width and height in dp
        return (orientation == Configuration.ORIENTATION_PORTRAIT && widthDp > 480) ||
                (orientation == Configuration.ORIENTATION_LANDSCAPE && widthDp > 480 && heightDp > 540);
    }

    /**
     * Compute the pop up width based on a max and min width.
     */
    public static int computePopUpWidth(final View menuView, final Resources resources) {
        // Unconstrained measure, so the measured width is the menu's natural content width.
        menuView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        final int maxWidth = resources.getDimensionPixelSize(R.dimen.podcast_context_menu_pop_up_max_width);
        final int minWidth = resources.getDimensionPixelSize(R.dimen.podcast_context_menu_pop_up_min_width);

        final int measuredWidth = menuView.getMeasuredWidth();

        int desiredWidth;
        // Clamps the width into [minWidth, maxWidth]. Example with min 200 and max 400: 520 gives
        // 400, 150 gives 200, 300 stays 300. The max is tested first, so it wins if min is ever
        // larger than max.
        if (measuredWidth >= maxWidth) {
            desiredWidth = maxWidth;
        } else if (measuredWidth <= minWidth) {
            desiredWidth = minWidth;
        } else {
            desiredWidth = measuredWidth;
        }

        return desiredWidth;
    }

    /**
     * Place refinement popup window takes into account different orientations and origin points of the target object
     * and then places the pop up appropriately for search filter refinement
     */
    public static void placeRefinementPopUpWindow(final View targetObject, final PopupWindow refinementOptionsPopUp, final int popUpWidth, final int popUpHeight) {
        // These two checks place the popup over the view's horizontal span. It either starts at
        // the view's left edge and extends right, or ends at the view's right edge and extends
        // left.
        final boolean isOutOfBoundsRightFromLeft = outOfBoundsRightFromLeft(targetObject, popUpWidth);
        final boolean isOutOfBoundsLeftFromRight = outOfBoundsLeftFromRight(targetObject, popUpWidth);
        final boolean isOutOfBoundsBottom = outOfBoundsBottom(targetObject, popUpHeight);
        final boolean isOutOfBoundsTop = outOfBoundsTop(targetObject, popUpHeight);

        // Order of preference: bottom-left, bottom-right, top-left, top-right, then centered on
        // screen when no corner fits.
        if (!isOutOfBoundsBottom && !isOutOfBoundsRightFromLeft) {
            // Bottom left
            placePopUpToBottomLeft(targetObject, refinementOptionsPopUp);
        } else if (!isOutOfBoundsBottom && !isOutOfBoundsLeftFromRight) {
            // Bottom right
            placePopUpToBottomRight(targetObject, refinementOptionsPopUp);
        } else if (!isOutOfBoundsTop && !isOutOfBoundsRightFromLeft) {
            // Top left
            placePopUpTopLeft(targetObject, refinementOptionsPopUp, popUpWidth, popUpHeight);
        } else if (!isOutOfBoundsTop && !isOutOfBoundsLeftFromRight) {
            // Top right
            placePopUpTopRight(targetObject, refinementOptionsPopUp, popUpHeight);
        } else {
            // Center of the screen
            placePopUpCenterScreen(targetObject, refinementOptionsPopUp);
        }
    }

    /**
     * Place context menu popup window takes into account different orientations and origin points of the target object
     * and then places the pop up appropriately for context menu
     */
    public static void placeContextMenuPopUpWindow(final View targetObject, final PopupWindow contextMenuPopUp, final int popUpWidth, final int popUpHeight) {
        // These checks place the popup fully beside the view rather than overlapping its span.
        // Order of preference: bottom-left, top-left, bottom-right, top-right, then left, right,
        // bottom, top, and finally center.
        final boolean isOutOfBoundsRight = outOfBoundsRight(targetObject, popUpWidth);
        final boolean isOutOfBoundsLeft = outOfBoundsLeft(targetObject, popUpWidth);
        final boolean isOutOfBoundsBottom = outOfBoundsBottom(targetObject, popUpHeight);
        final boolean isOutOfBoundsTop = outOfBoundsTop(targetObject, popUpHeight);

        if (!isOutOfBoundsBottom && !isOutOfBoundsLeft) {
            // Bottom left
            placePopUpBottomLeft(targetObject, contextMenuPopUp, popUpWidth);
        } else if (!isOutOfBoundsTop && !isOutOfBoundsLeft) {
            // Top left
            placePopUpTopLeft(targetObject, contextMenuPopUp, popUpWidth, popUpHeight);
        } else if (!isOutOfBoundsBottom && !isOutOfBoundsRight) {
            // Bottom right
            placePopUpBottomRight(targetObject, contextMenuPopUp);
        } else if (!isOutOfBoundsTop && !isOutOfBoundsRight) {
            // Top right
            placePopUpTopRight(targetObject, contextMenuPopUp, popUpHeight);
        } else if (!isOutOfBoundsLeft) {
            // Left
            placePopUpLeft(targetObject, contextMenuPopUp, popUpWidth, popUpHeight);
        } else if (!isOutOfBoundsRight) {
            // Right
            placePopUpRight(targetObject, contextMenuPopUp, popUpHeight);
        } else if (!isOutOfBoundsBottom) {
            // Bottom
            placePopUpBottom(targetObject, contextMenuPopUp, popUpWidth);
        } else if (!isOutOfBoundsTop) {
            // Top
            placePopUpTop(targetObject, contextMenuPopUp, popUpWidth, popUpHeight);
        } else {
            // Center of the screen
            placePopUpCenterScreen(targetObject, contextMenuPopUp);
        }
    }

    /**
     * Place PTC bottom sheet popup window takes into account different orientations and origin points of the target object
     * and then places the pop up appropriately for the PTC bottom sheet.
     */
    public static void placePtcBottomSheetPopUpWindow(final View targetObject, final PopupWindow ptcBottomSheetPopUp, final int popUpWidth, final int popUpHeight) {
        final boolean isOutOfBoundsRight = outOfBoundsRight(targetObject, popUpWidth);
        final boolean isOutOfBoundsLeft = outOfBoundsLeft(targetObject, popUpWidth);
        final boolean isOutOfBoundsBottom = outOfBoundsBottom(targetObject, popUpHeight);
        final boolean isOutOfBoundsTop = outOfBoundsTop(targetObject, popUpHeight);

        // Bottom corners are never tried first here; above-the-view placements come before the
        // side, bottom and center fallbacks.
        if (!isOutOfBoundsTop && !isOutOfBoundsLeft) {
            // Top left
            placeVariableHeightPopUpTopLeft(targetObject, ptcBottomSheetPopUp, popUpWidth, popUpHeight);
        } else if (!isOutOfBoundsTop && !isOutOfBoundsRight) {
            // Top right
            placeVariableHeightPopUpTopRight(targetObject, ptcBottomSheetPopUp, popUpHeight);
        } else if (!isOutOfBoundsLeft) {
            // Left
            placePopUpLeft(targetObject, ptcBottomSheetPopUp, popUpWidth, popUpHeight);
        } else if (!isOutOfBoundsRight) {
            // Right
            placePopUpRight(targetObject, ptcBottomSheetPopUp, popUpHeight);
        } else if (!isOutOfBoundsBottom) {
            // Bottom
            placePopUpBottom(targetObject, ptcBottomSheetPopUp, popUpWidth);
        } else if (!isOutOfBoundsTop) {
            // Top
            placePopUpTop(targetObject, ptcBottomSheetPopUp, popUpWidth, popUpHeight);
        } else {
            // Center of the screen
            placePopUpCenterScreen(targetObject, ptcBottomSheetPopUp);
        }
    }

    /**
     * Place a pop up in the center of the screen
     */
    public static void placePopUpCenterScreen(final View button, final PopupWindow popUp) {
        // Anchored to the root view with zero offsets, so the anchor's position plays no part.
        popUp.showAtLocation(button.getRootView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Place a pop up to the top of the view
     */
    public static void placePopUpTop(final View button, final PopupWindow popUp, final int popUpWidth, final int popUpHeight) {
        // Drop-down offsets are relative to the anchor's bottom-left corner. Moving up by view
        // height plus popup height puts the popup's bottom on the view's top. Halving uses integer
        // division, e.g. a width of 301 shifts by 150.
        popUp.showAsDropDown(button, popUpWidth / 2 * -1, (button.getHeight() + popUpHeight) * -1);
    }

    /**
     * Place a pop up to the bottom of the view
     */
    public static void placePopUpBottom(final View button, final PopupWindow popUp, final int popUpWidth) {
        popUp.showAsDropDown(button, popUpWidth / 2 * -1, 0);
    }

    /**
     * Place a pop up to the left of the view
     */
    public static void placePopUpLeft(final View button, final PopupWindow popUp, final int popUpWidth, final int popUpHeight) {
        // The popup's right edge meets the view's left edge. It is raised by half its own height
        // from the view's bottom.
        popUp.showAsDropDown(button, popUpWidth * -1, popUpHeight / 2 * -1);
    }

    /**
     * Place a pop up to the right of the view
     */
    public static void placePopUpRight(final View button, final PopupWindow popUp, final int popUpHeight) {
        // The popup's left edge meets the view's right edge.
        popUp.showAsDropDown(button, button.getWidth(), popUpHeight / 2 * -1);
    }

    /**
     * Place a pop up to the bottom left of the view
     */
    public static void placePopUpBottomLeft(final View button, final PopupWindow popUp, final int popUpWidth) {
        // Moving up by the view's height aligns the popup's top with the view's top, to the view's
        // left.
        popUp.showAsDropDown(button, popUpWidth * -1, button.getHeight() * -1);
    }

    /**
     * Place a pop up to the top left of the view
     */
    public static void placePopUpTopLeft(final View button, final PopupWindow popUp, final int popUpWidth, final int popUpHeight) {
        // Example: a popup of 300 and a view of 48 give a diff of 156. The drop-down then ends 4
        // view heights (192) below the view's top.
        int diff = popUpHeight - (button.getHeight() * 3);

        int[] location = new int[2];
        button.getLocationOnScreen(location);

        // Screen height comes from system display metrics, not the view's own resources.
        int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

        // Would reach past the bottom of the screen
        if (location[1] + button.getHeight() + (-1 * diff) + popUpHeight >= screenHeight) {
            int x = location[0] - popUpWidth;
            int y = location[1] + (button.getHeight() * 3) - popUpHeight;
            // Absolute screen coordinates instead of an anchor offset, so the result does not
            // depend on drop-down repositioning.
            popUp.showAtLocation(button.getRootView(), Gravity.NO_GRAVITY, x, y);
        } else {
            popUp.showAsDropDown(button, popUpWidth * -1, diff * -1);
        }
    }

    /**
     * Place a pop up to the top left of the view. This one is used for variable height popups
     */
    public static void placeVariableHeightPopUpTopLeft(final View button, final PopupWindow popUp, final int popUpWidth, final int popUpHeight) {
        int[] location = new int[2];
        button.getLocationOnScreen(location);

        // The popup's bottom sits 3 view heights below the view's top, whatever its height.
        // Example: top 1000, view 48, popup 400 gives y = 744.
        int x = location[0] - popUpWidth;
        int y = location[1] + (button.getHeight() * 3) - popUpHeight;
        popUp.showAtLocation(button.getRootView(), Gravity.NO_GRAVITY, x, y);
    }

    /**
     * Place a pop up to the bottom right of the view
     */
    public static void placePopUpBottomRight(final View button, final PopupWindow popUp) {
        popUp.showAsDropDown(button, button.getWidth(), button.getHeight() * -1);
    }

    /**
     * Place a pop up to the top right of the view
     */
    public static void placePopUpTopRight(final View button, final PopupWindow popUp, final int popUpHeight) {
        // Same diff as the top-left drop-down, so both corners end at the same height.
        int diff = popUpHeight - (button.getHeight() * 3);
        popUp.showAsDropDown(button, button.getWidth(), diff * -1);
    }

    /**
     * Place a pop up to the bottom left of the view
     */
    public static void placePopUpToBottomLeft(final View button, final PopupWindow popUp) {
        // Zero x and minus the view height align both top-left corners, so the popup covers the
        // view.
        popUp.showAsDropDown(button, 0, button.getHeight() * -1);
    }

    /**
     * Place a pop up to the bottom right of the view
     */
    public static void placePopUpToBottomRight(final View button, final PopupWindow popUp) {
        // Uses the width already set on the PopupWindow, not a passed size, to align right edges.
        popUp.showAsDropDown(button, button.getWidth() + 0 - popUp.getWidth(), button.getHeight() * -1);
    }

    /**
     * Place a pop up to the top right of the view. This one is used for variable height popups
     */
    public static void placeVariableHeightPopUpTopRight(final View button, final PopupWindow popUp, final int popUpHeight) {
        int[] location = new int[2];
        button.getLocationOnScreen(location);

        int x = location[0] + button.getWidth();
        int y = location[1] + (button.getHeight() * 3) - popUpHeight;
        popUp.showAtLocation(button.getRootView(), Gravity.NO_GRAVITY, x, y);
    }

    /**
     * Out of bounds top
     */
    public static boolean outOfBoundsTop(final View targetObject, final int popUpHeight) {
        int[] location = new int[2];
        targetObject.getLocationOnScreen(location);
        // Touching the edge exactly (0) counts as out of bounds.
        return (location[1] - popUpHeight <= 0);
    }

    /**
     * Out of bounds bottom
     */
    public static boolean outOfBoundsBottom(final View targetObject, final int popUpHeight) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        int[] location = new int[2];
        targetObject.getLocationOnScreen(location);
        // The popup would start at the view's bottom. Reaching the screen height counts as
        // overflow.
        return ((location[1] + targetObject.getHeight() + popUpHeight) >= displayMetrics.heightPixels);
    }

    /**
     * Out of bounds right
     */
    public static boolean outOfBoundsRight(final View targetObject, final int popUpWidth) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        int[] location = new int[2];
        targetObject.getLocationOnScreen(location);
        // The popup would start at the view's right edge.
        return location[0] + targetObject.getWidth() + popUpWidth >= displayMetrics.widthPixels;
    }

    /**
     * Out of bounds right from the left
     */
    public static boolean outOfBoundsRightFromLeft(final View targetObject, final int popUpWidth) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        int[] location = new int[2];
        targetObject.getLocationOnScreen(location);
        // The popup would start at the view's left edge and extend right.
        return location[0] + popUpWidth >= displayMetrics.widthPixels;
    }

    /**
     * Out of bounds left from the right
     */
    public static boolean outOfBoundsLeftFromRight(final View targetObject, final int popUpWidth) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        int[] location = new int[2];
        targetObject.getLocationOnScreen(location);
        // The popup would end at the view's right edge and extend left. Reaching 0 counts as
        // overflow.
        return location[0] + targetObject.getWidth() - popUpWidth <= 0;
    }

    /**
     * Out of bounds left
     */
    public static boolean outOfBoundsLeft(final View targetObject, final int popUpWidth) {
        int[] location = new int[2];
        targetObject.getLocationOnScreen(location);
        // The popup would end at the view's left edge.
        return (location[0] - popUpWidth <= 0);
    }

    /**
     * Utility method to convert pixels to dp
     */
    public static float convertPixelsToDp(final float pixelValue, final Resources resources) {
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Float division keeps fractional densities. Example: 1080px at 420dpi is 1080 / 2.625 ≈
        // 411.4dp.
        float dp = pixelValue / (displayMetrics.densityDpi / 160f);
        return dp;
    }
}
