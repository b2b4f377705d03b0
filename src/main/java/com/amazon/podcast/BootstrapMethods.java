/*
 * Builds the lists of Method payloads that the client runs when the browse tab, the library tab or
 * a playback deeplink starts. onBrowseStarted reads the current deeplink from the global client
 * state, gathers the client-state names to send, and appends the sync methods followed by one
 * template whose creation calls the browse endpoint. onLibraryStarted sends see-more deeplinks to
 * a single standalone template and downloaded-episode plays to a local play skill. Every other
 * library path gets the sync methods followed by a chrome template of latest, follows, downloads
 * and saves shards. onPlaybackStarted clears media, then plays a local episode at once or through
 * a now playing template, and calls the remote playback endpoint when no local copy exists.
 */
package com.amazon.podcast;

import Podcast.DeeplinkInterface.v1_0.DeeplinkClientState;
import Podcast.DownloadInterface.v1_0.DownloadsTemplate;
import Podcast.FollowInterface.v1_0.FollowsTemplate;
import Podcast.FollowInterface.v1_0.FooterElement;
import Podcast.FollowPromptInterface.v1_0.HidePromptPreferenceClientState;
import Podcast.JumpBackInInterface.v1_0.JumpBackInTemplate;
import Podcast.LatencyMetricsInterface.v1_0.LatencyMetricElement;
import Podcast.MelviVo.v1_0.ClearMediaMethod;
import Podcast.MelviVo.v1_0.PlayLocalEpisodesMethod;
import Podcast.SaveInterface.v1_0.SavesTemplate;
import Podcast.Touch.CardNowPlayingTemplateInterface.v1_0.CardNowPlayingTemplate;
import Podcast.Touch.ChromeTemplateInterface.v1_0.ChromeTemplate;
import Podcast.Touch.ChromeTemplateInterface.v1_0.ChromeTemplateShardElement;
import Podcast.Touch.DefaultTemplateInterface.v1_0.DefaultTemplate;
import Podcast.Touch.NowPlayingTemplateInterface.v1_0.NowPlayingTemplate;
import Podcast.Touch.PTCTemplateInterface.v1_0.PTCPreferencesClientState;
import Podcast.Touch.PTCTemplateInterface.v1_0.PTCTemplate;
import Podcast.Touch.PTCTemplateInterface.v1_0.PTCTemplateShardsElement;

import ZalleDor.v1_0.Method;

import SOAIxriRen.v1_0.InvokeRemoteSkillMethod;

import BrabeNix.v1_0.CreateAndBindTemplateMethod;
import BrabeNix.v1_0.CreateTemplateMethod;
import BrabeNix.v1_0.Shard;
import BrabeNix.v1_0.Template;

import android.content.Context;
import android.content.res.Resources;

import com.amazon.podcast.deeplinks.DeeplinkMethods;
import com.amazon.podcast.deeplinks.Deeplinks;
import com.amazon.podcast.deeplinks.PodcastDeeplink;
import com.amazon.podcast.endpoints.Endpoint;
import com.amazon.podcast.endpoints.Endpoints;
import com.amazon.podcast.featuregating.PodcastFeatureGating;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.metrics.UiMetricMethods;
import com.amazon.podcast.metrics.latency.LatencyMetricAttributes;
import com.amazon.podcast.metrics.latency.LatencyMetricInterface;
import com.amazon.podcast.redhoodPlus.RedhoodPlusSyncPreferences;
import com.amazon.podcast.skills.PlayDownloadedEpisodesSkill;
import com.amazon.podcast.views.downloadsTemplate.DownloadsTemplates;
import com.amazon.podcast.views.latestTemplate.LatestTemplateV2Methods;
import com.amazon.podcast.views.podcastDetailTemplate.PodcastDetailClientState;
import com.amazon.podcast.views.savesTemplate.SavesTemplates;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Convenience class to prepare {@link Method} object for Bootstrap payload.
 *
 */
