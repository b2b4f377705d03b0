/*
 * Restores a given downloaded episode and starts it playing. prepareInvoke carries the episode id
 * inside a target queued on the playback queue, and invoke uses that id to reset the shared
 * PlayQueue cursor before returning the methods built from that download.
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

public final class RestoreAndStartDownloadedEpisodesPlaybackSkill {
    public static List<Method> prepareInvoke(final String episodeId) {
        // The singleton list is copied into an ArrayList, so the caller gets a modifiable list it
        // can append to.
        return new ArrayList<>(Collections.singletonList(new InvokeLocalSkillMethod(
                new RestoreAndStartDownloadedEpisodesPlaybackTarget(episodeId),
                Queues.playback())));
    }

    public List<Method> invoke(
            final Context ctx,
            final PodcastRoomDatabase db,
            final RestoreAndStartDownloadedEpisodesPlaybackTarget target) {
        String episodeId = target.getEpisodeId();
        // startAt sets the cursor only when the id is found, so an unknown id leaves the queue
        // position where it was.
        Download download = PlayQueue.INSTANCE.startAt(episodeId, db);
        if (download == null) {
            // Episode does not exist
            return Collections.emptyList();
        }

        return PlayDownloadedEpisodesMethods.restoreAndStartEpisode(download, ctx.getResources());
    }
}
