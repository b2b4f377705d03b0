/*
 * Picasso transformation that returns a blurred copy of each loaded bitmap, made by
 * BitmapEffectUtils with the radius given at construction.
 */
package com.amazon.music.explore.picasso;

import android.content.Context;
import android.graphics.Bitmap;

import com.amazon.ui.foundations.utils.BitmapEffectUtils;
import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that blurs the image
 * 
 * uses BitmapEffectUtils to create the blurred image
 */
public class BlurTransformation implements Transformation {
    private static final String KEY = BlurTransformation.class.getSimpleName();
    
    private Context context;
    private float blurRadius;
    
    public BlurTransformation(Context context, float blurRadius){
        this.context = context;
        this.blurRadius = blurRadius;
    }
    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap result = BitmapEffectUtils.INSTANCE.getBlurBitmap(context, source, blurRadius);
        // Picasso requires the source to be recycled when a new bitmap is returned.
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        // The radius in the key keeps Picasso's cache from mixing images blurred with different
        // radii, e.g. "BlurTransformation(radius=10.0)".
        return KEY + "(radius=" + blurRadius + ")";
    }
}
