/*
 * Builds the header of an artist detail page from an inflated layout and exposes calls that show,
 * style, wire and toggle its action buttons. Each show method styles its button through a builder
 * inherited from PageHeaderView, sets a margin, then sets visibility. Follow and station each have
 * a small-icon and a large-button form, and the caller's withLargeButton flag picks which view a
 * call touches. When isSonicRushEnabled is true, the play button uses the accent builder and the
 * layout places play at the end with follow and shuffle at the start; otherwise play, shuffle and
 * follow start from the left.
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.amazon.music.views.library.R
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.ui.foundations.views.BaseButton

/**
 * isSonicRushEnabled is read by setConstraints during construction, so changing it later affects
 * button styling and margins but not the constraint layout.
 */
class ArtistDetailHeaderView(context: Context, styleSheet: StyleSheet, override var isSonicRushEnabled: Boolean) : PageHeaderView(context, styleSheet) {
    /**
     * Every view below is looked up lazily by id on first access, so none may be read before the
     * layout is inflated in init; the lookup result is cached after that.
     */
    override val labelTextView: TextView by lazy {
        findViewById(R.id.label_text)
    }
    override val headlineTextView: PageHeaderHeadlineTextView by lazy {
        findViewById(R.id.header_text)
    }

    override val maximumHeadlineFontStyleKey: FontStyleKey by lazy {
        FontStyleKey.HEADLINE_1
    }

    override val secondaryTextView: TextView by lazy {
        findViewById(R.id.follower_count_text)
    }

    private val playIcon: BaseButton by lazy {
        findViewById(R.id.play_icon)
    }

    private val shuffleIcon: BaseButton by lazy {
        findViewById(R.id.shuffle_icon)
    }

    private val stationIcon: BaseButton by lazy {
        findViewById(R.id.station_icon)
    }

    private val overflowIcon: BaseButton by lazy {
        findViewById(R.id.overflow_icon)
    }

    private val largeFollowButton: BaseButton by lazy {
        findViewById(R.id.large_follow_button)
    }

    private val largeStationButton: BaseButton by lazy {
        findViewById(R.id.large_station_button)
    }

    private val followIcon: BaseButton by lazy {
        findViewById(R.id.follow_icon)
    }

    private val shareIcon: BaseButton by lazy {
        findViewById(R.id.share_icon)
    }

    /**
     * Inflation must come first because setConstraints and every lazy view lookup need the
     * inflated children to exist.
     */
    init {
        inflate(context, R.layout.dmmviewlibrary_artist_detail_header_layout, this)
        setConstraints()
        init()
    }

    /**
     * The top padding is twice the EPIC spacer, truncating each copy before adding, so a spacer of
     * 24.6 px gives 24 + 24 = 48. Passing false, or a missing spacer, leaves the current padding
     * unchanged.
     */
    fun showImageSpace(show: Boolean) {
        if (show) {
            styleSheet.getSpacerInPixels(SpacerKey.EPIC)?.also {
                setPadding(0, it.toInt() + it.toInt(), 0, 0)
            }
        }
    }

