package com.amazon.music.media.playback;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.amazon.music.contentEncoding.ContentEncoding;
import com.amazon.music.media.playback.access.MediaAccessInfo;
import com.amazon.music.media.playback.config.BitRateSelection;
import com.amazon.music.media.playback.ratings.LikeState;
import com.amazon.music.media.playback.util.ListenerSet;
import com.amazon.music.media.playback.util.StrictMode;
import com.amazon.music.media.playback.util.StringUtils;
import com.amazon.music.media.playback.util.ThreadUtils;
import com.amazon.music.metrics.mts.event.definition.playback.AudioVideoToggleMetricsInfo;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import com.amazon.music.platform.data.entity.EntityItem;
import com.amazon.music.platform.data.entity.EntityItemIdentifier;
import com.amazon.music.platform.data.entity.SingleType;
import com.amazon.music.platform.data.identifiers.Asin;
import com.amazon.music.platform.data.identifiers.LocalId;
import com.amazon.music.platform.data.identifiers.ObjectId;
import com.amazon.music.platform.data.identifiers.Url;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.Validate;

/**
 * The base class for any item that can be played in the media player. An item may have any number of attributes but
 * must have two for sure: name and duration. It may also provide access to all the MediaLinks associated with the item
 * as well as other metadata such as images associated with the item.
 */
public abstract class MediaItem implements EntityItem
{
    public static class ImageInfo
    {
        private final MediaItem mediaItem;
        private final ImageType imageType;
        private final int width;
        private final int height;

        public ImageInfo( @NonNull MediaItem mediaItem, @NonNull ImageType imageType, int width, int height )
        {
            this.mediaItem = mediaItem;
            this.imageType = imageType;
            this.width = width;
            this.height = height;
        }

        /**
         * @return the mediaItem
         */
        @NonNull
        public MediaItem getMediaItem()
        {
            return mediaItem;
        }

        /**
         * @return the imageType
         */
        @NonNull
        public ImageType getImageType()
        {
            return imageType;
        }

        /**
         * @return the width
         */
        public int getWidth()
        {
            return width;
        }

        /**
         * @return the height
         */
        public int getHeight()
        {
            return height;
        }

        /**
         * Two infos are equal only when they refer to the very same MediaItem instance (identity,
         * not equals) and have the same type and size. This keeps each item's image cache entries
         * separate.
         */
        @Override
        public boolean equals( Object o )
        {
            if ( this == o )
                return true;

            if ( o == null || getClass() != o.getClass() )
                return false;

            ImageInfo imageInfo = (ImageInfo)o;
            if ( width != imageInfo.width )
                return false;

            if ( height != imageInfo.height )
                return false;

            if ( imageType != imageInfo.imageType )
                return false;

            if ( mediaItem != imageInfo.mediaItem )
                return false;

            return true;
        }

        @Override
        public int hashCode()
        {
            // Hashes the same four fields that equals compares, so equal infos always land in the
            // same bucket of the image maps.
            int result = mediaItem.hashCode();
            result = 31 * result + imageType.hashCode();
            result = 31 * result + width;
            result = 31 * result + height;
            return result;
        }
    }

    /**
     * The provider that returns URIs for ImageInfos.
     */
    public interface ImageUriProvider
    {
        /**
         * Returns the Uri for the given ImageInfo.
         *
         * @param imageInfo
         * @return
         */
        Uri getImageUri( @NonNull ImageInfo imageInfo );

        /**
         * This method is called when a URI needs to be created, which may be a potentially intensive. This can be
         * guaranteed only to be called on a background thread.
         *
         * @param imageInfo
         * @return
         */
        @WorkerThread
        Uri createImageUri( @NonNull ImageInfo imageInfo );
    }

    /**
     * The set of image types that can be on a MediaItem.
     */
    public enum ImageType
    {
        ARTIST, ALBUM, MEDIA_ITEM
    }

    /**
     * A simple URI provider that calls through to the default implementation of the functions.
     */
    public static class SimpleImageUriProvider implements ImageUriProvider
    {
        @Override public Uri getImageUri( @NonNull ImageInfo imageInfo )
        {
            final Uri uri;

            // MEDIA_ITEM and any other type fall through to the item image.
            switch (imageInfo.imageType)
            {
                case ALBUM:
                    uri = imageInfo.mediaItem.getAlbumImageUri(imageInfo.width, imageInfo.height);
                    break;

                case ARTIST:
                    uri = imageInfo.mediaItem.getArtistImageUri(imageInfo.width, imageInfo.height);
                    break;

                default:
                    uri = imageInfo.mediaItem.getMediaItemImageUri(imageInfo.width, imageInfo.height);
                    break;
            }

            return uri;
        }

        /**
         * The create* hooks in MediaItem fall back to the get* hooks, which return null. Without
         * subclass overrides, every URI is null.
         */
        @WorkerThread @Override public Uri createImageUri( @NonNull ImageInfo imageInfo )
        {
            final Uri uri;

            switch (imageInfo.imageType)
            {
                case ALBUM:
                    uri = imageInfo.mediaItem.createAlbumImageUri(imageInfo.width, imageInfo.height);
                    break;

                case ARTIST:
                    uri = imageInfo.mediaItem.createArtistImageUri(imageInfo.width, imageInfo.height);
                    break;

                default:
                    uri = imageInfo.mediaItem.createMediaItemImageUri(imageInfo.width, imageInfo.height);
                    break;
            }

            return uri;
        }
    }

    /**
     * Utility method that helps get a MediaItemId of the given type or a default value, if one cannot be found for any
     * reason. Useful for logging and other scenarios where a simple ID is all that is needed.
     *
     * @param mediaItem
     * @param type
     * @param defaultValue
     * @return the ID string or the defaultValue if one could not be found.
     */
    public static String getMediaItemIdString( @Nullable MediaItem mediaItem, @NonNull MediaItemId.Type type,
            @Nullable String defaultValue )
    {
        if ( mediaItem == null )
            return defaultValue;

        final MediaItemId id = mediaItem.getMediaItemId(type);
        if ( id == null )
            return defaultValue;

        final String value = id.getId();
        // An id that is present but empty is treated like a missing one and yields defaultValue.
        if ( StringUtils.isEmpty(value) )
            return defaultValue;

        return value;
    }

