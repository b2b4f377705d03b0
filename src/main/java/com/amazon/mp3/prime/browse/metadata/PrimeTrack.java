/*
 * Represents a catalog track as a search item and adds the ownership, catalog tier, download,
 * lyrics and eligibility state used to decide how it can be played. Catalog tiers, ownership and
 * asset type combine into a derived ContentCatalogStatus, which isPrime, isAnyCatalog, isAvailable
 * and equals all read. The eligibility map is built lazily by getEligibilities from the entity
 * identifier, tiers, ownership and download state. After that, the tier, ownership and download
 * setters rebuild it in place. A PLAYMODES entry in that map overrides the playmode eligibility
 * held by the superclass.
 */
package com.amazon.mp3.prime.browse.metadata;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.casting.CastingUtil;
import com.amazon.mp3.library.item.CatalogContent;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.lyrics.item.LyricsStatus;
import com.amazon.mp3.prime.ContentCatalogStatus;
import com.amazon.mp3.prime.ContentOwnershipStatus;
import com.amazon.mp3.prime.ContentUnavailableReason;
import com.amazon.mp3.prime.PrimePlaylistTracksTable;
import com.amazon.mp3.search.SearchItemUtils;
import com.amazon.mp3.util.ContentAccessUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.music.find.model.search.SearchAssetType;
import com.amazon.music.find.model.search.TrackSearchItem;
import com.amazon.music.platform.data.eligibility.ContentEligibility;
import com.amazon.music.platform.data.eligibility.Eligibility;
import com.amazon.music.platform.data.eligibility.PlaymodeEligibility;
import com.amazon.music.platform.data.eligibility.factory.ContentEligibilityContext;
import com.amazon.music.platform.data.eligibility.factory.ContentEligibilityFactory;
import com.amazon.music.platform.data.entity.EntityItem;
import com.amazon.music.platform.data.entity.EntityItemIdentifier;
import com.amazon.music.platform.data.entity.SingleType;
import com.amazon.music.platform.data.identifiers.Asin;
import com.amazon.music.platform.data.identifiers.ObjectId;
import com.amazon.music.platform.providers.EntityEligibilitiesProvider;
import com.amazon.music.platform.providers.NestedEligibilitiesProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class PrimeTrack extends TrackSearchItem implements CatalogContent, EntityItem, NestedEligibilitiesProvider {

    private static final String TAG = "PrimeTrack";
    
    private List<String> mTags;
    private Double mPopularity;
    private ContentOwnershipStatus mOwnershipStatus;
    private ContentCatalogStatus mCatalogStatus;
    private CatalogStatusTiers mCatalogStatusTiers;
    private PrimePlaylistTracksTable.AssetType mAssetType;
    private RecommendationReason mRecommendationReason;
    /**
     * Starts at -1, which isDownloaded treats as not downloaded; only the value 0 counts as
     * downloaded.
     */
    private int mDownloadState = -1;
    private PlaymodeEligibility mAlbumPlaymodeEligibility;
    private EntityItemIdentifier mEntityItemIdentifier;
    /**
     * Stays null until getEligibilities or setEligibilities runs; while it is null,
     * refreshEligibilities does nothing.
     */
    private Map<String, Eligibility> mEligibilities;
    private EntityEligibilitiesProvider mParentEligibilities;
    private Map<Object, Object> mEntityItemMetadata = null;
    private LyricsStatus mLyricsStatus = LyricsStatus.UNKNOWN;
    private Boolean isPreview = false;

    /**
     * Leaves tiers, catalog status and asset type unset, unlike the full constructor, which
     * derives them.
     */
    @Deprecated
    public PrimeTrack() {
        // "Do not use"
    }

    public PrimeTrack(final String title, final String asin, final String artworkUri, final String artist,
            final String artistAsin, final String album, final String albumAsin, @Nullable final String albumArtist,
            final boolean isVideo, final ContentOwnershipStatus ownershipStatus, final CatalogStatusTiers tiers) {
        super(title, asin, artworkUri, artist, artistAsin, album, albumAsin, albumArtist);

        // Ownership and asset type are assigned before the tiers because setCatalogStatusTiers
        // reads both isOwned and isVideo to derive mCatalogStatus.
        mOwnershipStatus = ownershipStatus;
        setAssetType(isVideo ? PrimePlaylistTracksTable.AssetType.VIDEO : PrimePlaylistTracksTable.AssetType.AUDIO);
        setCatalogStatusTiers(tiers);
    }

    public void setIsPreview(Boolean isPreview) {
        this.isPreview = isPreview;
    }

    public Boolean getIsPreview() {
        return isPreview;
    }

    /**
     * Rebuilds only a map that already exists, so setters called before any eligibility read do
     * not allocate it; the first getEligibilities builds it from whatever state is current then.
     */
    private void refreshEligibilities() {
        if (mEligibilities != null) {
            setupEligibilities();
        }
    }

    /**
     * Reuses the existing map and overwrites entries by their type key. getPlaymodeEligibility
     * reads this same map, so an existing PLAYMODES entry is put back unchanged, and the
     * superclass value only enters when the map has none. A null playmode leaves any earlier entry
     * in place.
     */
    private void setupEligibilities() {
        if (mEligibilities == null) {
            // Sized for the two entries written below, playmode and content.
            mEligibilities = new HashMap<>(2);
        }

        ContentEligibility contentEligibility = getContentEligibility();
        PlaymodeEligibility playmodeEligibility = getPlaymodeEligibility();

        if (playmodeEligibility != null) {
            mEligibilities.put(playmodeEligibility.getTYPE(), playmodeEligibility);
        }
        mEligibilities.put(contentEligibility.getTYPE(), contentEligibility);

    }

    /**
     * When no tiers are set, every tier flag passed to the context is false. Ownership and
     * download state are read at call time, which is why the setters for them trigger a refresh.
     */
    private ContentEligibility getContentEligibility() {
        ContentEligibilityContext context = new ContentEligibilityContext(
            getEntityItemIdentifier(),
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

        return ContentEligibilityFactory.INSTANCE.createFrom(context);
    }

    /**
     * Picks the first non-null key in the order asin, luid, numeric id; for example, asin and luid
     * null with id 42 yields an ObjectId of "42". If all three are null, the identifier stays
     * null.
     */
    private void initEntityItemIdentifier(final String asin, final String luid, final Long id) {
        if (asin != null) {
            mEntityItemIdentifier = new EntityItemIdentifier(new Asin(asin), SingleType.Track.INSTANCE);
        } else if (luid != null) {
            mEntityItemIdentifier = new EntityItemIdentifier(new ObjectId(luid), SingleType.Track.INSTANCE);
        } else if (id != null) {
            mEntityItemIdentifier = new EntityItemIdentifier(new ObjectId(id.toString()),SingleType.Track.INSTANCE);
        }
    }

    /**
     * Prefers the map's PLAYMODES entry over the superclass value and falls back to the superclass
     * when the map is null, empty or has no such entry.
     */
    @Override
    public PlaymodeEligibility getPlaymodeEligibility() {
        if (this.mEligibilities != null && !this.mEligibilities.isEmpty()) {
           Eligibility eligibility = this.mEligibilities.get("PLAYMODES");
           if (eligibility != null && eligibility instanceof PlaymodeEligibility) {
              // The comparison is by reference, so an equal but distinct superclass object still
              // logs the conflict; the map entry is returned either way.
              if(super.getPlaymodeEligibility() != null && super.getPlaymodeEligibility() != eligibility) {
                 Log.warning(TAG, "conflict eligibility: " + super.getPlaymodeEligibility() + " " + eligibility);
              }
              return (PlaymodeEligibility)eligibility;
           }
        }
        return super.getPlaymodeEligibility();
     }

    public PlaymodeEligibility getAlbumPlaymodeEligibility() {
        return mAlbumPlaymodeEligibility;
    }

    public void setAlbumPlaymodeEligibility(PlaymodeEligibility albumPlaymodeEligibility) {
        mAlbumPlaymodeEligibility = albumPlaymodeEligibility;
    }

    /**
     * Relies on mCatalogStatus having been derived by setCatalogStatusTiers, as the full
     * constructor does.
     */
    public boolean isPrime() {
        return mCatalogStatus.isPrime();
    }

    public boolean hasLyrics() {
        return mLyricsStatus == LyricsStatus.AVAILABLE;
    }

    public void setLyricsStatus(@NonNull final LyricsStatus status) {
        this.mLyricsStatus = status;
    }

    public LyricsStatus getLyricsStatus() {
        return mLyricsStatus;
    }

    public int getDownloadState() {
        return mDownloadState;
    }

    /**
     * Refreshes because isDownloaded feeds the content eligibility context.
     */
    public void setDownloadState(final int downloadState) {
        mDownloadState = downloadState;
        this.refreshEligibilities();
    }

    public boolean isDownloaded() {
        return mDownloadState == 0;
    }

    public ContentOwnershipStatus getOwnershipStatus() {
        return mOwnershipStatus;
    }

    /**
     * Refreshes because isAllOwned feeds the content eligibility context.
     */
    public void setOwnershipStatus(@NonNull final ContentOwnershipStatus ownershipStatus) {
        this.mOwnershipStatus = ownershipStatus;
        this.refreshEligibilities();
    }

    public ContentCatalogStatus getCatalogStatus() {
        return mCatalogStatus;
    }

    public CatalogStatusTiers getCatalogStatusTiers() {
        return mCatalogStatusTiers;
    }

    /**
     * A null argument is replaced by fallback tiers, so after this call mCatalogStatusTiers is
     * never null. The derived status uses ownership and asset type as they stand at the time of
     * the call.
     */
    public void setCatalogStatusTiers(CatalogStatusTiers catalogStatusTiers) {
        if (catalogStatusTiers == null) {
            catalogStatusTiers = CatalogStatusTiers.fallbackValues();
        }
        mCatalogStatusTiers = catalogStatusTiers;
        mCatalogStatus = ContentCatalogStatus.fromValues(mCatalogStatusTiers, mOwnershipStatus != null && mOwnershipStatus.isOwned(), isVideo());
        this.refreshEligibilities();
    }

    /**
     * True when tiers are unset or carry none of the free, free-on-demand, sonic-rush-on-demand or
     * sonic-rush-golden flags. For example, tiers with isFree set make both setCatalogStatus
     * overloads leave them untouched.
     */
    private boolean shouldUpdateContentCatalogStatus() {
        return mCatalogStatusTiers == null || (
                !mCatalogStatusTiers.isFree() &&
                !mCatalogStatusTiers.isFreeOnDemandPlayable() &&
                !mCatalogStatusTiers.isSonicRushOnDemandPlayable() &&
                !mCatalogStatusTiers.isSonicRushGolden()
        );
    }

    /**
     * Translates the status through SearchItemUtils and hands the result to the matching
     * setContentAccessSet overload.
     */
    private void setContentAccessSet(ContentCatalogStatus contentCatalogStatus) {
        setContentAccessSet(SearchItemUtils.catalogStatusToContentAccessSet(contentCatalogStatus));
    }

    public Double getPopularity() {
        return mPopularity;
    }

    public void setPopularity(final Double popularity) {
        this.mPopularity = popularity;
    }

    @Override
    public boolean isAnyCatalog() {
        return mCatalogStatus.isHawkfire();
    }

    @Override
    public ContentCatalogStatus getMaxNonPreviousContentCatalogStatus() {
        // A previously-catalog status is reported as UNKNOWN, and any other status is returned as
        // is.
        if (mCatalogStatus.isPreviouslyCatalog()) {
            return ContentCatalogStatus.UNKNOWN;
        }
        return mCatalogStatus;
    }

    @Override
    public boolean isAllPreviouslyCatalog() {
        return mCatalogStatus.isPreviouslyCatalog();
    }

    @Override
    public boolean isAllOwned() {
        return mOwnershipStatus != null && mOwnershipStatus.isOwned();
    }

    @Override
    public boolean isOwned() {
        return isAllOwned();
    }

    /**
     * Checks run in order and the first failure returns false: a pure catalog item that is not
     * prime accessible, explicit content under the language filter, and a pre-Widevine asset. When
     * casting, the casting support check decides the result; otherwise the track is available.
     */
    @Override
    public boolean isAvailable() {
        // The null check guards isPureCatalog, which calls isOwned on the ownership status without
        // checking it; the pure-catalog rule is skipped when ownership is unknown.
        if (mOwnershipStatus != null && isPureCatalog() && !isPrimeAccessible()) {
            return false;
        }

        if (AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled() && isExplicit()) {
            return false;
        }

        if (ContentAccessUtil.getPlayCatalogContentUnavailableReason(this) == ContentUnavailableReason.ASSET_IS_PRE_WIDEVINE) {
            return false;
        }

        // Any track that is not owned is passed to the casting support check as previous catalog.
        boolean isPreviousCatalog = !isAllOwned();
        if (CastingUtil.isCasting()) {
            return CastingUtil.isSupportedContent(getAsin(), getSource(), isPreviousCatalog);
        }

        return true;
    }

    @Override
    public String getItemTypeName() {
        return AmazonApplication.getContext().getString(R.string.dmusic_library_item_name_track);
    }

    public boolean isVideo() {
        return PrimePlaylistTracksTable.AssetType.VIDEO.equals(mAssetType);
    }

    public PrimePlaylistTracksTable.AssetType getAssetType() {
        return mAssetType;
    }

    public void setAssetType(final PrimePlaylistTracksTable.AssetType assetType) {
        mAssetType = assetType;
    }

    /**
     * Returns true if the track or prime playlist track is considered a pure catalog item. Pure catalog
     * just refers to a HAWKFIRE item that is not also OWNED.
     *
     * @return True if pure catalog, false otherwise
     */
    private boolean isPureCatalog() {
        // Requires both ownership and catalog status to be non-null; isAvailable checks ownership
        // before calling.
        return !mOwnershipStatus.isOwned() && mCatalogStatus.isHawkfire();
    }

    /**
     * Returns true if the track should be accessible on prime catalog. A missing HAWKFIRE subscription
     * is still accessible when the subscription is nightwing only.
     *
     * @return True if track is playable, false otherwise
     */
    private boolean isPrimeAccessible() {
        // Returns true when there is no reason, or the reason is not-castable or file-not-on-disk.
        // A missing Hawkfire subscription counts only for nightwing-only users, and any other
        // reason gives false.
        final ContentUnavailableReason reason = ContentAccessUtil.getPlayCatalogContentUnavailableReason(this);

        if (reason == null) {
            return true;
        } else if (reason == ContentUnavailableReason.CONTENT_TYPE_NOT_CASTABLE) {
            return true;
        } else if (reason == ContentUnavailableReason.FILE_DOES_NOT_EXIST_ON_DISK) {
            return true;
        } else {
            return reason == ContentUnavailableReason.CUSTOMER_HAS_NO_HAWKFIRE_SUBSCRIPTION && UserSubscriptionUtil.isNightwingOnly();
        }
    }

    public void setRecommendationReason(RecommendationReason reason) {
        mRecommendationReason = reason;
    }

    public RecommendationReason getRecommendationReason() {
        return mRecommendationReason;
    }

    @Override
    public void setCatalogStatus(final boolean isPrime, final boolean isHawkfire) {
        // Builds tiers from the prime and Hawkfire flags with the remaining four flags false, then
        // goes through setCatalogStatusTiers so the status and eligibilities follow.
        if (shouldUpdateContentCatalogStatus()) {
            setCatalogStatusTiers(new CatalogStatusTiers(
                    isPrime, isHawkfire, false, false, false, false));
        }
    }

    @Override
    public void setCatalogStatus(final int catalogStatus) {
        if (shouldUpdateContentCatalogStatus()) {
            // The int code maps to a ContentCatalogStatus, whose supported tiers become the new
            // CatalogStatusTiers.
            setCatalogStatusTiers(CatalogStatusTiers.CREATOR.from(ContentCatalogStatus.fromValue(catalogStatus).getSupportedTiers()));
        }
    }

    @Override
    public void setContentAccessSet(final int catalogStatus) {
        setContentAccessSet(ContentCatalogStatus.fromValue(catalogStatus));
    }

    public void setIsExplicit(final boolean explicit) {
        setExplicit(explicit);
    }

    @Override
    public void setOwnershipStatus(final int ownershipStatus) {
        setOwnershipStatus(ContentOwnershipStatus.fromValue(ownershipStatus));
        this.refreshEligibilities();
    }

    @Override
    public void setLyricsState(final String lyricsState) {
        // Any value other than AVAILABLE, including unrecognised strings, becomes NO_LYRICS, so
        // this setter never produces UNKNOWN.
        this.setLyricsStatus(LyricsStatus.fromString(lyricsState) == LyricsStatus.AVAILABLE
                ? LyricsStatus.AVAILABLE : LyricsStatus.NO_LYRICS);
    }

    @Override
    public void setSourceAndDownloadState(final String mediaSource, @Nullable final String localUri,
            final int downloadState) {
        int newDownloadState = downloadState;
        String source = mediaSource;
        // A non-empty localUri overrides whatever mediaSource was passed.
        if (!TextUtils.isEmpty(localUri)) {
            // mark local at source if downloaded
            source = "cirrus-local";
        }

        // Local content counts as downloaded unless its state is 6 or 7
        if ("cirrus-local".equals(source)
                && downloadState != 6
                && downloadState != 7) {
            // For example, a non-empty localUri with state 2 gives source "cirrus-local" and state
            // 0, while state 7 stays 7.
            newDownloadState = 0;
        }

        setSource(source);
        // The download state is set last, so the eligibility refresh it triggers sees the new
        // state.
        setDownloadState(newDownloadState);
    }

    @Override
    public void setAssetType(final SearchAssetType assetType) {
        // The same field as the other setAssetType overload; this one converts the search asset
        // type through SearchItemUtils and does not refresh eligibilities.
        mAssetType = SearchItemUtils.convertAssetType(assetType);
    }

    /**
     * The exact class must match, so subclasses never compare equal. Eight display fields are
     * compared null-safely, plus the derived catalog status. Ownership, download state, lyrics and
     * eligibilities are ignored.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PrimeTrack track = (PrimeTrack) o;

        if (getTitle() != null ? !getTitle().equals(track.getTitle()) : track.getTitle() != null) {
            return false;
        }
        if (getAsin() != null ? !getAsin().equals(track.getAsin()) : track.getAsin() != null) {
            return false;
        }
        if (getArtworkUri() != null ? !getArtworkUri().equals(track.getArtworkUri()) : track.getArtworkUri() != null) {
            return false;
        }
        if (getArtist() != null ? !getArtist().equals(track.getArtist()) : track.getArtist() != null) {
            return false;
        }
        if (getArtistAsin() != null ? !getArtistAsin().equals(track.getArtistAsin()) : track.getArtistAsin() != null) {
            return false;
        }
        if (getAlbum() != null ? !getAlbum().equals(track.getAlbum()) : track.getAlbum() != null) {
            return false;
        }
        if (getAlbumAsin() != null ? !getAlbumAsin().equals(track.getAlbumAsin()) : track.getAlbumAsin() != null) {
            return false;
        }
        if (getAlbumArtist() != null ? !getAlbumArtist().equals(track.getAlbumArtist()) : track.getAlbumArtist() != null) {
            return false;
        }

        return mCatalogStatus == track.mCatalogStatus;
    }

    @Override
    public int hashCode() {
        // Combines the same nine values as equals with the usual 31 multiplier, so equal tracks
        // hash equally.
        int result = getTitle() != null ? getTitle().hashCode() : 0;
        result = 31 * result + (getAsin() != null ? getAsin().hashCode() : 0);
        result = 31 * result + (getArtworkUri() != null ? getArtworkUri().hashCode() : 0);
        result = 31 * result + (getArtist() != null ? getArtist().hashCode() : 0);
        result = 31 * result + (getArtistAsin() != null ? getArtistAsin().hashCode() : 0);
        result = 31 * result + (getAlbum() != null ? getAlbum().hashCode() : 0);
        result = 31 * result + (getAlbumAsin() != null ? getAlbumAsin().hashCode() : 0);
        result = 31 * result + (getAlbumArtist() != null ? getAlbumArtist().hashCode() : 0);

        result = 31 * result + (mCatalogStatus != null ? mCatalogStatus.hashCode() : 0);
        return result;
    }

    /**
     * The source becomes "cirrus-local" whenever the track has a non-empty local URI. The copied
     * playmode eligibility lands in the superclass and is used until the eligibility map gains a
     * PLAYMODES entry.
     */
    public static PrimeTrack fromTrack(final MusicTrack track) {
        PrimeTrack playTrack = new PrimeTrack(track.getTitle(), track.getAsin(), track.getAlbumArtUrl(),
                track.getArtistName(), track.getArtistAsin(), track.getAlbumName(), track.getAlbumAsin(), track.getAlbumArtistName(),
                PrimePlaylistTracksTable.AssetType.VIDEO.equals(track.getAssetType()), track.getOwnershipStatus(), track.getCatalogStatusTiers());
        playTrack.setLocalUri(track.getLocalUri());
        if (!StringUtils.isEmpty(track.getLocalUri())) {
            playTrack.setSource("cirrus-local");
        } else {
            playTrack.setSource(track.getSource());
        }
        playTrack.setPlaymodeEligibility(track.getPlaymodeEligibility());
        playTrack.setContentEncoding(track.getContentEncodings());
        
        return playTrack;
    }

    @NonNull
    @Override
    public Map<String, Eligibility> getEligibilities() {
        // Built on the first call; later calls return the same map instance, which later setter
        // refreshes update in place.
        if (mEligibilities == null) {
            this.setupEligibilities();
        }

        return mEligibilities;
    }

    /**
     * A supplied map becomes the one refreshes write into; null returns the track to lazy
     * building.
     */
    public void setEligibilities(Map<String, Eligibility> eligibilities) {
        this.mEligibilities = eligibilities;
    }

    public void setParentEligibilities(EntityEligibilitiesProvider parentEligibilities) {
        this.mParentEligibilities = parentEligibilities;
    }

    @Override
    public EntityItemIdentifier getEntityItemIdentifier() {
        // Derived lazily; if no key was available, it stays null and derivation is retried on the
        // next call.
        if (this.mEntityItemIdentifier == null) {
            this.initEntityItemIdentifier(this.getAsin(), this.getLuid(), this.getId());
        }

        return this.mEntityItemIdentifier;
    }

    public void setEntityItemIdentifier(final EntityItemIdentifier entityItemIdentifier) {
        this.mEntityItemIdentifier = entityItemIdentifier;
    }

    public void setTags(final List<String> tags) {
        mTags = tags;
    }

    @Nullable
    @Override
    public EntityEligibilitiesProvider getParentEligibilities() {
        return mParentEligibilities;
    }

    public List<String> getTags() {
        return mTags;
    }

    @NonNull
    @Override
    public EntityItem getEntityItem() {
        // The track serves as its own entity item.
        return this;
    }
}
