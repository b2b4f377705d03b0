/*
 * Html.fromHtml calls handleTag for each tag it doesn't handle itself, once when the tag opens and
 * once when it closes. The handler records the output length at each opening rt on a stack. At the
 * matching close it either shrinks the text written since then or deletes it. The choice rests on
 * the language code given here, the element's vertical flag and the canvas util's rotation, all
 * fixed before parsing starts.
 */
package com.amazon.avod.playbackclient.subtitle.internal;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import com.google.common.base.Preconditions;

import org.xml.sax.XMLReader;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Handles the TTML tags Html.fromHtml leaves to its caller: ruby annotations ({@code <rt>}) are
 * shown at half size in horizontal Japanese text, and dropped otherwise.
 */
public class SubtitleTagHandler implements Html.TagHandler {
    private static final String RUBY_TEXT_TAG = "rt";
    private static final String JAPANESE = "ja";
    private static final float RUBY_TEXT_SCALE = 0.5F;

    private final SubtitleTextElement mElement;
    private final TTMLV2CanvasUtil mCanvasUtil;
    private final String mLanguageCode;
    /**
     * A stack so that nested rt tags pair innermost first; it lives as long as the handler, across
     * every tag of a parse.
     */
    private final Deque<Integer> mRubyTextStarts = new ArrayDeque<>();

    public SubtitleTagHandler(@Nonnull final SubtitleTextElement element, @Nonnull final TTMLV2CanvasUtil canvasUtil,
                              @Nullable final String languageCode) {
        mElement = Preconditions.checkNotNull(element, "element");
        mCanvasUtil = Preconditions.checkNotNull(canvasUtil, "canvasUtil");
        mLanguageCode = languageCode;
    }

    @Override
    public void handleTag(final boolean opening, final String tag, final Editable output, final XMLReader xmlReader) {
        if (!RUBY_TEXT_TAG.equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            // The current length is where the ruby text will begin in the output.
            mRubyTextStarts.push(output.length());
            return;
        }
        // A closing rt with no recorded opening is ignored rather than popping an empty stack.
        if (mRubyTextStarts.isEmpty()) {
            return;
        }
        final int start = mRubyTextStarts.pop();
        final int end = output.length();
        // An empty rt holds no text, so there is nothing to size or delete.
        if (start >= end) {
            return;
        }
        // Only the exact code "ja" qualifies: "ja" with horizontal text and no rotation shows the
        // ruby, while "ja-JP", a null code, vertical text or a rotated canvas deletes it.
        final boolean showRuby = JAPANESE.equals(mLanguageCode) && !mElement.isVertical() && !mCanvasUtil.isRotated();
        if (showRuby) {
            output.setSpan(new RelativeSizeSpan(RUBY_TEXT_SCALE), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Starts still on the stack belong to enclosing tags and lie at or before this start,
            // so deleting here leaves them valid.
            output.delete(start, end);
        }
    }
}
