/*
 * Produces a genre's artwork from a composite of the genre's content, cached as files. A request
 * first tries a file already cached at the requested size. Failing that, it takes the full-size
 * composite from file, generating and saving it if absent, scales it to the requested size and
 * saves that copy. If no bitmap results, the item type's default loader supplies a placeholder.
 */
package com.amazon.mp3.library.cache.image.loader;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.library.cache.image.CacheManager;
import com.amazon.mp3.library.cache.image.ImageMetadata;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.task.JobContext;
import com.amazon.mp3.util.CompositeImageGenerator;

import java.io.File;

/**
 * Loads the image for a genre. The image is a composite generated from the
 * genre's content and cached to file.
 */
public class GenreImageLoader extends AbstractImageLoader implements ImageLoaderFactory.ImageLoader {

  /**
   * The art size to generate first
   */
  private static final int GENRE_IMAGE_UNSCALED_SIZE = CacheManager.MAX_UNSCALED_SIZE;

  /**
   * One generator is shared by every instance and is used only to build the full-size composite
   * from the genre content URI.
   */
  private static final CompositeImageGenerator sImageGenerator =
      new CompositeImageGenerator(0.5f, 1.0f, 46, 30, 46, 84, 70, -2);

  public GenreImageLoader(final ImageLoaderFactory.ItemType type) {
    super(type);

  }

  @Override
  public JobContext<ImageMetadata> getImage(final JobContext<ImageMetadata> context) {
    ImageMetadata md = context.getMetadata();
    // The metadata id must parse as a long, or NumberFormatException is thrown before any cache
    // lookup.
    final Uri genreUri = MediaProvider.Genres.getContentUri(md.getSource(), Long.parseLong(md.getId()));

    Bitmap image = null;
    // If the image isn't cached, then generate it from the genre content
    // and cache it for later.
    String path = this.getCacheFileName(md.getType(), md.getSource(), md.getSize(), md.getId());
    // A null path, as a no-op loader would return, is treated like a cache miss.
    if ((path != null) && (new File(path)).exists()) {
      // Image is cached. Load it.
      image = this.loadAndScaleFromFile(path, md.getSize());
      // flag 2: image was loaded from the file cache
      md.addFlags(2);
      md.setUri(path);
    } else {
      // The full-size image is looked up with a null source, so it is not tied to the source of
      // the request.
      String originalImagePath = this.getCacheFileName(md.getType(),
          null, GENRE_IMAGE_UNSCALED_SIZE, md.getId());

      boolean originalImageExists = originalImagePath != null && new File(originalImagePath).exists();

      if (!originalImageExists) {
        Bitmap originalImage = sImageGenerator.getCompositeBitmap(GENRE_IMAGE_UNSCALED_SIZE, genreUri);
        originalImagePath = this.saveToFile(originalImage, md.getSource(),
                  md.getType(), md.getId());
      }

      // If the full-size image could not be saved, the path stays null, image stays null and the
      // placeholder branch below runs.
      if (originalImagePath != null) {
        ScaledImageLoader decoderLoader = new ScaledImageLoader(originalImagePath);
        image = decoderLoader.loadAndScale(md.getSize(), true);
        path = this.saveToFile(image, md.getSource(), md.getType(), md.getId());
        md.setUri(path);
      }
    }

    // The default loader writes its placeholder into the same metadata. For GENRE that loader puts
    // a BitmapDrawable there, so the cast below holds. The URI is cleared so that no file path is
    // reported for a placeholder.
    if (image == null) {
      ImageLoaderFactory imageLoaderFactory = ImageLoaderFactory.getInstance();
      ImageLoaderFactory.DefaultImageLoader defaultImageLoader = imageLoaderFactory.
          getDefaultImageLoader(mItemType);
      defaultImageLoader.getImage(context, true);
      final Bitmap defaultImage = ((BitmapDrawable) md.getImage()).getBitmap();
      BitmapDrawable defaultImageDrawable = new BitmapDrawable(AmazonApplication.getContext().getResources(),
          defaultImage);
      md.setImage(defaultImageDrawable);
      md.setUri(null);
    } else {
      BitmapDrawable genreImageDrawable = new BitmapDrawable(AmazonApplication.getContext().getResources(),
          image);
      md.setImage(genreImageDrawable);
    }
    // Both branches mark the job FINISHED, including when the placeholder is used.
    context.setStatus(JobContext.Status.FINISHED);
    return context;
  }

  @Override
  public int getMaxImageSize() {
    return GENRE_IMAGE_UNSCALED_SIZE;
  }
}
