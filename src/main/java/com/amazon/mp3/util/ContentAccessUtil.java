/*
 * Decides whether a piece of catalog content may be browsed, interacted with, streamed, downloaded
 * or played offline, and expresses a refusal as a ContentUnavailableReason, where null means the
 * operation is allowed. getCatalogContentUnavailableReason runs a fixed chain of checks: casting
 * support, the catalog status mapped to a ContentAccessType and put to ContentAccess, the explicit
 * filter, the state of the downloaded asset, entity eligibilities and upsell tags. Each later
 * check runs only while the reason is still null. The check and canContinue methods build on that
 * result: a non-null reason shows a dialog and stops the action, otherwise they check
 * connectivity. Offline streaming of downloadable items instead waits on an asynchronous
 * download-state lookup through a StateProvider. No state is kept between calls beyond TAG, and
 * ContentAccess, TrackDownloadHelper and state providers are created inside the calls that use
 * them.
 */
package com.amazon.mp3.util;

import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.capability.FeatureFlagsProvider;
import com.amazon.mp3.casting.CastingUtil;
import com.amazon.mp3.download.HarleyDownloadedItem;
import com.amazon.mp3.download.MusicDownloader;
import com.amazon.mp3.download.helper.TrackDownloadHelper;
import com.amazon.mp3.featuregate.Feature;
import com.amazon.mp3.library.adapter.DefaultAlbumStateProvider;
import com.amazon.mp3.library.adapter.DefaultPlaylistStateProvider;
import com.amazon.mp3.library.adapter.DefaultRecentTrackStateProvider;
import com.amazon.mp3.library.adapter.DefaultTrackStateProvider;
import com.amazon.mp3.library.item.CatalogContent;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.StateProvider;
import com.amazon.mp3.prime.ContentCatalogStatus;
import com.amazon.mp3.prime.ContentUnavailableReason;
import com.amazon.mp3.prime.browse.metadata.PrimeAlbum;
import com.amazon.mp3.prime.browse.metadata.PrimePlaylist;
import com.amazon.mp3.prime.browse.metadata.PrimeTrack;
import com.amazon.mp3.prime.station.StationTrack;
import com.amazon.mp3.prime.upsell.nightwing.UpsellUtil;
import com.amazon.mp3.recentlyplayed.RecentTrack;
import com.amazon.mp3.recentlyplayed.RecentlyPlayedItem;
import com.amazon.mp3.search.model.Station;
import com.amazon.music.ContentAccessType;
import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.find.featuregating.FindFeatureGating;
import com.amazon.music.find.model.search.SearchItem;
import com.amazon.music.platform.providers.EntityEligibilitiesProvider;
import com.amazon.music.subscription.ContentAccess;
import com.amazon.music.subscription.ContentAccessResult;

import java.util.List;

/**
 * All members are static and no instance state exists, so every method can be called directly on
 * the class.
 */
public class ContentAccessUtil {

    /**
     * Interface for receiving the outcome of a catalog action check.
     */
    public interface CatalogActionListener<T extends CatalogContent> {
        /**
         * Called with the outcome of the check.
         * @param item The item that is being checked.
         * @param canContinue True if the action can continue, false otherwise.
         */
        void continueCatalogAction(T item, boolean canContinue);
    }

    /**
     * Enum of ContentAccessTypes operations which we need to check ContentAccess for.
     */
    public enum ContentAccessOperation {
        BROWSE,             // User is attempting to browse the content
        INTERACT,           // User may interact with content in some limited way
        STREAM,             // User is attempting to stream the content
        /**
         * getContentUnavailableReason has no case for STREAM_UPSELL, so passing this constant to
         * it, directly or through getCatalogContentUnavailableReason, reaches its default branch
         * and throws IllegalArgumentException.
         */
        STREAM_UPSELL,      // User is attempting to stream the content which will trigger an upsell.
        DOWNLOAD,           // User is attempting to download the content
        PLAY_OFFLINE,       // user is attempting to 'play' the downloaded content (offline)
    }

    /**
     * Used only as the log tag when a listener or item is null.
     */
    private static final String TAG = ContentAccessUtil.class.getSimpleName();

