/*
 * Turns the methods attached to a vertical item into a MusicItem, made of an entity type, the name
 * of the id key and the id value. Local skill methods are resolved by the class of their skill
 * context, and external actions by their action name. The placeholder and playable-type lookups
 * build on that MusicItem. getPlayIcon works separately from the play-mode values in the same
 * method contexts. No state is kept between calls apart from what the constructor stores.
 */
package com.amazon.music.curate.skyfire.views.galleryTemplate;

import CoreInterface.v1_0.Method;

import DrateNo.v1_0.EntityIdType;
import DrateNo.v1_0.ExternalAction;
import DrateNo.v1_0.PlayMode;
import DrateNo.v1_0.TriggerExternalActionMethod;

import Touch.WidgetsInterface.v1_0.VerticalItemElement;

import android.content.Context;

import com.amazon.music.curate.R;
import com.amazon.music.curate.provider.EntityType;
import com.amazon.music.curate.provider.MusicItem;
import com.amazon.music.curate.provider.PlaybackProvider;
import com.amazon.music.curate.skyfire.bootstrap.CurateBootstrapProviders;
import com.amazon.music.curate.skyfire.local.InvokeLocalSkillMethod;
import com.amazon.music.curate.skyfire.local.LocalSkillContext;
import com.amazon.music.curate.skyfire.local.PlayAlbumSkillContext;
import com.amazon.music.curate.skyfire.local.PlayArtistSkillContext;
import com.amazon.music.curate.skyfire.local.PlayCatalogPlaylistSkillContext;
import com.amazon.music.curate.skyfire.local.PlayLibraryPlaylistSkillContext;
import com.amazon.music.curate.skyfire.local.PlayStationSkillContext;
import com.amazon.music.curate.skyfire.local.ShowCatalogPlaylistSkillContext;
import com.amazon.music.curate.skyfire.local.ShowLibraryPlaylistSkillContext;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Resolves placeholder drawables, playable entity types and play icons for vertical items
 * from the methods attached to a VerticalItemElement.
 */

public final class VerticalItemEntity {
    private final Context context;
    private final PlaybackProvider playbackProvider;
    private final CurateBootstrapProviders curateBootstrapProviders;

    public VerticalItemEntity(final Context context, final CurateBootstrapProviders curateBootstrapProviders) {
        this.context = context;
        this.curateBootstrapProviders = curateBootstrapProviders;
        // curateBootstrapProviders must be non-null, because its playback provider is read here at
        // once.
        this.playbackProvider = curateBootstrapProviders.getPlaybackProvider();
    }

    /**
     * Get place holder drawable id from cell entity
     */
    public int getPlaceholderId(VerticalItemElement entity) {
        // Every local-skill or external-action method overwrites item, so the last such method
        // decides, even when it resolves to null. For example, a PLAY_ALBUM with an ASIN followed
        // by an action with an empty context gives null and the generic placeholder. Methods of
        // other types leave item unchanged.
        MusicItem item = null;
        // onItemSelected() must be non-null. An empty list falls through to the generic
        // placeholder.
        if (!entity.onItemSelected().isEmpty()) {
            for (Method m : entity.onItemSelected()) {
                if (m instanceof InvokeLocalSkillMethod) {
                    item = getMusicItem(((InvokeLocalSkillMethod) m).getSkillContext());
                } else if (m instanceof TriggerExternalActionMethod) {
                    item = getMusicItem((TriggerExternalActionMethod) m);
                }
            }
        }

        if (item != null) {
            return getPlaceholderIdByContentType(item.getEntityType());
        }
        // No resolvable item gives the generic placeholder, through the null branch below.
        return getPlaceholderIdByContentType(null);
    }

    /**
     * Catalog and user playlists share one drawable. Null and any type not listed both get the
     * generic placeholder.
     */
    public int getPlaceholderIdByContentType(final EntityType entityType) {
        if (entityType == null) {
            return R.drawable.placeholder;
        }
        switch (entityType) {
            case ALBUM:
                return R.drawable.album_placeholder;
            case ARTIST:
                return R.drawable.artist_placeholder;
            case CATALOG_PLAYLIST:
            case USER_PLAYLIST:
                return R.drawable.playlist_placeholder;
            case STATION:
                return R.drawable.station_placeholder;
            default:
                return R.drawable.placeholder;
        }
    }

