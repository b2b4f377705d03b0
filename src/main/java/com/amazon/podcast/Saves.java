package com.amazon.podcast;

import android.content.Context;
import android.content.res.Resources;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.amazon.podcast.bookmark.Bookmark;
import com.amazon.podcast.completed.Completed;
import com.amazon.podcast.deeplinks.DeeplinkMethods;
import com.amazon.podcast.deeplinks.Deeplinks;
import com.amazon.podcast.media.playback.Playback;
import com.amazon.podcast.save.Save;
import com.amazon.podcast.views.Strings;
import com.amazon.soa.core.Engine;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Manages saves and composes them with supporting entities.
 */
public enum Saves {
  /**
   * Singleton. init must be called before getPodcastSavedEpisodes, because that method uses
   * engine, ownerId and context.
   */
  INSTANCE;

  private Context context;
  private Engine engine;
  private String ownerId;
  private List<Save> saves;
  private LiveData<List<Bookmark>> bookmarks;

  /**
   * This method is part of the client initialization process. It sets some private variables.
   *
   * @param context The {@link Context} object
   * @param engine The {@link Engine} object
   * @param ownerId The owner ID.
   */
  public void init(final Context context, final Engine engine, final String ownerId) {
    this.context = context;
    this.engine = engine;
    this.ownerId = ownerId;

    // Clears state cached from a previous init so that data from the earlier owner is not reused.
    this.saves = null;
    this.bookmarks = null;
  }

  /**
   * Reads and provide the saved episodes for the podcast experience.
   *
   * @return An observable containing a list of podcast episodes.
   */
  public final LiveData<List<PodcastEpisode>> getPodcastSavedEpisodes() {
    // Sends the playlist methods to the engine each time the list is requested.
    engine.handleMethods(ownerId, DeeplinkMethods.playlist());

    LiveData<List<Save>> saves = Podcast.getAppSync().save().readAll(context);
    final MediatorLiveData<List<PodcastEpisode>> results = new MediatorLiveData();
    // On each change the saves are stored first, because updateBookmarks and the bookmark observer
    // read the field. The episode list is posted right away, without waiting for bookmarks.
    results.addSource(saves, new Observer<List<Save>>() {
      @Override
      public void onChanged(final List<Save> saves) {
        Saves.this.saves = saves;
        results.postValue(convertPodcastEpisodes(saves));

        updateBookmarks(results);
      }
    });

    return results;
  }

  /**
   * This method requests the bookmarks for every saved item.
   *
   * @param results the MediatorLiveData that will receive the PodcastEpisodes with bookmark info
   */
  private void updateBookmarks(final MediatorLiveData<List<PodcastEpisode>> results) {
    // Remove last LiveData subscription for previous requests
    results.removeSource(bookmarks);

    // The set removes duplicate save ids before bookmarks are requested.
    Set<String> keys = new HashSet();
    for (Save save : saves) {
      keys.add(save.getId());
    }

    bookmarks = Podcast.getAppSync().bookmark().readAll(keys);
    // When no LiveData is returned, the list already posted for the saves stays as the result.
    if (bookmarks == null) {
      return;
    }

    // The bookmark list passed in is ignored. Each change re-reads the bookmark for every save in
    // the latest saves field.
    results.addSource(bookmarks, new Observer<List<Bookmark>>() {
      @Override
      public void onChanged(final List<Bookmark> bookmarks) {
        // update the podcast list with the given bookmarks
        results.postValue(convertPodcastEpisodes(saves));
      }
    });
  }

  private List<PodcastEpisode> convertPodcastEpisodes(final List<Save> saves) {
    List<PodcastEpisode> podcastEpisodes = new ArrayList<>();

    if (saves == null) {
      return podcastEpisodes;
    }

    for (Save save : saves) {
      Bookmark bookmark = Podcast.getAppSync().bookmark().read(context, save.getId());

      // A bookmark's duration takes priority over the duration stored with the save.
      long totalDurationMs = bookmark == null ? save.getTotalDurationMilliseconds() : bookmark.getTotalDurationMilliseconds();

      Integer progress = convertProgress(bookmark, totalDurationMs);
      String remainingDuration = convertRemainingDurationText(bookmark, totalDurationMs);

      // The same remaining-duration text is passed both as the remaining time and as the duration
      // label.
      PodcastEpisode episode = new PodcastEpisode(
          save.getId(),
          save.getPodcastId(),
          save.getTitle(),
          save.getPodcastTitle(),
          save.getImage(),
          save.getDescription(),
          save.getAuthors(),
          Deeplinks.savedEpisodePlay(save.getId()),
          Integer.valueOf((int) totalDurationMs),
          remainingDuration,
          progress,
          remainingDuration, // duration label
          save.getPodcastEpisodeVariantId()
      );

      podcastEpisodes.add(episode);
    }

    return podcastEpisodes;
  }

  /**
   * Returns null without a bookmark. Within one second of the end, progress snaps to the full
   * duration: total 60000, progress 59200, remaining 800 ≤ 1000 gives 60000.
   */
  private Integer convertProgress(final Bookmark bookmark, final long totalDurationMs) {
    if (bookmark == null) {
      return null;
    }
    // If a completed episodes record exists for this episode and
    // completed is true, we will not consider the progress bar in that state
    Completed completed = Podcast.getAppSync().completed().read(context, bookmark.getId());

    long progressMs = bookmark.getProgressMilliseconds();
    long remainingMs = totalDurationMs - progressMs;

    if (completed == null || !isEpisodeCompleted(completed.getId())) {
      if (remainingMs <= TimeUnit.SECONDS.toMillis(1)) {
        return (int) totalDurationMs;
      }
      return (int) progressMs;
    }

    // A completed episode that is currently paused or playing shows its real progress. Otherwise
    // it shows as full.
    Playback playback = Podcast.getPlayback();
    if (playback.isEpisodePaused(completed.getId())
        || playback.isEpisodePlaying(completed.getId())) {
      return (int) progressMs;
    }
    return (int) totalDurationMs;
  }

  /**
   * Uses the same rules as convertProgress but returns the text label: the full duration when
   * there is no bookmark, when within one second of the end, or when the episode is completed and
   * idle.
   */
  private String convertRemainingDurationText(final Bookmark bookmark, final long totalDurationMs) {
    Resources res = context.getResources();
    String episodeDurationLabel = Strings.getDurationString(res, totalDurationMs);

    if (bookmark == null) {
      return episodeDurationLabel;
    }

    long remainingMs = totalDurationMs - (bookmark.getProgressMilliseconds());
    String remainingDurationLabel = Strings.getRemainingDurationString(res, remainingMs);

    // If a completed episodes record exists for this episode and
    // completed is true, we will not consider the duration label in that state
    Completed completed = Podcast.getAppSync().completed().read(context, bookmark.getId());

    if (completed == null || !isEpisodeCompleted(completed.getId())) {
      if (remainingMs <= TimeUnit.SECONDS.toMillis(1)) {
        return episodeDurationLabel;
      }
      return remainingDurationLabel;
    }

    Playback playback = Podcast.getPlayback();
    if (playback.isEpisodePaused(completed.getId())
        || playback.isEpisodePlaying(completed.getId())) {
      return remainingDurationLabel;
    }
    return episodeDurationLabel;
  }

  private boolean isEpisodeCompleted(final String episodeId) {
    Completed completed = Podcast.getAppSync().completed().read(context, episodeId);
    return (completed != null && completed.getCompleted());
  }
}