    /**
     * Reason used when the user tries to play content, with null meaning playable. Content counts
     * as local when its source is "cirrus-local" or, for a MusicTrack, when its collection Uri's
     * source is. Local content is checked for castability while casting and then judged as
     * PLAY_OFFLINE. All other content is judged as STREAM, after a MusicTrack side probe described
     * below. catalogContent must be non-null, because getSource is called on it before any other
     * check.
     */
    public static ContentUnavailableReason getPlayCatalogContentUnavailableReason(CatalogContent catalogContent ) {
        final boolean isCirrusContentSource = "cirrus-local".equals(catalogContent.getSource());
        boolean isLocalContent = isCirrusContentSource;
        final boolean isMusicTrack = catalogContent instanceof MusicTrack;
        if ( isMusicTrack ) {
            // The OR-assignment keeps the flag set if either the item's own source or its
            // collection Uri's source is local.
            isLocalContent |= "cirrus-local".equals(MediaProvider.getSource(((MusicTrack)catalogContent).getCollectionUri()));
        }
        // A castable local item does not stop here; it falls through to the PLAY_OFFLINE check,
        // which can still refuse it.
        if (isLocalContent && CastingUtil.isCasting()) {
            final ContentUnavailableReason reason = getCastingUnavailableReason(catalogContent);
            if(reason != null) {
                return reason;
            }
        }
        if (isLocalContent) {
            // play offline is checking for the DRM license.
            return getCatalogContentUnavailableReason(catalogContent, ContentAccessOperation.PLAY_OFFLINE);
        }
        else if ( isMusicTrack ) {
            final MusicTrack musicTrack = (MusicTrack) catalogContent;
            // Only MusicTracks with a download state of 0 that are either not owned or flagged as
            // prime additional tracks get the extra offline probe.
            if (musicTrack.getDownloadState() == 0
                    && (musicTrack.isNotOwned() ||
                    MediaProvider.Tracks.isPrimeAdditionalTrack(musicTrack.getContentUri()))) {
                final ContentUnavailableReason playOfflineReason = getCatalogContentUnavailableReason(catalogContent, ContentAccessOperation.PLAY_OFFLINE);
                // From this offline probe only the Katana subscription refusal is returned. Any
                // other offline reason, such as a missing file, is discarded and the STREAM check
                // below decides instead.
                if (playOfflineReason == ContentUnavailableReason.CUSTOMER_HAS_NO_KATANA_SUBSCRIPTION) {
                    return playOfflineReason;
                }
            }
        }

        // Both branches return the stream reason, so a null stream reason means the content may be
        // played.
        final ContentUnavailableReason streamReason = getCatalogContentUnavailableReason(catalogContent, ContentAccessOperation.STREAM);
        if (streamReason != null) {
            return streamReason;
        }
        return null;
    }

    /**
     * returns the localUri of a catalog content
     */
    private static String getLocalUri(final CatalogContent catalogContent) {
        final String localUri;
        if (catalogContent instanceof MusicTrack) {
            localUri = ((MusicTrack)catalogContent).getLocalUri();
        } else if (catalogContent instanceof PrimeTrack) {
            localUri = ((PrimeTrack)catalogContent).getLocalUri();
        } else if (catalogContent instanceof RecentTrack) {
            localUri = ((RecentTrack)catalogContent).getLocalUri();
        } else {
            localUri = null;
        }
        return localUri;
    }

    /**
     * Runs the checks in a fixed order and returns the first non-null reason, or null when the
     * operation is allowed. Only the first branch handles null, non-catalog or fully owned
     * content, and there only casting can refuse. Fully previously-catalog content is refused
     * outright. Other catalog content goes through ContentAccess. The explicit filter, offline
     * asset, eligibility and upsell checks then run in turn while the reason stays null.
     * IllegalArgumentException from the ContentAccess mapping is not caught here and reaches the
     * caller.
     */
    public static ContentUnavailableReason getCatalogContentUnavailableReason(CatalogContent catalogContent,
            ContentAccessOperation operation) {

        ContentUnavailableReason unavailableReason = null;

        // Owned or non-catalog items skip the entitlement checks entirely; when not casting, the
        // reason stays null here and only the later checks can refuse them.
        if (catalogContent == null || !catalogContent.isAnyCatalog() || catalogContent.isAllOwned()) {
            if (CastingUtil.isCasting()) {
                unavailableReason = getCastingUnavailableReason(catalogContent);
            }
        } else if (catalogContent.isAllPreviouslyCatalog()) {
            // Content that was catalog but is no longer in any catalog is refused without
            // consulting ContentAccess.
            unavailableReason = ContentUnavailableReason.TRACK_NO_LONGER_PRIME;
        } else {
            try {
                // The highest non-previous catalog status is converted first. A status with no
                // mapping, for example UNKNOWN, throws here and becomes UNHANDLED_ERROR even when
                // the ContentAccess check below would be skipped.
                final ContentCatalogStatus catalogStatus = catalogContent.getMaxNonPreviousContentCatalogStatus();
                final ContentAccessType contentAccessType = getContentAccessTypeForCatalogStatus(catalogStatus);
                // With either flag on, every non-Station item skips the ContentAccess check, so
                // the converted access type goes unused and the reason stays null. Stations are
                // always checked.
                if ((FindFeatureGating.RELATED_ENTITY_SEARCH_FREE.isEnabled() ||
                        Feature.should_migrate_free_to_cq_for_non_station.isEnabled()) &&
                                !(catalogContent instanceof Station)) {
                    // Related entity search does not have a ContentAccessResult for the user
                    // being able to browse content on a Free account.
                    // Skipping this check should be fine since these free related entities
                    // would not be playable
                } else {
                    unavailableReason = getContentUnavailableReason(contentAccessType, operation);
                }

                // TOKEN_EXPIRED only comes from the PLAY_OFFLINE path of
                // getContentUnavailableReason, when offline DRM licenses are missing; pre-Widevine
                // assets get their own more specific reason.
                if (unavailableReason == ContentUnavailableReason.TOKEN_EXPIRED
                        && OfflineAvailabilityUtil.isPreWidevineAsset(catalogContent)) {
                    unavailableReason = ContentUnavailableReason.ASSET_IS_PRE_WIDEVINE;
                }

                // If an asset is currently downloading, don't tell the user it cannot be played
                // offline because the token has expired
                if (unavailableReason == ContentUnavailableReason.TOKEN_EXPIRED
                        && OfflineAvailabilityUtil.isAssetDownloadInProgess(catalogContent)) {
                    // Because the pre-Widevine replacement ran first, such an asset keeps
                    // ASSET_IS_PRE_WIDEVINE even while downloading. Only a plain TOKEN_EXPIRED is
                    // cleared.
                    unavailableReason = null;
                }

            } catch (InvalidContentCatalogStatusException e) {
                unavailableReason = ContentUnavailableReason.UNHANDLED_ERROR;
            }
        }

        if (unavailableReason == null) {
            // Runs for every branch above, including owned and non-catalog content that skipped
            // the entitlement checks.
            unavailableReason = getExplicitFilterUnavailableReason(catalogContent, operation);
        }

        if ( unavailableReason == null ) {
            // check the asset is available for the download/play offline
            if ( operation == ContentAccessOperation.PLAY_OFFLINE &&
                    ( catalogContent instanceof MusicTrack ||
                            catalogContent instanceof PrimeTrack ||
                            catalogContent instanceof RecentTrack) )
            {
                // Station tracks are exempt from the downloaded-asset check even though they pass
                // the type test above.
                if (!(catalogContent instanceof StationTrack)) {
                    unavailableReason = getOfflineAssetUnavailableReason(catalogContent);
                }
            }
        }

        if ( (unavailableReason == null) && (catalogContent instanceof EntityEligibilitiesProvider) ) {
            // A new EligibilityUtil is created for each call; it sees the operation and can still
            // refuse content that passed every earlier check.
            unavailableReason = new EligibilityUtil().getContentUnavailableReason((EntityEligibilitiesProvider)catalogContent, operation);
        }

        if ((unavailableReason == null) && (catalogContent instanceof PrimeTrack)) {
            final PrimeTrack primeTrack = (PrimeTrack)catalogContent;
            final List<String> upsellTags = primeTrack.getTags();
            // Only streaming a PrimeTrack whose tags include an upsell tag reaches the upsell
            // reason. That helper requires one specific tag, so this branch can still leave the
            // reason null.
            if ((operation == ContentAccessOperation.STREAM) && UpsellUtil.containsUpsellTag(upsellTags)) {
                unavailableReason = getDisableContentForUpsellReason(upsellTags);
            }
        }

        return unavailableReason;
    }

