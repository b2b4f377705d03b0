/*
 * Represents one library playlist as a mutable bean that the library layer fills through setters
 * or a cursor, and exposes it as a platform playlist entity. Tracks come from the library item
 * factory passed to the base item. The track count is fetched lazily from the content URI when it
 * holds the -1 marker. The entity identifier is chosen from the ASIN, then the LUID for user
 * playlists, then the object id. Content eligibility falls back to a locally built context, behind
 * a feature flag, when no catalog tier applies.
 */
package com.amazon.mp3.library.item;

import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.featuregate.Feature;
import com.amazon.mp3.library.item.factory.LibraryItemFactory;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.refinement.Refinable;
import com.amazon.mp3.library.util.PlaylistUtil;
import com.amazon.mp3.util.Log;
import com.amazon.music.platform.data.eligibility.ContentEligibility;
import com.amazon.music.platform.data.eligibility.factory.ContentEligibilityContext;
import com.amazon.music.platform.data.eligibility.factory.ContentEligibilityFactory;
import com.amazon.music.platform.data.entity.CollectionType;
import com.amazon.music.platform.data.entity.EntityItemIdentifier;
import com.amazon.music.platform.data.entity.EntityItemType;
import com.amazon.music.platform.data.entity.PlaylistEntityItem;
import com.amazon.music.platform.data.identifiers.Asin;
import com.amazon.music.platform.data.identifiers.ObjectId;
import com.amazon.music.platform.data.identifiers.UserPlaylistId;

import java.util.Collection;

public class Playlist extends AbstractItem implements Refinable, PlaylistEntityItem {
    private String mLuid;
    private String mName;
    /**
     * Starts at 0, not -1, so the lazy load in getTrackCount only runs after a caller stores -1
     * through setTrackCount.
     */
    private long mTrackCount;
    private String mType;
    private String mVersion;

    private double lastTouchedDate;
    private double createdDate;
    private double lastModifiedDate;
    private String sharedId;

    private int numberOfFollowers;

    private boolean isEnhanced;

    /**
     * Defaults to NO_STATE so getVisibilityText has a state to read before any visibility is set.
     */
    private MediaProvider.Playlists.VisibilityState mVisibility = MediaProvider.Playlists.VisibilityState.NO_STATE;

    public Playlist() {}

    public Playlist(LibraryItemFactory libItemFactory, Uri contentUri) {
        super(libItemFactory, contentUri);
    }

    public String getLuid() {
        return mLuid;
    }

