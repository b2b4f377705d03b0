/*
 * Blurs an image heavily for Picasso in three passes; each pass scales the image down to 40% and
 * applies the RenderScript intrinsic blur at radius 25. blurredBitmap creates a new RenderScript
 * context for each transform and destroys it after the last pass, and getBlurBitmap uses that
 * context through the rs field, so getBlurBitmap must run only between those two calls. For a
 * 1000x1000 source the three passes give 400x400, then 160x160, then 64x64.
 */
package com.amazon.podcast.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.squareup.picasso.Transformation;

public class BlurTransformation implements Transformation {

    private static final String KEY = "BlurTransformation";
    private Context context;
    /**
     * The RenderScript context shared with getBlurBitmap. It is valid only while blurredBitmap is
     * running.
     */
    private RenderScript rs;

    public BlurTransformation(Context context) {
        this.context = context;
    }

    @Override
    public Bitmap transform(final Bitmap source) {
        final Bitmap transformedBitmap = blurredBitmap(source);
        return transformedBitmap;
    }

    @Override
    public String key() {
        return KEY;
    }

    private Bitmap blurredBitmap(final Bitmap source) {
        rs = RenderScript.create(context);
        // 25 is the largest radius ScriptIntrinsicBlur accepts; the repeated passes blur further
        // than a single pass can.
        final float radius = 25;
        Bitmap bluredBitmap = getBlurBitmap(source, radius);
        source.recycle();
        final Bitmap secondBluredBitmap = getBlurBitmap(bluredBitmap, radius);
        bluredBitmap.recycle();
        bluredBitmap = getBlurBitmap(secondBluredBitmap, radius);
        rs.destroy();
        return bluredBitmap;
    }

    private Bitmap getBlurBitmap(Bitmap source, final float radius) {
        final Bitmap original = source;
        // Scaling down first cuts the work in each pass and widens the blur relative to the image.
        // The int cast rounds down, so a width of 99 becomes 39.
        source = Bitmap.createScaledBitmap(source, (int) (source.getWidth() * 0.4f), (int) (source.getHeight() * 0.4f), false);
        original.recycle();
        // output begins as a copy of the scaled image, and the blur result overwrites it.
        final Bitmap output = Bitmap.createBitmap(source);
        source.setConfig(Bitmap.Config.ARGB_8888);
        output.setConfig(Bitmap.Config.ARGB_8888);
        // U8_4 matches the four 8-bit channels of ARGB_8888.
        final ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        final Allocation input = Allocation.createFromBitmap(rs, source);
        final Allocation out = Allocation.createFromBitmap(rs, output);
        scriptIntrinsicBlur.setRadius(radius);
        scriptIntrinsicBlur.setInput(input);
        scriptIntrinsicBlur.forEach(out);
        // Copies the blurred pixels from the allocation back into the output bitmap.
        out.copyTo(output);
        source.recycle();
        input.destroy();
        out.destroy();
        scriptIntrinsicBlur.destroy();
        return output;
    }
}
