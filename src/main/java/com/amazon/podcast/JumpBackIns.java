/*
 * Produces the live "jump back in" episode list by merging the jump-back-in cache with bookmark
 * playback progress. init must run first; it stores the engine, owner id and resources and resets
 * the shared episode list. getPodcastJumpBackInEpisodes asks the engine for the bookmark and
 * jump-back-in methods, then feeds a MediatorLiveData from two sources. A cache change rebuilds
 * the whole list when its episode ids changed, and a bookmark change patches durations and
 * progress into the last built list. Both paths run on the background handler thread and share
 * podcastEpisodes under one lock.
 */
package com.amazon.podcast;

import Podcast.JumpBackInInterface.v1_0.JumpBackInCacheItemElement;
import Podcast.JumpBackInInterface.v1_0.JumpBackInWriteCacheElement;

import ZalleDor.v1_0.Method;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.amazon.podcast.bookmark.Bookmark;
import com.amazon.podcast.bookmark.BookmarkQueryParameters;
import com.amazon.podcast.caches.Caches;
import com.amazon.podcast.deeplinks.DeeplinkMethods;
import com.amazon.podcast.views.Strings;
import com.amazon.soa.core.Engine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public enum JumpBackIns {

  INSTANCE;

  private Context context;
  private Engine engine;
  private String ownerId;
  /**
   * Guards podcastEpisodes, which the conversion methods and shouldRefresh read and replace from
   * the background thread.
   */
  @NonNull private final Object lock = new Object();
  private Resources resources;
  /**
   * Last list built from the cache. It is swapped for a new list rather than edited once posted,
   * so observers never see a posted list change in place.
   */
  @NonNull private List<PodcastEpisode> podcastEpisodes;

  public void init(final Context context, final Engine engine, final String ownerId) {
    this.context = context;
    resources = context.getResources();
    this.engine = engine;
    this.ownerId = ownerId;
    // Resetting here means a repeated init forgets the previous list, so the next cache emission
    // with any items counts as changed.
    podcastEpisodes = new ArrayList<>();
  }

  public final LiveData<List<PodcastEpisode>> getPodcastJumpBackInEpisodes() {
    List<Method> methods = new ArrayList<>();
    methods.addAll(DeeplinkMethods.bookmarks());
    methods.addAll(DeeplinkMethods.jumpBackIn(resources));

    engine.handleMethods(ownerId, methods);

    LiveData<JumpBackInWriteCacheElement> jumpBackInCache =
        Caches.INSTANCE.jumpBackInCache().read();
    LiveData<List<Bookmark>> bookmarkCache = Podcast.getAppSync().bookmark().readAll(context);

    LiveData<List<JumpBackInCacheItemElement>> convertedJumpBackCache =
        Transformations.map(jumpBackInCache, this::convertJumpBackInItems);

    MediatorLiveData<List<PodcastEpisode>> results = new MediatorLiveData<>();

    results.addSource(convertedJumpBackCache,
        new Observer<List<JumpBackInCacheItemElement>>() {
          @Override
          public void onChanged(
              final List<JumpBackInCacheItemElement> jumpBackInCacheItemElements) {
            // Cache emissions are already mapped so that a null cache element becomes an empty
            // list; only a null element list reaches this point, and it is ignored.
            if (jumpBackInCacheItemElements == null) {
              return;
            }
            // Work moves off the main thread because the conversion reads bookmarks synchronously;
            // postValue is used since the value is set from that thread.
            Handlers.INSTANCE.getBackground().post(new Runnable() {
              @Override
              public void run() {
                // A cache update whose episode ids match the current list in count and order posts
                // nothing, even if titles or durations changed.
                final boolean changed = shouldRefresh(jumpBackInCacheItemElements);
                if (changed) {
                  results.postValue(
                      convertJumpBackInElementsToPodcastEpisodes(jumpBackInCacheItemElements));
                }
              }
            });
          }
        });

    results.addSource(bookmarkCache, new Observer<List<Bookmark>>() {
      @Override
      public void onChanged(final List<Bookmark> bookmarks) {
        Handlers.INSTANCE.getBackground().post(new Runnable() {
          @Override
          public void run() {
            // Posted on every bookmark change, even when no listed episode was affected.
            results.postValue(convertBookmarksToPodcastEpisodes(bookmarks));
          }
        });
      }
    });
    return results;
  }

  /**
   * Builds one episode per cache item, in cache order, and stores the result for later bookmark
   * patching and comparison.
   */
  private List<PodcastEpisode> convertJumpBackInElementsToPodcastEpisodes(
      List<JumpBackInCacheItemElement> jumpBackInCacheItemElements) {
    synchronized (lock) {
      Set<String> episodeIds = new HashSet<>();
      for (JumpBackInCacheItemElement jumpBackInCacheItemElement : jumpBackInCacheItemElements) {
        episodeIds.add(jumpBackInCacheItemElement.getEpisodeId());
      }

      // Bookmarks read should be performed once
      BookmarkQueryParameters parameters = new BookmarkQueryParameters(episodeIds);
      List<Bookmark> bookmarks = Podcast.getAppSync().bookmark().readAll(parameters);
      // Bookmarks are keyed by id and looked up by episode id, so an item with no matching
      // bookmark gets null below.
      Map<String, Bookmark> bookmarkMap = mapIdToBookmark(bookmarks);

      List<PodcastEpisode> podcastEpisodes = new ArrayList<>();

      for (JumpBackInCacheItemElement jumpBackInCacheItemElement : jumpBackInCacheItemElements) {
        Bookmark bookmark = bookmarkMap.get(jumpBackInCacheItemElement.getEpisodeId());

        // The bookmark's duration wins when one exists; otherwise the cache item's duration is
        // used. Either may be null, which leaves duration, progress and both strings null.
        final Long totalDurationMilliseconds = (bookmark == null) ?
            jumpBackInCacheItemElement.getTotalDurationMilliseconds() :
            bookmark.getTotalDurationMilliseconds();
        final Integer progress = convertProgress(bookmark, totalDurationMilliseconds);
        String durationString = (totalDurationMilliseconds == null) ? null :
            Strings.getDurationString(resources, totalDurationMilliseconds);
        String remainingDurationString =
            convertRemainingDurationText(bookmark, totalDurationMilliseconds);

        PodcastEpisode podcastEpisode =
            new PodcastEpisode(jumpBackInCacheItemElement.getEpisodeId(),
                jumpBackInCacheItemElement.getPodcastId(), jumpBackInCacheItemElement.getTitle(),
                jumpBackInCacheItemElement.getPodcastTitle(),
                jumpBackInCacheItemElement.getPodcastImage(),
                jumpBackInCacheItemElement.getDescription(),
                jumpBackInCacheItemElement.getAuthors().toString(),
                jumpBackInCacheItemElement.getPlayDeeplink(),
                totalDurationMilliseconds == null ? null : totalDurationMilliseconds.intValue(),
                durationString, progress, remainingDurationString,
                jumpBackInCacheItemElement.getPodcastEpisodeVariantId());

        podcastEpisodes.add(podcastEpisode);
      }
      this.podcastEpisodes = podcastEpisodes;

      return podcastEpisodes;
    }
  }

  private final List<PodcastEpisode> convertBookmarksToPodcastEpisodes(
      List<Bookmark> bookmarkElements) {
    synchronized (lock) {
      // Before the first cache build the list is empty, so bookmark changes then post that same
      // empty list.
      if (podcastEpisodes.isEmpty()) {
        return podcastEpisodes;
      }
      // Copies first so the list already posted to observers is not modified by the set calls
      // below.
      podcastEpisodes = new ArrayList<>(podcastEpisodes);
      Map<String, Bookmark> bookmarkMap = mapIdToBookmark(bookmarkElements);

      for (int i = 0; i < podcastEpisodes.size(); i++) {
        PodcastEpisode podcastEpisode = podcastEpisodes.get(i);
        String episodeId = podcastEpisode.getEpisodeId();
        if (bookmarkMap.containsKey(episodeId)) {

          // expect 'bookmark' be returned only if podcast episodes id exist on Bookmarks table
          // to avoid  unnecessary overhead in Bookmark removed case.
          Bookmark bookmark = bookmarkMap.get(episodeId);

          if (bookmark != null) {
            // TODO deal with remove case
            String bookmarkId = bookmark.getId();
            Long totalDurationMilliseconds = bookmark.getTotalDurationMilliseconds();
            Integer progress = convertProgress(bookmark, totalDurationMilliseconds);
            String durationString = (totalDurationMilliseconds == null) ? null :
                Strings.getDurationString(resources, totalDurationMilliseconds);
            String remainingDurationString =
                convertRemainingDurationText(bookmark, totalDurationMilliseconds);
            // The entry is replaced only when this check holds; all fields other than duration,
            // progress and the two strings are carried over from the existing episode.
            if (bookmarkId.equals(episodeId)) {
              podcastEpisode = new PodcastEpisode(episodeId, podcastEpisode.getPodcastId(),
                  podcastEpisode.getTitle(), podcastEpisode.getPodcastTitle(),
                  podcastEpisode.getImage(), podcastEpisode.getDescription(),
                  podcastEpisode.getAuthors(), podcastEpisode.getDeeplink(),
                  totalDurationMilliseconds == null ? null : totalDurationMilliseconds.intValue(),
                  durationString, progress, remainingDurationString,
                  podcastEpisode.getPodcastEpisodeVariantId());

              podcastEpisodes.set(i, podcastEpisode);
            }
          }
        }
      }
      // The field was reassigned to the copy above, so this patched list also becomes the base for
      // later comparisons and patches.
      return podcastEpisodes;
    }
  }

  @NonNull
  private Map<String, Bookmark> mapIdToBookmark(@NonNull List<Bookmark> bookmarkElements) {
    Map<String, Bookmark> bookmarkMap = new HashMap<>();
    for (Bookmark bookmark : bookmarkElements) {
      bookmarkMap.put(bookmark.getId(), bookmark);
    }
    return bookmarkMap;
  }

  /**
   * Returns null when duration is unknown, and the full duration text when there is no bookmark or
   * no progress. Otherwise it subtracts progress from duration: with 600000 ms total and 120000 ms
   * played, 480000 ms remain and the remaining-time text is returned. With 599500 ms played only
   * 500 ms remain, at most one second, so the full duration text is shown instead.
   */
  private String convertRemainingDurationText(@Nullable final Bookmark bookmark,
      @Nullable final Long totalDurationMilliseconds) {
    if (totalDurationMilliseconds == null) {
      return null;
    }
    String durationString = Strings.getDurationString(resources, totalDurationMilliseconds);
    if (bookmark == null) {
      return durationString;
    }
    final Long progressMilliseconds = bookmark.getProgressMilliseconds();
    if (progressMilliseconds == null) {
      return durationString;
    }
    final long remainingMilliseconds = totalDurationMilliseconds - progressMilliseconds;
    String remainingDurationString =
        Strings.getRemainingDurationString(resources, remainingMilliseconds);
    if (remainingMilliseconds <= TimeUnit.SECONDS.toMillis(1)) {
      return durationString;
    }
    return remainingDurationString;
  }

  @NonNull
  private final List<JumpBackInCacheItemElement> convertJumpBackInItems(
      final JumpBackInWriteCacheElement jumpBackInWriteCacheElement) {
    if (jumpBackInWriteCacheElement == null) {
      return Collections.emptyList();
    }
    return jumpBackInWriteCacheElement.getElements();
  }

  /**
   * Returns null without a bookmark, progress or duration. Using the same one-second rule as the
   * remaining text, 120000 ms played of 600000 ms gives 120000, while 599500 ms played gives
   * 600000, so a nearly finished episode shows as complete. Both values are narrowed to int.
   */
  @Nullable
  private Integer convertProgress(@Nullable final Bookmark bookmark,
      @Nullable final Long totalDurationMilliseconds) {
    if (bookmark == null) {
      return null;
    }
    final Long progressMilliseconds = bookmark.getProgressMilliseconds();
    if (progressMilliseconds == null || totalDurationMilliseconds == null) {
      return null;
    }

    final long remainingMilliseconds = totalDurationMilliseconds - progressMilliseconds;
    return remainingMilliseconds > TimeUnit.SECONDS.toMillis(1) ?
        progressMilliseconds.intValue() : totalDurationMilliseconds.intValue();
  }

  /**
   * Compares by position: different sizes or any differing episode id mean a refresh, and pairs
   * with a null on either side are skipped. An empty cache against an empty list returns false, so
   * nothing is posted for it.
   */
  private boolean shouldRefresh(
      @NonNull List<JumpBackInCacheItemElement> jumpBackInCacheItemElements) {
    synchronized (lock) {
      if (podcastEpisodes.size() != jumpBackInCacheItemElements.size()) {
        return true;
      }
      for (int i = 0; i < podcastEpisodes.size(); i++) {
        PodcastEpisode podcastEpisode = podcastEpisodes.get(i);
        JumpBackInCacheItemElement jumpBackInCacheItemElement =
            jumpBackInCacheItemElements.get(i);
        if (podcastEpisode == null || jumpBackInCacheItemElement == null) {
          continue;
        }

        if (!podcastEpisode.getEpisodeId().equals(jumpBackInCacheItemElement.getEpisodeId())) {
          return true;
        }
      }

      return false;
    }
  }

}
