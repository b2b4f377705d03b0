/*
 * Base for library items: it holds identity (id and ASIN), a content URI with a lazily resolved
 * source string, download state, ownership bounds, and catalog status derived from
 * CatalogStatusTiers. The catalog status ints use 0 to mean "not computed", and their getters fill
 * them from the tiers on demand; setCatalogStatusTiers recomputes all three at once. The
 * availability checks combine ownership, catalog status, the reason from ContentAccessUtil, the
 * source and casting state. The eligibility map is built on the first getEligibilities call, and
 * after that it is rebuilt whenever the id, ASIN, tiers or ownership bounds change. Subclasses
 * supply the item type name and the entity item type.
 */
package com.amazon.mp3.library.item;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.casting.CastingUtil;
import com.amazon.mp3.library.item.factory.LibraryItemFactory;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.prime.ContentCatalogStatus;
import com.amazon.mp3.prime.ContentOwnershipStatus;
import com.amazon.mp3.prime.ContentUnavailableReason;
import com.amazon.mp3.prime.browse.metadata.CatalogStatusTiers;
import com.amazon.mp3.util.BlockingAsyncValue;
import com.amazon.mp3.util.ContentAccessUtil;
import com.amazon.mp3.util.Value;
import com.amazon.mp3.util.extensions.EligibilityExtensionsKt;
import com.amazon.music.ContentAccessType;
import com.amazon.music.platform.data.eligibility.ContentEligibility;
import com.amazon.music.platform.data.eligibility.Eligibility;
import com.amazon.music.platform.data.eligibility.PlaylistLimitEligibility;
import com.amazon.music.platform.data.eligibility.PlaymodeEligibility;
import com.amazon.music.platform.data.eligibility.factory.ContentEligibilityContext;
import com.amazon.music.platform.data.eligibility.factory.ContentEligibilityFactory;
import com.amazon.music.platform.data.entity.EntityItem;
import com.amazon.music.platform.data.entity.EntityItemIdentifier;
import com.amazon.music.platform.data.entity.EntityItemType;
import com.amazon.music.platform.data.identifiers.Asin;
import com.amazon.music.platform.data.identifiers.ObjectId;
import com.amazon.music.platform.data.subscription.SubscriptionType;
import com.amazon.music.platform.providers.EntityEligibilitiesProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class AbstractItem implements CatalogContent, EntityItem, EntityEligibilitiesProvider {
    /**
     * Identifier
     */
    private String mId;
    /**
     * Read through getAsin, which may trigger a one-time optional-info load when the value is
     * empty.
     */
    protected String mAsin;
    /**
     * Built lazily by getEntityItemIdentifier. setId and setAsin rebuild it only if it already
     * exists.
     */
    protected EntityItemIdentifier mEntityItemIdentifier;

    /**
     * Content location
     */
    private Uri mContentUri;
    /**
     * Either a BlockingAsyncValue that resolves the source from the content URI, or the constant
     * supplier installed by setSource. It is null when neither has been set.
     */
    private Value<String> mSource;

    /**
     * Content download state
     */
    private int mDownloadState;

    /**
     * Content availability
     */
    private int mMinContentOwnershipStatusValue;
    private int mMaxContentOwnershipStatusValue;

    /**
     * In these three fields 0 means "not yet computed": the getters fill them from the tiers, and
     * a computed value that is itself 0 is recomputed on every call.
     */
    private int mMinContentCatalogStatusValue = 0;
    private int mMaxNonPreviousContentCatalogStatusValue = 0;
    /**
     * getMaxContentCatalogStatus reads this field raw and falls back to the tiers when it is 0.
     */
    protected int mMaxContentCatalogStatusValue = 0;

    /**
     * Keyed by each eligibility's type string. It stays null until the first getEligibilities
     * call, and refreshEligibilities does nothing until then.
     */
    private Map<String, Eligibility> mEligibilities;
    private PlaymodeEligibility mPlaymodeEligibility = null;
    private PlaylistLimitEligibility mPlaylistLimitEligibility = null;
    private Map<Object, Object> mEntityItemMetadata = null;

    /**
     * setCatalogStatusTiers also swaps a null argument for these fallback values.
     */
    protected CatalogStatusTiers mCatalogStatusTiers = CatalogStatusTiers.fallbackValues();

    /**
     * Keeps the factory lookup in demandOptionalInfo to one successful call per item, even if the
     * ASIN stays empty afterwards.
     */
    private boolean mOptionalInfoSet = false;

    protected LibraryItemFactory mLibItemFactory;

    public AbstractItem() {
        // -1 marks an unknown state; isDownloaded counts only state 0 as downloaded.
        mDownloadState = -1;
    }

    public AbstractItem(LibraryItemFactory libItemFactory, Uri uri) {
        mLibItemFactory = libItemFactory;
        setContentUri(uri);
        mDownloadState = -1;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        // The identifier is rebuilt only if it was already built, which avoids forcing lazy
        // creation. The eligibilities are refreshed because the content eligibility embeds the
        // identifier.
        mId = id;
        if (mEntityItemIdentifier != null) {
            initEntityItemIdentifier();
        }
        refreshEligibilities();
    }

    public String getAsin() {
        // A null or empty ASIN triggers the one-time lookup. If the lookup leaves it empty, the
        // empty value is returned as it is.
        if (TextUtils.isEmpty(mAsin)) {
            demandOptionalInfo();
        }
        return mAsin;
    }

    public void setAsin(String asin) {
        mAsin = asin;
        if (mEntityItemIdentifier != null) {
            initEntityItemIdentifier();
        }
        refreshEligibilities();
    }

    public void setContentUri(Uri uri) {
        mContentUri = uri;
        if (uri != null) {
            // The source is resolved from this URI through MediaProvider.getSource inside a
            // BlockingAsyncValue, and getSource reads it through get(). A null URI leaves no
            // source.
            mSource = new BlockingAsyncValue<>(() -> MediaProvider.getSource(uri));
        } else {
            mSource = null;
        }
    }

    public Uri getContentUri() {
        return mContentUri;
    }

    @Override
    public synchronized String getSource() {
        // Returns null when no URI and no explicit source have been set.
        return mSource != null ? mSource.get() : null;
    }

    /**
     * Sets the source of the item.
     * @param source The source of the item.
     */
    public void setSource(String source) {
        // The constant supplier overrides any URI-derived source until setContentUri is called
        // again.
        mSource = () -> source;
    }

    public boolean isRemote() {
        return "cirrus".equals(getSource());
    }

    protected void demandOptionalInfo() {
        if(!mOptionalInfoSet) {
            // Uses the application-wide factory rather than mLibItemFactory. The flag is set after
            // the call, so if the call throws, the next access retries it.
            LibraryItemFactory fact = AmazonApplication.getLibraryItemFactory();
            fact.updateOptionalInfo(this);
            mOptionalInfoSet = true;
        }
    }

    public abstract String getItemTypeName();

    public int getDownloadState() {
        return mDownloadState;
    }

    public void setDownloadState(int state) {
        mDownloadState = state;
    }

    /**
     * Check whether this item is available on the device
     * @return True if this item has been downloaded entirely or is local content
     */
    public boolean isDownloaded() {
        // Local content counts as downloaded whatever its download state is.
        return mDownloadState == 0 || isLocal();
    }

    public boolean isLocal() {
        if (getContentUri() != null) {
            // Calls MediaProvider.getSource directly instead of the cached mSource, so every call
            // does a fresh lookup.
            return "cirrus-local".equals(MediaProvider.getSource(getContentUri()));
        }
        return false;
    }

    /**
     * Get the minimum prime status for this item
     *
     * @return The minimum prime status
     */
    public int getMinContentCatalogStatusValue() {
        if (mMinContentCatalogStatusValue == 0) {
            mMinContentCatalogStatusValue = getMinCatalogStatusFromTiers().getValue();
        }

        return mMinContentCatalogStatusValue;
    }

    /**
     * Set the catalogStatusTiers for the item, which dictates it's playability to users based on
     * their subscriptions. See {@link CatalogStatusTiers}
     *
     * @param catalogStatusTiers the CatalogStatusTiers to put on the item
     */
    public void setCatalogStatusTiers(final CatalogStatusTiers catalogStatusTiers) {
        mCatalogStatusTiers = catalogStatusTiers == null ? CatalogStatusTiers.fallbackValues() : catalogStatusTiers;

        // Both max fields get the same tier-derived value, so
        // getMaxNonPreviousContentCatalogStatusValue equals the max value until one of them is
        // changed.
        mMinContentCatalogStatusValue = getMinCatalogStatusFromTiers().getValue();
        mMaxNonPreviousContentCatalogStatusValue = mMaxContentCatalogStatusValue = getMaxCatalogStatusFromTiers().getValue();

        refreshEligibilities();
    }

    protected ContentCatalogStatus getMinCatalogStatusFromTiers() {
        return ContentCatalogStatus.PrimeContentCatalogStatus.getMinContentCatalogStatus(mCatalogStatusTiers, false);
    }

    protected ContentCatalogStatus getMaxCatalogStatusFromTiers() {
        return ContentCatalogStatus.PrimeContentCatalogStatus.getMaxContentCatalogStatus(mCatalogStatusTiers, false);
    }

    public CatalogStatusTiers getCatalogStatusTiers() {
        return mCatalogStatusTiers;
    }

    public Set<SubscriptionType> getOnDemandTiers() {
        return EligibilityExtensionsKt.onDemandTiers(isSonicRushOnDemand(), isFreeOnDemand());
    }

    protected boolean shouldUpdateContentCatalogStatus() {
        // Status values passed in are ignored once the tiers mark the content as free,
        // free on demand, SonicRush on demand or SonicRush golden
        return !(mCatalogStatusTiers.isFree() ||
                mCatalogStatusTiers.isFreeOnDemandPlayable() ||
                mCatalogStatusTiers.isSonicRushOnDemandPlayable() ||
                mCatalogStatusTiers.isSonicRushGolden());
    }

    public void setMinContentCatalogStatusValue(int primeStatus) {
        if (shouldUpdateContentCatalogStatus()) {
            // Stores the value directly without refreshing eligibilities, and the next
            // setCatalogStatusTiers call overwrites it.
            mMinContentCatalogStatusValue = primeStatus;
        }
    }

    public void setMaxNonPreviousContentCatalogStatusValue(int primeStatus) {
        if (shouldUpdateContentCatalogStatus()) {
            // The int is not stored: it is turned into tiers, and setCatalogStatusTiers recomputes
            // all three cached values from those tiers and refreshes eligibilities.
            final ContentCatalogStatus catalogStatus = ContentCatalogStatus.fromValue(primeStatus);
            final Set<ContentAccessType> tiers = catalogStatus.getSupportedTiers();
            setCatalogStatusTiers(CatalogStatusTiers.CREATOR.from(tiers));
        }
    }

    public int getMaxNonPreviousContentCatalogStatusValue() {
        if (mMaxNonPreviousContentCatalogStatusValue == 0) {
            // While unset, this falls back to the overall max value and caches it.
            mMaxNonPreviousContentCatalogStatusValue = getMaxContentCatalogStatusValue();
        }
        return mMaxNonPreviousContentCatalogStatusValue;
    }

    public void setMaxContentCatalogStatusValue(int primeStatus) {
        if (shouldUpdateContentCatalogStatus()) {
            // Same conversion as in setMaxNonPreviousContentCatalogStatusValue, so both setters
            // have identical effects on the item.
            final ContentCatalogStatus catalogStatus = ContentCatalogStatus.fromValue(primeStatus);
            final Set<ContentAccessType> tiers = catalogStatus.getSupportedTiers();
            setCatalogStatusTiers(CatalogStatusTiers.CREATOR.from(tiers));
        }
    }

    public int getMaxContentCatalogStatusValue() {
        if (mMaxContentCatalogStatusValue == 0) {
            mMaxContentCatalogStatusValue = getMaxCatalogStatusFromTiers().getValue();
        }
        return mMaxContentCatalogStatusValue;
    }

    /**
     * Get the minimum ownership status for this item
     *
     * @return The minimum ownership status
     */
    public int getMinContentOwnershipStatusValue() {
        return mMinContentOwnershipStatusValue;
    }

    public void setMinContentOwnershipStatusValue(int ownershipStatus) {
        mMinContentOwnershipStatusValue = ownershipStatus;
        // The content eligibility includes the ownership result, so the map is rebuilt if it
        // exists.
        refreshEligibilities();
    }

    /**
     * Get the maximum ownership status for this item
     *
     * @return The maximum ownership status
     */

    public int getMaxContentOwnershipStatusValue() {
        return mMaxContentOwnershipStatusValue;
    }

    public void setMaxContentOwnershipStatusValue(int ownershipStatus) {
        mMaxContentOwnershipStatusValue = ownershipStatus;
        refreshEligibilities();
    }

    /**
     *  This method gives the ability for the prime/catalog status to be set on the item if the item
     *  is a result of a query representing catalog only content
     */
    public void setCatalogStatusForCatalogOnlyContent(boolean isPrime, boolean isCatalog) {
        if (shouldUpdateContentCatalogStatus()) {

            // If we have SonicRush tiers, they supercede this call
            if(mCatalogStatusTiers == null || !mCatalogStatusTiers.isSonicRush()) {
                // Replaces the tiers with ones built from the two flags, which also resets the
                // cached status values.
                setCatalogStatusTiers(new CatalogStatusTiers(isPrime, isCatalog));
            }
        }
    }

    /**
     * Check if all content of this item is Prime
     *
     * @return True if the minimum catalog status of this item is Prime
     */
    public boolean isAllPrime() {
        // The "all" checks read the minimum catalog status, and isAnyCatalog reads the maximum.
        return ContentCatalogStatus.fromValue(getMinContentCatalogStatusValue()).isPrime();
    }

    public boolean isAllCatalog() {
        return ContentCatalogStatus.fromValue(getMinContentCatalogStatusValue()).isHawkfire();
    }

    @Override
    public boolean isAnyCatalog() {
        return ContentCatalogStatus.fromValue(getMaxContentCatalogStatusValue()).isHawkfire();
    }

    @Override
    public ContentCatalogStatus getMaxNonPreviousContentCatalogStatus() {
        return ContentCatalogStatus.fromValue(getMaxNonPreviousContentCatalogStatusValue());
    }

    @Override
    public boolean isAllPreviouslyCatalog() {
        return ContentCatalogStatus.fromValue(getMinContentCatalogStatusValue()).isPreviouslyCatalog();
    }

    public boolean isNotOwned() {
        // isNotOwned reads the minimum ownership value, while isAllOwned below reads the maximum.
        return !ContentOwnershipStatus.fromValue(getMinContentOwnershipStatusValue()).isOwned();
    }

    @Override
    public boolean isAllOwned() {
        return ContentOwnershipStatus.fromValue(getMaxContentOwnershipStatusValue()).isOwned();
    }

    public boolean isPurePrime() {
        return isNotOwned() && isAllPrime();
    }

    public boolean isPureCatalog() {
        return isNotOwned() && isAllCatalog();
    }

    public boolean isCatalogAccessible(@Nullable final ContentUnavailableReason contentUnavailableReason) {
        // A null reason means nothing blocks access. The three listed reasons also count as
        // accessible, and every other reason returns false.
        if (contentUnavailableReason == null) {
            return true;
        }
        switch (contentUnavailableReason) {
            case ASSET_IS_PRE_WIDEVINE:
            case CONTENT_TYPE_NOT_CASTABLE:
            case FILE_DOES_NOT_EXIST_ON_DISK:
                return true;
        }
        return false;
    }

    public boolean isCatalogAccessible() {
        return isCatalogAccessible(ContentAccessUtil.getPlayCatalogContentUnavailableReason(this));
    }

    public boolean isAvailable() {
        // The checks run in this order: pure catalog content must be catalog-accessible;
        // previously-catalog content must be owned; pre-Widevine assets must have the source
        // "cirrus"; and while casting, castability decides. For example, a pure catalog item with
        // reason ASSET_IS_PRE_WIDEVINE passes the first check but fails the third unless it is
        // remote.
        final ContentUnavailableReason unavailableReason = ContentAccessUtil.getPlayCatalogContentUnavailableReason(this);
        if (isPureCatalog() && !isCatalogAccessible(unavailableReason)) {
            return false;
        }
        else if (isAllPreviouslyCatalog() && isNotOwned()) {
            return false;
        }
        else if (unavailableReason == ContentUnavailableReason.ASSET_IS_PRE_WIDEVINE && !isRemote()) {
            return false;
        }
        else if (CastingUtil.isCasting()) {
            return isCastable();
        }
        return true;
    }

    public boolean isCastable() {
        // Castability is checked in playback mode when the item is not owned or its URI is a prime
        // additional track.
        final boolean forPlayback = isNotOwned() || MediaProvider.Tracks.isPrimeAdditionalTrack(getContentUri());
        return CastingUtil.isSupportedContent(mAsin, getSource(), forPlayback);
    }

    public boolean isInLibrary() {
        return ContentOwnershipStatus.fromValue(mMinContentOwnershipStatusValue).isInLibrary();
    }

    public boolean isAvailableOffline() {
        ContentUnavailableReason unavailableReason = ContentAccessUtil.getPlayCatalogContentUnavailableReason(this);
        // For example, a "cirrus" item with download state 0 and no unavailable reason is
        // available offline. The same item with state -1 is not.
        return unavailableReason != ContentUnavailableReason.FILE_DOES_NOT_EXIST_ON_DISK &&
                unavailableReason != ContentUnavailableReason.ASSET_IS_PRE_WIDEVINE &&
                unavailableReason != ContentUnavailableReason.NOT_AVAILABLE_OFFLINE &&
                (!this.isRemote() || this.isDownloaded());
    }

    public boolean isFree() {
        return mCatalogStatusTiers.isFree();
    }

    public boolean isFreeOnDemand() {
        return mCatalogStatusTiers.isFreeOnDemandPlayable();
    }

    public boolean isSonicRush() {
        return mCatalogStatusTiers.isSonicRush();
    }

    public boolean isSonicRushOnDemand() {
        return  mCatalogStatusTiers.isSonicRushOnDemandPlayable();
    }

    public boolean isSonicRushGolden() {
        return mCatalogStatusTiers.isSonicRushGolden();
    }

    public PlaymodeEligibility getPlaymodeEligibility() {
        return mPlaymodeEligibility;
    }

    public void setPlaymodeEligibility(final PlaymodeEligibility playmodeEligibility) {
        mPlaymodeEligibility = playmodeEligibility;
        if (mEligibilities != null) {
            // Keeps an already-built map in step under the "PLAYMODES" key. If the map has not
            // been built yet, setupEligibilities picks up the value later.
            mEligibilities.put("PLAYMODES", playmodeEligibility);
        }
    }

    public PlaylistLimitEligibility getPlaylistLimitEligibility() {
        return mPlaylistLimitEligibility;
    }

    public void setPlaylistLimitEligibility(final PlaylistLimitEligibility playlistLimitEligibility) {
        mPlaylistLimitEligibility = playlistLimitEligibility;
        if (mEligibilities != null) {
            mEligibilities.put(playlistLimitEligibility.getTYPE(), playlistLimitEligibility);
        }
    }

    public ContentCatalogStatus getMaxContentCatalogStatus() {
        // Does not cache the tier-derived fallback, unlike getMaxContentCatalogStatusValue.
        return mMaxContentCatalogStatusValue != 0 ? ContentCatalogStatus.fromValue(mMaxContentCatalogStatusValue) : getMaxCatalogStatusFromTiers();
    }

    public Set<ContentAccessType> getSupportedTiers() {
        return mCatalogStatusTiers.toSet();
    }

    public ContentEligibility getContentEligibility() {
        // Snapshots the current identifier, ownership, tier flags and download state each time it
        // is called; the two false arguments are fixed.
        final ContentEligibilityContext context = new ContentEligibilityContext(
                getEntityItemIdentifier(),
            false,
            isAllOwned(),
            isFree(),
            mCatalogStatusTiers.isPrime(),
            isSonicRush(),
            mCatalogStatusTiers.isMusicSubscription(),
            isFreeOnDemand(),
            isSonicRushOnDemand(),
            isDownloaded(),
            false);
        return ContentEligibilityFactory.INSTANCE.createFrom(context);
    }

    @NonNull
    @Override
    public Map<String, Eligibility> getEligibilities() {
        // Builds the map on first access or when it has been emptied, and returns the same mutable
        // map instance each time.
        if (mEligibilities == null || mEligibilities.isEmpty()) {
            setupEligibilities();
        }
        return mEligibilities;
    }

    /**
     * Rebuilds only a map that already exists, so setters never force eligibility computation on
     * items nobody has queried.
     */
    protected void refreshEligibilities() {
        if (mEligibilities != null) {
            setupEligibilities();
        }
    }

    /**
     * Overwrites entries by type key and leaves other entries in place. The content eligibility is
     * recomputed on every call, while the playmode and playlist-limit entries are added only when
     * they are non-null.
     */
    private void setupEligibilities() {
        if (mEligibilities == null) {
            mEligibilities = new HashMap<>(2);
        }

        PlaymodeEligibility playMode = getPlaymodeEligibility();
        if (playMode != null) {
            mEligibilities.put(playMode.getTYPE(), playMode);
        }
        PlaylistLimitEligibility playlistLimit = getPlaylistLimitEligibility();
        if (playlistLimit != null) {
            mEligibilities.put(playlistLimit.getTYPE(), playlistLimit);
        }
        ContentEligibility contentEligibility = getContentEligibility();
        mEligibilities.put(contentEligibility.getTYPE(), contentEligibility);
    }

    @Nullable
    @Override
    public EntityItemIdentifier getEntityItemIdentifier() {
        if (mEntityItemIdentifier == null) {
            // Stays null when the subclass gives no entity type or when both the ASIN and the id
            // are null, so every later call retries.
            initEntityItemIdentifier();
        }
        return mEntityItemIdentifier;
    }

    protected void initEntityItemIdentifier() {
        EntityItemType entityItemType = getEntityItemType();
        if (entityItemType == null) return;

        // The ASIN takes priority over the id, and reading it may trigger the optional-info load.
        if (getAsin() != null) {
            mEntityItemIdentifier = new EntityItemIdentifier(new Asin(getAsin()), entityItemType);
        } else if (getId() != null) {
            mEntityItemIdentifier = new EntityItemIdentifier(new ObjectId(getId()), entityItemType);
        }
    }

    @NonNull
    @Override
    public EntityItem getEntityItem() {
        return this;
    }

    protected EntityItemType getEntityItemType() {
        // With this default null type, a base item never gets an identifier; subclasses override
        // it to enable one.
        return null;
    }
}
