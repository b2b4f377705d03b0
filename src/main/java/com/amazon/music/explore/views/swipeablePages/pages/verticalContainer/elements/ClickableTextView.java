/*
 * Renders one tappable text element, optionally split across two stacked text views and followed
 * by an icon link, with layout and fonts chosen by a ClickableTextElement.Style. Callers run
 * setup() or setupForStage() first; these inflate a style-specific layout and look up
 * clickableText, partitionedClickableText and link, which the later setters dereference. setText
 * and setTextForStage attach listeners that dispatch the given methods under ownerId. For PRIMARY
 * text they wait for a global layout pass to learn the line count, then move every line but the
 * last into partitionedClickableText. setLink loads the icon with Picasso at half of linkSize, the
 * value chosen during setup.
 */
package com.amazon.music.explore.views.swipeablePages.pages.verticalContainer.elements;

import CoreInterface.v1_0.Method;

import Touch.SwipeablePagesTemplateInterface.v1_0.ClickableTextElement;
import Touch.SwipeablePagesTemplateInterface.v1_0.IconLinkElement;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amazon.music.explore.ExploreStyleSheet;
import com.amazon.music.explore.R;
import com.amazon.music.skyfire.ui.utils.NoOpLongClickListener;
import com.amazon.music.explore.views.swipeablePages.pages.SwipeablePageCallback;
import com.amazon.music.explore.views.swipeablePages.pages.SwipeablePageRelativeLayout;
import com.amazon.music.skyfire.platform.MethodsDispatcher;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * ClickableTextView contains any text that dispatches a method when its clicked. In some cases
 * this view will also consist of an icon link
 */
public class ClickableTextView extends SwipeablePageRelativeLayout {
    /**
     * Appended to truncated stage text; these three characters are not counted against
     * textMaxLength.
     */
    private static final String ELLIPSES = "...";
    private final String ownerId;
    private final Context context;
    private final Resources resources;
    private final MethodsDispatcher methodsDispatcher;
    /**
     * Fixed at construction; it decides the layout that is inflated, the fonts, the link size and
     * whether text is split.
     */
    private final ClickableTextElement.Style style;

    private TextView clickableText;
    private TextView partitionedClickableText;
    private ImageButton link;
    /**
     * Pixel size of the link button, set by setLinkStyle or setLinkStyleForStage; it stays 0 until
     * one of the setup methods runs.
     */
    private int linkSize;

    /**
     * @param ownerId: id of the owner page. Used for dispatching methods.
     * @param context
     * @param methodsDispatcher
     * @param style
     */
    public ClickableTextView(final String ownerId, final Context context,
                             final MethodsDispatcher methodsDispatcher,
                             final ClickableTextElement.Style style) {
        super(context);
        this.ownerId = ownerId;
        this.context = context;
        this.methodsDispatcher = methodsDispatcher;
        this.style = style;
        // Cached for the typeface, string and dimension lookups made by the setup helpers.
        resources = getResources();
    }

    /**
     * Setup view with needed instance variables and corresponding styling, in preparation for
     * setting text and link.
     */
    public void setup() {
        // Must come first, because the findViewById calls below search the layout just inflated
        // into this view.
        inflateView(false);
        partitionedClickableText = findViewById(R.id.swipeable_pages_partitioned_clickable_text);
        // allow parent recyclerview to handle onLongClick event
        partitionedClickableText.setOnLongClickListener(new NoOpLongClickListener());
        // Hidden until setText finds that a PRIMARY text spans more than one line.
        partitionedClickableText.setVisibility(View.GONE);
        clickableText = findViewById(R.id.swipeable_pages_clickable_text);
        clickableText.setOnLongClickListener(new NoOpLongClickListener());

        link = findViewById(R.id.swipeable_pages_clickable_text_link);
        link.setOnLongClickListener(new NoOpLongClickListener());

        // These helpers need the text views found above; setLinkStyle must run before setLink,
        // which resizes the icon from linkSize.
        setFontFamily();
        setLinkStyle();
        checkXLBreakpoint();
    }