    /**
     * With Sonic Rush on, play is styled by the accent builder, and otherwise by the plain icon
     * builder. Styling is skipped if the drawable or the chosen builder is null, but the margin,
     * enabled state and visibility are still applied.
     */
    fun showPlayIcon(show: Boolean, isEnabled: Boolean) {
        val buttonBuilder = if(isSonicRushEnabled) {
            accentIconButtonBuilder
        } else {
            iconButtonBuilder
        }

        if(show) {
            playDrawable?.also { drawable ->
                buttonBuilder?.withIcon(drawable)?.applyStyle(playIcon)
            }

            // Only the bottom margin is passed here, taken from the LARGE spacer, or 0 when the
            // style sheet has none.
            setMargins(
                view = playIcon,
                bottom = styleSheet.getSpacerInPixels(SpacerKey.LARGE)?.toInt() ?: 0
            )

            // setEnability only changes anything when isEnabled is false.
            setEnability(playIcon, isEnabled)
        }

        playIcon.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showShuffleIcon(show: Boolean, isEnabled: Boolean) {
        if(show) {
            shuffleDrawable?.also { drawable ->
                iconButtonBuilder?.withIcon(drawable)?.applyStyle(shuffleIcon)
            }

            // In the Sonic Rush layout shuffle sits next to follow rather than play, and the left
            // SMALL margin is not applied.
            if(!isSonicRushEnabled) {
                setMargins(
                        view = shuffleIcon,
                        left = styleSheet.getSpacerInPixels(SpacerKey.SMALL)?.toInt() ?: 0
                )
            }

            setEnability(shuffleIcon, isEnabled)
        }
        shuffleIcon.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * withLargeButton selects between the full-width station button and the small station icon;
     * the same flag must be passed to setStationIconClickListener so the listener lands on the
     * view that is shown.
     */
    fun showStationIcon(show: Boolean, withLargeButton: Boolean) {
        if(withLargeButton) {
            showLargeStationButton(show)
        } else {
            showStationIcon(show)
        }
    }
    private fun showStationIcon(show: Boolean) {
        if(show) {
            stationDrawable?.also { drawable ->
                iconButtonBuilder?.withIcon(drawable)?.applyStyle(stationIcon)
            }

            setMargins(
                view = stationIcon,
                left = styleSheet.getSpacerInPixels(SpacerKey.SMALL)?.toInt() ?: 0
            )
        }

        stationIcon.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Unlike the other icons, the overflow button is still styled when overflowDrawable is null,
     * using whatever icon the builder already holds.
     */
    fun showOverflowMenu(show: Boolean) {
        if(show) {
            iconButtonBuilder?.also { builder ->
                overflowDrawable?.also {
                    builder.withIcon(it)
                }
                builder.applyStyle(overflowIcon)
            }

            setMargins(
                view = overflowIcon,
                left = styleSheet.getSpacerInPixels(SpacerKey.SMALL)?.toInt() ?: 0
            )
        }

        overflowIcon.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The large follow button is given both the inactive and active icon and label, so switching
     * isActive in setIsFollowed swaps between the follow and following forms. Any drawable that
     * fails to load is skipped while the rest is still applied.
     */
    private fun showLargeFollowButton(show: Boolean) {
        if(show) {
            largeButtonBuilder?.also { builder ->
                AppCompatResources.getDrawable(context, R.drawable.ic_action_favorite_svg)?.also {
                    builder.withIcon(it)
                }

                AppCompatResources.getDrawable(context, R.drawable.ic_action_favoriteon_svg)?.also {
                    builder.withActiveIcon(it)
                }

                resources.getString(R.string.dmusic_follow_text).also {
                    builder.withText(it)
                }

                resources.getString(R.string.dmusic_following_text).also {
                    builder.withActiveText(it)
                }

                builder.applyStyle(largeFollowButton)
            }

            setMargins(
                view = largeFollowButton,
                bottom = styleSheet.getSpacerInPixels(SpacerKey.MEDIUM)?.toInt() ?: 0
            )
        }

        largeFollowButton.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The station drawable gates the styling. If it is null, the large button keeps its previous
     * style but is still given its margin and made visible.
     */
    private fun showLargeStationButton(show: Boolean) {
        if(show) {
            stationDrawable?.also { drawable ->
                largeButtonBuilder?.withIcon(drawable)
                    ?.withText(resources.getString(R.string.dmusic_detail_page_start_station))
                    ?.applyStyle(largeStationButton)
            }


            setMargins(
                view = largeStationButton,
                bottom = styleSheet.getSpacerInPixels(SpacerKey.LARGE)?.toInt() ?: 0
            )
        }

        largeStationButton.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Like showStationIcon, the flag must match the one later passed to setFollowIconClickListener
     * and setIsFollowed.
     */
    fun showFollowIcon(show: Boolean, withLargeButton: Boolean) {
        if(withLargeButton) {
            showLargeFollowButton(show)
        } else {
            showFollowIcon(show)
        }
    }

    private fun showFollowIcon(show: Boolean) {
        if(show) {
            // Both drawables must load before the small follow icon is styled. If either is null,
            // no styling happens, but the margin and visibility still apply.
            AppCompatResources.getDrawable(context, R.drawable.ic_action_favorite_svg).also { drawable ->
                AppCompatResources.getDrawable(context, R.drawable.ic_action_favoriteon_svg).also { activeDrawable ->
                    if (drawable != null && activeDrawable != null) {
                        iconButtonBuilder?.withIcon(drawable)
                            ?.withActiveIcon(activeDrawable)
                            ?.applyStyle(followIcon)
                    }
                }
            }

            setMargins(
                view = followIcon,
                bottom = styleSheet.getSpacerInPixels(SpacerKey.MEDIUM)?.toInt() ?: 0
            )
        }

        followIcon.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showShareIcon(show: Boolean) {
        if(show) {
            shareDrawable?.also { drawable ->
                iconButtonBuilder?.withIcon(drawable)?.applyStyle(shareIcon)
            }

            setMargins(
                view = shareIcon,
                left = styleSheet.getSpacerInPixels(SpacerKey.SMALL)?.toInt() ?: 0
            )

        }
        // The share icon takes the left SMALL margin and is shown or hidden like the other small
        // icons.
        shareIcon?.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setPlayIconClickListener(onClickListener: OnClickListener) {
        playIcon.setOnClickListener(onClickListener)
    }

    fun setShuffleIconClickListener(onClickListener: OnClickListener) {
        shuffleIcon.setOnClickListener(onClickListener)
    }

    /**
     * The listener goes only to the variant selected by withLargeButton; the other variant keeps
     * whatever listener it had.
     */
    fun setStationIconClickListener(onClickListener: OnClickListener, withLargeButton: Boolean) {
        if(withLargeButton) {
            largeStationButton.setOnClickListener(onClickListener)
        } else {
            stationIcon.setOnClickListener(onClickListener)
        }
    }

    fun setFollowIconClickListener(onClickListener: OnClickListener, withLargeButton: Boolean) {
        if(withLargeButton) {
            largeFollowButton.setOnClickListener(onClickListener)
        } else {
            followIcon.setOnClickListener(onClickListener)
        }
    }

    fun setShareIconClickListener(onClickListener: OnClickListener) {
        shareIcon.setOnClickListener(onClickListener)
    }

    fun setOverflowOnClickListener(onClickListener: OnClickListener) {
        overflowIcon.setOnClickListener(onClickListener)
    }

    /**
     * The content description reuses the same follow and following strings as the large button's
     * labels, so the description and the active state always come from the same flag.
     */
    fun setIsFollowed(isFollowed: Boolean, withLargeButton: Boolean) {
        val contentDescription: String = if(isFollowed) {
            resources.getString(R.string.dmusic_following_text)
        } else {
            resources.getString(R.string.dmusic_follow_text)
        }

        if(withLargeButton) {
            largeFollowButton.apply {
                isActive = isFollowed
                this.contentDescription = contentDescription
            }
        } else {
            followIcon.apply {
                isActive = isFollowed
                this.contentDescription = contentDescription
            }
        }
    }

    /**
     * Only the small station icon is affected. The large station button's enabled state is left
     * unchanged.
     */
    fun setStationEligibility(enableStations: Boolean) {
        stationIcon.isEnabled = enableStations
    }
    /**
     * A disabled button is drawn at 30% opacity on a hardware layer, and isEnabled is not
     * otherwise applied to the view. Passing true changes neither alpha nor layer type.
     */
    private fun setEnability(button : BaseButton,isEnabled: Boolean) {
        if(!isEnabled) {
            button.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            button.alpha = 0.3f
        }
    }

    /**
     * The constraints from the inflated XML are cloned, the button connections for the chosen mode
     * are overwritten, and the result is applied back to the same layout. Only the connections
     * listed here change; all others keep their XML values.
     */
    private fun setConstraints() {
        val constraintSet = ConstraintSet()
        val toolbarLayout = findViewById<ConstraintLayout>(R.id.artist_detail_header_layout)
        constraintSet.clone(toolbarLayout)
        if(isSonicRushEnabled) {
            // In Sonic Rush mode play is pinned to the parent's end below the follower count, and
            // follow starts at the parent's start level with play's top.
            constraintSet.connect(
                R.id.play_icon,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END
            )
            constraintSet.connect(
                R.id.play_icon,
                ConstraintSet.TOP,
                R.id.follower_count_text,
                ConstraintSet.BOTTOM
            )
            constraintSet.connect(
                R.id.follow_icon,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START
            )
            constraintSet.connect(
                R.id.follow_icon,
                ConstraintSet.TOP,
                R.id.play_icon,
                ConstraintSet.TOP
            )
            // Shuffle follows the follow icon on the same row, giving follow and shuffle on the
            // left and play on the right.
            constraintSet.connect(
                R.id.shuffle_icon,
                ConstraintSet.START,
                R.id.follow_icon,
                ConstraintSet.END
            )
            constraintSet.connect(
                R.id.shuffle_icon,
                ConstraintSet.TOP,
                R.id.follow_icon,
                ConstraintSet.TOP
            )
        } else {
            // Otherwise play starts at the parent's start below the follower count, with shuffle
            // immediately after it on the same row.
            constraintSet.connect(
                R.id.play_icon,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START
            )
            constraintSet.connect(
                R.id.play_icon,
                ConstraintSet.TOP,
                R.id.follower_count_text,
                ConstraintSet.BOTTOM
            )
            constraintSet.connect(
                R.id.shuffle_icon,
                ConstraintSet.START,
                R.id.play_icon,
                ConstraintSet.END
            )
            constraintSet.connect(
                R.id.shuffle_icon,
                ConstraintSet.TOP,
                R.id.play_icon,
                ConstraintSet.TOP
            )
            // In this mode follow is placed below the large station button rather than on the play
            // row.
            constraintSet.connect(
                R.id.follow_icon,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START
            )
            constraintSet.connect(
                R.id.follow_icon,
                ConstraintSet.TOP,
                R.id.large_station_button,
                ConstraintSet.BOTTOM
            )
        }
        // Nothing takes effect until applyTo, which must run after every connect call.
        constraintSet.applyTo(toolbarLayout)
    }

    companion object
}
