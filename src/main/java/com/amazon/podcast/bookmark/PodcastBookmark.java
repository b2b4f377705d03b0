/*
 * Exposes a single episode's bookmark, read through the app-sync bookmark entry point with this
 * object's Context.
 */
package com.amazon.podcast.bookmark;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.amazon.podcast.Podcast;

import org.jetbrains.annotations.NotNull;

/**
 * Responsible for retrieving and exposing podcast bookmarks
 */
public final class PodcastBookmark {
    private final Context context;

    public PodcastBookmark(@NonNull @NotNull final Context context) {
        this.context = context;
    }

    /**
     * Runs the read on the caller's thread and returns its result directly, which may be null.
     */
    @Nullable
    @WorkerThread
    @UiThread
    public Bookmark staticPodcastEpisodeBookmark(@NonNull @NotNull final String episodeId) {
        return getPodcastBookmarkBlocking(episodeId);
    }

    @Nullable
    private Bookmark getPodcastBookmarkBlocking(@NonNull @NotNull String episodeId) {
        return Podcast.getAppSync().bookmark().read(context, episodeId);
    }
}
