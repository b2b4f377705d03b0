/*
 * Converts podcast show and episode row models into horizontal-row UI elements, each holding
 * texts, an image, a badge and a list of methods run when the item is selected. Each converter
 * reads the model fields and builds that list by adding a detail-template navigation first and a
 * click metric second. It then resolves the badge and the tertiary upsell text. The search
 * converters first derive a playback mode from the model's content tiers, and that one value
 * drives the badge, the upsell text and, where options are built, a playable flag. Marketplace and
 * music territory are read from the global user info provider on every call, with an
 * account-manager fallback for the territory. The episode-with-options converter needs a badge
 * from a different interface family, so convertBadge maps the row badge across.
 */
package com.amazon.podcast.views.horizontalRowItemsListView;

import Podcast.EpisodeOptionsInterface.v1_0.EpisodeOptionsElement;
import Podcast.FollowInterface.v1_0.FollowWriteElement;
import Podcast.ShowOptionsInterface.v1_0.ShowOptionsElement;
import Podcast.Touch.EpisodeHorizontalItemElementInterface.v1_0.EpisodeHorizontalItemElement;
import Podcast.Touch.HorizontalRowTemplateInterface.v1_0.AccentOutlineBadgeElement;
import Podcast.Touch.HorizontalRowTemplateInterface.v1_0.BadgeElement;
import Podcast.Touch.HorizontalRowTemplateInterface.v1_0.FollowElement;
import Podcast.Touch.HorizontalRowTemplateInterface.v1_0.HorizontalItemElement;
import Podcast.Touch.HorizontalRowTemplateInterface.v1_0.LightUnborderedBadgeElement;
import Podcast.Touch.HorizontalRowTemplateInterface.v1_0.UnborderedBadgeElement;

import SOAAppSyncInterface.v1_0.WriteMethod;

import ZalleDor.v1_0.Method;

import android.content.Context;
import android.content.res.Resources;

import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.podcast.Queues;
import com.amazon.podcast.R;
import com.amazon.podcast.deeplinks.DeeplinkMethods;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.metrics.UiMetricMethods;
import com.amazon.podcast.redhoodPlus.Playable;
import com.amazon.podcast.redhoodPlus.RedhoodPlusClientInterfaces;
import com.amazon.podcast.redhoodPlus.SearchRedhoodPlusClientInterfaces;
import com.amazon.podcast.skills.EpisodeOptionsElements;
import com.amazon.podcast.skills.ShowOptionsElements;
import com.amazon.podcast.views.Strings;
import com.amazon.podcast.views.compactDetailTemplate.CompactDetailTemplateMethods;
import com.amazon.podcast.views.podcastDetailTemplate.PodcastDetailTemplateMethods;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless holder of static converters: the logger is the only field, so any binder can call
 * these methods without setup or ordering constraints.
 */
final class HorizontalRowItemsMethods {
    /**
     * Used only by getMusicTerritory to record a failed fallback lookup.
     */
    private static final Logger logger = LoggerFactory
            .getLogger("HorizontalRowItemsMethods");

