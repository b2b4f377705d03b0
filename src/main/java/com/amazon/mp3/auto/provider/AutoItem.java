/*
 * Models one media entry as a content URI, an optional ASIN, a title, an entry type and an
 * optional station item, all read back through getters after construction. The nested type enum
 * turns each kind of entry into a localized label and into the image loader's item type used to
 * fetch artwork. It also converts recently played item types into entry kinds. The constructors
 * chain down to the four- and five-argument forms, which are the only ones that assign fields.
 */
package com.amazon.mp3.auto.provider;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory;
import com.amazon.mp3.recentlyplayed.RecentlyPlayedItem;
import com.amazon.music.station.StationItem;

import org.json.JSONObject;

public class AutoItem {
    public enum AutoItemType {
        PRIME_STATION,
        PRIME_PLAYLIST,
        CLOUD_PLAYLIST,
        CLOUD_GENRE,
        SHUFFLE_ALL_TRACKS,
        ARTIST,
        ALBUM,
        TRACK;

        /**
         * Reads the label from the context's resources. SHUFFLE_ALL_TRACKS has no case, so for it
         * the result is null.
         */
        public String getDisplayName(Context context) {
            String displayName = null;

            Resources resources = context.getResources();
            switch (this) {
                case PRIME_STATION:
                    displayName = resources.getString(R.string.dmusic_library_item_name_station);
                    break;
                case PRIME_PLAYLIST:
                    displayName = resources.getString(R.string.dmusic_recently_played_prime_playlist);
                    break;
                case CLOUD_PLAYLIST:
                    displayName = resources.getString(R.string.dmusic_library_item_name_playlist);
                    break;
                case CLOUD_GENRE:
                    displayName = resources.getString(R.string.dmusic_library_item_name_genre);
                    break;
                case ARTIST:
                    displayName = resources.getString(R.string.dmusic_library_item_name_artist);
                    break;
                case ALBUM:
                    displayName = resources.getString(R.string.dmusic_library_item_name_album);
                    break;
                case TRACK:
                    displayName = resources.getString(R.string.dmusic_library_item_name_track);
                    break;
            }
            return displayName;
        }

        /**
         * Returns null for PRIME_STATION and TRACK, which have no case. A null argument throws
         * NullPointerException at the switch.
         */
        public static ImageLoaderFactory.ItemType toImageItemType(AutoItemType autoItemType) {
            ImageLoaderFactory.ItemType type = null;
            switch (autoItemType) {
                case PRIME_PLAYLIST:
                    type = ImageLoaderFactory.ItemType.PRIME_PLAYLIST_THUMBNAIL;
                    break;
                case CLOUD_PLAYLIST:
                    type = ImageLoaderFactory.ItemType.PLAYLIST_UDO;
                    break;
                case CLOUD_GENRE:
                    type = ImageLoaderFactory.ItemType.GENRE;
                    break;
                case ARTIST:
                    type = ImageLoaderFactory.ItemType.ARTIST;
                    break;
                case ALBUM:
                    type = ImageLoaderFactory.ItemType.ALBUM;
                    break;
                case SHUFFLE_ALL_TRACKS:
                    type = ImageLoaderFactory.ItemType.ALL_SONGS;
                    break;
            }
            return type;
        }

        /**
         * PRIME_BROWSE_SONGS and ALL_SONGS both become TRACK. Any recently played type without its
         * own case falls to default and becomes SHUFFLE_ALL_TRACKS. Every path assigns a value, so
         * the result is never null for a non-null argument.
         */
        public static AutoItemType toAutoItemType(RecentlyPlayedItem.Type type) {
            AutoItemType autoItemType;
            switch (type) {
                case STATION:
                    autoItemType = PRIME_STATION;
                    break;
                case PRIME_PLAYLIST:
                    autoItemType = PRIME_PLAYLIST;
                    break;
                case PLAYLIST:
                    autoItemType = CLOUD_PLAYLIST;
                    break;
                case GENRE:
                    autoItemType = CLOUD_GENRE;
                    break;
                case ARTIST:
                    autoItemType = ARTIST;
                    break;
                case ALBUM:
                    autoItemType = ALBUM;
                    break;
                case PRIME_BROWSE_SONGS:
                case ALL_SONGS:
                    autoItemType = TRACK;
                    break;
                default:
                    autoItemType = SHUFFLE_ALL_TRACKS;
            }
            return autoItemType;
        }
    }

    /**
     * These fields are written only inside the constructors shown and never change afterward.
     */
    private Uri mContentUri;
    private String mAsin;
    private String mTitle;
    private AutoItemType mType;
    private JSONObject mTrackProviderState;
    private RecentlyPlayedItem mRecentlyPlayedItem;
    private boolean mIsRecentlyPlayed;
    private StationItem mStationItem;

    /**
     * Leaves the ASIN and the station item null. It delegates to the four-argument constructor
     * that takes a title and a station item.
     */
    public AutoItem(Uri contentUri, String title, AutoItemType type) {
        this(contentUri, title, type, null);
    }

    /**
     * Delegates to the five-argument constructor with a null station item.
     */
    public AutoItem(Uri contentUri, String asin, String title, AutoItemType type) {
        this(contentUri, asin, title, type, null);
    }

    /**
     * Does not touch mAsin, so getAsin returns null for items built this way, including those
     * built through the three-argument constructor.
     */
    public AutoItem(Uri contentUri, String title, AutoItemType type, StationItem stationItem) {
        mContentUri = contentUri;
        mTitle = title;
        mType = type;
        mIsRecentlyPlayed = false;
        mStationItem = stationItem;
    }

    public AutoItem(Uri contentUri, String asin, String title, AutoItemType type, StationItem stationItem) {
        mContentUri = contentUri;
        mAsin = asin;
        mTitle = title;
        mType = type;
        mIsRecentlyPlayed = false;
        mStationItem = stationItem;
    }

    /**
     * Null unless a constructor taking a station item was given a non-null one.
     */
    public StationItem getStationItem() {
       return mStationItem;
    }

    public Uri getContentUri() {
        return mContentUri;
    }

    public String getAsin() {
        return mAsin;
    }

    public String getTitle() {
        return mTitle;
    }

    public AutoItemType getType() {
        return mType;
    }

    public JSONObject getTrackProviderState() { return mTrackProviderState; }

    public boolean isRecentlyPlayed() {
        return mIsRecentlyPlayed;
    }

    public RecentlyPlayedItem getRecentlyPlayedItem() {
        return mRecentlyPlayedItem;
    }

}
