/*
 * Turns an external URI into an Android Intent that opens the matching screen of the app, or null
 * when it cannot. uriToIntent first rewrites Amazon music-links web URLs to the internal universal
 * authority. It then gets an integer type from AmznMp3UriMatcher, falling back to
 * LegacyUriMatcher, and applies the store, cloud, device-authorization and Prime marketplace gates
 * in that order. A switch then maps the type to an intent or a library content URI. Some types
 * also start background playback tasks, and album links may open their page later from a callback
 * instead of through the returned intent.
 */
package com.amazon.mp3.external.api;

import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.amazon.mp3.account.activity.SignInFlowLauncherActivity;
import com.amazon.mp3.account.credentials.AccountCredentialUtil;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.activity.IntentProxyActivity;
import com.amazon.mp3.activity.MusicHomeActivity;
import com.amazon.mp3.activity.StoreUnsupportedDialogActivity;
import com.amazon.mp3.activity.UnknownCountryActivity;
import com.amazon.mp3.activity.settings.SettingsActivity;
import com.amazon.mp3.external.api.uri.QueryAlbumByAsin;
import com.amazon.mp3.external.api.uri.SyncAndPlayActivity;
import com.amazon.mp3.hawkfire.upsell.UnlimitedUpsellActivity;
import com.amazon.mp3.help.HelpUtil;
import com.amazon.mp3.library.activity.LibraryActivityFactory;
import com.amazon.mp3.library.fragment.DownloadsFragment;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.service.sync.SyncService;
import com.amazon.mp3.prime.DeviceAuthorizationManager;
import com.amazon.mp3.prime.activity.NonPrimeRedirectActivity;
import com.amazon.mp3.prime.activity.PrimeActivityFactory;
import com.amazon.mp3.prime.browse.pager.PaginatedRankType;
import com.amazon.mp3.prime.cta.PrimeCollectionTask;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.store.activity.HTMLStoreActivityFactory;
import com.amazon.mp3.task.GetPrimePlaylistTracksTask;
import com.amazon.mp3.upsellweb.OfferPageWebTargetBuilderFactory;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.mp3.util.WebViewUtil;
import com.amazon.music.metrics.mts.event.definition.refer.InvalidReferrerException;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import com.amazon.music.subscription.UserSubscription;

import java.util.List;

/**
 * All members are static, and the only shared state is the two UriMatcher tables built once in the
 * nested classes' static blocks.
 */
public class AmznUriHandler {

    private static final String TAG = AmznUriHandler.class.getSimpleName();

    /**
     * Translates the foundation uri action into an action in the app
     *
     * @param action String of the foundation uri action
     * @return the matching action, VIEW if the action is unknown
     */
    private static SyncAndPlayActivity.ContentAction toSyncAndPlayAction(final String action) {
        // The literal is the receiver, so a null action is handled without error. The comparison
        // is case-sensitive, so a missing action parameter, or one such as "playFullScreen" that
        // has no branch here, falls through to VIEW.
        if ("view".equals(action)) {
            return SyncAndPlayActivity.ContentAction.VIEW;
        } else if ("playNowPlaying".equals(action)) {
            return SyncAndPlayActivity.ContentAction.PLAY_NOW_PLAYING;
        } else if ("playDetail".equals(action)) {
            return SyncAndPlayActivity.ContentAction.PLAY_DETAIL;
        } else if ("play".equals(action)) {
            return SyncAndPlayActivity.ContentAction.PLAY;
        }
        return SyncAndPlayActivity.ContentAction.VIEW;
    }

    /**
     * Translate an external URI to an intent used to launch the app.  If we cannot
     * handle this uri, return null.
     * @param context Context
     * @param uri uri to respond to
     * @param shouldCloudBeSupported True if cloud should be supported
     * @param isStoreSupported True if store should be supported
     * @return Intent or null
     */
    @Nullable
    public static Intent uriToIntent(final Context context, Uri uri,
            boolean shouldCloudBeSupported, boolean isStoreSupported) {
        // Reads the signed-out flag from the account credentials and delegates, so both overloads
        // share one path.
        return uriToIntent(context, uri, shouldCloudBeSupported, isStoreSupported,
                AccountCredentialUtil.get(context).isSignedOut());
    }

