/*
 * Shows the hosting activity's linking code and code image, with a loading spinner in the code's
 * place until a non-empty code arrives, plus links to legal pages and a button for manual sign-in.
 * All real work goes through the activity passed to the second constructor: `onCreateView` binds
 * views and styles the button from the style sheet stream, `onViewCreated` wires clicks that ask
 * the activity to swap fragments or finish, and `onStart` asks it to check connectivity and
 * generate a code before reading that code back. `onStop` hides the spinner, cancels generation
 * and ends the style subscription.
 */
package com.amazon.mp3.auto.signin.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.amazon.mp3.auto.signin.AutomotiveSignInFlowLauncherActivity
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.mp3.util.Log
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.ui.foundations.views.BaseButton

import rx.Subscription

/**
 * A class that represents the main fragment of the signin flow, showing
 * a QR code and a linking code for users to input, along with a legal statement
 * and a button to switch to another signin flow.
 */
class AutomotiveCodeBasedSignInFragment : Fragment {
    companion object {
        private val TAG: String = AutomotiveCodeBasedSignInFragment::class.java.simpleName
    }

    /**
     * Assigned in `onCreateView`; reading it before that throws because it is `lateinit`.
     */
    lateinit var root: View
    private var signInManuallyButton: BaseButton? = null
    /**
     * Stays null when the no-argument constructor is used, and every call on it is null-safe, so
     * clicks then do nothing and `onStart` passes null to `setCode`.
     */
    private var parent: AutomotiveSignInFlowLauncherActivity? = null
    private var subscription: Subscription? = null

    // Parent Layout elements
    private lateinit var logoImage: ImageView

    // Linking code elements
    private lateinit var qrCodeImage: ImageView
    private lateinit var codeTextView: TextView
    private lateinit var loadingSpinner: ProgressBar

    // Legal Statement elements
    private lateinit var legalStatement: View
    private lateinit var conditionsOfUseTextView: TextView
    private lateinit var privacyNoticeTextView: TextView

    constructor()

    /**
     * Suppresses the lint warning about a non-default fragment constructor; a fragment the
     * framework recreates goes through the no-argument constructor and so has no parent.
     */
    @SuppressLint("ValidFragment")
    constructor(activity: AutomotiveSignInFlowLauncherActivity) {
        this.parent = activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        root = inflater.inflate(R.layout.automotive_code_based_sign_in_fragment, container, false)
        signInManuallyButton = root.findViewById(R.id.sign_in_manually_button)
        logoImage = root.findViewById(R.id.automotive_sign_in_icon)
        qrCodeImage = root.findViewById(R.id.qr_code_img)
        codeTextView = root.findViewById(R.id.shortcode_label)

        legalStatement = root.findViewById(R.id.automotive_legal_statement)
        conditionsOfUseTextView = legalStatement.findViewById(R.id.conditions_of_use) as TextView
        privacyNoticeTextView = legalStatement.findViewById(R.id.privacy_notice) as TextView

        loadingSpinner = root.findViewById(com.amazon.music.find.R.id.loading_spinner)
        // The spinner starts visible and is hidden only by `setCode` receiving a non-empty code or
        // by `onStop`.
        loadingSpinner.visibility = View.VISIBLE

        // The callback runs for each emitted sheet, restyling the button as a large outline button
        // labelled with the credentials string; if the builder or `withText` returns null, the
        // button keeps its layout style.
        subscription = StyleSheetProvider.getStyleSheetObservable().subscribe { sheet: StyleSheet ->
            signInManuallyButton?.let { button ->
                sheet.getButtonBuilder(ButtonSizeKey.LARGE, ButtonStyleKey.OUTLINE)?.run {
                    val text = getString(R.string.dmusic_automotive_use_credentials_button)
                    withText(text)?.applyStyle(button)
                }
            }
        }

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both legal links open the same page from the parent.
        conditionsOfUseTextView.setOnClickListener {
            parent?.run {
                switchFragment(this@AutomotiveCodeBasedSignInFragment, getLegalPageFragment())
            }
        }

        privacyNoticeTextView.setOnClickListener {
            parent?.run {
                switchFragment(this@AutomotiveCodeBasedSignInFragment, getLegalPageFragment())
            }
        }

        // The button is re-enabled each time a view is created.
        signInManuallyButton?.isEnabled = true
        signInManuallyButton?.setOnClickListener {
                parent?.run {
                    switchFragment(this@AutomotiveCodeBasedSignInFragment, getManuallySignInFragment())
                }
        }

        logoImage.setOnClickListener {
            parent?.run {
                finish()
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // The parent must check connectivity and start generation before `getLinkCode` is read, so
        // the code shown here is whatever the parent holds right after `generateCode` returns.
        parent?.run {
            checkConnectivity()
            generateCode()
        }
        setCode(parent?.getLinkCode())
        Log.debug(AutomotiveSignInFlowLauncherActivity.TAG, "Subscribed to link code generator.")
    }

    override fun onStop() {
        super.onStop()

        // Generation is cancelled so the parent does not keep producing codes for a fragment that
        // is no longer visible.
        loadingSpinner.visibility = View.GONE
        parent?.run {
            cancelLinkCodeGeneration()
            unsubscribeFromSignIn()
        }
        subscription?.unsubscribe()
    }

    /**
     * Sets [code] to the linking code textview and makes it visible
     *
     * If the code string is empty, the code will not be shown and a
     * loading spinner will be displayed in its place.
     */
    fun setCode(code: String?) {
        // A null code only logs an error and leaves all views as they were. For "" the text is
        // cleared and hidden and the spinner shown; for "X" the text shows "X" and the spinner is
        // hidden. The image is refreshed in both non-null cases.
        code?.let {
            codeTextView.text = code
            codeTextView.visibility = if (code.isEmpty()) { View.GONE } else { View.VISIBLE }
            loadingSpinner.visibility = if (code.isNotEmpty()) { View.GONE } else { View.VISIBLE }
            updateQRCode()
        } ?: run {
            Log.error(TAG, "Cannot set code text to null value!")
        }
    }

    /**
     * Fetches the QR code from the parent and displays it underneath the linking code
     */
    private fun updateQRCode() {
        // A null bitmap, from a missing parent or from `getQRCode`, clears the image.
        qrCodeImage.setImageBitmap(parent?.getQRCode())
    }

}
