/*
 * Shows a full-screen dialog that explains why permissions are needed, in one of two modes: one
 * asks through the system permission dialog, the other sends the user to this app's settings page.
 * newInstance packs the options into the arguments bundle, onCreate reads them back into fields,
 * and setupViews binds the views and picks the mode from showSettings. Results go through the
 * activity-scoped PermissionViewModel: the negative and close buttons report false, and returning
 * from settings with isPermissionGranted holding reports true. A DISMISS event from the view model
 * also closes the dialog.
 */
package com.amazon.mp3.permission

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.mp3.util.extensions.isPermissionGranted
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.views.BaseButton

class PermissionDialogFragment : DialogFragment() {
    /**
     * Scoped to the host activity, so the events and results set here reach the same view model
     * instance that other code in that activity uses.
     */
    private val permissionViewModel: PermissionViewModel by activityViewModels()

    /**
     * Set only when the settings page is launched, so onResume checks permissions only after that
     * and not on every resume.
     */
    private var externalSettingsOpen = false

    /**
     * -1 means no image, and setupViews then leaves the image view as the layout defines it.
     */
    var drawableId: Int = -1
    var permissionStrings: Array<String> = arrayOf()
    /**
     * Decides whether the positive button calls PermissionUtil.setPermissionFirstTimeRequested
     * before it acts.
     */
    var markAsShown: MarkAsShown = MarkAsShown.ON_SYSTEM_DIALOG_DISPLAYED

    @StringRes
    var explanationStringId: Int  = 0
    @StringRes
    var settingsExplanationStringId: Int = 0
    /**
     * 0 means no custom label, so the default continue text is used unless showSettings is true.
     */
    var positiveButtonStringId: Int = 0
    private var showSettings: Boolean = false
    /**
     * When arguments are set, onCreate overwrites this value with the bundle's SHOW_SETTINGS,
     * which reads as false if the key is absent.
     */
    fun setShowSettings(value: Boolean) {
        showSettings = value
    }

