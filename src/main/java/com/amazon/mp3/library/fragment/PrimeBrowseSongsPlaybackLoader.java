/*
 * Builds a playable list of MusicTrack objects from a SongsCollection of PrimeTrack items on the
 * loader's background thread. Each track is filled from catalog metadata under the account's home
 * marketplace and starts out marked as not in the library; PrimeContentUtil then merges in library
 * information in batches of 50 tracks. A load is forced on every start, so no earlier result is
 * reused.
 */
package com.amazon.mp3.library.fragment;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.item.TrackType;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.prime.ContentOwnershipStatus;
import com.amazon.mp3.prime.browse.metadata.PrimeTrack;
import com.amazon.mp3.util.PrimeContentUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * AsyncLoader of {@link MusicTrack} items loaded from {@link PrimeTrack} and library info.
 */
public class PrimeBrowseSongsPlaybackLoader extends AsyncTaskLoader<List<MusicTrack>> {

    /**
     * Read by index from 0 to getCount() - 1, once for each load.
     */
    public interface SongsCollection {
        PrimeTrack getItem(int position);
        int getCount();
    }

    /**
     * Number of tracks per library lookup, and the starting capacity of the lookup map.
     */
    private static final int BATCH_SIZE = 50;
    private final SongsCollection mSongsCollection;

    public PrimeBrowseSongsPlaybackLoader(final Context context, final SongsCollection songsCollection) {
        super(context);
        mSongsCollection = songsCollection;
    }

    @Override
    public List<MusicTrack> loadInBackground() {
        final int size = mSongsCollection.getCount();

        final String marketplaceId = AccountDetailUtil.get(getContext()).getHomeMarketPlaceId();
        final List<MusicTrack> tracks = new ArrayList<>();

        final Map<String, MusicTrack> musicTrackMap = new HashMap<>(BATCH_SIZE);

        for (int i = 0; i < size; i++) {
            final PrimeTrack primeTrack = mSongsCollection.getItem(i);

            final String asin = primeTrack.getAsin();
            // Combines the ASIN and marketplace hashes, so the same ASIN in two marketplaces
            // yields two different match hashes.
            final int matchHash = asin.hashCode() * 31 + marketplaceId.hashCode();

            final MusicTrack musicTrack = new MusicTrack();
            musicTrack.setTitle(primeTrack.getTitle());
            musicTrack.setArtistName(primeTrack.getArtist());
            musicTrack.setAlbumArtistName(primeTrack.getAlbumArtist());
            musicTrack.setArtistAsin(primeTrack.getArtistAsin());
            musicTrack.setAlbumName(primeTrack.getAlbum());
            musicTrack.setAlbumAsin(primeTrack.getAlbumAsin());
            musicTrack.setContentUri(MediaProvider.Tracks.getPrimeAdditionalTrackContentUri("cirrus", "primebrowse", asin));
            musicTrack.setAsin(asin);
            musicTrack.setMarketplace(marketplaceId);
            musicTrack.setMatchHash(matchHash);
            musicTrack.setAlbumArtUrl(primeTrack.getArtworkUri());
            musicTrack.setOwnershipStatus(ContentOwnershipStatus.NOT_IN_LIBRARY);
            musicTrack.setContentCatalogStatus(primeTrack.getCatalogStatus());
            musicTrack.setAssetQualities(primeTrack.getAssetQualities());
            musicTrack.setAssetType(primeTrack.getAssetType());
            musicTrack.setIsExplicit(primeTrack.isExplicit());
            musicTrack.setContentEncodings(primeTrack.getContentEncoding());
            if (primeTrack.getDuration() != null) {
                // Converts milliseconds to whole seconds, truncating: 215900 ms becomes 215 s; a
                // null duration leaves the duration unset.
                musicTrack.setDuration(TimeUnit.SECONDS.convert(primeTrack.getDuration().intValue(), TimeUnit.MILLISECONDS));
            }

            // Tracks with an artwork id take it as album id and become LIBRARY tracks; all others
            // are PRIME_BROWSE tracks.
            if (primeTrack.getArtworkId() != null) {
                musicTrack.setAlbumId(primeTrack.getArtworkId());
                musicTrack.setTrackType(TrackType.LIBRARY);
            } else {
                musicTrack.setTrackType(TrackType.PRIME_BROWSE);
            }
            musicTrack.setCatalogStatusTiers(primeTrack.getCatalogStatusTiers());
            musicTrack.setPlaymodeEligibility(primeTrack.getPlaymodeEligibility());

            tracks.add(musicTrack);
            // The map is keyed by ASIN, so if the same ASIN appears twice in one batch, only the
            // later track is passed to the library lookup.
            musicTrackMap.put(musicTrack.getAsin(), musicTrack);

            // Flushes when a batch fills or at the last item: 120 items are looked up after items
            // 50, 100 and 120. An empty collection skips the loop and returns an empty list.
            if ((i+1) % BATCH_SIZE == 0 || i + 1 == size) {
                PrimeContentUtil.loadLibraryInfoForTracksMap(getContext(), musicTrackMap);
                musicTrackMap.clear();
            }
        }

        return tracks;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        // Forces a new background load each time the loader starts.
        forceLoad();
    }
}
