/*
 * Turns the children of a VerticalContainerElement into views (labels, clickable text, thumbnails
 * and dividers) sized against one max width, and records content that must continue in later
 * sections. In stage mode with spill-over allowed, the children beyond the first section are
 * grouped into supplemental lists. Outside stage mode, clickable text with too many lines is cut
 * into parts, and the later parts become supplemental lists. Labels bound while preserving is on
 * are kept, and getListOfSupplementalViewItems turns each supplemental list into its own view list
 * with those labels first, switching preserving off. State accumulates on the instance, so bind
 * must run before getListOfSupplementalViewItems.
 */
package com.amazon.music.explore.views.swipeablePages.binders;

import CoreInterface.v1_0.Element;
import CoreInterface.v1_0.Method;

import Touch.SwipeablePagesTemplateInterface.v1_0.ClickableTextElement;
import Touch.SwipeablePagesTemplateInterface.v1_0.IconLinkElement;
import Touch.SwipeablePagesTemplateInterface.v1_0.ImmutableClickableTextElement;
import Touch.SwipeablePagesTemplateInterface.v1_0.ImmutableVerticalContainerElement;
import Touch.SwipeablePagesTemplateInterface.v1_0.LabelElement;
import Touch.SwipeablePagesTemplateInterface.v1_0.SeparatorElement;
import Touch.SwipeablePagesTemplateInterface.v1_0.ThumbnailElement;
import Touch.SwipeablePagesTemplateInterface.v1_0.VerticalContainerElement;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.amazon.music.explore.views.swipeablePages.SwipeablePagesStyleSheet;
import com.amazon.music.explore.views.swipeablePages.pages.StageSwipeableSectionsView;
import com.amazon.music.explore.views.swipeablePages.pages.SwipeablePageCallback;
import com.amazon.music.explore.views.swipeablePages.pages.SwipeablePageView;
import com.amazon.music.explore.views.swipeablePages.pages.verticalContainer.elements.ClickableTextView;
import com.amazon.music.explore.views.swipeablePages.pages.verticalContainer.elements.LabelView;
import com.amazon.music.explore.views.swipeablePages.pages.verticalContainer.elements.ThumbnailView;
import com.amazon.music.explore.widgets.views.DividerView;
import com.amazon.music.skyfire.platform.MethodsDispatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class VerticalContainerItemBinders {

    /**
     * Marks a cut in split text: appended to a part that continues and prefixed to a part that
     * carries on from an earlier one.
     */
    private static final String ELLIPSES = "...";
    private static final char SPACE_CHARACTER = ' ';
    private final String ownerId;
    private final Context context;
    /**
     * Set when bind receives a StageSwipeableSectionsView and kept for later bind calls; it is
     * passed to clickable text and thumbnails, and stays null if no stage page was ever given.
     */
    private SwipeablePageCallback swipeablePageCallback;
    private final SwipeablePagesStyleSheet styleSheet;
    private final MethodsDispatcher methodsDispatcher;
    /**
     * Each inner list is the content of one additional section, in display order.
     */
    private List<List<Element>> supplementalElements = new ArrayList<>();
    /**
     * Labels from the first bindings, repeated at the top of every supplemental section.
     */
    private List<Element> preservedElements = new ArrayList<>();

    private int maxWidth;
    /**
     * Turned off once supplemental sections are built, so labels bound there are not preserved a
     * second time.
     */
    private boolean shouldUpdatePreservedElements = true;

    /**
     * maxWidth bounds clickable text, labels and non-stage thumbnails built by this instance.
     */
    public VerticalContainerItemBinders(String ownerId, Context context,
                                          MethodsDispatcher methodsDispatcher,
                                          SwipeablePagesStyleSheet styleSheet, int maxWidth) {
        this.ownerId = ownerId;
        this.context = context;
        this.styleSheet = styleSheet;
        this.methodsDispatcher = methodsDispatcher;
        this.maxWidth = maxWidth;
    }

    public List<List<View>> getListOfSupplementalViewItems(SwipeablePageView view,
                                                           boolean forStage, boolean isLast) {
        // With nothing collected there are no extra sections.
        if (supplementalElements.isEmpty()) {
            return new ArrayList<>();
        }

        List<List<View>> supplementalViewList = new ArrayList<>();

        shouldUpdatePreservedElements = false;
        // Each section gets the preserved labels first, then the list's own elements, bound with
        // the same mode and page; e.g. with one heading label preserved and two lists, both view
        // lists start with that heading.
        for (List<Element> elementList : supplementalElements) {
            final ImmutableVerticalContainerElement.Builder builder =
                    ImmutableVerticalContainerElement
                    .builder()
                    .addAllElements(preservedElements);
            builder.addAllElements(elementList);
            supplementalViewList.add(bind(builder.build(), forStage, isLast, view));
        }

        return supplementalViewList;
    }

    private int breakVerticalContainerIntoMultipleSectionsForStage(List<Element> elements,
                                                                   boolean isLast) {
        final int maxLinesToShow = styleSheet.getMaxLinesToShow(isLast);
        // The first section holds one element more than the following ones
        final int firstSectionSize = maxLinesToShow + 1;
        int nextIdx = firstSectionSize;

        // With maxLinesToShow 3 and 10 elements, the first section takes indices 0 to 3 and
        // supplemental lists take 4 to 6 and 7 to 9, after which nextIdx is 10 and the loop ends.
        // With 3 elements no list is added and 3 is returned.
        while (nextIdx < elements.size()) {
            List<Element> nextSupplementalList = new ArrayList<>();
            for (int i = nextIdx; i < Math.min(elements.size(), nextIdx + maxLinesToShow); i++) {
                nextSupplementalList.add(elements.get(i));
            }
            supplementalElements.add(nextSupplementalList);
            nextIdx += maxLinesToShow;
        }


        // Tells bind how many leading children to turn into views here, capped at the list size.
        return Math.min(firstSectionSize, elements.size());
    }

    /**
     * Form without a page: no callback is taken from a page, and one set by an earlier call is
     * kept.
     */
    public List<View> bind(VerticalContainerElement element, boolean forStage, boolean isLast) {
        return bind(element, forStage, isLast, null);
    }

    public List<View> bind(VerticalContainerElement element, boolean forStage, boolean isLast,
                           SwipeablePageView view) {
        // A null child list counts as zero, so no views are created.
        final int elementCount;
        if (element.elements() != null) {
            elementCount = element.elements().size();
        } else {
            elementCount = 0;
        }

        final int itemsToCreate;
        // Only stage mode with spill-over enabled limits the count; otherwise every child is bound
        // here.
        if (forStage && element.canSpillOverToNextSection() && element.elements() != null) {
            itemsToCreate = breakVerticalContainerIntoMultipleSectionsForStage(element.
                                                                               elements(), isLast);
        } else {
            itemsToCreate = elementCount;
        }

        // The stage page also acts as the callback; a non-stage or null page leaves any earlier
        // callback in place.
        if (view != null && view instanceof StageSwipeableSectionsView) {
            swipeablePageCallback = (StageSwipeableSectionsView)view;
        }

        List<View> itemViewList = new ArrayList<>();
        // Children are read by index up to itemsToCreate, so children split off for later sections
        // are skipped here. Types other than the four handled produce no view.
        for (int i = 0; i < itemsToCreate; i++) {
            final Element currentElement = element.elements().get(i);
            if (currentElement instanceof LabelElement) {
                View scrollableListItemView = label((LabelElement)currentElement,
                        forStage, isLast);
                itemViewList.add(scrollableListItemView);
                // Only labels are preserved, and only while preserving is on.
                if (shouldUpdatePreservedElements) {
                    preservedElements.add(currentElement);
                }
            } else if (currentElement instanceof ClickableTextElement) {
                // The container's spill-over flag is passed so that long text can continue in new
                // sections.
                View scrollableListItemView =
                        clickableText((ClickableTextElement)currentElement,
                                element.canSpillOverToNextSection(), forStage, isLast,
                                swipeablePageCallback);
                itemViewList.add(scrollableListItemView);
            } else if (currentElement instanceof ThumbnailElement) {
                View scrollableListItemView =
                        thumbnail((ThumbnailElement)currentElement, forStage,
                                swipeablePageCallback);
                itemViewList.add(scrollableListItemView);
            } else if (currentElement instanceof SeparatorElement) {
                View scrollableListItemView = separator();
                itemViewList.add(scrollableListItemView);
            }
        }

        return itemViewList;
    }

    private LabelView label(LabelElement element, boolean forStage, boolean isLast) {
        LabelView labelView = new LabelView(this.context, forStage, isLast);
        labelView.setText(element.text(), forStage);
        // The icon size uses the stage label font size in both modes.
        labelView.setIcons(element.icons(), forStage,
            (int)styleSheet.getLabelFontSizeForStage());
        // The width leaves room for the icons, which are measured after setIcons has added them.
        labelView.setMaxWidth(getLabelMaxWidth(labelView.getIcons()));

        if (forStage) {
            // Stage font size and line height are applied after the width is set.
            labelView.overrideForStage(
                styleSheet.getLabelFontSizeForStage(), styleSheet.getLabelLineHeightForStage());
        }

        return labelView;
    }

    private ClickableTextView clickableText(ClickableTextElement element, boolean canSpillOver,
                                            boolean forStage, boolean isLast,
                                            SwipeablePageCallback callback) {
        ClickableTextView clickableTextView = new ClickableTextView(this.ownerId, this.context,
                                                                    methodsDispatcher,
                                                                    element.style());

        // Non-stage: the text is set before the line-limit check, so that getLineCount can decide
        // whether it fits.
        if (!forStage) {
            clickableTextView.setup();
            clickableTextView.setText(element.text(), element.onItemSelected());

            clickableTextView.setMaxWidth(maxWidth);
            // It fits when spill-over is off, no line limit is given, or the line count is within
            // the limit; then the link and the limit apply to this view alone.
            if (!canSpillOver || element.maxLines() == null
                    ||
                    clickableTextView.getLineCount() <= element.maxLines()) {
                clickableTextView.setLink((IconLinkElement)element.link());
                clickableTextView.setMaxLines(element.maxLines());
            } else {
                // Too long: the first part stays in this view with a trailing ellipsis, and each
                // later part becomes a single-element supplemental section. E.g. 7 lines with
                // maxLines 3 gives 3 parts, shown as A..., ...B... and ...C, and only the last
                // part keeps the link.
                List<String> splitIntoParts = splitIntoParts(
                        element.text(), clickableTextView.getLineCount(),
                        element.maxLines());

                for (int i = 0; i < splitIntoParts.size(); ++i) {
                    if (i == 0) {
                        clickableTextView.setText(splitIntoParts.get(i) + ELLIPSES,
                                element.onItemSelected());
                    } else {
                        String currentText = ELLIPSES + splitIntoParts.get(i);
                        if (i != splitIntoParts.size() - 1) {
                            currentText += ELLIPSES;
                        }

                        ImmutableClickableTextElement spillOverText =
                                ImmutableClickableTextElement.builder()
                                        .text(currentText)
                                        .style(element.style())
                                        .maxLines(element.maxLines())
                                        .link(i == splitIntoParts.size() - 1 ? element.link()
                                                : null)
                                        .onItemSelected(element.onItemSelected()).build();

                        supplementalElements.add(Collections.singletonList(spillOverText));
                    }
                }
            }
        } else {
            // Stage: font size and line height come from the style sheet per element, the text is
            // capped at a character count that depends on isLast, and the callback is passed on.
            clickableTextView.setupForStage(
                styleSheet.getClickableTextFontSizeForStage(element),
                styleSheet.getClickableTextLineHeightForStage(element));

            clickableTextView.setTextForStage(
                element.text(),
                element.onItemSelected(), (IconLinkElement)element.link(),
                styleSheet.getClickableTextMaxChars(element, isLast), isLast, element.style(),
                callback);
            clickableTextView.setMaxWidthForStage(maxWidth);
        }

        return clickableTextView;
    }

    private ThumbnailView thumbnail(ThumbnailElement element, boolean forStage,
                                    SwipeablePageCallback callback) {
        ThumbnailView thumbnailView =
                new ThumbnailView(this.ownerId, this.context, this.methodsDispatcher,
                        forStage, callback);
        String thumbnailImage = element.thumbnailImage();
        List<Method> onItemSelected = element.onItemSelected();
        // The image size depends on the mode; non-stage thumbnails also get the link and a display
        // size of maxWidth.
        thumbnailView.setThumbnail(thumbnailImage, onItemSelected,
                forStage ? styleSheet.getThumbnailSizeForStage() : styleSheet.getThumbnailSize());

        if (!forStage) {
            thumbnailView.setLink((IconLinkElement) element.link());
            thumbnailView.setThumbnailSize(maxWidth);
        } else {
            thumbnailView.overrideForStage(styleSheet.getThumbnailSizeForStage());
        }

        return thumbnailView;
    }

    private DividerView separator() {
        return new DividerView(this.context);
    }

    /**
     * Splits the given clickable text into roughly equally long parts, one for every
     * maxLines lines of the raw text. A part only ends after a character that is not a
     * letter or digit.
     */
    private List<String> splitIntoParts(String textToSplit, int rawLineCount, int maxLines) {
        List<String> splitParts = new ArrayList<>();
        // E.g. a 30-character text spanning 7 lines with maxLines 3 gives 3 parts and an ideal
        // length of 10.
        int numParts = getNumberOfParts(rawLineCount, maxLines);
        int idealLength = textToSplit.length() / numParts;

        StringBuilder currentPart = new StringBuilder();
        // The loop runs one step past the last character to flush the text that is left.
        for (int i = 0; i <= textToSplit.length(); i++) {
            // Add all remaining string to the final cell
            if (i == textToSplit.length()) {
                if (StringUtils.isNotEmpty(currentPart)) {
                    // Append remaining text to the last part once all parts exist
                    if (splitParts.size() == numParts) {
                        splitParts.set(splitParts.size() - 1,
                                splitParts.get(splitParts.size() - 1) + currentPart);
                    } else {
                        splitParts.add(currentPart.toString());
                    }
                }
                break;
            }

            currentPart.append(textToSplit.charAt(i));

            // If the part is long enough and ends in a non-alphanumeric character, commit it
            if (currentPart.length() >= idealLength
                    && !Character.isLetterOrDigit(textToSplit.charAt(i))) {
                // Check if the end of the current part is a space
                // If so, remove it before adding to list
                if (currentPart.charAt(currentPart.length() - 1) == SPACE_CHARACTER) {
                    currentPart.setLength(currentPart.length() - 1);
                }

                // The part ends with the non-alphanumeric character just appended, so a comma
                // stays attached while a trailing space has been dropped.
                splitParts.add(currentPart.toString());
                currentPart = new StringBuilder();
            }
        }

        return splitParts;
    }

    private int getNumberOfParts(int rawLineCount, int maxLines) {
        // Ceiling division: 7 lines with maxLines 3 gives 3 parts, 6 lines gives 2.
        if (rawLineCount % maxLines == 0) {
            return rawLineCount / maxLines;
        } else {
            return rawLineCount / maxLines + 1;
        }
    }

    private int getLabelMaxWidth(LinearLayout iconsView) {
        // A label without icons gets the full width.
        if (iconsView.getChildCount() == 0) {
            return maxWidth;
        }
        // measure(0, 0) passes UNSPECIFIED specs, so the icons report their natural width; e.g.
        // icons measuring 40 with a maxWidth of 300 leave 260.
        iconsView.measure(0, 0);
        return maxWidth - iconsView.getMeasuredWidth();
    }
}
