package com.amazon.podcast.skills;

/**
 * Target for {@link PlayNextDownloadedEpisodeSkill}. The skill steps from the current download of
 * the shared PlayQueue, so the target carries no episode.
 */
public final class PlayNextDownloadedEpisodeTarget extends LocalSkillTarget {
}
