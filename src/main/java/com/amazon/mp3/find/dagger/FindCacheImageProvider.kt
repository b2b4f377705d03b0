/*
 * Resolves artwork for find results. Search items are loaded synchronously from the image
 * CacheManager under the "cirrus" source. Playlists get an image cache URI built from their
 * numeric id and an item type that tells prime playlists from user playlists apart.
 */
package com.amazon.mp3.find.dagger

import android.graphics.drawable.Drawable
import android.net.Uri

import com.amazon.mp3.download.ImageCacheUri
import com.amazon.mp3.library.cache.image.CacheManager
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory
import com.amazon.mp3.search.SearchItemUtils
import com.amazon.music.find.model.search.PlaylistSearchItem
import com.amazon.music.find.model.search.SearchItem
import com.amazon.music.find.providers.CacheImageProvider

/**
 * An implementation of the CacheImageProvider interface that uses the CacheManager to provide
 * images for SearchItem and ImageCacheUri to provide URIs for Playlists.
 */
class FindCacheImageProvider : CacheImageProvider {
  /**
   * Runs on the calling thread. An artworkSize of zero or below asks for
   * CacheManager.MAX_UNSCALED_SIZE, so 0 or -1 use that size while 300 is passed through
   * unchanged.
   */
  override fun getCacheImage(searchItem: SearchItem, artworkSize: Int): Drawable =
      CacheManager.getInstance()
              .getOnCurrentThread(
                      SearchItemUtils.getArtworkType(searchItem),
                      "cirrus",
                      if (artworkSize > 0) artworkSize else CacheManager.MAX_UNSCALED_SIZE,
                      searchItem.artworkId.toString(),
                      true,
                      true
              )

  override fun generatePrimePlaylistImageUri(playlist: PlaylistSearchItem): Uri? {
    // A playlist without an id yields a null URI instead of a URI.
    val validInputId = playlist.id?.toLong() ?: return null
    return ImageCacheUri.generateUri(
            ImageLoaderFactory.ItemType.PRIME_PLAYLIST_THUMBNAIL.intValue(),
            validInputId
    )
  }

  /**
   * Same as generatePrimePlaylistImageUri except for the item type, which selects the user
   * playlist thumbnail.
   */
  override fun generateUserPlaylistImageUri(playlist: PlaylistSearchItem): Uri? {
    val validInputId = playlist.id?.toLong() ?: return null
    return ImageCacheUri.generateUri(
            ImageLoaderFactory.ItemType.PLAYLIST_UDO_THUMBNAIL.intValue(),
            validInputId
    )
  }
}
