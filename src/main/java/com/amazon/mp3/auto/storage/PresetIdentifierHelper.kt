/*
 * Stores car-mode preset identifiers in one private SharedPreferences file as two Gson-encoded
 * JSON lists: one for added presets and one for deleted presets. initialize copies the presets
 * already held by CarModePresetsUtility into these lists once, guarded by a migration flag. After
 * that, add and delete keep the lists current, while check, the getters and assemble read them
 * back. Each change reads and deserializes the whole list, edits it in memory, and serializes and
 * writes it back under the same key. The asPresetIdentifier overloads and the cursor converters
 * turn metadata, catalog objects or query rows into PresetIdentifier values tagged with an entity
 * type.
 */
package com.amazon.mp3.auto.storage

import android.content.Context
import android.database.Cursor
import androidx.annotation.WorkerThread
import com.amazon.mp3.auto.carmode.CarModePresetsUtility
import com.amazon.mp3.library.item.Album
import com.amazon.mp3.library.item.CatalogContent
import com.amazon.mp3.library.item.Playlist
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.playlist.CatalogPlaylist
import com.amazon.mp3.prime.PrimePlaylistUtil
import com.amazon.mp3.prime.browse.metadata.PrimeAlbum
import com.amazon.mp3.prime.browse.metadata.PrimePlaylist
import com.amazon.mp3.search.model.Station
import com.amazon.mp3.util.Log
import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.PlaylistMetadata
import com.amazon.music.views.library.metadata.PodcastMetadata
import com.amazon.music.views.library.metadata.StationMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.metadata.UserPlaylistMetadata
import com.amazon.music.views.library.models.SimpleHorizontalTileModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlin.io.use
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object PresetIdentifierHelper {

    private val TAG = PresetIdentifierHelper::class.java.simpleName

    /**
     * All keys live in this one file. clear removes all four, including the onboarding
     * remind-me-later key, which nothing else here reads or writes.
     */
    private const val PRESETS_PREFERENCES = "PresetsPrefs"
    private const val PRESETS_IDENTIFIERS_MIGRATION_KEY = "presets_identifiers_migration_key"
    private const val ADDED_PRESETS_IDENTIFIERS_KEY = "added_presets_identifiers_key"
    private const val DELETED_PRESETS_IDENTIFIERS_KEY = "deleted_presets_identifiers_key"
    private const val CAR_MODE_ONBOARDING_REMIND_ME_LATER_CLICKS_KEY =
        "car_mode_onboarding_remind_me_later_clicks_key"

    @JvmStatic
    @JvmOverloads
    fun initialize(context: Context, dispatcher: CoroutineDispatcher = Dispatchers.IO) {
        // Returns at once; the migration runs later on the given dispatcher, in a new scope with
        // no job tied to the caller.
        CoroutineScope(dispatcher).launch {
            val prefs = context.getSharedPreferences(
                PRESETS_PREFERENCES,
                Context.MODE_PRIVATE
            )
            // A missing flag reads as false, so a first run always migrates.
            val initialized =
                prefs.getBoolean(PRESETS_IDENTIFIERS_MIGRATION_KEY, false)
            if (initialized) {
                Log.debug(TAG, "Presets identifiers have already been initialized")
                return@launch
            }

            // initialize added Presets
            CarModePresetsUtility.getUserPresets(context)?.forEach { tile ->
                val identifier = asPresetIdentifier(
                    tile
                )
                identifier?.let {
                    // User playlist tiles carry a playlistId, but stored user playlist entries use
                    // the luid from MediaProvider, matching what the cursor converters read from
                    // the luid column. Tiles whose luid cannot be found are logged and skipped.
                    if (it.entityType == PresetEntityType.UserPlaylist) {
                        val luid = MediaProvider.UdoPlaylists.getLuid(context, it.identifier)
                        if (luid == null) {
                            Log.error(
                                TAG, String.format(
                                    "Cannot get luid for %s",
                                    it.identifier
                                )
                            )
                        } else {
                            add(
                                context, PresetIdentifier(
                                    luid,
                                    it.entityType
                                )
                            )
                        }
                    } else {
                        add(context, it)
                    }
                }
            }

            // initialize deleted Presets
            CarModePresetsUtility.getUserDeletedPresets(context)?.forEach { tile ->
                val identifier = asPresetIdentifier(
                    tile
                )
                identifier?.let {
                    if (it.entityType == PresetEntityType.UserPlaylist) {
                        val luid = MediaProvider.UdoPlaylists.getLuid(context, it.identifier)
                        if (luid == null) {
                            Log.error(
                                TAG, String.format(
                                    "Cannot get luid for %s",
                                    it.identifier
                                )
                            )
                        } else {
                            // initializing = true sends the entry straight to the deleted list,
                            // even when the same identifier was just added to the added list
                            // above.
                            delete(
                                context, PresetIdentifier(
                                    luid,
                                    it.entityType
                                ), initializing = true
                            )
                        }
                    } else {
                        delete(context, it, initializing = true)
                    }
                }
            }

            // mark migration as done
            prefs.edit().putBoolean(PRESETS_IDENTIFIERS_MIGRATION_KEY, true).apply()
            Log.debug(TAG, "Migration of user Presets done")
        }
    }

    @JvmStatic
    fun add(context: Context, identifier: PresetIdentifier) {
        // A null read, meaning no stored key or JSON that failed to parse, starts from an empty
        // list, so a broken stored value gets replaced by this write. Duplicates are judged on
        // both fields: id "X" as Album and "X" as Playlist are kept as two entries.
        val identifiers =
            readPreferences(context, ADDED_PRESETS_IDENTIFIERS_KEY)?.toMutableList()
                ?: mutableListOf()
        if (!identifiers.contains(identifier)) {
            identifiers.add(identifier)
            writePreferences(context, ADDED_PRESETS_IDENTIFIERS_KEY, identifiers)
        }
    }

    /**
     * When '''initializing''' is set to '''true''', the identifier is not removed from the cache
     * and is always added to the deleted Presets list of identifiers.
     */
    @JvmStatic
    @JvmOverloads
    fun delete(context: Context, identifier: PresetIdentifier, initializing: Boolean = false) {
        // Example: with added = [A], delete(A) leaves added = [] and does not touch the deleted
        // list, while delete(B) appends B to the deleted list. When initializing is true, the
        // added list is never read for removal and the identifier always goes to the deleted list.
        val presetIdentifiers = readPreferences(context, ADDED_PRESETS_IDENTIFIERS_KEY)?.toMutableList()
        // try to remove the deleted identifier from the list of added Presets
        if (!initializing && presetIdentifiers?.contains(identifier) == true) {
            presetIdentifiers.remove(identifier)
            writePreferences(context, ADDED_PRESETS_IDENTIFIERS_KEY, presetIdentifiers)
        } else {
            // add the deleted identifier to the list of deleted Presets
            val deletedIdentifiers =
                readPreferences(context, DELETED_PRESETS_IDENTIFIERS_KEY)?.toMutableList()
                    ?: mutableListOf()
            if (!deletedIdentifiers.contains(identifier)) {
                deletedIdentifiers.add(identifier)
                writePreferences(context, DELETED_PRESETS_IDENTIFIERS_KEY, deletedIdentifiers)
            }
        }
    }

    @JvmStatic
    fun  check(context: Context, id: String): Boolean {
        // Searches only the added list and compares just the identifier string, ignoring
        // entityType. It returns false when nothing is stored or the stored JSON cannot be parsed.
        return getPresetIdentifiers(context)?.any { it.identifier == id } ?: false
    }

    private fun writePreferences(
        context: Context,
        key: String,
        identifiers: MutableList<PresetIdentifier>?
    ) {
        context.getSharedPreferences(
            PRESETS_PREFERENCES,
            Context.MODE_PRIVATE
        ).apply {
            // If serialization fails, toJsonString returns null and nothing is written, so the
            // previous value stays. apply() saves the edit in the background without waiting.
            toJsonString(identifiers)?.let {
                edit().putString(key, it).apply()
            }
        }
    }

    private fun readPreferences(context: Context, key: String): List<PresetIdentifier>? {
        // Returns null both when the key is absent and when parsing fails; callers cannot tell
        // these cases apart.
        return context.getSharedPreferences(
            PRESETS_PREFERENCES,
            Context.MODE_PRIVATE
        ).getString(key, null)?.let {
            toList(
                it
            )
        }
    }

    /**
     * Returns the added list only; deleted presets come from getDeletedPresetIdentifiers.
     */
    fun getPresetIdentifiers(context: Context): List<PresetIdentifier>? =
        readPreferences(
            context,
            ADDED_PRESETS_IDENTIFIERS_KEY
        )

    fun getDeletedPresetIdentifiers(context: Context): List<PresetIdentifier>? =
        readPreferences(
            context,
            DELETED_PRESETS_IDENTIFIERS_KEY
        )

    /**
     * All Presets joined in the following format:
     * - entity_1:id_1,entity_2:id_2,...,entity_n:id_n
     */
    fun assemble(identifiers: List<PresetIdentifier>?): String? {
        // A null or empty list gives null rather than an empty string. For two entries (id "a1",
        // type Album) and (id "p9", type Playlist), the result is the entity types' string forms
        // joined as "Album:a1,Playlist:p9", assuming those types print as their names.
        return identifiers?.takeIf { it.isNotEmpty() }?.joinToString(",") { identifier ->
            "${identifier.entityType}:${identifier.identifier}"
        }
    }

    @WorkerThread
    fun clear(context: Context) {
        // commit() writes synchronously, which is why this needs a worker thread. Clearing the
        // migration key means the next initialize copies presets from CarModePresetsUtility again.
        context.getSharedPreferences(
            PRESETS_PREFERENCES,
            Context.MODE_PRIVATE
        ).edit()
            .remove(ADDED_PRESETS_IDENTIFIERS_KEY)
            .remove(DELETED_PRESETS_IDENTIFIERS_KEY)
            .remove(PRESETS_IDENTIFIERS_MIGRATION_KEY)
            .remove(CAR_MODE_ONBOARDING_REMIND_ME_LATER_CLICKS_KEY)
            .commit()
    }

    private fun toList(json: String): List<PresetIdentifier>? {
        return try {
            val gson = Gson()
            // The anonymous TypeToken subclass keeps the List element type at runtime so Gson can
            // build PresetIdentifier entries instead of generic maps.
            val type: Type = object : TypeToken<List<PresetIdentifier?>?>() {}.type
            gson.fromJson(json, type)
        } catch (ex: Exception) {
            Log.error(TAG, "Fail to de-serialize Presets identifiers")
            null
        }
    }

    private fun toJsonString(identifiers: MutableList<PresetIdentifier>?): String? {
        return try {
            val gson = Gson()
            return gson.toJson(identifiers)
        } catch (ex: Exception) {
            Log.error(TAG, "Fail to serialize Presets identifiers")
            null
        }
    }

    fun asPresetIdentifier(data: ContentMetadata): PresetIdentifier? {
        // Track, album, artist, playlist and podcast metadata give null when their catalog id is
        // null. User playlists and stations always produce an identifier, and any other metadata
        // type gives null.
        return when (data) {
            is TrackMetadata -> data.asin?.let { PresetIdentifier(
                it, PresetEntityType.Track) }
            is AlbumMetadata -> data.asin?.let { PresetIdentifier(
                it, PresetEntityType.Album) }
            is ArtistMetadata -> data.asin?.let { PresetIdentifier(
                it, PresetEntityType.Artist) }
            is PlaylistMetadata -> data.asin?.let { PresetIdentifier(
                it, PresetEntityType.Playlist) }
            is UserPlaylistMetadata -> PresetIdentifier(
                data.playlistId, PresetEntityType.UserPlaylist)
            is StationMetadata -> PresetIdentifier(
                data.key, PresetEntityType.Station)
            is PodcastMetadata -> data.podcastShowCatalogId?.let { PresetIdentifier(
                it, PresetEntityType.PodcastShow) }
            else -> null
        }
    }

    fun asPresetIdentifier(tile: SimpleHorizontalTileModel): PresetIdentifier? {
        return asPresetIdentifier(tile.metadata)
    }

    fun asPresetIdentifier(obj: CatalogContent): PresetIdentifier? {
        // CatalogPlaylist is tested before Playlist, so an object matching both takes the asin
        // check. It becomes a Playlist keyed by asin when PrimePlaylistUtil.isAsin accepts it;
        // otherwise it becomes a UserPlaylist keyed by luid, or null without one.
        return when (obj) {
            is Album -> obj.asin?.let { PresetIdentifier(
                it, PresetEntityType.Album) }
            is CatalogPlaylist -> if (PrimePlaylistUtil.isAsin(obj.asin)) {
                obj.asin?.let { PresetIdentifier(
                    it, PresetEntityType.Playlist) }
            } else {
                obj.luid?.let { PresetIdentifier(
                    it, PresetEntityType.UserPlaylist) }
            }
            is Playlist -> obj.luid?.let { PresetIdentifier(
                it, PresetEntityType.UserPlaylist) }
            is PrimeAlbum -> obj.asin?.let { PresetIdentifier(
                it, PresetEntityType.Album) }
            is PrimePlaylist -> obj.asin?.let { PresetIdentifier(
                it, PresetEntityType.Playlist) }
            is Station ->  obj.key?.let { PresetIdentifier(
                it, PresetEntityType.Station) }
            else -> null
        }
    }

    fun convertCursorToPresetIdentifiers(
        cursor: Cursor?,
        limit: Int?,
        idColumn: String,
        type: PresetEntityType
    ): List<PresetIdentifier> {
        if (cursor == null) {
            return emptyList()
        }

        val identifiers = mutableListOf<PresetIdentifier>()
        cursor.use {
            // moveToNext runs before the limit test, so the cursor advances one row past the last
            // one used. With limit 2, the loop ends once two ids are collected; rows with a null
            // id do not count toward the limit. A null limit reads every row, and the cursor is
            // closed on exit by use.
            while (cursor.moveToNext() && (limit == null || identifiers.size < limit)) {
                val id = cursor.getColumnIndex(idColumn)
                // A missing column skips that row but keeps looping, so a cursor without idColumn
                // yields an empty list.
                if (id >= 0) {
                    val identifier = cursor.getString(id)
                    identifier?.let {
                        identifiers.add(
                            PresetIdentifier(
                                identifier,
                                type
                            )
                        )
                    }
                }
            }
        }
        return identifiers
    }

    fun convertCursorToLibraryPlaylistIdentifiers(
        cursor: Cursor?,
        limit: Int?
    ): List<PresetIdentifier> {
        if (cursor == null) {
            return emptyList()
        }
        val identifiers = mutableListOf<PresetIdentifier>()
        cursor.use {
            while (cursor.moveToNext() && (limit == null || identifiers.size < limit)) {
                // The column index is looked up again on every row. Rows with no type column are
                // skipped.
                val typeIndex = cursor.getColumnIndex("type")

                if (typeIndex < 0) continue

                // library (user) playlists are identified by luid, catalog playlists by asin
                if (cursor.getString(typeIndex) == "vnd.android.cursor.item/vnd.amazonmp3.udoplaylist") {
                   val playlistLuidIndex = cursor.getColumnIndex("luid")

                    if (playlistLuidIndex < 0) continue

                    cursor.getString(playlistLuidIndex)?.let {
                            identifiers.add(PresetIdentifier(it, PresetEntityType.UserPlaylist))
                        }
                } else {
                    val playlistAsinIndex = cursor.getColumnIndex("asin")

                    if (playlistAsinIndex < 0) continue

                    cursor.getString(playlistAsinIndex)?.let {
                            identifiers.add(PresetIdentifier(it, PresetEntityType.Playlist))
                        }
                }
            }
        }
        return identifiers
    }
}
