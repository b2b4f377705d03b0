/*
 * Shows an error title and message taken from an `AutomotiveError`, with a single styled button.
 * The label reads "try again" for connectivity errors and "dismiss" otherwise. Pressing it either
 * returns straight to the code-based sign-in screen through the parent activity, or first signs
 * the user out when asked to. The parent finishes if that sign-out is cancelled. All constructor
 * values default to null or false, so a framework-recreated instance has no parent and no error.
 */
package com.amazon.mp3.auto.signin.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.amazon.mp3.auto.AutomotiveSignOutHelper
import com.amazon.mp3.auto.signin.AutomotiveError
import com.amazon.mp3.auto.signin.AutomotiveSignInFlowLauncherActivity
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.ui.foundations.views.BaseButton

import rx.Subscription

/**
 * `errorMessage`, when given, replaces the error's own message text; `shouldSignUserOut` decides
 * whether the button signs out before leaving.
 */
class AutomotiveGeneralErrorFragment(var parent: AutomotiveSignInFlowLauncherActivity? = null,
                                     private var error: AutomotiveError? = null,
                                     private var shouldSignUserOut: Boolean = false,
                                     private var errorMessage: String? = null) : Fragment() {
    private lateinit var root: View
    private lateinit var errorTextView: TextView
    private lateinit var errorTitleTextView: TextView
    private lateinit var dismissButton: BaseButton
    private var subscription: Subscription? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        root = inflater.inflate(R.layout.automotive_general_error_fragment, container, false)
        errorTextView = root.findViewById(R.id.error_message_text) as TextView
        errorTitleTextView = root.findViewById(R.id.error_title_text) as TextView
        dismissButton = root.findViewById(R.id.error_dismiss_button)

        // Only `CONNECTIVITY_ERROR` gets the try-again label; any other error, or none, gets
        // dismiss.
        val buttonText = if (error == AutomotiveError.CONNECTIVITY_ERROR) {
            getString(R.string.dmusic_automotive_try_again_button)
        } else {
            getString(R.string.dmusic_automotive_dismiss_button)
        }

        subscription = StyleSheetProvider.getStyleSheetObservable().subscribe { sheet: StyleSheet ->
            sheet.getButtonBuilder(ButtonSizeKey.LARGE, ButtonStyleKey.SOLID)?.run {
                withText(buttonText)?.applyStyle(dismissButton)
            }
        }

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no error, the title and message keep whatever the layout defines, and
        // `errorMessage` is ignored.
        error?.let {
            errorTitleTextView.text = getString(it.titleId)
            errorTextView.text = errorMessage ?: getString(it.messageId)
        }

        dismissButton.setOnClickListener {
            if (shouldSignUserOut) {
                // The application context is used for sign-out; `requireContext` throws if the
                // fragment is detached when clicked.
                val applicationContext: Context = requireContext().applicationContext
                AutomotiveSignOutHelper.signUserOut(applicationContext, object : AutomotiveSignOutHelper.SignOutCallback {
                    override fun signOutComplete() {
                        returnToAuthenticationFlow()
                    }

                    override fun signOutCancel() {
                        parent?.finish()
                    }
                })
            } else {
                returnToAuthenticationFlow()
            }
        }
    }

    /**
     * Does nothing without a parent; otherwise hands the parent's code-based sign-in fragment to
     * `switchFragment`.
     */
    internal fun returnToAuthenticationFlow() {
        parent?.switchFragment(this, parent?.getCodeBasedSignInFragment())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The style subscription from `onCreateView` ends with the view.
        subscription?.unsubscribe()
    }
}
