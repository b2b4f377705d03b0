package com.amazon.mp3.library.cache.image.loader;

import com.amazon.mp3.library.cache.image.ImageMetadata;
import com.amazon.mp3.library.item.Album;
import com.amazon.mp3.library.item.Artist;
import com.amazon.mp3.library.item.Genre;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.item.Playlist;
import com.amazon.mp3.playlist.CatalogPlaylist;
import com.amazon.mp3.task.JobContext;
import com.amazon.mp3.util.CompositeImageGenerator;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** A class that is responsible for producing the correct loader. */
public final class ImageLoaderFactory {
    /** The singleton instance of this class. */
    private static ImageLoaderFactory sInstance;
    /** Collection of image types supported by application. */
    private static HashSet<ItemType> sTypes = new HashSet<ItemType>();

    /**
     * Arguments match GenreImageLoader's own generator.
     */
    public static final CompositeImageGenerator COMPOSITE_IMAGE_GENERATOR =
        new CompositeImageGenerator(0.5f, 1.0f, 46, 30, 46, 84, 70, -2);

    public interface DefaultImageLoader extends ImageLoader {
        /**
         * Generate the default images for the album art.
         */
        void generateImages();

        /**
         * Get the image without bothering to load it in the background. That
         * option exists, so we can use the default images.
         * @param p A JobContext representing the desired image.
         * @param generateImages should we generate the images.
         * @return The same JobContext with the image loaded
         */
        JobContext<ImageMetadata> getImage(JobContext<ImageMetadata> p, boolean generateImages);

        @Override
        int getMaxImageSize();
    }

    public interface ImageLoader {
        /**
         * This function actually has the work of loading the image along with
         * dealing with the cache.
         * @param loadContext the context containing the image to load
         * @return JobContext the same job context, containing the image if it
         * existed
         */
        JobContext<ImageMetadata> getImage(JobContext<ImageMetadata> loadContext);

        /** Remove everything from cache, and reload it if need be. */
        void removeAll(ItemType type, String source);

        /**
         * Remove just the ids in values, and reload the image if
         * forced.
         *
         * @param source Source of ids
         * @param values Collection of ids
         * @param force  If true, images will be reloaded
         */
        void removeIds(ItemType type, String source, Collection<String> values, boolean force);

        /** Get the max image size to load for this type. */
        int getMaxImageSize();

        /**
         * Get the cache file name for an image.
         *
         * @param type Type of image
         * @param sourceId of the item we're looking for
         * @param size the size we want
         * @param itemId of the item we want
         * @return the filename
         */
        String getCacheFileName(ItemType type, String sourceId, int size, String itemId);
    }

    public enum ItemType {
        /**
         * Ids are looked up by getItemType(); the numbers should stay distinct to round-trip.
         */
        ALBUM(1),
        ARTIST(2),
        CONTRIBUTOR(3),
        PLAYLIST_UDO(4),
        PLAYLIST_SMART(5),
        GENRE(6),
        SONG(7),
        ARTIST_HERO(8),
        PRIME_PLAYLIST_BANNER(9),
        PRIME_PLAYLIST_THUMBNAIL(10),
        PRIME_PLAYLIST_TRACK(11),
        ALL_SONGS(12),
        ALEXA_RECENTS(13),

        /**
         * Item type for new playlist model.
         */
        PLAYLIST(14),

        /**
         * Item type for casting recents.
         */
        CASTING_RECENTS(17),

        PLAYLIST_UDO_BANNER(15),

        PLAYLIST_UDO_THUMBNAIL(16);

        /** The integer value representation of the type. */
        private int mIntValue;

        private ItemType(final int id) {
            this.mIntValue = id;
            // Each constant registers itself here during enum initialization, so types() lists all
            // constants once ItemType is loaded.
            sTypes.add(this);
        }

        /** @return int the integer value representing the type */
        public int intValue() {
            return this.mIntValue;
        }

        public static ItemType getItemType(int val) {
            for (ItemType type : ItemType.values()) {
                if (val == type.intValue()) {
                    return type;
                }
            }

            // Null for any value with no matching constant.
            return null;
        }

        /**
         * Check if the item type is a composite type.
         * @return true if the type is a composite type
         */
        public boolean isComposite() {
            // PLAYLIST is not listed, though it shares PlaylistImageLoader with two listed types.
            switch (this) {
                case PLAYLIST_SMART:
                case PLAYLIST_UDO:
                case GENRE:
                case ALL_SONGS:
                    return true;
                default:
                    return false;
            }
        }

        /**
         * Create a image loader.
         * @return ImageLoader specific to the type
         */
        private ImageLoader getImageLoader() {
            // Each call creates a new loader; the factory caches one per type. SONG falls through
            // to NoOpImageLoader.
            ImageLoader loader;
            switch (this) {
                case PLAYLIST:
                case PLAYLIST_SMART:
                case PLAYLIST_UDO:
                    loader = new PlaylistImageLoader(this);
                    break;
                case GENRE:
                    loader = new GenreImageLoader(this);
                    break;
                case ALL_SONGS:
                    loader = new AllSongsImageLoader(this);
                    break;
                case ARTIST:
                    loader = new ArtistImageLoader(this);
                    break;
                case ARTIST_HERO:
                    loader = new ArtistHeroImageLoader(this);
                    break;
                case CONTRIBUTOR:
                    loader = new ContributorImageLoader(this);
                    break;
                case ALBUM:
                    loader = new AlbumImageLoader(this);
                    break;

                case PRIME_PLAYLIST_BANNER:
                case PRIME_PLAYLIST_THUMBNAIL:
                case PRIME_PLAYLIST_TRACK:
                case PLAYLIST_UDO_THUMBNAIL:
                case PLAYLIST_UDO_BANNER:
                    loader = new PrimePlaylistImageLoader(this);
                    break;
                case ALEXA_RECENTS:
                case CASTING_RECENTS:
                    loader = new AlexaRecentsImageLoader(this);
                    break;
                default:
                    loader = new NoOpImageLoader(this);
                    break;
            }
            return loader;
        }

