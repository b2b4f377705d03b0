/*
 * Builds the two saves page templates: a library playlist template with a refinement bar, and a
 * saved episodes template with a header but no bar. Each user action in the library bar carries
 * its own list of click metric methods from UiMetricMethods. All of these are tagged with the
 * library playlist page and the refinement bar content name, and differ only by action type. The
 * sort menu is a checkbox element with four options and the unplayed filter is a toggle, both
 * built by private helpers. The library template's onViewed list also carries incremental sync
 * deeplink methods.
 */
package com.amazon.podcast.views.savesTemplate;

import Podcast.RefinementOptionsInterface.v1_0.CheckBoxRefinementOptionElement;
import Podcast.RefinementOptionsInterface.v1_0.CheckBoxRefinementOptionItemElement;
import Podcast.RefinementOptionsInterface.v1_0.ToggleRefinementOptionElement;
import Podcast.SaveInterface.v1_0.RefinementBarElement;
import Podcast.SaveInterface.v1_0.SavesTemplate;

import ZalleDor.v1_0.Method;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;

import com.amazon.podcast.R;
import com.amazon.podcast.deeplinks.DeeplinkMethods;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.metrics.UiMetricMethods;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Utility class for creating SaveTemplates.
 */
public final class SavesTemplates {

    /**
     * Builds the template for the library playlist.
     *
     * @param resources for string resources.
     * @return template with correct data.
     */
    @NonNull
    public static SavesTemplate getTemplateForLibrary(@NonNull final Resources resources) {
        // The list is filled in a fixed order and passed as is: the page viewed metric, then the
        // content viewed metric for the item list, then the incremental sync methods.
        final List<Method> onViewed = new ArrayList<>();
        onViewed.addAll(UiMetricMethods.onPageViewed(UiMetricAttributes.PageType.PODCASTS_LIBRARY_PLAYLIST));
        onViewed.addAll(UiMetricMethods.onContentViewed(
                UiMetricAttributes.PageType.PODCASTS_LIBRARY_PLAYLIST,
                UiMetricAttributes.ContainerType.ITEM_LIST,
                UiMetricAttributes.ContentName.PODCASTS_LIBRARY_PLAYLIST));
        onViewed.addAll(DeeplinkMethods.incrementalSyncOnViewed());

        // Only the library template gets a refinement bar; getTemplateForSeeMore sets none.
        final RefinementBarElement refinementBarElement = getSavesTemplateRefinementBarElement(resources);
        // onBound and onCreated are given empty lists rather than being left unset, and launch
        // mode is the literal "standard".
        return SavesTemplate
                .builder()
                .withRefinementBar(refinementBarElement)
                .withLaunchMode("standard")
                .withOnBound(Collections.emptyList())
                .withOnCreated(Collections.emptyList())
                .withOnViewed(onViewed)
                .build();
    }

    /**
     * Builds the template for the saved episodes page.
     *
     * @param context for context resources.
     * @return template with correct data.
     */
    @NonNull
    public static SavesTemplate getTemplateForSeeMore(@NonNull final Context context) {
        // Has no refinement bar, and its onViewed holds only the page viewed metric for the saved
        // episodes page. The header string is read through the context's resources when this is
        // called.
        return SavesTemplate
                .builder()
                .withLaunchMode("standard")
                .withOnBound(Collections.emptyList())
                .withOnCreated(Collections.emptyList())
                .withOnViewed(UiMetricMethods.onPageViewed(UiMetricAttributes.PageType.PODCASTS_SAVED_EPISODES))
                .withHeader(context.getResources().getString(R.string.podcast_saved_episodes_header))
                .build();
    }

    /**
     * Joins the sort checkbox element and the unplayed toggle into one bar. Each is built fresh
     * from the given resources on every call.
     */
    @NonNull
    private static RefinementBarElement getSavesTemplateRefinementBarElement(@NonNull final Resources resources) {
        final CheckBoxRefinementOptionElement sortOptionsElement = getSortOptionElement(resources);
        final ToggleRefinementOptionElement unplayedOptionElement = getUnplayedOptionElement(resources);
        return RefinementBarElement
                .builder()
                .withSortingOptions(sortOptionsElement)
                .withUnplayedFilter(unplayedOptionElement)
                .build();
    }

