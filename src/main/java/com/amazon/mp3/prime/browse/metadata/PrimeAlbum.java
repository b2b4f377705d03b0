/*
 * Models a catalog album search result that carries ownership, catalog tier and download state,
 * and derives availability and playback eligibility from that state. Setting the tiers recomputes
 * the min and max catalog statuses, which the availability checks read together with the min and
 * max ownership statuses. The eligibility map is built lazily on the first getEligibilities call.
 * After that, every state setter rebuilds it. Equality and hashing use only the title, ASIN,
 * artwork, artist and artist ASIN, so two instances whose ownership, tier or download state differ
 * still compare equal.
 */
package com.amazon.mp3.prime.browse.metadata;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.item.CatalogContent;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.prime.ContentCatalogStatus;
import com.amazon.mp3.prime.ContentOwnershipStatus;
import com.amazon.mp3.search.SearchItemUtils;
import com.amazon.mp3.util.ContentAccessUtil;
import com.amazon.mp3.util.IdGenerator;
import com.amazon.mp3.util.Log;
import com.amazon.music.find.model.search.AlbumSearchItem;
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

import java.util.HashMap;
import java.util.Map;

public class PrimeAlbum extends AlbumSearchItem implements CatalogContent, EntityItem, EntityEligibilitiesProvider {
    private static final String TAG = "PrimeAlbum";

    /**
     * Min and max catalog statuses are recomputed from mCatalogStatusTiers by
     * updateContentCatalogStatuses; the max non-previous status is assigned there as well and
     * always equals the max.
     */
    private ContentCatalogStatus mMaxContentCatalogStatus;
    private ContentCatalogStatus mMinContentCatalogStatus;
    /**
     * The constructor sets both ownership bounds to the same value; setOwnershipStatuses can set
     * them independently.
     */
    private ContentOwnershipStatus mMinOwnershipStatus;
    private ContentOwnershipStatus mMaxOwnershipStatus;
    private ContentCatalogStatus mMaxNonPreviousContentCatalogStatus;
    // 0 means downloaded, -1 means not downloaded
    private int mDownloadState = -1;

    /**
     * Stays null until getEligibilities or setEligibilities is called, and refreshEligibilities
     * does nothing while it is null, so setters called earlier do not build it.
     */
    private Map<String, Eligibility> mEligibilities;
    /**
     * Set by the main constructor (to fallback values when passed null); left null by the no-arg
     * constructor, which shouldUpdateContentCatalogStatus treats as needing an update.
     */
    private CatalogStatusTiers mCatalogStatusTiers;
    /**
     * Built lazily by getEntityItemIdentifier unless it is injected with setEntityItemIdentifier.
     */
    private EntityItemIdentifier mEntityItemIdentifier;
    private Map<Object, Object> mEntityItemMetadata = null;

    private RecommendationReason mRecommendationReason;
    private int mNumRatings;
    private float mRating;

    /**
     * Leaves every status and the tiers null, so isAvailable returns true and isPrime,
     * isAnyCatalog and isAllOwned return false until setters run.
     */
    @Deprecated
    public PrimeAlbum() {
    }

    /**
     * A null ownership status becomes NOT_IN_LIBRARY and null tiers become fallback values; the
     * eligibility map is still null here, so neither setter builds it.
     */
    public PrimeAlbum(String title, String asin, String artworkUri, String artistName,
                      String artistAsin, int trackCount, ContentOwnershipStatus status,
                      CatalogStatusTiers statusTiers) {
        super(title, asin, artworkUri, artistName, artistAsin);
        setTrackCount(trackCount);
        setOwnershipStatus(status == null ?
                ContentOwnershipStatus.NOT_IN_LIBRARY : status);
        setCatalogStatusTiers(statusTiers);
    }

    /**
     * The ASIN takes precedence over the numeric id; when both are null the identifier stays null
     * and a later call tries again.
     */
    private void initEntityItemIdentifier(String asin, Long albumId) {
        if (asin != null) {
            mEntityItemIdentifier = new EntityItemIdentifier(new Asin(asin), CollectionType.Album.INSTANCE);
        } else if (albumId != null) {
            mEntityItemIdentifier = new EntityItemIdentifier(new ObjectId(albumId.toString()), CollectionType.Album.INSTANCE);
        }
    }

