/*
 * Steps playback forward through downloaded episodes. prepareInvoke wraps a fresh target in one
 * InvokeLocalSkillMethod on the playback queue, and invoke asks the shared PlayQueue singleton for
 * the following download and turns it into play methods, or returns an empty list when there is
 * none.
 */
package com.amazon.podcast.skills;

import ZalleDor.v1_0.Method;

import android.content.Context;

import com.amazon.podcast.Queues;
import com.amazon.podcast.downloads.Download;
import com.amazon.podcast.storage.PodcastRoomDatabase;

import java.util.Collections;
import java.util.List;

public final class PlayNextDownloadedEpisodeSkill {
    public static List<Method> prepareInvoke() {
        return Collections.singletonList(new InvokeLocalSkillMethod(new PlayNextDownloadedEpisodeTarget(), Queues.playback()));
    }

    public List<Method> invoke(final Context ctx, final PodcastRoomDatabase db,
                               final PlayNextDownloadedEpisodeTarget target) {
        // PlayQueue keeps one cursor, the updated time of the download it last returned, and moves
        // it on success. Results therefore depend on earlier startAt, next or previous calls, and
        // the cursor starts at zero until one of them succeeds.
        Download nextDownload = PlayQueue.INSTANCE.next(db);
        if (nextDownload == null) {
            // no more items to play
            return Collections.emptyList();
        }
        return PlayDownloadedEpisodesMethods.playNextEpisode(nextDownload, ctx.getResources());
    }
}
