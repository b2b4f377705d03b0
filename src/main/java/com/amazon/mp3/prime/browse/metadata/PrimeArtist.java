/*
 * Represents an artist search result whose catalog status and eligibility map are derived from
 * catalog tiers and ownership. The constructor and setCatalogStatus resolve the tiers, falling
 * back to marketplace, territory and subscription flags from the account utilities. Each
 * resolution recomputes mCatalogStatus and then refreshes the eligibilities, and the ownership
 * setters do the same. The eligibility map is built lazily on the first getEligibilities call,
 * then rebuilt on every later tier or ownership change. The entity identifier is likewise created
 * lazily, from the ASIN or else from the numeric id.
 */
package com.amazon.mp3.prime.browse.metadata;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.item.CatalogContent;
import com.amazon.mp3.prime.ContentCatalogStatus;
import com.amazon.mp3.prime.ContentOwnershipStatus;
import com.amazon.mp3.search.SearchItemUtils;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.music.find.model.search.ArtistSearchItem;
import com.amazon.music.find.model.search.SearchContentOwnershipStatus;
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

public class PrimeArtist extends ArtistSearchItem implements CatalogContent, EntityItem, EntityEligibilitiesProvider {
    private static final String TAG = "PrimeArtist";

    /**
     * Null until tiers are first set; getMaxNonPreviousContentCatalogStatus reports PRIME while it
     * is null.
     */
    @Nullable
    private ContentCatalogStatus mCatalogStatus;

    @Nullable
    private CatalogStatusTiers mCatalogStatusTiers;

    private ContentOwnershipStatus mOwnershipStatus;

    @Nullable
    private EntityItemIdentifier mEntityItemIdentifier;

    /**
     * Null until getEligibilities or setEligibilities runs, and refreshEligibilities does nothing
     * while it is null, so no eligibilities are computed before they are asked for.
     */
    private Map<String, Eligibility> mEligibilities;
    private Map<Object, Object> mEntityItemMetadata = null;

    public PrimeArtist() {
        super();
    }

    public PrimeArtist(final String name,
                       final String asin,
                       @Nullable final String contributorAsin,
                       final int trackCount,
                       final int albumCount,
                       @Nullable final String artworkUrl,
                       final ContentOwnershipStatus ownershipStatus,
                       final CatalogStatusTiers catalogStatusTiers) {
        super();
        setAsin(asin);
        setTitle(name);
        setContributorAsin(contributorAsin);
        setArtworkUri(artworkUrl);
        setTrackCount(trackCount);
        setAlbumCount(albumCount);

        mOwnershipStatus = ownershipStatus;
        // The given tiers are kept only if non-null and in catalog; otherwise marketplace-based
        // tiers replace them.
        setCatalogStatusTiers(catalogStatusTiers, AccountDetailUtil.get().isPrimeMusicSupported());
    }

    public String getName() {
        return getTitle();
    }

    @Override
    public boolean isExplicit() {
        return false;
    }

    @Override
    public boolean isAnyCatalog() {
        return true;
    }

    @Override
    @Nullable
    public String getItemTypeName() {
        return AmazonApplication.getContext().getString(R.string.dmusic_library_item_name_artist);
    }

    @Override
    public boolean isAllPreviouslyCatalog() {
        return false;
    }

    @NonNull
    @Override
    public ContentCatalogStatus getMaxNonPreviousContentCatalogStatus() {
        if (mCatalogStatus != null) {
            return mCatalogStatus;
        } else {
            return ContentCatalogStatus.PRIME;
        }
    }

    @Override
    public boolean isAllOwned() {
        if (mOwnershipStatus != null) {
            return mOwnershipStatus.isOwned();
        } else {
            return false;
        }
    }

    /**
     * Builds tiers from the account's marketplace, territory and subscription state; the fourth
     * and sixth flags are always false here.
     */
    private CatalogStatusTiers catalogTiersBasedOnMarketplace(final boolean isNightwingUser) {
        return new CatalogStatusTiers(
                isNightwingUser,
                AccountDetailUtil.get().isUserInHawkfireMarketplace(),
                UserSubscriptionUtil.isNightwingOnly(),
                false,
                AccountDetailUtil.get().isUserInSonicRushMusicTerritory(),
                false
                );
    }

    /**
     * Only update {@link ContentCatalogStatus} if CatalogStatusTiers are null or none of the free,
     * free on-demand, SonicRush on-demand and SonicRush golden tiers is set.
     */
    @Override
    public void setCatalogStatus(boolean isNightwingUser) {
        // Passing null makes setCatalogStatusTiers discard the current tiers and use
        // marketplace-based ones instead.
        if (shouldUpdateContentCatalogStatus()) {
            setCatalogStatusTiers(null, isNightwingUser);
        }
    }

    private void setCatalogStatusTiers(final CatalogStatusTiers catalogStatusTiers, final boolean isNightwingUser) {

        // Fall back to marketplace-based tiers when the given tiers are missing or not in catalog
        if (catalogStatusTiers != null && catalogStatusTiers.isInCatalog()) {
            mCatalogStatusTiers = catalogStatusTiers;
        } else {
            mCatalogStatusTiers = catalogTiersBasedOnMarketplace(isNightwingUser);
        }
        // Eligibilities are rebuilt only after the new tiers are stored, because
        // getContentEligibility reads mCatalogStatusTiers.
        setCatalogStatus();
        refreshEligibilities();
    }

    private boolean shouldUpdateContentCatalogStatus() {
        // True when tiers are null, or when all four of these playable flags are false; one true
        // flag, for example isFree, blocks the update.
        return mCatalogStatusTiers == null || (!mCatalogStatusTiers.isFree()
                && !mCatalogStatusTiers.isFreeOnDemandPlayable()
                && !mCatalogStatusTiers.isSonicRushOnDemandPlayable()
                && !mCatalogStatusTiers.isSonicRushGolden());
    }