    /**
     * This class models the type of a MediaItem. It should be used to distinguish broad categories of MediaItem.
     */
    public static class Type
    {
        /*
         * Registry of all types, keyed by name (or by a derived key on conflicting definitions).
         */
        private static final Map<String, Type> types = new HashMap<>();

        //unavailable, it is for when an item cannot be loaded for some reason.
        public static final Type UNAVAILABLE = getType("UNAVAILABLE", false, false, false,false);
        //live sports
        public static final Type LIVE_SPORTS = getType("LIVE", false, true, false,true);
        //on-demand pre-recorded sports
        public static final Type ONDEMAND_SPORTS = getType("ONDEMAND", false, true, false,false);
        //local content
        public static final Type LOCAL_CONTENT = getType("LOCAL_CONTENT", true, false, false,false);
        //download content from cloud locker
        public static final Type CLOUD_CONTENT = getType("CLOUD_CONTENT", true, false, false,false);
        //owned streaming content
        public static final Type OWNED_CONTENT = getType("OWNED_CONTENT", true, false, false,false);
        //prime streaming
        public final static Type PRIME_CONTENT =  getType("PRIME_CONTENT", false, false, true,false);
        //streaming content, which is not owned or in a prime library.
        public static final Type UNLIMITED_CONTENT = getType("UNLIMITED_CONTENT", false, false, false,false);
        //Nightwing streaming content
        public static final Type NIGHTWING_CONTENT = getType("NIGHTWING_CONTENT", false, false, false,false);
        //ads
        public final static Type AD_CONTENT = getType("AD_CONTENT",false, false, false, false);
        //https streaming content
        public static final Type HTTPS_CONTENT = getType("HTTPS_CONTENT", false, false, false,false);
        //podcast content
        public final static Type PODCAST_CONTENT = getType("PODCAST_CONTENT", false, false, false, false);
        /**
         * Returns the MediaItem.Type for the given name.
         *
         * @param name   the free-form name of the MediaItem.Type.
         * @param isOwned whether the content associated with this item is owned by the customer.
         * @param isSports whether the content associated with this item is a sports stream.
         * @param isPrime whether the content associated with this item is part of a prime library.
         * @param isLive whether the content associated with this item is live.
         * @return
         */
        public static Type getType( @NonNull String name, boolean isOwned, boolean isSports, boolean isPrime,boolean isLive )
        {
            return getType(name, name, isOwned, isSports, isPrime, isLive);
        }

        /**
         * Returns the MediaItem.Type for the given key, creating it if it needs to be created with the given details.
         *
         * @param key    the key of the MediaItem.Type.
         * @param name   the free-form name of the MediaItem.Type.
         * @param isOwned whether the content associated with this item is owned by the customer.
         * @param isSports whether the content associated with this item is a sports stream.
         * @param isPrime whether the content associated with this item is part of a prime library.
         * @param isLive whether the content associated with this item is live.
         * @return
         */
        private static Type getType( @NonNull String key, @NonNull String name, boolean isOwned, boolean isSports,
                                     boolean isPrime, boolean isLive)
        {
            // Lookup and insertion happen under one lock, so two threads asking for the same key
            // get the same Type instance.
            synchronized ( types )
            {
                Type type = types.get(key);
                if ( type == null )
                {
                    type = new Type(name, isOwned, isSports, isPrime,isLive);
                    types.put(key, type);
                }
                else if ( (type.owned != isOwned) || (type.sports != isSports) || (type.prime != isPrime) ||(type.live != isLive) )
                {
                    StrictMode.crashIfStrict("getType(" + name + ", " + isOwned + ", " + isSports + ", " + isPrime + ", " + isLive + ") called " + "after getType(" + name + ", "
                            + type.owned + ", " + type.sports + ", " + type.prime +", " + type.live +  "). Either "
                            + "a mistake was made or the metrics definitions " + "aren't specific enough, in which "
                            + "case either they should be changed or this " + "crashIfStrict statement should be removed.");

                    // The conflicting definition is registered under a derived key that embeds the
                    // flags. For example, getType("LIVE", false, false, false, false) after
                    // LIVE_SPORTS is stored under "LIVE<false, false, false, false>". It still
                    // prints as "LIVE" but is a different instance. The derived key carries the
                    // exact flags, so this nested call cannot conflict again. The lock is
                    // reentrant.
                    type = getType(name + "<" + isOwned + ", " + isSports + ", " + isPrime + ", " + isLive  + ">", name, isOwned, isSports, isPrime, isLive);
                }

                return type;
            }
        }

        private final String name;
        private final boolean owned;
        private final boolean sports;
        private final boolean prime;
        private final boolean live;

        private Type( String name, boolean isOwned, boolean isSports, boolean isPrime ,boolean isLive)
        {
            // An empty or null name is rejected, so toString never returns an empty string.
            this.name = Validate.notEmpty(name);
            owned = isOwned;
            sports = isSports;
            prime = isPrime;
            live = isLive;
        }

        public boolean isOwned()
        {
            return owned;
        }

        public boolean isSports()
        {
            return sports;
        }

        public boolean isLive()
        {
            return live;
        }

        @Override
        public String toString()
        {
            return name;
        }
    }

    /**
     * We need to load both album (if provided) and artist (if provided) images.
     */
    public final static ImageType[] ANY_IMAGE_TYPE = new ImageType[] { ImageType.MEDIA_ITEM, ImageType.ALBUM, ImageType.ARTIST };

    /**
     * The default image uri provider.
     */
    public final static ImageUriProvider DEFAULT_IMAGE_URI_PROVIDER = new SimpleImageUriProvider();

    /**
     * Internal lock object.
     */
    private final Object lock = new Object();

    // set of MediaItemIds, keyed by type.
    private final Map<MediaItemId.Type, MediaItemId> mediaItemIds = new EnumMap<MediaItemId.Type, MediaItemId>(MediaItemId.Type.class);

    // name of the item
    private final String name;

    // artist, if applicable
    private String artistName = "";

    // album, if applicable
    private String albumName = "";

    // duration, if known.
    private long durationMillis;

    /* the (best available) playback attributes to stream the item */
    private PlaybackAttributes bestAvailableAttributes = PlaybackAttributes.UNKNOWN;

    // the type of the item
    private final Type type;

    // the customer's access to this content
    private final MediaAccessInfo accessInfo;

    // the links, if fetched, or being fetched.
    private volatile List<MediaLink> links;

    // provides any links not available on the MediaItem.
    private final MediaLinkProvider mediaLinkProvider;

