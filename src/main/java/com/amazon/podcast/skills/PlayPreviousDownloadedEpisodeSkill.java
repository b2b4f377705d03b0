/*
 * Steps playback backward through downloaded episodes. prepareInvoke queues a single
 * InvokeLocalSkillMethod carrying a new target on the playback queue, and invoke moves the shared
 * PlayQueue cursor back one download and returns the play methods for it.
 */
package com.amazon.podcast.skills;

import ZalleDor.v1_0.Method;

import android.content.Context;

import com.amazon.podcast.Queues;
import com.amazon.podcast.downloads.Download;
import com.amazon.podcast.storage.PodcastRoomDatabase;

import java.util.Collections;
import java.util.List;

public final class PlayPreviousDownloadedEpisodeSkill {
    public static List<Method> prepareInvoke() {
        return Collections.singletonList(new InvokeLocalSkillMethod(new PlayPreviousDownloadedEpisodeTarget(), Queues.playback()));
    }

    public List<Method> invoke(final Context ctx, final PodcastRoomDatabase db,
                               final PlayPreviousDownloadedEpisodeTarget target) {
        // previous moves the same cursor that next and startAt use, so a next followed by a
        // previous reads from the updated time the next call left behind.
        final Download previousDownload = PlayQueue.INSTANCE.previous(db);
        if (previousDownload == null) {
            // End of the list
            return Collections.emptyList();
        }
        return PlayDownloadedEpisodesMethods.playPreviousEpisode(previousDownload, ctx.getResources());
    }
}