public final class BootstrapMethods {
    //Deeplink sources for which playback starts immediately instead of showing the now playing template.
    public static final List<String> AUTO_PLAYBACK_SOURCES = Arrays.asList(PodcastDeeplink.Source.CARMODE.name(), PodcastDeeplink.Source.ANDROID_AUTO.name(),
        PodcastDeeplink.Source.AAOS.name(), PodcastDeeplink.Source.NAVI_APP.name());
    /**
     * Generate payload for when browse tab selected.
     */
    public static List<Method> onBrowseStarted(final Context context, final String marketplaceId, final Resources resources) {
        // The deeplink client state is always sent; the others below are added only when they
        // apply.
        final List<String> clientStates = new ArrayList<>();
        clientStates.add(DeeplinkClientState.class.getCanonicalName());

        // Yields an empty string when there is no client state or no deeplink info, so the checks
        // below can run without a current deeplink.
        final String deeplink = getDeeplink();

        String showsIds = Deeplinks.getPodcastIdFromDeeplink(deeplink);

        // A refinement client-state name is included only when the helper returns a non-blank name
        // for the parsed show ID.
        String refinementClientState = PodcastDetailClientState.getRefinementClientStateName(showsIds);

        if (StringUtils.isNotBlank(refinementClientState)) {
            clientStates.add(refinementClientState);
        }

        // The follow-prompt preference state is sent only when the deeplink names a show.
        if (StringUtils.isNotBlank(showsIds)) {
            //Used for show prompt on follow button
            clientStates.add(HidePromptPreferenceClientState.class.getCanonicalName());
        }

        //add ptcPreferences client state
        clientStates.add(PTCPreferencesClientState.class.getCanonicalName());

        final LatencyMetricAttributes.PageType pageType = LatencyMetricInterface.latencyPageTypeFromDeeplink(deeplink);
        // Deeplinks that map to no latency page type are reported as the podcasts home page.
        final LatencyMetricAttributes.PageType latencyPageType = pageType == null ? LatencyMetricAttributes.PageType.PODCASTS_HOME : pageType;

        final List<Method> createTemplateMethods = buildCreateTemplateMethods(deeplink, marketplaceId, clientStates, resources, latencyPageType);

        final List<Method> methods = new ArrayList<>();

        // Read once so the shows and playlist syncs agree on full versus incremental mode.
        boolean forceFullSync = RedhoodPlusSyncPreferences.shouldTriggerFullSync(context);
        methods.addAll(forceFullSync ? DeeplinkMethods.showsFullSync() : DeeplinkMethods.shows());
        methods.addAll(forceFullSync ? DeeplinkMethods.playlistFullSync() : DeeplinkMethods.playlist());
        methods.addAll(DeeplinkMethods.bookmarks());
        methods.addAll(DeeplinkMethods.completed());
        methods.addAll(DeeplinkMethods.jumpBackIn(resources));
        // The browse template goes after all the sync methods in the returned list.
        methods.addAll(createTemplateMethods);
        return methods;
    }