    @NonNull
    private static CheckBoxRefinementOptionElement getSortOptionElement(@NonNull final Resources resources) {
        // Each sort choice gets its own click metric list, differing only by action type; this one
        // records a pick of the date added sort.
        final List<Method> sortByMethods = UiMetricMethods.onClicked(
                UiMetricAttributes.PageType.PODCASTS_LIBRARY_PLAYLIST,
                UiMetricAttributes.ActionType.SELECT_SORT_DATE_ADDED,
                UiMetricAttributes.ContentName.PODCAST_REFINEMENT_BAR);
        // The id is a fixed key, while the same localized string serves as both the visible text
        // and the accessibility label.
        final CheckBoxRefinementOptionItemElement defaultElement = getCheckBoxRefinementOptionItemElement(
                "DATE_ADDED",
                resources.getString(R.string.podcast_sort_date_added),
                sortByMethods,
                resources.getString(R.string.podcast_sort_date_added));

        final List<Method> oldestFirstMethods = UiMetricMethods.onClicked(
                UiMetricAttributes.PageType.PODCASTS_LIBRARY_PLAYLIST,
                UiMetricAttributes.ActionType.SELECT_SORT_CHRONOLOGICAL_OLDEST_FIRST,
                UiMetricAttributes.ContentName.PODCAST_REFINEMENT_BAR);
        final CheckBoxRefinementOptionItemElement oldestToNewestElement = getCheckBoxRefinementOptionItemElement(
                "OLDEST_TO_NEWEST",
                resources.getString(R.string.podcast_sort_oldest_to_newest),
                oldestFirstMethods,
                resources.getString(R.string.podcast_sort_oldest_to_newest));

        final List<Method> newestFirstMethods = UiMetricMethods.onClicked(
                UiMetricAttributes.PageType.PODCASTS_LIBRARY_PLAYLIST,
                UiMetricAttributes.ActionType.SELECT_SORT_CHRONOLOGICAL_NEWEST_FIRST,
                UiMetricAttributes.ContentName.PODCAST_REFINEMENT_BAR);
        final CheckBoxRefinementOptionItemElement newestToOldestElement = getCheckBoxRefinementOptionItemElement(
                "NEWEST_TO_OLDEST",
                resources.getString(R.string.podcast_sort_newest_to_oldest),
                newestFirstMethods,
                resources.getString(R.string.podcast_sort_newest_to_oldest));

        final List<Method> showNameMethods = UiMetricMethods.onClicked(
                UiMetricAttributes.PageType.PODCASTS_LIBRARY_PLAYLIST,
                UiMetricAttributes.ActionType.SELECT_SORT_SHOW_NAME,
                UiMetricAttributes.ContentName.PODCAST_REFINEMENT_BAR);
        final CheckBoxRefinementOptionItemElement showNameElement = getCheckBoxRefinementOptionItemElement(
                "SHOW_NAME",
                resources.getString(R.string.podcast_sort_show_name),
                showNameMethods,
                resources.getString(R.string.podcast_sort_show_name));


        // The list holds the four option elements in this order: date added, oldest first, newest
        // first, show name.
        final List<CheckBoxRefinementOptionItemElement> options = new ArrayList<>();
        options.add(defaultElement);
        options.add(oldestToNewestElement);
        options.add(newestToOldestElement);
        options.add(showNameElement);

        // The one localized sort string labels the whole element, used for both its text and its
        // accessibility label.
        final String sortBy = resources.getString(R.string.podcast_sort);
        final List<Method> onSelectedMethods = UiMetricMethods.onClicked(
                UiMetricAttributes.PageType.PODCASTS_LIBRARY_PLAYLIST,
                UiMetricAttributes.ActionType.SELECT_SORT_APPLY,
                UiMetricAttributes.ContentName.PODCAST_REFINEMENT_BAR);
        final List<Method> onResetMethods = UiMetricMethods.onClicked(
                UiMetricAttributes.PageType.PODCASTS_LIBRARY_PLAYLIST,
                UiMetricAttributes.ActionType.SELECT_SORT_RESET,
                UiMetricAttributes.ContentName.PODCAST_REFINEMENT_BAR);
        // Dismissing the sort menu is recorded under its own action type, separate from apply and
        // reset.
        final List<Method> onDismiss = UiMetricMethods.onClicked(
                UiMetricAttributes.PageType.PODCASTS_LIBRARY_PLAYLIST,
                UiMetricAttributes.ActionType.SELECT_DISMISS_PODCAST_REFINEMENT_BAR_SORT_MENU,
                UiMetricAttributes.ContentName.PODCAST_REFINEMENT_BAR);
        // This expand metric is wired as the element's onItemSelected below, so opening the menu,
        // not choosing an option, is what fires it.
        final List<Method> onExpanded = UiMetricMethods.onClicked(
                UiMetricAttributes.PageType.PODCASTS_LIBRARY_PLAYLIST,
                UiMetricAttributes.ActionType.EXPAND_PODCAST_REFINEMENT_BAR_SORT_MENU,
                UiMetricAttributes.ContentName.PODCAST_REFINEMENT_BAR);

        // The default state "DATE_ADDED" matches the id of the first option built above, so
        // renaming that id means changing both strings together.
        return CheckBoxRefinementOptionElement
                .builder()
                .withId("SORT")
                .withDefaultState("DATE_ADDED")
                .withOptions(options)
                .withAccessibilityLabel(sortBy)
                .withOnItemSelected(onExpanded)
                .withOnApply(onSelectedMethods)
                .withOnReset(onResetMethods)
                .withOnDismiss(onDismiss)
                .withText(sortBy)
                .build();
    }

    /**
     * The toggle gets a fixed id "UNPLAYED", one click metric, and the same localized string for
     * text and accessibility label; no default state is set here.
     */
    @NonNull
    private static ToggleRefinementOptionElement getUnplayedOptionElement(@NonNull final Resources resources) {
        final String unplayed = resources.getString(R.string.podcast_filter_unplayed);
        final List<Method> onItemSelected = UiMetricMethods.onClicked(
                UiMetricAttributes.PageType.PODCASTS_LIBRARY_PLAYLIST,
                UiMetricAttributes.ActionType.SELECT_FILTER_UNPLAYED_PODCAST_EPISODE,
                UiMetricAttributes.ContentName.PODCAST_REFINEMENT_BAR);

        return ToggleRefinementOptionElement
                .builder()
                .withId("UNPLAYED")
                .withText(unplayed)
                .withAccessibilityLabel(unplayed)
                .withOnItemSelected(onItemSelected)
                .build();
    }

    /**
     * Every field of the item comes straight from the arguments, with no defaults or checks.
     */
    @NonNull
    private static CheckBoxRefinementOptionItemElement getCheckBoxRefinementOptionItemElement(
            @NonNull final String id,
            @NonNull final String text,
            @NonNull final List<Method> onItemSelected,
            @NonNull final String accessibilityLabel) {
        return CheckBoxRefinementOptionItemElement
                .builder()
                .withId(id)
                .withText(text)
                .withOnItemSelected(onItemSelected)
                .withAccessibilityLabel(accessibilityLabel)
                .build();
    }
}