    /**
     * Setup text view with default text sizes and styling, to be then overridden for stage view
     * with the designated fontSize and lineHeight.
     *
     * @param fontSize
     * @param lineHeight
     */
    public void setupForStage(final int fontSize, final int lineHeight) {
        // Stage mode inflates from its own set of layouts, one for each of the five style cases
        // handled in inflateView.
        inflateView(true);
        clickableText = findViewById(R.id.swipeable_pages_clickable_text);
        clickableText.setOnLongClickListener(new NoOpLongClickListener());
        partitionedClickableText = findViewById(R.id.swipeable_pages_partitioned_clickable_text);
        // Only PRIMARY stage text is split, and the helper also checks that the partitioned view
        // was found in the inflated layout.
        if (shouldPartitionTextForStage()) {
            partitionedClickableText.setOnLongClickListener(new NoOpLongClickListener());
            partitionedClickableText.setVisibility(View.GONE);
        }
        link = findViewById(R.id.swipeable_pages_clickable_text_link);
        link.setOnLongClickListener(new NoOpLongClickListener());

        // The link button's height is set to the line height. Font size, line height (which uses
        // fontSize below API 28) and typeface then replace the layout's defaults.
        setLinkStyleForStage(lineHeight);
        setupFontSizeForStage(fontSize);
        setupFontLineHeightForStage(lineHeight, fontSize);
        setupFontFamilyForStage();
    }

    public ClickableTextElement.Style getStyle() {
        return style;
    }

    /**
     * Forces a measure at exactly getMaxWidth with unbounded height, so the count is available
     * before the view is laid out; the width used is whatever max width was set on clickableText.
     */
    public int getLineCount() {
        clickableText.measure(MeasureSpec.makeMeasureSpec(clickableText.getMaxWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return clickableText.getLineCount();
    }

    /**
     * Assign text & corresponding method when this view is clicked, splitting view accordingly
     * if needed based on the length of the text
     *
     * @param text: to place in clickable text view
     * @param onItemSelected: dictates methods to execute when any of this view is clicked
     */
    public void setText(final String text, final List<Method> onItemSelected) {
        // Null or empty text hides the text view; no click listener is attached and the
        // partitioned view keeps its current state.
        if (StringUtils.isEmpty(text)) {
            clickableText.setVisibility(View.GONE);
        } else {
            clickableText.setText(text);
            clickableText.setVisibility(View.VISIBLE);
            // Click listener for the unsplit text; if the text is split, repartitionClickableText
            // attaches the same dispatch again.
            clickableText.setOnClickListener(v -> methodsDispatcher.dispatchMethods(ownerId, onItemSelected));

            // The line count is only known after layout, so the split waits for the next global
            // layout pass; the listener removes itself so it runs once.
            clickableText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    final int lineCount = clickableText.getLineCount();
                    // Example: a PRIMARY text that wraps to three lines ends up with lines one and
                    // two in partitionedClickableText and line three in clickableText; other
                    // styles and single-line text are not split.
                    if (ClickableTextView.this.style.equals(ClickableTextElement.Style.PRIMARY) && lineCount > 1) {
                        repartitionClickableText(lineCount);
                        adjustFontSize();
                    }
                    // Schedules a requestLayout on the following pass, so the view is measured
                    // again after its text may have changed.
                    updateTextViewGlobalLayoutListener(clickableText);
                    clickableText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                private void repartitionClickableText(final int lineCount) {
                    // Offset in text where the last laid-out line begins; for "Hello big world"
                    // wrapping as "Hello big " and "world", it is 10, so the upper text is "Hello
                    // big " and the lower text is "world".
                    final int lastLineStartPosition = clickableText.getLayout().getLineStart(lineCount - 1);
                    final String upperText = String.valueOf(text.subSequence(0, lastLineStartPosition));
                    final String lowerText = String.valueOf(text.subSequence(lastLineStartPosition, text.length()));

                    // Both halves get the same dispatch on click, so a tap on either one runs
                    // onItemSelected.
                    partitionedClickableText.setText(upperText);
                    partitionedClickableText.setVisibility(View.VISIBLE);
                    partitionedClickableText.setOnClickListener(v -> {
                        methodsDispatcher.dispatchMethods(ownerId, onItemSelected);
                    });
                    updateTextViewGlobalLayoutListener(partitionedClickableText);

                    clickableText.setText(lowerText);
                    clickableText.setVisibility(View.VISIBLE);
                    clickableText.setOnClickListener(v -> {
                        methodsDispatcher.dispatchMethods(ownerId, onItemSelected);
                    });
                }

                // Waits for the upper view's next layout, then copies its pixel text size onto the
                // lower view so both halves render at one size.
                private void adjustFontSize() {
                    partitionedClickableText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            float textSize = partitionedClickableText.getTextSize();
                            clickableText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                            partitionedClickableText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
                }
            });
        }
    }

