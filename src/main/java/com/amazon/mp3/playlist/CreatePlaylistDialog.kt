/*
 * Builds the dialog for naming a playlist, either to create it or to rename it, for an implementer
 * that supplies the builder, the mode flag and the callbacks. getDialog picks a Bauhaus-styled
 * view when that builder is enabled and the style sheet is ready. Otherwise it falls back to a
 * platform or AppCompat alert dialog. Both paths route the positive button to
 * onPositiveButtonClicked and enable it only while the name field holds non-blank text. Both then
 * hand the field to onEditTextInitialized last, after its watcher and hint are in place.
 */
package com.amazon.mp3.playlist

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ToggleButton
import androidx.appcompat.app.AlertDialog as AppCompatAlertDialog

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.mp3.util.BauhausDialogBuilder
import com.amazon.music.find.R as FindR
import com.amazon.music.views.library.styles.StyleSheet

interface CreatePlaylistDialog {

    /**
     * Typed as Any? so either builder class can be supplied; null or any other type makes
     * getAlertDialog create a new AppCompat builder.
     */
    val alertDialogBuilder: Any?

    val isCreatePlaylist: Boolean

    /**
     * Invoked only by the Bauhaus dialog's dismiss listener; the alert-dialog paths register no
     * dismiss listener.
     */
    fun onDismissed()

    /**
     * Only the alert-dialog paths wire a negative button, so this fires only there.
     */
    fun onNegativeButtonClicked()

    fun onPositiveButtonClicked()

    fun onEditTextInitialized(editText: EditText)

    /**
     * Called only on the Bauhaus path; the alert layouts expose no toggle here.
     */
    fun onPublicToggleInitialized(publicToggleSwitch: ToggleButton)

    fun getDialog(context: Context): Dialog {
        val styleSheet = StyleSheetProvider.getStyleSheet().value
        // A null style sheet, or one whose init has not completed, falls back to the alert dialog
        // even when Bauhaus is enabled.
        return if (BauhausDialogBuilder.isBauhausDialogEnabled() && styleSheet != null && styleSheet.isInitCompleted()) {
            getBauhausDialog(this, context, styleSheet)
        } else {
            getAlertDialog(this, context)
        }
    }

    private fun getBauhausDialog(dialog: CreatePlaylistDialog, context: Context, styleSheet: StyleSheet): Dialog {
        val view = getNewCreatePlaylistView(dialog, context, styleSheet)
        // The field starts empty and the watcher reacts only to later edits, so the button must
        // start disabled here.
        view.setPositiveButtonEnabled(false)
        initEditText(dialog, view.editText) { enabled ->
            view.setPositiveButtonEnabled(enabled)
        }
        dialog.onPublicToggleInitialized(view.publicToggleSwitch)

        // Only this path reports dismissal back to the implementer.
        return BauhausDialogBuilder(context)
            .setOnDismissListener {
                dialog.onDismissed()
            }
            .setView(view)
            .create()
    }

    private fun getNewCreatePlaylistView(dialog: CreatePlaylistDialog, context: Context, styleSheet: StyleSheet): CreatePlaylistView {
        return CreatePlaylistView(context, styleSheet).apply {
            setTitle(getTitleResId(dialog))
            setPublicToggleTitle(getPublicToggleTitle(dialog))
            setPublicToggleDescription(getPublicToggleDescription(dialog))
            setPositiveButton(getPositiveButtonTextResId(dialog)) {
                dialog.onPositiveButtonClicked()
            }
        }
    }

    /**
     * Dispatches on the runtime builder type to one of the two typed overloads below.
     */
    private fun getAlertDialog(dialog: CreatePlaylistDialog, context: Context): Dialog {
        val alertDialogBuilder = dialog.alertDialogBuilder
        return when (alertDialogBuilder) {
            is AlertDialog.Builder -> {
                getAlertDialog(dialog, context, alertDialogBuilder)
            }

            is AppCompatAlertDialog.Builder -> {
                getAlertDialog(dialog, context, alertDialogBuilder)
            }

            else -> {
                getAlertDialog(dialog, context, AppCompatAlertDialog.Builder(context))
            }
        }
    }

