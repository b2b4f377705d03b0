/*
 * Shows each caption row's first child at an alpha equal to the product of a mask alpha and a view
 * alpha, each limited to 0..1; for example, a mask of 0.5 and a view alpha of 0.8 give 0.4.
 */
package com.amazon.podcast.views.transcription;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * This class is a container view for each caption.
 */
public class TranscriptCaptionContainer extends RelativeLayout {
    private Float maskAlpha = 0f;
    private Float viewAlpha = 1f;

    public TranscriptCaptionContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    public void setMaskAlpha(Float alpha) {
        // Values outside 0..1 are ignored. Since maskAlpha starts at 0, the child stays invisible
        // until a nonzero mask is set.
        if (alpha < 0.0f || alpha > 1.0f) {
            return;
        }
        maskAlpha = alpha;
        updateAlpha();
    }

    public void setViewAlpha(Float alpha) {
        if (alpha < 0.0f || alpha > 1.0f) {
            return;
        }
        viewAlpha = alpha;
        updateAlpha();
    }

    private void updateAlpha() {
        getChildAt(0).setAlpha(maskAlpha * viewAlpha);
    }
}
