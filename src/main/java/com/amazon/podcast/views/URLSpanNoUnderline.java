/*
 * A link span that keeps URLSpan's click behaviour but draws its text without underline, in the
 * primary color from the given resources.
 */
package com.amazon.podcast.views;

import android.content.res.Resources;
import android.text.TextPaint;
import android.text.style.URLSpan;

import com.amazon.podcast.R;

public final class URLSpanNoUnderline extends URLSpan {
    private final Resources resources;

    public URLSpanNoUnderline(final String url, final Resources resources) {
        super(url);
        this.resources = resources;
    }

    @Override public final void updateDrawState(final TextPaint ds) {
        // The parent sets link color and underline first; the next two calls override both.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setColor(resources.getColor(R.color.primary));
    }
}