    // the image uri provider.
    private final ImageUriProvider imageUriProvider;

    // the presentation layer that set this item.
    private final PlaybackPageType playbackPageType;

    // any cached image uris.
    private Map<MediaItem.ImageInfo, Uri> cachedImageUris;

    // the images currently being fetched, mapped to the object that waiters synchronize on.
    private Map<MediaItem.ImageInfo, Object> imagesBeingFetched;

    // the internal lock used to sync image accesses
    private final Object imagesLock = new Object();

    // whether the link is being fetched.
    private volatile boolean fetchingLinks;

    // is a Mediaplayer directed play?
    private boolean directedPlay;

    // the source collection info.
    private MediaCollectionInfo sourceCollection;

    // the set of all *current* collection infos.
    private final List<MediaCollectionInfo> collections;

    private final List<MediaCollectionInfo> readOnlyCollections;

    // whether more links can be fetched for this item.
    private volatile boolean canFetchLinks = true;

    /*
     * An id that tracks any requests and responses across sub-systems in the system, for debugging etc.
     */
    private String sessionId = "";

    /*
     * the listener set
     */
    private final ListenerSet<MediaItemListener> listeners = new ListenerSet<MediaItemListener>(MediaItemListener.class,
        ListenerSet.DispatchStrategy.MAIN_THREAD, ListenerSet.DuplicateStrategy.REMOVE_ALL_OTHERS);

    /**
     * The verbatim metrics context associated with this item. These are arbitrary key/value pairs with no
     * pre-conditions and should not be used internally *unless* required to integrate with a client, and in any case
     * should not be used if there are other ways to do what needs to be accomplished.
     */
    private final Map<String, String> metricsContext = new HashMap<String, String>();

    // track whether the content is/was voice initiated.
    private boolean isVoiceInitiated = false;

    /**
     * Allows seeking to be disabled independently of the item's type.
     */
    private boolean canSeekOverride = true;

    // cue points for offset playback.
    protected CuePoints mCuePoints;

    private MediaItemId mOverriddenPrimaryId;
    protected LikeState mLikeState = LikeState.NEUTRAL;//default unliked
    private boolean mCanLike = false;

    /**
     * classes that implement this interface may be looking up like state to display to the user, so it is
     * important that this information is returned as quickly as possible
     *
     * implementers should pass LikeState values that look up locally cached state immediately to ensure the
     * user will not see any lag/blinking
     *
     * for states which need to be updated, implementations should return LikeState.NEUTRAL, fetch the value
     * from the service, and then call setLikeState() when this value is known
     */
    public interface MediaItemLikesProvider
    {
        void fetchAndInitializeLikeState(final MediaItem itemForFetch, List<String> itemIds);

        void setLikeState( String asin, LikeState likeState );
    }

    private MediaItemLikesProvider mMediaItemLikesProvider;

    // This is the key method for uniquely identifying the Item.
    private EntityItemIdentifier mEntityItemIdentifier = null;

    // Metadata associated with the entity item.
    private Map<Object,Object> mEntityItemMetadata = null;

    /**
     * The standard constructor.
     *
     * @param primaryId       the primary id of the MediaItem, if any.
     * @param name            the name of the MediaItem
     * @param durationMillis  the known duration of the item.
     * @param type            the type of the item.
     * @param accessInfo      the access information associated with the item, i.e., whether owned or BOP or some such.
     * @param links           the MediaLinks for the media item, if known.
     * @param mediaLinkProvider    the MediaLinkProvider responsible for fetching new links for this item.
     * @param imageUriProvider the ImageUriProvider.
     * @param playbackPageType the presentation layer that set this MediaItem.
     *
     * @param sourceCollection the audio/video stream that created/contains this.
     */
    protected MediaItem( MediaItemId primaryId, String name, long durationMillis, @NonNull Type type,
            @NonNull MediaAccessInfo accessInfo, List<MediaLink> links, MediaLinkProvider mediaLinkProvider,
            ImageUriProvider imageUriProvider, @NonNull PlaybackPageType playbackPageType, boolean directedPlay,
            MediaCollectionInfo sourceCollection,
                         MediaCollectionInfo... furtherCollections)
    {
        if ( primaryId != null )
            mediaItemIds.put(primaryId.getType(), primaryId);

        // A null name becomes "" and null links become an immutable empty list, which keeps
        // getName and getMediaLinks non-null. type, accessInfo and playbackPageType must be
        // non-null, or Validate throws.
        this.name = (name != null) ? name : "";
        this.durationMillis = durationMillis;
        this.type = Validate.notNull(type);
        this.accessInfo = Validate.notNull(accessInfo);
        this.links = links != null ? links : Collections.<MediaLink> emptyList();
        this.mediaLinkProvider = mediaLinkProvider;
        this.imageUriProvider = (imageUriProvider != null) ? imageUriProvider : DEFAULT_IMAGE_URI_PROVIDER;
        this.playbackPageType = Validate.notNull(playbackPageType);
        this.directedPlay = directedPlay;

        this.sourceCollection = sourceCollection;
        // The source collection is added first, so whenever a source is set it sits at index 0.
        // setSourceMediaCollectionInfo puts a new source back at that position.
        this.collections = new ArrayList<MediaCollectionInfo>(furtherCollections.length + 1);

        if ( sourceCollection != null )
        {
            addMediaCollectionInfo(sourceCollection);
        }

        for (int i = 0; i < furtherCollections.length; i++)
        {
            addMediaCollectionInfo(furtherCollections[i]);
        }

        // The read-only view wraps the live list, so callers of getCollections see later additions
        // and source changes.
        readOnlyCollections = Collections.unmodifiableList (collections);

        // The entity identifier is derived once, here, from the ids present at construction. Only
        // primaryId has been added at this point. Later addMediaItemId or setOverriddenPrimaryId
        // calls do not change it. The precedence is ASIN, LOCAL_URI, LUID, INTERLUDE, URL,
        // CONTENT_URI. If none is present, the identifier stays null.
        if ( mediaItemIds.get( MediaItemId.Type.ASIN ) != null )
        {
            mEntityItemIdentifier = new EntityItemIdentifier ( new Asin( mediaItemIds.get( MediaItemId.Type.ASIN ).getId() ), SingleType.Track.INSTANCE );
        }
        else if ( mediaItemIds.get( MediaItemId.Type.LOCAL_URI ) != null )
        {
            mEntityItemIdentifier = new EntityItemIdentifier ( new LocalId( mediaItemIds.get( MediaItemId.Type.LOCAL_URI ).getId() ), SingleType.Track.INSTANCE );
        }
        else if ( mediaItemIds.get( MediaItemId.Type.LUID ) != null )
        {
            mEntityItemIdentifier = new EntityItemIdentifier ( new ObjectId( mediaItemIds.get( MediaItemId.Type.LUID ).getId() ), SingleType.Track.INSTANCE );
        }
        else if (mediaItemIds.get( MediaItemId.Type.INTERLUDE) != null ) {

            // prefer the URL id when present
            if (mediaItemIds.get( MediaItemId.Type.URL ) != null) {
                mEntityItemIdentifier = new EntityItemIdentifier ( new Url( mediaItemIds.get( MediaItemId.Type.URL ).getId()), SingleType.Interlude.INSTANCE);
            } else {
                mEntityItemIdentifier = new EntityItemIdentifier ( new Url( mediaItemIds.get( MediaItemId.Type.INTERLUDE).getId()), SingleType.Interlude.INSTANCE);
            }
        }
        else if ( mediaItemIds.get( MediaItemId.Type.URL ) != null )
        {
            // A URL id becomes an Ad entity only for the shared AD_CONTENT instance. Any other
            // type with a URL id is treated as a Track.
            if(type == Type.AD_CONTENT) {
                mEntityItemIdentifier = new EntityItemIdentifier ( new Url( mediaItemIds.get( MediaItemId.Type.URL ).getId() ), SingleType.Ad.INSTANCE );
            } else {
                mEntityItemIdentifier = new EntityItemIdentifier ( new Url( mediaItemIds.get( MediaItemId.Type.URL ).getId() ), SingleType.Track.INSTANCE );
            }
        }
        else if ( mediaItemIds.get( MediaItemId.Type.CONTENT_URI ) != null )
        {
            mEntityItemIdentifier = new EntityItemIdentifier ( new LocalId( mediaItemIds.get( MediaItemId.Type.CONTENT_URI ).getId() ), SingleType.Track.INSTANCE );
        }
    }