    /**
     * Wraps one remote browse call inside a single template chosen from the deeplink and returns
     * it as a one-element list. The remote call sits in the template's onCreated list, so the
     * browse request is issued when that template is created. A tastes deeplink gives a single-use
     * PTC template with empty shards, a previews deeplink gives a single-use card now playing
     * template, and any other deeplink gives a standard default template.
     */
    private static List<Method> buildCreateTemplateMethods(String deeplink, String marketplaceId, List<String> clientStates, Resources resources, LatencyMetricAttributes.PageType latencyPageType) {
        final Endpoint endpoint = Endpoints.browse(marketplaceId);

        // A null page type is passed on as a null attribute; onBrowseStarted never passes null
        // because it substitutes the home page first.
        final LatencyMetricElement latencyMetricElement = LatencyMetricElement.builder()
            .withPageType(latencyPageType != null ? latencyPageType.toString() : null)
            .build();

        // Runs on the playback queue with an empty preset and extras, and shows the alert template
        // built from resources if the call fails.
        final InvokeRemoteSkillMethod invokeRemoteSkillMethod = InvokeRemoteSkillMethod.builder()
            .withQueue(Queues.playback())
            .withUrl(endpoint.getUrl())
            .withTarget(endpoint.getTarget())
            .withExtra(new HashMap<>())
            .withPreset("{}")
            .withOnError(DeeplinkMethods.onErrorAlertTemplate(resources))
            .withClientStates(clientStates)
            .withLatencyMetricElement(latencyMetricElement)
            .build();

        final Template template;
        // Tested before the previews check, so a deeplink that matches both gets the PTC template.
        if (deeplink.contains("/podcasts/tastes")) {
            final PTCTemplateShardsElement ptcTemplateShardsElement = PTCTemplateShardsElement.builder().withItems(new java.util.ArrayList<>()).build();
            template = PTCTemplate.builder()
                    .withShards(ptcTemplateShardsElement)
                    .withLaunchMode("singleUse")
                    .withOnCreated(Collections.singletonList(invokeRemoteSkillMethod))
                    .build();
        } else if (Deeplinks.isPreviewsDeeplink(deeplink)) {
            template = CardNowPlayingTemplate.builder()
                .withLaunchMode("singleUse")
                .withOnCreated(Collections.singletonList(invokeRemoteSkillMethod))
                .build();
        } else {
            template = DefaultTemplate.builder()
                .withLaunchMode("standard")
                .withOnCreated(Collections.singletonList(invokeRemoteSkillMethod))
                .build();
        }

        // The template itself goes on the template queue, while the remote call it triggers runs
        // on the playback queue.
        final CreateTemplateMethod createTemplateMethod = CreateTemplateMethod.builder()
            .withQueue(Queues.template())
            .withTemplate(template)
            .withScreenMode("templateList")
            .build();
        return Collections.singletonList(createTemplateMethod);
    }

