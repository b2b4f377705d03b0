/*
 * Builds swipeable page templates from labelled pages and optional extra elements, then checks how
 * ElementUtils turns them into a tab list. concatenateElements makes the list, labels and label
 * read each tab's title, and fanPollElement picks the poll back out of the list.
 */
package com.amazon.music.explore.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import CoreInterface.v1_0.Element;
import Touch.SwipeablePagesTemplateInterface.v1_0.ImmutableSeparatorElement;
import Touch.SwipeablePagesTemplateInterface.v1_0.ImmutableSwipeablePageLabelElement;
import Touch.SwipeablePagesTemplateInterface.v1_0.ImmutableSwipeablePagesTemplate;
import Touch.SwipeablePagesTemplateInterface.v1_0.ImmutableSwipeableSectionsElement;
import Touch.SwipeablePagesTemplateInterface.v1_0.SwipeableSectionsElement;
import ValviDex.v1_0.FanPollElement;
import ValviDex.v1_0.ImmutableFanPollElement;
import ValviDex.v1_0.PollFooter;
import java.util.List;
import org.junit.Test;

/** Explore swipeable pages: the fan poll becomes the first tab before the pages, and each tab is labelled. */
public class ElementUtilsTest {

    /**
     * A page whose tab title is its label's title.
     */
    private static SwipeableSectionsElement page(String title) {
        return ImmutableSwipeableSectionsElement.builder()
                .label(ImmutableSwipeablePageLabelElement.builder().title(title).build())
                .shouldBlurBackground(false).build();
    }

    /**
     * A poll whose section label becomes its tab title.
     */
    private static FanPollElement poll() {
        return ImmutableFanPollElement.builder().id("poll-1").sectionLabel("FAN POLL").title("Best song?")
                .primaryText("Vote now").secondaryText("Ends soon").previewPageCtaText("Vote")
                .viewResultText("See results").rotateToVoteText("Rotate to vote")
                .rotateViewResultText("Rotate for results").numberOfFans("1K fans")
                .footer(new PollFooter("10 votes", "2 days left", "View results", "You voted")).build();
    }

    @Test
    public void theFanPollOfTheExtraElementsGoesFirstAndEveryTabGetsItsLabel() {
        FanPollElement poll = poll();
        Element other = ImmutableSeparatorElement.builder().build();
        // Two pages plus two extra elements: a separator and the poll.
        List<Element> tabs = ElementUtils.concatenateElements(ImmutableSwipeablePagesTemplate.builder()
                .addPages(page("Top"), page("New")).addAdditionalElements(other, poll).build());

        // There are three tabs, the poll and the two pages; the separator among the extra elements
        // does not become a tab.
        assertEquals(3, tabs.size());
        assertSame(poll, tabs.get(0));
        // The poll's tab title is its section label; each page's is its label title, in page
        // order.
        assertEquals(List.of("FAN POLL", "Top", "New"), ElementUtils.labels(tabs));
        // An element with no label gets an empty label.
        assertEquals("", ElementUtils.label(other));
        assertSame(poll, ElementUtils.fanPollElement(tabs));
    }

    @Test
    public void withoutExtraElementsOnlyThePagesAreTabsAndThereIsNoPoll() {
        List<Element> tabs = ElementUtils.concatenateElements(ImmutableSwipeablePagesTemplate.builder()
                .addPages(page("Top")).build());

        assertEquals(List.of("Top"), ElementUtils.labels(tabs));
        // With no extra elements the tabs are just the pages, and the lookup finds no poll.
        assertNull(ElementUtils.fanPollElement(tabs));
    }
}