    /**
     * Adds a new MediaItemId to the list of MediaItemIds associated with the current MediaItem.
     * Note: new MediaItemId needs to be of different type than the existing ones in the list. If it is of the same type, it will replace existing entry.
     * 
     * @param id - new MediaItemId
     */
    public void addMediaItemId( @NonNull MediaItemId id )
    {
        // Replaces any id of the same type. This does not alter the entity identifier computed in
        // the constructor.
        mediaItemIds.put(id.getType(), id);
    }
    
    /**
     * Sets the current primary id.
     * 
     * @param primaryId
     */
    public void setOverriddenPrimaryId( @NonNull MediaItemId primaryId )
    {
        mOverriddenPrimaryId = primaryId;
    }
    
    /**
     * Returns the primaryId, if it has been set via {@link #setOverriddenPrimaryId(MediaItemId)}.
     * Note: no matter what type of ID is overridden as the primary, it has no impact on the return value of {@link #getMediaItemId(MediaItemId.Type)} or {@link #getMediaItemIds()}.
     * 
     * @return - the overridden primary id or null if none has been set.
     */
    @Nullable
    public MediaItemId getOverriddenPrimaryId()
    {
        return mOverriddenPrimaryId;
    }
    
    @NonNull
    public Map<String, String> getMetricsContext()
    {
        // Returns the live map itself, so callers' changes are visible to everything that reads
        // this item's context.
        return metricsContext;
    }

    public void setMetricsContext( @NonNull Map<String, String> metricsContext )
    {
        // Replaces the whole context with a copy of the argument's entries. Keys absent from the
        // argument are removed.
        this.metricsContext.clear();
        this.metricsContext.putAll(metricsContext);
    }
    
    public boolean isVoiceInitiated()
    {
        return isVoiceInitiated;
    }

    public void setVoiceInitiated( boolean isVoiceInitiated )
    {
        this.isVoiceInitiated = isVoiceInitiated;
    }

    // returns the first id present, in the declaration order of MediaItemId.Type.
    public MediaItemId getMediaItemId()
    {
        // Iterates in MediaItemId.Type declaration order, so the result does not depend on
        // insertion order. It returns null when no id is held.
        if (mediaItemIds.isEmpty()) {
            return null;
        }

        for (MediaItemId.Type mediaType : MediaItemId.Type.values()) {
            MediaItemId anId = mediaItemIds.get(mediaType);
            if (anId != null) {
                return anId;
            }
        }
        return null;
    }
    
    public boolean isOffSetPlaybackEnabled()
    {
        return mCuePoints != null;
    }
    
    public void setOffSetPlaybackCuePoints( CuePoints cuePoints )
    {
        this.mCuePoints = cuePoints;
    }
    
    public CuePoints getOffSetCuePoints()
    {
        return this.mCuePoints;
    }

    /**
     * Returns the current source collection for this item, or null if not set.
     *
     * @return
     */
    @Nullable public MediaCollectionInfo getSourceMediaCollectionInfo()
    {
        return sourceCollection;
    }

    /**
     * Sets the current MediaCollectionInfo which can be null.
     *
     * @param newSourceCollection  the new current collection info, which can be null.
     */
    public void setSourceMediaCollectionInfo( MediaCollectionInfo newSourceCollection )
    {
        if ( sourceCollection == newSourceCollection )
        {
            return;
        }

        // Replaces the previous source: the old source is removed from the list, if still there,
        // and the new one put at index 0. Passing null removes the source and leaves the other
        // collections in place.
        if ( sourceCollection != null )
        {
            collections.remove(sourceCollection);
        }

        sourceCollection = newSourceCollection;

        if ( sourceCollection != null )
        {
            collections.add(0, sourceCollection);
        }

        // set album and artist names.
        if ( sourceCollection != null )
        {
            // Album or artist names are filled in only while still empty, so a name set earlier is
            // never overwritten by a later collection.
            if ( (sourceCollection.getType() == MediaCollectionType.ALBUM) && StringUtils.isEmpty(albumName) )
                albumName = sourceCollection.getName();
            else if ( (sourceCollection.getType() == MediaCollectionType.ARTIST) && StringUtils.isEmpty(artistName) )
                artistName = sourceCollection.getName();
        }
    }

