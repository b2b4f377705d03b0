/*
 * Shows text cut to a set number of lines with a trailing "read more" label. A tap anywhere on it
 * switches to the full text with a "read less" label, and back. The public setText only stores the
 * raw text and buffer type. A one-shot global layout listener then measures where the last allowed
 * line ends and stores that in lineEndIndex. The private setText rebuilds the shown text from the
 * stored text, isCollapsed and lineEndIndex. A lineEndIndex of 0 means not yet measured, -1 means
 * the text fits, and a positive value is a character offset.
 */
package com.amazon.podcast.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.amazon.podcast.R;
import com.amazonaws.util.StringUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Expandable TextView
 */
public final class ExpandableTextView extends EmberTextView {
    @NonNull
    private final Logger logger = LoggerFactory.getLogger("ExpandableTextView");
    private boolean isCollapsed = true;

    private CharSequence trimCollapsedText;
    private CharSequence trimExpandedText;
    private CharSequence text;
    private BufferType bufferType;
    private int colorClickableText;
    /**
     * Defaults to 6. A value of 0 keeps a single line, and a negative value never trims.
     */
    private int trimLines;
    private int lineEndIndex;
    @NonNull
    private final ExpandClickableSpan expandSpan;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray attributeArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        int trimCollapsedTextId = attributeArray.getResourceId(R.styleable.ExpandableTextView_trimCollapsedText, R.string.podcast_read_more);
        int trimExpandedTextId = attributeArray.getResourceId(R.styleable.ExpandableTextView_trimExpandedText, R.string.podcast_read_less);
        trimCollapsedText = getResources().getString(trimCollapsedTextId);
        trimExpandedText = getResources().getString(trimExpandedTextId);
        trimLines = attributeArray.getInt(R.styleable.ExpandableTextView_trimLines, 6);
        colorClickableText = attributeArray.getColor(R.styleable.ExpandableTextView_colorClickableText,
                ContextCompat.getColor(context, R.color.primary_glass_4));
        isCollapsed = attributeArray.getBoolean(R.styleable.ExpandableTextView_isCollapsed, true);
        attributeArray.recycle();

        expandSpan = new ExpandClickableSpan();
        onGlobalLayoutLineEndIndex();
        setText();
    }

    /* Override Set Text and save provided in text */
    @Override
    public void setText(CharSequence text, BufferType type) {
        // text has no field initializer, so a value stored here while the superclass constructor
        // runs survives.
        this.text = text;
        this.bufferType = type;
        // A measured index belongs to the old text, so it is reset to 0 and a fresh listener is
        // attached.
        if (lineEndIndex != 0) {
            lineEndIndex = 0;
            onGlobalLayoutLineEndIndex();
        }
        setText();
    }

    private void onGlobalLayoutLineEndIndex() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // The listener stays attached through layouts with blank text, then removes
                    // itself. A later setText resets lineEndIndex and attaches it again.
                    if (!StringUtils.isBlank(ExpandableTextView.this.text)) {
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        refreshLineEndIndex();
                        setText();
                    }
                }
            });
    }

    private void refreshLineEndIndex() {
        try {
            // With trimLines 6 and 9 laid-out lines, the index becomes the end offset of the sixth
            // line. With 6 or fewer lines it is -1 and nothing is trimmed. A null layout or any
            // other failure is logged and leaves lineEndIndex unchanged.
            if (trimLines == 0) {
                lineEndIndex = getLayout().getLineEnd(0);
            } else if (trimLines > 0 && getLineCount() > trimLines) {
                lineEndIndex = getLayout().getLineEnd(trimLines - 1);
            } else {
                lineEndIndex = -1;
            }
        } catch (Exception ex) {
            logger.error("Error about Expandable TextView", ex);
        }
    }

    private void setText() {
        super.setText(getDisplayableText(), bufferType);
        // LinkMovementMethod lets the clickable and URL spans receive taps. The transparent
        // highlight keeps a tapped span from being tinted.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    private CharSequence getDisplayableText() {
        return getTrimmedText(text);
    }

    /* return text in case is short than threshold and return trimmed text otherwise */
    private CharSequence getTrimmedText(@Nullable CharSequence text) {
        // Null text falls through to the plain copy, trimmed of outer whitespace. So does an
        // unmeasured or fitting index, and so does collapsed text whose current layout has no more
        // than trimLines lines.
        if (text == null || lineEndIndex <= 0) {
            // NOOP. Continue.
        } else if (!isCollapsed) {
            return updateExpandedText(text);
        } else if (getLayout().getLineCount() > trimLines) {
            return updateCollapsedText(text);
        }
        if (text == null) {
            return null;
        }
        return text.toString().trim();
    }

    private CharSequence updateCollapsedText(CharSequence text) {
        // Room is made for "... " (4 characters), the label and one more character. With
        // lineEndIndex 200 and a 9-character label, 186 characters are kept and 13 appended,
        // ending at 199. The result is clamped to the text length and to 0.
        int newTextEnd = lineEndIndex - (4 + trimCollapsedText.length() + 1);
        newTextEnd = Math.min(newTextEnd, text.length());
        SpannableStringBuilder builder = new SpannableStringBuilder(text, 0, Math.max(0, newTextEnd))
                .append("... ").append(trimCollapsedText);
        return addClickableSpan(builder, trimCollapsedText, Math.max(0, newTextEnd));
    }

    private CharSequence updateExpandedText(CharSequence text) {
        final SpannableStringBuilder builder = new SpannableStringBuilder(text, 0, text.length())
                .append("... ").append(trimExpandedText);
        return addClickableSpan(builder, trimExpandedText, text.length());
    }

    private CharSequence addClickableSpan(SpannableStringBuilder builder, CharSequence trimText, int last) {
        // The expand span covers the whole string, so a tap anywhere toggles. The color span
        // covers only "... " and the label, starting at last.
        builder.setSpan(expandSpan, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.primary)),
                last,
                last + 4 + trimText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Add the clickability to any URL
        URLSpan[] spans = builder.getSpans(0, builder.length(), URLSpan.class);
        // Each URL span copied from the source text is overlaid with a no-underline version over
        // the same range.
        for (URLSpan span: spans) {
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            builder.setSpan(new URLSpanNoUnderline(span.getURL(), getResources()), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * The setters store the value without rebuilding the text, so the shown text changes only at
     * the next rebuild or redraw.
     */
    public void setColorClickableText(int colorClickableText) {
        this.colorClickableText = colorClickableText;
    }

    public void setTrimCollapsedText(CharSequence trimCollapsedText) {
        this.trimCollapsedText = trimCollapsedText;
    }

    public void setTrimExpandedText(CharSequence trimExpandedText) {
        this.trimExpandedText = trimExpandedText;
    }

    public void setTrimLines(int trimLines) {
        this.trimLines = trimLines;
    }

    private class ExpandClickableSpan extends ClickableSpan {
        /* Toggle expand collapse */
        @Override
        public void onClick(View widget) {
            // Flips the state and rebuilds from the stored text with the same lineEndIndex, so no
            // new measurement is needed.
            isCollapsed = !isCollapsed;
            setText();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(colorClickableText);
        }
    }
}
