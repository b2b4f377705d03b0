/*
 * Declares how library items are loaded and populated: tracks, albums, artists, genres, user
 * playlists and catalog playlists, from content URIs, cursors or ASINs. Items such as Playlist
 * hold a factory and call back into it, as getTracks does with getTracksForPlaylist.
 */
package com.amazon.mp3.library.item.factory;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.amazon.mp3.library.item.AbstractItem;
import com.amazon.mp3.library.item.Album;
import com.amazon.mp3.library.item.Artist;
import com.amazon.mp3.library.item.Genre;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.item.Playlist;
import com.amazon.mp3.playlist.CatalogPlaylist;
import com.amazon.mp3.playlist.CatalogPlaylistTrack;

import java.io.Closeable;
import java.util.Collection;
import java.util.Iterator;

public interface LibraryItemFactory {
    /**
     * Unlike getTrackIncludingPrimePlaylistTrack, this variant is not declared to cover prime
     * playlist tracks.
     */
    MusicTrack getTrack(final Uri uri);

    MusicTrack getTrackIncludingPrimePlaylistTrack(final Uri uri);

    CatalogPlaylist getPrimePlaylist(final Uri uri);

    Collection<CatalogPlaylistTrack> getTracksForPrimePlaylist(final CatalogPlaylist primePlaylist);

    MusicTrack getTrack(String searchArgument, long type);

    @Nullable
    MusicTrack getTrackForAsin(String asin);

    Playlist getPlaylist(final Uri uri);

    Collection<MusicTrack> getTracksForPlaylist(final Playlist playlist);

    Album getAlbum(final Uri uri);

    Artist getArtist(@Nullable final Uri uri);

    Album getAlbumForTrack(MusicTrack track);

    Artist getArtistForAlbum(Album album);

    Collection<MusicTrack> getTracksForAlbum(final Album album, final String where);

    Collection<MusicTrack> getTracksForAlbum(Album album);

    Uri getUriForAsin(String asin);

    CursorIterator<MusicTrack> getTracks(String whereClause, Collection<String> whereArgs);

    AbstractItem getItem(Uri uri);

    AbstractItem getCollectionItem(final Uri uri);

    AbstractItem updateOptionalInfo(AbstractItem item);

    MusicTrack getTrack(final Cursor cursor);

    Album getAlbum(final Cursor cursor);

    /**
     * Fills a given track from the cursor's current row and returns a track, so callers can reuse
     * an instance; the other populate methods follow the same shape.
     */
    MusicTrack populateTrack(Cursor cursor, MusicTrack track);

    Album populateAlbum(Cursor cursor, Album album);

    Album getLikedAlbum(final Cursor cursor);

    String[] getTrackProjection();

    Artist getArtist(final Cursor cursor);

    Playlist getPlaylist(Cursor cursor, String type);

    /**
     * The type argument is passed separately because the cursor may not carry it; Playlist
     * compares its type against MIME item strings.
     */
    Playlist populatePlaylist(Cursor cursor, Playlist playlist, String type);

    Artist populateArtist(Cursor cursor, Artist artist);

    String[] getAlbumProjection();

    String[] getAlbumTrackSortProjection();

    String[] getDownloadsProjection();

    String[] getGenreProjection();

    Genre getGenre(final Uri uri);

    Genre populateGenre(final Cursor cursor, final Genre genre);

    void updateCounts(Album album);

    void updateCounts(Artist artist);

    void updateCounts(Genre genre);

    CatalogPlaylist getSharedUserPlaylist(Uri contentUri);

    CatalogPlaylist getCatalogPlaylist(Uri contentUri);

    @Nullable
    Cursor getPrimePlaylistTracksCursor (Uri[] uris, final Context context);

    /**
     * Combines Iterator, Iterable and Closeable, so results can be looped over in a for-each and
     * must be closed to release the underlying cursor.
     */
    interface CursorIterator<T> extends Iterator<T>, Iterable<T>, Closeable {
    }

}
