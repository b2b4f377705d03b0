package com.amazon.mp3.auto.carmode

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.preference.PreferenceManager
import android.widget.Toast

import com.amazon.digitalmusicxp.enums.PlayModeEnum
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.auto.storage.PresetIdentifier
import com.amazon.mp3.auto.storage.PresetIdentifierHelper
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.library.item.Album
import com.amazon.mp3.library.item.CatalogContent
import com.amazon.mp3.library.item.Playlist
import com.amazon.mp3.playback.PlayerViewModel
import com.amazon.mp3.playlist.CatalogPlaylist
import com.amazon.mp3.prime.browse.metadata.PrimeAlbum
import com.amazon.mp3.prime.browse.metadata.PrimePlaylist
import com.amazon.mp3.search.model.Station
import com.amazon.mp3.util.BauhausDialogBuilder
import com.amazon.mp3.util.BauhausToastUtils
import com.amazon.mp3.util.ContentAccessUtil
import com.amazon.mp3.util.EligibilityUtil
import com.amazon.mp3.util.Log
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.platform.data.eligibility.ContentEligibility
import com.amazon.music.platform.data.eligibility.PlaymodeEligibility
import com.amazon.music.platform.data.entity.EntityItemIdentifier
import com.amazon.music.platform.providers.EntityEligibilitiesProvider
import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.PlaylistMetadata
import com.amazon.music.views.library.metadata.StationMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.metadata.UserPlaylistMetadata
import com.amazon.music.views.library.models.SimpleHorizontalTileModel
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory

import java.lang.reflect.Type

import kotlin.jvm.JvmStatic

/**
 * Utility class for providing all the methods needed for presets functionality for Car Mode
 */
object CarModePresetsUtility {

    private val TAG = CarModePresetsUtility::class.java.simpleName

    /**
     * A custom ExclusionStrategy to serialize/ deserialize only fields that are needed
     */
    private val strategy = object : ExclusionStrategy {
        override fun shouldSkipField(field: FieldAttributes): Boolean {
            return false
        }

        // Fields whose declared type is one of these classes are dropped when writing and left
        // unset when reading stored presets. No field is skipped by name.
        override fun shouldSkipClass(clazz: Class<*>?): Boolean {
            return (clazz == EntityItemIdentifier::class.java
                    || clazz == PlaymodeEligibility::class.java
                    || clazz == ContentEligibility::class.java)
        }
    }

    /**
     * Retrieves the User selected Default Presets Count
     */
    fun getDefaultPresetCount(context: Context): Int {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // This falls back to 15 when no count has been stored.
        return sharedPreferences.getInt("USER_DEFAULT_PRESET_COUNT",
                15)
    }

    /**
     * Sets the User selected Default Presets Count
     * @param presetCount selected by the User
     */
    fun setDefaultPresetCount(context: Context, presetCount: Int) {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // apply() writes to disk in the background, but a following getDefaultPresetCount already
        // sees the new value.
        sharedPreferences.edit()
                .putInt("USER_DEFAULT_PRESET_COUNT", presetCount).apply()
    }

    /**
     * Converts the Content Type to a Subtitle String
     *
     * @param contentType The Content Type of the current media
     * @param contentMetadata The MediaMetadata of the current media being played
     * @param context The context of the calling Activity
     *
     * @return The Subtitle String of the Content Type when the Content Type is a playable Content Type
     */
    fun convertContentTypeToSubtitle(contentType: Int, contentMetadata: ContentMetadata, context: Context?): String? {
        var subtitle: String? = null
        // An unmatched content type, a null context, or content type 1 with other metadata all
        // return null.
        when(contentType) {
            0 -> {
                context?.let {
                    subtitle = it.getString(R.string.dmusic_library_item_name_album)
                }
            }
            1 -> {
                if (contentMetadata is PlaylistMetadata) {
                    context?.let {
                        subtitle = it.getString(R.string.dmusic_library_item_name_playlist)
                    }
                } else if (contentMetadata is UserPlaylistMetadata) {
                    context?.let {
                        subtitle = it.getString(R.string.car_mode_playlist_from_your_library_subtitle)
                    }
                }
            }
            11, 12 -> {
                context?.let {
                    subtitle = it.getString(R.string.dmusic_prime_search_top_hit_podcast_show_subtitle)
                }
            }
            2 -> {
                context?.let {
                    subtitle = it.getString(R.string.dmusic_library_item_name_track)
                }
            }
            3 -> {
                context?.let {
                    subtitle = it.getString(R.string.dmusic_library_item_name_station)
                }
            }
            4 -> {
                context?.let {
                    subtitle = it.getString(R.string.dmusic_library_item_name_artist)
                }
            }
        }
        return subtitle
    }

