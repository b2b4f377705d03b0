package com.amazon.music.media.playback.config;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * An {@link com.amazon.music.media.playback.config.ConvertingItemLoader.Converter} which scales down
 * bitmaps toward the given target size, keeping the aspect ratio. A non-positive target dimension
 * is ignored. The bitmap is only scaled when it is more than twice as large as the target in every
 * considered dimension; {@link #fastConvert(Bitmap)} returns null in that case.
 * */
public class BitmapScalingConverter implements ConvertingItemLoader.Converter<Bitmap, Bitmap> {
    private int width, height;

    public BitmapScalingConverter(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getTargetWidth() {
        return width;
    }


    public int getTargetHeight() {
        return height;
    }

    @NonNull
    @Override
    public Bitmap convert(@NonNull Bitmap b) throws IOException {
        return convert(b, false);
    }

    @Nullable
    @Override
    public Bitmap fastConvert(@NonNull Bitmap b) {
        return convert(b, true);
    }

    private Bitmap convert(@NonNull Bitmap b, boolean fast) {
        if (width <= 0 && height <= 0) {
            return b;
        }
        else {
            // An ignored dimension gets Float.MAX_VALUE, so it never fails the more-than-twice
            // test and never wins the min below.
            float rw = (width > 0) ? (float) b.getWidth() / width : Float.MAX_VALUE;
            float rh = (height > 0) ? (float) b.getHeight() / height : Float.MAX_VALUE;

            if (rw <= 2f || rh <= 2f) {
                return b;
            }
            else if (fast) {
                return null;
            }
            else {
                // be careful not to destroy the aspect ratio
                float r = Math.min(rw, rh);
                // Dividing by the smaller ratio keeps both sides at or above the target. For a
                // 100x100 target and a 500x300 bitmap: rw=5, rh=3, r=3, result 167x100.
                int w = (rw < rh) ? width : Math.round(b.getWidth() / r);
                int h = (rw < rh) ? Math.round(b.getHeight() / r) : height;
                return Bitmap.createScaledBitmap(b, w, h, true);
            }
        }
    }
}