    /**
     * Assign link and corresponding method for it, if needed.
     * @param iconLinkElement: containing url of link and corresponding method
     * @param swipeablePageCallback: used to track click events on this element
     */
    public void setLink(final IconLinkElement iconLinkElement, final SwipeablePageCallback swipeablePageCallback) {
        // A null element returns early and leaves the link view in whatever visibility the layout
        // gave it.
        if (iconLinkElement == null) {
            return;
        }
        final String linkImage = iconLinkElement.icon();
        if (StringUtils.isEmpty(linkImage)) {
            link.setVisibility(View.GONE);
        } else {
            link.setVisibility(View.VISIBLE);
            // Shows the chevron drawable until the icon loads, and resizes the image to a square
            // of half linkSize; for example, 48px gives 24x24.
            Picasso.get().load(linkImage)
                    .placeholder(R.drawable.ic_chevron_right)
                    .resize(linkSize / 2, linkSize / 2)
                    .into(link);
            // The user-navigation flag is set before dispatch, and only when a callback was
            // supplied.
            link.setOnClickListener(v -> {
                if (swipeablePageCallback != null) {
                    swipeablePageCallback.setIsUserNavigation(true);
                }
                methodsDispatcher.dispatchMethods(ownerId, iconLinkElement.onItemSelected());
            });
        }
    }

    /**
     * Overload with no callback, so link clicks dispatch without setting the user-navigation flag.
     */
    public void setLink(final IconLinkElement iconLinkElement) {
        this.setLink(iconLinkElement, null);
    }

    /**
     * Needs setup() first, since both text views are dereferenced; stage code uses
     * setMaxWidthForStage, which sets only the main text.
     */
    public void setMaxWidth(final int maxWidth) {
        partitionedClickableText.setMaxWidth(maxWidth);
        clickableText.setMaxWidth(maxWidth);
    }
    /**
     * set max number of lines
     * @param maxLines
     */
    public void setMaxLines(final Integer maxLines) {
        // Null leaves line limits as they are. SECONDARY caps its single text view, while every
        // other style caps the upper, partitioned view, which holds all but the last line after a
        // split.
        if (maxLines != null) {
            if (style.equals(ClickableTextElement.Style.SECONDARY)) {
                clickableText.setMaxLines(maxLines);
            } else {
                partitionedClickableText.setMaxLines(maxLines);
            }
        }
    }
    /**
     * Set text and link for stage scrolling
     * @param text
     * @param onItemSelected
     * @param iconLinkElement
     * @param textMaxLength
     * @param hasLink
     * @param style
     * @param swipeablePageCallback
     */
    public void setTextForStage(final String text,
                                final List<Method> onItemSelected,
                                final IconLinkElement iconLinkElement,
                                final int textMaxLength,
                                final boolean hasLink,
                                final ClickableTextElement.Style style,
                                final SwipeablePageCallback swipeablePageCallback) {
        if (StringUtils.isEmpty(text)) {
            clickableText.setVisibility(View.GONE);
        } else {
            //limit text to max length unless it is a title with a link
            final String textToSet = text.length() > textMaxLength && !(hasLink && style == ClickableTextElement.Style.PRIMARY_TITLE)
                    ? text.substring(0, textMaxLength) + ELLIPSES
                    : text;
            clickableText.setText(textToSet);
            clickableText.setVisibility(View.VISIBLE);
            // Here the methods are dispatched before the user-navigation flag is set, the reverse
            // of the order in the link's listener.
            clickableText.setOnClickListener(v -> {
                methodsDispatcher.dispatchMethods(ownerId, onItemSelected);
                if (swipeablePageCallback != null) {
                    swipeablePageCallback.setIsUserNavigation(true);
                }
            });
            // PRIMARY text with a link is split after layout, and the link is set there. Otherwise
            // the link is set only when a callback is given, so a null callback means this call
            // loads no icon.
            if (shouldPartitionTextForStage() && hasLink) {
                this.partitionClickableTextForLink(textToSet, onItemSelected, iconLinkElement, swipeablePageCallback);
            }
            else {
                if (hasLink && swipeablePageCallback != null) {
                    this.setLink(iconLinkElement, swipeablePageCallback);
                }

            }
        }
    }

