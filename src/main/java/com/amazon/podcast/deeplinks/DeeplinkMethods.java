/*
 * Builds lists of Method objects that a client runtime runs on named queues, almost always centred
 * on an InvokeDeeplinkMethod that pairs a deeplink URL with an endpoint's URL and target.
 * Page-opening factories put that invocation in a new template's onCreated list and give it the
 * shared no-connection alert as its error path. Playback factories also return a clear-media step
 * ahead of the template. Most library sync factories return a bare invocation tagged with a
 * last-sync client-state name, or an empty list when no marketplace id is available. Every
 * invocation except the one built in download passes through the three invokeDeeplinkMethod
 * overloads, which fill in defaults for preset, latency page type and client states.
 */
package com.amazon.podcast.deeplinks;

import Podcast.BookmarkInterface.v1_0.BookmarksLastSyncTimeClientState;
import Podcast.CompletedInterface.v1_0.CompletedLastSyncTimeClientState;
import Podcast.DeeplinkInterface.v1_0.InvokeDeeplinkMethod;
import Podcast.FollowInterface.v1_0.FollowsLastSyncTimeClientState;
import Podcast.FollowPromptInterface.v1_0.HidePromptPreferenceClientState;
import Podcast.JumpBackInInterface.v1_0.JumpBackInCacheItemElement;
import Podcast.LatencyMetricsInterface.v1_0.LatencyMetricElement;
import Podcast.MelviVo.v1_0.ClearMediaMethod;
import Podcast.MelviVo.v1_0.LocalEpisodeAlreadyPlayingClientState;
import Podcast.MelviVo.v1_0.PlayLocalEpisodesMethod;
import Podcast.SaveInterface.v1_0.SavesLastSyncTimeClientState;
import Podcast.Touch.AlertTemplateInterface.v1_0.AlertTemplate;
import Podcast.Touch.AlertTemplateInterface.v1_0.PositiveButtonElement;
import Podcast.Touch.CardNowPlayingTemplateInterface.v1_0.CardNowPlayingTemplate;
import Podcast.Touch.NowPlayingTemplateInterface.v1_0.NowPlayingTemplate;
import Podcast.Touch.PTCTemplateInterface.v1_0.PTCTemplate;
import Podcast.Touch.PTCTemplateInterface.v1_0.PTCTemplateShardsElement;
import Podcast.Touch.PodcastDetailTemplateInterface.v2_0.HeaderElement;
import Podcast.Touch.PodcastDetailTemplateInterface.v2_0.PodcastDetailTemplate;

import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.Queue;

import BrabeNix.v1_0.CreateAndBindTemplateMethod;
import BrabeNix.v1_0.CreateTemplateMethod;
import BrabeNix.v1_0.RemoveTemplateMethod;

import android.content.res.Resources;

import com.amazon.podcast.Podcast;
import com.amazon.podcast.Queues;
import com.amazon.podcast.R;
import com.amazon.podcast.bookmark.Bookmark;
import com.amazon.podcast.downloads.Download;
import com.amazon.podcast.downloads.DownloadRequestCompletedMethod;
import com.amazon.podcast.downloads.DownloadRequestedMethod;
import com.amazon.podcast.endpoints.Endpoint;
import com.amazon.podcast.endpoints.Endpoints;
import com.amazon.podcast.featuregating.PodcastFeatureGating;
import com.amazon.podcast.follow.Follow;
import com.amazon.podcast.metrics.latency.LatencyMetricAttributes;
import com.amazon.podcast.save.Save;
import com.amazon.podcast.views.podcastDetailTemplate.PodcastDetailClientState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Create deeplink based {@link Method}s.
 */
public final class DeeplinkMethods {

  /**
   * Canonical class name used as a client-state identifier; it is passed to most podcast detail
   * invocations, after the per-podcast refinement state name.
   */
  private static final String HIDE_PROMPT_PREFERENCES_CLIENT_STATE =
      HidePromptPreferenceClientState.class.getCanonicalName();

