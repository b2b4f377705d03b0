/*
 * Renders a list of navigator items as one line of tappable text, separated by bullets, and keeps
 * only as many leading items as fit the available width. bind stores the items and lays them out
 * at once, using the measured width or else the screen width. A one-shot global layout listener
 * set up in init lays them out again with the measured width. Tapping an item's text sends that
 * item's onItemSelected methods through the dispatcher under the owner id, so setOwnerId and
 * setMethodsDispatcher must be called before any tap.
 */
package com.amazon.podcast.views.podcastDetailTemplate;

import Podcast.Touch.PlainTextNavigatorItemElementInterface.v1_0.PlainTextNavigatorItemElement;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.R;
import com.amazon.podcast.views.EmberTextView;

import java.util.List;

/**
 * Implement the PlainTextNavigator "slot" via custom view architecture.
 */
public final class PlainTextNavigatorView extends LinearLayout {

    private EmberTextView textView;
    /**
     * Last list passed to bind, which the layout listener reads again; a layout that runs before
     * bind finds null and draws nothing.
     */
    private List<PlainTextNavigatorItemElement> items;
    private String ownerId;
    private MethodsDispatcher methodsDispatcher;

    /**
     * Goes in front of every item but the first, and counts toward that item's width when deciding
     * whether it fits.
     */
    private static String DELIMITER = " \u2022 ";

    public PlainTextNavigatorView(final Context context, final @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setOwnerId(final String ownerId) {
        this.ownerId = ownerId;
    }

    public void setMethodsDispatcher(final MethodsDispatcher methodsDispatcher) {
        this.methodsDispatcher = methodsDispatcher;
    }

    /**
     * Pause before computing initial layout until the view tree is created.
     * Doing this allows us to get a measured width of the view.
     */
    private void init() {
        inflate(getContext(), R.layout.podcast_plain_text_navigator, this);
        textView = findViewById(R.id.podcast_plain_text_navigator_text_view);
        // The listener removes itself on its first call, so only the first layout pass re-binds
        // here; later passes do not.
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                final int width = textView.getMeasuredWidth();
                bindTextView(items, width);
            }
        });
    }

    public void bind(final List<PlainTextNavigatorItemElement> items) {
        this.items = items;
        // Screen width is an upper bound until the first layout re-binds with the measured width.
        // If that layout has already run, the text view's measured width is used instead.
        final int measuredWidth = textView.getMeasuredWidth();
        bindTextView(items, measuredWidth > 0 ? measuredWidth : Resources.getSystem().getDisplayMetrics().widthPixels);
    }

    /**
     * Appends items, separated by the delimiter, until their measured text width exceeds the given width.
     */
    private void bindTextView(final List<PlainTextNavigatorItemElement> items, final float width) {
        // Null or empty input returns before setText, so the text shown before stays as it was.
        if (items == null || items.isEmpty()) {
            return;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        PlainTextNavigatorItemElement element;
        String elementString;
        Paint paint = textView.getPaint();
        float elementWidth = 0.0f;

        for (int i = 0; i < items.size(); i++) {
            element = items.get(i);
            elementString = spannableStringBuilder.length() > 0 ? DELIMITER + element.getText() : element.getText();
            // Widths add up across items, delimiters included: with width 300 and "News" at 100, "
            // • Tech" at 120 and " • Arts" at 110, the totals are 100, 220 and 330, so only News
            // and Tech are shown.
            elementWidth += paint.measureText(elementString);
            if (elementWidth > width) {
                // Stops at the first item that does not fit, so any later, shorter items are
                // dropped as well; if the first item alone is too wide, the text is set empty.
                break;
            }
            appendPlainTextNavigatorElement(spannableStringBuilder, element, elementString);
        }
        textView.setText(spannableStringBuilder);
        // A ClickableSpan only receives taps when the text view uses a link movement method.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void appendPlainTextNavigatorElement(SpannableStringBuilder spannableStringBuilder, PlainTextNavigatorItemElement element, String elementString) {
        spannableStringBuilder.append(elementString);
        // The span skips the delimiter and covers only the item's own text: appending " • Tech" to
        // "News" gives length 11, so the span runs from 7 to 11.
        spannableStringBuilder.setSpan(clickableSpan(element), (spannableStringBuilder.length() - element.getText().length()), spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private ClickableSpan clickableSpan(final PlainTextNavigatorItemElement element) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                methodsDispatcher.dispatch(ownerId, element.getOnItemSelected());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws items in the link colour without the default underline.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
    }
}