    /**
     * Unlike the split in setText, this copies the stage styling onto the upper view and sets the
     * link after layout, whether or not the text wrapped.
     */
    private void partitionClickableTextForLink(final String text, final List<Method> onItemSelected, final IconLinkElement iconLinkElement, final SwipeablePageCallback swipeablePageCallback) {
        clickableText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final int lineCount = clickableText.getLineCount();
                if (lineCount > 1) {
                    final int lastLineStartPosition = clickableText.getLayout().getLineStart(lineCount - 1);
                    // Splits the possibly truncated text that clickableText actually shows, so the
                    // line offset matches it.
                    final String upperText = text.substring(0, lastLineStartPosition);
                    final String lowerText = text.substring(lastLineStartPosition);

                    partitionedClickableText.setText(upperText);
                    setStylingForPartitionedClickableText();
                    partitionedClickableText.setOnClickListener(v -> {
                        if (swipeablePageCallback != null) {
                            swipeablePageCallback.setIsUserNavigation(true);
                        }
                        methodsDispatcher.dispatchMethods(ownerId, onItemSelected);
                    });
                    partitionedClickableText.setVisibility(View.VISIBLE);

                    clickableText.setText(lowerText);
                }
                // Runs for single-line text too, so the link is set on this one pass in either
                // case.
                setLink(iconLinkElement, swipeablePageCallback);
                clickableText.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            }
        });
    }

    private void setStylingForPartitionedClickableText() {
        // copy the styling of clickableText onto partitionedClickableText
        partitionedClickableText.setMaxWidth(clickableText.getMaxWidth());
        partitionedClickableText.setTypeface(clickableText.getTypeface());
        partitionedClickableText.setTextSize(TypedValue.COMPLEX_UNIT_PX, clickableText.getTextSize());

        // The lower text and the link both get a top margin equal to the extra line spacing,
        // truncated to int; the new values apply at the next layout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) clickableText.getLayoutParams();
        params.topMargin = (int) clickableText.getLineSpacingExtra();

        params = (RelativeLayout.LayoutParams) link.getLayoutParams();
        params.topMargin = (int) clickableText.getLineSpacingExtra();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { // support for lineHeights introduced in API level 28
            partitionedClickableText.setLineHeight(clickableText.getLineHeight());
        } else {
            partitionedClickableText.setLineSpacing(clickableText.getLineSpacingExtra(), 1);
        }
    }

    /**
     * True only for PRIMARY style once the partitioned view has been found, so it is false before
     * any setup call.
     */
    private boolean shouldPartitionTextForStage() {
        return partitionedClickableText != null && style == ClickableTextElement.Style.PRIMARY;
    }

    /**
     * Sets only the main text's width; setStylingForPartitionedClickableText later copies this
     * width to the upper view when a split happens.
     */
    public void setMaxWidthForStage(final int maxWidth) {
        clickableText.setMaxWidth(maxWidth);
    }

    private void setupFontLineHeightForStage(final int lineHeight, final int fontSize) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // minimum line height or forced fixed line height
            clickableText.setLineHeight(lineHeight);
        } else {
            // Below API 28 the line height is approximated as extra spacing; for example,
            // lineHeight 32 and fontSize 24 add 8px between lines.
            clickableText.setLineSpacing(lineHeight - fontSize, 1);
        }
    }

    private void setupFontSizeForStage(final int fontSize) {
        clickableText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
    }

    private void setupFontFamilyForStage() {
        final Typeface typeface;
        // Stage fonts: PRIMARY_TITLE and DESCRIPTION have their own faces, and every other style,
        // PRIMARY included, uses the italic face.
        if (style == ClickableTextElement.Style.PRIMARY_TITLE) {
            typeface = Typeface.createFromAsset(resources.getAssets(),
                    resources.getString(R.string.font_sharp_grotesk_semi_bold));
        } else if (style == ClickableTextElement.Style.DESCRIPTION) {
            typeface = Typeface.createFromAsset(resources.getAssets(),
                    resources.getString(R.string.font_amazon_ember_regular));
        } else {
            typeface = Typeface.createFromAsset(resources.getAssets(),
                    resources.getString(R.string.font_sharp_grotesk_italic));
        }
        clickableText.setTypeface(typeface);
    }

    private void inflateView(final boolean forStage) {
        // Stage mode picks one layout for each listed style. The non-stage branch maps everything
        // except CONTENT and SECONDARY to the primary layout.
        if (forStage) {
            switch (style) {
                case PRIMARY:
                    inflate(context, R.layout.stage_swipeable_pages_primary_text_view, this);
                    break;
                case SECONDARY:
                    inflate(context, R.layout.stage_swipeable_pages_secondary_text_view, this);
                    break;
                case CONTENT:
                    inflate(context, R.layout.stage_swipeable_pages_content_view, this);
                    break;
                case PRIMARY_TITLE:
                    inflate(context, R.layout.stage_swipeable_pages_primary_title_text_view, this);
                    break;
                case DESCRIPTION:
                    inflate(context, R.layout.stage_swipeable_pages_description_text_view, this);
                    break;
            }
        } else {
            if (style == ClickableTextElement.Style.CONTENT) {
                inflate(context, R.layout.swipeable_pages_content_view, this);
            } else if (style == ClickableTextElement.Style.SECONDARY) {
                inflate(context, R.layout.swipeable_pages_secondary_text_view, this);
            } else {
                inflate(context, R.layout.swipeable_pages_primary_text_view, this);
            }
        }
    }

    private void setFontFamily() {
        final Typeface typeface;
        // SECONDARY gets the bold face and every other style the condensed display face; both text
        // views receive it so split halves match.
        if (style == ClickableTextElement.Style.SECONDARY) {
            typeface = Typeface.createFromAsset(resources.getAssets(),
                    resources.getString(R.string.font_amazon_ember_bold));
        } else {
            typeface = Typeface.createFromAsset(resources.getAssets(),
                    resources.getString(R.string.font_amazon_ember_display_condensed));
        }
        partitionedClickableText.setTypeface(typeface);
        clickableText.setTypeface(typeface);
    }

    private void setLinkStyle() {
        // CONTENT links use the medium icon size and the rest use the small one; setLink halves
        // the chosen size for the loaded image.
        if (style == ClickableTextElement.Style.CONTENT) {
            linkSize = resources.getDimensionPixelSize(R.dimen.medium_icon_button);
        } else {
            linkSize = resources.getDimensionPixelSize(R.dimen.small_icon_button);
        }
    }

    private void setLinkStyleForStage(final int linkHeight) {
        this.linkSize = resources.getDimensionPixelSize(R.dimen.small_icon_button);
        // Stage links always use the small size for the image, while the button's own height is
        // set to the given line height.
        link.getLayoutParams().height = linkHeight;
    }

    private void checkXLBreakpoint() {
        // Only CONTENT text on XL screens is resized, and both views get the same pixel size and
        // extra spacing so a split text stays uniform.
        if (ExploreStyleSheet.isXL(context) && style == ClickableTextElement.Style.CONTENT) {
            int xLTextSize = resources.getDimensionPixelSize(R.dimen.swipeable_pages_label_text_size);
            int xLLineSpacing = resources.getDimensionPixelSize(R.dimen.swipeable_pages_line_spacing);
            partitionedClickableText.setTextSize(TypedValue.COMPLEX_UNIT_PX, xLTextSize);
            partitionedClickableText.setLineSpacing(xLLineSpacing, 1);
            clickableText.setTextSize(TypedValue.COMPLEX_UNIT_PX, xLTextSize);
            clickableText.setLineSpacing(xLLineSpacing, 1);
        }
    }

    /**
     * One-shot listener: on the next layout pass it asks the view to lay out again, then
     * unregisters itself.
     */
    private void updateTextViewGlobalLayoutListener(final TextView textView) {
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                textView.requestLayout();
                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            }
        });
    }

}
