/*
 * Abstract sharing hook with one abstract method each for a podcast show, an episode and a bite.
 * Each method takes a Context and the matching share element, and there is no default body, so a
 * subclass must implement all three.
 */
package com.amazon.podcast.bootstrap;

import android.content.Context;

import androidx.annotation.NonNull;

import com.amazon.podcast.sharing.SharePodcastBiteElement;
import com.amazon.podcast.sharing.SharePodcastEpisodeElement;
import com.amazon.podcast.sharing.SharePodcastShowElement;

public abstract class SharingProvider {

    public abstract void sharePodcastShow(@NonNull final Context context, @NonNull final SharePodcastShowElement podcastShowElement);

    public abstract void sharePodcastEpisode(@NonNull Context context, @NonNull final SharePodcastEpisodeElement podcastEpisodeElement);

    public abstract void sharePodcastBite(@NonNull Context context, @NonNull final SharePodcastBiteElement podcastBiteElement);

}