  /**
   * Opens a podcast detail page for a followed show; this is the only podcast overload that sets
   * an image, using it for both the header and the background. The result is one
   * CreateTemplateMethod whose template runs the browse deeplink from onCreated.
   */
  public static List<Method> podcast(final Follow follow,
                                     final Resources resources) {
    HeaderElement header = HeaderElement.builder()
        .withImage(follow.getImage())
        .withPrimaryText(follow.getTitle())
        .build();
    // The local is named directedId but holds the marketplace id, which Endpoints.browse turns
    // into the endpoint whose URL and target invokeDeeplinkMethod reads.
    final String directedId = Podcast.getUserInfoProvider().marketplaceId();
    final String refinementClientState = PodcastDetailClientState.getRefinementClientStateName(follow.getId());
    // Because a page type is passed, this resolves to the overload that attaches a latency metric
    // element, and the two trailing strings become the client-state list in this order: refinement
    // state first, hide-prompt preference second.
    InvokeDeeplinkMethod invoke = invokeDeeplinkMethod(
        Queues.template(),
        Endpoints.browse(directedId),
        Deeplinks.podcast(follow.getId(), follow.getTitle()),
        onErrorAlertTemplate(resources), LatencyMetricAttributes.PageType.PODCAST_SHOW_DETAIL,
        refinementClientState, HIDE_PROMPT_PREFERENCES_CLIENT_STATE);
    PodcastDetailTemplate podcastDetail = PodcastDetailTemplate.builder()
        .withBackgroundImage(follow.getImage())
        .withHeader(header)
        .withOnCreated(Collections.singletonList(invoke))
        .build();
    // The podcast pages and the now-playing screens use screen mode "templateList", while ptc,
    // bites and the error alert use "standard".
    CreateTemplateMethod template = CreateTemplateMethod.builder()
        .withQueue(Queues.template())
        .withTemplate(podcastDetail)
        .withScreenMode("templateList")
        .build();
    return Collections.singletonList(template);
  }

  /**
   * Same flow as the Follow overload, but the header carries only the podcast title, with no image
   * or background.
   */
  public static List<Method> podcast(final Save save, final Resources resources) {
    HeaderElement header = HeaderElement.builder()
        .withPrimaryText(save.getPodcastTitle())
        .build();
    final String directedId = Podcast.getUserInfoProvider().marketplaceId();
    final String refinementClientState = PodcastDetailClientState.getRefinementClientStateName(save.getPodcastId());
    InvokeDeeplinkMethod invoke = invokeDeeplinkMethod(
        Queues.template(),
        Endpoints.browse(directedId),
        Deeplinks.podcast(save.getPodcastId(), save.getPodcastTitle()),
        onErrorAlertTemplate(resources), LatencyMetricAttributes.PageType.PODCAST_SHOW_DETAIL,
        refinementClientState, HIDE_PROMPT_PREFERENCES_CLIENT_STATE);
    PodcastDetailTemplate podcastDetail = PodcastDetailTemplate.builder()
        .withHeader(header)
        .withOnCreated(Collections.singletonList(invoke))
        .build();
    CreateTemplateMethod template = CreateTemplateMethod.builder()
        .withQueue(Queues.template())
        .withTemplate(podcastDetail)
        .withScreenMode("templateList")
        .build();
    return Collections.singletonList(template);
  }

  /**
   * Unlike the Follow, Save, Download and id overloads, this call passes no page type, so it
   * resolves to the first invokeDeeplinkMethod overload: the two state strings become its varargs
   * and the invocation carries no latency element.
   */
  public static List<Method> podcast(final Bookmark bookmark, final Resources resources) {
    HeaderElement header = HeaderElement.builder()
        .withPrimaryText(bookmark.getPodcastTitle())
        .build();
    final String directedId = Podcast.getUserInfoProvider().marketplaceId();
    final String refinementClientState = PodcastDetailClientState.getRefinementClientStateName(bookmark.getPodcastId());
    InvokeDeeplinkMethod invoke = invokeDeeplinkMethod(
        Queues.template(),
        Endpoints.browse(directedId),
        Deeplinks.podcast(bookmark.getPodcastId(), bookmark.getPodcastTitle()),
        onErrorAlertTemplate(resources), refinementClientState, HIDE_PROMPT_PREFERENCES_CLIENT_STATE);
    PodcastDetailTemplate podcastDetail = PodcastDetailTemplate.builder()
        .withHeader(header)
        .withOnCreated(Collections.singletonList(invoke))
        .build();
    CreateTemplateMethod template = CreateTemplateMethod.builder()
        .withQueue(Queues.template())
        .withTemplate(podcastDetail)
        .withScreenMode("templateList")
        .build();
    return Collections.singletonList(template);
  }