    /**
     * Reasons are tried in order: a pre-Widevine asset, a corrupted asset, then the download
     * record. A record that is available offline returns null, unless it was downloaded in Katana
     * and the current user's subscription is not Katana. Without such a record the method never
     * returns null; it always reports one of the two missing-file reasons.
     */
    public static ContentUnavailableReason getOfflineAssetUnavailableReason(final CatalogContent catalogContent) {
        if (OfflineAvailabilityUtil.isPreWidevineAsset(catalogContent)) {
            return ContentUnavailableReason.ASSET_IS_PRE_WIDEVINE;
        }

        if (OfflineAvailabilityUtil.isCorruptedAsset(catalogContent)) {
            return ContentUnavailableReason.DOWNLOAD_CORRUPTED;
        }

        final HarleyDownloadedItem asset = getHarleyDownloadedItem(catalogContent);
        if ((asset != null) && asset.isAvailableOffline()) {
            // Both conditions are needed: a Katana download played by a user who also has Katana
            // passes and returns null below.
            if (asset.isDownloadedInKatana()
                    && !UserSubscriptionUtil.getUserSubscription().isKatana()) {
                // katana downloads cannot be played offline by other users
                return ContentUnavailableReason.CUSTOMER_HAS_NO_KATANA_SUBSCRIPTION;
            }
            // track is available offline
            return null;
        }

        String trackLocalUri = null;
        // Unlike getLocalUri, RecentTrack is not read here, so a RecentTrack without an available
        // download always gets FILE_DOES_NOT_EXIST_ON_DISK.
        if (catalogContent instanceof MusicTrack) {
            trackLocalUri = ((MusicTrack)catalogContent).getLocalUri();
        } else if (catalogContent instanceof PrimeTrack) {
            trackLocalUri = ((PrimeTrack)catalogContent).getLocalUri();
        }

        final TrackDownloadHelper trackDownloadHelper = new TrackDownloadHelper(AmazonApplication.getContext());
        // The internal-storage test is given the item's fully-owned flag alongside the Uri. A
        // missing Uri, or one outside internal storage, falls to the on-disk reason.
        if (trackLocalUri != null && trackDownloadHelper.isInInternalStorageLocation(catalogContent.isAllOwned(), trackLocalUri)) {
            return ContentUnavailableReason.FILE_DOES_NOT_EXIST;
        } else {
            // file is not on internal storage and can be deleted by system or user
            return ContentUnavailableReason.FILE_DOES_NOT_EXIST_ON_DISK;
        }
    }

