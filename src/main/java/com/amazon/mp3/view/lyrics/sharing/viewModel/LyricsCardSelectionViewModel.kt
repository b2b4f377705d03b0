/*
 * Builds the ordered list of lyric share card styles and publishes it through LiveData.
 * Construction starts the work: the blurred album art style is added at once, then an IO coroutine
 * loads cached images from "lyrics_share", turns them into styles and appends the default card.
 * getBackgroundStyles builds the same order synchronously from bitmaps the caller supplies.
 */
package com.amazon.mp3.view.lyrics.sharing.viewModel

import android.graphics.Bitmap
import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.view.lyrics.sharing.data.LyricsShareCardBackground
import com.amazon.mp3.view.lyrics.sharing.data.LyricsShareCardStyle
import com.amazon.mp3.view.lyrics.sharing.data.LyricsSharingDataModel
import com.amazon.mp3.view.lyrics.sharing.utils.LyricsShareCacheUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LyricsCardSelectionViewModel(private val lyricsSharingDataModel: LyricsSharingDataModel) : ViewModel() {
    /**
     * Stays unset until the IO coroutine finishes, then gets the whole list in one update: blurred
     * art (if any), cached backgrounds, then the default card.
     */
    val lyricsShareCardsStyles: MutableLiveData<List<LyricsShareCardStyle?>?> = MutableLiveData<List<LyricsShareCardStyle?>?>()

    init {
        initLyricsShareCardsStyles()
    }

    private fun initLyricsShareCardsStyles() {
        val lyricsShareCardStyles: MutableList<LyricsShareCardStyle?> = ArrayList<LyricsShareCardStyle?>()

        // Added before the coroutine starts so the blurred art comes first; its background gets
        // false as the last argument, unlike in getBackgroundStyles, which passes true.
        val blurAlbumArt: Bitmap? = lyricsSharingDataModel.blurAlbumArt
        if (blurAlbumArt != null) {
            lyricsShareCardStyles
                .add(LyricsShareCardStyle(LyricsShareCardBackground(null, blurAlbumArt, false), Color.WHITE))
        }

        // The list is filled on the IO dispatcher but assigned only inside withContext(Main),
        // because setting value off the main thread throws. The launch is tied to viewModelScope,
        // so it is cancelled if the ViewModel is cleared first.
        viewModelScope.launch(Dispatchers.IO) {
            val bitmaps: List<Bitmap> =
                LyricsShareCacheUtil.loadImagesFromFile(
                    AmazonApplication.getApplication().getApplicationContext(), "lyrics_share"
                )

            val lyricShareCardsFromBitmaps: List<LyricsShareCardStyle?> =
                getLyricsShareCardsFromBitmaps(bitmaps)
            // Adds nothing when fewer than six images were cached, leaving at most the blurred art
            // and the default card.
            lyricsShareCardStyles.addAll(lyricShareCardsFromBitmaps)

            lyricsShareCardStyles.add(defaultLyricsShareCard)

            withContext(Dispatchers.Main) {
                this@LyricsCardSelectionViewModel.lyricsShareCardsStyles.value = lyricsShareCardStyles
            }
        }
    }

    /**
     * With no blurred art and only three bitmaps, the result is just the default card.
     */
    fun getBackgroundStyles(bitmaps: List<Bitmap>): MutableList<LyricsShareCardStyle?> {
        val backgroundStyles: MutableList<LyricsShareCardStyle?> = ArrayList<LyricsShareCardStyle?>()
        val blurAlbumArt: Bitmap? = lyricsSharingDataModel.blurAlbumArt
        if (blurAlbumArt != null) {
            backgroundStyles.add(LyricsShareCardStyle(LyricsShareCardBackground(null, blurAlbumArt, true), Color.WHITE))
        }

        val stageBackgrounds: List<LyricsShareCardStyle?> = getLyricsShareCardsFromBitmaps(bitmaps)
        backgroundStyles.addAll(stageBackgrounds)

        backgroundStyles.add(defaultLyricsShareCard)

        return backgroundStyles
    }

    /**
     * The null assertion throws on a null list. With more than six bitmaps only indices 0 to 5 are
     * used, paired in order with black, black, white, white, white, black.
     */
    fun getLyricsShareCardsFromBitmaps(backgroundBitmaps: List<Bitmap>?): List<LyricsShareCardStyle?> {
        if (backgroundBitmaps!!.size < BACKGROUND_IMAGE_COUNT) return emptyList<LyricsShareCardStyle?>()

        return listOf<LyricsShareCardStyle?>(
            LyricsShareCardStyle(
                LyricsShareCardBackground(
                    null as Int?,
                    backgroundBitmaps.get(0),
                    false
                ), Color.BLACK
            ),
            LyricsShareCardStyle(
                LyricsShareCardBackground(
                    null as Int?, backgroundBitmaps.get(
                        1
                    ), false
                ), Color.BLACK
            ),
            LyricsShareCardStyle(
                LyricsShareCardBackground(
                    null as Int?, backgroundBitmaps.get(
                        2
                    ), false
                ), Color.WHITE
            ),
            LyricsShareCardStyle(
                LyricsShareCardBackground(
                    null as Int?,
                    backgroundBitmaps.get(3),
                    false
                ), Color.WHITE
            ),
            LyricsShareCardStyle(
                LyricsShareCardBackground(
                    null as Int?,
                    backgroundBitmaps.get(4),
                    false
                ), Color.WHITE
            ),
            LyricsShareCardStyle(
                LyricsShareCardBackground(
                    null as Int?,
                    backgroundBitmaps.get(5),
                    false
                ), Color.BLACK
            )
        )
    }

    /**
     * A getter, so each access builds a new style and reads the cyan accent from the application
     * resources again.
     */
    val defaultLyricsShareCard: LyricsShareCardStyle
        get() = LyricsShareCardStyle(
            LyricsShareCardBackground(
                R.drawable.black_background,
                null,
                false
            ),
            AmazonApplication.getApplication().getApplicationContext().getResources()
                .getColor(com.amazon.music.find.R.color.cyan_accent)
        )

    companion object {
        private const val BACKGROUND_IMAGE_COUNT = 6
    }
}