  /**
   * Like the Bookmark overload, this passes no page type, so the detail page opened from a Jump
   * Back In item records no latency metric element.
   */
  public static List<Method> podcast(final JumpBackInCacheItemElement jumpBackIn, final Resources resources) {
    HeaderElement header = HeaderElement.builder()
        .withPrimaryText(jumpBackIn.getPodcastTitle())
        .build();
    final String directedId = Podcast.getUserInfoProvider().marketplaceId();
    final String refinementClientState = PodcastDetailClientState.getRefinementClientStateName(jumpBackIn.getPodcastId());
    InvokeDeeplinkMethod invoke = invokeDeeplinkMethod(
        Queues.template(),
        Endpoints.browse(directedId),
        Deeplinks.podcast(jumpBackIn.getPodcastId(), jumpBackIn.getPodcastTitle()),
        onErrorAlertTemplate(resources), refinementClientState, HIDE_PROMPT_PREFERENCES_CLIENT_STATE);
    PodcastDetailTemplate podcastDetail = PodcastDetailTemplate.builder()
        .withHeader(header)
        .withOnCreated(Collections.singletonList(invoke))
        .build();
    CreateTemplateMethod template = CreateTemplateMethod.builder()
        .withQueue(Queues.template())
        .withTemplate(podcastDetail)
        .withScreenMode("templateList")
        .build();
    return Collections.singletonList(template);
  }

  /**
   * Built from a Download's podcast id and title; it carries the detail page latency type, as in
   * the Follow and Save overloads.
   */
  public static List<Method> podcast(final Download download, final Resources resources) {
    HeaderElement header = HeaderElement.builder()
        .withPrimaryText(download.getPodcastTitle())
        .build();
    final String directedId = Podcast.getUserInfoProvider().marketplaceId();
    final String refinementClientState = PodcastDetailClientState.getRefinementClientStateName(download.getPodcastId());
    InvokeDeeplinkMethod invoke = invokeDeeplinkMethod(
        Queues.template(),
        Endpoints.browse(directedId),
        Deeplinks.podcast(download.getPodcastId(), download.getPodcastTitle()),
        onErrorAlertTemplate(resources), LatencyMetricAttributes.PageType.PODCAST_SHOW_DETAIL,
        refinementClientState, HIDE_PROMPT_PREFERENCES_CLIENT_STATE);
    PodcastDetailTemplate podcastDetail = PodcastDetailTemplate.builder()
        .withHeader(header)
        .withOnCreated(Collections.singletonList(invoke))
        .build();
    CreateTemplateMethod template = CreateTemplateMethod.builder()
        .withQueue(Queues.template())
        .withTemplate(podcastDetail)
        .withScreenMode("templateList")
        .build();
    return Collections.singletonList(template);
  }

  /**
   * For callers that hold only an id and a title; podcasTitle feeds both the header and the
   * deeplink, and podcastId feeds both the deeplink and the refinement state name.
   */
  public static List<Method> podcast(final String podcastId,
                                     final String podcasTitle,
                                     final Resources resources) {
    HeaderElement header = HeaderElement.builder()
        .withPrimaryText(podcasTitle)
        .build();
    final String directedId = Podcast.getUserInfoProvider().marketplaceId();
    final String refinementClientState = PodcastDetailClientState.getRefinementClientStateName(podcastId);
    InvokeDeeplinkMethod invoke = invokeDeeplinkMethod(
        Queues.template(),
        Endpoints.browse(directedId),
        Deeplinks.podcast(podcastId, podcasTitle),
        onErrorAlertTemplate(resources), LatencyMetricAttributes.PageType.PODCAST_SHOW_DETAIL,
        refinementClientState, HIDE_PROMPT_PREFERENCES_CLIENT_STATE);
    PodcastDetailTemplate podcastDetail = PodcastDetailTemplate.builder()
        .withHeader(header)
        .withOnCreated(Collections.singletonList(invoke))
        .build();
    CreateTemplateMethod template = CreateTemplateMethod.builder()
        .withQueue(Queues.template())
        .withTemplate(podcastDetail)
        .withScreenMode("templateList")
        .build();
    return Collections.singletonList(template);
  }

  /**
   * Starts playback without checking for a local copy of the episode. It returns two methods in
   * order: a media clear on the playback queue, then a create-and-bind of a NowPlaying template
   * whose onCreated invokes the play deeplink on the playback queue.
   */
  public static List<Method> episodePlay(final String episodeId,
      final String podcastId,
      final String title,
      final String podcastTitle,
      final Resources resources) {

    ClearMediaMethod media = ClearMediaMethod.builder()
        .withQueue(Queues.playback())
        .build();

    final String directedId = Podcast.getUserInfoProvider().marketplaceId();
    // Deeplinks.episodePlay takes podcast id before episode id and podcast title before episode
    // title, which is not the order of this method's parameters.
    final String deeplink = Deeplinks.episodePlay(podcastId, episodeId, podcastTitle, title);
    InvokeDeeplinkMethod play = invokeDeeplinkMethod(
        Queues.playback(),
        Endpoints.playback(directedId),
        deeplink,
        onErrorAlertTemplate(resources));

    NowPlayingTemplate template = NowPlayingTemplate.builder()
        .withLaunchMode("standard")
        .withOnCreated(Collections.singletonList(play))
        .build();
    CreateAndBindTemplateMethod present = CreateAndBindTemplateMethod.builder()
        .withQueue(Queues.template())
        .withForced(false)
        .withScreenMode("templateList")
        .withTemplate(template)
        .build();

    // The clear step is first in the list, ahead of the template that starts the new playback.
    return Arrays.asList(media, present);
  }

