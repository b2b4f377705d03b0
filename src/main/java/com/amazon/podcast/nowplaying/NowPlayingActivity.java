package com.amazon.podcast.nowplaying;

/**
 * The now playing screen opened while the immersive stage gate (PODCAST_YA_IMMERSE_NPS) is off,
 * from TemplateList, the mini player and the lock screen notification. It is the stage screen
 * under its own name: TemplateList tells the two apart to route template methods, and both read
 * the on-viewed methods and owner id from the intent extras the same way.
 */
public final class NowPlayingActivity extends com.amazon.podcast.nowplayingstage.NowPlayingActivity {
}