    /**
     * Finds the download record for an item by one of two keys. Catalog items and owned
     * MusicTracks inside a prime playlist are looked up by ASIN; other owned content is looked up
     * by local Uri. For example, an owned MusicTrack whose content Uri path is
     * a/b/c/prime/primeplaylist/x is looked up by its ASIN. Returns null when the chosen key is
     * missing, without trying the other key.
     */
    private static HarleyDownloadedItem getHarleyDownloadedItem(final CatalogContent catalogContent) {
        final MusicDownloader downloader = MusicDownloader.getInstance(AmazonApplication.getContext());
        final String localUri = getLocalUri(catalogContent);
        final String asin;
        boolean isCatalogIdUsedForAssetLookup = false;
        boolean isOwnedContent = false;
        if (catalogContent instanceof MusicTrack) {
            asin = ((MusicTrack)catalogContent).getAsin();
            // Only a MusicTrack can set this flag; owned PrimeTracks and RecentTracks always use
            // the local Uri.
            isOwnedContent = catalogContent.isAllOwned() && isInPrimePlaylist(((MusicTrack)catalogContent).getContentUri());
        } else if (catalogContent instanceof PrimeTrack) {
            asin = ((PrimeTrack)catalogContent).getAsin();
        } else if (catalogContent instanceof RecentTrack) {
            asin = ((RecentTrack)catalogContent).getAsin();
        } else {
            asin = null;
        }

        // Catalog items and owned tracks in prime playlists are looked up by asin, other owned content by local uri
        isCatalogIdUsedForAssetLookup = !catalogContent.isAllOwned() || isOwnedContent;
        final String assetLookupId;
        if (isCatalogIdUsedForAssetLookup) {
            if (asin == null) {
                return null;
            }
            assetLookupId = asin;
        } else {
            if (localUri == null) {
                return null;
            }
            assetLookupId = localUri;
        }

        // The boolean tells the downloader whether the key is an ASIN (true) or a local Uri
        // (false).
        return downloader.getDownloadedItem(assetLookupId, isCatalogIdUsedForAssetLookup);
    }

    /**
     * Only asks whether a download record exists and is available offline. The pre-Widevine,
     * corruption and Katana checks of getOfflineAssetUnavailableReason are not applied.
     */
    public static boolean isAvailableOnDisk(final CatalogContent catalogContent) {
        final HarleyDownloadedItem asset = getHarleyDownloadedItem(catalogContent);
        return asset != null && asset.isAvailableOffline();
    }

    /**
     * Matches content Uris whose fourth and fifth path segments are "prime" and "primeplaylist".
     * For example, path a/b/c/prime/primeplaylist/42 gives six segments and returns true, while a
     * Uri with fewer than five segments returns false before any index is read.
     */
    private static boolean isInPrimePlaylist(final Uri contentUri) {
        if (contentUri == null) {
            return false;
        }

        final List<String> pathSegments = contentUri.getPathSegments();
        return pathSegments != null
                && pathSegments.size() >= 5
                && pathSegments.get(3).equals("prime")
                && pathSegments.get(4).equals("primeplaylist");
    }

    /**
     * Returns null for content the casting layer accepts and CONTENT_TYPE_NOT_CASTABLE otherwise.
     * Callers only reach it while casting is active.
     */
    private static ContentUnavailableReason getCastingUnavailableReason(CatalogContent catalogContent) {
        if (CastingUtil.isSupportedContent(catalogContent)) {
            return null;
        } else {
            return ContentUnavailableReason.CONTENT_TYPE_NOT_CASTABLE;
        }
    }

    /**
     * With the filter capability off this always returns null. With it on, non-PrimeTrack content
     * is exempt for BROWSE, INTERACT and DOWNLOAD. A PrimeTrack under any operation, and any
     * content under STREAM, STREAM_UPSELL or PLAY_OFFLINE, is refused when explicit. For example,
     * an explicit PrimeTrack is refused even for BROWSE, while an explicit album being downloaded
     * returns null.
     */
    public static ContentUnavailableReason getExplicitFilterUnavailableReason(final CatalogContent catalogContent,
                                                                              final ContentAccessOperation operation) {
        if (!AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled()) {
            return null;
        }

        // if filtering explicit is on, you can only browse/interact with prime tracks
        if (!(catalogContent instanceof PrimeTrack) &&
                (operation == ContentAccessOperation.BROWSE
                        || operation == ContentAccessOperation.INTERACT
                        || operation == ContentAccessOperation.DOWNLOAD)) {
            return null;
        }

        // is explicit content so can't be played.
        if (catalogContent.isExplicit()) {
            return ContentUnavailableReason.EXPLICIT_CONTENT_FILTERED;

        }
        return null;
    }

    /**
     * Judges a bare catalog status with no item, so the ownership, casting, explicit, offline
     * asset, eligibility and upsell checks do not apply. An unmappable status such as UNKNOWN
     * becomes UNHANDLED_ERROR.
     */
    public static ContentUnavailableReason getCatalogContentStatusUnavailableReason
            (ContentCatalogStatus catalogStatus, ContentAccessOperation operation) {
        ContentUnavailableReason unavailableReason;
        try {
            ContentAccessType contentAccessType = getContentAccessTypeForCatalogStatus(catalogStatus);
            unavailableReason = getContentUnavailableReason(contentAccessType, operation);
        } catch (InvalidContentCatalogStatusException e) {
            unavailableReason = ContentUnavailableReason.UNHANDLED_ERROR;
        }

        return unavailableReason;
    }

