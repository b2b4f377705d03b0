/*
 * Turns a client-state name into an Entry that pairs a fixed key with the current ClientState
 * value, and also filters out operation states that carry nothing to send. get checks the name
 * against a series of string prefixes in order and returns from the first match. The value comes
 * from an AppSync store, the stored deeplink, playback, the podcast detail template methods or a
 * preference singleton. The deeplink branch depends on setDeeplinkInfo having been called earlier;
 * until then it yields null. shouldExclude is independent of get and only inspects the type and
 * operation list of the state it is handed.
 */
package com.amazon.podcast;

import Podcast.BookmarkInterface.v1_0.BookmarkOperationsClientState;
import Podcast.CategoryFollowInterface.v1_0.CategoryFollowOperationsClientState;
import Podcast.CompletedInterface.v1_0.CompletedOperationsClientState;
import Podcast.DeeplinkInterface.v1_0.DeeplinkClientState;
import Podcast.FollowInterface.v1_0.FollowOperationsClientState;
import Podcast.FollowPromptInterface.v1_0.HidePromptPreferenceClientState;
import Podcast.MelviVo.v1_0.LocalEpisodeAlreadyPlayingClientState;
import Podcast.PlaybackMetricsInterface.v1_0.PlaybackMetricsOperationsClientState;
import Podcast.SaveInterface.v1_0.SaveOperationsClientState;
import Podcast.Touch.PTCTemplateInterface.v1_0.PTCPreferencesClientState;
import Podcast.Touch.PTCTemplateInterface.v1_0.PTCSelectionsClientState;
import Podcast.UIMetricsInterface.v1_0.UIMetricsOperationsClientState;

import ZalleDor.v1_0.ClientState;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.podcast.appsync.AppSync;
import com.amazon.podcast.deeplinks.PodcastDeeplink;
import com.amazon.podcast.followPrompt.FollowPromptPreferences;
import com.amazon.podcast.ptc.PTCPreferences;
import com.amazon.podcast.views.podcastDetailTemplate.PodcastDetailTemplateMethods;
import com.google.android.gms.common.util.CollectionUtils;

import org.apache.commons.lang3.StringUtils;

public final class ClientStates {

  /**
   * Set only through setDeeplinkInfo and read by get for deeplink names; it stays null until the
   * first call, and a later call replaces it.
   */
  @Nullable
  private PodcastDeeplink deeplink;

  private final AppSync appSync;
  private final Context context;

  public ClientStates(final AppSync appSync, final Context context) {
    this.appSync = appSync;
    this.context = context;
  }

  public void setDeeplinkInfo(@NonNull final PodcastDeeplink deeplink) {
    this.deeplink = deeplink;
  }

  public PodcastDeeplink getDeeplinkInfo() {
    return deeplink;
  }

