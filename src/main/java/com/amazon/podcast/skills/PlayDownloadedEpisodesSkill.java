package com.amazon.podcast.skills;

import ZalleDor.v1_0.Method;

import android.content.Context;

import com.amazon.podcast.Queues;
import com.amazon.podcast.downloads.Download;
import com.amazon.podcast.storage.PodcastRoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * Retrieve the episode's download, if present, and return the list of
 * methods to play that download.
 */
public final class PlayDownloadedEpisodesSkill {

 /**
  * @param episodeId The unique id of the episode to play.
  * @param launchNowPlaying true if should launch now playing
  * @return SOA method representation of this action
  */
    public static List<Method> prepareInvoke(final String episodeId, final boolean launchNowPlaying) {
        // Nothing plays yet. The target is wrapped in a local skill invocation on the playback
        // queue and handled later by invoke.
        return Collections.singletonList(
                new InvokeLocalSkillMethod(
                        new PlayDownloadedEpisodesTarget(episodeId, launchNowPlaying),
                        Queues.playback()
                )
        );
    }

    /**
     * @param episodeId The unique id of the episode to play.
     * @return SOA method representation of this action
     */
    public static List<Method> prepareInvoke(final String episodeId) {
        // By default, launch now playing page for this api
        return PlayDownloadedEpisodesSkill.prepareInvoke(episodeId, true);
    }

    /**
     * {@link PlayDownloadedEpisodesTarget} event handler.
     *
     * @see PlayQueue
     * @param context The context providing the resources.
     * @param database The database access.
     * @param target The {@link PlayDownloadedEpisodesTarget}.
     * @return SOA representation of the methods to execute.
     */
    public List<Method> invoke(final Context context, final PodcastRoomDatabase database, final PlayDownloadedEpisodesTarget target) {
        final String id = target.getEpisodeId();
        // A null result means there is no download to start for this id. The empty list then
        // leaves the queue untouched.
        final Download download = PlayQueue.INSTANCE.startAt(id, database);
        if (download == null) {
            return Collections.emptyList();
        }
        // playEpisode applies its own DOWNLOADED check and may still return an empty list.
        return PlayDownloadedEpisodesMethods.playEpisode(download, target.getLaunchNowPlaying(), context.getResources());
    }
}
