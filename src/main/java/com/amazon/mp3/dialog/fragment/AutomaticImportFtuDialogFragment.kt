/*
 * Shows a full-screen first-run prompt that asks whether to turn on automatic import, and saves
 * the answer. When attached, it builds an AutomaticImportManager from the host context. View
 * creation then styles the two buttons from the shared style sheet and wires their clicks. Either
 * click persists the choice, marks the first-run flow complete, opens an
 * ImportSettingDialogFragment that confirms the result, and then closes this prompt.
 */
package com.amazon.mp3.dialog.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.automaticimport.AutomaticImportManager
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.ui.foundations.views.BaseButton

class AutomaticImportFtuDialogFragment : DialogFragment() {

    private var rootView: View? = null
    /**
     * Built in onAttach, which runs before onCreateView, so it is set by the time either button
     * can be clicked.
     */
    private var autoImportManager: AutomaticImportManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate, before the dialog is built, so the full-screen no-title theme
        // applies to the dialog window.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.automatic_import_ftu_layout, container)

        initAcceptButton(rootView?.findViewById(R.id.accept_button))
        initDeclineButton(rootView?.findViewById(R.id.decline_button))

        setBackground()

        return rootView
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        autoImportManager = AutomaticImportManager(context)
    }

    private fun initAcceptButton(acceptButton: BaseButton?) {
        // Observed with this fragment as owner, so the style is applied again each time the sheet
        // emits while the fragment is active. The builder and the button must both be non-null
        // here.
        StyleSheetProvider.getStyleSheet().observe(this, Observer {
            val buttonBuilder: BaseButton.StyleBuilder? = it.getButtonBuilder(ButtonSizeKey.LARGE, ButtonStyleKey.SOLID)
            buttonBuilder!!.withText(getString(R.string.dmusic_button_yes))?.applyStyle(acceptButton!!)
        })

        acceptButton?.setOnClickListener {
            // The accepted state is saved before the first-run flag is cleared. Only then is the
            // confirmation shown and this prompt dismissed.
            autoImportManager?.setAutomaticImportPersistedState(true)
            autoImportManager?.automaticImportFtuCompleted()

            showConfirmationDialog(
                getString(R.string.automatic_import_enabled),
                getString(R.string.automatic_import_enabled_description),
                getString(R.string.dmusic_button_ok),
                resources.getColor(R.color.black),
                resources.getColor(R.color.prime_blue),
                getAction())

            dismiss()
        }
    }

    private fun initDeclineButton(declineButton: BaseButton?) {
        StyleSheetProvider.getStyleSheet().observe(this, Observer { styleSheet ->
            val buttonBuilder: BaseButton.StyleBuilder? = styleSheet.getButtonBuilder(
                    ButtonSizeKey.LARGE, ButtonStyleKey.OUTLINE)
            buttonBuilder!!.withText(getString(R.string.dmusic_button_no))?.applyStyle(declineButton!!)
        })

        declineButton?.setOnClickListener {
            autoImportManager?.setAutomaticImportPersistedState(false)
            // Declining also clears content that was already imported, handing the removal to the
            // application's background handler.
            autoImportManager?.removeImportedContent(AmazonApplication.getBackgroundHandler())
            autoImportManager?.automaticImportFtuCompleted()

            showConfirmationDialog(
                getString(R.string.automatic_import_disabled),
                getString(R.string.automatic_import_disabled_description),
                getString(R.string.dmusic_button_ok),
                resources.getColor(R.color.black),
                resources.getColor(R.color.prime_blue),
                getAction())

            dismiss()
        }
    }

    private fun showConfirmationDialog(title: String, description: String,
                                       buttonText: String, buttonTextColor: Int, buttonColor: Int,
                                       action: ImportSettingDialogFragment.ConfirmAction) {
        // ImportSettingDialogFragment extends the framework DialogFragment, so it goes through the
        // activity's framework fragment manager rather than this fragment's androidx one.
        val transaction = activity?.fragmentManager?.beginTransaction()
        val importFtuConfirmationFragment = ImportSettingDialogFragment.newInstance(
            title, description, buttonText, buttonTextColor, buttonColor, getAction())
        importFtuConfirmationFragment.show(transaction,
                ImportSettingDialogFragment::class.java.simpleName)
    }

    /**
     * Returns an action that does nothing, so the confirmation's button, while holding this
     * action, only dismisses that dialog.
     */
    private fun getAction(): ImportSettingDialogFragment.ConfirmAction {
        return object : ImportSettingDialogFragment.ConfirmAction {
            override fun execute() {
            }
        }
    }

    private fun setBackground() {
        // Replaces the theme's window background with the gradient drawable; nothing changes while
        // there is no dialog.
        val background = resources.getDrawable(R.drawable.bauhaus_gradient_background)
        dialog?.window?.setBackgroundDrawable(background)
    }
}
