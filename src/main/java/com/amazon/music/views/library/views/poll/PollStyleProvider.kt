package com.amazon.music.views.library.views.poll

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.amazon.music.platform.experiences.fanpoll.model.Poll
import com.amazon.music.views.library.R
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.ScreenSizeKey

object PollStyleProvider {

  /**
   * Public function to return Fonts for each TextView in a Poll depending on the PollTextType and ScreenSize.
   */
  fun getFontStyle(pollTextType: PollTextType, screenSizeKey: ScreenSizeKey): FontStyleKey {
    // The when is exhaustive, so each new PollTextType needs a font here.
    return when (pollTextType) {
      PollTextType.Question -> {
        when (screenSizeKey) {
          ScreenSizeKey.XSMALL -> FontStyleKey.STAGE_OVERLAYS_MEDIUM
          // Only the three largest size keys use the larger question font; any other key falls to
          // the compact style.
          ScreenSizeKey.XLARGE2, ScreenSizeKey.XLARGE3, ScreenSizeKey.XLARGE4 -> FontStyleKey.LYRICS_XRAY
          else -> FontStyleKey.STAGE_OVERLAYS_COMPACT
        }
      }
      PollTextType.SocialProof -> FontStyleKey.STAGE_OVERLAYS_GLASS_MEDIUM
      PollTextType.Cta -> when (screenSizeKey) {
        ScreenSizeKey.XSMALL -> FontStyleKey.STAGE_OVERLAYS_SMALL
        else -> FontStyleKey.STAGE_OVERLAYS_MEDIUM
      }
      PollTextType.Label -> FontStyleKey.LABEL
      PollTextType.FooterExpiry -> FontStyleKey.TERTIARY
      PollTextType.FooterViewResults -> FontStyleKey.PRIMARY_2
    }
  }

  /**
   * Applies or removes the shadow layer on a [TextView].
   *
   * @param textView The [TextView] to modify.
   * @param withShadow If true, a standard shadow is applied. If false, the shadow is made transparent/invisible.
   */
  fun applyTextShadow(textView: TextView, withShadow: Boolean = true) {
    if (withShadow) {
      textView.setShadowLayer(5f, 0f, 2f, textView.context.getColor(R.color.shadow_color_3))
    } else {
      // A radius of 0 removes the shadow layer, so applyTextShadow(view, false) undoes an earlier
      // shadow.
      textView.setShadowLayer(0f, 0f, 0f, textView.context.getColor(R.color.transparent))
    }
  }

  /**
   * Returns the inter choice spacing between two consecutive Poll Choice Cards.
   * The spacing can vary based on the device type (big screen/small screen).
   */
  fun getPollChoiceInternalMarginY(context: Context, styleSheet: StyleSheet, extraSpacingId: Int? = null): Int {
    var marginY = getSpacing(context, R.dimen.spacer_6).toFloat();
    if (isSmallDevice(context, styleSheet)) {
      // Only the base spacing is halved; the extra spacing is added in full. For example, a 24 px
      // base becomes 12 px, and 8 px extra gives 20 px.
      marginY = marginY.div(2)
    }
    extraSpacingId?.let {
      marginY += context.resources.getDimension(extraSpacingId)
    }
    // Fractional pixels are truncated.
    return marginY.toInt()
  }

  /**
   * Returns a SpannableString with styling such as colour applied to a certain part of the string.
   * The number of fans is styled by its start and end index in secondaryText.
   */
  fun getStyledSecondaryText(poll: Poll, context: Context): SpannableString {
    val secondaryText = poll.secondaryText
    val numberOfFans = poll.numberOfFans
    val ssb = SpannableString(poll.secondaryText)
    // A null or empty count leaves the text unstyled.
    if (numberOfFans != null && !TextUtils.isEmpty(numberOfFans)) {
      val startIndex = secondaryText.indexOf(numberOfFans)
      val endIndex = startIndex + numberOfFans.length
      // Only the first occurrence of the count is coloured; if the count is absent from the text,
      // no span is set.
      if (startIndex >= 0) {
        ssb.setSpan(
            ForegroundColorSpan(context.getColor(R.color.dmmviewlibrary_tertiary)),
            startIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
      }
    }
    return ssb
  }
}