  /**
   * Instead of invoking the play deeplink directly, the template's onCreated runs a
   * PlayLocalEpisodesMethod keyed by the bookmark id. If a local episode is found, the
   * already-playing variant of the same deeplink runs with no error alert. If none is found, the
   * plain play invocation runs with the no-connection alert.
   */
  public static List<Method> episodePlay(final Bookmark bookmark, final Resources resources) {

    ClearMediaMethod media = ClearMediaMethod.builder()
        .withQueue(Queues.playback())
        .build();

    final String directedId = Podcast.getUserInfoProvider().marketplaceId();
    // The bookmark's own id is used as the episode id, in the same slot the string overload fills
    // with episodeId, and the same id keys the local-episode lookup below.
    final String deeplink = Deeplinks.episodePlay(bookmark.getPodcastId(), bookmark.getId(),
        bookmark.getPodcastTitle(), bookmark.getTitle());
    InvokeDeeplinkMethod play = invokeDeeplinkMethod(
        Queues.playback(),
        Endpoints.playback(directedId),
        deeplink,
        onErrorAlertTemplate(resources));

    // Both branches reuse the one deeplink string, so the local-found and local-not-found paths
    // ask for the same episode and differ only in client state and error handling.
    PlayLocalEpisodesMethod playIfLocal = PlayLocalEpisodesMethod.builder()
        .withQueue(Queues.playback())
        .withForced(false)
        .withEpisodeId(bookmark.getId())
        .withOnLocalEpisodeNotFound(Collections.singletonList(play))
        .withOnLocalEpisodeFound(alreadyPlayingInvokeDeeplink(deeplink))
        .build();

    NowPlayingTemplate template = NowPlayingTemplate.builder()
        .withLaunchMode("standard")
        .withOnCreated(Collections.singletonList(playIfLocal))
        .build();
    CreateAndBindTemplateMethod present = CreateAndBindTemplateMethod.builder()
        .withQueue(Queues.template())
        .withForced(false)
        .withScreenMode("templateList")
        .withTemplate(template)
        .build();

    return Arrays.asList(media, present);
  }

  /**
   * Same local-episode branching as the Bookmark overload, but the deeplink arrives ready-made
   * instead of being built here. The caller must pass an episodeId that matches that deeplink,
   * because the id alone drives the local lookup.
   */
  public static List<Method> jumpBackInEpisodePlay(final String episodeId, final String playDeeplink, final Resources resources) {

    ClearMediaMethod media = ClearMediaMethod.builder()
        .withQueue(Queues.playback())
        .build();

    final String directedId = Podcast.getUserInfoProvider().marketplaceId();
    InvokeDeeplinkMethod play = invokeDeeplinkMethod(
        Queues.playback(),
        Endpoints.playback(directedId),
        playDeeplink,
        onErrorAlertTemplate(resources));

    PlayLocalEpisodesMethod playIfLocal = PlayLocalEpisodesMethod.builder()
        .withQueue(Queues.playback())
        .withForced(false)
        .withEpisodeId(episodeId)
        .withOnLocalEpisodeNotFound(Collections.singletonList(play))
        .withOnLocalEpisodeFound(alreadyPlayingInvokeDeeplink(playDeeplink))
        .build();

    NowPlayingTemplate template = NowPlayingTemplate.builder()
        .withLaunchMode("standard")
        .withOnCreated(Collections.singletonList(playIfLocal))
        .build();
    CreateAndBindTemplateMethod present = CreateAndBindTemplateMethod.builder()
        .withQueue(Queues.template())
        .withForced(false)
        .withScreenMode("templateList")
        .withTemplate(template)
        .build();

    return Arrays.asList(media, present);
  }

