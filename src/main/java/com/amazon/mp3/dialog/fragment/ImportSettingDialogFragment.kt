/*
 * Displays a full-screen confirmation whose title, description and button look come from the
 * argument bundle built by newInstance, and runs a ConfirmAction when the main button is pressed.
 * As a framework DialogFragment, it supplies its own Lifecycle through a LifecycleRegistry moved
 * through CREATED, STARTED and DESTROYED, which lets it observe the style sheet LiveData for the
 * close icon. The action given to newInstance lives only in a field, so after recreation from
 * saved state it is fetched again from the host activity and the confirm button is rewired.
 */
package com.amazon.mp3.dialog.fragment

import android.app.DialogFragment
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer

import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.mp3.util.Log
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.ui.foundations.views.BaseButton

class ImportSettingDialogFragment : DialogFragment(), LifecycleOwner {

    /** Activities hosting this fragment must implement the below interface
     * so that we can get access to the proper confirmation action.
    */
    interface ConfirmActionProvider {
        fun getConfirmAction(): ConfirmAction
    }

    interface ConfirmAction {
        fun execute()
    }

    private var rootView: View? = null
    private var lifecycleRegistry: LifecycleRegistry? = null
    /**
     * Null when the host does not implement ConfirmActionProvider; a recreated dialog then has no
     * action, and its button only dismisses.
     */
    private var confirmActionProvider: ConfirmActionProvider? = null
    private var confirmAction: ConfirmAction? = null

    companion object {
        private val TAG = ImportSettingDialogFragment::class.java.simpleName

        private const val TITLE_KEY = "TITLE_KEY"
        private const val DESCRIPTION_KEY = "DESCRIPTION_KEY"
        private const val BUTTON_TEXT_KEY = "BUTTON_TEXT_KEY"
        private const val BUTTON_TEXT_COLOR_KEY = "BUTTON_TEXT_COLOR_KEY"
        private const val BUTTON_COLOR_KEY = "BUTTON_COLOR_KEY"

        fun newInstance(title: String, description: String,
                        buttonText: String, buttonTextColor: Int, buttonColor: Int,
                        action: ConfirmAction) : ImportSettingDialogFragment {
            // Only these five values survive recreation. Colours are stored as resolved ARGB ints,
            // such as those that resources.getColor returns.
            val args = Bundle().apply {
                putString(TITLE_KEY, title)
                putString(DESCRIPTION_KEY, description)
                putString(BUTTON_TEXT_KEY, buttonText)
                putInt(BUTTON_TEXT_COLOR_KEY, buttonTextColor)
                putInt(BUTTON_COLOR_KEY, buttonColor)
            }

            return ImportSettingDialogFragment().apply {
                setConfirmAction(action)
                arguments = args
            }
        }
    }

    fun setConfirmAction(confirmAction : ConfirmAction?) {
        this.confirmAction = confirmAction
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)

        try {
            // A context that does not implement the interface throws ClassCastException here,
            // which is caught and logged, leaving the provider null.
            confirmActionProvider = context as ConfirmActionProvider?
        } catch (e: Exception) {
            Log.error(TAG, "Failed to cast host activity to a " +
                ConfirmActionProvider::class.java.simpleName)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)

        // The registry must exist before getLifecycle is called, so any observe call with this
        // fragment as owner has to come after onCreate.
        lifecycleRegistry = LifecycleRegistry(this)
        lifecycleRegistry?.markState(Lifecycle.State.CREATED)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.import_setting_confirmation_layout, container)

        val title = rootView?.findViewById<TextView>(R.id.title)
        val description = rootView?.findViewById<TextView>(R.id.description)
        val confirmButton = rootView?.findViewById<Button>(R.id.confirm_button)
        val closeButton = rootView?.findViewById<BaseButton>(R.id.closeButton)

        // Passed to non-null Bundle parameters, so the fragment needs arguments, as newInstance
        // sets; a missing key only yields null text.
        val bundle = arguments

        initializeTitleTextView(title, bundle)
        initializeDescriptionTextView(description, bundle)
        initializeConfirmButton(confirmButton, bundle)
        initializeCloseButton(closeButton)
        setBackground()

        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {

        super.onActivityCreated(savedInstanceState)

        // At this point in the fragment lifecycle, the activity that the
        // ImportSettingsDialogFragment has been created in has been attached.
        // At this point in the lifecycle, we call onConfigurationChange() which
        // fetches the confirmAction from the host activity.
        savedInstanceState?.let {
            // Runs only on recreation, when saved state is non-null. onCreateView has already run
            // by then, so the confirm button exists to be rewired.
            onConfigurationChange()
        }
    }

    override fun onStart() {
        super.onStart()
        // LiveData delivers only once the owner is at least STARTED, so the close icon style is
        // applied from here on. DESTROYED in onDestroy removes the observer.
        lifecycleRegistry?.markState(Lifecycle.State.STARTED)
    }

    override fun onDestroy() {
        lifecycleRegistry?.markState(Lifecycle.State.DESTROYED)
        super.onDestroy()
    }

    override fun getLifecycle(): Lifecycle {
        // Throws if called before onCreate has created the registry.
        return lifecycleRegistry!!
    }

    private fun onConfigurationChange() {
        confirmAction = confirmActionProvider?.getConfirmAction()

        // Replaces the listener from initializeConfirmButton with one that runs whatever action
        // the provider returned, if any.
        val confirmButton = rootView?.findViewById<Button>(R.id.confirm_button) as? Button
        confirmButton?.setOnClickListener(View.OnClickListener {
            confirmAction?.execute()
            dismiss()
        })
    }

    private fun initializeTitleTextView(title: TextView?, bundle: Bundle) {
        title?.text = bundle.getString(TITLE_KEY)
        // getDimension already returns pixels, so the size is set in px units to avoid scaling it
        // a second time.
        title?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_large))
    }

    private fun initializeDescriptionTextView(description: TextView?, bundle: Bundle) {
        description?.text = bundle.getString(DESCRIPTION_KEY)
        description?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_medium))
    }

    private fun initializeConfirmButton(confirmationButton: Button?, bundle: Bundle) {
        confirmationButton?.text = bundle.getString(BUTTON_TEXT_KEY)
        // Tints the button's existing background drawable with the stored colour rather than
        // replacing the drawable.
        confirmationButton?.background?.setTint(bundle.getInt(BUTTON_COLOR_KEY))
        confirmationButton?.setTextColor(bundle.getInt(BUTTON_TEXT_COLOR_KEY))
        confirmationButton?.setOnClickListener(View.OnClickListener {
            confirmAction?.execute()
            dismiss()
        })
    }

    private fun initializeCloseButton(closeButton: BaseButton?) {
        StyleSheetProvider.getStyleSheet().observe(this, Observer {
            val iconBuilder: BaseButton.StyleBuilder? = it.getIconBuilder(
                    IconSizeKey.SMALL, IconStyleKey.GLASS)

            // The icon is styled only when the sheet offers a small glass icon builder; otherwise
            // the button keeps its layout appearance.
            if (iconBuilder != null) {
                val drawable = activity.resources.getDrawable(
                        R.drawable.ic_action_cancel)
                val closeIconStyleBuilder = iconBuilder.withIcon(drawable)
                closeIconStyleBuilder?.applyStyle(closeButton!!)
            }
        })

        closeButton?.setOnClickListener(View.OnClickListener {
            // Closing dismisses without running the confirm action.
            dismiss()
        })
    }

    private fun setBackground() {
        val background = resources.getDrawable(R.drawable.bauhaus_gradient_background)
        dialog?.window?.setBackgroundDrawable(background)
    }
}
