/*
 * Manual username and password sign-in screen for the automotive flow. A single TextWatcher on
 * both inputs keeps the sign-in button disabled until both fields hold text. Clicking the button
 * copies both values into the parent activity, sends a UI click metric and starts the parent's Rx
 * sign-in flow. The legal links open the legal page fragment, and back returns to code-based
 * sign-in; all of these go through the parent, so nothing happens when it is null. In landscape, a
 * constraint set moves the legal statement under the button, and onDestroyView undoes the
 * subscription and watchers set up earlier.
 */
package com.amazon.mp3.auto.signin.fragment

import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import com.amazon.mp3.auto.AutoUiEventUtil
import com.amazon.mp3.auto.signin.AutomotiveSignInFlowLauncherActivity
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.mp3.util.ScreenUtil
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.ui.foundations.views.BaseButton
import rx.Subscription
import rx.functions.Action1

class AutomotiveManuallySignInFragment() : Fragment() {
    private lateinit var constraintLayout: ConstraintLayout
    /**
     * Null when the no-argument constructor is used; then navigation, credential hand-off,
     * connectivity checks and sign-in are all skipped.
     */
    private var parent: AutomotiveSignInFlowLauncherActivity? = null
    private var subscription: Subscription? = null
    private lateinit var root: View
    private var signInButton: BaseButton? = null
    private lateinit var usernameInput: EditText
    private lateinit var passwordInput: EditText
    private lateinit var legalStatement: View
    private lateinit var conditionsOfUseTextView: TextView
    private lateinit var privacyNoticeTextView: TextView
    private lateinit var backButton: ImageView

    constructor(activity: AutomotiveSignInFlowLauncherActivity) : this() {
        this.parent = activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        root = inflater.inflate(R.layout.automotive_manually_sign_in_fragment, container, false)
        signInButton = root.findViewById(R.id.sign_in_button)
        backButton = root.findViewById(R.id.action_goback_button)
        usernameInput = root.findViewById(R.id.username_input_box)
        passwordInput = root.findViewById(R.id.password_input_box)
        legalStatement = root.findViewById(R.id.automotive_legal_statement)
        conditionsOfUseTextView = legalStatement.findViewById(R.id.conditions_of_use)
        privacyNoticeTextView = legalStatement.findViewById(R.id.privacy_notice)
        constraintLayout = root.findViewById(R.id.constraint_layout)

        // Each style sheet emitted restyles the sign-in button with the large outline style and
        // its title text.
        subscription = StyleSheetProvider.getStyleSheetObservable()
            .subscribe(Action1 {
                if (null != signInButton) {
                    //bind sign in button
                    it.getButtonBuilder(ButtonSizeKey.LARGE, ButtonStyleKey.OUTLINE)
                        ?.let {
                            it.withText(getString(R.string.dmusic_automotive_sign_in_title))?.applyStyle(signInButton!!)
                        }
                }
            })

        // In landscape, place the legal statement right below the sign-in button
        val displayMetrics = Resources.getSystem().displayMetrics
        // Uses the system display size, not the fragment's own bounds; for example, 1920x720
        // counts as landscape because 720 < 1920, while 720x1280 keeps the layout's original
        // constraints.
        if (displayMetrics.heightPixels < displayMetrics.widthPixels) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(constraintLayout)
            // The bottom anchor is cleared first so the statement is pinned only by its top, 80dp
            // converted to pixels below the sign-in button.
            constraintSet.clear(R.id.automotive_legal_statement, ConstraintSet.BOTTOM)
            constraintSet.connect(
                R.id.automotive_legal_statement, ConstraintSet.TOP, R.id.sign_in_button, ConstraintSet.BOTTOM,
                ScreenUtil.convertDpToPx(80)
            )
            // Writes the changed constraints back onto the layout, replacing the inflated ones.
            constraintSet.applyTo(constraintLayout)
        }
        return root
    }

    /**
     * Held as one field so the same instance added in onViewCreated can be removed in
     * onDestroyView.
     */
    private val buttonControlWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Runs on every edit to either field, so the button state follows both inputs.
            userInputValidation()
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The conditions-of-use and privacy links both open the same legal page fragment.
        conditionsOfUseTextView.setOnClickListener {
            parent?.let { activity ->
                activity.switchFragment(this@AutomotiveManuallySignInFragment, activity.getLegalPageFragment())
            }
        }

        privacyNoticeTextView.setOnClickListener {
            parent?.let { activity ->
                activity.switchFragment(this@AutomotiveManuallySignInFragment, activity.getLegalPageFragment())
            }
        }

        backButton.setOnClickListener {
            parent?.let { activity ->
                activity.switchFragment(this@AutomotiveManuallySignInFragment, activity.getCodeBasedSignInFragment())
            }
        }

        // Starts disabled; it becomes enabled only after an edit leaves both fields non-empty.
        signInButton?.isEnabled = false
        signInButton?.setOnClickListener {
            // Both values are handed to the parent before startRxSignInFlow is called, so they are
            // already set when the flow starts.
            getUsernameInput()
            getPasswordInput()
            AutoUiEventUtil.sendUiClickEvent(ActionType.SELECT_AUTOMOTIVE_OS_SIGN_IN, PageType.AUTOMOTIVE_OS_SIGN_IN)
            parent?.startRxSignInFlow()
        }
        passwordInput.addTextChangedListener(buttonControlWatcher)
        usernameInput.addTextChangedListener(buttonControlWatcher)
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the fragment starts, not only on first display.
        parent?.checkConnectivity()
    }

    /**
     * User input validation
     * If all user input are entered, the sign-in button would be active
     */
    private fun userInputValidation() {
        // isEmpty is true only for null or zero length, so whitespace-only text such as " " counts
        // as entered and enables the button.
        signInButton?.isEnabled = !TextUtils.isEmpty(usernameInput.text) && !TextUtils.isEmpty(passwordInput.text)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        subscription?.unsubscribe()
        // Detaching the watchers stops a destroyed view's inputs from calling validation on a
        // stale button reference.
        passwordInput.removeTextChangedListener(buttonControlWatcher)
        usernameInput.removeTextChangedListener(buttonControlWatcher)
    }

    /**
     * Returns nothing; it pushes the current username text into the parent activity.
     */
    private fun getUsernameInput() {
        parent?.setUsername(usernameInput.text.toString())
    }

    private fun getPasswordInput() {
        parent?.setPassword(passwordInput.text.toString())
    }
}