    /**
     * Builds a new ContentAccess from the current account and feature flags on each call and asks
     * it the question matching the operation. PLAY_OFFLINE additionally requires an offline DRM
     * license once access is granted. A missing license sets TOKEN_EXPIRED, which takes precedence
     * over mapping the access result.
     */
    public static ContentUnavailableReason getContentUnavailableReason
            (ContentAccessType contentAccessType, ContentAccessOperation operation) {

        ContentUnavailableReason unavailableReason = null;
        ContentAccess contentAccess =
                new ContentAccess(AccountManagerSingleton.get(), FeatureFlagsProvider.getFeatureFlagProvider());
        ContentAccessResult contentAccessResult;
        switch ( operation ) {
            case BROWSE:
                contentAccessResult = contentAccess.canBrowseContent(contentAccessType);
                break;
            case INTERACT:
                contentAccessResult = contentAccess.canInteractWithContent(contentAccessType);
                break;
            case STREAM:
                contentAccessResult = contentAccess.canStreamContent(contentAccessType);
                break;
            case DOWNLOAD:
                contentAccessResult = contentAccess.canDownloadContent(contentAccessType);
                break;
            case PLAY_OFFLINE:
                contentAccessResult = contentAccess.canPlayDownloadedContent(contentAccessType);
                // Accessible downloaded content still needs an offline DRM license
                if (contentAccessResult.isAccessible()) {
                    boolean isOfflineDRMLicenseAvailable =
                            MusicDownloader.getInstance(AmazonApplication.getContext()).isOfflineDRMLicenseAvailable();
                    if (!isOfflineDRMLicenseAvailable) {
                        unavailableReason = ContentUnavailableReason.TOKEN_EXPIRED;
                    }
                }

                break;
            default:
                // STREAM_UPSELL is the enum constant that reaches this branch.
                throw new IllegalArgumentException("Called getContentUnavailableReason for illegal " +
                        "ContentAccessOperation " + operation);
        }
        // Skipped when TOKEN_EXPIRED was already set, so the access result is mapped only when no
        // license problem was found.
        if (unavailableReason == null) {
            unavailableReason = getContentUnavailableReasonForContentAccessResult(contentAccessResult);
        }

        return unavailableReason;
    }

    /**
     * Maps an inaccessible ContentAccessResult to the app's reason, collapsing several account
     * states into ACCOUNT_INVALID or ACCOUNT_NOT_AUTHORIZED. An accessible result gives null.
     */
    private static ContentUnavailableReason getContentUnavailableReasonForContentAccessResult(ContentAccessResult accessResult) {

        if (accessResult.isAccessible()) {
            // The content is accessible according to ContentAccess
            return null;
        }

        ContentUnavailableReason unavailableReason;
        switch ( accessResult.getReason())
        {
            case ACCOUNT_INVALID:
            case ACCOUNT_NOT_CREATED:
                unavailableReason = ContentUnavailableReason.ACCOUNT_INVALID;
                break;
            case ACCOUNT_LOCKED:
            case ACCOUNT_NOT_VERIFIED:
            case TERMS_OF_USE_NOT_ACCEPTED:
                unavailableReason = ContentUnavailableReason.ACCOUNT_NOT_AUTHORIZED;
                break;
            case DEVICE_NOT_AUTHORIZED:
                unavailableReason = ContentUnavailableReason.DEVICE_NOT_AUTHORIZED;
                break;
            case DEVICE_NOT_PRIME_AUTHORIZED:
                unavailableReason = ContentUnavailableReason.DEVICE_NOT_PRIME_AUTHORIZED;
                break;
            case MARKETPLACE_NOT_SUPPORTED:
                unavailableReason = ContentUnavailableReason.UNSUPPORTED_MARKETPLACE;
                break;
            case CUSTOMER_DATA_NOT_READY:
                unavailableReason = ContentUnavailableReason.CUSTOMER_DATA_NOT_READY;
                break;
            case CUSTOMER_HAS_HAWKFIRE_HOME_SUBSCRIPTION:
                // The HAWKFIRE home-subscription refusal is lifted to null when the cast-target
                // check in this condition is true, so this is an inaccessible result that can
                // still count as allowed.
                if (CastingUtil.isCastingToAlexa()) {
                    unavailableReason = null;
                } else {
                    unavailableReason = ContentUnavailableReason.CUSTOMER_HAS_HAWKFIRE_HOME_SUBSCRIPTION;
                }
                break;
            case CUSTOMER_HAS_NO_HAWKFIRE_SUBSCRIPTION:
                unavailableReason = ContentUnavailableReason.CUSTOMER_HAS_NO_HAWKFIRE_SUBSCRIPTION;
                break;
            case BOP_TIER_RESTRICTIONS:
                unavailableReason = ContentUnavailableReason.BOP_CONTENT_RESTRICTIONS;
                break;
            case CUSTOMER_HAS_NO_PRIME_SUBSCRIPTION:
                unavailableReason = ContentUnavailableReason.CUSTOMER_NOT_PRIME;
                break;

            default:
                // Any other reason throws an unchecked exception.
                // getCatalogContentUnavailableReason does not catch it, so it reaches the UI
                // caller.
                throw new IllegalArgumentException("Cannot convert ContentAccessResult " + accessResult +
                        " to ContentUnavailableReason");
        }

        return unavailableReason;
    }

    /**
     * A null tag list yields null. Otherwise only the presence of the one tag tested below
     * disables the content; other upsell tags leave streaming allowed.
     */
    private static ContentUnavailableReason getDisableContentForUpsellReason(final List<String> upsellTags) {
        if (upsellTags == null) {
            return null;
        } else {
            if (upsellTags.contains("upsell-tag-browsehome-widget")) {
                return ContentUnavailableReason.DISABLE_CONTENT_FOR_UPSELL;
            } else {
                return null;
            }
        }
    }

    /**
     * Converts five catalog statuses, with NON_CATALOG becoming OWNED. Any other status, for
     * example UNKNOWN, throws the checked exception, which both callers turn into UNHANDLED_ERROR.
     */
    private static ContentAccessType getContentAccessTypeForCatalogStatus(ContentCatalogStatus catalogStatus)
            throws InvalidContentCatalogStatusException {
        final ContentAccessType converted;
        switch ( catalogStatus )
        {
            case HAWKFIRE:
                converted = ContentAccessType.HAWKFIRE;
                break;
            case SONIC_RUSH:
                converted = ContentAccessType.SONIC_RUSH;
                break;
            case PRIME:
                converted = ContentAccessType.PRIME;
                break;
            case BOP:
                converted = ContentAccessType.BOP;
                break;
            case NON_CATALOG:
                converted = ContentAccessType.OWNED;
                break;

            default:
                throw new InvalidContentCatalogStatusException("Cannot convert ContentCatalogStatus " + catalogStatus + " to ContentAccessType");
        }

        return converted;
    }

