/*
 * Turns the custom tags written by SplashMigrationHTMLTransformer into spans while HtmlParser
 * walks the markup. red-strike becomes a RedStrikeThroughSpan, and fontSize tags become relative
 * or absolute size spans. Each opening tag leaves a zero-length SPAN_MARK_MARK span at the current
 * end of the output. The matching closing tag finds the last such mark of that span type and
 * re-attaches it over the text appended in between.
 */
package com.amazon.music.inappmessaging.internal.styling;

import android.text.Editable;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;

import org.xml.sax.Attributes;

public class SplashMigrationTagHandler implements HtmlParser.TagHandler {

    private static final String TAG = "SplashMigrationTagHandler";

    /**
     * Non decimal regex is to strip non decimal chars out of the font size tag
     */
    private String NON_DECIMAL_REGEX = "\\D+";

    @Override
    public boolean handleTag(final boolean opening, final String tag, final Editable output, final Attributes attributes) {
        // Font-size tags carry their size in the name, as in fontSize12pct, so a prefix test is
        // used; red-strike must match exactly. Every path returns false.
        if (tag.startsWith(SplashMigrationHTMLTransformer.FONT_SIZE_TAG_NAME)) {
            return processFontSize(opening, output, tag);
        } else if (tag.equals(SplashMigrationHTMLTransformer.RED_STRIKETHROUGH_TAG_NAME)) {
            return processLineThrough(opening, output, attributes);
        }
        return false;
    }

    public boolean processLineThrough(final boolean opening, final Editable output, final Attributes attributes) {
        final int len = output.length();
        try {
            if (opening) {
                // The color rides on the opening tag as font-color and is passed on unparsed; the
                // span turns it into a color when drawing.
                String fontColor = HtmlParser.getValue(attributes, "font-color");
                output.setSpan(new RedStrikeThroughSpan(fontColor), len, len, Spannable.SPAN_MARK_MARK);
            } else {
                final RedStrikeThroughSpan strikeTag = (RedStrikeThroughSpan) getLast(output, RedStrikeThroughSpan.class);
                final int where = output.getSpanStart(strikeTag);

                output.removeSpan(strikeTag);

                // An element with no text between its tags leaves no span behind.
                if (where != len) {
                    output.setSpan(strikeTag, where, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to build spannable for the custom html tag: red-strike");
        }

        return false;
    }

    public boolean processFontSize(final boolean opening, final Editable output, final String tag) {
        try {
            int len = output.length();

            // Every non-digit is stripped, so fontSize12pct gives 12. A name with no digits makes
            // parseFloat throw, and the catch below logs it.
            float size = Float.parseFloat(tag.replaceAll(NON_DECIMAL_REGEX, ""));
            final boolean isPercentage = tag.contains(SplashMigrationHTMLTransformer.PERCENTAGE_INDICATOR);
            final boolean isDipUnits = tag.contains("dp") || tag.contains("dip");

            if (opening) {
                if (isPercentage) {
                    // A percentage becomes a multiplier of the surrounding size: 12pct gives 0.12.
                    output.setSpan(new RelativeSizeSpan(size/100f), len, len, Spannable.SPAN_MARK_MARK);
                } else {
                    // Without dp or dip in the name the size is taken as pixels, and the float is
                    // truncated to an int.
                    output.setSpan(new AbsoluteSizeSpan((int)size, isDipUnits), len, len, Spannable.SPAN_MARK_MARK);
                }
            } else {
                // The closing tag's own name decides which span type is looked up, so it needs the
                // same pct suffix as its opening tag.
                if (isPercentage) {
                    final RelativeSizeSpan fontSizeTag = (RelativeSizeSpan) getLast(output, RelativeSizeSpan.class);
                    final int where = output.getSpanStart(fontSizeTag);

                    output.removeSpan(fontSizeTag);

                    if(where != len){
                        output.setSpan(fontSizeTag, where, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    final AbsoluteSizeSpan fontSizeTag = (AbsoluteSizeSpan) getLast(output, AbsoluteSizeSpan.class);
                    final int where = output.getSpanStart(fontSizeTag);

                    output.removeSpan(fontSizeTag);

                    if(where != len){
                        output.setSpan(fontSizeTag, where, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to build spannable for the custom html tag: fontSize");
        }
        return false;
    }

    /**
     * Walks the getSpans result from its end and returns the first entry still flagged
     * SPAN_MARK_MARK; spans already closed were re-set as exclusive-exclusive and are skipped.
     * Returns null when no mark is open.
     */
    private Object getLast(final Editable text, final Class kind) {
        Object[] objs = text.getSpans(0, text.length(), kind);

        if (objs.length == 0) {
            return null;
        } else {
            for(int i = objs.length; i > 0; i--) {
                if(text.getSpanFlags(objs[i - 1]) == Spannable.SPAN_MARK_MARK) {
                    return objs[i - 1];
                }
            }
            return null;
        }
    }
}
