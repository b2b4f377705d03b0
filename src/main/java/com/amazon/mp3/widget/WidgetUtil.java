/*
 * Static helpers for the widget. Two checks detect whether the Alexa UI is hosted in the widget's
 * container or its account-check step. Artwork loaders return album art as a bitmap sized by the
 * album_art_width dimension. Three loaders go through AlbumArtworkUtil lookups, and the
 * prime-browse loader builds an image URI and reads it through one shared, lazily created
 * ImageCache. Each loader returns null when no drawable comes back, and is marked WorkerThread
 * because the lookup runs on the calling thread. getCircleBitmap crops a bitmap to a circle.
 */
package com.amazon.mp3.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.WorkerThread;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.AccountStateCheckActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.store.util.ImageCache;
import com.amazon.mp3.util.AlbumArtworkUtil;
import com.amazon.mp3.util.BitmapUtil;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.voice.VoiceManagerSingleton;

public class WidgetUtil {
    /**
     * Created on first use in getPrimeImageCache and reused afterwards.
     */
    private static ImageCache sPrimeImageCache;

    /**
     * Checks isInitialized first, so getInstance is never called on an uninitialized singleton. In
     * that case the answer is false.
     */
    public static boolean isAlexaWidgetActivity() {
        return VoiceManagerSingleton.isInitialized()
                && VoiceManagerSingleton.getInstance().getActivity() instanceof AlexaWidgetContainerActivity;
    }

    /**
     * Either activity counts as part of the widget's Alexa flow.
     */
    public static boolean isAlexaWidgetOrAccountStateCheckActivity(final Activity activity) {
        return activity instanceof AlexaWidgetContainerActivity
                || activity instanceof AccountStateCheckActivity;
    }

    @WorkerThread
    public static Bitmap getAlbumArtByAsin(Context context, final MediaItem mediaItem) {
        // The width dimension is the requested artwork size. In getArtworkForPrimeBrowseMediaItem
        // it serves as both width and height.
        int pixelSize = getPixelSizeArtwork();
        final AlbumArtworkUtil albumArtworkUtil = new AlbumArtworkUtil(context);
        final Drawable artworkDrawable = albumArtworkUtil.getAlbumArtworkByAsin(mediaItem, pixelSize);
        if (artworkDrawable == null) {
            return null;
        }
        return BitmapUtil.convertDrawableToBitmap(artworkDrawable);
    }

    @WorkerThread
    public static Bitmap getArtworkForLibraryMediaItem(Context context, final MediaItem mediaItem) {
        int pixelSize = getPixelSizeArtwork();
        final AlbumArtworkUtil albumArtworkUtil = new AlbumArtworkUtil(context);
        final Drawable artworkDrawable = albumArtworkUtil.getAlbumArtworkForLibraryMediaItem(mediaItem, pixelSize);
        if (artworkDrawable == null) {
            return null;
        }
        return BitmapUtil.convertDrawableToBitmap(artworkDrawable);
    }

    @WorkerThread
    public static Bitmap getArtworkForPrimePlaylistMediaItem(Context context, final MediaItem mediaItem) {
        int pixelSize = getPixelSizeArtwork();
        final AlbumArtworkUtil albumArtworkUtil = new AlbumArtworkUtil(context);
        final Drawable artworkDrawable = albumArtworkUtil.getAlbumArtworkForPrimePlaylistMediaItem(mediaItem, pixelSize);
        if (artworkDrawable == null) {
            return null;
        }
        return BitmapUtil.convertDrawableToBitmap(artworkDrawable);
    }

    @WorkerThread
    public static Bitmap getArtworkForPrimeBrowseMediaItem(final MediaItem mediaItem) {
        if (mediaItem == null) {
            return null;
        }
        // Asks for a square image, using the same pixel size for both sides.
        final Uri artworkUri = mediaItem.createImageUri(getPixelSizeArtwork(), getPixelSizeArtwork());
        // A null URI becomes an empty string, which is still passed on to the cache lookup.
        final String url = artworkUri != null ? artworkUri.toString() : "";
        return url != null ? getAlbumArtFromCacheWithAlbumUrl(url) : null;
    }

    @WorkerThread
    public static Bitmap getAlbumArtFromCacheWithAlbumUrl(final String albumArtUrl) {
        Drawable artworkDrawable = null;
        if (albumArtUrl != null) {
            // The size argument matters only when the cache is first created. Later calls reuse
            // that cache whatever size they pass.
            artworkDrawable = getPrimeImageCache(getPixelSizeArtwork()).cacheOnCurrentThread(albumArtUrl);
        }
        if (artworkDrawable == null) {
            return null;
        }
        return BitmapUtil.convertDrawableToBitmap(artworkDrawable);
    }

    /**
     * Draws an opaque circle on a transparent bitmap of the same size. With SRC_IN, the source
     * bitmap's pixels are kept only where the circle is. Center is (width/2, height/2) and radius
     * width/2 with integer division. For 120x120 that is center (60,60), radius 60, touching all
     * four edges. For 121 wide the radius is 60.
     */
    public static Bitmap getCircleBitmap(final Bitmap bitmap) {
        final Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        // SRC_IN uses only the circle's alpha, so only the opaque alpha of this color matters. Its
        // RGB never appears in the output.
        paint.setColor(0xff424242);
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, bitmap.getWidth() / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    public static int getPixelSizeArtwork() {
        return AmazonApplication.getContext().getResources().getDimensionPixelSize(R.dimen.album_art_width);
    }

    /**
     * The int is used only on the first call, when it becomes the second argument to the
     * ImageCache constructor.
     */
    private static ImageCache getPrimeImageCache(int radius) {
        if (sPrimeImageCache == null) {
            sPrimeImageCache = new ImageCache(AmazonApplication.getContext(), radius, getPixelSizeArtwork(), Bitmap.Config.RGB_565);
        }
        return sPrimeImageCache;
    }
}