    /**
     * Fetches the first MediaCollectionInfo from the collections list with the given type and id type. If either the
     * type or id are null then they are ignored when determining whether an info is a match. Returns null to indicate
     * the no match was found.
     *
     * @param collectionType the collection type, which can be null.
     * @param collectionIdType the collection id type, which can be null.
     *
     * @return
     */
    public MediaCollectionInfo getMediaCollectionInfo( MediaCollectionType collectionType,
                                                       MediaCollectionId.Type collectionIdType )
    {
        for ( MediaCollectionInfo mci : collections )
        {
            // A null collectionType or collectionIdType acts as a wildcard. When an id type is
            // given, entries with no id never match. The first match in list order wins, so the
            // source collection is preferred.
            if (
                    ( (collectionType != null) && (mci.getType() != collectionType) ) ||
                            ( (collectionIdType != null) && (
                                    (mci.getId() == null) ||
                                            (mci.getId().getType() != collectionIdType )
                            )
                            )
            )
            {
                continue;
            }

            return mci;
        }

        return null;
    }

    /**
     * Returns the MediaItem's read-only list of current non-null collections, current meaning the currently defined
     * source collection is the first one on this list.
     */
    public List<MediaCollectionInfo> getCollections()
    {
        return readOnlyCollections;
    }

    /**
     * Adds a non-null infos that are not already part of this MediaItem.
     *
     * @param newMediaCollectionInfo
     */
    public void addMediaCollectionInfo(MediaCollectionInfo newMediaCollectionInfo)
    {
        // The duplicate check runs before the null check. That is harmless, because contains(null)
        // is false unless a null entry was added, and additions never store null.
        if ( collections.contains(newMediaCollectionInfo) )
            return;

        if ( newMediaCollectionInfo == null )
            return;

        MediaCollectionType newType = newMediaCollectionInfo.getType();
        int size = collections.size();

        // Walks backwards so that removing an entry does not shift the indices still to be
        // visited. Every id-less entry of the same type is replaced by the new one. A new id-less
        // entry is dropped if that type already has one with an id. Several entries with ids may
        // share a type.
        while ( --size >= 0 )
        {
            MediaCollectionInfo mci = collections.get(size);
            if ( mci.getType() == newType )
            {
                if ( mci.getId() == null )
                {
                    // replace the null one
                    collections.remove(size);
                }
                else if ( newMediaCollectionInfo.getId() == null )
                {
                    // we already have one with an Id, don't added one without.
                    return;
                }
            }
        }

        collections.add(newMediaCollectionInfo);

        if ( newMediaCollectionInfo.getType() == MediaCollectionType.ALBUM && StringUtils.isEmpty(albumName) )
            albumName = newMediaCollectionInfo.getName();
        else if ( newMediaCollectionInfo.getType() == MediaCollectionType.ARTIST && StringUtils.isEmpty(artistName) )
            artistName = newMediaCollectionInfo.getName();
    }

    public MediaItemId getMediaItemId( @NonNull MediaItemId.Type type )
    {
        return mediaItemIds.get(type);
    }

    public Type getType()
    {
        return type;
    }

    public boolean isOwned()
    {
        return accessInfo.isOwned();
    }

    public boolean isBOP()
    {
        return accessInfo.isBOP();
    }

    @NonNull public String getName()
    {
        return name;
    }

     @NonNull public String getArtistName()
     {
        return artistName;
     }

    @NonNull public String getAlbumName()
    {
        return albumName;
    }

    public long getDurationMillis()
    {
        return durationMillis;
    }

    public PlaybackAttributes getBestAvailablePlaybackAttributes()
    {
        return bestAvailableAttributes;
    }

    public void setBestAvailablePlaybackAttributes(PlaybackAttributes bestAttributes)
    {
        this.bestAvailableAttributes = bestAttributes;
    }

    /**
     * Sets the actual duration of the MediaItem.
     *
     * @param totalDuration
     */
    public final void setDurationMillis( long totalDuration )
    {
        durationMillis = totalDuration;
    }

    /**
     * Only the first element is checked. A null or empty array, or one starting with null, falls
     * back to ANY_IMAGE_TYPE, which tries MEDIA_ITEM, then ALBUM, then ARTIST.
     */
    private ImageType[] getActualImageTypes( ImageType[] imageTypes )
    {
        return ((imageTypes != null) && (imageTypes.length != 0) && (imageTypes[0] != null)) ? imageTypes
                : ANY_IMAGE_TYPE;
    }

    /**
     * Returns an image uri for the given width and height for any of the image types provided, with preference of the
     * first over the successive image types on up to image type provided. This will always return whatever is
     * available, or null if none is available. Valid image types may be found in {@link ImageType}.
     *
     * Note that this will return quickly and should be suitable to call on the main thread as long as the callee takes
     * account of the fact that the uri may be null.
     *
     * @param width
     * @param height
     * @param imageTypes if null or empty, then all image types are loaded.
     *
     * @return the uri or null if not available yet.
     */
    public final Uri getImageUri( int width, int height, ImageType... imageTypes )
    {
        // Types are tried in the order given, and the first non-null URI wins, so earlier types
        // take precedence.
        for (ImageType imageType : getActualImageTypes(imageTypes))
        {
            MediaItem.ImageInfo imageInfo = new MediaItem.ImageInfo(this, imageType, width, height);
            Uri uri = getImageUri(imageInfo);
            if ( uri != null )
                return uri;
        }

        return null;
    }

    /**
     * Returns an image uri for the given width and height for any of the image types provided, with preference of the
     * first over the successive image types on up to image type provided. This will always return whatever is
     * available, or null if none is available. Valid image types may be found in {@link ImageType}. Created uris are
     * cached on this item.
     *
     * The callee should execute this on a background thread and not the main thread.
     * 
     * @param width
     * @param height
     * @param imageTypes if null or empty, then all image types are loaded.
     *
     * @return the uri or null if not available yet.
     */
    @WorkerThread
    public final Uri createImageUri( int width, int height, ImageType... imageTypes )
    {
        // Each type is resolved through the per-ImageInfo cache, so repeated calls for the same
        // size and type do not call the provider again.
        for (ImageType imageType : getActualImageTypes(imageTypes))
        {
            MediaItem.ImageInfo imageInfo = new MediaItem.ImageInfo(this, imageType, width, height);
            Uri uri = createImageUri(imageInfo);
            if ( uri != null )
                return uri;
        }

        return null;
    }

