package com.amazon.mp3.util;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.activity.AccountWebViewActivity;
import com.amazon.mp3.activity.WideDialogActivity;
import com.amazon.mp3.activity.WideDialogActivityPurpose;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.dialog.fragment.ContentInaccessibleDialogFragment;
import com.amazon.mp3.dialog.fragment.ContentNotCastableDialogFragment;
import com.amazon.mp3.dialog.fragment.ContentUnavailableDialogFragment;
import com.amazon.mp3.dialog.fragment.DownloadedContentInaccessibleDialogFragment;
import com.amazon.mp3.dialog.fragment.ExplicitContentUnavailableDialogFragment;
import com.amazon.mp3.dialog.fragment.MarketplaceUnsupportedDialog;
import com.amazon.mp3.dialog.fragment.PrimeContentExpiredDialogFragment;
import com.amazon.mp3.library.dialog.DownloadedFileNotFoundDialog;
import com.amazon.mp3.library.fragment.DeleteContentHandler;
import com.amazon.mp3.library.item.AbstractItem;
import com.amazon.mp3.library.item.CatalogContent;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.item.RedownloadableTrack;
import com.amazon.mp3.prime.ContentUnavailableReason;
import com.amazon.mp3.prime.PrimePlaylistTracksTable;
import com.amazon.mp3.prime.browse.metadata.PrimeTrack;
import com.amazon.mp3.prime.upsell.PrimeUpsellActivity;
import com.amazon.mp3.prime.upsell.nightwing.UpsellManager;
import com.amazon.mp3.upsellweb.PrimeOfferPageWebTargetBuilderFactory;
import com.amazon.mp3.util.extensions.MediaItemExtensions;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.views.library.metadata.PlaylistMetadata;
import com.amazon.music.views.library.metadata.TrackMetadata;

/**
 * Maps a ContentUnavailableReason to the dialog the caller should show. Some reasons start an
 * activity or post work instead and return null, so a null result does not always mean the reason
 * was unhandled.
 */
public class ContentEnabilityDialogUtil {
    private static final String TAG = "ContentEnabilityDialogUtil";

    /**
     * Get the correct dialog for content availability result reason. This method will log a
     * warning and return null for an unhandled reason
     *
     * @param context The current context to show a dialog on
     * @param contentUnavailableReason The reason why content is not available
     * @param handler Delete the track from library or playlist if exists
     * @param itemName The content title, passed into handler if exists (e.g for user playlist)
     */
    public static DialogFragment getDialogForDisabledReason(final Context context,
                                                            final ContentUnavailableReason contentUnavailableReason,
                                                            final DeleteContentHandler handler,
                                                            final String itemName) {
        // Passes no item and no operation. So FILE_DOES_NOT_EXIST_ON_DISK yields null,
        // EXPLICIT_CONTENT_FILTERED always gets the audio variant, and the Katana activity
        // receives a null track.
        return getDialogForDisabledReason(context, contentUnavailableReason, handler, itemName,
            /*objectWithAsin=*/null,
            /*contentAccessOperation*/null);
    }