  /**
   * Saved-episode playback builds its deeplink from the episode id alone and uses that same id for
   * the local-episode lookup.
   */
  public static List<Method> savedEpisodePlay(final String episodeId, final Resources resources) {

    ClearMediaMethod media = ClearMediaMethod.builder()
        .withQueue(Queues.playback())
        .build();

    final String directedId = Podcast.getUserInfoProvider().marketplaceId();
    final String deeplink = Deeplinks.savedEpisodePlay(episodeId);
    InvokeDeeplinkMethod play = invokeDeeplinkMethod(
        Queues.playback(),
        Endpoints.playback(directedId),
        deeplink,
        onErrorAlertTemplate(resources));

    PlayLocalEpisodesMethod playIfLocal = PlayLocalEpisodesMethod.builder()
        .withQueue(Queues.playback())
        .withForced(false)
        .withEpisodeId(episodeId)
        .withOnLocalEpisodeNotFound(Collections.singletonList(play))
        .withOnLocalEpisodeFound(alreadyPlayingInvokeDeeplink(deeplink))
        .build();

    NowPlayingTemplate template = NowPlayingTemplate.builder()
        .withLaunchMode("standard")
        .withOnCreated(Collections.singletonList(playIfLocal))
        .build();
    CreateAndBindTemplateMethod present = CreateAndBindTemplateMethod.builder()
        .withQueue(Queues.template())
        .withForced(false)
        .withScreenMode("templateList")
        .withTemplate(template)
        .build();

    return Arrays.asList(media, present);
  }

  /**
   * Returns an empty list when the LOCAL_HEARTBEAT gate is off. Otherwise it returns one
   * playback-queue invocation with an empty onError list and no client states, so a failed request
   * opens no alert.
   */
  public static List<Method> heartbeatFrequencies() {
    if (!PodcastFeatureGating.LOCAL_HEARTBEAT.isEnabled()) {
      return Collections.emptyList();
    }

    final String directedId = Podcast.getUserInfoProvider().marketplaceId();

    return Collections.singletonList(invokeDeeplinkMethod(
        Queues.playback(),
        Endpoints.playback(directedId),
        Deeplinks.heartbeatFrequencies(),
        Collections.emptyList()));
  }

  /**
   * Loads the latest list on its own latestSync queue against the library endpoint, with an empty
   * onError list; the page type resolves to the second overload, so a latency element is attached
   * and no client states are sent.
   */
  public static List<Method> latest(final Resources resources) {
    final String directedId = Podcast.getUserInfoProvider().marketplaceId();
    return Collections.singletonList(invokeDeeplinkMethod(
        Queues.latestSync(),
        Endpoints.library(directedId),
        Deeplinks.latest(),
        Collections.emptyList(),
        LatencyMetricAttributes.PageType.PODCASTS_LIBRARY_LATEST));
  }

  /**
   * The guard returns an empty list when the provider is null or has no marketplace id, before
   * Endpoints.library is reached. Otherwise it returns one follow-sync invocation tagged with the
   * follows last-sync client state.
   */
  public static List<Method> shows() {
    if (Podcast.getUserInfoProvider() == null
        || Podcast.getUserInfoProvider().marketplaceId() == null) {
      return Collections.emptyList();
    }
    final String directedId = Podcast.getUserInfoProvider().marketplaceId();
    return Collections.singletonList(invokeDeeplinkMethod(
        Queues.followSync(),
        Endpoints.library(directedId),
        Deeplinks.shows(),
        Collections.emptyList(),
        FollowsLastSyncTimeClientState.class.getCanonicalName()));
  }

  /**
   * Uses the same queue, endpoint and deeplink as shows; the only difference is that no last-sync
   * client state name is sent.
   */
  public static List<Method> showsFullSync() {
    if (Podcast.getUserInfoProvider() == null
        || Podcast.getUserInfoProvider().marketplaceId() == null) {
      return Collections.emptyList();
    }
    final String directedId = Podcast.getUserInfoProvider().marketplaceId();
    return Collections.singletonList(invokeDeeplinkMethod(
        Queues.followSync(),
        Endpoints.library(directedId),
        Deeplinks.shows(),
        Collections.emptyList()));
  }

  /**
   * Guarded like shows; it returns one invocation on the completed-sync queue tagged with the
   * completed last-sync client state.
   */
  public static List<Method> completed() {
    if (Podcast.getUserInfoProvider() == null
        || Podcast.getUserInfoProvider().marketplaceId() == null) {
      return Collections.emptyList();
    }
    final String directedId = Podcast.getUserInfoProvider().marketplaceId();
    return Collections.singletonList(invokeDeeplinkMethod(
        Queues.completedSync(),
        Endpoints.library(directedId),
        Deeplinks.completed(),
        Collections.emptyList(),
        CompletedLastSyncTimeClientState.class.getCanonicalName()));
  }

