package com.amazon.mp3.library.cache.image.loader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

/**
 * A class of static method make a default blurred image from bitmap
 */
public final class ImageBlur {

  /**
   * Generate a blurred version of a given {@link android.graphics.Bitmap}
   *
   * @param sourceBitmap {@link android.graphics.Bitmap} Full size square source bitmap
   * @param range blur range for box filter
   * @param iterations iterations performed
   * @return new Bitmap with blur effect applied
   */
  public static Bitmap generateBoxBlurredBitmap(Bitmap sourceBitmap, int range, int iterations) {
    int w = sourceBitmap.getWidth();
    int h = sourceBitmap.getHeight();
    if (w != h) {
      throw new IllegalArgumentException("Source bitmap must be square!");
    }

    Bitmap destinationBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(destinationBitmap);
    // One int per pixel, so memory is w * w ints on top of both bitmaps.
    int[] pixels = new int[w * h];
    sourceBitmap.getPixels(pixels, 0, w, 0, 0, w, h);
    for (int i = 0; i < iterations; ++i) {
      // Rows are blurred first; the transpose turns columns into rows so the same horizontal pass
      // blurs vertically.
      oneDimensionBlur(pixels, w, h, range);
    }
    transpose(pixels, w);
    for (int i = 0; i < iterations; ++i) {
      oneDimensionBlur(pixels, w, h, range);
    }
    transpose(pixels, w);
    // Color.rgb in the blur produces opaque pixels, so the source alpha is not carried over.
    canvas.drawBitmap(pixels, 0, w, 0, 0, w, h, true, null);
    return destinationBitmap;
  }

  /**
   * Apply one dimension box filter for horizontal direction
   *
   * @param pixels pixels of square bitmap
   * @param w width of the bitmap
   * @param h height of the bitmap
   * @param range range for box filter
   */
  private static void oneDimensionBlur(int[] pixels, int w, int h, int range) {
    int[] tempPixels = new int[w];
    for (int y = 0; y < h; ++y) {
      // Reads come from a copy of the row, so pixels already blurred in this row do not feed later
      // ones.
      System.arraycopy(pixels, y * w, tempPixels, 0, w);
      for (int x = 0; x < w; ++x) {
        // The window is [x - range, x + range), clipped to the row. For example, range 2 with w 10
        // gives 3..6 (4 pixels) at x 5, and 0..1 (2 pixels) at x 0. range must be at least 1, or
        // len is 0 and the division throws.
        int start = Math.max(0, x - range);
        int end = Math.min(x + range, w);
        int len = end - start;
        int red = 0;
        int blue = 0;
        int green = 0;
        for (int rangeStart = start; rangeStart < end; ++rangeStart) {
          int color = tempPixels[rangeStart];
          red += Color.red(color);
          blue += Color.blue(color);
          green += Color.green(color);
        }
        red /= len;
        blue /= len;
        green /= len;
        pixels[x + y * w] = Color.rgb(red, green, blue);
      }
    }
  }

  /**
   * transpose the pixel index of an array representing a picture,
   * so a horizontal filter can be used for vertical direction blur
   *
   * @param pixels bitmap to perform transpose
   * @param w the width of the bitmap, since the input bitmap is square
   */
  private static void transpose(int[] pixels, int w) {
    // Only valid for square data, because index i * w + j is swapped with j * w + i.
    for (int i = 0; i < w - 1; i++) {
      for (int j = i + 1; j < w; j++) {
        int a = i * w + j;
        int b = j * w + i;
        // swap without a temporary
        pixels[a] += pixels[b];
        pixels[b] = pixels[a] - pixels[b];
        pixels[a] -= pixels[b];
      }
    }
  }
}
