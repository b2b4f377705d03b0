/*
 * Shows a ToolTipView in a dialog window placed beside an anchor view or screen point. Callers
 * chain setText, setAnchorView or setAnchorPoint, setPosition and setToolTipClickListener before
 * the dialog is created, because onCreate reads that state only once. In onCreate the view is
 * styled and installed, margins are set for the chosen side, window coordinates are computed and
 * the click listener is attached. Position names the side of the anchor the tooltip occupies, and
 * the arrow direction is the opposite side, pointing back at the anchor.
 */
package com.amazon.music.views.library.views

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.annotation.StringRes

import com.amazon.music.views.library.R
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.ui.foundations.utils.ScreenUtil

class ToolTipDialog(context: Context, private val styleSheet: StyleSheet) :
    Dialog(context, R.style.dmmviewlibrary_tool_tip_dialog) {
    enum class Position {
        LEFT, TOP, RIGHT, BOTTOM
    }

    companion object {
        private const val STATUS_BAR_HEIGHT_RES_NAME = "status_bar_height"
        private const val DIMEN_RESOURCE_IDENTIFIER = "dimen"
        private const val ANDROID_RESOURCE_IDENTIFIER = "android"
    }

    /**
     * The view is lazy so that setters called before onCreate configure the same instance that
     * onCreate later installs.
     */
    private val toolTipView: ToolTipView by lazy {
        ToolTipView(context)
    }
    private var toolTipClickListener: View.OnClickListener? = null

    private val anchorViewClickRect = Rect()
    private val anchorViewPosition = IntArray(2)
    /**
     * Screen size is read once at construction. It is 0 when no WindowManager is available, and
     * updateDialogPosition then leaves the window where it is.
     */
    private val screenWidth = getScreenWidth()
    private val screenHeight = getScreenHeight()
    /**
     * The default TOP drives margins and placement, but the view's arrow direction is set only by
     * setPosition.
     */
    private var position: Position = Position.TOP

    private var toolTipMargin = styleSheet.getSpacerInPixels(SpacerKey.SMALL) ?: 0
    private var toolTipArrowMargin = styleSheet.getSpacerInPixels(SpacerKey.MINI) ?: 0

    fun setText(text: String): ToolTipDialog {
        toolTipView.setText(text)
        return this
    }

    fun setText(@StringRes resId: Int): ToolTipDialog {
        toolTipView.setText(resId)
        return this
    }

    fun setAnchorView(view: View): ToolTipDialog {
        // Only the size is kept here, while the screen location goes into anchorViewPosition. The
        // view must already be laid out, or both width and height are 0.
        anchorViewClickRect.set(
            0, 0, view.width, view.height
        )
        view.getLocationOnScreen(anchorViewPosition)
        // Subtracting the status bar height measures the anchor's y from below the status bar
        // instead of from the top of the screen.
        anchorViewPosition[1] = anchorViewPosition[1] - getStatusBarHeight()
        return this
    }

    fun setAnchorPoint(x: Int, y: Int): ToolTipDialog {
        // A zero-size rect makes the computed anchor center equal the given point.
        anchorViewClickRect.set(0, 0, 0, 0)
        anchorViewPosition[0] = x
        anchorViewPosition[1] = y
        return this
    }

    fun setPosition(position: Position): ToolTipDialog {
        this.position = position

        // The arrow faces back at the anchor, so a tooltip placed LEFT of the anchor gets its
        // arrow on the RIGHT.
        when (position) {
            Position.LEFT -> {
                toolTipView.direction = ToolTipView.Direction.RIGHT
            }
            Position.TOP -> {
                toolTipView.direction = ToolTipView.Direction.BOTTOM
            }
            Position.RIGHT -> {
                toolTipView.direction = ToolTipView.Direction.LEFT
            }
            Position.BOTTOM -> {
                toolTipView.direction = ToolTipView.Direction.TOP
            }
        }
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Styling comes first, and setContentView gives the view its layout params, which
        // setToolTipMargins needs.
        toolTipView.initStyleSheet(styleSheet)
        setContentView(toolTipView)

        setToolTipMargins()

        updateDialogPosition()
        configureToolTipView()
    }

    fun setToolTipClickListener(listener: View.OnClickListener) {
        toolTipClickListener = listener
    }

    private fun configureToolTipView() {
        toolTipClickListener?.let { clickListener ->
            toolTipView.setOnClickListener { clickListener.onClick(it) }
        }
    }

    private fun setToolTipMargins() {
        // The margin on the side facing the anchor is the arrow margin, and the other three are
        // the normal margin. For example, TOP gets arrowMargin at the bottom.
        toolTipView.layoutParams?.let { layoutParams ->
            val normalMargin = toolTipMargin
            val arrowMargin = toolTipArrowMargin

            (layoutParams as? FrameLayout.LayoutParams)?.also { layoutParams ->
                when (this.position) {
                    Position.LEFT -> layoutParams.setMargins(normalMargin, normalMargin, arrowMargin, normalMargin)
                    Position.TOP -> layoutParams.setMargins(normalMargin, normalMargin, normalMargin, arrowMargin)
                    Position.RIGHT -> layoutParams.setMargins(arrowMargin, normalMargin, normalMargin, normalMargin)
                    Position.BOTTOM -> layoutParams.setMargins(normalMargin, arrowMargin, normalMargin, normalMargin)
                }
            }
        }

        toolTipView.requestLayout()
    }

    private fun updateDialogPosition() {
        // TOP or LEFT gravity makes the layout params' x and y offsets from the window's top-left
        // corner.
        window?.setGravity(Gravity.TOP or Gravity.LEFT)

        val layoutParams = window?.attributes ?: return

        val isScreenSizeInvalid = screenHeight == 0 || screenWidth == 0

        if (isScreenSizeInvalid) return

        toolTipView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

        val anchorViewLeft: Int = anchorViewPosition[0]
        val anchorViewTop: Int = anchorViewPosition[1]

        val anchorViewCenterX: Int = anchorViewLeft + anchorViewClickRect.width() / 2
        val anchorViewCenterY: Int = anchorViewTop + anchorViewClickRect.height() / 2

        when (position) {
            Position.LEFT, Position.RIGHT -> {
                // The width adds the arrow margin and one normal margin, and the height adds two
                // normal margins, matching setToolTipMargins.
                val toolTipFullWidth = toolTipView.measuredWidth + toolTipArrowMargin + toolTipMargin
                val toolTipFullHeight = toolTipView.measuredHeight + (2 * toolTipMargin)

                // Here maxRight is the largest y that keeps the tooltip on screen. When it is not
                // positive, the clamp upper bound becomes 1.
                val maxRight = screenHeight - toolTipFullHeight

                // For example, an anchor center y of 500, a full height of 100 and a screen height
                // of 1000 give 450, which lies inside [0, 900].
                val x = (anchorViewCenterY - (toolTipFullHeight / 2)).coerceIn(0, if (maxRight > 0) maxRight else 1)

                // The arrow offset is measured from the view's own top edge, so the window offset
                // and the top margin are removed from the anchor center.
                toolTipView.arrowPosition = (anchorViewCenterY - x - toolTipMargin).toFloat()

                layoutParams.y = x
                layoutParams.x = if (position == Position.LEFT) {
                    // LEFT places the window's right edge at the anchor's left edge, and RIGHT
                    // places its left edge at the anchor's right edge.
                    anchorViewLeft - toolTipFullWidth
                } else {
                    anchorViewLeft + anchorViewClickRect.width()
                }
            }
            Position.TOP, Position.BOTTOM -> {

                val toolTipFullWidth = toolTipView.measuredWidth + (2 * toolTipMargin)
                val toolTipFullHeight = toolTipView.measuredHeight + toolTipArrowMargin + toolTipMargin

                val maxRight = screenWidth - toolTipFullWidth

                // For example, screen width 1080, anchor center x 1000 and full width 300 give
                // 850, clamped to 780. With a margin of 8 the arrow lands at 1000-780-8=212, so it
                // still points at the anchor.
                val x = (anchorViewCenterX - toolTipFullWidth / 2).coerceIn(0, if (maxRight > 0) maxRight else 1)
                toolTipView.arrowPosition = (anchorViewCenterX - x - toolTipMargin).toFloat()

                layoutParams.x = x
                layoutParams.y = if (position == Position.TOP) {
                    // TOP puts the window's bottom at the anchor's top, and BOTTOM puts its top at
                    // the anchor's bottom.
                    anchorViewTop - toolTipFullHeight
                } else {
                    anchorViewTop + anchorViewClickRect.height()
                }
            }
        }
        toolTipView.invalidate()

        // Assigning the attributes back is what applies the new x and y to the window.
        window?.attributes = layoutParams
    }

    @SuppressLint("InternalInsetResource", "DiscouragedApi")
    private fun getStatusBarHeight(): Int {
        val resources = context.resources
        val resourceId =
            resources.getIdentifier(STATUS_BAR_HEIGHT_RES_NAME, DIMEN_RESOURCE_IDENTIFIER, ANDROID_RESOURCE_IDENTIFIER)

        return resources.getDimensionPixelSize(resourceId)
    }

    private fun getScreenWidth(): Int {
        // This returns 0 when the service is missing or is not a WindowManager.
        return context.getSystemService(Context.WINDOW_SERVICE)?.let { windowManager ->
            (windowManager as? WindowManager)?.let {
                ScreenUtil.getScreenWidthPixels(it)
            }
        } ?: 0
    }

    private fun getScreenHeight(): Int {
        return context.getSystemService(Context.WINDOW_SERVICE)?.let { windowManager ->
            (windowManager as? WindowManager)?.let {
                ScreenUtil.getScreenHeightPixels(it)
            }
        } ?: 0
    }
}
