/*
 * Supplies a playlist's artwork bitmap by checking three places in turn: a cached file at the
 * requested size, then a cached unscaled file, and finally a new composite picture built from the
 * playlist's content URI. A newly built composite is saved unscaled, then reloaded at the
 * requested size and saved again. Whatever path runs, the result goes into the job's metadata, and
 * the context is marked finished. If no bitmap comes out, the default loader's image is used and
 * the metadata URI is cleared.
 */
package com.amazon.mp3.library.cache.image.loader;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.library.cache.image.CacheManager;
import com.amazon.mp3.library.cache.image.ImageMetadata;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory.ItemType;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.task.JobContext;
import com.amazon.mp3.util.CompositeImageGenerator;

import java.io.File;

public class PlaylistImageLoader extends AbstractImageLoader implements ImageLoaderFactory.ImageLoader {
  /**
   * The unscaled disk size is reported as this loader's largest image size.
   */
  private final static int PLAYLIST_IMAGE_UNSCALED_SIZE = CacheManager.MAX_UNSCALED_SIZE;
  // Fixed composition parameters shared by every playlist image
  private final static CompositeImageGenerator sImageGenerator = new CompositeImageGenerator(
                                                                                      0.5f, 1.0f,
                                                                                     46.0f, 30.0f,
                                                                                     46.0f, 84.0f,
                                                                                     70, -2);

  PlaylistImageLoader(ItemType itemType) {
    super(itemType);
  }

  @Override
  public JobContext<ImageMetadata> getImage(JobContext<ImageMetadata> context) {
    ImageMetadata data = context.getMetadata();
    int requestSize = data.getSize();
    Bitmap bitmap;

    int diskVersion = CacheManager.MAX_UNSCALED_SIZE;
    // Smart and user playlists have different content URIs; the id must be numeric or
    // Long.parseLong throws NumberFormatException.
    Uri uri = (data.getType() == ItemType.PLAYLIST_SMART)
        ? MediaProvider.SmartPlaylists.getContentUri(
            data.getSource(),
            Long.parseLong(data.getId()))
        : MediaProvider.UdoPlaylists.getContentUri(
            data.getSource(),
            Long.parseLong(data.getId()));

    // if scaled version exists
    String path = getCacheFileName(data.getType(), data.getSource(), data.getSize(), data.getId());

    // The scaled file is looked up under the requested size and the item's source, so each size is
    // cached separately.
    if (path != null && new File(path).exists()) {
      // use it
      bitmap = loadAndScaleFromFile(path, data.getSize());

      // flag: loaded from cache
      data.addFlags(2);
      data.setUri(path);
    } else {
      // The unscaled copy is looked up with a null source and the fixed maximum size.
      String unscaledFile = getCacheFileName(data.getType(), null, diskVersion, data.getId());

      if (unscaledFile != null && new File(unscaledFile).exists()) {
        // Null here only marks that the unscaled file exists; the block below reloads the bitmap
        // from that file.
        bitmap = null;
      } else {
        // create composite bitmap
        bitmap = sImageGenerator.getCompositeBitmap(diskVersion, uri);
        // save unscaled version to disk
        unscaledFile = saveToFile(bitmap, data.getSource(), data.getType(), data.getId());
      }

      // This is skipped when the unscaled save returns no path, which leaves the composite bitmap
      // unscaled.
      if (unscaledFile != null) {
        bitmap = new ScaledImageLoader(unscaledFile).loadAndScale(data.getSize(), true);
        String scaledFile = saveToFile(bitmap, data.getSource(), data.getType(), data.getId());
        data.setUri(scaledFile);
      }
    }

    // The default loader fills the metadata image; its bitmap is then rewrapped in a new drawable,
    // and the URI is cleared because no file backs the image.
    if (bitmap == null) {
      // use default image loader to get default image
      ImageLoaderFactory.getInstance().getDefaultImageLoader(mItemType).getImage(context, true);
      // clone default image into metadata
      Bitmap defaultBitmap = ((BitmapDrawable)data.getImage()).getBitmap();
      data.setImage(new BitmapDrawable(AmazonApplication.getContext().getResources(), defaultBitmap));
      data.setUri(null);
    } else {
      data.setImage(new BitmapDrawable(AmazonApplication.getContext().getResources(), bitmap));
    }

    context.setStatus(JobContext.Status.FINISHED);
    return context;
  }

  @Override
  public int getMaxImageSize() {
    return PLAYLIST_IMAGE_UNSCALED_SIZE;
  }
}