    /**
     * Determines if the user added presets size have hit the limit.
     *
     * @param context of the UI component
     * @return true when the presets is full and is not more available, false otherwise
     */
    @JvmStatic fun isPresetsFull(context: Context): Boolean {
        var presetsCount: Int
        // With CarModeV2 the room is a configured limit; otherwise it is 18 minus the default
        // count plus deleted presets. Example: default 15, 1 deleted, 3 added gives 18 - 15 + 1 -
        // 3 = 1, not full; a fourth add makes it 0, full.
        if (AmazonApplication.getCapabilities().isCarModeV2Enabled) {
            presetsCount = CarModeConfigs.getCarModeAddToPresetsLimit()
        } else {
            presetsCount = 18 - getDefaultPresetCount(context)
            val deletedPresetIdentifiers = PresetIdentifierHelper.getDeletedPresetIdentifiers(context)
            if (deletedPresetIdentifiers != null) {
                presetsCount += deletedPresetIdentifiers.size
            }
        }
        // A null identifier list counts as zero added presets.
        val presetIdentifiers = PresetIdentifierHelper.getPresetIdentifiers(context)
        if (presetIdentifiers != null) {
            presetsCount -= presetIdentifiers.size
        }
        // if user has added the limit of presets, then they can no longer add more and should see an alert
        return (presetsCount <= 0)
    }

    /**
     * Determines whether the content can be made into a presets.
     *
     * @param content that's been considered for adding to presets
     * @return true if the content can be added as a preset, false otherwise
     */
    @JvmStatic fun isContentEligible(content : CatalogContent): Boolean {
        // with sonic rush and eligibility support, only ON_DEMAND and AUGMENTED play modes are eligible
        if (Feature.sonic_rush.isEnabled() && Feature.supports_eligibility.isEnabled() && content is EntityEligibilitiesProvider) {
            val playMode = EligibilityUtil().getPlayMode(content as EntityEligibilitiesProvider)
            return playMode == PlayModeEnum.ON_DEMAND || playMode == PlayModeEnum.AUGMENTED
        } else {
            // otherwise the content has to be streamable
            return null == ContentAccessUtil.getCatalogContentUnavailableReason(
                content, ContentAccessUtil.ContentAccessOperation.STREAM)
        }
    }

    /**
     * Determines whether the content itself is currently a preset.
     *
     * @param context to use for querying the preset store
     * @param item that supports being added as a preset
     * @return true if the content is a preset or has no preset identifier
     */
    @JvmStatic fun isPreset(context: Context, item : CatalogContent): Boolean {
        // Content with no preset identifier returns true, the same as an existing preset.
        return PresetIdentifierHelper.asPresetIdentifier(item)?.let { presetIdentifier ->
            PresetIdentifierHelper.check(context, presetIdentifier.identifier)
        } ?: true
    }