    /**
     * Returns null for a null URI or a failed rewrite. Once past the gates, null also comes from
     * the default case, from the cloud-only cases when cloud is unsupported, from a malformed
     * station link, and from album links whose page a callback opens. Gates run in a fixed order,
     * so an earlier gate's redirect wins over any later one.
     */
    @Nullable
    public static Intent uriToIntent(final Context context, Uri uri,
        boolean shouldCloudBeSupported, boolean isStoreSupported, boolean isSignedOut) {
        if (uri == null) {
            Log.error(TAG, "Null Uri passed to uriToIntent()");
            return null;
        }

        // Universal web links are rewritten first so that the matchers see the universal authority
        // instead of the web host.
        if (isUniversalUri(uri)) {
            uri = standardizeUniversalUri(uri);
            if (uri == null) {
                Log.error(TAG, "Null Universal Uri generated!");
                return null;
            }
        }

        // Each case sets at most one of intent, contentUri or startLogin, and the three are
        // resolved after the switch.
        Intent intent = null;
        Uri contentUri = null;
        boolean startLogin = false;
        // The newer table is tried first, so a URI known to both tables gets the newer code. Only
        // on NO_MATCH (-1) is the legacy table consulted, and a URI neither knows keeps -1 and
        // reaches the default case.
        int type = AmznMp3UriMatcher.matchUri(uri);
        if (type == UriMatcher.NO_MATCH) {
            type = LegacyUriMatcher.matchUri(uri);
        }

        // isStoreRequired is true only for the legacy store pages in its short list. Those types
        // are therefore redirected here whenever the store is unsupported.
        if (!isStoreSupported && LegacyUriMatcher.isStoreRequired(type)) {
            return StoreUnsupportedDialogActivity.getStartIntent(context);
        }

        String source = LegacyUriMatcher.getSource(uri);
        if ("local".equals(source)) {
            source = "cirrus-local";
        }

        // Runs before type dispatch, so any URI whose second segment is cirrus is redirected when
        // cloud is unsupported, whatever its type.
        if(!shouldCloudBeSupported && "cirrus".equals(source)) {
            return UnknownCountryActivity.getIntent(context);
        }

        // Device authorization is checked for every URI that gets this far, matched or not, and
        // redirects before any Prime or type handling.
        if(!DeviceAuthorizationManager.getInstance().isAuthorized()) {
            return WebViewUtil.getDeviceAuthorizationIntent(context);
        }

        // Prime uris
        if(isPrimeMarketRequired(type)) {
            // Prime types need an account, so signed-out users go to sign-in before the
            // subscription is read.
            if(isSignedOut) {
                return new Intent(context, SignInFlowLauncherActivity.class);
            }

            UserSubscription userSubscription = UserSubscriptionUtil.getUserSubscription();

            // Marketplace is checked before subscription. Outside a subscription marketplace every
            // Prime type is redirected. Inside it, only the types isPrimeAccountRequired lists
            // need a subscription, so pages such as the Prime home (29) stay open to
            // non-subscribers.
            if(!userSubscription.isInSubscriptionMarketplace()) {
                return NonPrimeRedirectActivity.getNonPrimeMarketIntent(context);
            } else if(!userSubscription.hasSubscription() && isPrimeAccountRequired(type)) {
                // Non-subscribers in the Hawkfire marketplace get the Unlimited upsell offer page
                // with a listen redirect, and everyone else gets the non-Prime customer page.
                if(AccountDetailUtil.get(context).isUserInHawkfireMarketplace()) {
                    return UnlimitedUpsellActivity.getStartIntent(context,
                            new OfferPageWebTargetBuilderFactory(context)
                                    .newBuilder()
                                    .withListenRedirectDestination()
                                    .build());
                }
                return NonPrimeRedirectActivity.getNonPrimeCustomerIntent(context);
            }
        }

        // Map the uri type to an intent or a content uri
        switch (type) {
            // Library home. A cloud request while signed out only sets startLogin, and the sign-in
            // intent replaces any page after the switch. For type 20 (mp3/home) the path has one
            // segment, so source is null and is passed on as null.
            case 1:
            case 20:
                if ("cirrus".equals(source) && isSignedOut) {
                    startLogin = true;
                } else {
                    intent = LibraryActivityFactory.getLibraryHomeStartIntent(context, source);
                }
                break;
            // Cases 2 to 4 and 21 set only contentUri, built with the parsed source. The activity
            // intent is made from it after the switch.
            case 2:
                if ("cirrus".equals(source) && isSignedOut) {
                    startLogin = true;
                } else {
                    contentUri = MediaProvider.Tracks.getContentUri(source);
                }
                break;
            case 3:
                if ("cirrus".equals(source) && isSignedOut) {
                    startLogin = true;
                } else {
                    contentUri = MediaProvider.Albums.getContentUri(source);
                }
                break;
            case 4:
                if ("cirrus".equals(source) && isSignedOut) {
                    startLogin = true;
                } else {
                    contentUri = MediaProvider.Playlists.getContentUri(source);
                }
                break;
            // Cases 5 and 6 are smart playlists fixed to the cirrus source. When cloud is
            // unsupported, neither intent nor contentUri is set and the method returns null.
            case 5:
                if (shouldCloudBeSupported) {
                    if (isSignedOut) {
                        startLogin = true;
                    } else {
                        contentUri = MediaProvider.SmartPlaylists.getContentUri(
                                "cirrus",
                                1L);
                    }
                }
                break;
            case 6:
                if (shouldCloudBeSupported) {
                    if (isSignedOut) {
                        startLogin = true;
                    } else {
                        contentUri = MediaProvider.SmartPlaylists.getContentUri(
                                "cirrus",
                                0L);
                    }
                }
                break;
            // Latest additions always reads the cirrus-local source, ignoring the parsed source.
            case 7:
                contentUri = MediaProvider.SmartPlaylists.getContentUri(
                        "cirrus-local",
                        2L);
                break;
            case 21:
                if ("cirrus".equals(source) && isSignedOut) {
                    startLogin = true;
                } else {
                    contentUri = MediaProvider.Artists.getContentUri(source);
                }
                break;
            // Type 22 is left out of isStoreRequired, so store support is checked here. A referrer
            // rejected by the metrics layer is only logged as a warning, and the browse intent is
            // still built from the full URI.
            case 22:
                if (isStoreSupported) {
                    String name = IntentProxyActivity.getReferrerName(uri);
                    try {
                        MetricsLogger.referredByExternalApp(name);
                        IntentProxyActivity.saveReferrer(context, name);
                    } catch(InvalidReferrerException e) {
                        Log.warning(TAG, "Unable to log external referrer");
                    }

                    intent = IntentProxyActivity.onAnywhereBrowseIntent(context, uri);
                } else {
                    return StoreUnsupportedDialogActivity.getStartIntent(context);
                }
                break;
            // Cases 8 to 14 are exactly the codes isStoreRequired lists, so they are reached only
            // when the store is supported.
            case 8:
                intent = HTMLStoreActivityFactory.getStartIntent(context,
                        HTMLStoreActivityFactory.bundleForAlbumRecommendations());
                break;
            case 9:
                intent = HTMLStoreActivityFactory.getStartIntent(context,
                        HTMLStoreActivityFactory.bundleForTrackRecommendations());
                break;
            case 10:
                intent = HTMLStoreActivityFactory.getStartIntent(context,
                        HTMLStoreActivityFactory.bundleForBestsellingAlbums(null));
                break;
            case 11:
                intent = HTMLStoreActivityFactory.getStartIntent(context,
                        HTMLStoreActivityFactory.bundleForBestsellingTracks(null));
                break;
            case 12:
                intent = HTMLStoreActivityFactory.getStartIntent(context,
                        HTMLStoreActivityFactory.bundleForNewReleaseAlbums());
                break;
            case 13:
                intent = HTMLStoreActivityFactory.getStartIntent(context,
                        HTMLStoreActivityFactory.bundleForNewReleaseTracks());
                break;
            case 14:
                intent = HTMLStoreActivityFactory.getStartIntent(context,
                        HTMLStoreActivityFactory.bundleForGenres());
                break;
            case 19:
                // Help ignores the context and the URI beyond its type.
                intent = HelpUtil.getHelpIntent(HelpUtil.HelpType.GENERIC);
                break;
            // Now playing and its queue resolve to the same provider URI, so both paths open the
            // same screen.
            case 15:
            case 16:
                contentUri = Uri.parse("content://" + MediaProvider.AUTHORITY + "/nowplaying");
                break;
            case 17:
                if (shouldCloudBeSupported) {
                    // The fragment to show is named by its simple class name in an extra. Without
                    // cloud support intent stays null and the method returns null.
                    intent = MusicHomeActivity.getStartIntent(context);
                    intent.putExtra("com.amazon.mp3.fragment.extra",
                            DownloadsFragment.class.getSimpleName());
                }
                break;
            case 18:
                intent = SettingsActivity.getStartIntent(context);
                break;

            case 24: {
                // For library/track/asin/XYZ the last segment gives asin XYZ. The action query
                // goes through toSyncAndPlayAction, so an absent action means VIEW.
                String asin = uri.getLastPathSegment();
                String action = uri.getQueryParameter("action");

                intent = SyncAndPlayActivity.getStartIntent(context);
                intent.putExtra(SyncAndPlayActivity.INTENT_EXTRA_ASIN, asin);
                intent.putExtra(SyncAndPlayActivity.INTENT_EXTRA_CONTENT_TYPE,
                        SyncAndPlayActivity.ContentType.TRACK);
                intent.putExtra(SyncAndPlayActivity.INTENT_EXTRA_CONTENT_ACTION,
                        toSyncAndPlayAction(action));
                break;
            }
            case 25: {
                // Same as the track case, plus an optional trackAsin query that stays null when
                // absent and is passed on as the extra.
                String asin = uri.getLastPathSegment();
                String trackAsin = uri.getQueryParameter("trackAsin");
                String action = uri.getQueryParameter("action");

                intent = SyncAndPlayActivity.getStartIntent(context);
                intent.putExtra(SyncAndPlayActivity.INTENT_EXTRA_ASIN, asin);
                intent.putExtra(SyncAndPlayActivity.INTENT_EXTRA_CONTENT_TYPE,
                        SyncAndPlayActivity.ContentType.ALBUM);
                intent.putExtra(SyncAndPlayActivity.INTENT_EXTRA_CONTENT_ACTION,
                        toSyncAndPlayAction(action));
                intent.putExtra(SyncAndPlayActivity.INTENT_EXTRA_TRACK_ASIN, trackAsin);
                break;
            }
            case 26: {
                // Playlist version of the album case, differing only in content type PLAYLIST.
                String asin = uri.getLastPathSegment();
                String trackAsin = uri.getQueryParameter("trackAsin");
                String action = uri.getQueryParameter("action");

                intent = SyncAndPlayActivity.getStartIntent(context);
                intent.putExtra(SyncAndPlayActivity.INTENT_EXTRA_ASIN, asin);
                intent.putExtra(SyncAndPlayActivity.INTENT_EXTRA_CONTENT_TYPE,
                        SyncAndPlayActivity.ContentType.PLAYLIST);
                intent.putExtra(SyncAndPlayActivity.INTENT_EXTRA_CONTENT_ACTION,
                        toSyncAndPlayAction(action));
                intent.putExtra(SyncAndPlayActivity.INTENT_EXTRA_TRACK_ASIN, trackAsin);
                break;
            }

            case 27:
                // Prime playlist pages open directly from the cirrus Prime playlist URI of the
                // last segment, with no playback task.
                intent = LibraryActivityFactory.getIntentForContentUri(context,
                        MediaProvider.PrimePlaylists.getContentUri("cirrus", uri.getLastPathSegment()));
                break;
            case 40:
                // Universal playlist link. Any playback task runs on its own, while the returned
                // intent opens either the now playing screen or the playlist page.
                String asin = uri.getLastPathSegment();
                String trackAsin = uri.getQueryParameter("trackAsin");
                String playAction = uri.getQueryParameter("action");

                //
                // We only want a single playback request at most.  Play full screen has the highest
                // priority and playback of the given track has the next highest priority.  No task
                // means that we do not want to play the playlist tracks, but only show the playlist page
                //
                GetPrimePlaylistTracksTask.Task playTracksTask;
                // Full screen needs both a trackAsin and action playFullScreen. playFullScreen
                // without a trackAsin gives NONE and only shows the playlist page.
                if (trackAsin != null && "playFullScreen".equals(playAction)) {
                    playTracksTask = GetPrimePlaylistTracksTask.Task.PLAYBACK_FULLSCREEN;
                    intent = LibraryActivityFactory.getIntentForContentUri(context, MediaProvider.NowPlaying.CONTENT_URI);
                } else {
                    if (trackAsin != null) {
                        playTracksTask = GetPrimePlaylistTracksTask.Task.PLAYBACK;
                    } else {
                        playTracksTask = GetPrimePlaylistTracksTask.Task.NONE;
                    }
                    intent = LibraryActivityFactory.getIntentForContentUri(context,
                            MediaProvider.PrimePlaylists.getContentUri("cirrus", asin));
                }

                // No task is created at all for NONE, unlike the album path, which always runs its
                // task.
                if (playTracksTask != GetPrimePlaylistTracksTask.Task.NONE) {
                    GetPrimePlaylistTracksTask.createPlaybackTask(context, asin, trackAsin,
                            PlaybackPageType.PLAYLIST_DETAIL, playTracksTask).execute();
                }
                break;

            case 29:
                // Prime section pages. Cases 35 to 38 pass the RECOMMENDED rank value to the
                // paginated lists.
                intent = PrimeActivityFactory.getPrimeSectionIntent(context);
                break;
            case 31:
                intent = PrimeActivityFactory.getPlaylistsIntent(context);
                break;
            case 32:
                intent = PrimeActivityFactory.getNewIntent(context);
                break;
            case 33:
                intent = PrimeActivityFactory.getPopularIntent(context);
                break;
            case 34:
                intent = PrimeActivityFactory.getRecommendedIntent(context);
                break;
            case 35:
                intent = PrimeActivityFactory.getMoreTracksIntent(context, PaginatedRankType.RECOMMENDED.getValue());
                break;
            case 36:
                intent = PrimeActivityFactory.getMoreAlbumsIntent(context, PaginatedRankType.RECOMMENDED.getValue());
                break;
            case 37:
                intent = PrimeActivityFactory.getMorePlaylistsIntent(context, PaginatedRankType.RECOMMENDED.getValue());
                break;
            case 38:
                intent = PrimeActivityFactory.getMoreStationsIntent(context, PaginatedRankType.RECOMMENDED.getValue());
                break;
            case 30:
                // categoryId goes on the intent for everyone and may be null. Seed and action are
                // added only for subscribers, so non-subscribers' intents carry only the category.
                String station = uri.getQueryParameter("categoryId");
                intent = PrimeActivityFactory.getStationsIntent(context);
                intent.putExtra("com.amazon.mp3.StationsFragment.extra.CATEGORY_ID", station);

                if(UserSubscriptionUtil.getUserSubscription().hasSubscription()) {
                    String seedId = uri
                            .getQueryParameter("seedId");
                    String action = uri
                            .getQueryParameter("action");
                    intent.putExtra("com.amazon.mp3.StationsFragment.extra.STATION_SEED_ID", seedId);
                    intent.putExtra("com.amazon.mp3.StationsFragment.extra.ACTION", action);
                }
                break;
            case 41:
                List<String> pathSegs = uri.getPathSegments();
                int size = pathSegs.size();

                if (pathSegs.size() > 2) {
                    String stationCategory = pathSegs.get(size - 2);
                    String stationSeedId = pathSegs.get(size - 1);
                    intent = PrimeActivityFactory.getStationsIntent(context);
                    intent.putExtra("com.amazon.mp3.StationsFragment.extra.CATEGORY_ID", stationCategory);

                    if (UserSubscriptionUtil.getUserSubscription().hasSubscription()) {
                        String stationAction = uri
                                .getQueryParameter("action");
                        // Unlike type 30, a missing action here defaults to play.
                        stationAction = stationAction == null ? "play" : stationAction;
                        intent.putExtra("com.amazon.mp3.StationsFragment.extra.STATION_SEED_ID", stationSeedId);
                        intent.putExtra("com.amazon.mp3.StationsFragment.extra.ACTION", stationAction);
                    }
                } else {
                    Log.error(TAG, "Universal Link for station formatted incorrectly. URI = " + uri);
                    return null;
                }
                break;

            case 28:
                // With no track or action, handlePrimeAlbumLink returns null and the album page
                // opens from its callback, so uriToIntent itself returns null for this type.
                intent = handlePrimeAlbumLink(context, uri.getLastPathSegment(), null, null);
                break;

            case 39:
                // Universal album link. With a trackAsin and action playFullScreen the now playing
                // intent is returned. Otherwise the result is null and the album page comes from
                // the callback.
                intent = handlePrimeAlbumLink(context, uri.getLastPathSegment(),
                        uri.getQueryParameter("trackAsin"), uri.getQueryParameter("action"));
                break;

            case 42:
                intent = PrimeActivityFactory.getPreviewsIntent(context);
                break;

            // Codes with no case, including claim code type 23 and NO_MATCH, leave intent and
            // contentUri null.
            default:
                // do nothing
                break;
        }

        // Checked after the switch, so a case that set startLogin returns sign-in. Those cases set
        // nothing else.
        if(startLogin) {
            return new Intent(context, SignInFlowLauncherActivity.class);
        }

        // An explicit intent takes precedence, and contentUri becomes an activity intent only when
        // no case built one.
        Intent i = intent;
        if (i == null && contentUri != null) {
            i = LibraryActivityFactory.getIntentForContentUri(context, contentUri);
        }

        if (i != null) {
            // A refresh=1 query starts a sync only when an intent is returned. Null results, and
            // the earlier redirect and sign-in returns, never sync.
            if ("1".equals(uri.getQueryParameter("refresh"))) {
                SyncService.startSync(context, 14011);
            }
        }

        return i;
    }