  /**
   * Besides whatever the delegated stores return, null comes back when no prefix matches, when the
   * deeplink is unset, or when its URL is blank; a null name throws NullPointerException at the
   * first check. For example, "Podcast.Touch.PTCTemplateInterface.v1_0.PTCSelectionsClientState"
   * fails every earlier check and yields an Entry keyed "ptcSelections".
   */
  @Nullable
  public Entry get(final String clientState) {
    if(clientState.startsWith("Podcast.FollowInterface.v1_0")) {
      return appSync.follow().clientState(clientState);
    }
    if(clientState.startsWith("Podcast.BookmarkInterface.v1_0")) {
      return appSync.bookmark().clientState(clientState);
    }
    if(clientState.startsWith("Podcast.BiteBookmarkInterface.v1_0")) {
      return appSync.biteBookmark().clientState(clientState);
    }
    if(clientState.startsWith("Podcast.SaveInterface.v1_0")) {
      return appSync.save().clientState(clientState);
    }
    if(clientState.startsWith("Podcast.PlaybackMetricsInterface.v1_0")) {
      return appSync.playbackMetrics().clientState(clientState);
    }
    if(clientState.startsWith("Podcast.DeeplinkInterface.v1_0")) {
      if(deeplink == null) {
        return null;
      }
      // Built from the stored link rather than from the requested name, so any name with this
      // prefix gives the same entry.
      return deeplinkClientState(deeplink.getUrl(), deeplink.isBackStackRequired());
    }
    if(clientState.startsWith("Podcast.UIMetricsInterface.v1_0")) {
      return appSync.uiMetrics().clientState(clientState);
    }
    if(clientState.startsWith("Podcast.CompletedInterface.v1_0")) {
      return appSync.completed().clientState(clientState);
    }
    if(clientState.startsWith("Podcast.MelviVo.v1_0")) {
      LocalEpisodeAlreadyPlayingClientState playLocalEpisodesClientState = Podcast.getPlayback()
          .getPlayLocalEpisodesClientState(clientState);
      return Entry.create("localEpisodeAlreadyPlaying", playLocalEpisodesClientState);
    }
    // The v2_0 and v3_0 refinement names share the key "refinementOptions" but are built by
    // different template methods.
    if(clientState.startsWith("Podcast.Touch.PodcastDetailTemplateInterface.v2_0.RefinementOptionsClientState")) {
      return Entry.create("refinementOptions", PodcastDetailTemplateMethods.clientStates(context, clientState));
    }
    if(clientState.startsWith("Podcast.Touch.PodcastDetailTemplateInterface.v3_0.RefinementOptionsClientState")) {
      return Entry.create("refinementOptions", PodcastDetailTemplateMethods.clientStatesV3(context, clientState));
    }
    if(clientState.startsWith("Podcast.CategoryFollowInterface.v1_0")) {
      return appSync.categoryFollow().clientState(clientState);
    }
    if(clientState.startsWith("Podcast.Touch.PTCTemplateInterface.v1_0.PTCPreferencesClientState")) {
      PTCPreferencesClientState state = PTCPreferences.INSTANCE.readPTCPreferencesClientState(context);
      return Entry.create("ptcPreferences", state);
    }
    if(clientState.startsWith("Podcast.Touch.PTCTemplateInterface.v1_0.PTCSelectionsClientState")) {
      PTCSelectionsClientState state = PTCPreferences.INSTANCE.readPTCSelectionsClientState();
      return Entry.create("ptcSelections", state);
    }
    if(clientState.startsWith("Podcast.FollowPromptInterface.v1_0.HidePromptPreferenceClientState")) {
      HidePromptPreferenceClientState state =
          FollowPromptPreferences.INSTANCE.readHidePromptPreferenceClientState(context);
      return Entry.create("hidePromptPreference", state);
    }
    return null;
  }

  /**
   * Answers true only for the seven operation-state types, and only when their operation list is
   * null or empty, so such states can be dropped. Every other type, including deeplink and
   * preference states, answers false and is kept.
   */
  public boolean shouldExclude(final ClientState clientState) {
    if(clientState instanceof FollowOperationsClientState) {
      return CollectionUtils.isEmpty(((FollowOperationsClientState)clientState).getOperations());
    }
    if(clientState instanceof SaveOperationsClientState) {
      return CollectionUtils.isEmpty(((SaveOperationsClientState) clientState).getOperations());
    }
    if(clientState instanceof BookmarkOperationsClientState) {
      return CollectionUtils.isEmpty(((BookmarkOperationsClientState) clientState).getOperations());
    }
    if(clientState instanceof PlaybackMetricsOperationsClientState) {
      return CollectionUtils.isEmpty(((PlaybackMetricsOperationsClientState)clientState).getOperations());
    }
    if(clientState instanceof UIMetricsOperationsClientState) {
      return CollectionUtils.isEmpty(((UIMetricsOperationsClientState)clientState).getOperations());
    }
    if(clientState instanceof CompletedOperationsClientState) {
      return CollectionUtils.isEmpty(((CompletedOperationsClientState)clientState).getOperations());
    }
    if(clientState instanceof CategoryFollowOperationsClientState) {
      return CollectionUtils.isEmpty(((CategoryFollowOperationsClientState)clientState).getOperations());
    }
    return false;
  }

  /**
   * Blank means null, empty or whitespace-only, so "  " gives null. Otherwise the URL and
   * back-stack flag go into a DeeplinkClientState under the key "deeplink". get calls this with
   * the stored deeplink's values, and callers can also use it directly.
   */
  public Entry deeplinkClientState(@NonNull final String url, final boolean isBackStackRequired) {
    if (StringUtils.isBlank(url)) return null;
    DeeplinkClientState state = DeeplinkClientState.builder()
        .withUrl(url)
        .withBackStackRequired(isBackStackRequired)
        .build();
    return Entry.create("deeplink", state);
  }

  /**
   * Immutable key and value pair; the private constructor makes create the only way to build one.
   * Nothing here checks either field, so a null state can be carried.
   */
  public static final class Entry {

    private final String key;
    private final ClientState clientState;

    public static Entry create(final String key, final ClientState clientState) {
      return new Entry(key, clientState);
    }

    private Entry(final String key, final ClientState clientState) {
      this.key = key;
      this.clientState = clientState;
    }

    public String getKey() {
      return key;
    }

    public ClientState getClientState() {
      return clientState;
    }

  }
}
