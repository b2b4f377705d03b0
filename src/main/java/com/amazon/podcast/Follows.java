/*
 * Singleton that exposes followed podcasts as live lists of PodcastShow. init must run first,
 * since getPodcastFollowedShows uses the stored engine, owner id and context. Each call asks the
 * engine to handle the shows methods, then maps every emission of the follow cache into
 * PodcastShow objects.
 */
package com.amazon.podcast;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.amazon.podcast.deeplinks.DeeplinkMethods;
import com.amazon.podcast.deeplinks.Deeplinks;
import com.amazon.podcast.follow.Follow;
import com.amazon.soa.core.Engine;

import java.util.ArrayList;
import java.util.List;

public enum Follows {
  INSTANCE;

  private Context context;
  private Engine engine;
  private String ownerId;

  public void init(final Context context, final Engine engine, final String ownerId) {
    this.context = context;
    this.engine = engine;
    this.ownerId = ownerId;
  }

  public final LiveData<List<PodcastShow>> getPodcastFollowedShows() {
    engine.handleMethods(ownerId, DeeplinkMethods.shows());
    LiveData<List<Follow>> followCache = Podcast.getAppSync().follow().readAll(context);
    return Transformations.map(followCache, this::convertPodcastShows);
  }

  /**
   * Keeps the cache order, and builds each show's deeplink from its follow id and title.
   */
  private List<PodcastShow> convertPodcastShows(final List<Follow> follows) {
    List<PodcastShow> podcastShows = new ArrayList<>();
    for (Follow follow : follows) {
      PodcastShow podcastShow = new PodcastShow(follow.getTitle(), follow.getImage(),
          follow.getDescription(), follow.getPublisher(), follow.isFollowed(),
          Deeplinks.podcast(follow.getId(), follow.getTitle()));
      podcastShows.add(podcastShow);
    }

    return podcastShows;
  }
}
