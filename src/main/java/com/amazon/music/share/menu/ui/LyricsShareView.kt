/*
 * Shows a titled, scrollable sheet of lyrics share cards that stays hidden until the cards are
 * ready. The constructor inflates the sheet, hides it, styles the title and attaches the list's
 * decoration. It then observes the card LiveData from the view model when both a view model and a
 * lifecycle owner are given. Each emission builds a new adapter from the list and makes the sheet
 * visible. Card taps go through the adapter to the view model along with the card's position.
 */
package com.amazon.music.share.menu.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.amazon.music.share.R
import com.amazon.music.share.featuregaing.ShareFeatureGating
import com.amazon.music.share.menu.data.LyricsShareCard
import com.amazon.music.share.menu.util.LyricsSharingSheetItemDecoration
import com.amazon.music.share.menu.viewmodel.LyricsShareViewModel
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.ui.foundations.utils.applyFontStyle

/** This view represents the UI for showing lyrics share cards */
class LyricsShareView(
    context: Context,
    private val styleSheet: StyleSheet?,
    private val lifecycleOwner: LifecycleOwner?,
    private val lyricsShareViewModel: LyricsShareViewModel?
) : ConstraintLayout(context) {

    /**
     * A new adapter is assigned for each list the view model emits; it is never updated in place.
     */
    private lateinit var lyricsShareViewAdapter: LyricsShareViewAdapter

    private lateinit var lyricsShareView: View

    /**
     * Taps are dropped when no view model was given.
     */
    private val onLyricsShareCardClickListener =
        object : LyricsShareViewAdapter.OnItemClickListener {
            override fun onItemClicked(cardPosition: Int, lyricsShareCard: LyricsShareCard) {
                lyricsShareViewModel?.onLyricsShareCardClicked(cardPosition, lyricsShareCard)
            }
        }

    init {
        // Because the root is this view, the returned view is this view itself, so hiding it hides
        // the whole sheet.
        lyricsShareView = inflate(context, R.layout.lyrics_share_sheet, this)
        // Shows share view when the share cards are finished being generated
        getLyricsShareView().visibility = View.GONE

        initTitleTextView()
        initLyricsShareItems(styleSheet)
    }

    private fun getLyricsShareView(): View = lyricsShareView

    private fun getTitleTextView(): TextView = getLyricsShareView().findViewById(R.id.title_text_view)

    private fun getRecyclerView(): RecyclerView = getLyricsShareView().findViewById(R.id.recycler_view)

    private fun initTitleTextView() {
        styleSheet?.getFontStyle(FontStyleKey.HEADLINE_4)?.let { getTitleTextView().applyFontStyle(it) }
        // The feature gate decides between a fixed title and the localized string resource.
        getTitleTextView().text =
            if (ShareFeatureGating.IS_LYRICS_SHARING_ENGAGEMENT_ENABLED.isEnabled()) {
              "Share song with lyrics"
            } else {
              context.resources.getString(R.string.dmusic_context_share_with_lyrics)
            }
    }

    private fun initLyricsShareItems(styleSheet: StyleSheet?) {
        // The decoration is added once here, so new adapters from later emissions do not stack
        // more decorations.
        getRecyclerView().addItemDecoration(LyricsSharingSheetItemDecoration())
        getRecyclerView().setHasFixedSize(true)
        // If either the owner or the view model is missing, nothing is observed and the sheet
        // stays hidden.
        if (lifecycleOwner != null && lyricsShareViewModel != null) {
            // A null LiveData also leaves the sheet hidden. The observer is tied to the owner's
            // lifecycle, so updates stop once the owner is destroyed.
            lyricsShareViewModel.getLyricsShareCards(context)?.observe(lifecycleOwner) { shareCards ->
                lyricsShareViewAdapter =
                  LyricsShareViewAdapter(onLyricsShareCardClickListener, shareCards, styleSheet)
                getRecyclerView().adapter = lyricsShareViewAdapter
                // Shows share view when the share cards are finished being generated
                getLyricsShareView().visibility = View.VISIBLE
            }
        }
    }
}