    /**
     * Non-search show conversion and the only converter here that attaches a follow control. Its
     * badge and upsell text come from content traits and available upsells rather than from a
     * tier-derived playback mode.
     */
    public static HorizontalItemElement convertHorizontalItemElement(final PodcastHorizontalRowItemModel podcastCollectionHorizontalRowItemModelRequest,
                                                                     final Context context,
                                                                     final Resources resource) {
        String metricsPreset = UiMetricMethods.getMetricsPreset(podcastCollectionHorizontalRowItemModelRequest.getViewReferenceId());
        String catalogId = podcastCollectionHorizontalRowItemModelRequest.getCatalogId();
        String podcastShowVariantId = podcastCollectionHorizontalRowItemModelRequest.getPodcastShowVariantId();
        String title = podcastCollectionHorizontalRowItemModelRequest.getTitle();
        String subTitle = podcastCollectionHorizontalRowItemModelRequest.getSubTitle();
        String image = podcastCollectionHorizontalRowItemModelRequest.getImageUrl();
        String marketPlaceId = getMarketPlaceId();
        // The list order is navigation methods first, then the click metric, and the builder
        // receives the list exactly as built here.
        List<Method> methods = new ArrayList<>();
        methods.addAll(PodcastDetailTemplateMethods.createPodcastDetailTemplate(marketPlaceId, catalogId, title, subTitle, image, resource));
        methods.addAll(UiMetricMethods.onClicked(metricsPreset));
        // The metrics preset is passed as the ref, so follow and unfollow taps are tagged with the
        // same view reference as the item click.
        FollowElement followElement = followElement(catalogId, podcastShowVariantId, title, metricsPreset);
        // Badge and tertiary text read the same traits and upsells, so the badge and the upsell
        // line shown on the row stay consistent.
        BadgeElement podcastBadgeElement = RedhoodPlusClientInterfaces.horizontalRowItemBadge(
                context,
                resource,
                podcastCollectionHorizontalRowItemModelRequest.getContentTraits(),
                podcastCollectionHorizontalRowItemModelRequest.getAvailableUpsells());
        String tertiaryText = RedhoodPlusClientInterfaces.horizontalRowItemUpsellText(
                context,
                resource,
                podcastCollectionHorizontalRowItemModelRequest.getContentTraits(),
                podcastCollectionHorizontalRowItemModelRequest.getAvailableUpsells()
        );

        return HorizontalItemElement.builder()
                .withPrimaryText(title)
                .withSecondaryText(subTitle)
                .withTertiaryText(tertiaryText)
                .withImage(image)
                .withFollow(followElement)
                .withBadge(podcastBadgeElement)
                .withOnItemSelected(methods)
                .build();
    }

    /**
     * Search show conversion: the click metric is tagged SELECT_PODCAST_SHOW with no page type,
     * and follow is set explicitly to null, unlike the non-search converter.
     */
    public static HorizontalItemElement convertHorizontalItemElementForSearchResults(final PodcastHorizontalRowItemModel podcastHorizontalRowItemModel,
                                                                                     final Context context,
                                                                                     final Resources resource) {
        String metricsPreset = UiMetricMethods.getMetricsPreset(podcastHorizontalRowItemModel.getViewReferenceId());
        String catalogId = podcastHorizontalRowItemModel.getCatalogId();
        String podcastShowVariantId = podcastHorizontalRowItemModel.getPodcastShowVariantId();
        String title = podcastHorizontalRowItemModel.getTitle();
        String subTitle = podcastHorizontalRowItemModel.getSubTitle();
        String image = podcastHorizontalRowItemModel.getImageUrl();
        String marketPlaceId = getMarketPlaceId();
        String musicTerritory = getMusicTerritory();

        List<Method> methods = new ArrayList<>();
        methods.addAll(PodcastDetailTemplateMethods.createPodcastDetailTemplate(marketPlaceId, catalogId, title, subTitle, image, resource));
        methods.addAll(
                UiMetricMethods.onClicked(
                        metricsPreset,
                        UiMetricAttributes.ActionType.SELECT_PODCAST_SHOW,
                        null,
                        null));

        // One playback mode, derived from the content tiers, feeds both the badge and the upsell
        // text below, so the two always agree.
        String playbackMode = SearchRedhoodPlusClientInterfaces.getPlaybackMode(podcastHorizontalRowItemModel.getContentTiers());

        // The model's tier benefits are narrowed by the user's music territory before the badge is
        // chosen, so the same show can badge differently per territory.
        BadgeElement badgeElement = SearchRedhoodPlusClientInterfaces.horizontalRowItemPodcastShowBadge(
                resource,
                playbackMode,
                SearchRedhoodPlusClientInterfaces.getTierBenefits(musicTerritory, podcastHorizontalRowItemModel.getTierBenefits()));

        String tertiaryText = SearchRedhoodPlusClientInterfaces.horizontalRowItemUpsellText(
                resource,
                playbackMode);

        return HorizontalItemElement.builder()
                .withPrimaryText(title)
                .withSecondaryText(subTitle)
                .withTertiaryText(tertiaryText)
                .withImage(image)
                .withOnItemSelected(methods)
                .withBadge(badgeElement)
                .withFollow(null)
                .build();

    }

