/*
 * Builds and shows a focusable popup message next to an anchor view on screen. All configuration
 * lives in companion-object fields, so it is shared by every caller and keeps its last value
 * between uses. Callers chain with, setMessage and setAnchorView before build. The lateinit fields
 * mean build must follow them and show must follow build, or an uninitialized-property exception
 * is thrown. build inflates and measures the content, creates the PopupWindow and computes its
 * screen position, which show then uses.
 */
package com.amazon.mp3.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.amazon.mp3.automotiveOS.R

class AnchoredPopupWindowBuilder {
    companion object {
        private lateinit var mContext: Context
        private lateinit var mAnchorView: View
        private lateinit var mPopupWindow: PopupWindow
        private lateinit var mMessage: String
        private lateinit var mPopupWindowLocation: IntArray
        private var mGravity = Gravity.TOP
        private var mMargin = 0
        private var mContentViewId: Int = R.layout.popup_info

        @JvmStatic
        fun with(context: Context) : Companion {
            mContext = context
            return this
        }

        @JvmStatic
        fun setMessage(message: String) : Companion {
            mMessage = message
            return this
        }

        @JvmStatic
        fun setContentView(layoutResId: Int): Companion {
            mContentViewId = layoutResId
            return this
        }

        @JvmStatic
        fun setAnchorView(anchorView: View): Companion {
            mAnchorView = anchorView
            return this
        }

        @JvmStatic
        fun setGravity(gravity: Int): Companion {
            mGravity = gravity
            return this
        }

        @JvmStatic
        fun setMargin(margin: Int): Companion {
            mMargin = margin
            return this
        }

        @JvmStatic
        fun build(): Companion {
            mPopupWindowLocation = buildPopupWindow()
            return this
        }

        @JvmStatic
        fun show(): View {
            mPopupWindow.showAtLocation(mAnchorView, Gravity.NO_GRAVITY, mPopupWindowLocation[0], mPopupWindowLocation[1])
            return mPopupWindow.contentView
        }

        private fun buildPopupWindow(): IntArray {
            // Get anchor view location
            val anchorViewLocation = IntArray(2)
            mAnchorView.getLocationOnScreen(anchorViewLocation)

            // Create popup content view
            val inflater = mContext.applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Because a non-null root is passed, inflate attaches the layout to the new
            // LinearLayout and returns that wrapper, so popupContentView is the wrapper and
            // findViewById searches inside it.
            val popupContentView = inflater.inflate(mContentViewId, LinearLayout(mContext.applicationContext))

            // Set popup content text
            val popupText = popupContentView.findViewById<TextView>(R.id.tv_description)
            popupText.text = mMessage

            // Measure popup's width and height
            val popupWidth = computeAvailableWidth(screenWidth(), anchorViewLocation[0])
            // Width is capped with AT_MOST while height is UNSPECIFIED, so the text wraps within
            // popupWidth and the height grows to fit it.
            popupContentView.measure(
                View.MeasureSpec.makeMeasureSpec(popupWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            val popupHeight = popupContentView.measuredHeight
            val popupContentViewWidth = popupContentView.measuredWidth
            // Focusable poppup window
            mPopupWindow = PopupWindow(popupContentView, popupContentViewWidth, popupHeight, true)
            // Lets the popup extend past the screen edges instead of being shifted back inside
            // them.
            mPopupWindow.isClippingEnabled = false

            // Fall back to bottom when there isn't enough room above the anchor
            var gravity = mGravity
            if (gravity == Gravity.TOP) {
                // TOP is kept only when the anchor's top is at least twice the popup height from
                // the screen top; with popupHeight 100 and anchor y 150, the popup switches to
                // BOTTOM.
                gravity = if (anchorViewLocation[1] >= popupHeight * 2) Gravity.TOP else Gravity.BOTTOM
            }

            mPopupWindow.windowLayoutType = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG

            return when(gravity) {
                // x centers the popup on the anchor: with anchor x 400, anchor width 60 and popup
                // width 200, x = 400 - 100 + 30 = 330.
                Gravity.TOP -> {
                    intArrayOf(
                        anchorViewLocation[0] - (popupContentViewWidth / 2) + (mAnchorView.width / 2),
                        anchorViewLocation[1] - (popupHeight + mAnchorView.height) - mMargin
                    )
                }
                // The text background is flipped 180 degrees, and y starts at the anchor's top
                // plus the margin.
                Gravity.BOTTOM -> {
                    val background = popupText.background
                    popupText.background = getRotateDrawable(background, 180f)
                    intArrayOf(
                        anchorViewLocation[0] - (popupContentViewWidth / 2) + (mAnchorView.width / 2),
                        anchorViewLocation[1] + mMargin
                    )
                }
                else -> {
                    intArrayOf(
                        anchorViewLocation[0] - (popupContentViewWidth / 2) + (mAnchorView.width / 2),
                        anchorViewLocation[1] - (popupHeight + mAnchorView.height) - mMargin
                    )
                }
            }
        }

        /**
         * Picks the larger of the spaces left and right of xPopup and scales it by 2 below a third
         * of the screen, otherwise by 1.3. With a 1000 px screen, x 800 gives 200 px on the right
         * and returns 400, and x 500 uses the else branch and returns 650.
         */
        private fun computeAvailableWidth(screenWidth: Int, xPopup: Int): Int {
            val availableScreenSpace = (screenWidth - xPopup)
            return if (availableScreenSpace < xPopup) {
                if (availableScreenSpace < screenWidth / 3) {
                    availableScreenSpace * 2
                } else {
                    (availableScreenSpace * 1.3).toInt()
                }
            } else {
                if (xPopup < screenWidth / 3) {
                    xPopup * 2 
                } else {
                    (xPopup * 1.3).toInt()
                }
            }
        }

        private fun screenWidth(): Int {
            val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            // Width in pixels of the default display.
            return display.width
        }

        /**
         * Wraps the drawable so that it is drawn rotated by [angle] degrees.
         */
        private fun getRotateDrawable(d: Drawable, angle: Float): Drawable {
            val drawables = arrayOf(d)
            return object : LayerDrawable(drawables) {
                override fun draw(canvas: Canvas) {
                    // save and restore confine the rotation to this layer, so later drawing on the
                    // same canvas is not rotated.
                    canvas.save()
                    canvas.rotate(angle, (d.bounds.width() / 2).toFloat(), (d.bounds.height() / 2).toFloat())
                    super.draw(canvas)
                    canvas.restore()
                }
            }
        }
    }
}
