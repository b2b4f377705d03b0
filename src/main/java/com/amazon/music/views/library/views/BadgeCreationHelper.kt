/*
 * Styles Button-based badges for audio quality, performance languages and spatial audio, showing a
 * badge when it has content and setting it to GONE otherwise. Tag builders, spacing, the atmos
 * string and the Dolby icon are loaded once at construction. Each setter then puts its text or
 * icon on a shared builder and applies it to the target view. A null builder skips styling, but
 * visibility still changes in every setter except setExtraAtmosBadgeText.
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import com.amazon.music.resources.R
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.TagSizeKey
import com.amazon.music.views.library.styles.keys.TagStyleKey
import com.amazon.ui.foundations.views.BaseButton

/**
 * This helper can be used in view types that use Buttons for their badges. It simplifies the task of creating and styling badges based on text content.
 */
class BadgeCreationHelper(
    styleSheet: StyleSheet,
    val context: Context,
) {
    /**
     * Nullable builders, each shared by every badge of its kind and set up again with new text or
     * icon on each call before applyStyle.
     */
    private var audioQualityBadgeBuilder: BaseButton.StyleBuilder?
    private var immersiveBadgeBuilder: BaseButton.StyleBuilder?
    private var languageOfPerformanceBadgeBuilder: BaseButton.StyleBuilder?
    private var nullIconPadding: Int = 0
    private val languageOfPerformancePadding: Int
    private val atmosText: String
    private val dolbyIcon: Drawable?
    private val dolbyIconPadding: Int

    init {
        audioQualityBadgeBuilder = styleSheet.getTagBuilder(TagSizeKey.SMALL, TagStyleKey.GLASS_PRIMARY)
        immersiveBadgeBuilder = styleSheet.getTagBuilder(TagSizeKey.SMALL, TagStyleKey.GLASS_PRIMARY)
        languageOfPerformanceBadgeBuilder = styleSheet.getTagBuilder(TagSizeKey.SMALL, TagStyleKey.GLASS_PRIMARY)

        languageOfPerformancePadding =
            context.resources.getDimension(com.amazon.music.views.library.R.dimen.spacer_micro).toInt()
        atmosText = context.resources.getString(R.string.ivy_atmos_badge)
        dolbyIcon = ResourcesCompat.getDrawable(context.resources, R.drawable.dd_logo, null)
        dolbyIconPadding = context.resources.getDimension(com.amazon.music.resources.R.dimen.small_spacing).toInt()
    }

    fun setAudioQualityText(
        audioQualityText: String?,
        audioQualityBadgeView: BaseButton,
    ) {
        // Null and "" hide the badge, but a blank string such as " " still shows it.
        if (!audioQualityText.isNullOrEmpty()) {
            audioQualityBadgeBuilder?.let {
                it.withText(audioQualityText)
                it.applyStyle(audioQualityBadgeView)
            }
            audioQualityBadgeView.visibility = View.VISIBLE
        } else {
            audioQualityBadgeView.visibility = View.GONE
        }
    }

    fun setLanguageOfPerformanceText(
        languageOfPerformances: List<String>,
        badgeContainer: LinearLayout,
    ) {
        // Clears badges from an earlier call, so binding the same container again does not stack
        // duplicates.
        badgeContainer.removeAllViews()

        // For example, ["English", " ", ""] keeps only "English" and yields one badge; an empty or
        // all-blank list leaves the container GONE.
        val validLanguages = languageOfPerformances.filter { it.isNotBlank() }

        var hasAnyProperRequests = false
        validLanguages.forEach { language ->
            val lopBadgeButton = BaseButton(context)
            // Right padding only, which spaces each badge from the next one in the row.
            lopBadgeButton.setPadding(0, 0, languageOfPerformancePadding, 0)
            languageOfPerformanceBadgeBuilder?.let {
                it.withText(language)
                it.applyStyle(lopBadgeButton)
            }
            badgeContainer.addView(lopBadgeButton)
            hasAnyProperRequests = true
        }

        if (hasAnyProperRequests) {
            badgeContainer.visibility = View.VISIBLE
        } else {
            badgeContainer.visibility = View.GONE
        }
    }

    fun setSpatialBadgeText(
        spatialBadgeText: String?,
        spatialContentBadgeView: BaseButton,
        styleBuilder: BaseButton.StyleBuilder? = null,
    ) {
        if (!spatialBadgeText.isNullOrEmpty()) {
            // Transparent placeholder icon unless the Dolby icon applies
            var badgeIcon: Drawable = ColorDrawable(Color.TRANSPARENT)
            var iconSpacing: Int = nullIconPadding

            // Case-insensitive, so any letter case of the atmos string gets the Dolby icon and its
            // padding; if the icon failed to load, the placeholder stays.
            if (spatialBadgeText.equals(atmosText, ignoreCase = true)) {
                  dolbyIcon?.let { icon ->
                      badgeIcon = icon
                      iconSpacing = dolbyIconPadding
                  }
            }
            // A passed builder takes precedence; stylerBuilder is that builder or null, and it
            // decides whether the fallback below runs.
            val stylerBuilder = styleBuilder?.apply {
                this.withIcon(badgeIcon)
                this.withText(spatialBadgeText)
                this.applyStyle(spatialContentBadgeView)
                // Icon padding is set on the inner button after styling: zero for the placeholder
                // or dolbyIconPadding for the Dolby icon.
                spatialContentBadgeView.button.iconPadding = iconSpacing
            }

            // Without a passed style builder, fall back to the immersive badge builder.
            if (stylerBuilder == null) {
                immersiveBadgeBuilder?.apply {
                    this.withIcon(badgeIcon)
                    this.withText(spatialBadgeText)
                    this.applyStyle(spatialContentBadgeView)
                    spatialContentBadgeView.button.iconPadding = iconSpacing
                }
            }
            spatialContentBadgeView.visibility = View.VISIBLE
        } else {
            spatialContentBadgeView.visibility = View.GONE
        }
    }

    fun setExtraAtmosBadgeText(
        shouldDisplay: Boolean,
        extraImmersiveContentBadgeView: BaseButton,
    ) {
        if (shouldDisplay) {
            // The view becomes VISIBLE only inside this block, so with no immersive builder it
            // keeps its previous visibility.
            immersiveBadgeBuilder?.let { shouldDisplayImmersiveContentBadge ->
                dolbyIcon?.let {
                    shouldDisplayImmersiveContentBadge.withIcon(
                        it,
                    )
                }
                // Empty text leaves an icon-only badge showing just the Dolby logo.
                shouldDisplayImmersiveContentBadge.withText("")
                shouldDisplayImmersiveContentBadge.applyStyle(extraImmersiveContentBadgeView)

                extraImmersiveContentBadgeView.visibility = View.VISIBLE
            }
        } else {
            extraImmersiveContentBadgeView.visibility = View.GONE
        }
    }
}