    /**
     * Same as the plain search show converter, but the click metric also carries the BROWSE_SEARCH
     * page type and a show options element is attached. No follow value is set on the builder.
     */
    public static HorizontalItemElement convertHorizontalItemElementForSearchResultsWithShowOptions(final PodcastHorizontalRowItemModel podcastHorizontalRowItemModel,
                                                                                                    final Context context,
                                                                                                    final Resources resource) {
        String metricsPreset = UiMetricMethods.getMetricsPreset(podcastHorizontalRowItemModel.getViewReferenceId());
        String catalogId = podcastHorizontalRowItemModel.getCatalogId();
        String podcastShowVariantId = podcastHorizontalRowItemModel.getPodcastShowVariantId();
        String title = podcastHorizontalRowItemModel.getTitle();
        String subTitle = podcastHorizontalRowItemModel.getSubTitle();
        String image = podcastHorizontalRowItemModel.getImageUrl();
        String marketPlaceId = getMarketPlaceId();
        String musicTerritory = getMusicTerritory();
        // Kept in a local because the show options element needs the raw tiers as well as the
        // playback mode derived from them.
        List<String> contentTiers = podcastHorizontalRowItemModel.getContentTiers();

        List<Method> methods = new ArrayList<>();
        methods.addAll(PodcastDetailTemplateMethods.createPodcastDetailTemplate(marketPlaceId, catalogId, title, subTitle, image, resource));
        methods.addAll(
                UiMetricMethods.onClicked(
                        metricsPreset,
                        UiMetricAttributes.ActionType.SELECT_PODCAST_SHOW,
                        UiMetricAttributes.PageType.BROWSE_SEARCH,
                        null));

        String playbackMode = SearchRedhoodPlusClientInterfaces.getPlaybackMode(podcastHorizontalRowItemModel.getContentTiers());
        // The playable flag is computed once from the playback mode and handed to the show options
        // element.
        boolean isPlayable = Playable.isPlayable(playbackMode);

        BadgeElement badgeElement = SearchRedhoodPlusClientInterfaces.horizontalRowItemPodcastShowBadge(
                resource,
                playbackMode,
                SearchRedhoodPlusClientInterfaces.getTierBenefits(musicTerritory, podcastHorizontalRowItemModel.getTierBenefits()));

        String tertiaryText = SearchRedhoodPlusClientInterfaces.horizontalRowItemUpsellText(
                resource,
                playbackMode);

        // Options are built without a header and tagged with BROWSE_SEARCH so that their own
        // actions report the search page type.
        ShowOptionsElement showOptions = ShowOptionsElements.showOptionsElementWithoutHeader(
                catalogId,
                podcastShowVariantId,
                image,
                title,
                subTitle,
                UiMetricAttributes.PageType.BROWSE_SEARCH,
                resource,
                contentTiers,
                isPlayable);

        return HorizontalItemElement.builder()
                .withPrimaryText(title)
                .withSecondaryText(subTitle)
                .withTertiaryText(tertiaryText)
                .withImage(image)
                .withOnItemSelected(methods)
                .withBadge(badgeElement)
                .withShowOptions(showOptions)
                .build();
    }