    /**
     * Rebuilds only a map that already exists, so state changes made before the first read do not
     * allocate eligibilities early.
     */
    private void refreshEligibilities() {
        if(mEligibilities != null) {
            setupEligibilities();
        }
    }

    /**
     * Capacity 2 matches the two entries stored. On the first build the map is empty, so the
     * playmode eligibility comes from the superclass. On a rebuild, an entry stored under
     * "PLAYMODES" is returned and put back, and the content eligibility is always replaced.
     */
    private void setupEligibilities() {
        if(mEligibilities == null)
            mEligibilities = new HashMap<>(2);

        final ContentEligibility contentEligibility = getContentEligibility();
        final PlaymodeEligibility playModeEligibility = getPlaymodeEligibility();
        if(playModeEligibility != null) {
            mEligibilities.put(playModeEligibility.getTYPE(), playModeEligibility);
        }
        mEligibilities.put(contentEligibility.getTYPE(), contentEligibility);
    }

    /**
     * Every tier flag becomes false when the tiers are null; ownership comes from isAllOwned and
     * the download flag from isDownloaded.
     */
    private ContentEligibility getContentEligibility() {
        ContentEligibilityContext contentEligibilityContext = new ContentEligibilityContext(getEntityItemIdentifier(),
                false,
                isAllOwned(),
                mCatalogStatusTiers != null && mCatalogStatusTiers.isFree(),
                mCatalogStatusTiers != null && mCatalogStatusTiers.isPrime(),
                mCatalogStatusTiers != null && mCatalogStatusTiers.isSonicRush(),
                mCatalogStatusTiers != null && mCatalogStatusTiers.isMusicSubscription(),
                mCatalogStatusTiers != null && mCatalogStatusTiers.isFreeOnDemandPlayable(),
                mCatalogStatusTiers != null && mCatalogStatusTiers.isSonicRushOnDemandPlayable(),
                isDownloaded(),
                false
        );
        return ContentEligibilityFactory.INSTANCE.createFrom(contentEligibilityContext);
    }

    /**
     * This URI and the track-list URI below use the same album id, generated from the ASIN and
     * title.
     */
    public Uri getContentUri() {
        return MediaProvider.Albums.getContentUri("cirrus",
                IdGenerator.generateAlbumId(getAsin(), getTitle()));
    }

    public Uri getTrackListContentUri() {
        return MediaProvider.Albums.Tracks.getContentUri("cirrus",
                IdGenerator.generateAlbumId(getAsin(), getTitle()));
    }

    /**
     * True only when the lowest catalog status is Prime and the lowest ownership status is not
     * owned; false if either status is unknown.
     */
    public boolean isPrime() {
        return mMinContentCatalogStatus != null &&
                mMinOwnershipStatus != null &&
                mMinContentCatalogStatus.isPrime() &&
                !mMinOwnershipStatus.isOwned();
    }

    @Override
    public String getItemTypeName() {
        return AmazonApplication.getContext().getString(R.string.dmusic_library_item_name_album);
    }

    /**
     * Unknown statuses count as available. Otherwise an album is unavailable only when it is pure
     * catalog and ContentAccessUtil reports a reason. For example, an unowned Hawkfire-min album
     * is available only if that reason is null.
     */
    @Override
    public boolean isAvailable() {
        return (mMinContentCatalogStatus == null || mMinOwnershipStatus == null) ||
            !isPureCatalog() || isPrimeAccessible();
    }

    /**
     * Looks only at the highest catalog status, so one Hawkfire tier anywhere makes this true.
     */
    @Override
    public boolean isAnyCatalog() {
        return mMaxContentCatalogStatus != null &&
                mMaxContentCatalogStatus.isHawkfire();
    }

    @Override
    public ContentCatalogStatus getMaxNonPreviousContentCatalogStatus() {
        return mMaxNonPreviousContentCatalogStatus;
    }

    @Override
    public boolean isAllPreviouslyCatalog() {
        return mMinContentCatalogStatus != null &&
                mMinContentCatalogStatus.isPreviouslyCatalog();
    }

    /**
     * Decided by the max ownership status alone; false when it is unknown.
     */
    @Override
    public boolean isAllOwned() {
        return mMaxOwnershipStatus != null &&
                mMaxOwnershipStatus.isOwned();
    }

    @Override
    public boolean isOwned() {
        return isAllOwned();
    }

