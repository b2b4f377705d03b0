/*
 * Turns playback and feature requests that the user's subscription does not cover into upsell
 * flows, and records metrics about them. Most entry points first build an UpsellInformation with a
 * fresh UpsellClient, filling in identifiers, reason, source entity and optional names or URLs.
 * They then show it in one of three ways: as a dynamic in-app message, as a dialog fragment, or as
 * a broadcast. Display work goes through the UpsellManager singleton and the current
 * UserSubscription, both read anew on each call. Flows that show an upsell emit the
 * eligibility-check metric before showing it, and persistent upsell or upgrade flows follow it
 * with a page-viewed metric.
 */
package com.amazon.mp3.prime.upsell.nightwing;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.amazon.mp3.activity.navigation.FragmentController;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.card.prime.StationUtils;
import com.amazon.mp3.cloudqueue.model.PlayableEntityIdentifier;
import com.amazon.mp3.cloudqueue.model.PlayableEntityIdentifierType;
import com.amazon.mp3.dialog.fragment.HawkfireAllDevicesUpsellDialogFragment;
import com.amazon.mp3.hawkfire.upsell.UnlimitedUpsellActivity;
import com.amazon.mp3.inappmessaging.DynamicMessagingManager;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper;
import com.amazon.mp3.prime.upsell.nightwing.client.UpsellClient;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellInformation;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellReason;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellSourceEntity;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellUIConfig;
import com.amazon.mp3.recentlyplayed.RecentlyPlayedItem;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.upsellweb.SettingsPageWebTargetBuilderFactory;
import com.amazon.mp3.util.DynamicUpsellTranslator;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.StringUtil;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.mp3.web.webtarget.WebTarget;
import com.amazon.music.inappmessaging.external.model.DynamicMessageMetricsAttributes;
import com.amazon.music.inappmessaging.external.model.Trigger;
import com.amazon.music.media.playback.MediaCollectionType;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContentName;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageSubType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;
import com.amazon.music.subscription.UserSubscription;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UpsellUtil {

    /**
     * Log lines from this class carry the simple name of StringUtil as their tag, so search for
     * that name when filtering logs.
     */
    private static final String TAG = StringUtil.class.getSimpleName();
    /**
     * Starts dynamic Station started from List of Track Asins
     */
    public static void startStationFromAnything(final Context context, final List<String> asinList, final UpsellSourceEntity upsellSourceEntity,
                                                final @NonNull MediaCollectionType mediaCollectionType,
                                                final boolean shouldStartPlayback) {
        // A null or empty list logs an error and returns before any identifiers are built, so no
        // station is started.
        if(asinList == null || asinList.isEmpty()){
            Log.error(TAG, "Empty asinList passed to start SFA, ignoring");
            return;
        }
        List<PlayableEntityIdentifier> playableEntityIdentifierList = new ArrayList<>();
        // Only the first 100 ASINs seed the station; for example 250 ASINs give a seed list of 100
        // and the remaining 150 are dropped.
        for(int i= 0; i < Math.min(asinList.size(),100); i++) {
            PlayableEntityIdentifier playableEntityIdentifier =
                    new PlayableEntityIdentifier(asinList.get(i), PlayableEntityIdentifierType.ASIN);
            playableEntityIdentifierList.add(playableEntityIdentifier);
        }
        // The page type used for logging comes from the source entity, while the upsell
        // information is always built with the PLAY reason from the same trimmed seed list.
        PlaybackPageType playbackPageType = UpsellUtil.getPlaybackPageType(upsellSourceEntity);
        startStation(context, playableEntityIdentifierList,
                UpsellUtil.getUpsellInformation(playableEntityIdentifierList, UpsellReason.PLAY, upsellSourceEntity),
                mediaCollectionType,
                playbackPageType,
                false,
                shouldStartPlayback);
    }

    /**
     * @param playableEntityIdentifierList   identifiers for the seed
     * @param playbackPageTypeForLogging     this is the originating page
     */
    private static void startStation(final Context context,
                                     final List<PlayableEntityIdentifier> playableEntityIdentifierList,
                                     final UpsellInformation upsellInformation,
                                     final @NonNull MediaCollectionType mediaCollectionType,
                                     final PlaybackPageType playbackPageTypeForLogging,
                                     final boolean fromNowPlaying,
                                     final boolean shouldStartPlayback) {

        // Hands the seed list, the logging page and the upsell information to
        // StationUtils.startSFA, which does the actual station start.
        StationUtils.startSFA(context, playableEntityIdentifierList, playbackPageTypeForLogging, upsellInformation);

    }

    private static PlaybackPageType getPlaybackPageType(@NonNull UpsellSourceEntity upsellSourceEntity) {
        // Switching on a null enum throws NullPointerException, so callers must pass a source
        // entity. ALBUM_PAGE maps to ALBUM_DETAIL, PLAYLIST_DETAIL keeps its name, and every other
        // entity is logged as SFA.
        switch (upsellSourceEntity) {
            case ALBUM_PAGE:
                return PlaybackPageType.ALBUM_DETAIL;
            case PLAYLIST_DETAIL:
                return PlaybackPageType.PLAYLIST_DETAIL;
            default:
                return PlaybackPageType.SFA;
        }
    }

    public static UpsellInformation getPlaybackUpsellInformation(@NonNull final UpsellSourceEntity upsellSourceEntity, @NonNull final Object item) {
        // Builds PLAY-reason upsell information that carries only the seed and artist names
        // UpsellManager reads from the item, with no identifier list.
        UpsellClient upsellClient = new UpsellClient();
        String seedName = UpsellManager.getInstance().getSeedName(item);
        String sourceName = UpsellManager.getInstance().getArtistName(item);
        upsellClient.setSeedName(seedName);
        upsellClient.setArtistName(sourceName);
        upsellClient.setUpsellReason(UpsellReason.PLAY);
        upsellClient.setUpsellSourceEntity(upsellSourceEntity);
        return upsellClient.buildUpsell();
    }

    public static UpsellInformation getPlaybackUpsellInformationForTrack(@NonNull final UpsellSourceEntity upsellSourceEntity, @NonNull final Object item, @NonNull Context context) {
        UpsellClient upsellClient = new UpsellClient();
        // Same as the method above but also asks UpsellManager for the item's URL, which is why a
        // Context is needed here.
        String itemUrl = UpsellManager.getInstance().getItemUrl(context, item);
        String seedName = UpsellManager.getInstance().getSeedName(item);
        String sourceName = UpsellManager.getInstance().getArtistName(item);
        upsellClient.setSeedName(seedName);
        upsellClient.setArtistName(sourceName);
        upsellClient.setItemUrl(itemUrl);
        upsellClient.setUpsellReason(UpsellReason.PLAY);
        upsellClient.setUpsellSourceEntity(upsellSourceEntity);
        return upsellClient.buildUpsell();
    }

    public static UpsellInformation getUpsellInformation(@Nullable String asin, @NonNull UpsellReason upsellReason, @NonNull UpsellSourceEntity upsellSourceEntity) {
        UpsellClient upsellClient = new UpsellClient();
        // A null ASIN leaves the client's identifier list unset; otherwise it becomes a
        // one-element immutable list of type ASIN.
        if (asin != null) {
            PlayableEntityIdentifier playableEntityIdentifier = new PlayableEntityIdentifier(asin, PlayableEntityIdentifierType.ASIN);
            upsellClient.setPlayableEntityIdentifierList(Collections.singletonList(playableEntityIdentifier));
        }
        upsellClient.setUpsellReason(upsellReason);
        upsellClient.setUpsellSourceEntity(upsellSourceEntity);
        return upsellClient.buildUpsell();
    }

    public static UpsellInformation getUpsellInformation(@Nullable final MusicTrack musicTrack,
                                                         @NonNull final Context context,
                                                         @NonNull final UpsellReason upsellReason,
                                                         @NonNull final UpsellSourceEntity upsellSourceEntity) {
        UpsellClient upsellClient = new UpsellClient();
        // With a null track only the reason and source entity are set; with a track, both its ASIN
        // and the item URL from UpsellManager are added.
        if (musicTrack != null) {
            PlayableEntityIdentifier playableEntityIdentifier = new PlayableEntityIdentifier(musicTrack.getAsin(), PlayableEntityIdentifierType.ASIN);
            upsellClient.setPlayableEntityIdentifierList(Collections.singletonList(playableEntityIdentifier));
            upsellClient.setItemUrl(UpsellManager.getInstance().getItemUrl(context, musicTrack));
        }
        upsellClient.setUpsellReason(upsellReason);
        upsellClient.setUpsellSourceEntity(upsellSourceEntity);
        return upsellClient.buildUpsell();
    }

    public static UpsellInformation getUpsellInformation(@Nullable List<PlayableEntityIdentifier> playableEntityIdentifierList, @NonNull UpsellReason upsellReason, @NonNull UpsellSourceEntity upsellSourceEntity) {
        UpsellClient upsellClient = new UpsellClient();
        // A null list leaves the client's list unset rather than setting it to null.
        if (playableEntityIdentifierList != null) {
            upsellClient.setPlayableEntityIdentifierList(playableEntityIdentifierList);
        }
        upsellClient.setUpsellReason(upsellReason);
        upsellClient.setUpsellSourceEntity(upsellSourceEntity);
        return upsellClient.buildUpsell();
    }

    public static UpsellInformation getUpsellInformation(@Nullable List<PlayableEntityIdentifier> playableEntityIdentifierList,
                                                         @NonNull UpsellReason upsellReason,
                                                         @NonNull UpsellSourceEntity upsellSourceEntity,
                                                         String seedName,
                                                         String itemUrl) {
        UpsellClient upsellClient = new UpsellClient();
        // Seed name and item URL are passed on as given, even when null, unlike the identifier
        // list, which is only set when non-null.
        if (playableEntityIdentifierList != null) {
            upsellClient.setPlayableEntityIdentifierList(playableEntityIdentifierList);
        }
        upsellClient.setUpsellReason(upsellReason);
        upsellClient.setUpsellSourceEntity(upsellSourceEntity);
        upsellClient.setSeedName(seedName);
        upsellClient.setItemUrl(itemUrl);
        return upsellClient.buildUpsell();
    }

    public static UpsellInformation getUpsellInformation(@Nullable List<PlayableEntityIdentifier> playableEntityIdentifierList,
                                                         @Nullable List<String> tags,
                                                         @NonNull UpsellReason upsellReason,
                                                         @NonNull UpsellSourceEntity upsellSourceEntity,
                                                         String seedName,
                                                         String artistName,
                                                         String albumAsin,
                                                         String itemUrl,
                                                         String trackAsinQueryParameter) {
        UpsellClient upsellClient = new UpsellClient();
        // Fullest builder: everything except the identifier list is copied through unchanged,
        // including null tags and null strings.
        if (playableEntityIdentifierList != null) {
            upsellClient.setPlayableEntityIdentifierList(playableEntityIdentifierList);
        }
        upsellClient.setTags(tags);
        upsellClient.setUpsellReason(upsellReason);
        upsellClient.setUpsellSourceEntity(upsellSourceEntity);
        upsellClient.setSeedName(seedName);
        upsellClient.setArtistName(artistName);
        upsellClient.setAlbumAsin(albumAsin);
        upsellClient.setItemUrl(itemUrl);
        upsellClient.setTrackAsinQueryParameter(trackAsinQueryParameter);
        return upsellClient.buildUpsell();
    }

    public static void showNonBlockingUpsell(FragmentController fragmentController, FragmentActivity fragmentActivity, @Nullable final String trackAsin, final UpsellReason upsellReason, final UpsellSourceEntity upsellSourceEntity) {
        // Only the two persistent reasons do anything; any other reason returns without building
        // information, emitting a metric or showing a message.
        if ((UpsellReason.PERSISTENT_UPSELL.equals(upsellReason) || UpsellReason.PERSISTENT_UPGRADE.equals(upsellReason))) {
            UpsellInformation upsellInformation = getUpsellInformation(trackAsin, upsellReason, upsellSourceEntity);
            emitEligibilityCheckRequestedMetric(upsellInformation);
            // Metrics always use the persistent upsell page type here, whichever of the two
            // reasons was passed.
            DynamicMessageMetricsAttributes metricsAttributes = new DynamicMessageMetricsAttributes(PageType.PERSISTENT_UPSELL_PAGE.getMetricValue(), upsellInformation.getUpsellReason().getValue());
            UpsellManager.getInstance().showNonBlockingDynamicMessageOneClick(fragmentController, fragmentActivity, Trigger.PERSISTENT_UPSELL, metricsAttributes);
            if (UpsellReason.PERSISTENT_UPGRADE.equals(upsellReason)) {
                // The arguments true and true resolve to the PERSISTENT_UPGRADE_DM_NON_BLOCKING
                // subtype in emitPersistentUpgradePageViewedMetric.
                emitPersistentUpgradePageViewedMetric(true, true);
            } else {
                emitPersistentUpsellPageViewedMetric();
            }
        }
    }

    public static void showBlockingUpsell(FragmentActivity fragmentActivity, @Nullable String trackAsin, UpsellReason upsellReason, UpsellSourceEntity upsellSourceEntity) {
        // Home-only subscribers get the all-devices dialog instead, and the track, reason and
        // source entity are not used on that path.
        if ((UserSubscriptionUtil.getUserSubscription().isHomeOnly())){
            HawkfireAllDevicesUpsellDialogFragment primeUpsellDialogFragment = new HawkfireAllDevicesUpsellDialogFragment();
            showDialog(fragmentActivity, primeUpsellDialogFragment);
        } else {
            UpsellInformation upsellInformation = getUpsellInformation(trackAsin, upsellReason, upsellSourceEntity);
            showBlockingUpsell(fragmentActivity, upsellInformation);
        }
    }

    public static void showBlockingUpsell(FragmentActivity fragmentActivity, UpsellInformation upsellInformation) {
        // The information and its reason must be non-null, since the reason is dereferenced for
        // the metric attributes and switched on below.
        UpsellReason upsellReason = upsellInformation.getUpsellReason();
        PageType pageType = getUpsellPage(upsellReason);
        DynamicMessageMetricsAttributes metricsAttributes = new DynamicMessageMetricsAttributes(pageType.getMetricValue(), upsellReason.getValue());
        // When dynamic messaging is supported the upsell is a one-click dynamic message whose
        // trigger is translated from the reason. Otherwise a dialog fragment from UpsellManager is
        // used.
        if (DynamicMessagingManager.isDynamicMessagingSupported()) {
            emitEligibilityCheckRequestedMetric(upsellInformation);
            Trigger trigger = DynamicUpsellTranslator.getUpsellTrigger(upsellReason);
            UpsellManager.getInstance().showDynamicMessageOneClick(fragmentActivity, trigger, metricsAttributes);
            // Only the persistent reasons record a page view here. PERSISTENT_UPGRADE passes true
            // and false, which resolves to the DM_BLOCKING subtype.
            switch (upsellReason) {
                case PERSISTENT_UPSELL:
                    emitPersistentUpsellPageViewedMetric();
                    break;
                case PERSISTENT_UPGRADE:
                    emitPersistentUpgradePageViewedMetric(true, false);
                    break;
                default:
                    //do nothing
            }
        }
        else {
            DialogFragment upsellDialogFragment = UpsellManager.getInstance().getBlockingUpsellFragment(fragmentActivity, upsellInformation, metricsAttributes);
            // If UpsellManager returns no fragment, nothing is shown and no eligibility metric is
            // emitted on this path.
            if (upsellDialogFragment != null) {
                emitEligibilityCheckRequestedMetric(upsellInformation);
                upsellDialogFragment.show(fragmentActivity.getSupportFragmentManager(), "");
            }
        }

    }

    public static void showPlanComparisonUpgradeUpsell(FragmentActivity fragmentActivity) {
        // Opens the plan-comparison web page inside UnlimitedUpsellActivity, tagging the visit
        // with the same ref marker that the persistent upgrade metrics use.
        WebTarget webTarget = getPlanComparisonPageWebTarget(fragmentActivity);
        Intent i = new Intent(fragmentActivity, UnlimitedUpsellActivity.class);
        Bundle extras = new Bundle();
        // The web target goes in under a literal key string, so the activity must read it back
        // with exactly this key.
        extras.putSerializable("com.amazon.mp3.extra.WebTargetKey.EXTRA_WEB_TARGET", webTarget);
        extras.putSerializable(UnlimitedUpsellActivity.REF_MARKER_KEY, "sdp_to_individual_upgrade");
        i.putExtras(extras);
        fragmentActivity.startActivity(i);
    }

    private static WebTarget getPlanComparisonPageWebTarget(FragmentActivity fragmentActivity) {
        // The web target builder is created from the activity's base context rather than from the
        // activity itself.
        Context context = fragmentActivity.getBaseContext();
        SettingsPageWebTargetBuilderFactory webTargetBuilderFactory = new SettingsPageWebTargetBuilderFactory(context);
        WebTarget webTarget = webTargetBuilderFactory.newPlanComparisonViewBuilder().build();
        return webTarget;
    }

    private static void showDialog(@NonNull final FragmentActivity fragmentActivity, @NonNull final DialogFragment fragment) {

        // Adds the dialog with no tag. commitAllowingStateLoss lets the commit go through even
        // after the activity has saved its state, in which case the dialog can be missing after
        // the activity is restored.
        final FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        ft.add(fragment, null);
        ft.commitAllowingStateLoss();
    }

    public static void emitEligibilityCheckRequestedMetric(UpsellInformation upsellInformation) {
        // Defaults used when the information or one of its parts is missing.
        String entityId = "defaultAsin";
        String upsellEntityAsString = "unknownSource";

        if (upsellInformation != null) {
            if (upsellInformation.getPlayableEntityIdentifierList() != null) {
                // Reads element 0, so a non-null identifier list is expected to hold at least one
                // identifier.
                entityId = upsellInformation.getPlayableEntityIdentifierList().get(0).getIdentifier().toString();
            }
            String upsellFeature = getMetricNameFromUpsellReason(upsellInformation.getUpsellReason());
            if (upsellInformation.getUpsellSourceEntity() != null) {
                upsellEntityAsString = upsellInformation.getUpsellSourceEntity().getValue();
            }

            String entityCode = "ASIN";
            // The entity code is STATION_KEY only when the source entity's value equals STATION's;
            // every other source, including the unknownSource default, reports ASIN.
            if (upsellEntityAsString.equals(UpsellSourceEntity.STATION.getValue())) {
                entityCode = "STATION_KEY";
            }

            // Example: reason AD_SKIP from a TRACK source logs feature "skip", the TRACK value,
            // the first identifier and entity code ASIN, plus the subscription-based response
            // reason.
            MetricsLogger.eligibilityCheckRequestedEvent(upsellFeature, upsellEntityAsString, entityId, entityCode, getEligibilityCheckResponseReason());
        }
        else {
            // With no information at all, fixed unknown labels are logged, but the response reason
            // is still computed from the current subscription.
            MetricsLogger.eligibilityCheckRequestedEvent("unknownUpsellReason", "unknownSource", entityId, "unknownEntityType", getEligibilityCheckResponseReason());
        }
    }

    public static void emitPersistentUpsellClickEventMetric() {
        MetricsLogger.emitUiClickMetricForUpsell(ActionType.CLICK_PERSISTENT_UPSELL_INGRESS, ContentName.NIGHTWING_PERSISTENT_UPSELL.getMetricValue());
    }

    public static void emitPersistentUpgradeClickEventMetric() {
        // Shares the ingress action type with the upsell click metric but uses the upgrade content
        // name and the upgrade ref marker.
        MetricsLogger.emitUiClickMetricForUpgrade(ActionType.CLICK_PERSISTENT_UPSELL_INGRESS,
                ContentName.PERSISTENT_UPGRADE.getMetricValue(),
                "sdp_to_individual_upgrade");
    }

    public static void emitPersistentUpgradePageViewedMetric(boolean dynamicMessage, boolean nonBlockingMessage) {
        PageSubType pageSubType;
        // When dynamicMessage is false, nonBlockingMessage is ignored and the plan-comparison
        // subtype is used. When it is true, nonBlockingMessage picks DM_NON_BLOCKING or
        // DM_BLOCKING.
        if (!dynamicMessage) {
            pageSubType = PageSubType.PERSISTENT_UPGRADE_PLAN_COMPARISON;
        }
        else {
            pageSubType = nonBlockingMessage ? PageSubType.PERSISTENT_UPGRADE_DM_NON_BLOCKING : PageSubType.PERSISTENT_UPGRADE_DM_BLOCKING;
        }
        MetricsLogger.uiPageViewed(PageType.PERSISTENT_UPSELL_PAGE.getMetricValue(),
                pageSubType.getMetricValue(),
                "sdp_to_individual_upgrade");
    }

    public static void emitPersistentUpgradeSuccessPageViewMetric() {
        // Records a view of the browse home page with no subtype, tagged with the upgrade ref
        // marker.
        MetricsLogger.uiPageViewed(PageType.BROWSE_HOME.getMetricValue(), null, "sdp_to_individual_upgrade");
    }

    public static void emitPersistentUpsellPageViewedMetric() {
        // Persistent upsell views are logged with the page type only; every other argument is
        // null.
        MetricsLogger.uiPageViewed(PageType.PERSISTENT_UPSELL_PAGE.getMetricValue(), null, null, null, null);
    }

    private static String getEligibilityCheckResponseReason() {
        UserSubscription userSubscription = UserSubscriptionUtil.getUserSubscription();
        // Order matters: a Nightwing-only subscription reports AMF_NOT_ELIGIBLE even if other
        // flags are also set. Prime-only or SonicRush without all-devices gives
        // PRIME_NOT_ELIGIBLE, and anything else falls through to TIER_NOT_ELIGIBLE.
        if (userSubscription.isNightwingOnly()) {
            return "AMF_NOT_ELIGIBLE";
        } else if (!(userSubscription.isHawkfireAllDevices()) && (userSubscription.isPrimeOnly() || userSubscription.isSonicRush())) {
            return "PRIME_NOT_ELIGIBLE";
        } else {
            return "TIER_NOT_ELIGIBLE";
        }
    }

    public static String getAsinFromMediaItem(@Nullable MediaItem item) {
        if (item != null) {
            return MediaItemHelper.getAsin(item);
        } else {
            // Returns the same "defaultAsin" placeholder that the eligibility metric uses when no
            // identifier is known.
            return "defaultAsin";
        }
    }

    private static PageType getUpsellPage(UpsellReason reason) {
        PageType pageType;
        // Only PERSISTENT_UPSELL gets its own page; every other reason, such as TRACK_SKIP_LIMIT,
        // is reported as NOW_PLAYING.
        switch (reason) {
            case PERSISTENT_UPSELL:
                pageType = PageType.PERSISTENT_UPSELL_PAGE;
                break;
            default:
                pageType = PageType.NOW_PLAYING;
        }
        return pageType;
    }

    public static void raiseBlockingUpsell(Context context, @Nullable String trackAsin, UpsellReason reason) {
        // Always uses the TRACK source entity. The information is sent as an intent extra, so the
        // receiver of this broadcast action shows the upsell.
        UpsellInformation information = getUpsellInformation(trackAsin, reason, UpsellSourceEntity.TRACK);
        Intent upsellIntent = new Intent("com.amazon.mp3.upsell.skip_limit_upsell");
        upsellIntent.putExtra("com.amazon.music.playback.EXTRA_SHOW_UNLIMITED_UPSELL", information);
        // The information is built even for a null context, but the metric and broadcast only
        // happen when a context exists.
        if (context != null) {
            emitEligibilityCheckRequestedMetric(information);
            context.sendBroadcast(upsellIntent);
        }
    }

    private static String getMetricNameFromUpsellReason(final UpsellReason upsellReason) {
        // Maps a reason to the feature name used in eligibility metrics; null gets its own label
        // instead of throwing in the switch.
        if (upsellReason == null) {
            return "unknownUpsellReason";
        }
        switch (upsellReason) {
            case PLAY:
                return "contentEligibility";
            // Three reasons share the "skip" feature name, so the metric cannot tell them apart.
            case TRACK_NEXT:
            case TRACK_SKIP_LIMIT:
            case AD_SKIP:
                return "skip";
            case SHUFFLE_ALL:
                return "shuffle";
            case DOWNLOAD_CONTENT:
                return "download";
            case ADD_TO_LIBRARY:
                return "addToPlaylist";
            case ADD_TO_PLAY_QUEUE:
                return "addToQueue";
            case TRACK_SEEK:
                return "scrub";
            case TRACK_PREVIOUS:
                return "previous";
            case DEEPLINK_SIGNUP:
                return "deeplinkUnlimitedSignup";
            case BROWSE_ALBUM:
                return "AlbumUpsellFeature";
            // Any reason not listed, including both persistent reasons, is reported as
            // "defaultFeature".
            default:
                return "defaultFeature";
        }
    }

    public static AlertDialog.Builder getAlertDialog(Context context,
                                                     final View upsellRootView,
                                                     UpsellUIConfig upsellUIConfig,
                                                     View.OnClickListener signupButtonListener,
                                                     View.OnClickListener dismissButtonListener) {
        // Builds, but does not show, a dialog around the given root view; the caller creates and
        // shows it. The view must contain all five ids, otherwise the lookup returns null and the
        // setText calls below throw.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, R.style.Theme_AmazonMP3_Invisible);
        TextView titleTextView = upsellRootView.findViewById(R.id.bauhausNowPlayingNonBlockingTitle);
        TextView nowPlayingUpsellMessageTextView = upsellRootView.findViewById(R.id.unlimitedIconList);
        TextView comfortTextView = upsellRootView.findViewById(R.id.comfortText);
        Button signupButton = upsellRootView.findViewById(R.id.signupButton);
        ImageButton closeImageButton = upsellRootView.findViewById(R.id.closeButton);

        //set title
        if(upsellUIConfig.getUpsellDialogTitleId() == 0) {
            titleTextView.setText(R.string.dmusic_hawkfire_account_nightwing_upsell_dialog_title);
        } else {
            titleTextView.setText(context.getString(upsellUIConfig.getUpsellDialogTitleId()));
        }

        //set ui message body
        if(upsellUIConfig.getUpsellDialogBodyId() == 0) {
            nowPlayingUpsellMessageTextView.setText(R.string.dmusic_hawkfire_account_nightwing_upsell_dialog_message);
        } else {
            nowPlayingUpsellMessageTextView.setText(context.getString(upsellUIConfig.getUpsellDialogBodyId()));
        }

        //set comforting text
        if(upsellUIConfig.getUpsellDialogComfortingTextId() == 0) {
            comfortTextView.setText(R.string.dmusic_hawkfire_account_nightwing_upsell_dialog_comfort_text);
        } else {
            // Comfort text and button text pass the resource id straight to setText(int), while
            // title and body resolve it through context.getString; both routes show the resource's
            // text.
            comfortTextView.setText(upsellUIConfig.getUpsellDialogComfortingTextId());
        }
        //set button text
        if (upsellUIConfig.getUpsellPositiveButtonTextId()== 0){
            signupButton.setText(R.string.dmusic_hawkfire_accoun_nightwing_upsell_dialog_positive_btn);
        } else {
            signupButton.setText(upsellUIConfig.getUpsellPositiveButtonTextId());
        }

        //set onClickListeners
        signupButton.setOnClickListener(signupButtonListener);
        // The close button receives the caller's dismiss listener; this method does not dismiss
        // the dialog itself.
        closeImageButton.setOnClickListener(dismissButtonListener);

        //set layout
        dialogBuilder.setView(upsellRootView);
        return dialogBuilder;
    }

    public static UpsellSourceEntity getUpsellSourceEntityFromRecentlyPlayedItem(@NonNull final RecentlyPlayedItem recentlyPlayedItem) {

        // Type checks come before the content URI checks, so an album or artist item is classified
        // by its type whatever its URI.
        if (recentlyPlayedItem.getItemType() == RecentlyPlayedItem.Type.ALBUM) {
            return UpsellSourceEntity.ALBUM;
        }

        if ((recentlyPlayedItem.getItemType() == RecentlyPlayedItem.Type.ARTIST) || (recentlyPlayedItem.getItemType() == RecentlyPlayedItem.Type.PRIME_ARTIST)) {
            return UpsellSourceEntity.ARTIST;
        }

        // Other items count as playlists when their content URI is a Prime, shared-user or UDO
        // playlist URI.
        if ((MediaProvider.PrimePlaylists.isPrimePlaylist(recentlyPlayedItem.getContentUri()))
                || (MediaProvider.SharedUserPlaylists.isSharedUserPlaylist(recentlyPlayedItem.getContentUri()))
                || (MediaProvider.UdoPlaylists.isUdoPlaylist(recentlyPlayedItem.getContentUri()))) {
            return UpsellSourceEntity.PLAYLIST;
        }

        // Any other item logs an error and falls back to TRACK rather than failing.
        Log.error(TAG, "unexpected type of recentlyPlayedItem for starting SFA for the Nightwing customer");
        return UpsellSourceEntity.TRACK;
    }

    public static boolean containsUpsellTag(List<String> tagList) {
        // A null list counts as having no upsell tag.
        if(tagList == null) {
            return false;
        }
        for (String tag : tagList) {
            // The match is a case-sensitive prefix test, so "upsell-tag-x" matches but
            // "Upsell-tag-x" does not; the first match returns at once.
            if (tag.startsWith("upsell-tag-")) {
                return true;
            }
        }
        return false;
    }
}