    /**
     * Skips every entitlement check and decides only on connectivity. PLAY_OFFLINE always
     * continues. With a connection the action continues. Offline, streaming a downloadable item
     * waits for its download state, and anything else gets the connectivity dialog's result. With
     * a null listener the call only logs, and no outcome is ever delivered.
     */
    public static <T extends CatalogContent> void checkContinueActionWithoutEnabilityCheck(final Context context, final T item,
                                                                                           final ContentAccessOperation operation,
                                                                                           final CatalogActionListener listener) {
        if (listener != null) {
            if (operation == ContentAccessOperation.PLAY_OFFLINE) {
                listener.continueCatalogAction(item, true);
                return;
            }
            if (ConnectivityUtil.hasAnyInternetConnection(context)) {
                // We can perform the operation online.
                listener.continueCatalogAction(item, true);
            }
            else {
                // There is no connection so we will first check if
                // the item is available for offline play back.
                if (isDownloadableContent(item) && operation == ContentAccessOperation.STREAM) {
                    requestStateForOfflinePlayback(context, item, listener);
                } else {
                    // Called only when no connection was found, so this reports the outcome of
                    // showing the connectivity dialog.
                    listener.continueCatalogAction(item, ConnectivityUtil.checkConnectivityAndShowDialog(context));
                }
            }
        } else {
            Log.error(TAG, "Listener is null.  Cannot perform action: " + operation);
        }
    }

    public static void checkContinueActionWithoutEnabilityCheck(FragmentActivity activity, RecentlyPlayedItem recentlyPlayedItem,
                                                                ContentAccessOperation operation,
                                                                CatalogActionListener listener) {
        // The item must be non-null, because it is converted before the shared checks run.
        checkContinueActionWithoutEnabilityCheck(activity, recentlyPlayedItem.convertToCatalogContent(),
                operation, listener);
    }

    /**
     * Delivers the outcome asynchronously, whenever the provider reports state. A download state
     * of 0 lets the action continue offline; any other state falls back to the connectivity
     * dialog's result. When no provider exists for the item or context, the listener gets false at
     * once. listener is not null-checked here, so callers must pass a non-null listener.
     */
    public static <T extends CatalogContent> void requestStateForOfflinePlayback(final Context context, final T item,
                                                                 final CatalogActionListener listener) {
        StateProvider stateProvider = getStateProvider(context, item);
        StateProvider.Listener stateListener = new StateProvider.Listener<T>() {
            @Override
            public void onStateChanged(T item, int ownershipState, int downloadState) {
                if (downloadState == 0) {
                    listener.continueCatalogAction(item, true);
                }
                else {
                    listener.continueCatalogAction(item, ConnectivityUtil.checkConnectivityAndShowDialog(context));
                }
            }
        };

        if (stateProvider != null) {
            stateProvider.requestState(item, stateListener);
        } else {
            listener.continueCatalogAction(item, false);
        }
    }

    /**
     * Static convenience method for checking if a user can perform an action on the underlying
     * content.  If the user is unable to perform the requested operation, a dialog will be presented
     * to them explaining why.  The listener is notified of the outcome.
     * @param context
     * @param item item to perform the operation on
     * @param operation operation the user is trying to perform on the item
     * @param listener listener to notify on the outcome of the check.  If canContinue is true the
     *                 operation will be performed.  If false, the operation will not be performed.
     * @param <T> type of the catalog content item
     */
    public static <T extends SearchItem & CatalogContent> void checkCanContinueCatalogAction(final Context context, final T item,
                                                                                             final ContentAccessOperation operation,
                                                                                             final CatalogActionListener listener) {
        // Same check with the refusal dialog enabled.
        checkCanContinueCatalogAction(context, item, operation, listener, true);
    }

    /**
     * Refuses synchronously when a reason exists, otherwise hands off to the connectivity path,
     * which may answer later. The dialog is shown only when one is produced and the context is a
     * FragmentActivity, but the listener receives false either way. A null listener or item is
     * only logged, and the listener is not called.
     */
    public static <T extends SearchItem & CatalogContent> void checkCanContinueCatalogAction(final Context context, final T item,
                                                                                             final ContentAccessOperation operation,
                                                                                             final CatalogActionListener listener,
                                                                                             final boolean showDialog) {
        if (listener != null) {
            if (item != null) {
                CatalogContent catalogContent = item;
                final ContentUnavailableReason unavailableReason = getCatalogContentUnavailableReason(catalogContent, operation);
                if (unavailableReason != null) {
                    if (showDialog) {
                        final DialogFragment dialog = ContentEnabilityDialogUtil.getDialogForDisabledReason(context, unavailableReason,
                                null, item.getItemTypeName(), item, operation);
                        if (dialog != null && context instanceof FragmentActivity) {
                            showDialog((FragmentActivity)context, dialog);
                        }
                    }
                    // The content was disabled so the user cannot continue.

                    // This is to ensure that we don't show the network connectivity dialog if we intend to show
                    // disable content reason dialog.
                    listener.continueCatalogAction(catalogContent, false);
                } else {
                    // The content was not disabled so we will continue.
                    checkContinueActionWithoutEnabilityCheck(context, catalogContent,
                            operation, listener);
                }
            } else {
                Log.error(TAG, "Item is null. Cannot perform action: " + operation);
            }
        } else {
            Log.error(TAG, "Listener is null.  Cannot perform action: " + operation);
        }
    }

