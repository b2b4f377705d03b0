/*
 * Loads artwork for recently played cards and maps each item's type to an image-loader type and to
 * a secondary title string. setArtworkDrawable asks the image loader for a drawable on a
 * computation thread and applies it on the main thread. Artist and prime artist art is cropped to
 * a circle, and the view is tagged with the item's collection id. The binder is also the loader's
 * listener, so onImageLoaded later pushes images to every registered view whose tag matches. One
 * pending load is kept per view so rebinding a view cancels its earlier load, and clearBinding
 * closes the loader and cancels all load and crop work.
 */
package com.amazon.mp3.recentlyplayed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.catalog.fragment.BrowseViewsFactory;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory.ItemType;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.util.BitmapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * A class to set the artwork of the Recently Played cards.  Also includes
 * public helper methods getImageType(RecentlyPlayedItem) and getSecondaryTitle(RecentlyPlayedItem).
 */
@SuppressWarnings("PMD.ImmutableField")
public class RecentlyPlayedItemBinder implements ShovelerImageLoader.Listener {

    /**
     * Application context taken in the constructor; used for resources and for circular cropping.
     */
    private final Context mContext;
    private final ShovelerImageLoader mShovelerImageLoader;
    /**
     * Every view bound here, searched by onImageLoaded; a view is added once and stays until
     * clearBinding drops the whole list.
     */
    private List<ImageView> mImages;
    /**
     * Item type by collection id, written on each bind and read by onImageLoaded, which receives
     * only the id, to decide on circular cropping.
     */
    private Map<String, RecentlyPlayedItem.Type> mEntityTypeMap;
    /**
     * Holds the circular-crop subscriptions so clearBinding can cancel them.
     */
    private CompositeSubscription subscription = new CompositeSubscription();
    /**
     * Holds the artwork load subscriptions; removing one from this RxJava composite also
     * unsubscribes it, which is how a pending load gets cancelled.
     */
    private CompositeSubscription mFetchArtworkSubscription = new CompositeSubscription();
    /**
     * The load currently in flight for each view, at most one per view.
     */
    private Map<ImageView, Subscription> mPendingArtwork = new HashMap<>();

    /**
     * Creates an instance.
     *
     * @param context The Application {@link Context}.
     * @param loader  The {@link ShovelerImageLoader}.
     */
    public RecentlyPlayedItemBinder(final Context context,
                                    final ShovelerImageLoader loader) {
        // Keeping the application context rather than the one passed in means the binder holds no
        // shorter-lived context.
        mContext = context.getApplicationContext();

        // Keep the image loader and set this as its listener.
        mShovelerImageLoader = loader;
        mShovelerImageLoader.setListener(this);
        mImages = new ArrayList<>();
        mEntityTypeMap = new HashMap<>();
    }

    /**
     * Creates an instance.
     *
     * @param context The Application {@link Context}.
     */
    public RecentlyPlayedItemBinder(final Context context) {
        // Uses the loader that the browse views factory picks for this context.
        this(context, BrowseViewsFactory.getImageLoaderByContext(context));
    }

    /**
     * Tears the binder down: the loader is closed, the view list and type map are dropped, and
     * both composites are unsubscribed, cancelling any crop or load still running. The
     * isUnsubscribed checks skip composites already cancelled by an earlier call.
     */
    public void clearBinding() {
        mShovelerImageLoader.close();
        mImages = null;
        mEntityTypeMap = null;
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (mFetchArtworkSubscription != null && !mFetchArtworkSubscription.isUnsubscribed()) {
            mFetchArtworkSubscription.unsubscribe();
        }
    }

