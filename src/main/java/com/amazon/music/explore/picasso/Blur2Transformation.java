package com.amazon.music.explore.picasso;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that blurs three times in a row with RenderScript. Each pass shrinks the
 * image to 40% of its size.
 */
public class Blur2Transformation implements Transformation {
    private static final String KEY = Blur2Transformation.class.getSimpleName();
    /**
     * This is applied once per pass. Over three passes a 1000 px wide image becomes 400, then 160,
     * then 64 px wide.
     */
    private static final float BITMAP_SCALE = 0.4f;
    private int blurRadius = 25;
    private RenderScript renderScript;
    private final Context context;

    public Blur2Transformation(Context context) {
        this.context = context.getApplicationContext();
        this.renderScript = RenderScript.create(context);
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap blurredBitmap = blurredBitmap(source);
        return blurredBitmap;
    }

    @Override
    public String key() {
        return KEY;
    }

    /**
     * Each pass recycles its input, so after a pass only the bitmap it returns may be used.
     */
    private Bitmap blurredBitmap(Bitmap bmp) {
        if (renderScript == null) {
            renderScript = RenderScript.create(context);
        }
        Bitmap out = getBlurBitmap(bmp, blurRadius);
        bmp.recycle();
        bmp = out;
        out = getBlurBitmap(bmp, blurRadius);
        bmp.recycle();
        bmp = out;
        out = getBlurBitmap(bmp, blurRadius);
        bmp.recycle();

        renderScript.destroy();
        renderScript = null;
        return out;
    }

    /**
     * Function to blur bitmap
     *
     * @param original   Bitmap to be blurred
     * @param blurRadius amount of blur required
     * @return the scaled-down, blurred bitmap
     */
    private Bitmap getBlurBitmap(Bitmap original, float blurRadius) {
        //Scale the image down to reduce the computation needed for blurring.
        int width = (int) (original.getWidth() * BITMAP_SCALE);
        // The cast truncates, so width 101 scales to 40. A side under 3 px becomes 0, which
        // Bitmap.createScaledBitmap rejects.
        int height = (int) (original.getHeight() * BITMAP_SCALE);
        Bitmap trimmedOriginal = Bitmap.createScaledBitmap(original, width, height, false);
        // The caller must not use original after this call.
        original.recycle();

        // Make a copy of the bitmap for the result.
        Bitmap inputBmp = Bitmap.createBitmap(trimmedOriginal);

        // Set config of bitmap for ScriptIntrinsicBlur
        trimmedOriginal.setConfig(Bitmap.Config.ARGB_8888);
        inputBmp.setConfig(Bitmap.Config.ARGB_8888);

        // Create the blur script that will do the work.
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));

        // Allocate memory for Renderscript to work with
        Allocation input = Allocation.createFromBitmap(renderScript, trimmedOriginal);
        // The blur reads one allocation and writes another, so the result goes into a separate
        // copy.
        Allocation output = Allocation.createFromBitmap(renderScript, inputBmp);

        // Configure the blur radius and input.
        theIntrinsic.setRadius(blurRadius);
        theIntrinsic.setInput(input);

        // Perform the Renderscript
        theIntrinsic.forEach(output);

        // Copy the final bitmap created by the out Allocation to the outBitmap
        output.copyTo(inputBmp);

        // release the allocations, the script and the scaled bitmap
        input.destroy();
        output.destroy();
        theIntrinsic.destroy();

        trimmedOriginal.recycle();

        return inputBmp;
    }
}
