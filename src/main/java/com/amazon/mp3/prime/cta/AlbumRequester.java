/*
 * Declares the two catalogue album lookups by album ASIN: its track list and its remote metadata.
 */
package com.amazon.mp3.prime.cta;

import android.database.sqlite.SQLiteDatabaseLockedException;

import com.amazon.mp3.net.AbstractHttpClient;
import com.amazon.mp3.net.service.ServiceException;
import com.amazon.mp3.prime.browse.metadata.PrimeTrack;
import com.amazon.mp3.prime.data.AsinSubstitutionException;
import com.amazon.music.browse.BrowseException;

import org.json.JSONException;

import java.util.List;

/**
 * Gets the tracks and the remote metadata of a catalogue album.
 */
public interface AlbumRequester {

    /**
     * Unlike the metadata lookup, this can also fail with AsinSubstitutionException or
     * SQLiteDatabaseLockedException, which callers must handle too.
     */
    List<PrimeTrack> requestTracksForAsin(String albumAsin) throws BrowseException, AsinSubstitutionException,
            AbstractHttpClient.HttpClientException, JSONException, ServiceException, SQLiteDatabaseLockedException;

    /**
     * Shares the browse, HTTP, JSON and service failures of the track lookup.
     */
    AlbumMetadata requestAlbumRemoteMetadataForAsin(String albumAsin) throws BrowseException,
            AbstractHttpClient.HttpClientException, JSONException, ServiceException;
}
