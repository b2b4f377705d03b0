/*
 * Holds the episode id that the restore-and-start skill hands to PlayQueue.startAt.
 */
package com.amazon.podcast.skills;

public final class RestoreAndStartDownloadedEpisodesPlaybackTarget extends LocalSkillTarget {
    private final String episodeId;

    public RestoreAndStartDownloadedEpisodesPlaybackTarget(final String episodeId) {
        this.episodeId = episodeId;
    }

    public String getEpisodeId() {
        return episodeId;
    }
}