    /** Returns the music item from the LocalSkillContext */
    public MusicItem getMusicItem(final LocalSkillContext skillContext) {
        // Null context, null map and empty map each give null, before any class checks.
        if (skillContext == null) {
            return null;
        }

        Map<String,String> context = skillContext.getContextMap();

        if (context == null || context.isEmpty()) {
            return null;
        }

        EntityType type = null;
        EntityIdType key = null;
        String id = null;

        // A station first tries STATION_KEY and falls back to STATION_SEED_ID when that is missing
        // or blank. For example, {STATION_SEED_ID: "x"} gives STATION with key STATION_SEED_ID and
        // id "x".
        if (skillContext instanceof PlayStationSkillContext) {
            type = EntityType.STATION;
            key = EntityIdType.STATION_KEY;
            id = getEntityId(context, key);

            if (StringUtils.isBlank(id)) {
                key = EntityIdType.STATION_SEED_ID;
                id = getEntityId(context, key);
            }
        } else if (skillContext instanceof PlayArtistSkillContext) {
            type = EntityType.ARTIST;
            key = EntityIdType.ASIN;
            id = getEntityId(context, key);
        } else if (skillContext instanceof PlayAlbumSkillContext) {
            type = EntityType.ALBUM;
            key = EntityIdType.ASIN;
            id = getEntityId(context, key);
        } else if ((skillContext instanceof ShowCatalogPlaylistSkillContext) || (skillContext instanceof PlayCatalogPlaylistSkillContext)) {
            type = EntityType.CATALOG_PLAYLIST;
            key = EntityIdType.ASIN;
            id = getEntityId(context, key);
        } else if ((skillContext instanceof ShowLibraryPlaylistSkillContext) || (skillContext instanceof PlayLibraryPlaylistSkillContext)) {
            type = EntityType.USER_PLAYLIST;
            key = EntityIdType.OBJECT_ID;
            id = getEntityId(context, key);
        }

        // key stays null for context classes not listed above. A blank id also gives null, so an
        // item with an empty id is never built.
        if (key != null && StringUtils.isNotBlank(id)) {
            return new MusicItem(type, key, id);
        }

        return null;
    }

    /** Returns the music item from the TriggerExternalActionMethod */
    public MusicItem getMusicItem(final TriggerExternalActionMethod method) {
        if (method == null) {
            return null;
        }

        // Action names are matched exactly, case included, against the ExternalAction constant
        // names.
        String action = method.name();
        Map<String,String> context = method.context();

        if (context == null || context.isEmpty()) {
            return null;
        }

        EntityType type = null;
        EntityIdType key = null;
        String id = null;

        if (ExternalAction.PLAY_ALBUM.name().equals(action)) {
            type = EntityType.ALBUM;
            key = EntityIdType.ASIN;
            id = getEntityId(context, key);
        } else if (ExternalAction.PLAY_ARTIST.name().equals(action)) {
            type = EntityType.ARTIST;
            key = EntityIdType.ASIN;
            id = getEntityId(context, key);
        } else if (ExternalAction.PLAY_STATION.name().equals(action)) {
            // The station id source is picked by which keys the map contains: STATION_KEY or
            // STATION_SEED_ID first, then ASIN, then OBJECT_ID. For example, {ASIN: "B0"} gives
            // STATION with key ASIN. If none is present, id stays null and the result is null.
            key = EntityIdType.STATION_KEY;

            // The check uses containsKey, not value presence. A blank STATION_KEY therefore still
            // falls back to STATION_SEED_ID, but ASIN is never tried once either station key
            // exists.
            if (context.containsKey(key.name()) || context.containsKey(EntityIdType.STATION_SEED_ID.name())) {
                type = EntityType.STATION;
                id = getEntityId(context, key);

                if (StringUtils.isBlank(id)) {
                    key = EntityIdType.STATION_SEED_ID;
                    id = getEntityId(context, key);
                }
            } else if (context.containsKey(EntityIdType.ASIN.name())) {
                key = EntityIdType.ASIN;
                type = EntityType.STATION;
                id = getEntityId(context, key);
            } else if(context.containsKey(EntityIdType.OBJECT_ID.name())) {
                key = EntityIdType.OBJECT_ID;
                type = EntityType.STATION;
                id = getEntityId(context, key);
            }
        } else if (ExternalAction.SHOW_CATALOG_PLAYLIST.name().equals(action)) {
            type = EntityType.CATALOG_PLAYLIST;
            key = EntityIdType.ASIN;
            id = getEntityId(context, key);
        } else if (ExternalAction.SHOW_LIBRARY_PLAYLIST.name().equals(action)) {
            type = EntityType.USER_PLAYLIST;
            key = EntityIdType.OBJECT_ID;
            id = getEntityId(context, key);
        } else if (ExternalAction.PLAY_PLAYLIST.name().equals(action)) {
            type = EntityType.CATALOG_PLAYLIST;
            key = EntityIdType.ASIN;
            id = getEntityId(context, key);

            if (StringUtils.isBlank(id)) {
                type = EntityType.USER_PLAYLIST;
                key = EntityIdType.OBJECT_ID;
                id = getEntityId(context, key);
            }
        }

        // Only the id is checked. Unrecognised actions never set id, so they return null.
        if (StringUtils.isNotBlank(id)) {
            return new MusicItem(type, key, id);
        }

        return null;
    }