    /** Generate payload for when library tab selected. */
    public static List<Method> onLibraryStarted(final Context context, final String deeplinkPath, final String source) {
        // See-more is tested before downloaded play; onSeeMore returns null when the path names
        // none of shows, playlist or jumpBackIn.
        if (BootstrapMethods.isSeeMore(deeplinkPath)) {
            return onSeeMore(context, deeplinkPath);
        }
        if (!isDownloadedPlay(deeplinkPath)) {
            final Resources res = context.getResources();
            final List<ChromeTemplateShardElement> chromeTemplateItems = new ArrayList<>();
            // Shard order sets the positions used by getSelectedShardPosition: latest 0, follows
            // 1, downloads 2, saves 3.
            chromeTemplateItems.add(LatestTemplateV2Methods.bootstrapLatestShard(res));

            List<Method> onViewedMethods = new ArrayList<>();
            onViewedMethods.addAll(UiMetricMethods.onPageViewed(UiMetricAttributes.PageType.PODCASTS_LIBRARY_SHOWS));
            onViewedMethods.addAll(UiMetricMethods.onContentViewed(
                UiMetricAttributes.PageType.PODCASTS_LIBRARY_SHOWS,
                UiMetricAttributes.ContainerType.GALLERY,
                UiMetricAttributes.ContentName.PODCASTS_LIBRARY_SHOWS
            ));
            // Each view of the follows shard also triggers an incremental sync in addition to the
            // page and content metrics.
            onViewedMethods.addAll(DeeplinkMethods.incrementalSyncOnViewed());

            final FollowsTemplate followsTemplate = FollowsTemplate.builder()
                .withLaunchMode("standard")
                .withOnBound(Collections.emptyList())
                .withOnCreated(Collections.emptyList())
                .withOnViewed(onViewedMethods)
                .withFooter(followFooter(context))
                .build();

            final Shard followsShard = Shard.builder().withCreateAndBind(followsTemplate).build();
            final ChromeTemplateShardElement followTemplateShardElement = ChromeTemplateShardElement.builder()
                .withHeader(context.getResources().getString(R.string.podcast_follow_tab_label))
                .withShard(followsShard)
                .build();

            final DownloadsTemplate template = DownloadsTemplates.getTemplate(res);
            final Shard downloadsShard = Shard.builder().withCreateAndBind(template).build();
            final ChromeTemplateShardElement downloadTemplateShardElement = ChromeTemplateShardElement.builder()
                .withHeader(context.getResources().getString(R.string.podcast_download_tab_label))
                .withShard(downloadsShard)
                .build();

            final SavesTemplate savesTemplate = SavesTemplates.getTemplateForLibrary(res);
            final Shard savesShard = Shard.builder().withCreateAndBind(savesTemplate).build();
            final ChromeTemplateShardElement savesTemplateShardElement = ChromeTemplateShardElement.builder()
                .withHeader(context.getResources().getString(R.string.podcast_save_tab_label))
                .withShard(savesShard)
                .build();

            chromeTemplateItems.add(followTemplateShardElement);
            chromeTemplateItems.add(downloadTemplateShardElement);
            chromeTemplateItems.add(savesTemplateShardElement);

            // Chooses which of the four shards opens first; for example, a path containing
            // "playlist" opens position 3, which is the saves shard.
            int selectedShardPosition = getSelectedShardPosition(context, deeplinkPath);

            final ChromeTemplate chromeTemplate = ChromeTemplate.builder()
                .withSelectedShardPosition(selectedShardPosition)
                .withItems(chromeTemplateItems)
                .withLaunchMode("standard")
                .withOnCreated(Collections.emptyList())
                .build();

            // The chrome template is created and bound on the playback queue with the
            // template-list screen mode.
            final CreateAndBindTemplateMethod createAndBindChromeTemplateMethod = CreateAndBindTemplateMethod.builder()
                .withQueue(Queues.playback())
                .withTemplate(chromeTemplate)
                .withScreenMode("templateList")
                .build();

            final List<Method> methods = new ArrayList<>();

            // Same full-sync decision as on browse; the library path also adds heartbeat
            // frequencies and ends with the chrome template.
            boolean forceFullSync = RedhoodPlusSyncPreferences.shouldTriggerFullSync(context);
            methods.addAll(forceFullSync ? DeeplinkMethods.showsFullSync() : DeeplinkMethods.shows());
            methods.addAll(forceFullSync ? DeeplinkMethods.playlistFullSync() : DeeplinkMethods.playlist());
            methods.addAll(DeeplinkMethods.jumpBackIn(res));
            methods.addAll(DeeplinkMethods.heartbeatFrequencies());
            methods.add(createAndBindChromeTemplateMethod);
            return methods;
        }

        // Downloaded play: the episode ID comes from the deeplink, and only the play skill and a
        // click metric are returned.
        final String episodeId = Deeplinks.getEpisodeIdFromDeeplink(deeplinkPath);
        final ArrayList<Method> methods = new ArrayList<>();
        // The screen counts as unavailable only when the source equals the car-mode name; a null
        // source, for example, leaves it available.
        boolean isScreenAvailable = !(source != null && source.equals(PodcastDeeplink.Source.CARMODE.name()));
        methods.addAll(PlayDownloadedEpisodesSkill.prepareInvoke(episodeId, isScreenAvailable));
        methods.addAll(UiMetricMethods.onClicked(
            episodeId,
            UiMetricAttributes.PageType.PODCASTS_LIBRARY_DOWNLOADS,
            UiMetricAttributes.ActionType.PLAY_PAUSE_PODCAST_EPISODE,
            UiMetricAttributes.ContentName.PODCASTS_LIBRARY_DOWNLOADS));
        return methods;
    }

