/*
 * Restores a given downloaded episode without the start step used by the restore-and-start skill.
 * prepareInvoke wraps the id in a target on the playback queue, and invoke repositions the shared
 * PlayQueue cursor on that download before building the methods.
 */
package com.amazon.podcast.skills;

import ZalleDor.v1_0.Method;

import android.content.Context;

import com.amazon.podcast.Queues;
import com.amazon.podcast.downloads.Download;
import com.amazon.podcast.storage.PodcastRoomDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RestoreDownloadedEpisodesPlaybackSkill {
    public static List<Method> prepareInvoke(final String episodeId) {
        // The result is a modifiable ArrayList copy of the one-element list, so callers may add
        // methods to it.
        return new ArrayList<>(Collections.singletonList(new InvokeLocalSkillMethod(
                new RestoreDownloadedEpisodesPlaybackTarget(episodeId),
                Queues.playback())));
    }

    public List<Method> invoke(
            final Context ctx,
            final PodcastRoomDatabase db,
            final RestoreDownloadedEpisodesPlaybackTarget target) {
        String episodeId = target.getEpisodeId();
        // A missing episode yields an empty list and leaves the PlayQueue cursor unchanged,
        // because startAt returns before assigning it.
        Download download = PlayQueue.INSTANCE.startAt(episodeId, db);
        if (download == null) {
            // Episode does not exist
            return Collections.emptyList();
        }

        return PlayDownloadedEpisodesMethods.restoreEpisode(download, ctx.getResources());
    }
}