    /**
     * Adds content from activity, presenting any failure alerts as appropriate
     *
     * @param activity used to show the alert or toast
     * @param item the content to add to the presets
     * @param pageType the page type reported in the metrics
     */
    @JvmStatic fun addToPresets(activity : Activity, item: CatalogContent, pageType : PageType?) {
        // A finishing or destroyed activity gets no dialog or toast, and nothing is added.
        if (activity.isFinishing || activity.isDestroyed) return

        val applicationContext = activity.applicationContext
        // Store access uses the application context; the activity itself is used only for the
        // dialog and the toast.
        if (isPresetsFull(applicationContext)) {
            BauhausDialogBuilder(activity)
                .setTitle(R.string.alert_title_presets_full)
                .setNeutralButton(R.string.dmusic_button_ok, null)
                .setMessage(R.string.alert_presets_full)
                .create().show()
        } else {
            // Content without a preset identifier is skipped with no metric, no add and no toast.
            // The metric is sent before the add.
            PresetIdentifierHelper.asPresetIdentifier(item)?.let { presetIdentifier ->
                sendMetrics(ActionType.CAR_MODE_OVERFLOW_ADD_TO_PRESETS, pageType, getEntityType(item))
                PresetIdentifierHelper.add(applicationContext, presetIdentifier)
                BauhausToastUtils.showTextToast(activity, R.string.dmusic_added_to_presets, Toast.LENGTH_SHORT)
            }
        }
    }

    /**
     * Removes preset from context
     *
     * @param context used to access the preset store and show the toast
     * @param item the content to remove from the presets
     * @param pageType the page type reported in the metrics
     */
    @JvmStatic fun removeFromPresets(context: Context, item: CatalogContent, pageType : PageType?) {
        // As with adding, without a preset identifier nothing is deleted and no metric or toast is
        // sent.
        PresetIdentifierHelper.asPresetIdentifier(item)?.let { presetIdentifier ->
            sendMetrics(ActionType.CAR_MODE_OVERFLOW_REMOVE_FROM_PRESETS, pageType, getEntityType(item))
            PresetIdentifierHelper.delete(context, presetIdentifier)
            BauhausToastUtils.showTextToast(context, R.string.dmusic_removed_from_presets, Toast.LENGTH_SHORT)
        }
    }

    /**
     * Sends ui click metrics event
     */
    fun sendMetrics(actionType : ActionType, pageType : PageType?, entityType: EntityType) {
        val event = UiClickEvent
                .builder(actionType)
                .withPageType(pageType)
                .withEntityType(entityType)
                .withInteractionType(InteractionType.TAP)
                .build()
        MetricsHolder.getManager().handleEvent(event)
    }

    /**
     * Sends ui click metrics event with custom page type
     */
    fun sendMetrics(actionType : ActionType, pageType : String, entityType: EntityType) {
        // This sends the same event as above, but with a free-form page type string instead of a
        // PageType.
        val event = UiClickEvent
                .builder(actionType)
                .withCustomPageType(pageType)
                .withEntityType(entityType)
                .withInteractionType(InteractionType.TAP)
                .build()
        MetricsHolder.getManager().handleEvent(event)
    }

    /**
     * Get EntityType corresponding to the content type
     */
    fun getEntityType(content: CatalogContent) : EntityType {
        // The first match wins, so the catalog playlist types are checked before Playlist and
        // report PLAYLIST. Here `or` evaluates both sides but gives the same result as ||.
        return when {
            (content is Album) or (content is PrimeAlbum) -> EntityType.ALBUM
            (content is CatalogPlaylist) or (content is PrimePlaylist) -> EntityType.PLAYLIST
            content is Playlist -> EntityType.USER_PLAYLIST
            content is Station -> EntityType.STATION
            else -> EntityType.UNKNOWN
        }
    }