    /**
     * Get the correct dialog for content availability result reason. This method will log a
     * warning and return null for an unhandled reason
     *
     * @param context The current context to show a dialog on
     * @param contentUnavailableReason The reason why content is not available
     * @param handler Delete the track from library or playlist if exists
     * @param objectWithAsin Album, Playlist, Track, etc that has asin value
     * @param contentAccessOperation The operation that was attempted
     */
    public static DialogFragment getDialogForDisabledReason(final Context context,
                                                            final ContentUnavailableReason contentUnavailableReason,
                                                            final DeleteContentHandler handler,
                                                            final String itemName,
                                                            final Object objectWithAsin,
                                                            final ContentAccessUtil.ContentAccessOperation contentAccessOperation) {
        // Logged before the null check, so a null reason is also recorded.
        Log.warning(TAG, "Called getDialogForDisabledReason() with reason: " + contentUnavailableReason + " item: " + itemName);

        if (contentUnavailableReason == null) {
            return null;
        }

        switch (contentUnavailableReason) {
            // If the token is expired, then show the expired content dialog
            case TOKEN_EXPIRED:
                return new PrimeContentExpiredDialogFragment();

            // If the user has no Prime, then launch the Prime upsell
            case CUSTOMER_NOT_PRIME:
                if (context != null) {
                    final Intent intent = PrimeUpsellActivity.getDialogBeforeWebIntent(context,
                            new PrimeOfferPageWebTargetBuilderFactory(context)
                                    .newBuilder()
                                    .withReportingParameters("dmusic_browse",
                                            "upbox")
                                    .build());
                    context.startActivity(intent);
                }
                // The upsell is shown as an activity, not a fragment, so nothing is returned even
                // when the activity was started.
                return null;

            // If the marketplace is not supported, then show a dialog indicating the main error
            case UNSUPPORTED_MARKETPLACE:
                // Users in a subscription marketplace get the generic inaccessible dialog instead
                // of the marketplace-unsupported one.
                if (UserSubscriptionUtil.getUserSubscription().isInSubscriptionMarketplace()) {
                    return ContentInaccessibleDialogFragment.newInstance(itemName);
                }
                return new MarketplaceUnsupportedDialog();

            // If track is not castable, then show a dialog indicating that
            case CONTENT_TYPE_NOT_CASTABLE:
                return ContentNotCastableDialogFragment.newInstance(itemName);

            case TRACK_NO_LONGER_PRIME:
                // Only Nightwing-only users with free-tier playlist editing take the upsell path.
                // Everyone else gets the unavailable dialog, which receives the delete handler.
                if (UserSubscriptionUtil.isNightwingOnly() && AmazonApplication.getCapabilities().isFreeTierUserPlaylistEditingEnabled()) {
                    return getExplicitFilterDialogOrUpsellDialog(context, handler, itemName, objectWithAsin, contentAccessOperation);
                }
                return ContentUnavailableDialogFragment.newInstance(handler, itemName);

            case TRACK_NO_LONGER_AVAILABLE:
                return ContentUnavailableDialogFragment.newInstance(handler, itemName);

            case CUSTOMER_HAS_HAWKFIRE_HOME_SUBSCRIPTION:
                return getExplicitFilterDialogOrUpsellDialog(context, handler, itemName, objectWithAsin, contentAccessOperation);

            case CUSTOMER_HAS_NO_HAWKFIRE_SUBSCRIPTION:
            case DISABLE_CONTENT_FOR_UPSELL:
                return getExplicitFilterDialogOrUpsellDialog(context, handler, itemName, objectWithAsin, contentAccessOperation);


            // If the user's device is not authorized, try to force authorize.
            case DEVICE_NOT_AUTHORIZED:
                Log.warning(TAG, "Called getDialogForDisabledReason() with DEVICE_NOT_AUTHORIZED.  Attempting to authorize.");

                // Post this at the front of the background queue.
                AmazonApplication.getBackgroundHandler().postAtFrontOfQueue(new Runnable() {
                    @Override
                    public void run() {
                        // Runs later on the background handler with the captured context. The
                        // caller has already received null by the time the authorization screen
                        // appears.
                        Intent intent = WebViewUtil.getDeviceAuthorizationIntent(context);
                        if (intent != null) {
                            context.startActivity(intent);
                        }
                    }
                });
                return null;

            // If the user has an invalid account, then launch the account web view
            case ACCOUNT_INVALID:
                Log.warning(TAG, "Called getDialogForDisabledReason() with ACCOUNT_INVALID.  Launching AccountWebView.");
                // Context is dereferenced without a check here, so callers passing this reason
                // must supply a non-null context.
                context.startActivity(AccountWebViewActivity.getIntent(context));
                return null;

            case FILE_DOES_NOT_EXIST_ON_DISK:
                // Items that are not AbstractItem fall through to the final null return.
                if (objectWithAsin instanceof AbstractItem) {
                    return DownloadedFileNotFoundDialog.newInstance((AbstractItem) objectWithAsin);
                }
                break;

            case ASSET_IS_PRE_WIDEVINE:
                // Shown as an activity, so the method still returns null.
                WideDialogActivity.showActivity(context, WideDialogActivityPurpose.SHOW_REDOWNLOAD_DIALOG);
                break;

            case CUSTOMER_HAS_NO_KATANA_SUBSCRIPTION:
                // The track stays null when the item is not a MusicTrack. The activity is shown
                // either way.
                RedownloadableTrack track = null;
                if (objectWithAsin instanceof MusicTrack) {
                    final MusicTrack musicTrack = (MusicTrack) objectWithAsin;
                    track = new RedownloadableTrack(musicTrack.getAsin(), musicTrack.getType(),
                            musicTrack.getTitle());
                }
                WideDialogActivity.showActivity(context,
                        WideDialogActivityPurpose.SHOW_UNAVAILABLE_EXPIRED_KATANA_SUBSCRIPTION,
                        R.style.Theme_AmazonMP3_WideDialog, track);
                break;

            case EXPLICIT_CONTENT_FILTERED:
                // Chooses video or audio wording. An item of unrecognised type gets the audio
                // dialog.
                if (isVideoTrack(objectWithAsin)) {
                    return ExplicitContentUnavailableDialogFragment.newInstance(ExplicitContentUnavailableDialogFragment.ExplicitContentType.VIDEO);
                }
                return ExplicitContentUnavailableDialogFragment.newInstance(ExplicitContentUnavailableDialogFragment.ExplicitContentType.AUDIO);

            case NO_NETWORK:
                // The connectivity check shows its own dialog if needed, so nothing is returned
                // here.
                ConnectivityUtil.checkConnectivityAndShowDialog(context);
                break;

            case NOT_AVAILABLE_OFFLINE:
                // SonicRush subscribers who are not Hawkfire get the downloaded-content variant.
                if (!UserSubscriptionUtil.isHawkfire() && UserSubscriptionUtil.getUserSubscription().isSonicRush()) {
                    return DownloadedContentInaccessibleDialogFragment.newInstance(itemName);
                } else {
                    return ContentInaccessibleDialogFragment.newInstance(itemName);
                }
            case UNHANDLED_ERROR:
                return ContentInaccessibleDialogFragment.newInstance(itemName);
            default:
                // Any reason not listed above, including newly added enum values, ends here and
                // returns null.
                Log.warning(TAG, "Unhandled reason: " + contentUnavailableReason);
                break;
        }

        return null;
    }

