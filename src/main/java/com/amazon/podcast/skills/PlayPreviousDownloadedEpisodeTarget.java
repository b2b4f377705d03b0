package com.amazon.podcast.skills;

/**
 * Target for {@link PlayPreviousDownloadedEpisodeSkill}. The skill steps back from the current
 * download of the shared PlayQueue, so the target carries no episode.
 */
public final class PlayPreviousDownloadedEpisodeTarget extends LocalSkillTarget {
}
