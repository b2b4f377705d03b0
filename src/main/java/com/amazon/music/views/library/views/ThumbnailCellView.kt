/*
 * A full-width glass-style button cell with a one- or two-line title and an optional bitmap
 * background. The constructor reads a tinted secondary color, runs initStyle for layout, button
 * style, rounded outline and font, then fixes the button's height, line limit and auto-size range.
 * setBackgroundImage later scales and tints a bitmap to the view's size and clips it to that
 * outline.
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Outline
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import com.amazon.music.views.library.R
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.AlphaKey
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.CornerSizeKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.ui.foundations.utils.BitmapEffectUtils
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.utils.LayoutParamUtils
import com.amazon.ui.foundations.views.BaseButton

public class ThumbnailCellView: BaseButton {

    val styleSheet: StyleSheet?
    private val backgroundColor: Int?
    private var cellView: BaseButton

    public constructor(context: Context, styleSheet: StyleSheet?) : super(context) {
        this.styleSheet = styleSheet
        // Null without a style sheet, which skips the background color in initStyle and the whole
        // overlay in setBackgroundImage.
        backgroundColor = styleSheet?.getColor(ColorKey.COLOR_SECONDARY, AlphaKey.GLASS_4)
        initStyle()
        id = R.id.thumbnail_button
        val button = this.button
        button.height = getResources().getDimension(R.dimen.thumbnail_cell_height).toInt()
        button.maxLines = 2
        button.ellipsize = TextUtils.TruncateAt.END
        button.visibility = View.VISIBLE
        FontUtil.applyAutoSize(
            button,
            styleSheet!!.getTextSizeListInRange(FontStyleKey.LABEL, FontStyleKey.HEADLINE_4)
        )
        // cellView is this view itself; setBackgroundImage reads its size and sets its background.
        cellView = this
    }

    private fun initStyle() {
        initMargins()
        if(styleSheet != null){
            styleSheet
                .getButtonBuilder(ButtonSizeKey.LARGE, ButtonStyleKey.GLASS)
                ?.withWidth(ViewGroup.LayoutParams.MATCH_PARENT)?.applyStyle(this)
        }
        // The outline provider is installed only when the style sheet has a MEDIUM corner size;
        // clipToOutline in setBackgroundImage relies on it to round the image.
        styleSheet?.getCornerSize(CornerSizeKey.MEDIUM)?.let { cornerRadius ->
            val cornerRadiusInt = cornerRadius.toInt();
            setCornerRadius(cornerRadiusInt)
            // Rounds the outline so the background image is clipped to the corners
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, cornerRadiusInt.toFloat())
                }
            }
        }
        backgroundColor?.let { color -> button.setBackgroundColor(color.toInt()) }
        styleSheet?.getFontStyle(FontStyleKey.HEADLINE_4)?.let{ style -> FontUtil.applyFontStyle(button, style)}
    }

    private fun initMargins() {
        LayoutParamUtils.setLayoutMargins(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Passes the given width and a WRAP_CONTENT height to the same helper that initMargins uses.
     */
    fun updateWidth(width: Int) {
        LayoutParamUtils.setLayoutMargins(this, width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun setTitle(title: String){
        setText(title)
        // A title with a space or hyphen gets two lines, and any other gets one. For example,
        // "Rock" gets 1 line and "Hip-Hop" gets 2.
        button.maxLines = if (title.contains(' ') || title.contains('-')) 2 else 1
    }

    fun setBackgroundImage(bitmap: Bitmap){
        // Deferred with post so the size check sees a measured view. If the width or height is
        // still zero, or backgroundColor is null, the bitmap is ignored.
        post{
            if (cellView.width > 0 && cellView.height > 0) {
                val scaledBitmap =
                    BitmapEffectUtils.getWidthScaledBitmapWithHorizontalCrop(bitmap, cellView.width, cellView.height)
                backgroundColor?.let {
                    val colorBitmap = BitmapEffectUtils.getColorOverlayBitmap(
                        scaledBitmap,
                        it.toInt()
                    )

                    cellView.background = null
                    cellView.background = BitmapDrawable(resources, colorBitmap)
                    cellView.clipToOutline = true
                }
            }
        }
    }
}