    /**
     * Starts an album playback task and returns an intent only for full screen playback, to the
     * now playing screen. In every other case it returns null and hands the task a callback that
     * starts the album page itself. The task is executed in every branch, NONE included, because
     * the callback that opens the page is given only to it.
     */
    private static Intent handlePrimeAlbumLink(final Context context, final String asin,
            final String trackAsin, final String action) {

        Intent intent = null;
        final PrimeCollectionTask.Task playTracksTask;
        PrimeCollectionTask.OnUriReadyCallback onUriReadyCallback = null;

        //
        // We only want a single playback request at most.  Play full screen has the highest
        // priority and playback of the given track has the next highest priority.  No task
        // means that we do not want to play the album tracks, but only show the album page
        //
        if (trackAsin != null && "playFullScreen".equals(action)) {
            playTracksTask = PrimeCollectionTask.Task.PLAYBACK_FULLSCREEN;
            intent = LibraryActivityFactory.getIntentForContentUri(context, MediaProvider.NowPlaying.CONTENT_URI);
        } else {
            if (trackAsin != null) {
                playTracksTask = PrimeCollectionTask.Task.PLAYBACK;
            } else {
                playTracksTask = PrimeCollectionTask.Task.NONE;
            }
            // The callback captures context and asin, adds the header and non-library content
            // extras, and calls startActivity directly. A null intent from the factory launches
            // nothing, and lookup errors are only logged.
            onUriReadyCallback = new PrimeCollectionTask.OnUriReadyCallback() {
                @Override
                public void onAlbumUriReady(Uri albumUri) {
                    Intent albumIntent = LibraryActivityFactory.getIntentForContentUri(context, albumUri);
                    if (albumIntent != null) {
                        albumIntent.putExtra("com.amazon.mp3.library.EXTRA_SHOW_HEADER", true);
                        albumIntent.putExtra("com.amazon.mp3.library.activity.EXTRA_ALBUM_ASIN", asin);
                        albumIntent.putExtra("com.amazon.mp3.EXTRA_ALWAYS_SHOW_NON_LIB_CONTENT", true);
                        context.startActivity(albumIntent);
                    }
                }

                @Override
                public void onError(Exception e) {
                    Log.error(TAG, "Unable to find album uri", e);
                }
            };
        }

        PrimeCollectionTask.createPlaybackTask(context, asin, trackAsin,
            PlaybackPageType.ALBUM_DETAIL, playTracksTask, new QueryAlbumByAsin(context), onUriReadyCallback).execute();

        return intent;
    }