    /**
     * A cached URI, including a cached null, takes precedence over the provider. Only the provider
     * call runs outside imagesLock.
     */
    private Uri getImageUri( MediaItem.ImageInfo imageInfo )
    {
        synchronized ( imagesLock )
        {
            if ( cachedImageUris != null && cachedImageUris.keySet().contains(imageInfo) )
            {
                return cachedImageUris.get(imageInfo);
            }
        }

        // not cached, fall back to the provider.
        return imageUriProvider.getImageUri(imageInfo);
    }

    @WorkerThread
    private Uri createImageUri( MediaItem.ImageInfo imageInfo )
    {
        // The first thread to ask for an ImageInfo registers that ImageInfo instance in
        // imagesBeingFetched and becomes the fetcher. Later threads asking for an equal ImageInfo
        // get the fetcher's instance back as imageLock and wait on it. The fetcher notifies on
        // that same instance once the result is cached.
        final Object imageLock;

        synchronized ( imagesLock )
        {
            if ( cachedImageUris != null && cachedImageUris.keySet().contains( imageInfo ) )
            {
                return cachedImageUris.get( imageInfo );
            }

            // if anyone else is fetching, this will return non-null object.
            if ( imagesBeingFetched == null )
            {
                imagesBeingFetched = new HashMap<MediaItem.ImageInfo, Object>();
            }

            imageLock = imagesBeingFetched.get( imageInfo );

            if ( imageLock == null )
            {
                imagesBeingFetched.put( imageInfo, imageInfo );
            }
        }

        // Waiters hold imageLock while checking the cache under imagesLock. The fetcher takes
        // imageInfo (the same object as imageLock) before imagesLock. Because both sides take the
        // locks in that order, a notifyAll cannot slip in between a waiter's cache check and its
        // wait().
        if ( imageLock != null )
        {
            // another thread is fetching this image, wait until it appears in the cache.
            synchronized ( imageLock )
            {
                // The loop re-checks the cache after every wake-up, so a spurious wake-up just
                // leads to another check and wait. An interrupt ends the wait with null.
                while (true)
                {
                    synchronized ( imagesLock )
                    {
                        if ( cachedImageUris != null && cachedImageUris.keySet().contains( imageInfo ) )
                        {
                            return cachedImageUris.get( imageInfo );
                        }

                        // the fetcher finished without a result.
                        if ( imagesBeingFetched.get( imageInfo ) != imageLock )
                        {
                            return null;
                        }
                    }

                    try
                    {
                        imageLock.wait();
                    }
                    catch ( InterruptedException e )
                    {
                        Thread.currentThread().interrupt();
                        return null;
                    }
                }
            }
        }

        // this thread is the one fetching the image.
        Uri uri = null;
        boolean created = false;
        try
        {
            uri = imageUriProvider.createImageUri(imageInfo);
            created = true;
        }
        finally
        {
            // cache the result and wake up all waiters so they check the cache.
            synchronized ( imageInfo )
            {
                synchronized ( imagesLock )
                {
                    if ( created )
                    {
                        if ( cachedImageUris == null )
                            cachedImageUris = new HashMap<MediaItem.ImageInfo, Uri>();

                        cachedImageUris.put(imageInfo, uri);
                    }
                    // Removing the in-flight entry in the same critical section as the cache write
                    // means that, after a successful fetch, a later caller finds either the cached
                    // value or the in-flight marker, never neither.
                    imagesBeingFetched.remove(imageInfo);
                    imageInfo.notifyAll();
                }
            }
        }

        return uri;
    }

    /**
     * This method is called when a URI needs to be created, which may be a potentially intensive. This can be
     * guaranteed only to be called on a background thread. Returning null will indicate that it is not available.
     *
     * @param width
     * @param height
     *
     * @return
     */
    @WorkerThread
    protected Uri createMediaItemImageUri( int width, int height )
    {
        // Defaults to the cheap lookup, so a subclass only needs to override this when creation
        // needs background work.
        return getMediaItemImageUri( width, height );
    }

    /**
     * This method is called when a URI needs to be created, which may be a potentially intensive. This can be
     * guaranteed only to be called on a background thread. Returning null will indicate that it is not available.
     *
     * @param width
     * @param height
     *
     * @return
     */
    @WorkerThread
    protected Uri createArtistImageUri( int width, int height )
    {
        return getArtistImageUri( width, height );
    }

    /**
     * This method is called when a URI needs to be created, which may be a potentially intensive. This can be
     * guaranteed only to be called on a background thread. Returning null will indicate that it is not available.
     *
     * @param width
     * @param height
     *
     * @return
     */
    @WorkerThread
    protected Uri createAlbumImageUri( int width, int height )
    {
        return getAlbumImageUri( width, height );
    }

    /**
     * This method is called when a URI must be created without an intensive operation. It may be called on any thread.
     * {@link #createMediaItemImageUri(int, int)} will be called only when necessary.
     *
     * @param width
     * @param height
     *
     */
    protected Uri getMediaItemImageUri( int width, int height )
    {
        return null;
    }

    /**
     * This method is called when a URI must be created without an intensive operation. It may be called on any thread.
     * {@link #createArtistImageUri(int, int)} will be called only when necessary.
     *
     * @param width
     * @param height
     *
     */
    protected Uri getArtistImageUri( int width, int height )
    {
        return null;
    }

    /**
     * This method is called when a URI must be created without an intensive operation. It may be called on any thread.
     * {@link #createAlbumImageUri(int, int)} will be called only when necessary.
     *
     * @param width
     * @param height
     *
     */
    protected Uri getAlbumImageUri( int width, int height )
    {
        return null;
    }

    /**
     * Returns the current list of MediaLinks, which is never null but may be empty.
     * 
     * @return
     */
    @NonNull public List<MediaLink> getMediaLinks()
    {
        return links;
    }

    /**
     * Sets the media links to a copy of the argument and notifies the listeners.
     * 
     * @param links
     */
    protected final void setMediaLinks( List<MediaLink> links )
    {
        // Copies the list, so later changes to the caller's list are not seen. Clearing
        // fetchingLinks before notifying lets a listener start a new fetch.
        this.links = (links != null) ? new ArrayList<MediaLink>(links) : Collections.<MediaLink> emptyList();
        fetchingLinks = false;
        this.listeners.proxy().onMediaLinksChanged(this);
    }

    /**
     * Returns true if the Media Links are being fetched, otherwise false.
     * 
     * @return
     */
    public boolean isFetchingMediaLinks()
    {
        return this.fetchingLinks;
    }

