/*
 * Adapts the app's Cirrus database and search utilities to AbstractCirrusDatabaseProvider, so the
 * find module can query the library without depending on them directly. Each override forwards to
 * CirrusDatabase, SearchItemUtils, ContentOwnershipStatus or IdGenerator, keeping the app's own
 * integer and string encodings for sources, ownership and catalog status in one place. The context
 * passed in is used only to open the read-only database.
 */
package com.amazon.mp3.find.dagger

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase
import com.amazon.mp3.prime.ContentOwnershipStatus
import com.amazon.mp3.search.SearchItemUtils
import com.amazon.mp3.util.IdGenerator
import com.amazon.music.contentEncoding.ContentEncoding
import com.amazon.music.find.data.database.AbstractCirrusDatabaseProvider
import com.amazon.music.find.model.search.SearchContentCatalogStatus
import com.amazon.music.find.model.search.SearchContentOwnershipStatus
import com.amazon.music.find.model.search.SearchLibrarySource

class CirrusDatabaseProviderDefault(private val context: Context) :
        AbstractCirrusDatabaseProvider() {

  override fun getReadOnlyDatabase(): SQLiteDatabase =
          CirrusDatabase.getReadOnlyDatabase(context)

  /**
   * A null result from the utility becomes an empty list, so callers never get null.
   */
  override fun convertStringToContentEncoding(contentEncoding: String?): List<ContentEncoding> =
          SearchItemUtils.convertStringToContentEncoding(contentEncoding) ?: emptyList()

  override fun convertLibrarySourceToInt(source: SearchLibrarySource): Int =
          SearchItemUtils.convertLibrarySourceToInt(source)

  override fun convertLibrarySourceToMediaSource(source: SearchLibrarySource): String =
          SearchItemUtils.convertLibrarySourceToMediaSource(source)

  override fun convertContentOwnershipStatusToInt(
          status: SearchContentOwnershipStatus
  ): Int =
          SearchItemUtils.convertOwnershipStatus(status).value

  override fun convertContentCatalogStatusToInt(status: SearchContentCatalogStatus): Int =
          SearchItemUtils.convertContentCatalogStatus(status).value

  override fun getTrueValue(): Int = SearchItemUtils.getTrueValue()

  override fun getContentCatalogStatusPrevCatalogOrNotBoundary(): Int =
          SearchItemUtils.getContentCatalogStatusPrevCatalogOrNotBoundary()

  /**
   * Decodes an integer read from the database back into an ownership status, the reverse of
   * convertContentOwnershipStatusToInt.
   */
  override fun isOwned(status: Int): Boolean =
          ContentOwnershipStatus.fromValue(status).isOwned

  override fun generateArtistId(artist: String?): Long =
          IdGenerator.generateArtistId(artist)
}