    private static boolean isUniversalUri(Uri uri) {
        // Validate input
        if (uri == null || uri.toString() == null) {
            return false;
        }

        // Check for match
        String matchString = "^(http|https)://(www.amazon.|amazon.)(com|co[.]uk|de|ch|at|fr|it|es|jp|co[.]jp)[/]music-links[/].*$";
        return uri.toString().matches(matchString);
    }

    private static Uri standardizeUniversalUri(final Uri uri) {
        // Validate input
        if (uri == null || uri.toString() == null) {
            return null;
        }

        String replaceString = "^(http|https)://(www.amazon.|amazon.)(com|co[.]uk|de|ch|at|fr|it|es|jp|co[.]jp)[/]music-links[/]";
        String newUriString = uri.toString().replaceFirst(replaceString, "http://universal/");
        return Uri.parse(newUriString);
    }

    /**
     * Types that need an active subscription, a subset of isPrimeMarketRequired: the Prime
     * playlist and album pages (27, 28) and the universal album, playlist and station links (39 to
     * 41). It is consulted only after the marketplace check has passed.
     */
    private static boolean isPrimeAccountRequired(int type) {
        boolean required = false;
        switch (type) {
        case 27:
        case 28:
        case 39:
        case 40:
        case 41:
            required = true;
        }
        return required;
    }