    /**
     * Retrieves the user presets for the user added presets
     *
     * @return List of the user presets, or null when they can't be deserialized
     */
    fun getUserPresets(context: Context): ArrayList<SimpleHorizontalTileModel>? {
        // The anonymous TypeToken subclass keeps the ArrayList element type at runtime, which Gson
        // needs to build SimpleHorizontalTileModel items.
        val type = object : TypeToken<ArrayList<SimpleHorizontalTileModel>>() {}.type
        val modelsGson = getContentMetadataGson()
        if (modelsGson != null) {
            // When no string is stored, the result is an empty list. Null is returned only when
            // the stored JSON fails to parse.
            PreferenceManager.getDefaultSharedPreferences(context).getString("USER_ADD_PRESETS_PREFERENCE_KEY", null)?.let { usPresets ->
                Log.debug(TAG, "Retrieved Json string for user added presets %s", usPresets)
                // This return leaves getUserPresets itself, not only the let block.
                return deserializeModels(modelsGson, usPresets, type)
            }
        }
        return arrayListOf<SimpleHorizontalTileModel>()
    }

    /**
     * Retrieves the user deleted Presets of the Preset Identifiers
     *
     * @return List of the user deleted presets, or null when they can't be deserialized
     */
    fun getUserDeletedPresets(context: Context): ArrayList<SimpleHorizontalTileModel>? {
        val type = object : TypeToken<ArrayList<SimpleHorizontalTileModel>>() {}.type
        val modelsGson = getContentMetadataGson()
        if (modelsGson != null) {
            // This has the same contract as getUserPresets: an empty list when nothing is stored,
            // and null on a parse failure.
            PreferenceManager.getDefaultSharedPreferences(context).getString("USER_DELETE_PRESETS_PREFERENCE_KEY", null)?.let { usPresets ->
                Log.debug(TAG, "Retrieved Json string for user deleted presets %s", usPresets)
                return deserializeModels(modelsGson, usPresets, type)
            }
        }
        return arrayListOf<SimpleHorizontalTileModel>()
    }

    /**
     * De-serializes the models
     *
     * @param simpleHorizontalTileGson [Gson] to be used for de-serialization
     * @param jsonString to de-serialize
     * @param type [Type] of the class that is de-serialized
     */
    private fun deserializeModels(simpleHorizontalTileGson: Gson, jsonString: String, type: Type): ArrayList<SimpleHorizontalTileModel>? {
        try {
            // Any exception, including malformed JSON or an unregistered contentMetadataType
            // label, is logged and turned into null.
            return simpleHorizontalTileGson.fromJson<ArrayList<SimpleHorizontalTileModel>>(jsonString, type)
        } catch (e: Exception) {
            Log.error(TAG, "Unable to deserialize models", e)
        }

        return null
    }

    private fun getContentMetadataGson(): Gson {
        // Each subtype is written with a contentMetadataType field holding its simple class name,
        // so renaming or dropping one of these classes makes stored presets of that type
        // unreadable.
        val contentMetadataTypeAdapter = RuntimeTypeAdapterFactory
                .of(ContentMetadata::class.java, "contentMetadataType")
                .registerSubtype(PlaylistMetadata::class.java)
                .registerSubtype(AlbumMetadata::class.java)
                .registerSubtype(StationMetadata::class.java)
                .registerSubtype(UserPlaylistMetadata::class.java)
                .registerSubtype(TrackMetadata::class.java)
                .registerSubtype(ArtistMetadata::class.java)

        // A new Gson is built on every call. Uri fields go through UriGsonSerializerDeserializer
        // rather than reflection.
        return GsonBuilder()
                .registerTypeAdapterFactory(contentMetadataTypeAdapter)
                .registerTypeAdapter(Uri::class.java, UriGsonSerializerDeserializer())
                .setExclusionStrategies(strategy)
                .create()
    }

    /**
     * Converts the Playback States
     */
    fun convertPlaybackState(state: Int): PlayerViewModel.PlayerState {
        // Any other state, including unknown values, is reported as PLAYING.
        return when (state) {
            2 -> PlayerViewModel.PlayerState.PAUSED

            3 -> PlayerViewModel.PlayerState.PLAYING

            6 -> PlayerViewModel.PlayerState.LOADING

            else -> PlayerViewModel.PlayerState.PLAYING
        }
    }
}
