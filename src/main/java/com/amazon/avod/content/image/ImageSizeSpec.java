package com.amazon.avod.content.image;

/**
 * The width and height, in pixels, of the images of a trickplay index.
 */
public class ImageSizeSpec {
    private final int mWidth;
    private final int mHeight;

    public ImageSizeSpec(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
