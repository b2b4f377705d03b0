/*
 * Builds a full-screen, style-sheet-driven Android dialog. A Builder collects text, content view,
 * buttons and cancel settings into a private metadata holder. create() then builds the dialog,
 * copies that metadata into a BauhausDialogContainerView and applies the cancel behaviour and
 * listeners. The container is only attached in onCreate, so views inside it can be found only
 * after the dialog has been created by the framework. Each button runs the caller's listener and
 * then always dismisses the dialog.
 */
package com.amazon.music.views.library.views

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.DialogInterface.OnCancelListener
import android.content.DialogInterface.OnClickListener
import android.content.DialogInterface.OnDismissListener
import android.content.DialogInterface.OnKeyListener
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StyleRes
import com.amazon.music.views.library.R
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.ui.foundations.views.BaseButton

public class BauhausDialog internal constructor(context: Context, styleSheet: StyleSheet, themeResId: Int) : Dialog(context, themeResId) {

    public var selectedItem: Any? = null

    private val dialogContainer: BauhausDialogContainerView = BauhausDialogContainerView(context, styleSheet)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The container fills the content area, and the window is then widened to match parent so
        // the dialog covers the whole screen instead of wrapping its content.
        addContentView(dialogContainer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Keeps the container's close button in step with the dialog's cancelable flag. When
     * cancelable, pressing it calls cancel(), which runs the OnCancelListener and then dismisses;
     * when not, the close button listener is cleared.
     */
    override fun setCancelable(cancelable: Boolean) {
        super.setCancelable(cancelable)
        if (cancelable) {
            dialogContainer.setOnCloseButtonClickListener { cancel() }
        } else {
            dialogContainer.setOnCloseButtonClickListener(null)
        }
    }

    /**
     * Called once from create(), before the dialog is shown. A button is added only when its text
     * is non-null; a null text means setPrimaryButton or setSecondaryButton is never called.
     */
    private fun init(metaData: BauhausDialogMetaData) {
        dialogContainer.apply {
            setTitle(metaData.title, metaData.titleAlignment)
            setMessage(metaData.message)
            setIcon(metaData.icon)
            setContent(metaData.content)

            metaData.positiveButtonText?.let { text ->
                setPrimaryButton(text) {
                    // The caller's listener runs first with BUTTON_POSITIVE, and dismiss() follows
                    // unconditionally, so a listener cannot keep the dialog open.
                    metaData.positiveButtonOnClickListener?.onClick(this@BauhausDialog, DialogInterface.BUTTON_POSITIVE)
                    dismiss()
                }
            }

            metaData.negativeButtonText?.let { text ->
                setSecondaryButton(text) {
                    metaData.negativeButtonOnClickListener?.onClick(this@BauhausDialog, DialogInterface.BUTTON_NEGATIVE)
                    dismiss()
                }
            }
            // Orientation is applied after both buttons have been set.
            setButtonOrientation(metaData.buttonOrientation)
        }
    }

    /**
     * Looks up button1 in the dialog's view tree and does nothing if no such BaseButton is found,
     * for example before onCreate has attached the container.
     */
    public fun setPrimaryButtonIsEnabled(enabled: Boolean) {
        findViewById<BaseButton>(R.id.button1)?.isEnabled = enabled
    }

    /**
     * One mutable instance per Builder holds every value until create() copies it into the
     * container. Defaults are a horizontal button row and text-start title alignment.
     */
    private data class BauhausDialogMetaData(
            var title: CharSequence? = null,
            val icon: Drawable? = null,
            var message: CharSequence? = null,
            var content: View? = null,
            var positiveButtonText: CharSequence? = null,
            var negativeButtonText: CharSequence? = null,
            var positiveButtonOnClickListener: OnClickListener? = null,
            var negativeButtonOnClickListener: OnClickListener? = null,
            var buttonOrientation: Orientation = Orientation.HORIZONTAL,
            var titleAlignment: Int = View.TEXT_ALIGNMENT_TEXT_START
    )

    public class Builder @JvmOverloads constructor(private val context: Context,
                                            private val styleSheet: StyleSheet,
                                            @StyleRes private val themeResId: Int = R.style.dmmviewlibrary_bauhaus_dialog) {

        private val metaData = BauhausDialogMetaData()
        private var cancelable = true
        private var onCancelListener: OnCancelListener? = null
        private var onDismissListener: OnDismissListener? = null
        private val onKeyListener: OnKeyListener? = null

        public fun setView(view: View?): Builder {
            metaData.content = view
            return this
        }

        public fun setTitle(text: CharSequence?): Builder {
            metaData.title = text
            return this
        }

        public fun setTitleTextAlignment(titleTextAlignment: Int): Builder {
            metaData.titleAlignment = titleTextAlignment
            return this
        }

        public fun setMessage(message: CharSequence?): Builder {
            metaData.message = message
            return this
        }

        public fun setPositiveButton(text: CharSequence?, onClickListener: OnClickListener?): Builder {
            metaData.positiveButtonText = text
            metaData.positiveButtonOnClickListener = onClickListener
            return this
        }

        public fun setNegativeButton(text: CharSequence?, onClickListener: OnClickListener?): Builder {
            metaData.negativeButtonText = text
            metaData.negativeButtonOnClickListener = onClickListener
            return this
        }

        public fun setButtonOrientation(orientation: Orientation): Builder {
            metaData.buttonOrientation = orientation
            return this
        }

        public fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        public fun setOnCancelListener(onCancelListener: OnCancelListener): Builder {
            this.onCancelListener = onCancelListener
            return this
        }

        public fun setOnDismissListener(onDismissListener: OnDismissListener): Builder {
            this.onDismissListener = onDismissListener
            return this
        }

        /**
         * init runs before setCancelable, so the close button wiring follows the final cancelable
         * value.
         */
        public fun create(): BauhausDialog {
            val dialog = BauhausDialog(context, styleSheet, themeResId)
            dialog.init(metaData)
            dialog.setCancelable(cancelable)
            // On the platform Dialog, setCanceledOnTouchOutside(true) also turns cancelable on, so
            // it is applied only when the dialog is meant to be cancelable.
            if (cancelable) {
                dialog.setCanceledOnTouchOutside(true)
            }
            // A null listener here clears any listener previously set on the dialog.
            dialog.setOnCancelListener(onCancelListener)
            dialog.setOnDismissListener(onDismissListener)
            onKeyListener?.let { dialog.setOnKeyListener(it) }
            return dialog
        }
    }
}