  /**
   * Used as the local-found branch by the three local-checking play factories. It sends the same
   * deeplink on the playback queue, adds the LocalEpisodeAlreadyPlayingClientState name, and
   * passes an empty onError list, so no alert is shown. Unlike the sync factories, it reads the
   * provider without a null check.
   */
  public static List<Method> alreadyPlayingInvokeDeeplink(final String deeplink) {
    final String directedId = Podcast.getUserInfoProvider().marketplaceId();
    return Collections.singletonList(invokeDeeplinkMethod(
        Queues.playback(),
        Endpoints.playback(directedId),
        deeplink,
        Collections.emptyList(),
        LocalEpisodeAlreadyPlayingClientState.class.getCanonicalName()));
  }

  /**
   * When the gate is on, it appends the four library syncs in a fixed order: bookmarks, shows,
   * playlist, completed. Each is guarded on its own, so with a provider holding a marketplace id
   * the list has 4 methods, and with a null provider it has 0. The result is a mutable ArrayList,
   * empty when the gate is off.
   */
  public static List<Method> incrementalSyncOnViewed() {
    List<Method> result = new ArrayList<>();
    if (PodcastFeatureGating.ON_PAGE_VIEWED_INCREMENTAL_SYNC_WITH_OFFLINE_FIX.isEnabled()) {
      result.addAll(bookmarks());
      result.addAll(shows());
      result.addAll(playlist());
      result.addAll(completed());
    }
    return result;
  }

  /**
   * Returns one invocation on the bookmark-sync queue tagged with the bookmarks last-sync client
   * state, or an empty list under the same provider and marketplace-id guard as shows.
   */
  public static List<Method> bookmarks() {
    if (Podcast.getUserInfoProvider() == null
        || Podcast.getUserInfoProvider().marketplaceId() == null) {
      return Collections.emptyList();
    }
    final String directedId = Podcast.getUserInfoProvider().marketplaceId();
    return Collections.singletonList(invokeDeeplinkMethod(
        Queues.bookmarkSync(),
        Endpoints.library(directedId),
        Deeplinks.bookmarks(),
        Collections.emptyList(),
        BookmarksLastSyncTimeClientState.class.getCanonicalName()));
  }

  /**
   * Incremental playlist sync on the save-sync queue, tagged with the saves last-sync client state
   * and guarded like the other library syncs.
   */
  public static List<Method> playlist() {
    if (Podcast.getUserInfoProvider() == null
        || Podcast.getUserInfoProvider().marketplaceId() == null) {
      return Collections.emptyList();
    }
    final String directedId = Podcast.getUserInfoProvider().marketplaceId();
    return Collections.singletonList(invokeDeeplinkMethod(
        Queues.saveSync(),
        Endpoints.library(directedId),
        Deeplinks.playlist(),
        Collections.emptyList(),
        SavesLastSyncTimeClientState.class.getCanonicalName()));
  }

  /**
   * Uses the same queue, endpoint and deeplink as playlist but sends no client state name,
   * mirroring the showsFullSync and shows pair.
   */
  public static List<Method> playlistFullSync() {
    if (Podcast.getUserInfoProvider() == null
        || Podcast.getUserInfoProvider().marketplaceId() == null) {
      return Collections.emptyList();
    }
    final String directedId = Podcast.getUserInfoProvider().marketplaceId();
    return Collections.singletonList(invokeDeeplinkMethod(
        Queues.saveSync(),
        Endpoints.library(directedId),
        Deeplinks.playlist(),
        Collections.emptyList()));
  }

  /**
   * Builds the invocation directly instead of through the helpers so it can attach before and
   * after hooks. The invocation itself sits on the appSync queue, while both hooks carry the id
   * and use the downloadSync queue. Unlike the helper path, it sets no client states, onError list
   * or latency element; the preset "{}" and the empty extra map match the helper defaults.
   */
  public static List<Method> download(final String id) {
    final String directedId = Podcast.getUserInfoProvider().marketplaceId();
    DownloadRequestedMethod beforeMethod = new DownloadRequestedMethod(id, Queues.downloadSync());
    DownloadRequestCompletedMethod afterMethod = new DownloadRequestCompletedMethod(id, Queues.downloadSync());
    Endpoint endpoint = Endpoints.library(directedId);

    return Collections.singletonList(InvokeDeeplinkMethod.builder()
        .withQueue(Queues.appSync())
        .withUrl(endpoint.getUrl())
        .withDeeplinkUrl(Deeplinks.download(id))
        .withTarget(endpoint.getTarget())
        .withExtra(new HashMap<>())
        .withPreset("{}")
        .withBefore(Collections.singletonList(beforeMethod))
        .withAfter(Collections.singletonList(afterMethod))
        .build()
    );
  }

