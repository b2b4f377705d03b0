/*
 * Resolves a track ASIN to a library MusicTrack and supplies prime metadata from the shadow track
 * given at construction. getTrackFromAsin first looks the ASIN up in the collection. On a miss it
 * calls the inherited insertTrackIntoCTAPrimeCache and looks again, then builds the track through
 * the application's LibraryItemFactory. Each failure is logged and returns null.
 */
package com.amazon.mp3.casting;

import android.content.Context;
import android.net.Uri;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.artist.view.PrimeItemsTransformationUtil;
import com.amazon.mp3.external.api.uri.QuerySongByAsin;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.item.factory.LibraryItemFactory;
import com.amazon.mp3.prime.TrackRequester;
import com.amazon.mp3.prime.browse.metadata.PrimeTrack;
import com.amazon.mp3.util.Log;
import com.amazon.music.casting.session.things.MetadataThingShadow;

public class MetadataThingShadowTrackRequester extends TrackRequester {
    private final static String TAG =  MetadataThingShadowTrackRequester.class.getSimpleName();

    /**
     * Shadow track that getPrimeTrackFromTrackAsin converts, whichever ASIN it is asked about.
     */
    private final MetadataThingShadow.Track mMetadataThingShadowTrack;

    public MetadataThingShadowTrackRequester(final Context context, final MetadataThingShadow.Track track) {
        super(context);
        mMetadataThingShadowTrack = track;
    }

    @Override
    public MusicTrack getTrackFromAsin(final String trackAsin) {
        LibraryItemFactory libraryItemFactory = AmazonApplication.getLibraryItemFactory();
        if (trackAsin == null) {
            Log.error(TAG, "asin is null");
            return null;
        }

        // A null URI means the ASIN has no collection row yet, so the insert-and-retry path below
        // runs.
        Uri collectionItemUri = (new QuerySongByAsin(mContext)).findCollectionUriByAsin(trackAsin);
        if (collectionItemUri == null) {
            //track isn't in the DB so insert it
            insertTrackIntoCTAPrimeCache(trackAsin);
            // The insert returns nothing usable here, so the collection is queried again to get
            // the new row's URI.
            collectionItemUri = (new QuerySongByAsin(mContext)).findCollectionUriByAsin(trackAsin);
            if (collectionItemUri == null) {
                Log.error(TAG, "Unable to pull a Track for: " + trackAsin);
                return null;
            }
        }

        MusicTrack track = libraryItemFactory.getTrack(collectionItemUri);
        if (track == null) {
            Log.error(TAG, "Found an ASIN in our database but couldn't create track: " + trackAsin);
            return null;
        }

        return track;
    }

    @Override
    protected PrimeTrack getPrimeTrackFromTrackAsin(final String trackAsin) {
       // The trackAsin argument is not used; the result always comes from the stored shadow track.
       return PrimeItemsTransformationUtil.toPrimeTrack(mMetadataThingShadowTrack);
    }
}
