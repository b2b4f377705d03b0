/*
 * Builds the list of lyrics share cards a user can choose from and handles the choice. The public
 * getter checks the shared content and picks one of two paths: with more than one supplied bitmap,
 * cards are built at once from those bitmaps; otherwise the first bitmap is combined with images
 * read from a cache folder on an IO coroutine, and the LiveData is filled later on the main
 * thread. Both paths order cards as blurred album art first, then six styled image cards when
 * enough images exist, then a gradient default card last. A click publishes the card position and
 * closes through a registered callback.
 */
package com.amazon.music.share.menu.viewmodel

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.amazon.music.share.menu.ShareableContent
import com.amazon.music.share.menu.data.LyricsShareCard
import com.amazon.music.share.menu.data.LyricsShareCardBackground
import com.amazon.music.share.menu.data.LyricsShareData
import com.amazon.music.share.menu.util.LyricsShareCacheUtil
import com.amazon.ui.foundations.styles.GradientStyle

import io.reactivex.rxjava3.subjects.PublishSubject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LyricsShareViewModel(
    private val sharableContent: ShareableContent?,
    private val openLyricsCardFragmentObservable: PublishSubject<Int>?
) : ViewModel() {

    companion object {
        /**
         * Folder name handed to LyricsShareCacheUtil when the cache path loads background images.
         */
        private const val LYRICS_SHARE_CARD_BACKGROUND_CACHE_FOLDER = "lyrics_share"
    }

    interface CloseCallback {
        fun close()
    }

    /**
     * Set and cleared through setCloseCallback and removeCloseCallback; while it is null, a click
     * only publishes the position.
     */
    private var closeCallback: CloseCallback? = null

    /**
     * If lyrics or bitmaps are null, the returned LiveData never gets a value. Example: 7 bitmaps
     * give the synchronous path with 8 cards (blur, six styled, default); 1 bitmap gives the cache
     * path; an empty non-null list also takes the cache path but adds no blur card.
     */
    fun getLyricsShareCards(context: Context): MutableLiveData<List<LyricsShareCard>> {
        val lyrics = sharableContent?.lyrics
        val shareCardsBackgroundBitmaps = sharableContent?.shareCardsBackgroundBitmaps
        if (lyrics == null || shareCardsBackgroundBitmaps == null) {
            return MutableLiveData<List<LyricsShareCard>>()
        }

        return if (shareCardsBackgroundBitmaps.size > 1) {
            getLyricsShareCardsStyles(lyrics)
        }
        else {
            getLyricsShareCards(context, lyrics)
        }
    }

    /**
     * The flag marks the card as the blurred album art variant; white text is fixed for it.
     */
    private fun getBlurAlbumArtCard(lyrics: List<String>, blurAlbumArt: Bitmap) : LyricsShareCard {
        return LyricsShareCard(
            lyrics = lyrics,
            lyricsShareCardBackground = LyricsShareCardBackground(backgroundBitmap = blurAlbumArt, isBlurAlbumArtBackground = true),
            fontColor = Color.WHITE
        )
    }

    private fun getLyricsShareCards(
        context: Context,
        lyrics: List<String>
    ): MutableLiveData<List<LyricsShareCard>> {
        val lyricsShareCardsLiveData: MutableLiveData<List<LyricsShareCard>> = MutableLiveData()
        val lyricsShareCards: MutableList<LyricsShareCard> = mutableListOf()

        // Only the first bitmap is used here; an empty list yields no blur card.
        val blurAlbumCard = sharableContent?.shareCardsBackgroundBitmaps?.firstOrNull()?.let {
            bitmap -> getBlurAlbumArtCard(lyrics, bitmap) }
        blurAlbumCard?.let { lyricsShareCards.add(it) }

        // Await returning lyrics share cards until images have loaded
        viewModelScope.launch(Dispatchers.IO) {

            // File loading runs on Dispatchers.IO, so the list is built off the main thread before
            // it is published.
            val backgroundImages = LyricsShareCacheUtil.loadImagesFromCache(context, LYRICS_SHARE_CARD_BACKGROUND_CACHE_FOLDER)
            lyricsShareCards.addAll(getLyricsShareCardsFromBitmaps(lyrics, backgroundImages))

            // The default card is always appended last, so this path publishes at least one card
            // even with no cached images.
            lyricsShareCards.add(getDefaultLyricsShareCard(lyrics))

            // LiveData.value may only be set on the main thread, hence the switch back before
            // assigning.
            withContext(Dispatchers.Main) {
                // Observers see nothing until this single assignment, after all images have
                // loaded.
                lyricsShareCardsLiveData.value = lyricsShareCards
            }
        }

        return lyricsShareCardsLiveData
    }

    private fun getLyricsShareCardsStyles(
        lyrics: List<String>
    ): MutableLiveData<List<LyricsShareCard>> {
        val lyricsShareCardsLiveData: MutableLiveData<List<LyricsShareCard>> = MutableLiveData()
        val lyricsShareCards: MutableList<LyricsShareCard> = mutableListOf()

        sharableContent?.shareCardsBackgroundBitmaps?.let { bitmaps ->
            val firstBitmap = bitmaps.firstOrNull()
            if (firstBitmap != null) {
                lyricsShareCards.add(getBlurAlbumArtCard(lyrics, firstBitmap))
            }
            val backgroundImageBitmaps = mutableListOf<Bitmap>()
            // Index 0 is skipped because it already became the blur card. With 7 bitmaps, 6 remain
            // and all six styled cards are built; with 2 to 6 bitmaps, fewer than 6 remain and no
            // styled cards appear.
            bitmaps.forEachIndexed { index, bitmap -> if (index != 0) backgroundImageBitmaps.add(bitmap) }

            lyricsShareCards.addAll(getLyricsShareCardsFromBitmaps(lyrics, backgroundImageBitmaps))
        }

        lyricsShareCards.add(getDefaultLyricsShareCard(lyrics))

        // Set synchronously, so this path must be called from the main thread.
        lyricsShareCardsLiveData.value = lyricsShareCards
        return lyricsShareCardsLiveData
    }

    @VisibleForTesting
    internal fun getLyricsShareCardsFromBitmaps(
        lyrics: List<String>,
        backgroundBitmaps: List<Bitmap>
    ) : List<LyricsShareCard> {
        // Fewer than six images yields no styled cards at all; images beyond index 5 are ignored.
        if (backgroundBitmaps.size < 6) {
            return emptyList()
        }

        // Font colour is fixed per position: black for indices 0, 1 and 5, white for 2, 3 and 4,
        // so the order of background images decides text contrast.
        return listOf(
            LyricsShareCard(
                lyrics = lyrics,
                lyricsShareCardBackground = LyricsShareCardBackground(backgroundBitmap = backgroundBitmaps[0]),
                fontColor = Color.BLACK
            ),
            LyricsShareCard(
                lyrics = lyrics,
                lyricsShareCardBackground = LyricsShareCardBackground(backgroundBitmap = backgroundBitmaps[1]),
                fontColor = Color.BLACK
            ),
            LyricsShareCard(
                lyrics = lyrics,
                lyricsShareCardBackground = LyricsShareCardBackground(backgroundBitmap = backgroundBitmaps[2]),
                fontColor = Color.WHITE
            ),
            LyricsShareCard(
                lyrics = lyrics,
                lyricsShareCardBackground = LyricsShareCardBackground(backgroundBitmap = backgroundBitmaps[3]),
                fontColor = Color.WHITE
            ),
            LyricsShareCard(
                lyrics = lyrics,
                lyricsShareCardBackground = LyricsShareCardBackground(backgroundBitmap = backgroundBitmaps[4]),
                fontColor = Color.WHITE
            ),
            LyricsShareCard(
                lyrics = lyrics,
                lyricsShareCardBackground = LyricsShareCardBackground(backgroundBitmap = backgroundBitmaps[5]),
                fontColor = Color.BLACK
            )
        )
    }

    @VisibleForTesting
    internal fun getDefaultLyricsShareCard(
        lyrics: List<String>
    ) : LyricsShareCard {
        // Both gradient stops are the same colour, so the background renders as a solid fill.
        val gradientStyle = GradientStyle(listOf(parseColor("#000000"), parseColor("#000000")), emptyList(), false)

        return LyricsShareCard(
            lyrics = lyrics,
            lyricsShareCardBackground = LyricsShareCardBackground(gradientStyle = gradientStyle),
            fontColor = Color.CYAN
        )
    }

    private fun parseColor(color: String) : Int {
        return Color.parseColor(color)
    }

    fun onLyricsShareCardClicked(cardPosition: Int, lyricsShareCard: LyricsShareCard) {
        // The position is published only when the content has an entityId; the close callback runs
        // either way.
        if (sharableContent?.entityId != null) {
            LyricsShareData(cardPosition, lyricsShareCard.lyrics)
            openLyricsCardFragmentObservable?.onNext(cardPosition)
        }
        closeCallback?.close()
    }

    fun setCloseCallback(closeCallback: CloseCallback) {
        this.closeCallback = closeCallback
    }

    fun removeCloseCallback() {
        this.closeCallback = null
    }
}
