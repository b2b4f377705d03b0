package com.amazon.music.casting.session;

import com.amazon.music.casting.session.things.MetadataThingShadow;
import com.amazon.music.casting.session.things.NowPlayingThingShadow;

/**
 * Receives the playback state the cast device reports: play state, shuffle, loop mode, rating,
 * the features and loop modes it offers, the metadata of its tracks and its volume.
 */
public interface CastingPlaybackCallback {

    void onPlay();

    void onPause();

    void onStop();

    void onSetShuffled(boolean shuffled);

    void onSetLoopMode(NowPlayingThingShadow.State.LoopMode loopMode);

    void onSetRating(NowPlayingThingShadow.State.Rating rating);

    void onSetAvailableFeatures(NowPlayingThingShadow.State.Transport[] availableFeatures);

    void onSetAvailableLoopModes(NowPlayingThingShadow.State.LoopMode[] availableLoopModes);

    void onTracksMetadataUpdated(MetadataThingShadow.Track[] tracks);

    void onVolumeUpdated(NowPlayingThingShadow.State.ReportedNode.Volume volume);
}
