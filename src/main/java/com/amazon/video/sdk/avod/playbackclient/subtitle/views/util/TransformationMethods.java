package com.amazon.video.sdk.avod.playbackclient.subtitle.views.util;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

/**
 * The text transformations a subtitle font can ask for.
 */
public final class TransformationMethods {
    private TransformationMethods() {
    }

    /** Shows the text as it is. */
    public static final TransformationMethod NO_OP = new TransformationMethod() {
        @Override
        public CharSequence getTransformation(final CharSequence source, final View view) {
            return source;
        }

        @Override
        public void onFocusChanged(final View view, final CharSequence sourceText, final boolean focused,
                                   final int direction, final Rect previouslyFocusedRect) {
            // The text does not depend on focus.
        }
    };

    /** Shows the text in capitals. */
    public static final TransformationMethod ALL_CAPS = new TransformationMethod() {
        @Override
        public CharSequence getTransformation(final CharSequence source, final View view) {
            return source == null ? null : source.toString().toUpperCase(Locale.getDefault());
        }

        @Override
        public void onFocusChanged(final View view, final CharSequence sourceText, final boolean focused,
                                   final int direction, final Rect previouslyFocusedRect) {
            // The text does not depend on focus.
        }
    };
}