    /**
     * Lists the same four types getStateProvider handles, so any item passing this check gets a
     * provider when the context is non-null.
     */
    private static <T extends CatalogContent> boolean isDownloadableContent(final T item) {
        return item != null && (item instanceof PrimePlaylist ||
                item instanceof PrimeTrack ||
                item instanceof PrimeAlbum||
                item instanceof RecentTrack);
    }

    /**
     * Picks a state provider by concrete type, checked in the order album, track, playlist, recent
     * track. Unlisted types, a null item or a null context yield null.
     */
    private static <T extends CatalogContent> StateProvider getStateProvider(final Context context, final T item) {
        if (item != null && context != null) {
            StateProvider stateProvider = null;
            if (item instanceof PrimeAlbum) {
                stateProvider = new DefaultAlbumStateProvider(context);
            } else if (item instanceof PrimeTrack) {
                stateProvider = new DefaultTrackStateProvider(context);
            } else if (item instanceof PrimePlaylist) {
                stateProvider = new DefaultPlaylistStateProvider(context);
            } else if (item instanceof RecentTrack) {
                stateProvider = new DefaultRecentTrackStateProvider(context);
            }
            return stateProvider;
        }
        return null;
    }

    public static <T extends SearchItem & CatalogContent> boolean canContinueCatalogAction(final Context context, final T item,
                                                                                           final ContentAccessOperation operation) {
        // Same check with the connectivity prompt enabled.
        return canContinueCatalogAction(context, item, operation, true);
    }

    /**
     * Static convenience method for checking if a user can perform an action on the underlying
     * content.  If the user is unable to perform the requested operation, a dialog will be presented
     * to them explaining why.
     * @param context
     * @param item item to perform the operation on
     * @param operation operation the user is trying to perform on the item
     * @param includeConnectivityCheck `true` if the user should be prompted for network connectivity
     * @param <T> type of the catalog content item
     * @return boolean value indicating if the operation may continue
     */
    public static <T extends SearchItem & CatalogContent> boolean canContinueCatalogAction(
            final Context context,
            final T item,
            final ContentAccessOperation operation,
            final boolean includeConnectivityCheck) {
        // Synchronous form of the check: returns false after showing any refusal dialog. Without a
        // reason it returns either the connectivity dialog's result or true. context is cast to
        // FragmentActivity whenever a dialog is produced, so it must be one in that case.
        final ContentUnavailableReason unavailableReason = getCatalogContentUnavailableReason(item, operation);

        if (unavailableReason != null) {
            final DialogFragment dialog = ContentEnabilityDialogUtil.getDialogForDisabledReason(context, unavailableReason, null, item.getItemTypeName(), item, operation);
            if (dialog != null) {
                showDialog((FragmentActivity) context, dialog);
            }

            // The content was disabled so the user cannot continue.
            return false;
        } else {
            if (includeConnectivityCheck) {
                return ConnectivityUtil.checkConnectivityAndShowDialog(context);
            }
            return true;
        }
    }

    public static <T extends SearchItem & CatalogContent> boolean canContinueCatalogAction(final FragmentActivity activity,
                                                                                           final T item, final ContentUnavailableReason unavailableReason,
                                                                                           final ContentAccessOperation operation) {

        // The caller supplies a reason it has already computed; a null reason always leads to the
        // connectivity check.
        if (unavailableReason != null) {
            final DialogFragment dialog = ContentEnabilityDialogUtil.getDialogForDisabledReason(activity, unavailableReason, null, item.getItemTypeName(), item, operation);
            if (dialog != null) {
                showDialog(activity, dialog);
            }
            // The content was disabled so the user cannot continue.
            return false;
        } else {
            return ConnectivityUtil.checkConnectivityAndShowDialog(activity);
        }
    }

    public static boolean canContinueCatalogAction(final FragmentActivity activity, final Object item,
                                                   final ContentUnavailableReason unavailableReason,
                                                   final ContentAccessOperation operation) {

        if (unavailableReason == null) {
            return ConnectivityUtil.checkConnectivityAndShowDialog(activity);
        } else {
            // An arbitrary item is passed with an empty item type name, since Object offers no
            // type name.
            final DialogFragment dialog = ContentEnabilityDialogUtil.getDialogForDisabledReason(activity, unavailableReason, null, "", item, operation);
            if (dialog != null) {
                showDialog(activity, dialog);
            }
            return false;
        }
    }

    /**
     * Checks whether the operation is allowed for the given catalog status, showing a dialog
     * explaining why if it is not, and otherwise checking network connectivity.
     */
    public static boolean canContinueCatalogStatusAction(FragmentActivity activity, ContentCatalogStatus catalogStatus,
                                                         ContentAccessOperation operation) {
        // Status-only variant: the reason comes from getCatalogContentStatusUnavailableReason, and
        // both the refusal and connectivity dialogs are enabled.
        final ContentUnavailableReason unavailableReason = getCatalogContentStatusUnavailableReason(catalogStatus, operation);

        return canContinueContentUnavailableReason(activity, unavailableReason, true, true);
    }