    private void setCatalogStatus() {
        // The artist counts as owned only when the ownership status is non-null and reports owned;
        // the last argument is always false.
        mCatalogStatus = ContentCatalogStatus.fromValues(mCatalogStatusTiers, (mOwnershipStatus != null && mOwnershipStatus.isOwned()), false);

    }

    @Override
    public void setOwnershipStatus(final int ownershipStatus) {
        mOwnershipStatus = ContentOwnershipStatus.fromValue(ownershipStatus);
        // Catalog status is recomputed only once tiers exist, since fromValues needs them; before
        // that, ownership affects only isAllOwned.
        if (mCatalogStatusTiers != null) {
            setCatalogStatus();
        }
        refreshEligibilities();
    }

    @Override
    public void setOwnershipStatus(final SearchContentOwnershipStatus searchContentOwnershipStatus) {
        mOwnershipStatus = SearchItemUtils.convertOwnershipStatus(searchContentOwnershipStatus);
        if (mCatalogStatusTiers != null) {
            setCatalogStatus();
        }
        refreshEligibilities();
    }

    @Override
    @Nullable
    public PlaymodeEligibility getPlaymodeEligibility() {

        // Reads the field once into a local so both checks and the lookup use the same map.
        final Map<String, Eligibility> eligibilities = mEligibilities;
        if (eligibilities == null || eligibilities.isEmpty()) {
            return super.getPlaymodeEligibility();
        }
        // An entry stored under PLAYMODES takes precedence over the inherited value, which is used
        // only when the map is null, empty or lacks a PlaymodeEligibility there.
        final Eligibility eligibility = eligibilities.get("PLAYMODES");
        if (eligibility == null || !(eligibility instanceof PlaymodeEligibility)) {
            return super.getPlaymodeEligibility();
        }
        // Compares by reference, so a warning is logged whenever the inherited object differs from
        // the stored one, even if they are equal in value.
        if (super.getPlaymodeEligibility() != null && super.getPlaymodeEligibility() != eligibility) {
            Log.warning(TAG, "conflict eligibility: " + super.getPlaymodeEligibility() + " " + eligibility);
        }
        return (PlaymodeEligibility) eligibility;
    }

    @Nullable
    @Override
    public EntityItemIdentifier getEntityItemIdentifier() {
        // If both ASIN and id are null the field stays null, so creation is retried on the next
        // call.
        if (mEntityItemIdentifier == null) {
            initEntityItemIdentifier(getAsin(), getId());
        }
        return mEntityItemIdentifier;
    }

    private void initEntityItemIdentifier(@Nullable final String asin, @Nullable final Long id) {
        if (asin != null) {
            // The ASIN is preferred; the numeric id is used only when there is no ASIN.
            mEntityItemIdentifier = new EntityItemIdentifier(new Asin(asin), CollectionType.Artist.INSTANCE);
        } else if (id != null) {
            mEntityItemIdentifier = new EntityItemIdentifier(new ObjectId(id.toString()), CollectionType.Artist.INSTANCE);
        }
    }

    /**
     * An identifier set here stops getEntityItemIdentifier from building one lazily.
     */
    public void setEntityItemIdentifier(final EntityItemIdentifier entityItemIdentifier) {
        this.mEntityItemIdentifier = entityItemIdentifier;
    }

    @Override
    @NonNull
    public Map<String, Eligibility> getEligibilities() {
        // The @NonNull contract holds because setupEligibilities creates the map whenever it is
        // null.
        if (mEligibilities == null) {
            setupEligibilities();
        }
        return mEligibilities;
    }

    /**
     * Later refreshes put entries into the supplied map; passing null makes the next
     * getEligibilities build a new one.
     */
    public void setEligibilities(final Map<String, Eligibility> eligibilities) {
        this.mEligibilities = eligibilities;
    }

    private void refreshEligibilities() {
        if (mEligibilities != null) {
            setupEligibilities();
        }
    }

    private void setupEligibilities() {
        if (mEligibilities == null) {
            // Sized for the two entries it receives: playmode and content eligibility.
            mEligibilities = new HashMap<>(2);
        }

        final ContentEligibility contentEligibility = getContentEligibility();
        // The map is already non-null here, so on a rebuild this returns the existing PLAYMODES
        // entry rather than the inherited value.
        final PlaymodeEligibility playmodeEligibility = getPlaymodeEligibility();

        if (playmodeEligibility != null) {
            mEligibilities.put(playmodeEligibility.getTYPE(), playmodeEligibility);
        }
        // Content eligibility is always written, while a playmode entry is only added or
        // overwritten; a null playmode leaves any earlier entry in place.
        mEligibilities.put(contentEligibility.getTYPE(), contentEligibility);
    }

    private ContentEligibility getContentEligibility() {
        final CatalogStatusTiers tiers = mCatalogStatusTiers;
        // Each tier flag is false when tiers are null. getEntityItemIdentifier may create the
        // identifier as a side effect.
        final ContentEligibilityContext contentEligibilityContext = new ContentEligibilityContext(
                this.getEntityItemIdentifier(),
                false,
                this.isAllOwned(),
                tiers != null && tiers.isFree(),
                tiers != null && tiers.isPrime(),
                tiers != null && tiers.isSonicRush(),
                tiers != null && tiers.isMusicSubscription(),
                tiers != null && tiers.isFreeOnDemandPlayable(),
                tiers != null && tiers.isSonicRushOnDemandPlayable());

        return ContentEligibilityFactory.INSTANCE.createFrom(contentEligibilityContext);
    }

    @NonNull
    @Override
    public EntityItem getEntityItem() {
        return this;
    }
}
