/*
 * Keeps a playback queue of exactly one streamed HTTPS item, built from a URL together with title,
 * subtitle and artwork values set beforehand. Callers must call setNowPlayingScreenMetadata before
 * loadHttpsMediaItem, because loading reads those fields when it builds the item. Each change
 * follows the same steps: copy the sequencer info, modify it, then set it back. Loading also reads
 * the stream's duration, which is kept for getDurationMillis.
 */
package com.amazon.mp3.explore.playback;

import android.media.MediaMetadataRetriever;

import com.amazon.music.media.playback.MediaCollectionInfo;
import com.amazon.music.media.playback.MediaCollectionType;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.access.MediaAccessInfo;
import com.amazon.music.media.playback.sequencer.IndexedSequencer;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;

import java.util.HashMap;

/**
 * Sequencer whose queue holds a single media item streamed over HTTPS.
 */
public class ExploreSequencer extends IndexedSequencer {

	/**
	 * Stays 0 until a duration has been read; it is updated as a side effect of reading the
	 * stream's metadata.
	 */
	private long durationMillis = 0;
	private String title;
	private String primarySubtitle;
	private String secondarySubtitle;
	private String artworkUrl;

	public ExploreSequencer() {
		super(false);

		// The collection info holds only the playback session id, which ties the queue to this
		// session.
		SequencerInfo sequencerInfo = copySequencerInfo();
		MediaCollectionInfo mediaCollectionInfo =
				new MediaCollectionInfo(null,  null, null, null, null);

		mediaCollectionInfo.addId(getPlaybackSessionId());
		sequencerInfo.setMediaCollectionInfo(mediaCollectionInfo);
		setSequencerInfo(sequencerInfo);

	}

	public void setNowPlayingScreenMetadata(String title, String primarySubtitle, String secondarySubtitle, String artworkUrl) {
		this.title = title;
		this.primarySubtitle = primarySubtitle;
		this.secondarySubtitle = secondarySubtitle;
		this.artworkUrl = artworkUrl;
	}

	public void loadHttpsMediaItem(String urlString) {
		MediaAccessInfo mediaAccessInfo = new MediaAccessInfo.Builder()
				.withAllowedOnline(true)
				.withAvailableOffline(false)
				.withExplicit(true)
				.withCastable(false)
				.build();

		MediaCollectionInfo mediaCollectionInfo = new MediaCollectionInfo(null,  null, null,
				MediaCollectionType.HTTPS, mediaAccessInfo);

		// The duration is read from the stream before the item is built, so this call does network
		// I/O. If the read throws, the method stops before the queue is changed.
		MediaItem mediaItem = new HttpsMediaItem(urlString, getDurationMillis(urlString), title, artworkUrl, mediaCollectionInfo, PlaybackPageType.UNKNOWN);
		// A non-null subtitle is attached as artist or album collection info; a null one is
		// skipped.
		if (primarySubtitle != null) {
			mediaItem.addMediaCollectionInfo(new MediaCollectionInfo(primarySubtitle, null, null, MediaCollectionType.ARTIST, mediaAccessInfo));
		}
		if (secondarySubtitle != null) {
			mediaItem.addMediaCollectionInfo(new MediaCollectionInfo(secondarySubtitle, null, null, MediaCollectionType.ALBUM, mediaAccessInfo));
		}

		SequencerInfo sequencerInfo = copySequencerInfo();
		// The queue is cleared before the add so it holds exactly one item, replacing whatever was
		// loaded before.
		sequencerInfo.getQueue().clear();
		sequencerInfo.getQueue().add(mediaItem);
		setSequencerInfo(sequencerInfo);
	}

	public long getDurationMillis() {
		return durationMillis;
	}

	// Reads the duration from the stream's metadata and keeps it for getDurationMillis().
	private long getDurationMillis(String urlString) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			HashMap<String, String> headers = new HashMap<String, String>();
			retriever.setDataSource(urlString, headers);
			// If the stream reports no duration, extractMetadata returns null and parseLong throws
			// NumberFormatException, so durationMillis keeps its previous value.
			durationMillis = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
			return durationMillis;
		} finally {
			try {
				retriever.release();
			} catch (Exception ignored) {
				// Release failures leave nothing further to clean up.
			}
		}
	}
}