  /**
   * Builds the deeplink invocation that loads the Jump Back In items.
   * @param resources Resources
   * @return List holding the deeplink invocation
   */
  public static List<Method> jumpBackIn(final Resources resources) {
    // Runs on the dedicated jumpBackIn queue against the browse endpoint, with an empty onError
    // list and no client states, so a failure opens no alert.
    final String directedId = Podcast.getUserInfoProvider().marketplaceId();
    return Collections.singletonList(invokeDeeplinkMethod(
        Queues.jumpBackIn(),
        Endpoints.browse(directedId),
        Deeplinks.jumpBackIn(),
        Collections.emptyList()));
  }

  /**
   * Opens a single-use PTC page that starts with an empty shard list, and runs the ptc deeplink
   * from onCreated with the no-connection alert on error.
   */
  public static List<Method> ptc(final Resources resources) {
    final String directedId = Podcast.getUserInfoProvider().marketplaceId();
    InvokeDeeplinkMethod method = invokeDeeplinkMethod(
        Queues.template(),
        Endpoints.browse(directedId),
        Deeplinks.ptc(),
        onErrorAlertTemplate(resources));

    PTCTemplateShardsElement shardsElement = PTCTemplateShardsElement.
        builder().withItems(new ArrayList<>()).build();
    PTCTemplate ptcTemplate = PTCTemplate.builder()
        .withShards(shardsElement)
        .withLaunchMode("singleUse")
        .withOnCreated(Collections.singletonList(method))
        .build();

    CreateTemplateMethod ptc = CreateTemplateMethod.builder()
        .withQueue(Queues.template())
        .withTemplate(ptcTemplate)
        .withScreenMode("standard")
        .build();

    return Collections.singletonList(ptc);
  }

  /**
   * The caller's biteIdJson goes into the preset slot in place of the "{}" default. The trailing
   * null binds to the page-type parameter of the third overload, so this invocation has no latency
   * element and an empty client-state list.
   */
  public static List<Method> bites(final Resources resources,
      final String deeplink, final String biteIdJson) {
    final String directedId = Podcast.getUserInfoProvider().marketplaceId();
    InvokeDeeplinkMethod method = invokeDeeplinkMethod(
        Queues.template(),
        Endpoints.browse(directedId),
        deeplink,
        biteIdJson,
        onErrorAlertTemplate(resources),
        null);

    CardNowPlayingTemplate biteTemplate = CardNowPlayingTemplate.builder()
        .withLaunchMode("singleUse")
        .withOnCreated(Collections.singletonList(method))
        .build();

    CreateTemplateMethod biteTemplateResponse  = CreateTemplateMethod.builder()
        .withQueue(Queues.template())
        .withTemplate(biteTemplate)
        .withScreenMode("standard")
        .build();

    return Collections.singletonList(biteTemplateResponse);
  }

  /**
   * Opens bites from a deeplink built by Deeplinks.bites using the flag, with the default "{}"
   * preset; otherwise the template matches the overload above.
   */
  public static List<Method> bites(final Resources resources, final boolean includeFollowShow) {
    final String directedId = Podcast.getUserInfoProvider().marketplaceId();
    InvokeDeeplinkMethod method = invokeDeeplinkMethod(
        Queues.template(),
        Endpoints.browse(directedId),
        Deeplinks.bites(includeFollowShow),
        onErrorAlertTemplate(resources));

    CardNowPlayingTemplate biteTemplate = CardNowPlayingTemplate.builder()
        .withLaunchMode("singleUse")
        .withOnCreated(Collections.singletonList(method))
        .build();

    CreateTemplateMethod biteTemplateResponse  = CreateTemplateMethod.builder()
        .withQueue(Queues.template())
        .withTemplate(biteTemplate)
        .withScreenMode("standard")
        .build();

    return Collections.singletonList(biteTemplateResponse);
  }

  /**
   * Entry point for invocations without a latency metric: it forwards a null page type. A caller
   * that passes a page type as the fifth argument reaches the next overload instead, because that
   * match needs no varargs expansion.
   */
  public static InvokeDeeplinkMethod invokeDeeplinkMethod(
      final Queue queue,
      final Endpoint endpoint,
      final String deeplinkUrl,
      final List<Method> onError,
      final String... clientStates) {
    return invokeDeeplinkMethod(queue, endpoint, deeplinkUrl, onError, null, clientStates);
  }

