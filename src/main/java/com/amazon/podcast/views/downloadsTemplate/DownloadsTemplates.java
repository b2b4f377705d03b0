/*
 * Assembles the downloads page template: on-viewed methods that record page and content metrics
 * and start an incremental sync, plus a refinement bar with a four-option sort menu and an
 * unplayed toggle. The menu id "SORT" and toggle id "UNPLAYED" are the same strings
 * DownloadRefinementPreferences uses as keys, and the sort item ids are the strings
 * DownloadsRefinement compares when sorting. Each option and menu action gets its own click-metric
 * list built from the same page type and refinement-bar content name.
 */
package com.amazon.podcast.views.downloadsTemplate;

import Podcast.DownloadInterface.v1_0.DownloadsTemplate;
import Podcast.DownloadInterface.v1_0.RefinementBarElement;
import Podcast.RefinementOptionsInterface.v1_0.CheckBoxRefinementOptionElement;
import Podcast.RefinementOptionsInterface.v1_0.CheckBoxRefinementOptionItemElement;
import Podcast.RefinementOptionsInterface.v1_0.ToggleRefinementOptionElement;

import ZalleDor.v1_0.Method;

import android.content.res.Resources;

import com.amazon.podcast.R;
import com.amazon.podcast.deeplinks.DeeplinkMethods;
import com.amazon.podcast.metrics.UiMetricAttributes.ActionType;
import com.amazon.podcast.metrics.UiMetricAttributes.ContainerType;
import com.amazon.podcast.metrics.UiMetricAttributes.ContentName;
import com.amazon.podcast.metrics.UiMetricAttributes.PageType;
import com.amazon.podcast.metrics.UiMetricMethods;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DownloadsTemplates {
    /**
     * Get the downloads template.
     *
     * @param resources the resources
     * @return the downloads template
     */
    public static DownloadsTemplate getTemplate(final Resources resources) {
        // on_viewed methods
        List<Method> methods = new ArrayList<>();
        PageType pageType = PageType.PODCASTS_LIBRARY_DOWNLOADS;
        // Page-viewed metrics go in first, then content-viewed, then the deeplink sync methods,
        // and the list keeps that order.
        methods.addAll(UiMetricMethods.onPageViewed(pageType));
        methods.addAll(UiMetricMethods.onContentViewed(
                pageType,
                ContainerType.ITEM_LIST,
                ContentName.PODCASTS_LIBRARY_DOWNLOADS));
        methods.addAll(DeeplinkMethods.incrementalSyncOnViewed());

        RefinementBarElement refinementBar = getRefinementBar(resources);

        // Only onViewed carries work; the bound and created hooks get empty lists.
        return DownloadsTemplate.builder().withRefinementBar(refinementBar)
                .withLaunchMode("standard")
                .withOnViewed(methods)
                .withOnBound(Collections.emptyList())
                .withOnCreated(Collections.emptyList()).build();

    }

    /**
     * Get the Refinement Bar.
     *
     * @param resources the resources
     * @return the refinement bar
     */
    public static RefinementBarElement getRefinementBar(final Resources resources) {
        CheckBoxRefinementOptionElement sortOptions = getSortOptionElement(resources);
        ToggleRefinementOptionElement unPlayedOption = getUnplayedOptionElement(resources);

        return RefinementBarElement.builder()
                .withSortingOptions(sortOptions)
                .withUnplayedFilter(unPlayedOption)
                .build();
    }

    /**
     * pageType is held in a local so every metric list below names the downloads library page.
     */
    private static CheckBoxRefinementOptionElement getSortOptionElement(final Resources resources) {
        PageType pageType = PageType.PODCASTS_LIBRARY_DOWNLOADS;
        List<Method> downloadedMethods = UiMetricMethods.onClicked(
                pageType,
                ActionType.SELECT_SORT_DATE_DOWNLOADED,
                ContentName.PODCAST_REFINEMENT_BAR);
        // Each sort item passes its localized label as both text and accessibility label. The id
        // is the string sortAndFilterEpisodes compares, and DATE_DOWNLOADED matches none of its
        // branches, so it keeps the store's order.
        CheckBoxRefinementOptionItemElement dateDownloaded = getCheckBoxRefinementOptionItemElement(
                "DATE_DOWNLOADED",
                resources.getString(R.string.podcast_sort_date_downloaded),
                downloadedMethods,
                resources.getString(R.string.podcast_sort_date_downloaded));

        List<Method> oldestToNewestMethods = UiMetricMethods.onClicked(
                pageType,
                ActionType.SELECT_SORT_CHRONOLOGICAL_OLDEST_FIRST,
                ContentName.PODCAST_REFINEMENT_BAR);
        CheckBoxRefinementOptionItemElement oldestToNewest = getCheckBoxRefinementOptionItemElement(
                "OLDEST_TO_NEWEST",
                resources.getString(R.string.podcast_sort_oldest_to_newest),
                oldestToNewestMethods,
                resources.getString(R.string.podcast_sort_oldest_to_newest));

        List<Method> newestToOldestMethods = UiMetricMethods.onClicked(
                pageType,
                ActionType.SELECT_SORT_CHRONOLOGICAL_NEWEST_FIRST,
                ContentName.PODCAST_REFINEMENT_BAR);
        CheckBoxRefinementOptionItemElement newestToOldest = getCheckBoxRefinementOptionItemElement(
                "NEWEST_TO_OLDEST",
                resources.getString(R.string.podcast_sort_newest_to_oldest),
                newestToOldestMethods,
                resources.getString(R.string.podcast_sort_newest_to_oldest));

        List<Method> showNameMethods = UiMetricMethods.onClicked(
                pageType,
                ActionType.SELECT_SORT_SHOW_NAME,
                ContentName.PODCAST_REFINEMENT_BAR);
        CheckBoxRefinementOptionItemElement showName = getCheckBoxRefinementOptionItemElement(
                "SHOW_NAME",
                resources.getString(R.string.podcast_sort_show_name),
                showNameMethods,
                resources.getString(R.string.podcast_sort_show_name));

        // The menu receives the items in this order: date downloaded, oldest first, newest first,
        // show name.
        List<CheckBoxRefinementOptionItemElement> options = new ArrayList<>();
        options.add(dateDownloaded);
        options.add(oldestToNewest);
        options.add(newestToOldest);
        options.add(showName);

        String content = resources.getString(R.string.podcast_sort);

        List<Method> onApplyMethods = UiMetricMethods.onClicked(
                pageType,
                ActionType.SELECT_SORT_APPLY,
                ContentName.PODCAST_REFINEMENT_BAR);
        List<Method> onResetMethods = UiMetricMethods.onClicked(
                pageType,
                ActionType.SELECT_SORT_RESET,
                ContentName.PODCAST_REFINEMENT_BAR);
        List<Method> onDismissMethods = UiMetricMethods.onClicked(
                pageType,
                ActionType.SELECT_DISMISS_PODCAST_REFINEMENT_BAR_SORT_MENU,
                ContentName.PODCAST_REFINEMENT_BAR);
        List<Method> onExpandMethods = UiMetricMethods.onClicked(
                pageType,
                ActionType.EXPAND_PODCAST_REFINEMENT_BAR_SORT_MENU,
                ContentName.PODCAST_REFINEMENT_BAR);

        // The expand metric is wired to the element's item-selected action, while apply, reset and
        // dismiss each get their own list. The default state DATE_DOWNLOADED is what
        // DownloadsRefinement falls back to when this bar is the one it is given and no sort has
        // been saved.
        return CheckBoxRefinementOptionElement.builder()
                .withId("SORT")
                .withDefaultState("DATE_DOWNLOADED")
                .withOptions(options)
                .withAccessibilityLabel(content)
                .withOnItemSelected(onExpandMethods)
                .withOnApply(onApplyMethods)
                .withOnReset(onResetMethods)
                .withOnDismiss(onDismissMethods)
                .withText(content)
                .build();
    }

    private static ToggleRefinementOptionElement getUnplayedOptionElement(final Resources resources) {

        // Un played
        String content = resources.getString(R.string.podcast_filter_unplayed);

        List<Method> onUnplayedMethods =
                UiMetricMethods.onClicked(
                        PageType.PODCASTS_LIBRARY_DOWNLOADS,
                        ActionType.SELECT_FILTER_UNPLAYED_PODCAST_EPISODE,
                        ContentName.PODCAST_REFINEMENT_BAR);

        // Unlike the sort menu, the toggle is given no default state, and its only action list is
        // the unplayed-filter click metric.
        return ToggleRefinementOptionElement.builder()
                .withId("UNPLAYED")
                .withText(content)
                .withAccessibilityLabel(content)
                .withOnItemSelected(onUnplayedMethods)
                .build();
    }

    /**
     * Shared builder for sort options. Callers pass the localized option text as its accessibility label.
     */
    private static CheckBoxRefinementOptionItemElement getCheckBoxRefinementOptionItemElement(
            final String id,
            final String text,
            final List<Method> method,
            final String accessibilityLabel) {
        return CheckBoxRefinementOptionItemElement.builder()
                .withId(id)
                .withText(text)
                .withOnItemSelected(method)
                .withAccessibilityLabel(accessibilityLabel)
                .build();
    }
}