    /**
     * Fetches the Media Links using a background thread. This method will return immediately and a listener may be
     * registered to get called back.
     *
     * @param bitRateSelection
     * @param includeSpatial
     * @param mediaLinkTypes
     */
    public void fetchMediaLinks( final BitRateSelection bitRateSelection,
            final boolean includeSpatial,
            final List<MediaLink.Type> mediaLinkTypes)
    {
        synchronized ( lock )
        {
            // only fetch if not already fetching and fetching is allowed.
            if ( isFetchingMediaLinks() == false )
            {
                if ( canFetchMediaLinks() )
                {
                    // entering the fetching state.
                    onFetchingLinks();

                    ThreadUtils.postInBackground( new Runnable()
                    {
                        @Override public void run()
                        {
                            try
                            {
                                // doFetch could throw PlaybackException.
                                final MediaLinks mediaLinks = doFetchLinks( bitRateSelection, includeSpatial, mediaLinkTypes );
                                // An UNKNOWN result does not overwrite attributes learned earlier.
                                // They are set before setMediaLinks so listeners told about the
                                // new links already see them.
                                final PlaybackAttributes bestAvailablePlaybackAttributes = mediaLinks.getBestAvailablePlaybackAttributes();
                                if ( PlaybackAttributes.UNKNOWN.equals( bestAvailablePlaybackAttributes ) == false )
                                {
                                    setBestAvailablePlaybackAttributes( bestAvailablePlaybackAttributes );
                                }
                                setMediaLinks( mediaLinks.getLinks() );
                            }
                            catch ( PlaybackException e )
                            {
                                // Recoverability decides whether later fetchMediaLinks calls may
                                // try again. A non-recoverable failure turns further fetches into
                                // no-ops.
                                setCanFetchMediaLinks( e.getRecoverability().canRecoverMediaItem() );
                                onFetchLinksFailed( e );
                            }
                        }
                    } );
                }
            }
        }
    }

    /**
     * Returns whether more links can be fetched for this item.
     * 
     * @return whether more links can be fetched for this item.
     */
    public boolean canFetchMediaLinks()
    {
        return canFetchLinks;
    }

    /**
     * Adds the MediaItemListener for this item.
     * 
     * @param listener
     */
    public void addMediaItemListener( MediaItemListener listener )
    {
        listeners.add(listener);
    }

    /**
     * Removes the MediaItemListener for this item.
     * 
     * @param listener
     */
    public void removeMediaItemListener( MediaItemListener listener )
    {
        listeners.remove(listener);
    }

    /**
     * @return the directedPlay
     */
    public boolean isDirectedPlay()
    {
        return directedPlay;
    }

    /**
     * @param miniPlayer whether this is a directed play.
     */
    public void setDirectedPlay( boolean miniPlayer )
    {
        this.directedPlay = miniPlayer;
    }

    public boolean isCustomerSelectedEntity()
    {
        return customerSelectedEntity;
    }

    public void setCustomerSelectedEntity( boolean customerSelectedEntity )
    {
        this.customerSelectedEntity = customerSelectedEntity;
    }

    /**
     * Sets whether fetching Media Links is possible for this item.
     * 
     * @param canFetchMediaLinks - can more links be fetched?
     */
    protected final void setCanFetchMediaLinks( boolean canFetchMediaLinks )
    {
        // Taken under the same lock as fetchMediaLinks, so a change cannot land between its
        // fetching check and the fetch being posted.
        synchronized ( lock )
        {
            canFetchLinks = canFetchMediaLinks;
        }
    }

    public void setCanSeekOverride( boolean canSeekBased )
    {
        canSeekOverride = canSeekBased;
    }

    /**
     * Marks the links as being fetched.
     */
    protected final void onFetchingLinks()
    {
        synchronized ( lock )
        {
            fetchingLinks = true;
        }
    }

    /**
     * Defines what we do on a fetch failure.
     * 
     * @param cause failure.
     */
    protected final void onFetchLinksFailed( PlaybackException cause )
    {
        // The flag is cleared under the lock before listeners are told, so a listener can start a
        // retry from the callback.
        synchronized ( lock )
        {
            fetchingLinks = false;
        }

        this.listeners.proxy().onErrorFetchingMediaLinks(this, cause);
    }

    /**
     * Fetches the mediaLinks for this MediaItem from the MediaLinkProvider. Returns empty links if there is no
     * provider. Throws an exception if links could not be fetched.
     *
     * @param bitRateSelection the bitRateSelection.
     * @param includeSpatial whether to include spatial links.
     * @param mediaLinkTypes the link types to fetch, or null for the provider's default.
     * 
     * @return the link information
     * @throws PlaybackException
     */
    protected MediaLinks doFetchLinks( BitRateSelection bitRateSelection, boolean includeSpatial, List<MediaLink.Type> mediaLinkTypes )
            throws PlaybackException
    {
        // Without a provider the fetch succeeds with no links rather than failing.
        if ( mediaLinkProvider == null )
        {
            return MediaLinks.EMPTY;
        }

        // A null type list selects the provider's two-argument call, which takes no includeSpatial
        // flag, so includeSpatial is ignored in that case.
        if (mediaLinkTypes == null)
        {
            return mediaLinkProvider.getMediaLinks(this, bitRateSelection);
        }
        else
        {
            return mediaLinkProvider.getMediaLinks(this, bitRateSelection, includeSpatial, mediaLinkTypes);
        }
    }

    @Override public String toString()
    {
        String className = getClass().getSimpleName();

        // Subclass names without "Media" are reported as "MediaItem".
        if ( className.contains("Media") == false )
        {
            className = "MediaItem";
        }

        StringBuilder sb = new StringBuilder(className).append('@').append(System.identityHashCode(this));

        // When redaction is on, only the class name and identity hash are printed. Name, artist,
        // ids and collections are left out.
        if ( StringUtils.shouldRedact() )
        {
            return sb.toString();
        }

        return sb.append("{'")
                .append(name)
                .append("' by ")
                .append(artistName)
                .append("; ids: ")
                .append( StringUtils.toString( mediaItemIds.values() ) )
                .append(", collections: ")
                .append(StringUtils.toString(collections))
                .append("}").toString();
    }

