/*
 * Builds the startup payloads for explore screens: each method pairs one HTTP skill call (an
 * endpoint path plus string parameters) with fallback error methods and serializes the result to
 * JSON. The init…Intent methods fill a caller-supplied Intent with the GalleryFragment class name,
 * a tag equal to the screen id, and a Bundle holding that screen id and the serialized initial
 * methods. The open…Page and openAmpPlayback methods create their own Intent with
 * FLAG_ACTIVITY_NEW_TASK, store the list under BaseExploreActivity.METHODS_TO_INVOKE and start the
 * activity. openMusicExperience instead hands the methods to a new PlaybackFragment. All members
 * are static.
 */
package com.amazon.music.explore;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Queue;

import DrateNo.v1_0.TriggerExternalActionMethod;

import Touch.LiveStreamPlayerTemplateInterface.v1_0.ImmutableDisplayGenericErrorMethod;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import com.amazon.music.destination.AllArtistMerchDestination;
import com.amazon.music.destination.ArtistDetailDestination;
import com.amazon.music.destination.LiveEventDetailDestination;
import com.amazon.music.destination.MerchDetailDestination;
import com.amazon.music.destination.MerchShopDestination;
import com.amazon.music.explore.activity.AmpPlaybackActivity;
import com.amazon.music.explore.activity.BaseExploreActivity;
import com.amazon.music.explore.activity.LiveStreamActivity;
import com.amazon.music.explore.activity.VideoQueueActivity;
import com.amazon.music.explore.feature_gating.FeatureGating;
import com.amazon.music.explore.fragment.PlaybackFragment;
import com.amazon.music.explore.skyfire.SkyFireUtils;
import com.amazon.music.skyfire.ui.fragment.GalleryFragment;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class ExploreFactory {

    public static String METHODS_TO_INVOKE = "METHODS_TO_INVOKE";

    /**
     * Init artist detail intent.
     *
     * @param intent a cleared intent that will be modified to contain the artist detail metadata.
     * @param destination the destination request to process.
     */
    public static void initArtistDetailIntent(final Intent intent, final ArtistDetailDestination destination) {
        // Fallback list passed as the third argument of getInvokeHttpSkillMethod: a single generic
        // error display on the same HTTP queue the skill call uses.
        final List<Method> methods =
                Collections.<Method>singletonList(ImmutableDisplayGenericErrorMethod.builder()
                        .queue(SkyFireUtils.stHttpQueue())
                        .build());

        // Defaults to the catalog artist screen; for asin "B0X" the id is "artistDetail/B0X".
        String artistScreenId = "artistDetail/" + destination.getArtistAsin();
        String artistEndpoint = "/showCatalogArtist";
        // With the feature on, the endpoint becomes "/explore/v1/showCatalogArtist".
        if (FeatureGating.ADPMobileSkillUnificationFeature.isEnabled()) {
            artistEndpoint = "/explore/v1" + artistEndpoint;
        }

        final Bundle extras = new Bundle();
        // The releases view replaces both values, so its endpoint is "/showReleasesDetail" even
        // when the feature-gated prefix was applied above; asin "B0X" gives
        // "artistReleasesDetail/B0X".
        if (destination.getShowReleases()) {
            artistScreenId = "artistReleasesDetail/" + destination.getArtistAsin();
            artistEndpoint = "/showReleasesDetail";
        }

        try {
            // Only the artist detail intent sets this navigation behavior extra; the other init
            // methods leave it unset.
            extras.putInt("com.amazon.music.skyfire.ui.NavigationBehavior", 1);
            extras.putString("com.amazon.music.skyfire.ui.ScreenId", artistScreenId);
            extras.putString(
                    "com.amazon.music.skyfire.ui.InitialMethods",
                    SkyFireUtils.getSerializedMethods(
                            Collections.<Method>singletonList(SkyFireUtils.getInvokeHttpSkillMethod(
                                    artistEndpoint, new HashMap<String, String>() {
                                        {
                                            // The anonymous HashMap subclass fills itself in an
                                            // instance initializer that reads the final
                                            // destination; a null id, library id or story id is
                                            // stored as a null value, since HashMap accepts nulls.
                                            put("id", destination.getArtistAsin());
                                            put("libraryArtistId", destination.getArtistId());
                                            put("storyId", destination.getStoryId());
                                        }
                                    }, methods))));
        } catch (JsonProcessingException e) {
            // The intent extras are written only after this block, so on a serialization failure
            // the intent is left untouched and the caller gets an unchecked exception.
            throw new RuntimeException(e);
        }

        // The tag repeats the screen id, so the same screen id identifies both the fragment tag
        // and the SkyFire screen.
        intent.putExtra("com.amazon.music.skyfire.ui.Fragment", GalleryFragment.class.getName());
        intent.putExtra("com.amazon.music.skyfire.ui.Tag", artistScreenId);
        intent.putExtra("com.amazon.music.skyfire.ui.Extras", extras);
    }

    /**
     * Returns a fragment that is not yet attached; the caller must add it. The context is used
     * only to read error-screen strings.
     */
    public static PlaybackFragment openMusicExperience(Context context, String artistAsin, String musicExperienceId) {
        final Map<String, String> params = new HashMap<>();

        String playbackEndpoint;
        // With an experience id, asin "A1" and id "E9" give "/playMusicExperience/A1" plus
        // experienceId=E9; without one, "/openAndPlayArtistSpotlight/A1" is called with no
        // parameters. A null asin is formatted as the text "null".
        if(musicExperienceId != null) {
            params.put("experienceId", musicExperienceId);
            playbackEndpoint = String.format("/playMusicExperience/%s", artistAsin);
        } else {
            playbackEndpoint = String.format("/openAndPlayArtistSpotlight/%s", artistAsin);
        }

        // Unlike the other builders, failures here fire the DISPLAY_ERROR_SCREEN external action
        // instead of the generic error method.
        List<Method> initialMethods = Collections.<Method>singletonList(SkyFireUtils.getInvokeHttpSkillMethod(
                playbackEndpoint,
                params,
                Collections.<Method>singletonList(createDisplayErrorScreenMethod(context))
        ));

        PlaybackFragment playbackFragment = new PlaybackFragment();
        playbackFragment.setInitialMethods(initialMethods);
        return playbackFragment;
    }

    /**
     * Open Artist Video Gallery Playback Page
     * @param activity
     * @param videoStoryId
     * @param artistAsin
     */
    public static void openVideoStoriesPage(Activity activity, String videoStoryId, String artistAsin) {

        // The new-task flag is set even though an Activity is passed in.
        final Intent intent = new Intent(activity, VideoQueueActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Init video story skyfire methods to play
        String playbackEndpoint = String.format("/showVideoStory/%s", videoStoryId);

        final Map<String, String> params = new HashMap<>();
        // The artist asin travels as associationId while the story id is part of the path, e.g.
        // "/showVideoStory/S1".
        params.put("associationId", artistAsin);

        final List<Method> onPressMethods = new ArrayList<>();
        onPressMethods.add(ImmutableDisplayGenericErrorMethod.builder()
                .queue(SkyFireUtils.stHttpQueue())
                .build());

        List<Method> methods = new ArrayList<>();

        methods.add(SkyFireUtils.getInvokeHttpSkillMethod(
                playbackEndpoint,
                params,
                onPressMethods));

        try {
            // If serialization fails, the stack trace is printed and the activity still starts,
            // just without the METHODS_TO_INVOKE extra.
            intent.putExtra(BaseExploreActivity.METHODS_TO_INVOKE, SkyFireUtils.getSerializedMethods(methods));
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        activity.startActivity(intent);
    }

    public static void openLiveStreamPage(Context context, String liveEventId) {
        // Convenience overload that sends neither a ref marker nor an association tag.
        openLiveStreamPage(context, liveEventId, null, null);
    }

    public static void openLiveStreamPage(Context context, String liveEventId,
                                          String refMarker, String associationTag) {
        final Intent intent = new Intent(context, LiveStreamActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Init live stream Skyfire methods to play
        String playbackEndpoint = String.format("/showLiveStream/%s", liveEventId);
        final Map<String, String> params = new HashMap<>();

        // Null values are left out of the map, so the request carries only the optional keys the
        // caller supplied; the association tag is sent under the key associateTag.
        if (refMarker != null) {
            params.put("refMarker", refMarker);
        }

        if (associationTag != null) {
            params.put("associateTag", associationTag);
        }

        final List<Method> onPressMethods = new ArrayList<>();
        onPressMethods.add(ImmutableDisplayGenericErrorMethod.builder()
                .queue(SkyFireUtils.stHttpQueue())
                .build());

        List<Method> methods = new ArrayList<>();

        methods.add(SkyFireUtils.getInvokeHttpSkillMethod(
                playbackEndpoint,
                params,
                onPressMethods));

        try {
            // Serializes through the shared mapper with an explicit List-of-Method type instead of
            // SkyFireUtils.getSerializedMethods, so the list is written against the declared
            // Method element type.
            intent.putExtra(BaseExploreActivity.METHODS_TO_INVOKE,
                    Mappers.mapper()
                           .writerFor(Mappers.mapper().getTypeFactory()
                           .constructCollectionType(List.class, Method.class))
                           .writeValueAsString(methods));
        } catch (JsonProcessingException e) {
            // As in openVideoStoriesPage, a failure is only printed and the activity below is
            // still started.
            e.printStackTrace();
        }

        context.startActivity(intent);
    }

    public static void openAmpPlayback(Context context, String collectionId, String refMarker, String associationTag) {
        final Intent intent = new Intent(context, AmpPlaybackActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        final Map<String, String> params = new HashMap<>();

        // The collection id is dropped when null, empty or whitespace only, while ref marker and
        // tag are checked only for null, so an empty string for those is still sent.
        if(StringUtils.isNotBlank(collectionId)) {
            params.put("showId", collectionId);
        }

        if (refMarker != null) {
            params.put("refMarker", refMarker);
        }

        if (associationTag != null) {
            params.put("associateTag", associationTag);
        }

        final List<Method> onPressMethods = new ArrayList<>();
        onPressMethods.add(ImmutableDisplayGenericErrorMethod.builder()
                .queue(SkyFireUtils.stHttpQueue())
                .build());

        List<Method> methods = new ArrayList<>();
        // The endpoint is fixed; everything specific to the show travels in params.
        methods.add(SkyFireUtils.getInvokeHttpSkillMethod("/ampplayback/loadAmpPlayback", params, onPressMethods));

        try {
            intent.putExtra(BaseExploreActivity.METHODS_TO_INVOKE,
                    Mappers.mapper()
                            .writerFor(Mappers.mapper().getTypeFactory()
                                    .constructCollectionType(List.class, Method.class))
                            .writeValueAsString(methods));
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        context.startActivity(intent);
    }

    /**
     * Fills the caller's intent for the all-merch screen of one artist, with optional ref marker,
     * tag and category parameters.
     */
    public static void initAllArtistMerchIntent(Intent intent, AllArtistMerchDestination destination) {

        final List<Method> errorMethods =
                Collections.<Method>singletonList(ImmutableDisplayGenericErrorMethod.builder()
                        .queue(SkyFireUtils.stHttpQueue())
                        .build());

        final Bundle extras = new Bundle();
        // For asin "B0X" the screen id and tag are "allArtistMerch/B0X"; the category does not
        // change it.
        String screenId = "allArtistMerch/" + destination.getArtistAsin();
        final Map<String, String> params = new HashMap<>();

        String ref = destination.getRef();
        if (ref != null) {
            params.put("refMarker", ref);
        }
        String tag = destination.getTag();
        if (tag != null) {
            params.put("associateTag", tag);
        }
        final String fragmentClass = GalleryFragment.class.getName();
        // The artist asin goes in the parameters rather than the path, so the endpoint
        // "/showMerchAll/" is the same for every artist.
        params.put("artistId", destination.getArtistAsin());
        if (destination.getCategory() != null ) {
            params.put("category", destination.getCategory());
        }

        try {
            extras.putString("com.amazon.music.skyfire.ui.ScreenId", screenId);
            extras.putString(
                    "com.amazon.music.skyfire.ui.InitialMethods",
                    SkyFireUtils.getSerializedMethods(
                            Collections.<Method>singletonList(SkyFireUtils.getInvokeHttpSkillMethod(
                                    "/showMerchAll/",
                                    params,
                                    errorMethods))));
        } catch (JsonProcessingException e) {
            // Failure is rethrown before any intent extra is written, as in the other init
            // methods.
            throw new RuntimeException(e);
        }

        intent.putExtra("com.amazon.music.skyfire.ui.Fragment", fragmentClass);
        intent.putExtra("com.amazon.music.skyfire.ui.Tag", screenId);
        intent.putExtra("com.amazon.music.skyfire.ui.Extras", extras);
    }

    /**
     * Fills the caller's intent for a live event detail screen keyed only by event id.
     */
    public static void initLiveEventDetailIntent(final Intent intent, final LiveEventDetailDestination destination) {
        final List<Method> methods =
                Collections.<Method>singletonList(ImmutableDisplayGenericErrorMethod.builder()
                        .queue(SkyFireUtils.stHttpQueue())
                        .build());

        final Bundle extras = new Bundle();
        // Despite the variable name, this holds "liveEventDetail/<eventId>", e.g.
        // "liveEventDetail/L7".
        String artistScreenId = "liveEventDetail/" + destination.getEventId();

        try {
            extras.putString("com.amazon.music.skyfire.ui.ScreenId", artistScreenId);
            extras.putString(
                    "com.amazon.music.skyfire.ui.InitialMethods",
                    SkyFireUtils.getSerializedMethods(
                            Collections.<Method>singletonList(SkyFireUtils.getInvokeHttpSkillMethod(
                                    "/showLiveEventDetail",
                                    Collections.singletonMap("id", destination.getEventId()),
                                    methods))));
        } catch (JsonProcessingException e) {
            throw new RuntimeException(e);
        }

        intent.putExtra("com.amazon.music.skyfire.ui.Fragment", GalleryFragment.class.getName());
        intent.putExtra("com.amazon.music.skyfire.ui.Tag", artistScreenId);
        intent.putExtra("com.amazon.music.skyfire.ui.Extras", extras);
    }

    public static void initMerchDetailIntent(Intent intent, MerchDetailDestination destination) {

        final List<Method> errorMethods =
                Collections.<Method>singletonList(ImmutableDisplayGenericErrorMethod.builder()
                    .queue(SkyFireUtils.stHttpQueue())
                    .build());

        final Bundle extras = new Bundle();
        // Artist asin "A1" and merch asin "M2" give "merchDetail/A1/M2", used as both screen id
        // and tag.
        String merchScreenId = "merchDetail/" + destination.getArtistAsin() + "/" +
                destination.getMerchAsin();
        final Map<String, String> parameters = new HashMap<>();
        parameters.put("artistId", destination.getArtistAsin());
        parameters.put("id", destination.getMerchAsin());
        try {
            extras.putString("com.amazon.music.skyfire.ui.ScreenId", merchScreenId);
            extras.putString(
                    "com.amazon.music.skyfire.ui.InitialMethods",
                    SkyFireUtils.getSerializedMethods(
                            Collections.<Method>singletonList(SkyFireUtils.getInvokeHttpSkillMethod(
                                    "/showMerchDetail",
                                    parameters,
                                    errorMethods))));
        } catch (JsonProcessingException e) {
          throw new RuntimeException(e);
        }

        intent.putExtra("com.amazon.music.skyfire.ui.Fragment", GalleryFragment.class.getName());
        intent.putExtra("com.amazon.music.skyfire.ui.Tag", merchScreenId);
        intent.putExtra("com.amazon.music.skyfire.ui.Extras", extras);
    }

    /**
     * Fills the caller's intent for the merch shop, where every destination field is optional and
     * each null one is left out of the request.
     */
    public static void initMerchShopIntent(Intent intent, MerchShopDestination destination) {

        final List<Method> errorMethods =
                Collections.<Method>singletonList(ImmutableDisplayGenericErrorMethod.builder()
                        .queue(SkyFireUtils.stHttpQueue())
                        .build());

        final Bundle extras = new Bundle();
        // The screen id is "merchShop" alone or "merchShop/<category>" when a category exists,
        // e.g. "merchShop/tees".
        StringBuilder merchScreenIdBuilder = new StringBuilder("merchShop");


        final Map<String, String> parameters = new HashMap<>();

        String category = destination.getCategory();
        if (category != null) {
            // The category is sent to the server under the campaignId key.
            parameters.put("campaignId", category);
            merchScreenIdBuilder.append("/");
            merchScreenIdBuilder.append(category);
        }

        String merchScreenId = merchScreenIdBuilder.toString();

        String sequence = destination.getSequence();
        if (sequence != null ) {
            parameters.put("sequence", sequence);
        }

        String ref = destination.getRef();
        if (ref != null) {
            parameters.put("refMarker", ref);
        }

        String tag = destination.getTag();
        if (tag != null) {
            // The same tag is sent under two keys, tagId and associateTag.
            parameters.put("tagId", tag);
            parameters.put("associateTag", tag);
        }

        String name = destination.getName();
        if (name != null) {
            // A name, when present, becomes the gallery action bar title.
            extras.putString("com.amazon.music.skyfire.ui.fragment.GalleryFragment.configureActionBarTitle", name);
        }

        // True only when category, sequence and name are all null; ref and tag play no part. The
        // extra is written only when false, so with none of the three set the key is absent and
        // the fragment's own default applies. Category "tees" alone gives false, which is stored.
        boolean doesActionBarOverlay = (category == null) && (sequence == null) && (name == null);
        if (!doesActionBarOverlay) {
            extras.putBoolean("com.amazon.music.skyfire.ui.fragment.GalleryFragment.isActionBarOverlay", doesActionBarOverlay);
        }

        try {
            // The screen id is read from the builder only after the category was appended, so
            // later fields never change it.
            extras.putString("com.amazon.music.skyfire.ui.ScreenId", merchScreenId);
            extras.putString(
                    "com.amazon.music.skyfire.ui.InitialMethods",
                    SkyFireUtils.getSerializedMethods(
                            Collections.<Method>singletonList(SkyFireUtils.getInvokeHttpSkillMethod(
                                    "/showMerchShop",
                                    parameters,
                                    errorMethods))));
        } catch (JsonProcessingException e) {
            throw new RuntimeException(e);
        }

        intent.putExtra("com.amazon.music.skyfire.ui.Fragment", GalleryFragment.class.getName());
        intent.putExtra("com.amazon.music.skyfire.ui.Tag", merchScreenId);
        intent.putExtra("com.amazon.music.skyfire.ui.Extras", extras);
    }

    /**
     * Builds the DISPLAY_ERROR_SCREEN action used by openMusicExperience. Resources are captured
     * once, but context() builds a new map, with the strings looked up again, on every call.
     */
    private static TriggerExternalActionMethod createDisplayErrorScreenMethod(Context context) {
        final Resources resources = context.getResources();
        return new TriggerExternalActionMethod() {
            @Override
            public Map<String, String> context() {
                return new HashMap<String, String>() {
                    {
                        // PRIMARY_TEXT and BUTTON_TEXT carry the localized message and
                        // close-button label.
                        put("PRIMARY_TEXT", resources.getString(R.string.explore_something_went_wrong));
                        put("BUTTON_TEXT", resources.getString(R.string.explore_close));
                    }
                };
            }

            @Override
            public Queue queue() {
                // Runs on the same HTTP queue as the generic error methods used elsewhere in this
                // class.
                return SkyFireUtils.stHttpQueue();
            }

            @Override
            public String name() {
                return "DISPLAY_ERROR_SCREEN";
            }
        };
    }
}
