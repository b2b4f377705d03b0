/*
 * Crops images into rounded-corner rectangles through BitmapUtil. transform returns a cropped copy
 * of a bitmap. The process overloads pass a drawable or bitmap and target views to BitmapUtil and
 * keep the returned subscriptions together in one shared CompositeSubscription.
 */
package com.amazon.mp3.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import rx.subscriptions.CompositeSubscription;

public class RoundedCornerImageProcessor implements ImageProcessor {
    private final Context mContext;
    private CompositeSubscription subscription = new CompositeSubscription();

    public RoundedCornerImageProcessor(Context context) {
        this.mContext = context;
    }

    @Override
    public String key() {
        return "roundedCornerTransformation";
    }

    @Override
    public void process(BitmapDrawable bitmapDrawable, ImageView... imageViews) {
        subscription.add(BitmapUtil.cropDrawableAsRoundedCornerRect(mContext,
                bitmapDrawable, imageViews));
    }

    public void process(Bitmap originalBitmap, ImageView... imageViews) {
        subscription.add(BitmapUtil.cropDrawableAsRoundedCornerRect(mContext,
                originalBitmap, imageViews));
    }
    
    @Override
    public Bitmap transform(Bitmap original) {
        Bitmap bitmap = BitmapUtil.cropRoundedCornerRect(original);

        // The input bitmap is recycled after the cropped copy is made, so callers must not draw or
        // read the original bitmap once transform returns.
        original.recycle();

        return bitmap;
    }
}