    /**
     * Sets the artwork drawable on the specified image view.
     *
     * @param image The ImageView to add the drawable.
     * @param size  The expected image size.
     * @param item  The {@link RecentlyPlayedItem}.
     */
    public void setArtworkDrawable(final ImageView image,
                                   final int size,
                                   final RecentlyPlayedItem item) {
        // Each view is registered once, and its item's type is recorded keyed by collection id, so
        // onImageLoaded can decide on circular cropping. Two items with the same collection id
        // share one map entry.
        if (!mImages.contains(image)) {
            mImages.add(image);
        }
        mEntityTypeMap.put(item.getCollectionId(), item.getItemType());

        // The source derived from the content URI and the loader type from getImageType select
        // what the loader fetches; getImageType throws IllegalArgumentException for an unsupported
        // type before any load starts.
        final String source = MediaProvider.getSource(item.getContentUri());
        final ItemType itemType = getImageType(item);
        // Cancels a load still pending for this view, as when a recycled view is rebound, so an
        // older item's artwork cannot arrive after the new one.
        releaseArtworkLoad(image);
        // loadImage runs on a computation thread; onNext and the terminal callbacks run on the
        // main thread, where the view may be changed.
        final Subscription load =
                Observable.create((Subscriber<? super Drawable> subscriber) -> {
                    subscriber.onNext(mShovelerImageLoader.loadImage(itemType, source, size, item.getCollectionId()));
                    subscriber.onCompleted();
                }).subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Drawable>() {
                            @Override
                            public void onNext(final Drawable drawable) {
                                setImageViewArtwork(image, item, drawable);
                            }

                            @Override
                            public void onCompleted() {
                                // On completion or error the finished load is dropped from both
                                // the per-view map and the composite, so neither keeps growing.
                                releaseArtworkLoad(image);
                            }

                            @Override
                            public void onError(final Throwable e) {
                                releaseArtworkLoad(image);
                            }
                        });
        // Recording the load lets the next bind of this view, or the load's own completion, find
        // and cancel it.
        mPendingArtwork.put(image, load);
        mFetchArtworkSubscription.add(load);
    }

    private void releaseArtworkLoad(final ImageView image) {
        final Subscription load = mPendingArtwork.remove(image);
        if (load != null) {
            mFetchArtworkSubscription.remove(load);
        }
    }

    private void setImageViewArtwork(final ImageView image, final RecentlyPlayedItem item, final Drawable drawable) {
        // A null view or item leaves everything unchanged, including the tag.
        if (image == null || item == null) {
            return;
        }

        // Set the image for artists and prime artists to be round.
        if ((item.getItemType().equals(RecentlyPlayedItem.Type.ARTIST)
                || item.getItemType().equals(RecentlyPlayedItem.Type.PRIME_ARTIST))
                && drawable instanceof BitmapDrawable) {
            // Only a BitmapDrawable can be cropped, so an artist whose drawable is of another kind
            // is shown uncropped.
            setCircularImageForArtist((BitmapDrawable) drawable, image);
        } else {
            image.setImageDrawable(drawable);
        }
        // This collection id is what onImageLoaded later compares against the tag reported by the
        // loader.
        image.setTag(item.getCollectionId());
    }

    @Override
    public void onImageLoaded(final Drawable drawable, final String key, final String tag) {
        // Only views whose tag equals the reported tag change, so a view since rebound to another
        // item is left alone. The artist check repeats setImageViewArtwork's but goes through the
        // type map.
        for (ImageView image : mImages) {
            if (tag.equals(image.getTag())) {
                if ((RecentlyPlayedItem.Type.ARTIST.equals(mEntityTypeMap.get(tag))
                        || RecentlyPlayedItem.Type.PRIME_ARTIST.equals(mEntityTypeMap.get(tag)))
                        && drawable instanceof BitmapDrawable) {
                    setCircularImageForArtist((BitmapDrawable) drawable, image);
                } else {
                    image.setImageDrawable(drawable);
                }
            }
        }
    }

    /**
     * ALL_SONGS uses ALL_SONGS art only with shuffle on, otherwise ALBUM art; PRIME_ARTIST shares
     * ARTIST, PRIME_BROWSE_SONGS uses ALBUM, and CASTING_RECENTS and ALEXA_RECENTS share
     * ALEXA_RECENTS. Any other type, STATION for one, throws IllegalArgumentException.
     */
    public ItemType getImageType(final RecentlyPlayedItem item) {
        ItemType itemType;
        switch (item.getItemType()) {
            case ALL_SONGS:
                itemType = item.isShuffleOn() ? ItemType.ALL_SONGS : ItemType.ALBUM;
                break;

            case ALBUM:
                itemType = ItemType.ALBUM;
                break;

            case ARTIST:
            case PRIME_ARTIST:
                itemType = ItemType.ARTIST;
                break;

            case GENRE:
                itemType = ItemType.GENRE;
                break;

            case PLAYLIST:
                itemType = ItemType.PLAYLIST_UDO;
                break;

            case SMART_PLAYLIST:
                itemType = ItemType.PLAYLIST_SMART;
                break;
            case PRIME_PLAYLIST:
                itemType = ItemType.PRIME_PLAYLIST_THUMBNAIL;
                break;

            case PRIME_BROWSE_SONGS:
                itemType = ItemType.ALBUM;
                break;

            case CASTING_RECENTS:
            case ALEXA_RECENTS:
                itemType = ItemType.ALEXA_RECENTS;
                break;

            default:
                // Unsupported ItemType should not be used to make the recently played list
                throw new IllegalArgumentException();
        }

        return itemType;
    }

    /**
     * Picks the card's subtitle from the item type; types with no case here, such as
     * ALEXA_RECENTS, get an empty string.
     */
    public String getSecondaryTitle(final RecentlyPlayedItem item) {
        // Set the secondary title string based on the representative attributes.
        final Resources res = mContext.getResources();
        switch (item.getItemType()) {
            case ALBUM:
                return res.getString(R.string.dmusic_recently_played_album);

            case ARTIST:
            case PRIME_ARTIST:
                return res.getString(R.string.dmusic_recently_played_artist);

            case GENRE:
                return res.getString(R.string.dmusic_recently_played_genre);

            case PLAYLIST:
            case SMART_PLAYLIST:
                return res.getString(R.string.dmusic_recently_played_playlist);
            case PRIME_PLAYLIST:
                return res.getString(R.string.dmusic_recently_played_prime_playlist);

            case ALL_SONGS:
                return res.getString(R.string.dmusic_recently_played_track);

            case PRIME_BROWSE_SONGS:
                // getPrimeBrowseSecondaryTitle reads the content source from the item's URI with a
                // "tracks" segment appended, so a URI ending in /abc is passed as one ending in
                // /abc/tracks.
                return getPrimeBrowseSecondaryTitle(item.getContentUri()
                        .buildUpon()
                        .appendPath("tracks")
                        .build());

            case STATION:
                return mContext.getResources().getString(R.string.dmusic_library_item_name_station);

            default:
                break;
        }

        return "";
    }

    /**
     * RECOMMENDED and SIMILAR share one string, and any content source without a case falls
     * through to the generic track name.
     */
    public String getPrimeBrowseSecondaryTitle(Uri tracksContentUri) {
        Resources res = mContext.getResources();
        MediaProvider.PrimeBrowseTracksCollection.ContentSource contentSource =
                MediaProvider.PrimeBrowseTracksCollection.getContentSource(tracksContentUri);

        switch(contentSource) {
            case NEW_TO_PRIME:
                return res.getString(R.string.dmusic_new_to_prime_songs_card);
            case POPULAR_IN_PRIME:
                return res.getString(R.string.dmusic_popular_prime_songs_card);
            case RECOMMENDED:
            case SIMILAR:
                return res.getString(R.string.dmusic_recommended_prime_songs_card);
            case ARTIST:
                return res.getString(R.string.dmusic_recently_played_artist);
            case SEARCH:
                return res.getString(R.string.dmusic_recently_played_search_results);
        }

        return res.getString(R.string.dmusic_library_item_name_track);
    }

    /**
     * Sets the image in view as circular.
     * @param drawable the BitmapDrawable
     * @param image the ImageView to set.
     */
    private void setCircularImageForArtist(BitmapDrawable drawable, ImageView image) {
        // The background is cleared before cropping so no background colour shows around the
        // circle.
        image.setBackgroundColor(Color.TRANSPARENT);
        // The crop subscription goes into the composite that clearBinding cancels.
        subscription.add(
                BitmapUtil.cropDrawableAsCircle(mContext, drawable, image)
        );
    }
}
