/*
 * Builds the episode detail screen for a jump-back-in cache item and returns it as a single
 * template-creation method. prepareInvoke reads the item's fields and derives a playability flag,
 * a normalized playback mode and a filtered trait list. It feeds the traits to the upsell helpers
 * that produce the badge, button and text. The header, metric methods and per-element pieces from
 * JumpBackInCompactDetailElements are then assembled into one CompactDetailTemplate, which is
 * wrapped for the template queue.
 */
package com.amazon.podcast.skills;

import Podcast.JumpBackInInterface.v1_0.JumpBackInCacheItemElement;
import Podcast.Touch.CompactDetailTemplateInterface.v1_0.BadgeElement;
import Podcast.Touch.CompactDetailTemplateInterface.v1_0.ButtonElement;
import Podcast.Touch.CompactDetailTemplateInterface.v1_0.CompactDetailTemplate;
import Podcast.Touch.CompactDetailTemplateInterface.v1_0.HeaderElement;

import ZalleDor.v1_0.Method;

import BrabeNix.v1_0.CreateTemplateMethod;

import android.content.Context;
import android.content.res.Resources;

import com.amazon.podcast.Podcast;
import com.amazon.podcast.Queues;
import com.amazon.podcast.R;
import com.amazon.podcast.deeplinks.DeeplinkMethods;
import com.amazon.podcast.deeplinks.Deeplinks;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.metrics.UiMetricMethods;
import com.amazon.podcast.redhoodPlus.MetricsEntityIds;
import com.amazon.podcast.redhoodPlus.Playable;
import com.amazon.podcast.redhoodPlus.PlaybackModes;
import com.amazon.podcast.redhoodPlus.RedhoodPlusClientInterfaces;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class ShowJumpBackInEpisodeSkill {

    /*
    * Prepare to invoke ShowJumpBackInEpisode Skill
    *
    * @param resources The resources object for the context
    * @param context The context object to pass on with invoke
    * @param jumpBackIn the associated jump back in cache item
    *
    * @return The list of Method objects to call upon Invoking the Skill
    *
     */
    public static List<Method> prepareInvoke(final Resources resources, final Context context, final JumpBackInCacheItemElement jumpBackIn) {
        // Read once and reused for every MetricsEntityIds.podcastEpisode call below, so the header
        // click, the upsell methods and the page-view metric all report the episode id in the same
        // form.
        final boolean isRedhoodPlusMetricsEnabled = Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled();

        // Tap action for the header's secondary text, appended in this order: the show deeplink
        // methods, then the GO_PODCAST_SHOW click metric.
        final List<Method> onSecondaryTextSelected = new ArrayList<>();
        onSecondaryTextSelected.addAll(DeeplinkMethods.podcast(jumpBackIn, resources));
        onSecondaryTextSelected.addAll(UiMetricMethods.onClicked(UiMetricAttributes.PageType.PODCAST_EPISODE_DETAIL,
                UiMetricAttributes.ActionType.GO_PODCAST_SHOW,
                UiMetricAttributes.EntityType.PODCAST_EPISODE, UiMetricAttributes.EntityIdType.PODCAST_EPISODE_ID,
                MetricsEntityIds.podcastEpisode(isRedhoodPlusMetricsEnabled, jumpBackIn.getEpisodeId(), jumpBackIn.getPodcastEpisodeVariantId()), null,
                UiMetricAttributes.ContentName.PODCASTS_LIBRARY_EPISODE_DETAIL));

        // The episode title is the primary text and the show title the secondary text; only the
        // secondary text carries a tap action.
        final HeaderElement headerElement = HeaderElement.builder()
                .withImage(jumpBackIn.getImage())
                .withPrimaryText(jumpBackIn.getTitle())
                .withSecondaryText(jumpBackIn.getPodcastTitle())
                .withOnSecondaryTextSelected(onSecondaryTextSelected)
                .withLabel(resources.getString(R.string.podcast_header_label_episode))
                .build();

        Podcast.getFeatureGatePreferences().isRedhoodPlusUXEnabled();
        // The episode's user-facing playbackMode.
        boolean playable = Playable.isPlayable(jumpBackIn.getContentTraits(), jumpBackIn.getPlaybackMode(), jumpBackIn.getAvailabilityDate());
        // The playability flag above and this normalized mode take the same traits, playback mode
        // and availability date, so the template's mode and the download/share choice below come
        // from the same inputs.
        final String playbackMode = PlaybackModes.normalizeWithAvailabilityDate(jumpBackIn.getContentTraits(), jumpBackIn.getAvailabilityDate(), jumpBackIn.getPlaybackMode());
        // The current user's benefit set is passed to the badge and upsell text helpers but not to
        // the button helper.
        final Set<String> listeningLevel = Podcast.getUserInfoProvider().benefits();

        // Currently use PageType PODCAST_EPISODE_DETAIL
        final List<Method> upsellMethods = RedhoodPlusClientInterfaces.upsellMethods(context,
                Deeplinks.episode(jumpBackIn.getPodcastId(), jumpBackIn.getEpisodeId(), jumpBackIn.getPodcastTitle(), jumpBackIn.getTitle()),
                jumpBackIn.getAvailableUpsells(),
                UiMetricAttributes.PageType.PODCAST_EPISODE_DETAIL,
                 UiMetricAttributes.ContentName.PODCASTS_LIBRARY_EPISODE_DETAIL,
                MetricsEntityIds.podcastEpisode(
                        isRedhoodPlusMetricsEnabled,
                        jumpBackIn.getEpisodeId(),
                        jumpBackIn.getPodcastEpisodeVariantId()),
                UiMetricAttributes.EntityType.PODCAST_EPISODE,
                UiMetricAttributes.EntityIdType.PODCAST_EPISODE_ID);

        // Populate the item traits with content traits, without PRE_RELEASE once the episode is available
        final List<String> itemTraits = new ArrayList<>();
        // Copying into a new list means the removal below never touches the item's own trait list,
        // and a null trait list yields an empty list. Example: traits [PRE_RELEASE, X] with an
        // availability date already passed become [X]; with a date still ahead they stay
        // unchanged.
        if (jumpBackIn.getContentTraits() != null) {
            itemTraits.addAll(jumpBackIn.getContentTraits());
        }
        if (RedhoodPlusClientInterfaces.hasAvailabilityDatePassed(jumpBackIn.getAvailabilityDate())) {
            // remove(Object) drops only the first PRE_RELEASE entry and leaves the list unchanged
            // if that trait is absent.
            itemTraits.remove("PRE_RELEASE");
        }

        // All three upsell pieces receive the filtered itemTraits rather than the raw content
        // traits, and the badge and the button share the same upsellMethods list.
        final BadgeElement compactDetailBadge = RedhoodPlusClientInterfaces.compactDetailBadge(context, listeningLevel, itemTraits, upsellMethods);
        final ButtonElement compactDetailUpsellButton  = RedhoodPlusClientInterfaces.compactDetailUpsellButton(context, itemTraits, upsellMethods);
        final String subString = RedhoodPlusClientInterfaces.compactDetailTemplateUpsellText(context, listeningLevel, jumpBackIn.getAvailableUpsells(), itemTraits);

        // One helper instance supplies the save, bookmark, download, share and episode-options
        // elements, all built from the same cache item.
        final JumpBackInCompactDetailElements jumpBackInCompactDetailTemplate = new JumpBackInCompactDetailElements();
        // Download and share are requested one at a time: a playable episode gets a download
        // element and a null share, and an unplayable one gets share and a null download. The
        // episode options also receive the playable flag.
        final CompactDetailTemplate template = CompactDetailTemplate.builder()
                .withBackgroundImage(jumpBackIn.getImage())
                .withHeader(headerElement)
                .withDescription(jumpBackIn.getDescription())
                .withBackgroundImage(jumpBackIn.getImage())
                .withSave(jumpBackInCompactDetailTemplate.saveElement(jumpBackIn))
                .withBookmark(jumpBackInCompactDetailTemplate.jumpBackInElement(jumpBackIn, resources))
                .withPlaybackMode(playbackMode)
                .withBadge(compactDetailBadge)
                .withButton(compactDetailUpsellButton)
                .withText(subString)
                .withDownload(playable ? jumpBackInCompactDetailTemplate.downloadElement(jumpBackIn) : null)
                .withShare(!playable ? jumpBackInCompactDetailTemplate.shareElement(jumpBackIn, resources) : null)
                .withEpisodeOptions(jumpBackInCompactDetailTemplate.episodeOptionsElementWithoutHeader(jumpBackIn, resources, playable))
                .withOnCreated(Collections.emptyList())
                .withOnViewed(UiMetricMethods.onPageViewed(UiMetricAttributes.PageType.PODCAST_EPISODE_DETAIL,
                        UiMetricAttributes.DetailPageItemIdType.PODCAST_EPISODE_ID,
                        MetricsEntityIds.podcastEpisode(
                                isRedhoodPlusMetricsEnabled,
                                jumpBackIn.getEpisodeId(),
                                jumpBackIn.getPodcastEpisodeVariantId())))
                .build();

        // Wraps the template in the single method handed back and routes it to the template queue
        // in the templateList screen mode.
        final CreateTemplateMethod createTemplateMethod = CreateTemplateMethod.builder()
                .withQueue(Queues.template())
                .withTemplate(template)
                .withScreenMode("templateList")
                .build();

        // The returned singleton list is immutable, so a caller that needs to add methods must
        // copy it first.
        return Collections.singletonList(createTemplateMethod);
    }
}