    /**
     * Search episode conversion. Selecting the item opens a compact detail template bound to both
     * the episode and its parent show. The secondary text is composed from the subtitle,
     * availability date, playback mode and publish date.
     */
    public static HorizontalItemElement convertEpisodeToHorizontalItemElementForSearchResults(final PodcastEpisodeHorizontalRowItemModel episodeItemModel,
                                                                                              final Context context,
                                                                                              final Resources resource) {
        String metricsPreset = UiMetricMethods.getMetricsPreset(episodeItemModel.getViewReferenceId());
        String catalogId = episodeItemModel.getCatalogId();
        String podcastShowCatalogId = episodeItemModel.getPodcastShowCatalogId();
        String primaryText = episodeItemModel.getTitle();
        String imageUrl = episodeItemModel.getImageUrl();
        String marketPlaceId = getMarketPlaceId();
        String musicTerritory = getMusicTerritory();

        List<Method> methods = new ArrayList<>();
        String playbackMode = SearchRedhoodPlusClientInterfaces.getPlaybackMode(episodeItemModel.getContentTiers());

        List<String> tierBenefits = SearchRedhoodPlusClientInterfaces.getTierBenefits(musicTerritory, episodeItemModel.getPodcastEpisodeTierBenefits());
        String availabilityDate = SearchRedhoodPlusClientInterfaces.getAvailabilityDate(episodeItemModel.getAvailabilityDateMap());
        // The raw publish date is first normalized to an ISO string and then turned into a
        // localized readable date using the resources.
        String formattedDate = Strings.getReadablePublishDate(Strings.getISOFormatString(episodeItemModel.getPublishDate()), resource);
        // Computed before the selection methods because the compact detail template reuses exactly
        // this composed subtitle, so the detail view matches the row.
        String secondaryText = SearchRedhoodPlusClientInterfaces.horizontalRowItemEpisodeSubtitle(
                resource,
                episodeItemModel.getSubtitle(),
                availabilityDate,
                playbackMode,
                formattedDate);

        // Passes both the episode id and the show catalog id so the detail template can link back
        // to the parent show.
        methods.addAll(CompactDetailTemplateMethods.createAndBindCompactDetailTemplate(
                marketPlaceId,
                catalogId,
                podcastShowCatalogId,
                primaryText,
                secondaryText,
                imageUrl,
                resource));
        methods.addAll(UiMetricMethods.onClicked(metricsPreset, UiMetricAttributes.ActionType.SELECT_PODCAST_EPISODE, null, null));

        // Unlike the show badge, the episode badge also considers the availability date, so an
        // episode that is not yet available can badge differently.
        BadgeElement badgeElement = SearchRedhoodPlusClientInterfaces.horizontalRowItemEpisodeBadge(
                resource,
                playbackMode,
                availabilityDate,
                tierBenefits);

        String tertiaryText = SearchRedhoodPlusClientInterfaces.horizontalRowItemUpsellText(
                resource,
                playbackMode);

        return HorizontalItemElement.builder()
                .withPrimaryText(primaryText)
                .withSecondaryText(secondaryText)
                .withBadge(badgeElement)
                .withTertiaryText(tertiaryText)
                .withFollow(null)
                .withImage(imageUrl)
                .withOnItemSelected(methods)
                .build();
    }

    /**
     * Options-enabled episode conversion. It returns an EpisodeHorizontalItemElement, adds an
     * episode options element that needs variant ids, duration and the parent show title, and
     * converts the badge into the type this element expects.
     */
    public static EpisodeHorizontalItemElement convertEpisodeToHorizontalItemElementForSearchResultsWithOptions(final PodcastEpisodeHorizontalRowItemModel episodeItemModel,
                                                                                                                final Context context,
                                                                                                                final Resources resource) {
        String metricsPreset = UiMetricMethods.getMetricsPreset(episodeItemModel.getViewReferenceId());
        String catalogId = episodeItemModel.getCatalogId();
        String variantId = episodeItemModel.getVariantId();
        String podcastShowCatalogId = episodeItemModel.getPodcastShowCatalogId();
        String podcastShowVariantId = episodeItemModel.getPodcastShowVariantId();
        String primaryText = episodeItemModel.getTitle();
        // Derives the show title by stripping a leading episode label from the subtitle; see
        // getPodcastShowTitle.
        String podcastShowTitle = getPodcastShowTitle(episodeItemModel.getSubtitle(), resource);
        String imageUrl = episodeItemModel.getImageUrl();
        String marketPlaceId = getMarketPlaceId();
        String musicTerritory = getMusicTerritory();
        Long durationMs = episodeItemModel.getDurationMilliseconds();

        List<Method> methods = new ArrayList<>();
        String playbackMode = SearchRedhoodPlusClientInterfaces.getPlaybackMode(episodeItemModel.getContentTiers());

        List<String> tierBenefits = SearchRedhoodPlusClientInterfaces.getTierBenefits(musicTerritory, episodeItemModel.getPodcastEpisodeTierBenefits());
        String availabilityDate = SearchRedhoodPlusClientInterfaces.getAvailabilityDate(episodeItemModel.getAvailabilityDateMap());
        String formattedDate = Strings.getReadablePublishDate(Strings.getISOFormatString(episodeItemModel.getPublishDate()), resource);

        // Derived from the same playback mode as the badge and upsell text and passed to the
        // episode options below.
        boolean isPlayable = Playable.isPlayable(playbackMode);
        String secondaryText = SearchRedhoodPlusClientInterfaces.horizontalRowItemEpisodeSubtitle(
                resource,
                episodeItemModel.getSubtitle(),
                availabilityDate,
                playbackMode,
                formattedDate);

        methods.addAll(CompactDetailTemplateMethods.createAndBindCompactDetailTemplate(
                marketPlaceId,
                catalogId,
                podcastShowCatalogId,
                primaryText,
                secondaryText,
                imageUrl,
                resource));
        // BROWSE_SEARCH is added here, whereas the plain episode converter sends no page type.
        methods.addAll(UiMetricMethods.onClicked(
                metricsPreset,
                UiMetricAttributes.ActionType.SELECT_PODCAST_EPISODE,
                UiMetricAttributes.PageType.BROWSE_SEARCH,
                null));

        BadgeElement badgeElement = SearchRedhoodPlusClientInterfaces.horizontalRowItemEpisodeBadge(
                resource,
                playbackMode,
                availabilityDate,
                tierBenefits);

        String tertiaryText = SearchRedhoodPlusClientInterfaces.horizontalRowItemUpsellText(
                resource,
                playbackMode);

        // EpisodeOptionsElements is used through an instance, so a new one is created on every
        // conversion.
        EpisodeOptionsElements episodeOptionsElements = new EpisodeOptionsElements();
        EpisodeOptionsElement episodeOptions = episodeOptionsElements.episodeOptionsElementWithoutHeader(
                catalogId,
                variantId,
                podcastShowCatalogId,
                podcastShowVariantId,
                primaryText,
                imageUrl,
                podcastShowTitle,
                durationMs,
                formattedDate,
                UiMetricAttributes.PageType.BROWSE_SEARCH,
                resource,
                isPlayable);

        // The search helper returns a HorizontalRowTemplateInterface badge, but
        // EpisodeHorizontalItemElement takes a BadgeElementInterface badge, so it is rebuilt here
        // with the same text and selection methods.
        Podcast.Touch.BadgeElementInterface.v1_0.BadgeElement transformedBadgeElement =
                convertBadge(badgeElement);
        return EpisodeHorizontalItemElement.builder()
                .withPrimaryText(primaryText)
                .withSecondaryText(secondaryText)
                .withBadge(transformedBadgeElement)
                .withTertiaryText(tertiaryText)
                .withImage(imageUrl)
                .withEpisodeOptions(episodeOptions)
                .withOnItemSelected(methods)
                .build();
    }

