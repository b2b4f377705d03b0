package com.amazon.music.views.library.views

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.amazon.music.views.library.R
import com.amazon.music.views.library.models.base.HotspotSupportedView
import com.amazon.music.views.library.models.enums.RankMovementType
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.music.views.library.styles.keys.IndicatorSizeKey
import com.amazon.music.views.library.styles.keys.IndicatorStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.music.views.library.styles.keys.TagSizeKey
import com.amazon.music.views.library.styles.keys.TagStyleKey
import com.amazon.music.views.library.utils.DurationStringUtil
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.utils.LayoutParamUtils
import com.amazon.ui.foundations.views.BaseButton
import com.amazon.ui.foundations.views.BaseButton.StyleBuilder

/**
 * A view that contains and manages visual elements of a horizontal tile. For instance a cover art
 * of album on the left of the item. Text and tags on the center and interactive icons such as
 * the overflow menu on the right.
 *
 * It can also contain a rank and a rank movement indicator.
 *
 * @see LibraryAddableView
 * @see HotspotSupportedView
 */
class HorizontalTileView(context: Context, override val styleSheet: StyleSheet) :
    LibraryAddableView(context), HotspotSupportedView {

  val artworkFrameLayout: ArtworkFrameView by lazy { findViewById(R.id.artwork_frame_view) }
  private val numberTextView: TextView by lazy { findViewById(R.id.number_text) }
  private val labelTextView: TextView by lazy { findViewById(R.id.label) }
  private val titleTextView: TextView by lazy { findViewById(R.id.title) }
  private val subtitleTextView: TextView by lazy { findViewById(R.id.subtitle) }
  private val detailTextView: TextView by lazy { findViewById(R.id.recommendation_text) }
  private val brandingIcon: BaseButton by lazy { findViewById(R.id.branding_icon) }
  private val durationTextView: TextView by lazy { findViewById(R.id.duration_text) }
  private val upsellBadge: ImageView by lazy { findViewById(R.id.upsell_badge) }
  private val rightIcon: BaseButton by lazy { findViewById(R.id.right_icon) }
  private val navigationIcon: BaseButton by lazy { findViewById(R.id.navigation_icon) }
  private val audioQualityBadgeView: BaseButton by lazy { findViewById(R.id.audio_quality_badge) }
  private val immersiveContentBadgeView: BaseButton by lazy {
    findViewById(R.id.immersive_badge)
  }
  private val extraImmersiveContentBadgeView: BaseButton by lazy {
    findViewById(R.id.immersive_album_extra_badge)
  }
  private val lopBadgeContainer: LinearLayout by lazy { findViewById(R.id.lop_badge_container) }
  private val textContainer: LinearLayout by lazy { findViewById(R.id.text_container) }
  private val badgeContainer: LinearLayout by lazy { findViewById(R.id.badge_container) }
  private val rankMovementUp: ImageView by lazy { findViewById(R.id.rankMovementUp) }
  private val rankMovementDown: ImageView by lazy { findViewById(R.id.rankMovementDown) }
  private var overflowIconBuilder: StyleBuilder? = null
  private var navigationIconBuilder: StyleBuilder? = null
  private var explicitTagBuilder: StyleBuilder? = null
  private var downloadIndicatorBuilder: StyleBuilder? = null
  private var immersiveBadgeBuilder: StyleBuilder? = null
  private var audioQualityBadgeBuilder: StyleBuilder? = null

  private val iconBuilder: StyleBuilder? =
    styleSheet.getIconBuilder(IconSizeKey.SMALL, IconStyleKey.PRIMARY)
  private val leftIcon: BaseButton by lazy { findViewById(R.id.left_icon) }
  /**
   * The spacer values are declared above init so they are already assigned when initViewMargins
   * reads them.
   */
  private val nanoSpace = styleSheet.getSpacerInPixels(SpacerKey.NANO)
  private val microSpace = styleSheet.getSpacerInPixels(SpacerKey.MICRO)
  private val miniSpace = styleSheet.getSpacerInPixels(SpacerKey.MINI)
  private val largeSpace = styleSheet.getSpacerInPixels(SpacerKey.LARGE)
  private val smallSpace = styleSheet.getSpacerInPixels(SpacerKey.SMALL)
  private val baseSpace = styleSheet.getSpacerInPixels(SpacerKey.BASE)

  companion object {
    private const val ENABLED_ALPHA_VALUE = 1f
    private const val DISABLED_ALPHA_VALUE = 0.3f
  }

  override val hotSpotPulseView: HotSpotPulse by lazy { findViewById(R.id.hotspot_pulse) }

  init {
    // Inflation must come first: every lazy view lookup in this class calls findViewById, and a
    // non-null lazy property read before the layout exists fails.
    inflate(context, R.layout.dmmviewlibrary_horizontal_tile_layout, this)
    id = R.id.horizontal_tile_view
    initViewStyling()
    initViewMargins()
  }

  /**
   * These initializers run after the init block because Kotlin runs initializers in declaration
   * order. The presenters read leftIcon and rightIcon, which resolve only once the layout is
   * inflated, so they must stay below init.
   */
  private val badgeCreationHelper: BadgeCreationHelper = BadgeCreationHelper(
    styleSheet,
    context
  )

  /**
   * Each presenter gets its own copy() result rather than the iconBuilder instance.
   */
  private val leftBaseButtonPresenter: IconPresenter = IconPresenter(leftIcon, iconBuilder?.copy(), context)
  private val rightBaseButtonPresenter: IconPresenter = IconPresenter(rightIcon, iconBuilder?.copy(), context)

  override val rowButtonView: BaseButton
    get() = findViewById<BaseButton>(R.id.add_icon)

  override val rowButtonClickedImageView: BaseButton
    get() = findViewById<BaseButton>(R.id.add_complete_icon)

  /**
   * Resolved on every access, not cached. The cast throws if add_container is not a FrameLayout.
   */
  override val rowButtonContainerView: View
    get() = findViewById<View>(R.id.add_container) as FrameLayout

  private fun initViewMargins() {
    updateViewWidth(ViewGroup.LayoutParams.MATCH_PARENT)
    // A width of 0 lets the constraints set the width, so the text container fills the space
    // between its constraints instead of wrapping its text.
    LayoutParamUtils.setLayoutMargins(
      textContainer,
      width = 0,
      height = ViewGroup.LayoutParams.WRAP_CONTENT,
      left = baseSpace, top = 0, right = smallSpace, bottom = 0
    )
    setLinearLayoutContainer(badgeContainer, 0, microSpace, 0, 0)
    numberTextView.apply {
      LayoutParamUtils.setLayoutMargins(
        this,
        width = largeSpace ?: ViewGroup.LayoutParams.WRAP_CONTENT,
        height = ViewGroup.LayoutParams.WRAP_CONTENT,
        overrideParams = false
      )
    }
    (artworkFrameLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.let { layoutParams ->
      layoutParams.leftMargin = miniSpace ?: 0
    }
    labelTextView.setTextMargins(0, 0, 0, 0)
    detailTextView.setTextMargins(0, 0, 0, nanoSpace)
    audioQualityBadgeView.setIconMargins(0, 0, microSpace, 0)
    immersiveContentBadgeView.setIconMargins(0, 0, microSpace, 0)
    extraImmersiveContentBadgeView.setIconMargins(0, 0, microSpace, 0)
  }

  fun updateViewWidth(width: Int) {
    LayoutParamUtils.setLayoutMargins(
      this,
      width = width,
      height = ViewGroup.LayoutParams.WRAP_CONTENT,
      overrideParams = true,
      left = 0, top = 0, right = 0, bottom = 0
    )
    // Vertical padding is applied only when the SMALL spacer is defined, with the same value on
    // top and bottom.
    smallSpace?.let {
      setPadding(0, it, 0, it)
    }
    foreground = AppCompatResources.getDrawable(context, R.drawable.ripple)
  }

  private fun initViewStyling() {
    // The label takes the SECONDARY style, the LABEL typeface when one exists, and the accent
    // color, falling back to the cyan_accent resource. If SECONDARY is undefined, the label keeps
    // its layout styling.
    styleSheet.getFontStyle(FontStyleKey.SECONDARY)?.let { fontStyle ->
      val cyanAccentColor =
        styleSheet.getColor(ColorKey.COLOR_ACCENT) ?: resources.getColor(R.color.cyan_accent)
      val tappableFontStyle =
        fontStyle.copy(
          typeface = styleSheet.getFontStyle(FontStyleKey.LABEL)?.typeface ?: fontStyle.typeface,
          color = cyanAccentColor
        )

      FontUtil.applyFontStyle(labelTextView, tappableFontStyle)
    }
    styleSheet.getFontStyle(FontStyleKey.PRIMARY)?.let { fontStyle ->
      FontUtil.applyFontStyle(titleTextView, fontStyle)
    }
    styleSheet.getFontStyle(FontStyleKey.SECONDARY)?.let { fontStyle ->
      FontUtil.applyFontStyle(subtitleTextView, fontStyle)
    }
    styleSheet.getFontStyle(FontStyleKey.TERTIARY)?.let { fontStyle ->
      FontUtil.applyFontStyle(detailTextView, fontStyle)
    }
    overflowIconBuilder = AppCompatResources.getDrawable(context, R.drawable.ic_action_more)?.let {
      styleSheet.getIconBuilder(IconSizeKey.SMALL, IconStyleKey.PRIMARY)?.withIcon(it)
    }
    rowButtonIconBuilder = AppCompatResources.getDrawable(context, R.drawable.ic_action_add)?.let {
      styleSheet.getIconBuilder(IconSizeKey.SMALL, IconStyleKey.PRIMARY)?.withIcon(it)
    }
    rowButtonClickedIconBuilder =
      AppCompatResources.getDrawable(context, R.drawable.ic_cloud_done)?.let {
        styleSheet.getIconBuilder(IconSizeKey.SMALL, IconStyleKey.PRIMARY)?.withIcon(it)
      }
    likesButtonIconBuilder =
      AppCompatResources.getDrawable(context, R.drawable.ic_action_favorite_svg)?.let {
        styleSheet.getIconBuilder(IconSizeKey.SMALL, IconStyleKey.PRIMARY)?.withIcon(it)
      }
    likesButtonClickedIconBuilder =
      AppCompatResources.getDrawable(context, R.drawable.ic_action_favoriteon_svg)?.let {
        // MULTIPLY tints the filled favorite icon with cyan_accent. The style sheet accent is not
        // used here.
        it.setColorFilter(resources.getColor(R.color.cyan_accent), PorterDuff.Mode.MULTIPLY)
        styleSheet.getIconBuilder(IconSizeKey.SMALL, IconStyleKey.PRIMARY)?.withIcon(it)
      }
    downloadIndicatorBuilder =
      AppCompatResources.getDrawable(context, R.drawable.ic_other_arrowdown)?.let {
        styleSheet.getIndicatorBuilder(
          IndicatorSizeKey.TINY,
          IndicatorStyleKey.DOWNLOAD
        )?.withIcon(it)
      }

    navigationIconBuilder =
      AppCompatResources.getDrawable(context, R.drawable.ic_chevron_right)?.let {
        styleSheet.getIconBuilder(IconSizeKey.SMALL, IconStyleKey.PRIMARY)?.withIcon(it)
      }
    playIconBuilder = AppCompatResources.getDrawable(context, R.drawable.ic_play_bauhaus)?.let {
      styleSheet.getIconBuilder(
        IconSizeKey.SMALL,
        IconStyleKey.GLASS
      )?.withIcon(it)
    }
    playIconBuilderTiny = AppCompatResources.getDrawable(context, R.drawable.ic_play_bauhaus)?.let {
      styleSheet.getIconBuilder(
        IconSizeKey.TINY,
        IconStyleKey.GLASS
      )?.withIcon(it)
    }
    explicitTagBuilder = styleSheet.getTagBuilder(TagSizeKey.SMALL, TagStyleKey.GLASS_PRIMARY)
    audioQualityBadgeBuilder =
      styleSheet.getTagBuilder(TagSizeKey.SMALL, TagStyleKey.GLASS_PRIMARY)
    immersiveBadgeBuilder =
      styleSheet.getTagBuilder(TagSizeKey.SMALL, TagStyleKey.GLASS_PRIMARY)
    // Runs after rowButtonIconBuilder and rowButtonClickedIconBuilder are assigned above.
    initRowButtonStyling()
  }

  /**
   * Sets the number shown in the number text view.
   *
   * @param number to be set in tile.
   */
  fun setNumberText(number: Int) {
    // The text is set even for zero or negative numbers. Those are then hidden rather than shown.
    numberTextView.text = number.toString()
    updateNumberFontStyle(number)
    numberTextView.visibility = if (number > 0) {
      VISIBLE
    } else {
      GONE
    }
  }

  /**
   * Sets the rank of the song and formats the font of the rank according to the rank number
   * @param number Number
   */
  fun setNumber(number: Int) {
    this.numberTextView.text = number.toString()
    this.updateNumberFontStyle(number)
    this.numberTextView.visibility = if (number > 0) {
      VISIBLE
    } else {
      GONE
    }
  }

  /**
   * Matches against the enum's toString(). Null or any other string hides both arrows. INVISIBLE
   * instead of GONE keeps their space, so the row does not shift when the movement changes.
   */
  fun setRankMovement(rankMovement: String?) {
    if (rankMovement == RankMovementType.UP.toString()) {
      this.rankMovementUp.visibility = VISIBLE
      this.rankMovementDown.visibility = INVISIBLE
    }
    else if (rankMovement == RankMovementType.DOWN.toString()) {
      this.rankMovementUp.visibility = INVISIBLE
      this.rankMovementDown.visibility = VISIBLE
    }
    else {
      this.rankMovementUp.visibility = INVISIBLE
      this.rankMovementDown.visibility = INVISIBLE
    }
  }

  /**
   * Sets the label present in the text view in the center container
   *
   * @param title to be set in tile.
   */
  fun setLabel(title: String) {
    labelTextView.text = title
    labelTextView.visibility = if (!TextUtils.isEmpty(title)) {
      VISIBLE
    } else {
      GONE
    }
  }

  /**
   * Sets the title present in the text view in the center container
   *
   * @param title to be set in tile.
   */
  fun setTitle(title: String) {
    titleTextView.text = title
    titleTextView.visibility = if (!TextUtils.isEmpty(title)) {
      VISIBLE
    } else {
      GONE
    }
  }

  /**
   * Sets the subtitle present in the text view in the center container
   *
   * @param subtitle to be set in tile.
   */
  fun setSubtitle(subtitle: String) {
    subtitleTextView.text = subtitle
    subtitleTextView.visibility = if (!TextUtils.isEmpty(subtitle)) {
      VISIBLE
    } else {
      GONE
    }
  }

  /**
   * Sets the detail text present in the text view in the center container
   *
   * @param detailsText to be set in tile.
   */
  fun setDetailsText(detailsText: String) {
    detailTextView.text = detailsText
    detailTextView.visibility = if (!TextUtils.isEmpty(detailsText)) {
      VISIBLE
    } else {
      GONE
    }
  }

  /**
   * Sets branding resource
   *
   * @param brandingResource Integer value representing branding resource.
   */
  fun setBrandingResource(brandingResource: Int) {
    brandingIcon.visibility = VISIBLE
  }

  /**
   * Sets the duration present in the duration text view
   *
   * @param durationText duration as string.
   */
  fun setDurationText(durationText: String) {
    val formattedDurationText = DurationStringUtil.getFormattedDuration(durationText)
    durationTextView.text = formattedDurationText
    // Visibility follows the formatted result, not the raw input.
    durationTextView.visibility = if (!TextUtils.isEmpty(formattedDurationText)) {
      VISIBLE
    } else {
      GONE
    }
  }

  /**
   * Sets the left icon and its onClickListener
   *
   * @param type The type of left icon
   * @param leftIconClickListener A click listener for the left icon
   */
  fun setLeftIcon(type: IconPresenter.IconType?, leftIconClickListener: OnClickListener?) {
    // A PLAY_ICON uses the GLASS play builder, and every other type uses the shared PRIMARY
    // builder. A null type leaves the current icon in place. A null listener leaves the previous
    // listener attached.
    type?.let {
      if (type == IconPresenter.IconType.PLAY_ICON) {
        playIconBuilder?.let {
          leftBaseButtonPresenter.setIcon(type, it)
        }
      } else {
        iconBuilder?.let {
          leftBaseButtonPresenter.setIcon(type, it)
        }
      }
    }
    leftIconClickListener?.let { leftBaseButtonPresenter.setOnClickListener(it) }
  }

  /**
   * Clears the icon on the left side of the tile.
   */
  fun clearLeftIcon() {
    leftBaseButtonPresenter.reset()
  }

  /**
   * Returns the type of the icon currently set on the left button view of the tile
   */
  fun getLeftIconType(): IconPresenter.IconType? {
    return leftBaseButtonPresenter.currentIconType
  }

  /**
  * Sets the audio quality of the track
  *
  * @param audioQualityText The audio quality of the track
  */
  fun setAudioQualityText(audioQualityText: String?) {
    badgeCreationHelper.setAudioQualityText(audioQualityText, audioQualityBadgeView)
  }

  /**
   * Sets the language of performances of the track
   *
   * @param languageOfPerformances The language of performances
   */
  fun setLanguageOfPerformanceText(languageOfPerformances: List<String>) {
    badgeCreationHelper.setLanguageOfPerformanceText(languageOfPerformances, lopBadgeContainer)
  }

  /**
   * Sets the immersive badge text
   *
   * @param immersiveBadgeText The immersive badge text
   */
  fun setImmersiveBadgeText(immersiveBadgeText: String?) {
    badgeCreationHelper.setSpatialBadgeText(
      immersiveBadgeText,
      immersiveContentBadgeView
    )
  }

  fun setExtraAtmosBadgeText(shouldDisplay: Boolean) {
    badgeCreationHelper.setExtraAtmosBadgeText(shouldDisplay, extraImmersiveContentBadgeView)
  }

  /**
   * Sets the upsell badge
   *
   * @param upsellBadgeResource The resource id which specifies the upsell badge to set on the tile.
   */
  fun setUpsellBadgeResource(upsellBadgeResource: Int) {
    // Nothing changes if the resource does not resolve to a drawable. When it does, the badge
    // takes the place of the row button, its container and the right icon. Showing a badge does
    // not restore them.
    AppCompatResources.getDrawable(context, upsellBadgeResource)?.let {
      upsellBadge.setImageDrawable(it)
      upsellBadge.visibility = VISIBLE
      rowButtonContainerView.visibility = GONE
      rowButtonView.visibility = GONE
      rightIcon.visibility = GONE
    }
  }

  /**
   * Shows the overflow menu button
   *
   * @param show Boolean indicating if overflow menu button should be shown
   */
  fun showOverflowMenu(show: Boolean) {
    // The overflow icon is set even when show is false, replacing any icon that setRightIcon put
    // on the right button.
    overflowIconBuilder?.let {
      rightBaseButtonPresenter.setIcon(IconPresenter.IconType.OVERFLOW_ICON, it)
    }
    rightIcon.visibility = if (show) {
      VISIBLE
    } else {
      GONE
    }
  }

  /**
   * Toggles the hotspot view
   *
   * @param show Boolean indicating if hotspot view should be shown
   */
  override fun showHotspot(show: Boolean) {
    hotSpotPulseView.visibility = if (show) {
      VISIBLE
    } else {
      GONE
    }
    // When hidden, the margins are left as they were.
    if (!show) {
      return
    }
    // The pulse sits one HUGE spacer from the left and two from the right. For example, a HUGE of
    // 32 px gives left 32 and right 64.
    styleSheet.getSpacerInPixels(SpacerKey.HUGE)?.let {
      setHotspotMargins(
        left = it,
        right = 2 * it
      )
    }
  }

  /**
   * Sets the right icon of type [IconPresenter.IconType] and on click listener [rightIconClickListener].
   *
   * @param type The type of right icon
   * @param rightIconClickListener A click listener for the right icon
   */
  fun setRightIcon(
    type: IconPresenter.IconType?,
    rightIconClickListener: OnClickListener?
  ) {
    // Every non-null type is drawn with the tiny GLASS play builder. The right icon becomes
    // visible even when type is null.
    type?.let {
      playIconBuilderTiny?.let {
        rightBaseButtonPresenter.setIcon(type, it)
      }
    }
    rightIconClickListener?.let {
      rightBaseButtonPresenter.setOnClickListener(it)
    }
    rightIcon.visibility = VISIBLE
  }

  /**
   * Sets the overflow click listener on the right side of the tile.
   */
  fun setOverflowOnClickListener(onClickListener: View.OnClickListener) {
    rightIcon.setOnClickListener(onClickListener)
  }

  /**
   * Sets the view contents in the track tile as enabled or disabled.
   *
   * @param isEnabled Boolean indicating whether the track tile contents should be enabled.
   */
  fun setContentViewsAsEnabled(isEnabled: Boolean) {
    // Only the text fades. Artwork, icons and badges keep full opacity.
    if (isEnabled) {
      textContainer.alpha = ENABLED_ALPHA_VALUE
    } else {
      textContainer.alpha = DISABLED_ALPHA_VALUE
    }
  }

  /**
   * Sets the views for the control containers in the track tile as enabled or disabled.
   *
   * @param isEnabled Boolean indicating whether the track tile controls should be enabled.
   */
  fun setControlViewsAsEnabled(isEnabled: Boolean) {
    // Fades only the row button container and does not change its enabled state.
    if (isEnabled) {
      rowButtonContainerView.alpha = ENABLED_ALPHA_VALUE
    } else {
      rowButtonContainerView.alpha = DISABLED_ALPHA_VALUE
    }
  }

  /**
   * Shows the navigation icon; clicking it performs a click on the whole tile.
   *
   * @param show Boolean indicating if the navigation icon should be shown
   */
  fun showNavigationIcon(show: Boolean) {
    // The click listener is attached again on every call, whatever show is. A tap is forwarded to
    // the tile's own performClick, so the tile's listener handles it.
    navigationIconBuilder?.applyStyle(navigationIcon)
    navigationIcon.visibility = if (show) {
      VISIBLE
    } else {
      GONE
    }
    navigationIcon.setOnClickListener {
      performClick()
    }
  }

  /**
   * Only the alpha changes, to 1 when enabled and 0.3 when disabled.
   */
  override fun setEnabled(isEnabled: Boolean) {
    alpha = if (isEnabled) {
      ENABLED_ALPHA_VALUE
    } else {
      DISABLED_ALPHA_VALUE
    }
  }

  private fun setLinearLayoutContainer(container: LinearLayout, left: Int?, top: Int?, right: Int?, bottom: Int?) {
    LayoutParamUtils.setLayoutMargins(
      container,
      width = ViewGroup.LayoutParams.WRAP_CONTENT,
      height = ViewGroup.LayoutParams.WRAP_CONTENT,
      left = left,
      top = top,
      right = right,
      bottom = bottom
    )
  }

  private fun TextView.setTextMargins(left: Int?, top: Int?, right: Int?, bottom: Int?) {
    LayoutParamUtils.setLayoutMargins(
      this,
      width = ViewGroup.LayoutParams.WRAP_CONTENT,
      height = ViewGroup.LayoutParams.WRAP_CONTENT,
      left = left,
      top = top,
      right = right,
      bottom = bottom
    )
  }

  private fun BaseButton.setIconMargins(left: Int?, top: Int?, right: Int?, bottom: Int?) {
    LayoutParamUtils.setLayoutMargins(
      this,
      width = ViewGroup.LayoutParams.WRAP_CONTENT,
      height = ViewGroup.LayoutParams.WRAP_CONTENT,
      left = left,
      top = top,
      right = right,
      bottom = bottom
    )
  }

  override fun setHotspotMargins(left: Int?, top: Int?, right: Int?, bottom: Int?) {
    // The pulse is square with a side of the HUGE spacer, or 0 when that spacer is undefined.
    LayoutParamUtils.setLayoutMargins(
      hotSpotPulseView,
      width = styleSheet.getSpacerInPixels(SpacerKey.HUGE) ?: 0,
      height = styleSheet.getSpacerInPixels(SpacerKey.HUGE) ?: 0,
      left = left,
      top = top,
      right = right,
      bottom = bottom
    )
  }

  private fun updateNumberFontStyle(number: Int) {
    val fontColor = styleSheet.getColor(ColorKey.COLOR_PRIMARY) ?: Color.WHITE
    val fontKey =
      if (number < 100) {
        FontStyleKey.PRIMARY
      } else {
        FontStyleKey.SECONDARY
      }
    styleSheet.getFontStyle(fontKey)?.let { fontStyle ->
      val tappableFontStyle =
        fontStyle.copy(color = fontColor)
      FontUtil.applyFontStyle(numberTextView, tappableFontStyle)
    }
  }

  fun setTextContainerConstraints(hasBadging: Boolean, hasSubtitle: Boolean) {
    // The container is top-aligned only when both badging and a subtitle are present. Every other
    // combination is centered.
    if (hasBadging && hasSubtitle) {
      topAlignTextContainer()
    } else {
      centerAlignTextContainer()
    }
  }

  private fun topAlignTextContainer() {
    val constraintLayout = findViewById<ConstraintLayout>(R.id.layout_root)
    val constraints = ConstraintSet()
    // Cloning copies the root's current constraints, so applying the set changes only the text
    // container's bottom edge.
    constraints.clone(constraintLayout)
    // With no bottom constraint, the container is held only by its top edge and so hugs the top.
    constraints.clear(R.id.text_container, ConstraintSet.BOTTOM)
    constraints.applyTo(constraintLayout)
  }

  private fun centerAlignTextContainer() {
    val constraintLayout = findViewById<ConstraintLayout>(R.id.layout_root)
    val constraints = ConstraintSet()
    constraints.clone(constraintLayout)
    // Tying the bottom back to the parent's bottom restores the vertical centering that
    // topAlignTextContainer removes.
    constraints.connect(
      R.id.text_container,
      ConstraintSet.BOTTOM,
      ConstraintSet.PARENT_ID,
      ConstraintSet.BOTTOM, 0
    )
    constraints.applyTo(constraintLayout)
  }

  override fun createTooltipView(): HotSpotToolTipDialog {
    return HotSpotToolTipDialog(context, styleSheet, HotSpotToolTipDialog.Companion.Position.TOP)
  }
}
