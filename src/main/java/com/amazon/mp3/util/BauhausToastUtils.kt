/*
 * Shows short messages either as a styled BauhausToast or as a platform Toast, and keeps the last
 * one of each kind in shared fields. The styled path runs only when the in-app-messaging
 * capability is on, the context is an Activity and the style sheet has finished initializing;
 * otherwise it falls back to the platform Toast. Showing one kind cancels or dismisses the tracked
 * toast of the other kind. The icon and listener methods act on currentDisplayedBauhausToast, so
 * they only have an effect after a show call has set it.
 */
package com.amazon.mp3.util

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.annotation.DrawableRes
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.activity.MusicHomeActivity
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.mp3.util.extensions.runOnUiThread
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.music.views.library.views.BauhausToast
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * BauhausToast utility class
 */
object BauhausToastUtils {
    /**
     * Read once, when the object is first used, so later capability changes do not switch the
     * toast style.
     */
    private val isBauhausIAMEnabled = AmazonApplication.getCapabilities().isBauhausInAppMessagingEnabled()
    /**
     * Set only inside the UI-thread block in showTextToast, and cleared by showDefaultToast.
     */
    internal var currentDisplayedBauhausToast: BauhausToast? = null
    private var currentDisplayedToast: Toast? = null

    @JvmStatic
    @Synchronized
    fun showTextToast(context: Context?, textResId: Int, duration: Int) {
        showTextToast(context, context?.getString(textResId), duration)
    }

    @JvmStatic
    @Synchronized
    fun showTextToast(context: Context?, text: String?, duration: Int) {
        val styleSheet = StyleSheetProvider.getStyleSheet().value
        if (isBauhausIAMEnabled && context is Activity && styleSheet != null && styleSheet.isInitCompleted()) {
            currentDisplayedToast?.cancel()
            currentDisplayedToast = null

            // On an Activity this block runs at once when already on the UI thread and is posted
            // otherwise, so the field below may be set after this method returns.
            context.runOnUiThread {
                val bauhausToast = BauhausToast.makeText(context, styleSheet, text)
                if (context is MusicHomeActivity) {
                    // Only MusicHomeActivity supplies an anchor view; toasts in other activities
                    // are shown without one.
                    bauhausToast?.setAnchor(context.anchorViewForToast)
                }
                bauhausToast?.show()
                currentDisplayedBauhausToast = bauhausToast
            }
        } else {
            showDefaultToast(context, text, duration)
        }
    }

    @JvmStatic
    @Synchronized
    fun showTextToastWithIcon(context: Context?, text: String?, duration: Int, @DrawableRes iconResource: Int, onContentClickListener: (() -> Unit)?) {
        showTextToast(context, text, duration)
        // This is null when the fallback path ran, because showDefaultToast clears the field, so
        // no icon or click listener is added in that case.
        val textView = currentDisplayedBauhausToast?.content?.textView
        if (textView != null) {
            // The icon is added only once a style sheet arrives with a LARGE spacer value, which
            // becomes the gap between the text and the icon.
            StyleSheetProvider.getStyleSheetObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { styleSheet ->
                    val spacerLarge = styleSheet.getSpacerInPixels(SpacerKey.LARGE)?.toInt()
                    if (spacerLarge != null) {
                        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconResource, 0)
                        textView.compoundDrawablePadding = spacerLarge
                    }
                }
        }
        onContentClickListener?.let {
            currentDisplayedBauhausToast?.setToastClickListener(it)
        }
    }

    /**
     * With dismissOnClick true, the wrapper runs the listener and then dismisses whichever styled
     * toast is current at click time.
     */
    fun setOnContentClickListener(onContentClickListener: (() -> Unit)?, dismissOnClick: Boolean = false) {
        onContentClickListener?.let {
            currentDisplayedBauhausToast?.setToastClickListener {
                it()
                if (dismissOnClick) {
                    currentDisplayedBauhausToast?.dismiss()
                }
            }
        }
    }

    fun setOnDismissListener(onDismissListener: (() -> Unit)?) {
        currentDisplayedBauhausToast?.setOnDismissListener(onDismissListener)
    }

    @JvmStatic
    @Synchronized
    fun showDefaultToast(context: Context?, textResId: Int, duration: Int) {
        showDefaultToast(context, context?.getString(textResId), duration)
    }

    @JvmStatic
    @Synchronized
    fun showDefaultToast(context: Context?, text: String?, duration: Int) {
        currentDisplayedBauhausToast?.dismiss()
        currentDisplayedBauhausToast = null

        context?.applicationContext?.runOnUiThread {
            currentDisplayedToast =
                Toast.makeText(it.applicationContext, text.toString(), duration)?.apply { show() }
        }
    }
}