    /**
     * Checks if item is not owned and any part of it is part of the HawkFire catalog
     */
    private boolean isPureCatalog() {
        return mMinOwnershipStatus != null
                && !mMinOwnershipStatus.isOwned()
                && mMinContentCatalogStatus.isHawkfire();
    }

    /**
     * Checks if the user has access to all or some of the tracks in the album
     * based on their current subscription level
     *
     * @return {@code boolean} True when user has access to all or some of the tracks in the album
     */
    private boolean isPrimeAccessible() {
        // Passes this album to the access utility; a null unavailable reason means playable.
        return ContentAccessUtil.getPlayCatalogContentUnavailableReason(this) == null;
    }

    private void setContentAccessSet(ContentCatalogStatus value) {
        setContentAccessSet(SearchItemUtils.catalogStatusToContentAccessSet(value));
    }

    /**
     * Each ownership setter refreshes eligibilities because the content eligibility includes
     * isAllOwned.
     */
    private void setOwnershipStatus(ContentOwnershipStatus status) {
        mMinOwnershipStatus = status;
        mMaxOwnershipStatus = status;
        refreshEligibilities();
    }

    private void setMinOwnershipStatus(ContentOwnershipStatus status) {
        mMinOwnershipStatus = status;
        refreshEligibilities();
    }

    private void setMaxOwnershipStatus(ContentOwnershipStatus status) {
        mMaxOwnershipStatus = status;
        refreshEligibilities();
    }

    public int getNumRatings() {
        return mNumRatings;
    }

    public void setNumRatings(int numRatings) {
        this.mNumRatings = numRatings;
    }

    public float getRating() {
        return mRating;
    }

    public void setRating(float rating) {
        this.mRating = rating;
    }

    public void setRecommendationReason(RecommendationReason recommendationReason) {
        this.mRecommendationReason = recommendationReason;
    }

    public RecommendationReason getRecommendationReason() {
        return mRecommendationReason;
    }

    /**
     * Ignored once richer tiers are set (see shouldUpdateContentCatalogStatus); otherwise only the
     * Prime and Hawkfire flags are set and the other four are false.
     */
    @Override
    public void setCatalogStatus(boolean isPrime, boolean isHawkfire) {
        if (shouldUpdateContentCatalogStatus()) {
            setCatalogStatusTiers(new CatalogStatusTiers(isPrime, isHawkfire, false, false, false, false));
        }
    }

    /**
     * The tiers come from the supported tiers of the status decoded from maxValue.
     */
    @Override
    public void setCatalogStatuses(final int minValue, final int maxValue,
                                   final int maxNonPreviousValue) {
        if (shouldUpdateContentCatalogStatus()) {
            setCatalogStatusTiers(CatalogStatusTiers.CREATOR.from(ContentCatalogStatus.fromValue(maxValue).getSupportedTiers()));
        }
    }

    @Override
    public void setContentAccessSet(final int value) {
        setContentAccessSet(ContentCatalogStatus.fromValue(value));
        refreshEligibilities();
    }

    @Override
    public void setOwnershipStatuses(final int minValue, final int maxValue) {
        setMinOwnershipStatus(ContentOwnershipStatus.fromValue(minValue));
        setMaxOwnershipStatus(ContentOwnershipStatus.fromValue(maxValue));
        refreshEligibilities();
    }

    public int getDownloadState() {
        return mDownloadState;
    }

    /**
     * Only 0 counts as downloaded; any other value, including the default -1, does not.
     */
    @Override
    public void setDownloadState(int downloadState) {
        mDownloadState = downloadState;
        refreshEligibilities();
    }

    public boolean isDownloaded() {
        return (mDownloadState == 0);
    }