    public static boolean canContinueContentUnavailableReason(FragmentActivity activity,
                                                              ContentUnavailableReason contentUnavailableReason,
                                                              final boolean showConnectionDialog,
                                                              final boolean showDialog) {
        // Passes a null item to the full overload.
        return canContinueContentUnavailableReason(activity, contentUnavailableReason, showConnectionDialog,
                showDialog, null);
    }

    public static boolean canContinueContentUnavailableReason(FragmentActivity activity,
                                                              ContentUnavailableReason contentUnavailableReason,
                                                              boolean showConnectionDialog,
                                                              Object item) {
        // Always allows the refusal dialog.
        return canContinueContentUnavailableReason(activity, contentUnavailableReason, showConnectionDialog,
                true, item);
    }

    public static boolean canContinueContentUnavailableReason(FragmentActivity activity,
                                                              ContentUnavailableReason contentUnavailableReason,
                                                              boolean showConnectionDialog,
                                                              boolean showDialog, Object item) {
        // With showDialog false a refusal returns false silently. The dialog is built with a null
        // operation, because these overloads carry none.
        if (contentUnavailableReason != null) {
            if (!showDialog) {
                return false;
            }
            final DialogFragment dialog;
            dialog = ContentEnabilityDialogUtil.getDialogForDisabledReason(activity, contentUnavailableReason, null, "", item, null);

            if (dialog != null) {
                showDialog(activity, dialog);
            }
            // The content was disabled so the user cannot continue.
            return false;
        } else {
            if (showConnectionDialog) {
                return ConnectivityUtil.checkConnectivityAndShowDialog(activity);
            }
            return true;
        }
    }

    /**
     * Returns whether or not a ContentAccessType can access browse.
     */
    public static boolean canBrowseContent(final ContentAccessType type) {
        // Builds a new ContentAccess for the current account and feature flags on each call and
        // reduces the browse result to a boolean.
        final ContentAccess contentAccess =
                new ContentAccess(AccountManagerSingleton.get(), FeatureFlagsProvider.getFeatureFlagProvider());
        return contentAccess.canBrowseContent(type).isAccessible();
    }

    /**
     * Checked and private: it is thrown only by getContentAccessTypeForCatalogStatus, and every
     * caller in this class catches it.
     */
    private static class InvalidContentCatalogStatusException extends Exception {

        public InvalidContentCatalogStatusException(String errorMessage) {
            super(errorMessage);
        }
    }

    /**
     * Returns the catalog status for the given flags, preferring one the user can stream
     * @param isHawkfire hawkfire is enabled
     * @param isPrime Prime is enabled
     * @param isSonicRush sonic rush is enabled
     */
    public static ContentCatalogStatus setContentAccess(
        final boolean isHawkfire, final boolean isPrime, final boolean isSonicRush) {

        // Chooses a status in two passes over the same order, HAWKFIRE, SONIC_RUSH, PRIME. The
        // first pass requires the flag and a streamable result from ContentAccess; the second
        // requires only the flag. For example, Hawkfire and Prime flags with only Prime streamable
        // give PRIME; with neither streamable they give HAWKFIRE. All flags false leave UNKNOWN,
        // which the conversion in this class turns into UNHANDLED_ERROR.
        ContentCatalogStatus status = ContentCatalogStatus.UNKNOWN;
        final ContentAccess contentAccess =
            new ContentAccess(AccountManagerSingleton.get(), FeatureFlagsProvider.getFeatureFlagProvider());
        if (isHawkfire && contentAccess.canStreamContent(ContentAccessType.HAWKFIRE).isAccessible()) {
            status = ContentCatalogStatus.HAWKFIRE;
        } else if (isSonicRush && contentAccess.canStreamContent(ContentAccessType.SONIC_RUSH).isAccessible()) {
            status = ContentCatalogStatus.SONIC_RUSH;
        } else if (isPrime && contentAccess.canStreamContent(ContentAccessType.PRIME).isAccessible()) {
            status = ContentCatalogStatus.PRIME;
        } else if (isHawkfire) {
            status = ContentCatalogStatus.HAWKFIRE;
        } else if (isSonicRush) {
            status = ContentCatalogStatus.SONIC_RUSH;
        } else if (isPrime) {
            status = ContentCatalogStatus.PRIME;
        }
        return status;
    }

    /**
     * Loads dialog
     */
    private static void showDialog(final FragmentActivity activity, final DialogFragment dialog) {
        final FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // The dialog is added without a tag, so repeated calls can stack several dialogs.
        transaction.add(dialog, null);
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state; in that case the dialog can be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    public static ContentAccessType[] getAllContentAccessTypeValues() {
        // values() returns every constant in declaration order as a new array each call.
        if (AmazonApplication.getCapabilities().isSonicRushEnabled()) {
            return ContentAccessType.values();
        } else {
            // Without the capability a fixed list of nine types is returned, which omits
            // SONIC_RUSH and any other constant not named here.
            return new ContentAccessType[]{ContentAccessType.OWNED,
                    ContentAccessType.NIGHTWING,
                    ContentAccessType.NIGHTWING_ONDEMAND_PLAYABLE,
                    ContentAccessType.PRIME,
                    ContentAccessType.HAWKFIRE,
                    ContentAccessType.BUNDESLIGA_FREE,
                    ContentAccessType.BUNDESLIGA_PRIME,
                    ContentAccessType.BUNDESLIGA_HAWKFIRE,
                    ContentAccessType.BOP};
        }
    }
}
