/*
 * Holds the card container's layout values: width matching the parent, height wrapping content, a
 * bottom margin, and equal left and right padding.
 */
package com.amazon.mp3.card;

import android.view.ViewGroup.LayoutParams;

/**
 * This is the style for the card container itself.
 */
public class CardStyle {
    final int width;
    final int height;
    final int marginBottom;
    final int paddingLeft;
    final int paddingRight;

    /**
     * One horizontalPadding argument sets both paddingLeft and paddingRight, so the container is
     * always padded the same on both sides.
     */
    public CardStyle(int marginBottom, int horizontalPadding) {
        width = LayoutParams.MATCH_PARENT;
        height = LayoutParams.WRAP_CONTENT;
        this.marginBottom = marginBottom;
        paddingLeft = horizontalPadding;
        paddingRight = horizontalPadding;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getHeight() {
        return LayoutParams.WRAP_CONTENT;
    }

    public int getWidth() {
        return LayoutParams.MATCH_PARENT;
    }



}
