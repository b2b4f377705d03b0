/*
 * Shows a short message bar built on the Material transient bottom bar, holding a ToastView made
 * by makeText or passed in. It does not use the base class duration; it runs its own main-thread
 * timer instead. show sets the margins and posts a 3000 ms countdown, a long press cancels it, and
 * ending or cancelling that touch posts it again. A fling or the countdown runs the dismiss
 * listener, clears it and dismisses the bar. setAnchor must be called before show, because show is
 * where its extra bottom margin is read.
 */
package com.amazon.music.views.library.views

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.ui.foundations.utils.ScreenUtil
import com.google.android.material.snackbar.BaseTransientBottomBar
import kotlin.jvm.JvmStatic

class BauhausToast(
    parent: ViewGroup,
    val content: ToastView,
    private val styleSheet: StyleSheet
) : BaseTransientBottomBar<BauhausToast>(parent, content, content) {

    /**
     * Bound to the main looper so the countdown callback, and the dismiss it calls, run on the UI
     * thread.
     */
    private val handler = Handler(context.mainLooper)
    /**
     * Set by a long press and cleared when that touch ends, so the countdown restarts after a long
     * press but not after an ordinary tap.
     */
    private var isInLongPressed = false
    private var onContentClickListener: (() -> Unit)? = null
    private var onDismissListener: (() -> Unit)? = null
    private var extraBottomMargin: Int? = null

    private var toastDuration : Long = 3000L

    private val countdownCallback = Runnable {
        onDismissListener?.invoke()
        onDismissListener = null
        dismiss()
    }

    private val toastGestureListener = object : GestureDetector.SimpleOnGestureListener(){

        // Returning true claims the gesture from its start, so the detector receives the later
        // events it needs to report a long press, a tap or a fling.
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            isInLongPressed = true
            stopCountdown()
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            onContentClickListener?.invoke()
            return true
        }

        override fun onFling(
            e1: MotionEvent,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            onDismissListener?.invoke()
            onDismissListener = null
            dismiss()
            return true
        }
    }

    init {
        // Indefinite, so the base class never hides the bar by itself and only the countdown or a
        // fling dismisses it.
        duration = BaseTransientBottomBar.LENGTH_INDEFINITE
        view.setBackgroundColor(ContextCompat.getColor(view.context, android.R.color.transparent))
        view.setPadding(0,0,0,0)
        val viewLayoutParams = view.layoutParams
        // Only FrameLayout params are adjusted, shrinking the bar to its content width at the
        // bottom centre; under other parent layouts the params stay as they were.
        if (viewLayoutParams is FrameLayout.LayoutParams) {
            viewLayoutParams.also {
                it.width = ViewGroup.LayoutParams.WRAP_CONTENT
                it.gravity = Gravity.BOTTOM or Gravity.CENTER
            }
        }
        (content.layoutParams as? FrameLayout.LayoutParams)?.also {
            it.also {
                it.width = ViewGroup.LayoutParams.WRAP_CONTENT
                it.gravity = Gravity.CENTER
            }
        }

        // This listener takes the place of the view's default inset handling and returns the
        // insets unchanged, so no system bar insets are applied to the bar.
        ViewCompat.setOnApplyWindowInsetsListener(view, object : OnApplyWindowInsetsListener {
            override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
                return insets
            }
        })

        initContentInteractionListeners()
    }

    override fun show() {
        super.show()
        setMargins()
        startCountdown()
    }

    fun setToastClickListener(onContentClickListener : (() -> Unit)): BauhausToast{
        this.onContentClickListener = onContentClickListener
        return this
    }

    fun setOnDismissListener(onDismissListener : (() -> Unit)?): BauhausToast{
        this.onDismissListener = onDismissListener
        return this
    }

    fun setAnchor(anchorView: View) : BauhausToast{
        val location = intArrayOf(0, 0)
        anchorView.getLocationOnScreen(location)
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Distance from the anchor's top edge to the screen bottom: on a 2000 px screen with the
        // anchor top at 1800, the bar is raised by 200 px.
        extraBottomMargin = ScreenUtil.getScreenHeightPixels(windowManager) - location[1]
        return this
    }

    private fun setMargins(){
        if(view.layoutParams is MarginLayoutParams){
            // Falls back to 0 when the style sheet has no small spacer. A spacer of 8 with an
            // anchor offset of 200 gives 8 on three sides and 208 at the bottom.
            val space = styleSheet.getSpacerInPixels(SpacerKey.SMALL) ?: 0
            (view.layoutParams as MarginLayoutParams).setMargins(space, space, space, space + (extraBottomMargin ?: 0))
        }
    }

    private fun startCountdown() {
        handler.postDelayed(countdownCallback, toastDuration)
    }

    private fun stopCountdown() {
        handler.removeCallbacks(countdownCallback)
    }

    private fun initContentInteractionListeners() {
        content.setGestureListener(toastGestureListener)
        content.setOnTouchListener { view, motionEvent ->
            if(motionEvent.action == MotionEvent.ACTION_UP || motionEvent.action == MotionEvent.ACTION_CANCEL){
                if(isInLongPressed){
                    startCountdown()
                    isInLongPressed = false
                }
            }
            return@setOnTouchListener false
        }
    }

    companion object {
        @JvmStatic
        fun makeText(activity: Activity, styleSheet: StyleSheet, text: String?): BauhausToast? {
            // Returns null when the activity has no content root that is a ViewGroup, so callers
            // must handle a missing toast.
            val view = activity.findViewById<View>(android.R.id.content) as? ViewGroup
            if(view == null){
                return null
            }
            return makeText(view , styleSheet, text)
        }

        @JvmStatic
        fun makeText(parent: ViewGroup, styleSheet: StyleSheet, text: String?): BauhausToast {
            val context = parent.context
            val content: ToastView = TextToastView(context, styleSheet)
            content.setText(text)
            return BauhausToast(parent, content, styleSheet)
        }
    }


}
