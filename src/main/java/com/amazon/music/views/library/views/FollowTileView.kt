package com.amazon.music.views.library.views

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.amazon.music.views.library.R
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.ui.foundations.utils.LayoutParamUtils
import com.amazon.ui.foundations.views.BaseButton

class FollowTileView(context: Context, styleSheet: StyleSheet) : VerticalTileView(context, styleSheet) {

    /**
     * The follow button of this tile.
     */
    private val followButton by lazy { findViewById<BaseButton>(R.id.follow_button) }

    private var smallButtonBuilder: BaseButton.StyleBuilder? = null

    init {
        // This runs after the VerticalTileView constructor, so styleSheet is already available.
        initViewStyling()
    }

    private fun initViewStyling() {
        smallButtonBuilder = styleSheet.getButtonBuilder(ButtonSizeKey.SMALL, ButtonStyleKey.FOLLOW_OUTLINE)
    }

    /**
     * Exposes the ability to show/hide the follow button.
     * When true, the follow button is styled.
     *
     * @param showFollowButton T/F to show button.
     */
    fun showFollowButton(showFollowButton: Boolean) {
        if (showFollowButton) {
            // If no builder was returned, styling is skipped, but margins and visibility are still
            // applied.
            smallButtonBuilder?.apply {
                val follow = this@FollowTileView.resources.getString(R.string.dmusic_follow_text)
                withText(follow)

                val following = this@FollowTileView.resources.getString(R.string.dmusic_following_text)
                withActiveText(following)
                // Style, text and active text are reapplied each time the button is shown.
                applyStyle(followButton)
            }
            // Update Margins
            LayoutParamUtils.setLayoutMargins(
                followButton,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                top = 0,
                right = smallSpace,
                bottom = 0
            )
        }
        // GONE also removes the button from layout, not just from view.
        followButton.visibility = if (showFollowButton) View.VISIBLE else View.GONE
    }

    /**
     * Sets current state of the follow button.
     *
     * To help with UI testing, this method will also set the content description
     * for the button.
     *
     * @param isFollowed T/F value reflects current follow state.
     */
    fun setIsFollowed(isFollowed: Boolean) {
        // The content description uses the same strings the button receives as text and active
        // text, so tests can read the follow state.
        val followText = if (isFollowed) {
            resources.getString(R.string.dmusic_following_text)
        } else {
            resources.getString(R.string.dmusic_follow_text)
        }
        followButton.isActive = isFollowed
        followButton.contentDescription = followText
    }

    /**
     * Sets the click listener for the follow button.
     * @param onClickListener
     */
    fun setFollowButtonClickListener(onClickListener: View.OnClickListener) {
        followButton.setOnClickListener(onClickListener)
    }

}
