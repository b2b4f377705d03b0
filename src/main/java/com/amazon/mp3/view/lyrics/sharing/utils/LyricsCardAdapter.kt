/*
 * Renders one lyrics share card per entry in lyricsShareCardStyles inside a ViewPager2. Each style
 * supplies the card background and a theme color, and the shared LyricsSharingDataModel supplies
 * the selected lyric range, album art, title and artist. For each position, onBindViewHolder runs
 * five bind steps: background, selected lyric lines, rounded album art, track text and logo. The
 * lyric font size depends on how many lines are selected, and every text view takes the style's
 * theme color.
 */
package com.amazon.mp3.view.lyrics.sharing.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.util.TextViewUtils
import com.amazon.mp3.view.lyrics.sharing.data.LyricsShareCardStyle
import com.amazon.mp3.view.lyrics.sharing.data.LyricsSharingDataModel
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.ui.foundations.styles.FontSize
import com.amazon.ui.foundations.utils.FontUtil

/**
 * Adapter for the LyricsCard ViewPager2 displaying different styles of lyrics share cards.
 */
class LyricsCardAdapter(private val lyricsSharingDataModel: LyricsSharingDataModel,
                        private val lyricsShareCardStyles: List<LyricsShareCardStyle>,
                        private val lyricsCardSelectionViewpager: ViewPager2,
                        private val styleSheet: StyleSheet)
    : RecyclerView.Adapter<LyricsCardAdapter.CardViewHolder>() {

    /**
     * Resolved from the application on every access, so resources do not depend on the
     * ViewPager2's host.
     */
    private val context: Context get() = AmazonApplication.getApplication().applicationContext
    /**
     * ViewHolder for holding views in each card item.
     */
    class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each view is looked up once per holder, so recycled holders reuse these references on
         * every bind.
         */
        private val card : CardView = itemView.findViewById(R.id.lyrics_card)

        //Views
        val cardBackground: ImageView = itemView.findViewById(com.amazon.music.find.R.id.card_background)
        val lyricsContainer: LinearLayout = itemView.findViewById(R.id.lyrics_container)
        val albumArt: ImageView = itemView.findViewById(R.id.album_art)
        val trackTitle: TextView = itemView.findViewById(R.id.track_title)
        val artistName: TextView = itemView.findViewById(R.id.artist_name)
        val amazonLogo: ImageView = itemView.findViewById(R.id.logo_image)
    }

    /**
     * Each holder inflates its own card, and parent is passed only for layout params, without
     * attaching.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : CardViewHolder {
        // Inflate the card layout
        val view = LayoutInflater.from(parent.context).inflate(R.layout.fragment_lyrics_card,
            parent, false)

        // Let neighbouring cards draw outside the page bounds and keep them loaded
        lyricsCardSelectionViewpager.apply {
            // With clipping off, neighbouring cards can draw outside the pager's bounds, so the
            // user sees them at the edges of the current card.
            clipChildren = false
            clipToPadding = false
            // ViewPager2 keeps up to three pages on each side of the current one, so nearby cards
            // stay bound instead of being recreated while swiping.
            offscreenPageLimit = 3
        }

        return CardViewHolder(view)
    }

    /**
     * Each step reads lyricsShareCardStyles[position], so position must be below getItemCount().
     */
    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        bindBackgrounds(holder, position)
        bindLyricsView(holder, position)
        bindAlbumArt(holder.albumArt)
        bindTrackDetails(holder, position)
        bindAmazonLogo(holder, position)
    }

    /**
     * A recycled holder keeps its previous image unless one of these branches sets a new one.
     */
    private fun bindBackgrounds(holder: CardViewHolder, position: Int) {
        // Set background drawable/ bitmap for all cards
        if (lyricsShareCardStyles[position].lyricsShareCardBackground.run {
                lyricsShareCardStyles[position].lyricsShareCardBackground.backgroundDrawable
            }
                != null)
            holder.cardBackground.setImageResource(lyricsShareCardStyles[position].lyricsShareCardBackground.backgroundDrawable
                    as Int)

        if (lyricsShareCardStyles[position].lyricsShareCardBackground.run {
                lyricsShareCardStyles[position].lyricsShareCardBackground.backgroundBitmap
            }
                != null)
            // This runs after the drawable branch, so when a style has both, the bitmap is the one
            // shown.
            holder.cardBackground.setImageBitmap(lyricsShareCardStyles[position].lyricsShareCardBackground.backgroundBitmap)

        //For background constant across all sharing cards
        if (lyricsShareCardStyles[position].lyricsShareCardBackground.isBlurAlbumArtBackground)
            // Adds the gradient as a foreground layer over the blurred art, leaving the image
            // itself unchanged.
            holder.cardBackground.run {
                foreground = ResourcesCompat.getDrawable(context.resources,
                    R.drawable.stage_background_art_gradient, null)
            }
    }

    private fun bindLyricsView(holder: CardViewHolder, position: Int) {
        // Recycled holders still hold the lines from their previous card, so the container is
        // emptied before any early return.
        holder.lyricsContainer.removeAllViews()
        // Check if indices are valid
        if (lyricsSharingDataModel.startIndexOfLyricsSelected == -1 || lyricsSharingDataModel.endIndexOfLyricsSelected == -1) {
            // A value of -1 in either index means no selection, and the card then shows no lyrics.
            return
        }

        val lyricsLinesList = lyricsSharingDataModel.lyrics?.lines ?: return
        // The range is inclusive: start 2 and end 4 gives 3 lines.
        val lyricsCount =
            lyricsSharingDataModel.endIndexOfLyricsSelected - lyricsSharingDataModel.startIndexOfLyricsSelected + 1
        val layoutInflater = LayoutInflater.from(context)
        // The size is computed once, so every line on a card shares it.
        val fontSize = getLyricsFontSize(lyricsCount)

        // Iterate through selected lyrics lines and add them to the container
        for (i in lyricsSharingDataModel.startIndexOfLyricsSelected..lyricsSharingDataModel.endIndexOfLyricsSelected) {
            // Inflated with no parent, so the row's layout params are set by
            // setLyricsLineViewMargins instead.
            val lineText = layoutInflater.inflate(R.layout.lyrics_card_line_view, null)
            val lyricsLineView: TextView = lineText.findViewById(R.id.lyrics_line_text_view)

            // Indices past the end of the lines list, or lines with null text, are skipped and add
            // no view.
            lyricsLinesList.getOrNull(i)?.line?.let { lineContent ->
                setLyricsLineViewStyle(
                    lyricsLineView,
                    lineContent,
                    fontSize,
                    lyricsShareCardStyles[position].themeColor
                )

                // Add bottom spacing to the line
                setLyricsLineViewMargins(lyricsLineView, i)
                holder.lyricsContainer.addView(lyricsLineView)
            }
        }
    }

    /**
     * Computes the lyrics text size based on the number of lines selected.
     * @param lyricsCount The number of selected lyrics lines.
     * @return A FontSize object representing the font size and line spacing.
     */
    private fun getLyricsFontSize(lyricsCount: Int): FontSize {
        // 1 to 3 lines use text_size_20 with spacing_24dp; from 4 lines on, text_size_16 with
        // spacing_20dp.
        return if (lyricsCount <= 3)
            FontSize(context.resources.getDimension(com.amazon.music.find.R.dimen.text_size_20).toInt(),
                context.resources.getDimension(R.dimen.spacing_24dp).toInt())
        else
            FontSize(context.resources.getDimension(com.amazon.music.find.R.dimen.text_size_16).toInt(),
                context.resources.getDimension(R.dimen.spacing_20dp).toInt())
    }

        /**
         * Sets the style and properties of a lyrics line view.
         */
        private fun setLyricsLineViewStyle(lyricsLineView: TextView, text: String,
                                           fontSize: FontSize, @ColorInt textColor: Int) {
            lyricsLineView.text = text
            with(TextViewUtils) { lyricsLineView.fixSingleWordWrapping() }
            lyricsLineView.visibility = View.VISIBLE

            styleSheet.getFontStyle(FontStyleKey.LYRICS_XRAY)?.let {
                FontUtil.applyFontStyle(lyricsLineView, it)
            }
            // Runs after the optional LYRICS_XRAY style, so the count-based size from
            // getLyricsFontSize is the last one set.
            FontUtil.applyFontSize(lyricsLineView, fontSize)
            lyricsLineView.setTextColor(textColor)
        }

    /**
     * Sets a bottom margin on a lyrics line TextView
     * when the index lies within the lyrics lines.
     */
    private fun setLyricsLineViewMargins(textView: TextView, index: Int) {
        // Returns without setting params if the data model has no lyrics or the index is past the
        // last line.
        if (index >= (lyricsSharingDataModel.lyrics?.lines?.size ?: return)) return

        textView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // Each line in the selection, including the last, gets the same spacer_20 gap below
            // it.
            bottomMargin = context.resources.getDimension(com.amazon.music.find.R.dimen.spacer_20).toInt()
        }
    }

    private fun bindAlbumArt(imageView: ImageView) {
        // The art is drawn into a square bitmap of spacer_40 pixels on each side.
        val size: Int = AmazonApplication.getApplication().resources
            .getDimensionPixelSize(com.amazon.music.find.R.dimen.spacer_40)
        // Null when the data model has no album art.
        val bitmap = lyricsSharingDataModel.albumArt?.toBitmap(size, size, Bitmap.Config.ARGB_8888)
        val roundDrawable = RoundedBitmapDrawableFactory.create(AmazonApplication.getApplication().
            resources, bitmap)
        // The same corner radius is used on every card, whatever its style.
        AmazonApplication.getApplication().resources.let {
            roundDrawable.cornerRadius = it.getDimension(R.dimen.lyrics_card_corner_radius_10)
        }
        imageView.setImageDrawable(roundDrawable)
    }

    private fun bindAmazonLogo(holder: CardViewHolder, position: Int) {
        // Only a black or a cyan_accent theme color picks a logo. Any other color leaves the logo
        // background as it was.
        if (lyricsShareCardStyles[position].themeColor == Color.BLACK) {
            holder.amazonLogo.setBackgroundResource(R.drawable.amazon_music_logo_black)
        } else if (lyricsShareCardStyles[position].themeColor == AmazonApplication.getApplication()
                .getColor(com.amazon.music.find.R.color.cyan_accent)) {
            holder.amazonLogo.setBackgroundResource(R.drawable.amazon_music_logo_cyan)
        }
    }

    // Bind the track title and artist name
    private fun bindTrackDetails(holder: CardViewHolder, position: Int) {
        // Title and artist are the same on every card, and only their color follows the style.
        holder.trackTitle.text = lyricsSharingDataModel.title
        holder.trackTitle.setTextColor(lyricsShareCardStyles[position].themeColor)

        holder.artistName.text = lyricsSharingDataModel.artistName
        holder.artistName.setTextColor(lyricsShareCardStyles[position].themeColor)
    }

    // Indicate total number of items in the ViewPager2
    override fun getItemCount(): Int = lyricsShareCardStyles.size
}