    /**
     * Returns true if the given item has an ID shared with this item, for any ID type.
     *
     * @param mediaItem
     * @return
     */
    public boolean hasSameId(@NonNull MediaItem mediaItem)
    {
        // A single matching id type is enough. Types this item lacks are never compared, so two
        // items with disjoint id types never match.
        for ( MediaItemId mediaItemId : mediaItemIds.values() )
        {
            if ( mediaItemId == null )
                continue;

            MediaItemId anotherMediaItemId = mediaItem.getMediaItemId(mediaItemId.getType());
            if ( mediaItemId.equals(anotherMediaItemId) )
                return true;
        }

        return false;
    }

    /**
     * Returns the list of all ids associated with the current MediaItem.
     *
     * @return - a new List with all ids associated with this MediaItem.
     */
    public List<MediaItemId> getMediaItemIds()
    {
        return new ArrayList<MediaItemId>( mediaItemIds.values() );
    }

    /**
     * Returns the sessionId that is set on the MediaItem for tracking async operations.
     * 
     * @return
     */
    public String getSessionId()
    {
        return sessionId;
    }

    /**
     * Sets the specified session id on this item, which can be used to track async operations triggered in playback.
     * 
     * @param sessionId
     */
    public void setSessionId( String sessionId )
    {
        this.sessionId = StringUtils.nullToEmpty(sessionId);
    }

    /**
     * Returns the playback page type of this MediaItem.
     *
     * @return
     */
    @NonNull public PlaybackPageType getPlaybackPageType()
    {
        return this.playbackPageType;
    }

    /**
     * Returns whether this MediaItem can be seeked into.
     *
     * @return
     */
    public boolean canSeek()
    {
        // Live types are never seekable, whatever the override says. For other types the override
        // alone decides.
        return getType().isLive() == false && canSeekOverride == true;
    }

    /**
     * Returns the {@link MediaAccessInfo} associate with this item, never null.
     *
     * @return MediaAccessInfo associate with this item.
     */
    public MediaAccessInfo getMediaAccessInfo()
    {
        return this.accessInfo;
    }

    public void fetchAndInitializeLikeState()
    {
        // Without an ASIN the list holds a single null entry, which is passed to the provider as
        // is.
        List<String> itemIds = Collections.singletonList( getMediaItemIdString( this, MediaItemId.Type.ASIN, null ) );

        if (mMediaItemLikesProvider != null)
        {
            mMediaItemLikesProvider.fetchAndInitializeLikeState(this, itemIds);
        }
    }

    /**
     * When an Item is fetched, we need to initialize its like / dislike state.
     * 
     * @param newLikeState - one of the like state constants, usually derived from looking up the item in a cache
     */
    public void initializeLikeState( LikeState newLikeState )
    {
        // Sets the state directly, without going through the provider as setLikeState does.
        mLikeState = newLikeState;
    }

    /**
     * Determines if an item can be liked / disliked or not.
     */
    public void setCanLike( boolean bCanLike )
    {
        mCanLike = bCanLike;
    }

    /*
     * determines if an item can be liked / disliked or not
     * @param none
     * @return - true if the item is eligible to be liked / disliked
     */
    public boolean getCanLike()
    {
        return mCanLike;
    }

    /**
     * Public method to return the current like state of a MediaItem.
     */
    public LikeState getLikeState()
    {
        return mLikeState;
    }

    /**
     * Public method to set the like state for a MediaItem.
     * 
     * @param newLikeState - the new like state
     */
    public void setLikeState( LikeState newLikeState )
    {
        // Setting the current state again is a no-op and does not reach the provider.
        if (mLikeState == newLikeState)
            return;

        // The provider is told before the local state changes. It is keyed by the ASIN string,
        // which is null when there is none.
        if (mMediaItemLikesProvider != null)
        {
            mMediaItemLikesProvider.setLikeState(getMediaItemIdString(this, MediaItemId.Type.ASIN, null), newLikeState);
        }

        mLikeState = newLikeState;
    }

    /**
     * Public method to update the like state of a MediaItem based on a star rating.
     * 
     * @param newRating - new star rating of the item
     */
    public void updateLikeStateFromRating( int newRating )
    {
        // Updates only the local state. The likes provider is not informed.
        mLikeState = getLikeStateFromRating( newRating );
    }

    /**
     * Public method to get the like state for a MediaItem based on a star rating
     */
    public LikeState getLikeStateFromRating( int rating )
    {
        // For example, 1 gives LIKE, 2 gives DISLIKE, and 0, 3 or any other value gives NEUTRAL.
        switch (rating)
        {
            case 1:
                return LikeState.LIKE;
            case 2:
                return LikeState.DISLIKE;
            default:
                return LikeState.NEUTRAL;
        }
    }

    private boolean customerSelectedEntity;

    /**
     * Gets the content encodings to be applied to this media stream.
     *
     * @return a List of content encodings, which may be null.
     */
    @Nullable
    public List<ContentEncoding> getContentEncodings( )
    {
        return contentEncodings;
    }

    /**
     * Set the content encodings to be applied to this media stream.
     *
     * @param contentEncodings List of content encodings to be applied. Pass a null or empty list to clear previously
     * set values.
     */
    public void setContentEncodings( @Nullable List<ContentEncoding> contentEncodings )
    {
        this.contentEncodings = contentEncodings;
    }

    private List<ContentEncoding> contentEncodings;

    @Override
    @Nullable
    public EntityItemIdentifier getEntityItemIdentifier() {
        return mEntityItemIdentifier;
    }

    public void setLikesProvider( MediaItemLikesProvider likesProvider )
    {
        mMediaItemLikesProvider = likesProvider;
    }

    /**
     * Returns true if the MediaItem is an interlude.
     *
     * @return boolean
     */
    public boolean isInterlude() { return false; }

    /**
     * Returns true if the user can rate the MediaItem, false if they cannot.
     * 
     *  @return boolean
     */
    public boolean canRate() { return false; }

    /**
     * Gets the user rating for the MediaItem.
     * 
     *  @return int
     */
    public int getRating() { return 0; }

    /**
     * Sets the user rating for the MediaItem.
     * 
     *  @param newRating The new rating.
     *  @param time The time in mills since the event which caused the rating to change. 0 if no event caused the rating to change.
     */
    public void setRating(final int newRating, final long time) { }

    /**
     * Returns the audio/video toggle metrics info for this item, or null if there is none.
     *
     * @return the toggle metrics info
     */
    public AudioVideoToggleMetricsInfo getToggleMetricsInfo()
    {
        return null;
    }
}