    /**
     * These pages are only available in a prime subscription marketplace.
     */
    private static boolean isPrimeMarketRequired(int type) {
        // Covers every code from 27 through 41. The previews type 42 is left out and skips the
        // Prime gate.
        boolean required = false;
        switch (type) {
        case 27:
        case 28:
        case 29:
        case 30:
        case 31:
        case 32:
        case 33:
        case 34:
        case 35:
        case 36:
        case 37:
        case 38:
        case 39:
        case 40:
        case 41:
            required = true;
            break;
        default:
            // do nothing
        }

        return required;
    }

    /**
     * Table for the library, store and universal authorities. UriMatcher ignores the scheme, so
     * only authority and path decide the code, and each * matches exactly one segment. Singular
     * and plural Prime collection paths share codes 27 and 28.
     */
    public static final class AmznMp3UriMatcher {
        /**
         * NO_MATCH as the root code makes an unmatched URI return -1.
         */
        private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        static {
            sUriMatcher.addURI("library", "track/asin/*", 24);
            sUriMatcher.addURI("library", "album/asin/*", 25);
            sUriMatcher.addURI("library", "playlist/asin/*", 26);

            // store
            sUriMatcher.addURI("store", "prime", 29);
            sUriMatcher.addURI("store", "prime/popular", 29);
            sUriMatcher.addURI("store", "prime/stations", 30);
            sUriMatcher.addURI("store", "prime/playlists", 31);
            sUriMatcher.addURI("store", "prime/new", 32);
            sUriMatcher.addURI("store", "prime/popular", 33);
            sUriMatcher.addURI("store", "prime/recommended", 34);
            sUriMatcher.addURI("store", "prime/recommended/songs", 35);
            sUriMatcher.addURI("store", "prime/recommended/albums", 36);
            sUriMatcher.addURI("store", "prime/recommended/playlists", 37);
            sUriMatcher.addURI("store", "prime/recommended/stations", 38);

            // Song and album pages use the prime popular page
            sUriMatcher.addURI("store", "prime/songs", 33);
            sUriMatcher.addURI("store", "prime/albums", 33);

            // prime collections
            sUriMatcher.addURI("store", "prime/playlists/asin/*", 27);
            sUriMatcher.addURI("store", "prime/albums/asin/*", 28);
            sUriMatcher.addURI("store", "prime/playlist/asin/*", 27);
            sUriMatcher.addURI("store", "prime/album/asin/*", 28);

            // universal prime collections
            sUriMatcher.addURI("universal", "prime/albums/asin/*", 39);
            sUriMatcher.addURI("universal", "prime/playlists/asin/*", 40);
            sUriMatcher.addURI("universal", "prime/stations/*/*", 41);

            // universal prime page sections
            sUriMatcher.addURI("universal", "prime/new", 32);
            sUriMatcher.addURI("universal", "prime/recommended", 34);
        }

