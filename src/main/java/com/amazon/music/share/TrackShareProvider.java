package com.amazon.music.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType;

import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.List;

/**
 * Class used to provide share info for track session tracks.
 */
public class TrackShareProvider extends ShareProvider {

    private final String mAlbumAsin;
    private final String mTrackAsin;
    private final String mTrackTitle;
    private final String mArtistName;
    private final List<String> mLyrics;
    private final PublishSubject<Integer> mOpenLyricsCardSelectionFragmentSubject;
    private final List<Bitmap> mBackgroundBitmaps;

    /**
     * Instantiates a new track share provider.
     *
     * @param context the context
     * @param refMarker the ref marker
     * @param albumAsin the album asin
     * @param trackAsin the track asin
     * @param trackTitle the track title
     * @param artistName the artist name
     * @param prevRefMarker the prev ref marker
     */
    public TrackShareProvider(final Context context, final String refMarker, final String albumAsin, final String trackAsin,
                              final String trackTitle, final String artistName, final String prevRefMarker) {
        // Delegates with null lyrics, so getLyrics returns null for providers built this way.
        this(context, refMarker, albumAsin, trackAsin, trackTitle, artistName, prevRefMarker, null);
    }

    /**
     * Instantiates a new share provider.
     *
     * @param context the context
     * @param refMarker the ref marker
     * @param albumAsin the album asin
     * @param trackAsin the track asin
     * @param trackTitle the track title
     * @param artistName the artist name
     * @param prevRefMarker the prev ref marker
     * @param lyrics the lyrics for the given track
     */
    public TrackShareProvider(final Context context, final String refMarker, final String albumAsin, final String trackAsin,
                              final String trackTitle, final String artistName, final String prevRefMarker, final List<String> lyrics) {
        // Delegates with a null subject and null background bitmaps, so both getters return null
        // for providers built this way.
        this(context, refMarker, albumAsin, trackAsin, trackTitle, artistName, prevRefMarker, lyrics, null, null);
    }

    /**
     * Instantiates a new track share provider.
     *
     * @param context the context
     * @param refMarker the ref marker
     * @param albumAsin the album asin
     * @param trackAsin the track asin
     * @param trackTitle the track title
     * @param artistName the artist name
     * @param prevRefMarker the prev ref marker
     * @param lyrics the lyrics for the given track
     * @param openLyricsCardSelectionFragmentSubject the mOpenLyricsCardSelectionFragmentSubject
     * @param backgroundBitmaps the default background bitmaps
     */
    public TrackShareProvider(final Context context, final String refMarker, final String albumAsin, final String trackAsin,
                              final String trackTitle, final String artistName, final String prevRefMarker, final List<String> lyrics,
                              final PublishSubject<Integer> openLyricsCardSelectionFragmentSubject, final List<Bitmap> backgroundBitmaps) {
        // The null goes in the albumArtUri slot, between prevRefMarker and lyrics. Every shorter
        // constructor therefore shares with no art URI.
        this(context, refMarker, albumAsin, trackAsin, trackTitle, artistName, prevRefMarker,null, lyrics, openLyricsCardSelectionFragmentSubject, backgroundBitmaps);
    }

    /**
     * Instantiates a new share provider.
     *
     * @param context the context
     * @param refMarker the ref marker
     * @param albumAsin the album asin
     * @param trackAsin the track asin
     * @param trackTitle the track title
     * @param artistName the artist name
     * @param prevRefMarker the prev ref marker
     * @param albumArtUri the album art uri
     * @param lyrics the lyrics for the given track
     * @param openLyricsCardSelectionFragmentSubject the mOpenLyricsCardSelectionFragmentSubject
     * @param backgroundBitmaps the default background bitmaps
     */
    public TrackShareProvider(final Context context, final String refMarker, final String albumAsin, final String trackAsin,
                              final String trackTitle, final String artistName, final String prevRefMarker, final String albumArtUri,
                              final List<String> lyrics, final PublishSubject<Integer> openLyricsCardSelectionFragmentSubject,
                              final List<Bitmap> backgroundBitmaps) {
        // All other constructors end up here, and this is the only one that hands an art URI to
        // the base class. Custom sharing is always enabled for tracks.
        super(context, refMarker, R.string.dmusic_context_share_track, prevRefMarker, albumArtUri);

        mAlbumAsin = albumAsin;
        mTrackAsin = trackAsin;
        mTrackTitle = trackTitle;
        mArtistName = artistName;
        mCustomShareSupported = true;
        mLyrics = lyrics;
        mOpenLyricsCardSelectionFragmentSubject = openLyricsCardSelectionFragmentSubject;
        mBackgroundBitmaps = backgroundBitmaps;
    }

    @Override
    protected Uri getLink() {
        // The link points at the album page, not the track. It selects the track through a query
        // parameter and asks for playback, for example
        // .../albums/<albumAsin>?trackAsin=<trackAsin>&do=play, with the ref marker then added.
        // The reported entity id is the track ASIN, not the album ASIN.
        return appendRefMarker(getBaseUrl()
                .buildUpon()
                .appendPath("albums")
                .appendPath(mAlbumAsin)
                .appendQueryParameter("trackAsin", mTrackAsin)
                .appendQueryParameter("do", "play")
                .build());
    }

    @Override
    protected String getMessage() {
        // Argument order is title, artist, link, so the string resource must have its placeholders
        // in that order.
        return String.format(getString(R.string.dmusic_message_share_track), mTrackTitle, mArtistName, getLink());
    }

    @Override
    protected String getSubject() {
        // The subject uses the same title-then-artist order as the message.
        return String.format(getString(R.string.dmusic_subject_share_track), mTrackTitle, mArtistName);
    }

    @Override
    protected EntityIdType getEntityIdType() {
        return EntityIdType.ASIN;
    }

    @Override
    protected String getEntityId() {
        return mTrackAsin;
    }

    @Override
    protected ShareProviderType getShareProviderType() {
        return ShareProviderType.TRACK;
    }

    @Override
    protected String getSubtitle() {
        return String.format(getString(R.string.dmusic_subtitle_share_track), mArtistName);
    }

    @Override
    protected String getTitle() {
        return mTrackTitle;
    }

    @Override
    protected String getEntityTypeString() {
        return getString(R.string.dmusic_context_share_content_type_song);
    }

    @Override
    protected List<String> getLyrics() {
        // This is null unless lyrics were passed to a constructor. Callers must handle the null
        // case.
        return mLyrics;
    }

    @Override
    protected List<Bitmap> getBackgroundBitmaps() {
        return mBackgroundBitmaps;
    }

    @Override
    protected PublishSubject<Integer> getOpenLyricsCardSelectionFragmentSubject() {
        // This is null unless the subject was supplied, which only the two longest constructors
        // allow.
        return mOpenLyricsCardSelectionFragmentSubject;
    }

}