  /**
   * Supplies "{}" as the preset, which every caller except bites(resources, deeplink, biteIdJson)
   * ends up using.
   */
  public static InvokeDeeplinkMethod invokeDeeplinkMethod(
      final Queue queue,
      final Endpoint endpoint,
      final String deeplinkUrl,
      final List<Method> onError,
      final LatencyMetricAttributes.PageType latencyMetricsPageType,
      final String... clientStates) {
    return invokeDeeplinkMethod(queue, endpoint, deeplinkUrl, "{}", onError, latencyMetricsPageType, clientStates);
  }

  /**
   * Core builder. A latency element is built only for a non-null page type, from that type's
   * toString. Client states keep their argument order and form an empty list when none are passed.
   * The endpoint must be non-null because its URL and target are read here. Example:
   * podcast(Follow) arrives with preset "{}", the page type PODCAST_SHOW_DETAIL, and clientStates
   * holding the refinement name followed by the hide-prompt name.
   */
  public static InvokeDeeplinkMethod invokeDeeplinkMethod(
      final Queue queue,
      final Endpoint endpoint,
      final String deeplinkUrl,
      final String preset,
      final List<Method> onError,
      final LatencyMetricAttributes.PageType latencyMetricsPageType,
      final String... clientStates) {
    LatencyMetricElement latencyMetricsElement = null;
    if (latencyMetricsPageType != null) {
      latencyMetricsElement = LatencyMetricElement.builder()
          .withPageType(latencyMetricsPageType.toString())
          .build();
    }
    return InvokeDeeplinkMethod.builder()
        .withQueue(queue)
        .withClientStates(Arrays.asList(clientStates))
        .withUrl(endpoint.getUrl())
        .withDeeplinkUrl(deeplinkUrl)
        .withTarget(endpoint.getTarget())
        .withExtra(new HashMap<>())
        .withPreset(preset)
        .withOnError(onError)
        .withLatencyMetricElement(latencyMetricsElement)
        .build();
  }

  /**
   * Error path shared by the page and playback factories. It returns two template-queue methods in
   * order: create and bind a single-use no-connection alert, then a RemoveTemplateMethod. The
   * strings are read from resources on every call, and the OK button's onItemSelected list is
   * empty.
   */
  public static final List<Method> onErrorAlertTemplate(final Resources resources) {
    PositiveButtonElement ok = PositiveButtonElement.builder()
        .withOnItemSelected(Collections.emptyList())
        .withText(resources.getString(R.string.podcast_alert_ok))
        .build();
    AlertTemplate alert = AlertTemplate.builder()
        .withTitle(resources.getString(R.string.podcast_no_connection_title))
        .withSubtitle(resources.getString(R.string.podcast_no_connection_desc_generic))
        .withPositiveButton(ok)
        .withLaunchMode("singleUse")
        .build();
    CreateAndBindTemplateMethod present = CreateAndBindTemplateMethod.builder()
        .withForced(false)
        .withQueue(Queues.template())
        .withTemplate(alert)
        .withScreenMode("standard")
        .build();
    RemoveTemplateMethod dismiss = RemoveTemplateMethod.builder()
        .withQueue(Queues.template())
        .build();
    return Arrays.asList(present, dismiss);
  }

  /**
   * A blank id (null, empty or whitespace only, per StringUtils.isBlank) yields an empty list
   * before the deeplink is built or the marketplace id is read. Otherwise it returns one appSync
   * invocation against the browse endpoint with no error handling.
   */
  public static final List<Method> syncEpisodeMetadata(final String episodeId) {
    if (StringUtils.isBlank(episodeId)) {
      return Collections.emptyList();
    }
    String deeplink = Deeplinks.syncEpisodeMetadataDeeplink(episodeId);
    String marketplaceId = Podcast.getUserInfoProvider().marketplaceId();
    return Collections.singletonList(invokeDeeplinkMethod(
        Queues.appSync(),
        Endpoints.browse(marketplaceId),
        deeplink,
        Collections.emptyList()));
  }

  /**
   * Podcast counterpart of syncEpisodeMetadata: it uses the same blank-id guard, queue, endpoint
   * and empty onError list, with the deeplink built from the podcast id.
   */
  public static final List<Method> syncPodcastMetadata(final String podcastId) {
    if (StringUtils.isBlank(podcastId)) {
      return Collections.emptyList();
    }
    String deeplink = Deeplinks.syncPodcastMetadataDeeplink(podcastId);
    String marketplaceId = Podcast.getUserInfoProvider().marketplaceId();
    return Collections.singletonList(invokeDeeplinkMethod(
        Queues.appSync(),
        Endpoints.browse(marketplaceId),
        deeplink,
        Collections.emptyList()));
  }
}
