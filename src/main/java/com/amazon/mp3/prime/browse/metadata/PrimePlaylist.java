/*
 * Represents a catalog playlist search result that also serves as an entity item and as a provider
 * of its own eligibilities. Each constructor stores its tier flags through setCatalogStatusTiers,
 * which substitutes fallback tiers for null, derives min/max catalog status from the account's
 * territory, and rebuilds eligibilities only if they were already built. The eligibility map is
 * built lazily on the first getEligibilities call, from the tier flags, the ownership flag and a
 * lazily derived entity identifier. Track count prefers a library playlist looked up by content
 * URI over the stored count.
 */
package com.amazon.mp3.prime.browse.metadata;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.item.CatalogContent;
import com.amazon.mp3.library.item.Playlist;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.playlist.CatalogPlaylist;
import com.amazon.mp3.prime.ContentCatalogStatus;
import com.amazon.mp3.prime.PrimePlaylistTracksTable;
import com.amazon.mp3.search.SearchItemUtils;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.extensions.ContentAccessTypeKt;
import com.amazon.music.find.model.search.PlaylistSearchItem;
import com.amazon.music.find.model.search.PlaylistType;
import com.amazon.music.find.model.search.SearchAssetType;
import com.amazon.music.platform.data.eligibility.ContentEligibility;
import com.amazon.music.platform.data.eligibility.Eligibility;
import com.amazon.music.platform.data.eligibility.PlaymodeEligibility;
import com.amazon.music.platform.data.eligibility.factory.ContentEligibilityContext;
import com.amazon.music.platform.data.eligibility.factory.ContentEligibilityFactory;
import com.amazon.music.platform.data.entity.CollectionType;
import com.amazon.music.platform.data.entity.EntityItem;
import com.amazon.music.platform.data.entity.EntityItemIdentifier;
import com.amazon.music.platform.data.identifiers.Asin;
import com.amazon.music.platform.data.identifiers.ObjectId;
import com.amazon.music.platform.providers.EntityEligibilitiesProvider;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrimePlaylist extends PlaylistSearchItem implements CatalogContent, EntityItem,
    EntityEligibilitiesProvider {
    private static final String TAG = PrimePlaylist.class.getSimpleName();
    private ContentCatalogStatus mMinContentCatalogStatus;
    private ContentCatalogStatus mMaxContentCatalogStatus;
    /**
     * Assigned only in setCatalogStatus, where it always copies the max status.
     */
    private ContentCatalogStatus mMaxNonPreviousContentCatalogStatus;

    private CatalogStatusTiers mCatalogStatusTiers;

    private Map<String, Eligibility> mEligibilities;
    private EntityItemIdentifier mEntityItemIdentifier;

    @Deprecated
    public PrimePlaylist() {
        super();
    }

    public PrimePlaylist(final String name, final String imageUrl, final String description,
        final float rating,
        final int numberOfReviews, final int numberOfTracks, final String asin,
        final boolean allOwned,
        final CatalogStatusTiers catalogStatusTiers) {
        // The asin argument goes to setPlaylistId, not to the superclass asin slot, which receives
        // null here.
        super(name, null, imageUrl, description, rating, numberOfReviews, numberOfTracks);
        setPlaylistId(asin);
        setOwnership(allOwned);
        // Called last because it derives status from isVideoPlaylist; eligibilities are not built
        // yet, so its refresh step does nothing during construction. It also reads account details
        // through AccountDetailUtil.
        setCatalogStatusTiers(catalogStatusTiers);
    }

    public PrimePlaylist(final String name, final String imageUrl, final String description,
        final float rating,
        final int numberOfReviews, final int numberOfTracks, final String asin,
        final boolean allOwned, final String curator, final PlaylistType playlistType,
        final CatalogStatusTiers catalogStatusTiers) {
        super(name, null, imageUrl, description, rating, numberOfReviews, numberOfTracks);
        setPlaylistId(asin);
        setOwnership(allOwned);
        setCurator(curator);
        setPlaylistType(playlistType);
        setCatalogStatusTiers(catalogStatusTiers);
    }

    public PrimePlaylist(final String name, final String asin, final String imageUrl,
        final String description,
        final float rating, final int numberOfReviews, final int numberOfTracks,
        final List<String> authors, final List<PrimePlaylistTracksTable.AssetType> videoType,
        final CatalogStatusTiers catalogStatusTiers) {
        super(name, asin, imageUrl, description, rating, numberOfReviews, numberOfTracks);
        setAuthors(authors);
        // Set before setCatalogStatusTiers so the video flag counts when min/max status is derived
        // under the Sonic Rush territory branch.
        mAssetTypes = videoType;
        setCatalogStatusTiers(catalogStatusTiers);
    }

    private void initEntityItemIdentifier(final String asin, final String playlistId,
        final Long id) {
        // Precedence is asin, then playlist id, then numeric id. If all three are null the field
        // stays null, and getEntityItemIdentifier tries again on its next call.
        if (asin != null) {
            mEntityItemIdentifier = new EntityItemIdentifier(new Asin(asin), CollectionType.Playlist.INSTANCE);
        } else if (playlistId != null) {
            mEntityItemIdentifier = new EntityItemIdentifier(new ObjectId(playlistId), CollectionType.Playlist.INSTANCE);
        } else if (id != null ) {
            mEntityItemIdentifier = new EntityItemIdentifier(new ObjectId(id.toString()), CollectionType.Playlist.INSTANCE);
        }
    }

    /**
     * Returns 0 when there is no author list. A non-null empty list falls through to the
     * one-artist string id.
     */
    public int getAuthorStringLocalizedId() {
        final List<String> authors = getAuthors();
        if (authors == null) {
            return 0;
        }
        final int size = authors.size();
        if (size >= 3) {
            return com.amazon.mp3.automotiveOS.R.string.dmusic_prime_playlist_3_artists_description;
        } else if (size == 2) {
            return com.amazon.mp3.automotiveOS.R.string.dmusic_prime_playlist_2_artists_description;
        } else {
            return com.amazon.mp3.automotiveOS.R.string.dmusic_prime_playlist_1_artist_description;
        }
    }

    /**
     * The template needs as many format specifiers as the authors it receives: with
     * ["A","B","C","D"], only A, B and C are passed. A template with more specifiers than supplied
     * authors makes String.format throw. A null or empty list yields "".
     */
    public String getAuthorsText(final String stringTemplate) {
        final List<String> authors = getAuthors();
        if (authors == null) {
            return "";
        }
        final int size = authors.size();
        if (size >= 3) {
            return String.format(stringTemplate, authors.get(0), authors.get(1), authors.get(2));
        } else if (size == 2) {
            return String.format(stringTemplate, authors.get(0), authors.get(1));
        } else if (size == 1) {
            return String.format(stringTemplate, authors.get(0));
        } else {
            return "";
        }
    }

    private RecommendationReason mRecommendationReason;

    public RecommendationReason getRecommendationReason() {
        return mRecommendationReason;
    }

    public void setRecommendationReason(RecommendationReason reason) {
        mRecommendationReason = reason;
    }

    @Override
    public String getItemTypeName() {
        return AmazonApplication.getContext().getString(R.string.dmusic_library_item_name_playlist);
    }

    @Override
    public boolean isAnyCatalog() {
        // When the account is in neither the Sonic Rush territory nor a Prime-music territory,
        // setCatalogStatus stores HAWKFIRE, so this returns true there.
        return mMaxContentCatalogStatus != null && mMaxContentCatalogStatus.isHawkfire();
    }

    @Override
    public ContentCatalogStatus getMaxNonPreviousContentCatalogStatus() {
        return mMaxNonPreviousContentCatalogStatus;
    }

    @Override
    public void setCatalogStatus(final int catalogStatus) {
        // Tiers that are free, free on-demand, Sonic Rush on-demand or Sonic Rush golden are kept.
        // Otherwise the status value is mapped through its supported tiers into a new
        // CatalogStatusTiers.
        if (shouldUpdateContentCatalogStatus()) {
            CatalogStatusTiers converted = ContentAccessTypeKt.toCatalogStatusTiers(
                    ContentCatalogStatus.fromValue(catalogStatus).getSupportedTiers());
            setCatalogStatusTiers(converted);
        }
    }

    @Override
    public void setCatalogStatus(final boolean isPrime,
                                 final boolean isSonicRush,
                                 final boolean isHawkfire,
                                 final boolean isFree,
                                 final boolean isFreeOnDemand) {
        if (shouldUpdateContentCatalogStatus()) {
            // Arguments are placed by position for the CatalogStatusTiers constructor, so
            // isHawkfire comes second and isSonicRush fifth.
            CatalogStatusTiers converted = new CatalogStatusTiers(isPrime, isHawkfire, isFree, isFreeOnDemand, isSonicRush, false);
            setCatalogStatusTiers(converted);
            // Only this overload also updates the content access set; the int overload does not.
            setContentAccessSet(mCatalogStatusTiers.toSet());
        }
    }

    @Override
    public int getTrackCount() {
        // Queries the "cirrus" source by asin. A library playlist's long count is cast to int;
        // otherwise a catalog playlist's count is used, and the stored superclass count is the
        // last fallback.
        Uri contentUri = MediaProvider.PrimePlaylists.Tracks.getContentUri("cirrus", getAsin());
        Playlist perigeePlaylist = AmazonApplication.getLibraryItemFactory().getPlaylist(contentUri);
        if (perigeePlaylist != null) {
            return (int) perigeePlaylist.getTrackCount();
        }
        CatalogPlaylist catalogPlaylist = AmazonApplication.getLibraryItemFactory().getCatalogPlaylist(contentUri);
        return catalogPlaylist != null? catalogPlaylist.getTrackCount(): super.getTrackCount();
    }

    @Override
    public boolean isAllOwned() {
        return getOwnership();
    }

    @Override
    public boolean isAllPreviouslyCatalog() {
        // Always false, consistent with the non-previous status always mirroring the max status.
        return false;
    }

    @Override
    public boolean isExplicit() {
        // Reports explicit exactly when the asset types include VIDEO.
        return isVideoPlaylist();
    }

    public void setAssetTypes(final List<PrimePlaylistTracksTable.AssetType> assetTypes) {
        mAssetTypes = assetTypes;
    }

    @Override
    public void setAssetType(final SearchAssetType assetType) {
        // Replaces any earlier list with a single converted asset type.
        setAssetTypes(Collections.singletonList(SearchItemUtils.convertAssetType(assetType)));
    }

    public boolean isVideoPlaylist() {
        if (mAssetTypes == null) {
            return false;
        }
        return mAssetTypes.contains(PrimePlaylistTracksTable.AssetType.VIDEO);
    }

    /**
     * Null means no asset types, which isVideoPlaylist treats as not a video playlist.
     */
    private List<PrimePlaylistTracksTable.AssetType> mAssetTypes;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PrimePlaylist that = (PrimePlaylist) o;

        // Compares rating, review count, title, asin, artwork, description and the three derived
        // status fields. Track count, authors, tiers and eligibilities are ignored. Float.compare
        // treats 0.0 and -0.0 as different.
        return Float.compare(that.getRating(), getRating()) == 0
                && getNumReviews() == that.getNumReviews()
                && (getTitle() != null ? getTitle().equals(that.getTitle()) : that.getTitle() == null)
                && (getAsin() != null ? getAsin().equals(that.getAsin()) : that.getAsin() == null)
                && (getArtworkUri() != null
                ? getArtworkUri().equals(that.getArtworkUri()) : that.getArtworkUri() == null)
                && (getDescription() != null
                ? getDescription().equals(that.getDescription()) : that.getDescription() == null)
                && (mMinContentCatalogStatus != null
                ? mMinContentCatalogStatus.equals(that.mMinContentCatalogStatus) : that.mMinContentCatalogStatus == null)
                && (mMaxContentCatalogStatus != null
                ? mMaxContentCatalogStatus.equals(that.mMaxContentCatalogStatus) : that.mMaxContentCatalogStatus == null)
                && (mMaxNonPreviousContentCatalogStatus != null
                ? mMaxNonPreviousContentCatalogStatus
                .equals(that.mMaxNonPreviousContentCatalogStatus) : that.mMaxNonPreviousContentCatalogStatus == null);

    }

    @Override
    public int hashCode() {
        // Combines the same fields equals compares, so equal playlists hash alike. -0.0 and 0.0
        // both contribute 0 here.
        int result = getTitle() != null ? getTitle().hashCode() : 0;
        result = 31 * result + (getAsin() != null ? getAsin().hashCode() : 0);
        result = 31 * result + (getArtworkUri() != null ? getArtworkUri().hashCode() : 0);
        result = 31 * result + (getDescription() != null ? getDescription().hashCode() : 0);
        result = 31 * result + (getRating() != +0.0f ? Float.floatToIntBits(getRating()) : 0);
        result = 31 * result + getNumReviews();
        result = 31 * result + (mMinContentCatalogStatus != null
                ? mMinContentCatalogStatus.hashCode() : 0);
        result = 31 * result + (mMaxContentCatalogStatus != null
                ? mMaxContentCatalogStatus.hashCode() : 0);
        result = 31 * result + (mMaxNonPreviousContentCatalogStatus != null
                ? mMaxNonPreviousContentCatalogStatus.hashCode() : 0);
        return result;
    }

    @Override
    public PlaymodeEligibility getPlaymodeEligibility() {
        // An entry under "PLAYMODES" that is a PlaymodeEligibility overrides the superclass value.
        // A warning is logged when the superclass holds a different instance (compared by
        // reference), but the map entry still wins.
        if (mEligibilities != null && !mEligibilities.isEmpty()) {
            Eligibility eligibility = mEligibilities.get("PLAYMODES");
            if (eligibility instanceof PlaymodeEligibility) {
                if (super.getPlaymodeEligibility() != null && super.getPlaymodeEligibility() != eligibility) {
                    Log.warning(TAG, "conflict eligibility: " + super.getPlaymodeEligibility() + " " + eligibility);
                }
                return (PlaymodeEligibility) eligibility;
            }
        }
        return super.getPlaymodeEligibility();
    }

    @NonNull
    @Override
    public Map<String, Eligibility> getEligibilities() {
        // Built once and then returned as is; setEligibilities(null) makes the next call rebuild
        // it.
        if (mEligibilities == null) {
            setupEligibilities();
        }
        return mEligibilities;
    }

    public void setEligibilities(final Map<String, Eligibility> eligibilities) {
        mEligibilities = eligibilities;
    }

    /**
     * Rebuilds only an existing map, so tier changes before first access do not build
     * eligibilities eagerly.
     */
    private void refreshEligibilities() {
        if (mEligibilities != null) {
            setupEligibilities();
        }
    }

    private void setupEligibilities() {
        if (mEligibilities == null) {
            // Sized for the two entries it holds: playmode and content eligibility. The map is
            // created before getPlaymodeEligibility runs, so on a refresh a stored PLAYMODES entry
            // can be returned and put back.
            mEligibilities = new HashMap<>(2);
        }
        final ContentEligibility contentEligibility = getContentEligibility();
        final PlaymodeEligibility playmodeEligibility = getPlaymodeEligibility();
        if (playmodeEligibility != null) {
            mEligibilities.put(playmodeEligibility.getTYPE(), playmodeEligibility);
        }
        // The content entry is always stored; the playmode entry only when one exists.
        mEligibilities.put(contentEligibility.getTYPE(), contentEligibility);
    }

    private ContentEligibility getContentEligibility() {
        // When tiers are missing, every tier flag passed is false. The ownership flag comes from
        // isAllOwned, and the identifier may be null if no id is known.
        final ContentEligibilityContext context = new ContentEligibilityContext(getEntityItemIdentifier(),
            false, isAllOwned(),
                mCatalogStatusTiers != null && mCatalogStatusTiers.isFree(),
                mCatalogStatusTiers != null && mCatalogStatusTiers.isPrime(),
                mCatalogStatusTiers != null && mCatalogStatusTiers.isSonicRush(),
                mCatalogStatusTiers != null && mCatalogStatusTiers.isMusicSubscription(),
                mCatalogStatusTiers != null && mCatalogStatusTiers.isFreeOnDemandPlayable(),
                mCatalogStatusTiers != null && mCatalogStatusTiers.isSonicRushOnDemandPlayable(),
                false, false);
        return ContentEligibilityFactory.INSTANCE.createFrom(context);
    }

    @Override
    public EntityItemIdentifier getEntityItemIdentifier() {
        if (mEntityItemIdentifier == null) {
            // Derived from current values on demand, so ids set after construction are picked up
            // if no identifier was derived or set earlier.
            initEntityItemIdentifier(getAsin(), getPlaylistId(), getId());
        }
        return mEntityItemIdentifier;
    }

    public void setEntityItemIdentifier(
        EntityItemIdentifier entityItemIdentifier) {
        mEntityItemIdentifier = entityItemIdentifier;
    }

    @NonNull
    @Override
    public EntityItem getEntityItem() {
        // The playlist is its own entity item, so eligibilities and identifier come from this
        // object.
        return this;
    }

    private void setCatalogStatusTiers(final CatalogStatusTiers catalogStatusTiers) {
        // Null becomes fallback tiers. Status is derived next and eligibilities refreshed last,
        // because both read these tiers.
        mCatalogStatusTiers = catalogStatusTiers == null
            ? CatalogStatusTiers.fallbackValues()
            : catalogStatusTiers;
        setCatalogStatus();
        refreshEligibilities();
    }

    private boolean shouldUpdateContentCatalogStatus() {
        // True when there are no tiers or none of the four free, on-demand or golden flags is set.
        // This guards both public setCatalogStatus overloads.
        return mCatalogStatusTiers == null || (!mCatalogStatusTiers.isFree()
                && !mCatalogStatusTiers.isFreeOnDemandPlayable()
                && !mCatalogStatusTiers.isSonicRushOnDemandPlayable()
                && !mCatalogStatusTiers.isSonicRushGolden());
    }

    private void setCatalogStatus() {
        // Three cases: the Sonic Rush territory uses the full tiers plus the video flag; otherwise
        // Prime-music support uses only the prime and subscription flags; otherwise status is
        // HAWKFIRE. Tiers are non-null here because the only caller sets fallbacks first.
        final boolean primeMusicSupported = AccountDetailUtil.get().isPrimeMusicSupported();
        final boolean userEligibleForSonicRush = AccountDetailUtil.get().isUserInSonicRushMusicTerritory();

        mMinContentCatalogStatus = userEligibleForSonicRush
                ? ContentCatalogStatus.PrimeContentCatalogStatus.getMinContentCatalogStatus(mCatalogStatusTiers, isVideoPlaylist())
                : primeMusicSupported
                ? ContentCatalogStatus.PrimeContentCatalogStatus.getMinContentCatalogStatus(mCatalogStatusTiers.isPrime(),
                mCatalogStatusTiers.isMusicSubscription())
                : ContentCatalogStatus.HAWKFIRE;

        mMaxContentCatalogStatus = userEligibleForSonicRush
                ? ContentCatalogStatus.PrimeContentCatalogStatus.getMaxContentCatalogStatus(mCatalogStatusTiers, isVideoPlaylist())
                : primeMusicSupported
                ? ContentCatalogStatus.PrimeContentCatalogStatus.getMaxContentCatalogStatus(mCatalogStatusTiers.isPrime(),
                mCatalogStatusTiers.isMusicSubscription())
                : ContentCatalogStatus.HAWKFIRE;

        // The non-previous status is never derived separately; it always equals the max status.
        mMaxNonPreviousContentCatalogStatus = mMaxContentCatalogStatus;
    }

}