        /**
         * Creates an instance of {@link DefaultImageLoader}
         * which will provide the corresponding default image for the given {@link ItemType}
         * @return
         *          the corresponding {@link DefaultImageLoader}
         */
        private DefaultImageLoader getDefaultImageLoader() {
            // SONG, PLAYLIST_UDO_BANNER and PLAYLIST_UDO_THUMBNAIL get NoOpImageLoader, whose
            // two-argument getImage returns null.
            DefaultImageLoader loader;
            switch (this) {
                case PLAYLIST_SMART:
                case PLAYLIST_UDO:
                case GENRE:
                case ALL_SONGS:
                case ARTIST:
                case CONTRIBUTOR:
                case PLAYLIST:
                case ALBUM:
                case PRIME_PLAYLIST_THUMBNAIL:
                case PRIME_PLAYLIST_TRACK:
                    loader = new DefaultGenericImageLoader(this);
                    break;
                case ARTIST_HERO:
                    loader = new DefaultArtistHeroImageLoader(this);
                    break;
                case PRIME_PLAYLIST_BANNER:
                    loader = new DefaultPlaylistImageLoader(this);
                    break;
                case ALEXA_RECENTS:
                case CASTING_RECENTS:
                    loader = new AlexaRecentsImageLoader(this);
                    break;
                default:
                    loader = new NoOpImageLoader(this);
                    break;
            }
            return loader;
        }

        public static Set<ItemType> types() {
            // The live mutable set is returned, not a copy.
            return sTypes;
        }
    }

    private HashMap<ItemType, DefaultImageLoader> mDefaultImageLoaderMap;
    private HashMap<ItemType, ImageLoader> mImageLoaderMap;
    private Map<String, ItemType> mItemTypeNameMapping;

    /**
     * Initializes this classes mapping hashmaps between ItemType
     * and its corresponding ImageLoaders.
     */
    private ImageLoaderFactory() {
        this.mDefaultImageLoaderMap = new HashMap<ItemType, DefaultImageLoader>();
        this.mImageLoaderMap = new HashMap<ItemType, ImageLoader>();
        this.mItemTypeNameMapping = new HashMap<String, ItemType>();

        for (final ItemType type : ItemType.values()) {
            // Every type gets its default loader up front. Each DefaultGenericImageLoader
            // constructor may start a background generation thread, so the first getInstance() can
            // do that work.
            this.mDefaultImageLoaderMap.put(type, type.getDefaultImageLoader());
        }

        this.mItemTypeNameMapping.put(new Playlist().getItemTypeName(), ItemType.PLAYLIST);
        // Tracks resolve to ALBUM, so they share album images.
        this.mItemTypeNameMapping.put(new MusicTrack().getItemTypeName(), ItemType.ALBUM);
        this.mItemTypeNameMapping.put(new Artist().getItemTypeName(), ItemType.ARTIST);
        this.mItemTypeNameMapping.put(new Album().getItemTypeName(), ItemType.ALBUM);
        this.mItemTypeNameMapping.put(new Genre().getItemTypeName(), ItemType.GENRE);
        this.mItemTypeNameMapping.put(new CatalogPlaylist().getItemTypeName(),
          ItemType.PRIME_PLAYLIST_THUMBNAIL);
    }

    /**
     * Get the singleton instance of the factory.
     * @return the instance
     */
    public static synchronized ImageLoaderFactory getInstance() {
        if (sInstance == null) {
            // Creation is guarded by the synchronized method, so only one instance is built.
            ImageLoaderFactory.sInstance = new ImageLoaderFactory();
        }
        return sInstance;
    }

    /**
     * Gets the corresponding {@link ImageLoader} for the given {@link ItemType}.
     * @param itemType
     *          the {@link ItemType} to get the {@link ImageLoader} from
     * @return
     *          Returns the image loader if the item type was supported else Returns the
     *          {@link NoOpImageLoader}
     */
    public ImageLoader getImageLoader(final ItemType itemType) {
        final ImageLoader imageLoader;

        // Loaders are created lazily on first request and then reused. This path is not
        // synchronized.
        if (this.mImageLoaderMap.containsKey(itemType)) {
            imageLoader = this.mImageLoaderMap.get(itemType);
        } else {
            imageLoader = itemType.getImageLoader();
            this.mImageLoaderMap.put(itemType, imageLoader);
        }
        return imageLoader;
    }

    /**
     * Get the corresponding {@link DefaultImageLoader} for the given {@link ItemType}.
     * @param itemType
     *          the {@link ItemType} to get the {@link DefaultImageLoader} from
     * @return
     *          Returns the requested {@link DefaultImageLoader}
     */
    public DefaultImageLoader getDefaultImageLoader(final ItemType itemType) {
        // Never null for a real ItemType, since the constructor fills every constant.
        return this.mDefaultImageLoaderMap.get(itemType);
    }

    /**
     * Regenerate all of the default images of {@link DefaultImageLoader DefaultImageLoaders}.
     */
    public void regenerateDefaultImages() {
        for (final ItemType itemType : this.mDefaultImageLoaderMap.keySet()) {
            final DefaultImageLoader defaultImageLoader = this.mDefaultImageLoaderMap.get(itemType);
            // Loaders that share a default image id are each called; those whose thumbnail file
            // already exists return at once.
            defaultImageLoader.generateImages();
        }
    }
}