    /**
     * Maps a row badge to the matching style type by checking its runtime class, copying the text
     * and selection methods unchanged. Null maps to null. For example, an UnborderedBadgeElement
     * with text X becomes the BadgeElementInterface UnborderedBadgeElement with text X.
     */
    private static Podcast.Touch.BadgeElementInterface.v1_0.BadgeElement convertBadge(BadgeElement badgeElement){
        if (badgeElement == null) {
            return null;
        } else if (badgeElement instanceof UnborderedBadgeElement) {
            return Podcast.Touch.BadgeElementInterface.v1_0.UnborderedBadgeElement.builder()
                    .withText(badgeElement.getText())
                    .withOnItemSelected(badgeElement.getOnItemSelected())
                    .build();
        } else if (badgeElement instanceof LightUnborderedBadgeElement) {
            return Podcast.Touch.BadgeElementInterface.v1_0.LightUnborderedBadgeElement.builder()
                    .withText(badgeElement.getText())
                    .withOnItemSelected(badgeElement.getOnItemSelected())
                    .build();
        } else if (badgeElement instanceof AccentOutlineBadgeElement) {
            return Podcast.Touch.BadgeElementInterface.v1_0.AccentOutlineBadgeElement.builder()
                    .withText(badgeElement.getText())
                    .withOnItemSelected(badgeElement.getOnItemSelected())
                    .build();
        } else {
            // Any subtype not matched above falls through to the bordered style.
            return Podcast.Touch.BadgeElementInterface.v1_0.BorderedBadgeElement.builder()
                    .withText(badgeElement.getText())
                    .withOnItemSelected(badgeElement.getOnItemSelected())
                    .build();
        }
    }

    /**
     * Read fresh from the global user info provider on each call, so a marketplace change takes
     * effect on the next conversion.
     */
    private static String getMarketPlaceId() {
        return com.amazon.podcast.Podcast.getUserInfoProvider().marketplaceId();
    }