    public void setLuid(String luid) {
        mLuid = luid;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public Collection<MusicTrack> getTracks() {
        // Delegates to the factory given to the base item, which LibraryItemFactory declares as
        // getTracksForPlaylist.
        return mLibItemFactory.getTracksForPlaylist(this);
    }

    public long getTrackCount() {
        // -1 means the count has not been loaded yet
        if (mTrackCount == -1) {
            // Queries by this item's content URI and caches the result in the field, so later
            // calls skip the query unless -1 is stored again.
            mTrackCount = PlaylistUtil.getPlaylistCount(AmazonApplication.getContext(), getContentUri());
        }

        return mTrackCount;
    }

    public void setTrackCount(long trackCount) {
        mTrackCount = trackCount;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setVersion(String version) {
        mVersion = version;
    }

    public double getLastTouchedDate() {
        return lastTouchedDate;
    }

    public void setLastTouchedDate(double lastTouchedDate) {
        this.lastTouchedDate = lastTouchedDate;
    }

    public double getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(double createdDate) {
        this.createdDate = createdDate;
    }

    public double getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(double lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public String getSharedId() {
        return sharedId;
    }

    public void setSharedId(final String sharedId) {
        this.sharedId = sharedId;
    }

    public boolean isCatalog() {
        // Only the exact prime-playlist item MIME type counts as catalog; a null type gives false
        // because equals is called on the literal.
        return "vnd.android.cursor.item/vnd.amazonmp3.primeplaylist".equals(getType());
    }

    @Override
    public String getItemTypeName() {
        return AmazonApplication.getContext().getString(R.string.dmusic_library_item_name_playlist);
    }

    /**
     * Get the visibility state of the playlist
     * @return MediaProvider.Playlists.VisibilityState enum that contains the visibility of the
     * playlist
     */
    public MediaProvider.Playlists.VisibilityState getVisibility() {
        return mVisibility;
    }

    /**
     * Set the visibility state of the playlist
     * @param visibility MediaProvider.Playlists.VisibilityState enum that contains the visibility of
     *                   the playlist
     */
    public void setVisibility(MediaProvider.Playlists.VisibilityState visibility) {
        mVisibility = visibility;
    }

    /**
     * Get the visibility text that should be used as playlist subtitles
     * @return String that contains the text that should be used as playlist subtitles
     */
    public String getVisibilityText() {
        // Catalog playlists get an empty subtitle; all others get the visibility state's initial
        // subtitle text with its separator.
        return isCatalog() ? "" : getVisibility().getInitialSubtitleTextWithSeparator();
    }

    /**
     * Set the visibility state from a cursor
     * @param playlistCursor cursor with playlists data
     */
    public void setVisibilityFromCursor(@NonNull final Cursor playlistCursor) {
        // getColumnIndex returns -1 when the cursor has no such column, so a projection without it
        // yields NO_STATE rather than an exception.
        int columnIndex = playlistCursor.getColumnIndex("visibility");
        if (columnIndex >= 0) {
            // The stored int is mapped through VisibilityState.fromInt, so the enum's mapping
            // decides how unknown values are treated.
            setVisibility(MediaProvider.Playlists.VisibilityState.fromInt(playlistCursor.getInt(columnIndex)));
        } else {
            setVisibility(MediaProvider.Playlists.VisibilityState.NO_STATE);
        }
    }

    public int getNumberOfFollowers() {
        return numberOfFollowers;
    }

    public void setNumberOfFollowers(int numberOfFollowers) {
        this.numberOfFollowers = numberOfFollowers;
    }

    public boolean isEnhanced() {
        return isEnhanced;
    }

    public void setEnhanced(boolean enhanced) {
        isEnhanced = enhanced;
    }

    @Override
    public String toString() {
        // Includes getId and getAsin from the base item, and prints mTrackCount as stored, without
        // triggering the lazy count load.
        return "Playlist{" +
                "mLuid='" + mLuid + '\'' +
                ", mId='" + getId() + '\'' +
                ", mName='" + mName + '\'' +
                ", mTrackCount=" + mTrackCount +
                ", mType='" + mType + '\'' +
                ", mAsin'" + getAsin() + '\'' +
                ", mVersion='" + mVersion + '\'' +
                ", lastTouchedDate='" + lastTouchedDate + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", lastModifiedDate='" + lastModifiedDate + '\'' +
                ", sharedPlaylistId='" + sharedId + '\'' +
                '}';
    }

    @Override
    protected EntityItemType getEntityItemType() {
        return CollectionType.Playlist.INSTANCE;
    }

    @Override
    public ContentEligibility getContentEligibility() {
        // The override applies only when the feature flag is on and the item is none of free,
        // prime, sonic rush or music subscription; otherwise the base class decides.
        if(Feature.user_playlists_eligibility_override.isEnabled() && !isFree() && !mCatalogStatusTiers.isPrime() && !isSonicRush() && !mCatalogStatusTiers.isMusicSubscription()) {

            Log.error(Playlist.class.getSimpleName(), "No Catalog Tiers found for playlist. Hence overriding..", getEntityItem());

            // Passes false for the second flag and marks the context as a user playlist when the
            // type equals the user-playlist item MIME type.
            ContentEligibilityContext contentEligibilityContext = new ContentEligibilityContext(getEntityItemIdentifier(), false, isAllOwned(), isFree(), mCatalogStatusTiers.isPrime(), isSonicRush(), mCatalogStatusTiers.isMusicSubscription(), isFreeOnDemand(), isSonicRushOnDemand(), isDownloaded(), "vnd.android.cursor.item/vnd.amazonmp3.udoplaylist".equals(getType()));

            return ContentEligibilityFactory.INSTANCE.createFrom(contentEligibilityContext);
        }
        return super.getContentEligibility();
    }

    @Override
    @Nullable
    public Integer getNumberOfTracksInPlaylist() {
        // Narrows the long count to int, so a count above Integer.MAX_VALUE would wrap; it also
        // triggers the lazy count load.
        return (int)getTrackCount();
    }

    @Override
    protected void initEntityItemIdentifier() {
        EntityItemType entityType = getEntityItemType();

        // A null type leaves mEntityItemIdentifier untouched; this class's getEntityItemType never
        // returns null, but an override could.
        if(entityType == null) {
            return;
        }

        // The ASIN wins when present, so a user playlist that also has an ASIN is still identified
        // by its ASIN.
        if (getAsin() != null) {
            mEntityItemIdentifier = new EntityItemIdentifier(new Asin(getAsin()), entityType);
        } else if(Feature.should_create_entity_item_identifier_by_luid.isEnabled(true) && getLuid() != null && mType != null &&
                "vnd.android.cursor.item/vnd.amazonmp3.udoplaylist".equals(mType)) {
            // Reached only with no ASIN, the flag on (true as its default), a non-null LUID and
            // the user-playlist type.
            mEntityItemIdentifier = new EntityItemIdentifier(new UserPlaylistId(getLuid()), entityType);
        } else if(getId() != null) {
            // Last fallback; with no ASIN, no qualifying LUID and a null id, no identifier is
            // assigned.
            mEntityItemIdentifier = new EntityItemIdentifier(new ObjectId(getId()), entityType);
        }
    }

    @Override
    public boolean isExplicit() {
        return false;
    }
}