    /** Returns the entity type of a playable skill context, or null if it is not playable */
    public EntityType getPlayableEntityType(final LocalSkillContext skillContext) {
        if (skillContext == null) {
            return null;
        }

        Map<String,String> context = skillContext.getContextMap();

        if (context == null || context.isEmpty()) {
            return null;
        }

        // Show-playlist contexts are left out, so they give null here even though getMusicItem
        // maps them.
        boolean found = (skillContext instanceof PlayStationSkillContext ||
                skillContext instanceof PlayArtistSkillContext ||
                skillContext instanceof PlayAlbumSkillContext ||
                skillContext instanceof PlayCatalogPlaylistSkillContext ||
                skillContext instanceof PlayLibraryPlaylistSkillContext);
        if (!found) {
            return null;
        }

        MusicItem item = getMusicItem(skillContext);
        return item != null ? item.getEntityType() : null;
    }

    /** Returns the entity type of a playable external action, or null if it is not playable */
    public EntityType getPlayableEntityType(final TriggerExternalActionMethod method) {
        if (method == null) {
            return null;
        }

        String action = method.name();
        Map<String,String> context = method.context();

        if (context == null || context.isEmpty()) {
            return null;
        }

        // The SHOW_* actions are not playable here, so only these four names continue to
        // getMusicItem.
        boolean isOfInterest = ExternalAction.PLAY_ALBUM.name().equals(action) ||
                ExternalAction.PLAY_ARTIST.name().equals(action) ||
                ExternalAction.PLAY_STATION.name().equals(action) ||
                ExternalAction.PLAY_PLAYLIST.name().equals(action);
        if (!isOfInterest) {
            return null;
        }

        MusicItem item = getMusicItem(method);
        return item != null ? item.getEntityType() : null;
    }

    /** Returns the play icon type: 2 for shuffle, 1 for station, 0 otherwise */
    public int getPlayIcon(EntityType entityType, VerticalItemElement entity) {
        boolean isShuffle = false;
        boolean isStation = false;

        // Each method with a non-empty context overwrites both flags, so the last such method
        // alone decides the icon.
        if (!entity.onItemSelected().isEmpty()) {
            for (Method m : entity.onItemSelected()) {
                Map<String,String> context = null;

                if (m instanceof InvokeLocalSkillMethod) {
                    context = ((InvokeLocalSkillMethod) m).getSkillContext().getContextMap();
                } else if (m instanceof TriggerExternalActionMethod) {
                    context = ((TriggerExternalActionMethod) m).context();
                }

                if (context != null && !context.isEmpty()) {
                    isShuffle = showShuffleIcon(context);
                    isStation = showStationIcon(entityType, context);
                }
            }
        }

        // Shuffle wins over station. For example, an ON_DEMAND play mode with entityType STATION
        // returns 2. A station entity type gives 1 even when no context sets FREE_STATION.
        if (isShuffle) {
            return 2;
        } else if (isStation || entityType == EntityType.STATION) {
            return 1;
        }
        return 0;
    }

    private boolean showShuffleIcon(Map<String,String> context) {
        // Both AUGMENTED_SHUFFLE and ON_DEMAND count as shuffle, and the comparison ignores case.
        // A missing play mode gives null, which matches neither.
        String mode = context.get(PlayMode.PLAY_MODE);
        return !context.isEmpty() && (PlayMode.AUGMENTED_SHUFFLE.name().equalsIgnoreCase(mode) ||
                PlayMode.ON_DEMAND.name().equalsIgnoreCase(mode));
    }

    private boolean showStationIcon(EntityType entityType, Map<String,String> context) {
        // Only the FREE_STATION play mode marks a station here, and the comparison ignores case.
        return context != null && !context.isEmpty() && PlayMode.FREE_STATION.name().equalsIgnoreCase(context.get(PlayMode.PLAY_MODE));
    }

    /**
     * The map is keyed by the enum constant's name. A missing key, empty map or null key all
     * return null, which callers treat as blank.
     */
    private String getEntityId(final Map<String,String> context, final EntityIdType key) {
        if (context != null && !context.isEmpty() && key != null) {
            return context.get(key.name());
        }
        return null;
    }
}