    /**
     * Builds the follow and unfollow method lists. Each list holds the write that sets the
     * followed state, then the click metric with the ref as preset, then a podcast metadata sync,
     * and the element is keyed by the show catalog id.
     */
    private static FollowElement followElement(String podcastId, String podcastShowVariantId, String podcastTitle, String ref) {
        // updateFollowMethods returns a new ArrayList, which is why the addAll calls below can
        // append to it.
        List<Method> followMethods = updateFollowMethods(podcastId, podcastShowVariantId, podcastTitle, true);
        List<Method> unFollowMethods = updateFollowMethods(podcastId, podcastShowVariantId, podcastTitle, false);
        followMethods.addAll(
                UiMetricMethods.onClicked(
                        ref,
                        UiMetricAttributes.ActionType.FOLLOW_PODCAST_SHOW,
                        null,
                        null));
        // The metadata sync is appended after the metric in both lists, so it always runs last in
        // the follow and unfollow sequences.
        followMethods.addAll(DeeplinkMethods.syncPodcastMetadata(podcastId));
        unFollowMethods.addAll(
                UiMetricMethods.onClicked(
                        ref,
                        UiMetricAttributes.ActionType.UNFOLLOW_PODCAST_SHOW,
                        null,
                        null));
        unFollowMethods.addAll(DeeplinkMethods.syncPodcastMetadata(podcastId));
        return FollowElement.builder()
                .withId(podcastId)
                .withOnFollow(followMethods)
                .withOnUnFollow(unFollowMethods)
                .build();
    }

    /**
     * Wraps a single FollowWriteElement in one WriteMethod, placed on the follow-sync queue with
     * no condition and forced set to false. The isGoingToFollow flag becomes the followed state
     * written: true for the follow list, false for the unfollow list.
     */
    private static List<Method> updateFollowMethods(String podcastId,
                                                    String podcastShowVariantId,
                                                    String podcasTitle,
                                                    boolean isGoingToFollow) {

        List updateFollowElement = Collections.singletonList(FollowWriteElement.builder()
                .withId(podcastId)
                .withPodcastShowVariantId(podcastShowVariantId)
                .withTitle(podcasTitle)
                .withPublisher("")
                .withImage("")
                .withDescription("")
                .withFollowed(isGoingToFollow)
                .build());

        // The element list holds exactly one entry and is only read, so the immutable singleton
        // list is sufficient here.
        Method method = WriteMethod.builder()
                .withElement(updateFollowElement)
                .withCondition(null)
                .withForced(Boolean.FALSE)
                .withQueue(Queues.followSync())
                .build();

        // Returned in a mutable ArrayList so that followElement can append metric and sync
        // methods.
        List<Method> methods = new ArrayList<>();
        methods.add(method);
        return methods;
    }

    /**
     * Prefers the territory from the user info provider. When that is null, it asks the account
     * manager for the user's territory of residence. Any exception from that lookup is logged and
     * yields an empty string instead of propagating.
     */
    private static String getMusicTerritory() {
        if (com.amazon.podcast.Podcast.getUserInfoProvider().musicTerritory() == null) {
            try {
                return AccountManagerSingleton.get().getUser().getMusicTerritoryOfResidence();
            } catch (Exception e) {
                logger.error("Failed to retrieve MusicTerritory. ", e);
                return "";
            }
        } else {
            // The provider is queried a second time here rather than reusing the value checked
            // above.
            return com.amazon.podcast.Podcast.getUserInfoProvider().musicTerritory();
        }
    }

    // Returns the part after the episode label when the subtitle reads "<episode label> • <show title>".
    private static String getPodcastShowTitle(String subtitle, Resources resources) {
        // A null subtitle yields a null show title rather than an exception.
        if (subtitle == null) return null;

        String episodeLabel = resources.getString(R.string.podcast_episode);
        // The limit of 2 keeps any further separators inside the show title. For example, "A • B •
        // C" splits into "A" and "B • C".
        List<String> stringParts = Arrays.asList(subtitle.split(" \u2022 ",2 ));
        // A subtitle without the bullet separator is treated as the show title as is.
        if (stringParts.size() < 2) {
            return subtitle;
        }

        // The first part is compared case-insensitively with the localized label. If the label
        // resource reads Episode, then "EPISODE • Daily News" yields "Daily News", while "Season 2
        // • Daily News" is returned unchanged.
        return episodeLabel.equalsIgnoreCase(stringParts.get(0)) ? stringParts.get(1) : subtitle;
    }
}