        /**
         * Returns the code for uri, or UriMatcher.NO_MATCH (-1) when no pattern fits.
         */
        public static int matchUri(Uri uri) {
            return sUriMatcher.match(uri);
        }
    }

    /**
     * Table for the mp3 authority. Local and cirrus library paths share codes, and the source
     * segment read by getSource tells them apart in each case. Store paths with and without a
     * trailing albums segment share one code, such as store/featured and store/featured/albums
     * both giving 8.
     */
    public static final class LegacyUriMatcher {
        private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        static {
            sUriMatcher.addURI("mp3", "library/local", 1);
            sUriMatcher.addURI("mp3", "library/local/songs", 2);
            sUriMatcher.addURI("mp3", "library/local/artists", 21);
            sUriMatcher.addURI("mp3", "library/local/albums", 3);
            sUriMatcher.addURI("mp3", "library/local/playlists", 4);
            sUriMatcher.addURI("mp3", "library/local/playlists/latestadditions", 7);
            sUriMatcher.addURI("mp3", "library/cirrus", 1);
            sUriMatcher.addURI("mp3", "library/cirrus/songs", 2);
            sUriMatcher.addURI("mp3", "library/cirrus/artists", 21);
            sUriMatcher.addURI("mp3", "library/cirrus/albums", 3);
            sUriMatcher.addURI("mp3", "library/cirrus/playlists", 4);
            sUriMatcher.addURI("mp3", "library/cirrus/playlists/latestpurchases", 6);
            sUriMatcher.addURI("mp3", "library/cirrus/playlists/latestuploads", 5);
            sUriMatcher.addURI("mp3", "store/", 22);
            sUriMatcher.addURI("mp3", "store/featured", 8);
            sUriMatcher.addURI("mp3", "store/featured/albums", 8);
            sUriMatcher.addURI("mp3", "store/featured/songs", 9);
            sUriMatcher.addURI("mp3", "store/bestsellers", 10);
            sUriMatcher.addURI("mp3", "store/bestsellers/albums", 10);
            sUriMatcher.addURI("mp3", "store/bestsellers/songs", 11);
            sUriMatcher.addURI("mp3", "store/newreleases", 12);
            sUriMatcher.addURI("mp3", "store/newreleases/albums", 12);
            sUriMatcher.addURI("mp3", "store/newreleases/songs", 13);
            sUriMatcher.addURI("mp3", "store/genres", 14);
            sUriMatcher.addURI("mp3", "store/prime/popular", 29);
            sUriMatcher.addURI("mp3", "store/claimcode/", 23);
            sUriMatcher.addURI("mp3", "store/claimcode/*", 23);
            sUriMatcher.addURI("mp3", "nowplaying", 15);
            sUriMatcher.addURI("mp3", "nowplaying/queue", 16);
            sUriMatcher.addURI("mp3", "downloads", 17);
            sUriMatcher.addURI("mp3", "settings", 18);
            sUriMatcher.addURI("mp3", "help", 19);
            sUriMatcher.addURI("mp3", "home", 20);
        }
        public static int matchUri(Uri uri) {
            return sUriMatcher.match(uri);
        }

        public static String getSource(Uri uri) {
            if (uri.getPathSegments().size() > 1) {
                return uri.getPathSegments().get(1);
            }
            return null;
        }

        /**
         * Defaults to false, so only the listed store pages count as needing the store. Type 22
         * checks store support itself.
         */
        private static boolean isStoreRequired(int uriType) {
            boolean requiresStore = false;
            // Every other code, including NO_MATCH and the Prime codes, returns false.
            switch (uriType) {
                case 22:
                    break;
                case 8:
                case 10:
                case 12:
                case 13:
                case 11:
                case 9:
                case 14:
                    requiresStore = true;
                    break;
                default:
                    // do nothing
            }
            return requiresStore;
        }
    }
}
