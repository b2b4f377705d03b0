/*
 * Builds a profile header from an inflated layout. The constructor inflates the layout, stores the
 * optional style sheet and looks up each child view by id. It then sets fixed labels, font styles
 * and spacing, in that order, because those steps read the looked-up views and the style sheet.
 * Callers fill in the name, handle and counts, toggle buttons and icons, and attach click
 * listeners through the public methods. When the style sheet is null, font and button styling are
 * skipped and spacing falls back to 0 or null.
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.amazon.music.views.library.R
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.AlphaKey
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.CornerSizeKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.ui.foundations.styles.ButtonSize
import com.amazon.ui.foundations.styles.ButtonStyle
import com.amazon.ui.foundations.utils.ColorUtil
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.utils.LayoutParamUtils
import com.amazon.ui.foundations.views.BaseButton

/**
 * View for the Profile Details
 */
class CustomerProfileView @JvmOverloads constructor(context: Context, styleSheet: StyleSheet?) :
	RelativeLayout(context) {
	/**
	 * Assigned in init; every style lookup goes through a safe call, so a null sheet leaves views
	 * with their layout defaults.
	 */
	private var styleSheet: StyleSheet? = null
	/**
	 * Fallback margin for views that getTopMargin and getLeftMargin give no spacer; it stays 0.
	 */
	private var DEFUALT_MARGINS = 0
	/**
	 * Fallback padding for views that getLeftPadding and getRightPadding give no spacer; it stays
	 * 0.
	 */
	private var DEFAULT_PADDING = 0
	private val DOT = "·"
	private lateinit var followingCount: TextView;
	private lateinit var followerCount: TextView;
	private lateinit var followerText: TextView;
	private lateinit var followingText: TextView;
	private lateinit var setupButton: Button;
	private lateinit var editIcon: ImageView;
	private lateinit var dotSeparator: TextView;
	private lateinit var backgroundImageContainer: FrameLayout;
	private lateinit var shareButton: BaseButton;
	private lateinit var followIconButton: BaseButton;
	private lateinit var profileName: TextView;
	private lateinit var profileHandle: TextView;
	private lateinit var overflowIcon: ImageView;
	private lateinit var backgroundImage:ImageView;
	private lateinit var statsSection:LinearLayout;
    private lateinit var profileMainDetails: LinearLayout;
	private lateinit var buttonSection: LinearLayout;
	/**
	 * init must inflate the layout before the findViewById lookups, and the text, font and margin
	 * steps must come after, because they read the looked-up lateinit fields.
	 */
	init {
		init(context, styleSheet)
		followerText = findViewById(R.id.profile_followers_text)
		followingText = findViewById(R.id.profile_following_text)
		followingCount = findViewById(R.id.profile_following_count)
		followerCount = findViewById(R.id.profile_followers_count)
		profileName = findViewById(R.id.profile_name)
		profileHandle = findViewById(R.id.profile_handle)
		setupButton = findViewById(R.id.setupButton)
		editIcon = findViewById(R.id.editIcon)
		statsSection = findViewById(R.id.profile_stats)
		backgroundImageContainer = findViewById(R.id.profile_details_section)
		shareButton = findViewById(R.id.shareButton)
		followIconButton = findViewById(R.id.followIconButton)
		dotSeparator = findViewById(R.id.counts_dot_separator)
		profileMainDetails = findViewById(R.id.profile_main_details)
		buttonSection = findViewById(R.id.profile_buttons)
		overflowIcon = findViewById(R.id.overflowButton)
		backgroundImage = findViewById(R.id.profile_background_image)
		initTextForTextViews()
		initTextStyling()
		initMargins()
	}

	//inflates the profile layout and keeps the style sheet
	private fun init(context: Context, styleSheet: StyleSheet?) {
		inflate(context, R.layout.dmmviewlibrary_customer_profile_layout, this);
		this.styleSheet = styleSheet
	}

	/**
	 * Returns the inner background ImageView, not the FrameLayout held in
	 * backgroundImageContainer, so callers can load an image into it.
	 */
	fun getBackgroundImageContainer(): ImageView{
		return backgroundImage;
	}

	fun setEditIconClickListener(onClickListener: OnClickListener) {
		editIcon.setOnClickListener(onClickListener);
	}

	fun setFollowIconClickListener(onClickListener: OnClickListener) {
		followIconButton.setOnClickListener(onClickListener);
	}

	fun setShareIconClickListener(onClickListener: OnClickListener) {
		shareButton.setOnClickListener(onClickListener);
	}

	fun setFollowingLayoutClickListener(onClickListener: OnClickListener) {
		// The listener goes on the label text only, so taps on the count next to it are not
		// covered.
		followingText.setOnClickListener(onClickListener);
	}

	fun setFollowersLayoutClickListener(onClickListener: OnClickListener) {
		followerText.setOnClickListener(onClickListener)
	}

	fun showSetUpButton(showSetUpButton: Boolean) {
		// Only hides the button; passing true leaves its current visibility unchanged, so a hidden
		// button is not shown again.
		if (!showSetUpButton) setupButton.visibility = GONE else Unit
	}

	fun setSetUpProfileClickListener(onClickListener: OnClickListener) {
		setupButton.setOnClickListener(onClickListener)
	}

	fun showShareIcon(showShareIcon: Boolean) {
		shareButton.visibility = if (showShareIcon) VISIBLE else GONE
	}

	fun showFollowIcon(showFollowIcon: Boolean) {
		followIconButton.visibility = if (showFollowIcon) VISIBLE else GONE
	}

	fun setFollowImage(iconResource: Drawable?, text: String) {
		// A null drawable leaves the follow button untouched, and so does a null builder, which
		// happens when any style piece is missing from the sheet.
		iconResource?.let {
			var builder = configureStyleForBaseButton(it, text)
			builder?.applyStyle(followIconButton)
		}
	}

	fun showEditIcon(showEditProfileIcon: Boolean) {
		editIcon.visibility = if (showEditProfileIcon) VISIBLE else GONE
	}
	/**
	 * Takes a raw View visibility constant (VISIBLE, INVISIBLE or GONE) instead of the Boolean the
	 * other toggles use.
	 */
	fun showOverflowMenu(visibility: Int) {
		overflowIcon.visibility = visibility
	}


	fun setProfileName(profileName: String) {
		this.profileName.visibility = VISIBLE
		this.profileName.text = profileName;
	}

	fun setProfileHandle(profileHandle: String) {
		// An empty handle leaves the view as it was; a non-empty one gets an "@" prefix, so "abc"
		// is shown as "@abc".
		if(profileHandle.length > 0) {
			this.profileHandle.visibility = VISIBLE
			this.profileHandle.text = "@" +profileHandle;
		}
	}

	fun hideProfileStatsLayout() {
		this.statsSection.visibility = GONE
	}

	fun hideProfileHandle() {
		this.profileHandle.visibility = GONE
	}
	fun setFollowingCount(followingCount: Long?) {
		this.followingCount.visibility = VISIBLE
		// A null count shows "--" instead of a number; a count of 42 shows "42".
		this.followingCount.text = followingCount?.toString() ?: "--"
	}

	fun setFollowerCount(followersCount: Long?) {
		this.followerCount.visibility = VISIBLE
		this.followerCount.text = followersCount?.toString() ?: "--"
	}

	/**
	 * This Method sets the share icon attributes
	 */
	fun setShareAttributes(shareIconDrawable: Drawable?, isSelfView: Boolean) {
		// Nothing changes if the drawable or the style sheet is null. In self view the share
		// button gets a labelled outline style; otherwise it gets a small primary icon with no
		// text.
		shareIconDrawable?.let { it ->
			styleSheet?.let { sheet ->
				val builder = if (isSelfView) {
					//in self view the share icon is styled like a base button with a label
					val text = context.getString(R.string.dmusic_profile_share)
					configureStyleForBaseButton(it, text)
				} else {
					styleSheet?.getIconBuilder(IconSizeKey.SMALL, IconStyleKey.PRIMARY)?.withIcon(
						it
					)
				}
				// A null builder, from a missing style piece, leaves the share button unstyled.
				builder?.applyStyle(shareButton)
			}
		}
	}

	/**
	 * links medium with icon button style keys to base button styles key
	 */
	private fun getButtonStyle(): ButtonStyle? {
		// Returns null when the sheet or its glass-outline stateful style is missing. Otherwise it
		// returns a copy of the glass-outline style with an inner border added.
		val statefulStyle =
			styleSheet?.getButtonStyle(ButtonStyleKey.GLASS_OUTLINE)?.statefulStyle;
		// The dimension is truncated to whole pixels, so 1.5 becomes 1.
		val borderWidth = resources.getDimension(R.dimen.spacer_1).toInt()
		// The -1 fallback is only taken when the sheet is null, and then statefulStyle is null
		// too, so the method returns null without using it.
		val borderColorValue = styleSheet?.getColor(ColorKey.COLOR_PRIMARY, AlphaKey.GLASS_4) ?: -1
		val borderColor = ColorUtil.getColorStateList(borderColorValue);


		return if (statefulStyle != null) {
			styleSheet?.getButtonStyle(ButtonStyleKey.GLASS_OUTLINE)?.copy(
				statefulStyle = statefulStyle,
				innerBorderColor = borderColor,
				innerBorderSize = borderWidth
			)
		} else null
	}

	/**
	 * links medium with icon button style keys to base button sizes key
	 */
	fun getButtonSize(): ButtonSize? {
		return styleSheet?.getButtonSize(ButtonSizeKey.MEDIUM_WITH_ICON)
	}

	/**
	 * links round with icon button style keys to base cornerRadius keys
	 */
	fun getRefineCornerRadius(): Int? {
		return styleSheet?.getCornerSize(CornerSizeKey.ROUND)
	}

	/**
	 * builds the base button style builder
	 */
	fun configureStyleForBaseButton(iconDrawable: Drawable?, text: String): BaseButton.StyleBuilder? {
		val buttonStyle = getButtonStyle()
		val buttonSize = getButtonSize()
		val cornerRadius = getRefineCornerRadius()

		// All four inputs must be present; if any one is null the result is null, and callers then
		// leave their button unstyled.
		return if (buttonSize != null && buttonStyle != null && cornerRadius != null && iconDrawable != null) {
			BaseButton.StyleBuilder()
				.withSize(buttonSize)
				.withStyle(buttonStyle)
				.withCornerRadius(cornerRadius)
				.withIcon(iconDrawable)
				.withText(text)
		} else null
	}

	private fun initTextStyling() {
		// The name uses a headline font and the handle uses a glass font. Counts use bold tertiary
		// and their labels plain tertiary, so each number stands out from its label.
		applyFontStyle(profileName, FontStyleKey.HEADLINE_3)
		applyFontStyle(profileHandle, FontStyleKey.PRIMARY_GLASS)
		applyFontStyle(followerCount, FontStyleKey.TERTIARY_BOLD)
		applyFontStyle(followerText, FontStyleKey.TERTIARY)
		applyFontStyle(followingCount, FontStyleKey.TERTIARY_BOLD)
		applyFontStyle(followingText, FontStyleKey.TERTIARY)
		applyFontStyle(dotSeparator, FontStyleKey.SECONDARY_GLASS_BOLD)
	}

	/**
	 * Sets the fixed follower and following labels and the dot between the two stats.
	 */
	private fun initTextForTextViews() {
		followerText.setText(context.getString(R.string.dmusic_profile_followers));
		followingText.setText(context.getString(R.string.dmusic_profile_following));
		dotSeparator.setText(DOT);
	}

	/**
	 * Skips the view when the sheet is null or has no style for the key, keeping the font from the
	 * layout.
	 */
	private fun applyFontStyle(textView: TextView?, styleKey: FontStyleKey) {
		val style = styleSheet?.getFontStyle(styleKey)
		if (textView != null && style != null) {
			FontUtil.applyFontStyle(textView, style)
		}
	}

	private fun initMargins() {
		// Sets width and height layout params plus top and left margins and horizontal padding for
		// six views; all other views keep the layout's values.
		setMarginsForView(profileMainDetails, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
		setMarginsForView(profileHandle, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
		setMarginsForView(statsSection, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
		setMarginsForView(buttonSection, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
		setMarginsForView(followerText, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
		setMarginsForView(followingCount, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
	}

	private fun setMarginsForView(view: View, width: Int, height: Int) {
		// Right and bottom margins are passed as null; top and left come from per-view lookups.
		applyMargin(view, getTopMargin(view), getLeftMargin(view), width, height)
		applyPadding(view, getLeftPadding(view), getRightPadding(view))
	}

	private fun getTopMargin(view: View): Int? {
		return when (view) {
			// The main details get a top margin of five LARGE spacers, so a 16 px spacer gives 80
			// px.
			profileMainDetails -> styleSheet?.getSpacerInPixels(SpacerKey.LARGE)
				?.times(RESERVED_MARGIN_FOR_PROFILE_DETAILS)
			profileHandle -> styleSheet?.getSpacerInPixels(SpacerKey.MICRO)
			statsSection -> styleSheet?.getSpacerInPixels(SpacerKey.MEDIUM)
			buttonSection -> styleSheet?.getSpacerInPixels(SpacerKey.MEDIUM)
			else -> DEFUALT_MARGINS
		}
	}

	/**
	 * Only the main details, stats and button sections get a MEDIUM left margin; the others get 0.
	 */
	private fun getLeftMargin(view: View): Int? {
		return when (view) {
			profileMainDetails -> styleSheet?.getSpacerInPixels(SpacerKey.MEDIUM)
            statsSection -> styleSheet?.getSpacerInPixels(SpacerKey.MEDIUM)
            buttonSection -> styleSheet?.getSpacerInPixels(SpacerKey.MEDIUM)
			else -> DEFUALT_MARGINS
		}
	}

	/**
	 * followerText and followingCount get MICRO padding on both sides through this method and
	 * getRightPadding, which returns the same values.
	 */
	private fun getLeftPadding(view: View): Int? {
		return when (view) {
			followerText -> styleSheet?.getSpacerInPixels(SpacerKey.MICRO)
			followingCount -> styleSheet?.getSpacerInPixels(SpacerKey.MICRO)
			else -> DEFAULT_PADDING
		}
	}

	private fun getRightPadding(view: View): Int? {
		return when (view) {
			followerText -> styleSheet?.getSpacerInPixels(SpacerKey.MICRO)
			followingCount -> styleSheet?.getSpacerInPixels(SpacerKey.MICRO)
			else -> DEFAULT_PADDING
		}
	}
	private fun applyMargin(
		textView: View,
		topMargin: Int?,
		leftMargin: Int?,
		width: Int,
		height: Int
	) {
		LayoutParamUtils.setLayoutMargins(
			textView,
			width,
			height,
			left = leftMargin,
			top = topMargin,
			right = null,
			bottom = null
		)
	}

	private fun applyPadding(
		textView: View,
        leftPadding: Int?,
        rightPadding: Int?

	) {
		// A null padding becomes 0, and top and bottom padding are always reset to 0, replacing
		// any vertical padding set in the layout.
		textView.setPadding(leftPadding ?: 0, 0, rightPadding ?: 0, 0)
	}

	companion object {
		/**
		 * Number of LARGE spacers used as the top margin of profileMainDetails in getTopMargin.
		 */
		private const val RESERVED_MARGIN_FOR_PROFILE_DETAILS = 5
	}

	/**
	 * Unlike the other listener setters, this one sits after the companion object; it attaches the
	 * listener to the overflow icon shown through showOverflowMenu.
	 */
	fun setSetUpOverflowClickListener(onClickListener: OnClickListener) {
		overflowIcon.setOnClickListener(onClickListener)
	}

	/*
		Class variables
	 */
}
