/*
 * Builds the header of a genre detail screen. It inflates a layout holding a title, a large
 * station button and an equalizer container with a play-state icon, then styles fonts and margins
 * from the given StyleSheet. Child views are found lazily, so they resolve only after the
 * constructor's inflate call. Callers set the title, configure the station button from
 * StationMetadata, and push play-state integers that switch between the station button and the
 * equalizer label. mPlayState and the three station text strings are shared between
 * setAndShowStationButton and setPlayStateAndShowStationEquilizerButtonView.
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.amazon.music.views.library.R
import com.amazon.music.views.library.metadata.StationMetadata
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.utils.LayoutParamUtils
import com.amazon.ui.foundations.views.BaseButton

/**
 * Provide visual implementation of Genre Detail Header View which including the header text title.
 */
class GenreDetailHeaderView : ConstraintLayout {

    val styleSheet: StyleSheet
    /**
     * Each lazy lookup must not be read before inflation in the constructor, or findViewById finds
     * nothing and the cast fails.
     */
    private val headerTextView: TextView by lazy { findViewById(R.id.header_text) as TextView }
    private val largeStationButton: BaseButton by lazy { findViewById(R.id.large_station_button) as BaseButton }
    private val playerButtonIcon: Drawable by lazy { resources.getDrawable(R.drawable.player_btn_play) }
    private val mPlayNotificationIcon: PlayNotificationIcon by lazy { findViewById<PlayNotificationIcon>(R.id.PlaystateIcon) }
    private val equilizerContainerTextView: TextView by lazy { findViewById(R.id.internal_storage_state) as TextView }
    private val equilizerContainerButton: LinearLayout by lazy { findViewById<LinearLayout>(R.id.play_equalizer) }
    var mPlayState:Int? = null
    /**
     * These defaults come from resources. setAndShowStationButton replaces each one with any
     * non-null StationMetadata title, and the replacement persists for later play-state labels.
     */
    var stationButtonActionText:String = resources.getString(R.string.content_description_play_button)
    var stationButtonPlayingText:String = resources.getString(R.string.content_description_playing)
    var stationButtonPausedText:String = resources.getString(R.string.content_description_paused)

    var headerText: String
        get() {
            return headerTextView.text.toString()
        }
        set(title) {
            headerTextView.text = title
            // An empty title hides the text view with GONE, so it takes no space in the header.
            headerTextView.visibility = if (!TextUtils.isEmpty(title)) View.VISIBLE else View.GONE
        }

    /**
     * When show is false, the metadata and button styling are skipped and the button is only
     * hidden. If the style sheet returns no builder, the texts are still stored but the button is
     * not restyled.
     */
    fun setAndShowStationButton(show: Boolean , stationMetadata: StationMetadata) {
        if ( show ) {
            val buttonBuilder = styleSheet.getButtonBuilder(ButtonSizeKey.LARGE_WITH_ICON, ButtonStyleKey.GLASS)
            stationMetadata.callToActionTitle?.let { stationButtonActionText = it }
            stationMetadata.playingStateTitle?.let { stationButtonPlayingText = it }
            stationMetadata.pausedStateTitle?.let { stationButtonPausedText = it }
            buttonBuilder?.also{
                it.withIcon(playerButtonIcon)
                it.withText(stationButtonActionText)
                it.applyStyle(largeStationButton)
            }
            LayoutParamUtils.setLayoutMargins(largeStationButton, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, null, null,
                    styleSheet.getSpacerInPixels(SpacerKey.LARGE), null, styleSheet.getSpacerInPixels(SpacerKey.LARGE))

        }
        largeStationButton.visibility = if (show) View.VISIBLE else View.GONE

    }

    fun setStationButtonClickListener(onClickListener: View.OnClickListener?) {
        largeStationButton.setOnClickListener(onClickListener)
    }

    @JvmName("setStationEligibility")
    fun setStationEligibility(stationEligibility: Boolean) {
        largeStationButton.isEnabled = stationEligibility
    }

    @JvmName("getStationEligibility")
    fun getStationEligibility(): Boolean {
        return largeStationButton.isEnabled
    }

    fun getShowLargeStationButton(): Boolean {
        return largeStationButton.visibility == View.VISIBLE
    }

    fun setShowLargeStationButton(show: Boolean) {
        largeStationButton.visibility = if (show) View.VISIBLE else View.GONE
    }

    constructor(context: Context, styleSheet: StyleSheet) : super(context) {
        this.styleSheet = styleSheet
        View.inflate(context, R.layout.dmmviewlibrary_genre_detail_header_layout, this)
        initViewStyling()
        initMargins()
        // The equalizer container stays hidden until a play state is pushed.
        equilizerContainerButton.visibility = View.GONE
    }

    private fun initViewStyling() {

        headerTextView.also { header ->
            styleSheet.getFontStyle(FontStyleKey.HEADLINE_2)
                    ?.apply { FontUtil.applyFontStyle(header, this) }
            LayoutParamUtils.setLayoutMargins(headerTextView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    true)
        }

        equilizerContainerTextView.also { tv ->
            styleSheet.getFontStyle(FontStyleKey.PRIMARY)
                    ?.apply { FontUtil.applyFontStyle(tv, this) }
        }
    }

    private fun initMargins() {
        // For example, a marginSpace of 16 and a columnSpace of 8 give 24 px on each side. A null
        // grid size contributes 0.
        val marginGuideline: Int = (styleSheet.getGridSize(context)?.marginSpace ?: 0) + (styleSheet.getGridSize(context)?.columnSpace
                ?: 0)


        this.also { view ->
            val horizontalMargin = marginGuideline
            val spaceM = styleSheet.getSpacerInPixels(SpacerKey.MEDIUM)?.toInt() ?: 0
            val spaceS = styleSheet.getSpacerInPixels(SpacerKey.SMALL)?.toInt() ?: 0
            LayoutParamUtils.setLayoutMargins(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true,
                    horizontalMargin,null, horizontalMargin,spaceS)
            // The medium spacer becomes top padding inside the view, while the small spacer is
            // passed as the last margin argument above.
            view.setPadding(0,spaceM ,0,0)
        }
    }

    val stationButtonClickListener:View.OnClickListener? = null
    fun setPlayStateAndShowStationEquilizerButtonView(playState: Int?) {
        // A repeated state of 0 is ignored once a 0 has been stored.
        if (this.mPlayState != null && this.mPlayState==0 && playState != null && playState==0){
            // ignore no change in state
            return
        }
        // Only a first state of 0, with nothing stored yet, shows the station button. For example,
        // null→0 shows the button. A later 2 shows the equalizer with the playing text, and a 0
        // after that falls to the else branch with the paused text, because mPlayState is then 2.
        if (this.mPlayState == null && playState != null && playState==0){
            equilizerContainerButton.visibility = View.GONE
            largeStationButton.visibility=View.VISIBLE
            this.mPlayState = playState
            // This disables the whole header view, not largeStationButton.
            this.isEnabled= false
        }else{
            // Only 2 counts as playing. Every other value, null included, shows the paused text
            // and a non-playing icon.
            mPlayNotificationIcon.setIsPlaying(playState != null && playState==2)
            largeStationButton.visibility=View.GONE
            equilizerContainerButton.visibility=View.VISIBLE
            this.mPlayState = playState
            equilizerContainerTextView.text = if (playState != null && playState==2) stationButtonPlayingText else stationButtonPausedText
            this.isEnabled= true
        }
    }


}