    /**
     * Both the remote fallback and the local play are built first, then wrapped according to the
     * deeplink and the source.
     */
    public static final List<Method> onPlaybackStarted(final Context context, final String marketplaceId, final String deeplinkPath, final String sourcePackageName) {
        final Method clearMediaMethod = ClearMediaMethod.builder()
            .withQueue(Queues.playback())
            .build();

        // Only the deeplink client state is sent with the playback request, unlike the longer list
        // built for browse.
        final List<String> clientStates = Collections.singletonList(DeeplinkClientState.class.getCanonicalName());

        final Endpoint endpoint = Endpoints.playback(marketplaceId);
        final InvokeRemoteSkillMethod invokeRemoteSkill = InvokeRemoteSkillMethod.builder()
            .withQueue(Queues.playback())
            .withUrl(endpoint.getUrl())
            .withTarget(endpoint.getTarget())
            .withExtra(new HashMap<>())
            .withPreset("{}")
            .withOnError(DeeplinkMethods.onErrorAlertTemplate(context.getResources()))
            .withClientStates(clientStates)
            .build();

        final String episodeId = Deeplinks.getEpisodeIdFromDeeplink(deeplinkPath);
        // Not forced; if the episode is stored locally, the already-playing deeplink methods run,
        // otherwise the remote playback call runs.
        final PlayLocalEpisodesMethod playLocalEpisodesMethod = PlayLocalEpisodesMethod.builder()
            .withQueue(Queues.playback())
            .withForced(false)
            .withEpisodeId(episodeId)
            .withOnLocalEpisodeNotFound(Collections.singletonList(invokeRemoteSkill))
            .withOnLocalEpisodeFound(DeeplinkMethods.alreadyPlayingInvokeDeeplink(deeplinkPath))
            .build();

        final List<Method> methods = new ArrayList<>();
        // Media is cleared first in both branches, before any play or template method.
        methods.add(clearMediaMethod);

        // Featured-play deeplinks and auto sources play directly; otherwise the now playing template is shown first.
        if (isFeaturedPlayDeeplink(deeplinkPath) || AUTO_PLAYBACK_SOURCES.contains(sourcePackageName)) {
            // Playback starts directly with no template, so nothing is shown before play.
            methods.add(playLocalEpisodesMethod);
        } else {
            // Here the local play waits until the now playing template has been created, because
            // it is the template's onCreated action.
            Template template = NowPlayingTemplate.builder()
                .withOnCreated(Collections.singletonList(playLocalEpisodesMethod))
                .build();

            final CreateAndBindTemplateMethod createAndBindTemplateMethod = CreateAndBindTemplateMethod.builder()
                .withQueue(Queues.template())
                .withForced(false)
                .withScreenMode("templateList")
                .withTemplate(template)
                .build();

            methods.add(createAndBindTemplateMethod);
        }
        return methods;
    }

    /**
     * The marketplace is read from the user info provider here and is only used by the browse
     * branch.
     */
    private static FooterElement followFooter(final Context context) {
        final String marketplace = Podcast.getUserInfoProvider().marketplaceId();
        String text = null;
        List<Method> methods = null;

        if (PodcastFeatureGating.TASTE_COLLECTION.isEnabled()) {
            text = context.getResources().getString(R.string.podcast_ptc_lets_get_started);
            methods = new ArrayList<>();
            methods.addAll(DeeplinkMethods.ptc(context.getResources()));
            methods.addAll(UiMetricMethods.onClicked(UiMetricAttributes.PageType.PODCASTS_LIBRARY_SHOWS, UiMetricAttributes.ActionType.GO_PODCASTS_TASTE,
                UiMetricAttributes.ContentName.PODCASTS_LIBRARY_SHOWS));
        } else {
            text = context.getResources().getString(R.string.podcast_explore_more);
            // onBrowseStarted returns a new ArrayList, so the click metric can be appended to it
            // directly.
            methods = onBrowseStarted(context, marketplace, context.getResources());
            methods.addAll(UiMetricMethods.onClicked(UiMetricAttributes.PageType.PODCASTS_LIBRARY_SHOWS, UiMetricAttributes.ActionType.GO_PODCASTS_HOME,
                UiMetricAttributes.ContentName.PODCASTS_LIBRARY_SHOWS));
        }

        return FooterElement.builder()
            .withText(text)
            .withOnItemSelected(methods)
            .build();
    }

    /**
     * Substring checks run in order, so the first match wins: a path containing both "shows" and
     * "playlist" returns 1, and one containing "latest" returns 0 whatever else it holds. Position
     * 2 is reachable only through the stored last-visited tab, which is used when none of the
     * words match.
     */
    private static int getSelectedShardPosition(Context context, String deeplinkPath) {
        if (deeplinkPath.contains("latest")) {
            return 0;
        } else if (deeplinkPath.contains("shows")) {
            return 1;
        } else if (deeplinkPath.contains("playlist")) {
            return 3;
        } else {
            return UserPreferences.get(context).readLastVisitedLibraryTab();
        }
    }