    /**
     * Decides whether an item is video by its runtime type. The first matching branch wins. Null
     * and unrecognised types count as audio. A playlist counts as video if any of its content
     * types is video.
     */
    private static boolean isVideoTrack(final Object objectWithAsin) {
        if (objectWithAsin instanceof PrimeTrack) {
            return (((PrimeTrack)objectWithAsin).isVideo());
        } else if (objectWithAsin instanceof TrackMetadata) {
            return (PrimePlaylistTracksTable.AssetType.VIDEO.toString().equals(((TrackMetadata)objectWithAsin).getAssetType()));
        } else if (objectWithAsin instanceof MediaItem) {
            return MediaItemExtensions.isVideo((MediaItem) objectWithAsin);
        } else if (objectWithAsin instanceof MusicTrack) {
            return (((MusicTrack)objectWithAsin).getAssetType() == PrimePlaylistTracksTable.AssetType.VIDEO);
        } else if (objectWithAsin instanceof PlaylistMetadata) {
            return (((PlaylistMetadata)objectWithAsin).getContentTypes().contains(PrimePlaylistTracksTable.AssetType.VIDEO.toString()));
        }
        return false;
    }

    /**
     * An explicit-filter block takes precedence over the upsell unless the operation is
     * STREAM_UPSELL. The filter check always uses STREAM, whatever operation was attempted.
     */
    private static DialogFragment getExplicitFilterDialogOrUpsellDialog(final Context context,
                                                                        final DeleteContentHandler handler,
                                                                        final String itemName,
                                                                        final Object objectWithAsin,
                                                                        final ContentAccessUtil.ContentAccessOperation contentAccessOperation) {
        if (objectWithAsin instanceof CatalogContent &&
                contentAccessOperation != ContentAccessUtil.ContentAccessOperation.STREAM_UPSELL) {

            if (ContentAccessUtil.getExplicitFilterUnavailableReason((CatalogContent) objectWithAsin, ContentAccessUtil.ContentAccessOperation.STREAM) != null) {
                // Re-enters with the item, so the explicit-content dialog matches its video or
                // audio type.
                return getDialogForDisabledReason(
                        context, ContentUnavailableReason.EXPLICIT_CONTENT_FILTERED, handler, itemName,
                        objectWithAsin, contentAccessOperation);
            }
        }
        return UpsellManager.getInstance().getUpsellDialog(
                context, objectWithAsin, itemName, contentAccessOperation);
    }
}