    // UI variables
    private lateinit var image: ImageView
    private lateinit var closeButton: BaseButton
    private lateinit var contentText: TextView
    private lateinit var positiveButton: BaseButton
    private lateinit var negativeButton: BaseButton

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // set dialog to full screen
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing keys read as 0 for the ints and false for the boolean, except the image id,
        // which defaults to -1.
        arguments?.let { explanationStringId = it.getInt(EXPLANATION_STRING_ID) }
        arguments?.let { settingsExplanationStringId = it.getInt(SETTINGS_EXPLANATION_STRING_ID) }
        arguments?.let { positiveButtonStringId = it.getInt(POSITIVE_BUTTON_STRING_ID) }
        arguments?.let { drawableId = it.getInt(CONTENT_IMAGE_ID, -1) }
        arguments?.let { showSettings = it.getBoolean(SHOW_SETTINGS) }
        arguments?.getStringArray(PERMISSION_STRING)?.let { permissionStrings = it }
        // Parses the enum name that newInstance stored; valueOf throws if the string matches no
        // constant.
        arguments?.getString(MARK_AS_SHOWN_STRING)?.let { markAsShown = MarkAsShown.valueOf(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
        // dismiss is never called on a dead view.
        permissionViewModel.permissionEvents.observe(viewLifecycleOwner) { event ->
            when (event) {
                PermissionViewModel.PermissionEvent.DISMISS -> dismiss()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflater = LayoutInflater.from(context)
        // The cast throws if the layout's root is not a ConstraintLayout.
        val view = inflater.inflate(R.layout.fragment_permission_dialog, container, false) as ConstraintLayout

        setupViews(view)
        return view
    }

    private fun setupViews(view: ViewGroup) {
        image = view.findViewById(R.id.permission_image)
        contentText = view.findViewById(R.id.permission_text)
        positiveButton = view.findViewById(R.id.permission_positive_button)
        negativeButton = view.findViewById(R.id.permission_negative_button)
        closeButton = view.findViewById(R.id.permission_close_button)

        // Modify views common to both dialogs and settings dialogs
        if (drawableId != -1) image.setImageDrawable(ContextCompat.getDrawable(requireContext(), drawableId))
        // Lets links in the explanation text respond to taps.
        contentText.movementMethod = LinkMovementMethod()
        // Both the negative and close buttons report a denied result before dismissing, so the
        // view model hears about every manual close.
        negativeButton.setOnClickListener {
            permissionViewModel.onPermissionRequestCompleted(false)
            dismiss()
        }
        closeButton.setOnClickListener {
            permissionViewModel.onPermissionRequestCompleted(false)
            dismiss()
        }

        // Runs on every style sheet emission, restyling the buttons and setting their labels each
        // time; until the first emission the buttons have no text from here.
        StyleSheetProvider.getStyleSheet().observe(viewLifecycleOwner) { styleSheet ->
            // Modify views common to both dialogs and settings dialogs
            styleSheet.getFontStyle(FontStyleKey.PRIMARY_T1_BIG_SHARPGROTESK)?.let { fontStyle ->
                FontUtil.applyFontStyle(contentText, fontStyle)
            }

            styleSheet.getButtonBuilder(ButtonSizeKey.LARGE, ButtonStyleKey.SOLID)?.applyStyle(positiveButton)

            styleSheet.getButtonBuilder(ButtonSizeKey.LARGE, ButtonStyleKey.GLASS)?.applyStyle(negativeButton)
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_close_light)?.let { icon ->
                styleSheet.getIconBuilder(IconSizeKey.MEDIUM, IconStyleKey.GLASS)?.withIcon(icon)?.applyStyle(closeButton)
            }

            // For example, showSettings true gives the settings label even if
            // positiveButtonStringId is set; showSettings false with id 0 gives the continue
            // label.
            val positiveButtonText = when {
                showSettings -> getString(R.string.dmusic_button_goto_settings)
                positiveButtonStringId != 0 -> getString(positiveButtonStringId)
                else -> getString(R.string.dmusic_button_continue)
            }
            positiveButton.setText(positiveButtonText)
            negativeButton.setText(getString(R.string.dmusic_button_maybe_later))
        }


        // The mode is fixed once the view is created; it sets the content text and the positive
        // button's action.
        if (showSettings) setupForSettings()
        else setupForDialog()
    }

    /**
     * Modify views for a regular permission dialog
     */
    private fun setupForDialog() {
        contentText.text = getString(explanationStringId)
        positiveButton.setOnClickListener {
            // With any other markAsShown value this step is skipped.
            if (markAsShown == MarkAsShown.ON_SYSTEM_DIALOG_DISPLAYED) {
                PermissionUtil.setPermissionFirstTimeRequested(requireContext(), permissionStrings, false)
            }
            // The dialog stays open here; it closes only when the view model sends DISMISS.
            permissionViewModel.showSystemDialog(permissionStrings)
        }
    }

    /**
     * Modify content views for the permission dialog with a link to the settings page
     */
    private fun setupForSettings() {
        contentText.text = getString(settingsExplanationStringId)
        positiveButton.setOnClickListener {
            if (markAsShown == MarkAsShown.ON_SYSTEM_DIALOG_DISPLAYED) {
                PermissionUtil.setPermissionFirstTimeRequested(requireContext(), permissionStrings, false)
            }
            // Set before leaving for settings so that onResume, on return, checks the permissions.
            externalSettingsOpen = true
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                // The package URI points the details screen at this app.
                data = Uri.fromParts("package", activity?.packageName, null)
                startActivity(this)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // If the check fails, the dialog stays open and the flag stays set, so each later resume
        // checks again.
        if (externalSettingsOpen && requireContext().isPermissionGranted(*permissionStrings)) {
            permissionViewModel.onPermissionRequestCompleted(true)
            dismiss()
        }
    }


    companion object {
        private const val EXPLANATION_STRING_ID = "EXPLANATION_STRING_ID"
        private const val SETTINGS_EXPLANATION_STRING_ID = "SETTINGS_EXPLANATION_STRING_ID"
        private const val POSITIVE_BUTTON_STRING_ID = "POSITIVE_BUTTON_STRING_ID"
        private const val CONTENT_IMAGE_ID = "CONTENT_IMAGE_ID"
        private const val SHOW_SETTINGS = "SHOW_SETTINGS"
        private const val PERMISSION_STRING = "PERMISSION_STRING"
        private const val MARK_AS_SHOWN_STRING = "MARK_AS_SHOWN_STRING"

        @JvmStatic
        fun newInstance(
            permissionStrings: Array<String>,
            showSettingsOption: Boolean,
            markAsShown: MarkAsShown,
            @StringRes explanationStringId: Int,
            @StringRes settingsExplanationStringId: Int,
            @StringRes positiveButtonStringId: Int? = null,
            @DrawableRes contentImageDrawableId : Int? = null
        ): PermissionDialogFragment {
            // Passing options as arguments lets them be read again when the fragment is recreated,
            // unlike values set straight on the fields.
            val args = Bundle().apply {
                putString(MARK_AS_SHOWN_STRING, markAsShown.toString())
                putStringArray(PERMISSION_STRING, permissionStrings)
                putBoolean(SHOW_SETTINGS, showSettingsOption)
                putInt(EXPLANATION_STRING_ID, explanationStringId)
                putInt(SETTINGS_EXPLANATION_STRING_ID, settingsExplanationStringId)
                // Null optionals are left out of the bundle, and onCreate then reads the button id
                // as 0 and the image id as -1.
                positiveButtonStringId?.let { putInt(POSITIVE_BUTTON_STRING_ID, it) }
                contentImageDrawableId?.let { putInt(CONTENT_IMAGE_ID, it) }
            }

            // Add bundle to a new instance of the dialog
            val fragment = PermissionDialogFragment()
            // Arguments must be attached before the fragment is added, since onCreate reads them.
            fragment.arguments = args
            return fragment
        }
    }
}
