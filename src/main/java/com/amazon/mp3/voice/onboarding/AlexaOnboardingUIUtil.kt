/*
 * Sizes and styles the Alexa onboarding title and image according to the current screen width in
 * pixels. setOnboardingTitle joins two string resources, colors each one from the style sheet, and
 * picks a font size in two steps: getTitleFontSizeKey chooses a headline key, then
 * getTitleFontSize maps that key to a dimension. A capability flag decides which typeface it
 * loads. setOnboardingImageSize compares the width against dimension resources, picks one of three
 * dp sizes and converts it to pixels. Both paths read the width through getCurrentScreenWidth, and
 * the companion holds no mutable state.
 */
package com.amazon.mp3.voice.onboarding

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.automotiveOS.R
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.FontSizeKey
import com.amazon.ui.foundations.styles.FontSize
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.utils.ScreenUtil
import com.amazon.ui.foundations.utils.SpacerParser

/**
 * Some util methods for AlexaOnboardingUI
 */
class AlexaOnboardingUIUtil {
    companion object {
        /**
         * Image edge lengths in dp, used for both width and height; SpacerParser.dpToPixels
         * converts them to pixels before they reach the layout params.
         */
        val IMAGE_SIZE_XSMALL = 130
        val IMAGE_SIZE_SMALL = 160
        val IMAGE_SIZE_NORMAL = 235

        /**
         * Helper method to properly set the title text and style of the AlexaOnboarding page
         */
        fun setOnboardingTitle(
            titleTextView: TextView,
            resources: Resources,
            styleSheet: StyleSheet
        ) {
            val textPart1 = SpannableString(resources.getString(R.string.control_music_with_your_voice))
            // Each span covers the whole part. If the style sheet returns no color, that part
            // keeps the TextView's own text color.
            styleSheet.getColor(ColorKey.COLOR_PRIMARY)?.let {
                textPart1.setSpan(ForegroundColorSpan(it.toInt()), 0, textPart1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            val textPart2 = SpannableString(resources.getString(R.string.just_ask_alexa))
            styleSheet.getColor(ColorKey.COLOR_ACCENT)?.let {
                textPart2.setSpan(ForegroundColorSpan(it.toInt()), 0, textPart2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            // TextUtils.concat keeps both parts' spans, and the plain space between them carries
            // no color.
            titleTextView.text = TextUtils.concat(textPart1, " ", textPart2)
            // The font size comes from screen width in two steps: the width gives a headline key,
            // and the key gives an app dimension.
            val fontSizeKey = getTitleFontSizeKey(titleTextView.context, resources)
            val fontSize = getTitleFontSize(resources, fontSizeKey)
            // The capability flag only chooses which font asset path to load; both paths come from
            // the same string resources.
            val fontFamily = if (AmazonApplication.getCapabilities().isSonicRushEnabled) {
                resources.getString(com.amazon.music.find.R.string.font_sharp_grotesk_bold)
            } else {
                resources.getString(com.amazon.music.find.R.string.font_amazon_ember_display_condensed)
            }
            // A new Typeface is loaded from assets on every call to this method.
            val typeface = Typeface.createFromAsset(resources.assets, fontFamily)
            FontUtil.applyFontSize(titleTextView, fontSize)
            titleTextView.typeface = typeface
        }

        /**
         * Helper method to set the size of the image on the AlexaOnboardingView.
         * There are 3 available sizes, determined by the screen size.
         * XSMALL - 130dp
         * SMALL - 160dp
         * NORMAL - 235dp
         */
        fun setOnboardingImageSize(
            onboardingImageView: ImageView,
            resources: Resources
        ) {
            val screenSize360 = resources.getDimension(com.amazon.music.find.R.dimen.screen_size_360).toInt()
            val screenSize375 = resources.getDimension(com.amazon.music.find.R.dimen.screen_size_375).toInt()
            val screenWidth = getCurrentScreenWidth(onboardingImageView.context)
            // Buckets are inclusive at the top. For example, if screen_size_360 resolves to 360 px
            // and screen_size_375 to 375 px, a 370 px screen falls in the second bucket and gets
            // 160 dp, while 360 px gets 130 dp.
            val imageSize = when {
                screenWidth in 0..screenSize360 -> {
                    IMAGE_SIZE_XSMALL
                }
                screenWidth in (screenSize360 + 1)..screenSize375 -> {
                    IMAGE_SIZE_SMALL
                }
                else -> {
                    IMAGE_SIZE_NORMAL
                }
            }
            // The view must already have layout params to mutate; requestLayout below makes the
            // new size take effect.
            onboardingImageView.layoutParams.width = SpacerParser.dpToPixels(resources, imageSize)
            onboardingImageView.layoutParams.height = SpacerParser.dpToPixels(resources, imageSize)
            onboardingImageView.requestLayout()
        }

        /**
         * The middle bucket uses until, so its top is exclusive. If the dimensions resolve to 360
         * and 480 px, a 479 px width gives HEADLINE_2 and 480 px gives HEADLINE_1.
         */
        private fun getTitleFontSizeKey(context: Context, resources: Resources): FontSizeKey {
            val screenSize360 = resources.getDimension(com.amazon.music.find.R.dimen.screen_size_360).toInt()
            val screenSize480 = resources.getDimension(com.amazon.music.find.R.dimen.screen_size_480).toInt()
            val screenWidth = getCurrentScreenWidth(context)
            return when {
                screenWidth in 0..screenSize360 -> {
                    FontSizeKey.HEADLINE_3
                }
                screenWidth in (screenSize360 + 1) until screenSize480 -> {
                    FontSizeKey.HEADLINE_2
                }
                else -> {
                    FontSizeKey.HEADLINE_1
                }
            }
        }

        private fun getTitleFontSize(
            resources: Resources,
            fontSizeKey: FontSizeKey
        ): FontSize {
            // Any key other than HEADLINE_1 or HEADLINE_2 falls back to the h3 dimension.
            val fontSizeRes = when (fontSizeKey) {
                FontSizeKey.HEADLINE_1 -> {
                    R.dimen.alexa_onboarding_title_size_h1
                }
                FontSizeKey.HEADLINE_2 -> {
                    R.dimen.alexa_onboarding_title_size_h2
                }
                else -> {
                    R.dimen.alexa_onboarding_title_size_h3
                }
            }

            // getDimension returns pixels as a Float, and toInt truncates it toward zero.
            return FontSize(resources.getDimension(fontSizeRes).toInt())
        }

        private fun getCurrentScreenWidth(context: Context) : Int {
            // The width is read from the window service of the given context, so the image and
            // title sizing see the same value for the same context.
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            return ScreenUtil.getScreenWidthPixels(windowManager)
        }
    }
}
