/*
 * Sets a text view to shrink its text uniformly between two pixel sizes, then sets its line height
 * in proportion to the size that was chosen.
 */
package com.amazon.podcast;

import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.core.widget.TextViewCompat;

import com.amazon.podcast.views.EmberTextView;

/**
 * Enables uniform auto-sizing of text and scales the line height with the resulting text size.
 */
public final class AutoSizeTextUtil {
    public static void continuousAutoSizeTextType(int minFontSize, int maxFontSize, int minLineHeight, int maxLineHeight, EmberTextView textView) {
        // Auto-size steps through sizes 1 px at a time between the two bounds, all in raw pixels.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, minFontSize, maxFontSize, 1, TypedValue.COMPLEX_UNIT_PX);
        // Posted so the text size is read after the queued auto-size layout work has run on the UI
        // thread.
        textView.post(new Runnable() {
            @Override
            public void run() {
                float currentFontSize = textView.getTextSize();
                float changeFontSize = maxFontSize - currentFontSize;
                float lineHeightPerFontSize = (float) (maxLineHeight - minLineHeight) / (maxFontSize - minFontSize);
                float newLineHeight = (float) maxLineHeight - (changeFontSize * lineHeightPerFontSize);
                textView.setLineHeight((int) newLineHeight);
                ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                textView.setLayoutParams(layoutParams);
            }
        });
    }

}