    /**
     * Mirrors the AppCompat overload line for line, because the two Builder classes share no
     * common supertype to write it once.
     */
    private fun getAlertDialog(dialog: CreatePlaylistDialog, context: Context, alertDialogBuilder: AlertDialog.Builder): Dialog {
        alertDialogBuilder.setTitle(getTitleResId(dialog))

        alertDialogBuilder.setPositiveButton(getPositiveButtonTextResId(dialog)) { _, _ ->
            dialog.onPositiveButtonClicked()
        }

        alertDialogBuilder.setNegativeButton(getNegativeButtonTextResId(dialog)) { _, _ ->
            dialog.onNegativeButtonClicked()
        }

        val editTextDialog = View.inflate(context, R.layout.library_name_playlist, null)

        alertDialogBuilder.setView(editTextDialog)

        // The dialog is created before the watcher is attached so the callback below can capture
        // it.
        val result = alertDialogBuilder.create()

        // The layout must contain PlaylistName as an EditText; a missing id or another view type
        // makes this cast throw.
        val editText = editTextDialog.findViewById<View>(FindR.id.PlaylistName) as EditText

        initEditText(dialog, editText) { enabled ->
            result.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = enabled
        }

        return result
    }

    private fun getAlertDialog(dialog: CreatePlaylistDialog, context: Context, alertDialogBuilder: AppCompatAlertDialog.Builder): Dialog {
        alertDialogBuilder.setTitle(getTitleResId(dialog))

        alertDialogBuilder.setPositiveButton(getPositiveButtonTextResId(dialog)) { _, _ ->
            dialog.onPositiveButtonClicked()
        }

        alertDialogBuilder.setNegativeButton(getNegativeButtonTextResId(dialog)) { _, _ ->
            dialog.onNegativeButtonClicked()
        }

        val editTextDialog = View.inflate(context, R.layout.library_name_playlist, null)

        alertDialogBuilder.setView(editTextDialog)

        val result = alertDialogBuilder.create()

        val editText = editTextDialog.findViewById<View>(FindR.id.PlaylistName) as EditText

        initEditText(dialog, editText) { enabled ->
            result.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = enabled
        }

        return result
    }

    private fun initEditText(dialog: CreatePlaylistDialog, editText: EditText, afterChanged: (Boolean) -> Unit) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
                // Only a name with non-blank content counts as valid
                val value = editable.toString()
                // Trims characters at or below a space from both ends, e.g. "  " becomes "" and
                // gives false, while " a " becomes "a" and gives true.
                afterChanged(value.trim { it <= ' ' }.isNotEmpty())
            }
        })
        // The capability flag selects which hint text the field shows.
        editText.setHint(
            if (AmazonApplication.getCapabilities().isPlaylistCreationPublicToggleEnabled) {
                R.string.dmusic_playlist_create_name_text
            } else {
                R.string.dmusic_playlist_create_edit_hint
            }
        )

        // The watcher is already attached, so if the implementer prefills the name here,
        // afterTextChanged runs and enables the button.
        dialog.onEditTextInitialized(editText)
    }

    private fun getTitleResId(dialog: CreatePlaylistDialog): Int {
        // The flag picks the title; the button labels stay the same in both modes.
        return if (dialog.isCreatePlaylist) {
            R.string.dmusic_playlist_create_playlist
        } else {
            R.string.dmusic_playlist_rename_playlist
        }
    }

    private fun getNegativeButtonTextResId(dialog: CreatePlaylistDialog): Int {
        return R.string.dmusic_button_cancel
    }

    private fun getPositiveButtonTextResId(dialog: CreatePlaylistDialog): Int {
        return R.string.dmusic_button_save
    }

    private fun getPublicToggleDescription(dialog: CreatePlaylistDialog): Int {
        return R.string.dmusic_playlist_create_public_toggle_description
    }

    private fun getPublicToggleTitle(dialog: CreatePlaylistDialog): Int {
        return R.string.dmusic_playlist_create_public_toggle_title
    }
}