    /**
     * getClass matching means a subclass instance never equals a PrimeAlbum; status, rating and
     * download fields are not compared.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final AlbumSearchItem that = (PrimeAlbum) o;

        if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
            return false;
        }
        if (getAsin() != null ? !getAsin().equals(that.getAsin()) : that.getAsin() != null) {
            return false;
        }
        if (getArtworkUri() != null ? !getArtworkUri().equals(that.getArtworkUri()) : that.getArtworkUri() != null) {
            return false;
        }
        if (getArtist() != null ? !getArtist().equals(that.getArtist()) : that.getArtist() != null) {
            return false;
        }
        return getArtistAsin() != null ? getArtistAsin().equals(that.getArtistAsin()) : that.getArtistAsin() == null;
    }

    @Override
    public int hashCode() {
        int result = getTitle() != null ? getTitle().hashCode() : 0;
        result = 31 * result + (getAsin() != null ? getAsin().hashCode() : 0);
        result = 31 * result + (getArtworkUri() != null ? getArtworkUri().hashCode() : 0);
        result = 31 * result + (getArtist() != null ? getArtist().hashCode() : 0);
        result = 31 * result + (getArtistAsin() != null ? getArtistAsin().hashCode() : 0);
        return result;
    }

    /**
     * The catalog statuses are recomputed before the refresh so the rebuilt content eligibility
     * reads the new tiers.
     */
    public void setCatalogStatusTiers(final CatalogStatusTiers statusTiers) {
        mCatalogStatusTiers = statusTiers == null ? CatalogStatusTiers.fallbackValues() : statusTiers;
        updateContentCatalogStatuses();
        refreshEligibilities();

    }

    /**
     * Returns false once the tiers include free, free on-demand, Sonic Rush on-demand or Sonic
     * Rush golden. In that case setCatalogStatus and setCatalogStatuses leave those tiers
     * untouched.
     */
    private boolean shouldUpdateContentCatalogStatus() {
        if (mCatalogStatusTiers == null) {
            return true;
        } else {
            return !(
                    mCatalogStatusTiers.isFree()
                            || mCatalogStatusTiers.isFreeOnDemandPlayable()
                            || mCatalogStatusTiers.isSonicRushOnDemandPlayable()
                            || mCatalogStatusTiers.isSonicRushGolden()
            );
        }

    }

    private void updateContentCatalogStatuses() {
        mMinContentCatalogStatus = ContentCatalogStatus.PrimeContentCatalogStatus.getMinContentCatalogStatus(mCatalogStatusTiers, false);
        mMaxContentCatalogStatus = mMaxNonPreviousContentCatalogStatus = ContentCatalogStatus.PrimeContentCatalogStatus.getMaxContentCatalogStatus(mCatalogStatusTiers, false);
    }

    public CatalogStatusTiers getCatalogStatusTiers() {
        return mCatalogStatusTiers;
    }

    /**
     * A "PLAYMODES" entry in the local map takes priority over the superclass value. A different
     * superclass instance, compared by reference, only logs a warning and the local entry is still
     * returned.
     */
    @Override
    public PlaymodeEligibility getPlaymodeEligibility() {
        if(mEligibilities == null || mEligibilities.isEmpty())
            return super.getPlaymodeEligibility();

        Eligibility eligibility = mEligibilities.get("PLAYMODES");
        if(eligibility == null || !(eligibility instanceof PlaymodeEligibility)) {
            return super.getPlaymodeEligibility();
        }

        if(super.getPlaymodeEligibility() != null
                && super.getPlaymodeEligibility() != eligibility) {
            Log.warning(TAG, "conflict eligibility: " + super.getPlaymodeEligibility() + " " + eligibility);
        }

        return (PlaymodeEligibility) eligibility;
    }

    /**
     * Builds the map on first access or after setEligibilities(null), which keeps the result
     * non-null.
     */
    @NonNull
    @Override
    public Map<String, Eligibility> getEligibilities() {
        if(mEligibilities == null) {
            setupEligibilities();
        }
        return mEligibilities;
    }

    /**
     * The given map is used as is, and later rebuilds write into that same map.
     */
    public void setEligibilities(final Map<String, Eligibility> eligibilities) {
        mEligibilities = eligibilities;
    }

    @Override
    public boolean isExplicit() {
        // PrimeAlbum metadata doesn't support isExplicit.
        return false;
    }

    /**
     * Returns null if neither an ASIN nor an id is available.
     */
    @Override
    public EntityItemIdentifier getEntityItemIdentifier() {
        if (mEntityItemIdentifier == null) {
            initEntityItemIdentifier(this.getAsin(), this.getId());
        }
        return mEntityItemIdentifier;
    }

    public void setEntityItemIdentifier(EntityItemIdentifier identifier) {
        mEntityItemIdentifier = identifier;
    }

    /**
     * The album serves as its own entity item.
     */
    @NonNull
    @Override
    public EntityItem getEntityItem() {
        return this;
    }
}
