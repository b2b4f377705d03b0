package com.amazon.podcast.skills;

/**
 * Target for {@link PlayDownloadedEpisodesSkill}.
 */
public final class PlayDownloadedEpisodesTarget extends LocalSkillTarget {

    /**
     * The episode id of the download record to play.
     */
    private final String episodeId;

    /**
     * Flag for launching now playing page before stream
     */
    private final boolean launchNowPlaying;

    /**
     * @param episodeId The episodeId id of the download record to play.
     * @param launchNowPlaying flag for launch now playing page.
     */
    public PlayDownloadedEpisodesTarget(final String episodeId, final boolean launchNowPlaying) {
        // Both fields are final, so a target's episode id and launch flag never change after
        // construction.
        this.episodeId = episodeId;
        this.launchNowPlaying = launchNowPlaying;
    }

    /**
     * @return The unique id of the episode to play, which is same as the download's id.
     */
    public String getEpisodeId() {
        return episodeId;
    }

    /**
     * @return If the PlayDownloadedEpisodeSkill should launch now playing page.
     */
    public boolean getLaunchNowPlaying() {
        // With false, the skill still clears the queue and plays the episode; only the Now Playing
        // template is skipped.
        return launchNowPlaying;
    }
}