    private static boolean isSeeMore(final String deeplinkPath) {
        // A plain substring test, so the flag may appear anywhere in the path.
        return deeplinkPath.contains("seeMore=true");
    }

    /**
     * Checks shows, then playlist, then jumpBackIn, and returns a one-element list for the first
     * match, or null when none matches.
     */
    private static List<Method> onSeeMore(final Context context, final String deeplinkPath) {
        if (deeplinkPath.contains("shows")) {
            FollowsTemplate followsTemplate = FollowsTemplate.builder()
                .withLaunchMode("standard")
                .withOnBound(Collections.emptyList())
                .withOnCreated(Collections.emptyList())
                .withOnViewed(UiMetricMethods.onPageViewed(UiMetricAttributes.PageType.PODCASTS_FOLLOWED_SHOWS))
                .withFooter(followFooter(context))
                .withHeader(context.getResources().getString(R.string.podcast_followed_shows_header))
                .build();

            // Standalone see-more screens use the standard screen mode, not the template-list mode
            // used by the tab bootstraps.
            CreateAndBindTemplateMethod createAndBindTemplateMethod = CreateAndBindTemplateMethod.builder()
                .withQueue(Queues.template())
                .withScreenMode("standard")
                .withTemplate(followsTemplate)
                .build();

            return Collections.singletonList(createAndBindTemplateMethod);
        }
        if (deeplinkPath.contains("playlist")) {
            final SavesTemplate savesTemplate = SavesTemplates.getTemplateForSeeMore(context);
            CreateAndBindTemplateMethod createAndBindTemplateMethod = CreateAndBindTemplateMethod.builder()
                .withQueue(Queues.template())
                .withScreenMode("standard")
                .withTemplate(savesTemplate)
                .build();

            return Collections.singletonList(createAndBindTemplateMethod);
        }
        if (deeplinkPath.contains("jumpBackIn")) {
            final List<Method> onViewedMethods = new ArrayList<>();
            onViewedMethods.addAll(UiMetricMethods.onPageViewed(UiMetricAttributes.PageType.PODCASTS_JUMP_BACK_IN_EPISODES));

            final JumpBackInTemplate jumpBackInTemplate = JumpBackInTemplate.builder()
                .withLaunchMode("standard")
                .withOnBound(Collections.emptyList())
                .withOnCreated(Collections.emptyList())
                .withOnViewed(onViewedMethods)
                .withHeader(context.getResources().getString(R.string.podcast_jump_back_in))
                .build();

            // The jump back in template is queued on its own jump back in queue, not the template
            // queue.
            CreateAndBindTemplateMethod createAndBindTemplateMethod = CreateAndBindTemplateMethod.builder()
                .withQueue(Queues.jumpBackIn())
                .withScreenMode("standard")
                .withTemplate(jumpBackInTemplate)
                .build();

            return Collections.singletonList(createAndBindTemplateMethod);
        }
        return null;
    }

    private static boolean isFeaturedPlayDeeplink(final String deeplinkPath) {
        // A null path counts as not featured.
        return deeplinkPath != null && deeplinkPath.contains("do=featuredPlay");
    }

    /**
     * Falls back to an empty string at each missing level, so callers get a string even with no
     * client state.
     */
    private static String getDeeplink() {
        final ClientStates clientStates = Podcast.getClientState();
        if (null == clientStates) {
            return "";
        }
        if (null == clientStates.getDeeplinkInfo()) {
            return "";
        }
        return clientStates.getDeeplinkInfo().getUrl();
    }

    private static boolean isDownloadedPlay(final String deeplinkPath) {
        // Both parts must appear: a downloads path without "do=play" builds the library chrome
        // instead.
        return (deeplinkPath.contains("/downloads/") && deeplinkPath.contains("do=play"));
    }
}
