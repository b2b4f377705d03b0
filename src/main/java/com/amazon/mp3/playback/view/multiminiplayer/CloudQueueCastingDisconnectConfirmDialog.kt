/*
 * Full-screen dialog shown for a casting tile that offers two choices: pull the tile's queue to
 * this phone, or disconnect the casting session. The view and model passed in are the tile being
 * acted on. The layout is inflated in onCreateView, and each style sheet emission then styles the
 * buttons and text, fills in the strings and wires the click listeners. Both buttons dismiss the
 * dialog before acting.
 */
package com.amazon.mp3.playback.view.multiminiplayer

import android.bluetooth.BluetoothAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.music.casting.CastingCategory
import com.amazon.music.casting.session.CastingSessionManager
import com.amazon.music.metrics.mts.event.types.TerminationReason
import com.amazon.music.views.library.models.CastingListItemHorizontalTileModel
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.music.views.library.views.CastingListItemHorizontalTileView
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.views.BaseButton

class CloudQueueCastingDisconnectConfirmDialog(private val view: CastingListItemHorizontalTileView, private val model: CastingListItemHorizontalTileModel) : DialogFragment() {

    private val TAG = CloudQueuePullConfirmDialog::class.java.simpleName
    /**
     * Assigned in onCreateView; the lazy views below look themselves up in it, so they must not be
     * read before that call.
     */
    lateinit var rootView: View
    private val titleTextView: TextView by lazy {
        rootView.findViewById(com.amazon.music.find.R.id.title) as TextView
    }
    private val descriptionTextView: TextView by lazy {
        rootView.findViewById(com.amazon.music.find.R.id.description) as TextView
    }
    private val playButton: BaseButton by lazy {
        rootView.findViewById(R.id.play_button) as BaseButton
    }
    private val cancelButton: BaseButton by lazy {
        rootView.findViewById(R.id.cancel_button) as BaseButton
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.cloud_queue_disconnect_dialog, container)

        // Observed with this fragment as lifecycle owner, so init runs again on each new style
        // sheet and reapplies the styles, texts and listeners.
        StyleSheetProvider.getStyleSheet().observe(this, Observer {
            init(it)
        })

        return rootView
    }

    private fun init(styleSheet: StyleSheet) {
        val playButtonStyleBuilder = styleSheet.getButtonBuilder(ButtonSizeKey.LARGE, ButtonStyleKey.SOLID)
        val iconButtonStyleBuilder = styleSheet.getIconBuilder(IconSizeKey.MEDIUM, IconStyleKey.GLASS)

        // Name of the local Bluetooth adapter, used as this phone's name in the button, the title
        // and the description.
        val deviceName = BluetoothAdapter.getDefaultAdapter().name
        playButtonStyleBuilder?.let {
            playButtonStyleBuilder.withText(getString(R.string.cloudqueue_disconnect_dialog_confirm_button, deviceName))?.applyStyle(playButton)
        }
        iconButtonStyleBuilder?.let {
            iconButtonStyleBuilder.withIcon(resources.getDrawable(com.amazon.music.find.R.drawable.ic_action_cancel))?.applyStyle(cancelButton)
        }

        styleSheet.getFontStyle(FontStyleKey.HEADLINE_4)?.let {
            FontUtil.applyFontStyle(titleTextView, it)
        }

        styleSheet.getFontStyle(FontStyleKey.PRIMARY)?.let {
            FontUtil.applyFontStyle(descriptionTextView, it)
        }

        // The tile's metadata is expected to be ActiveDeviceMetadata, and its remote device name
        // fills the second placeholder of the description.
        val device = (model.metadata as ActiveDeviceMetadata).activeDevicePlayback
        descriptionTextView.text = getString(R.string.cloudqueue_disconnect_dialog_description, deviceName, device?.deviceName)
        descriptionTextView.textAlignment = View.TEXT_ALIGNMENT_CENTER
        titleTextView.text = getString(R.string.cloudqueue_disconnect_dialog_title, deviceName)
        // Replaces the translucent theme background with the gradient drawable once the dialog
        // window exists.
        dialog?.getWindow()?.setBackgroundDrawable(resources.getDrawable(R.drawable.bauhaus_gradient_background))
        playButton.setOnClickListener { startPullQueue() }
        cancelButton.setOnClickListener {
            dismiss()
            // Uses the constructor's tile and model, so the spinner appears on the tile that
            // opened the dialog.
            disconnect(view, model)
        }
    }

    private fun startPullQueue() {
        dismiss()
        val device = (model.metadata as ActiveDeviceMetadata).activeDevicePlayback
        // With no active playback in the metadata, the dialog closes without pulling anything.
        device?.let {
            CloudQueueMiniPlayerController.callInitiateQueue(device, requireActivity())
        }
    }

    fun disconnect(view: CastingListItemHorizontalTileView, model: CastingListItemHorizontalTileModel) {
        var terminationReason: TerminationReason? = TerminationReason.USER_DISCONNECT

        // Chromecast sessions are disconnected with a null reason, and every other category
        // reports a user disconnect.
        if (CastingCategory.CHROMECAST.getName() == model.category) {
            terminationReason = null
        }

        CastingSessionManager.getInstance().disconnect(terminationReason)

        // Shows a loading state on the tile while the session manager disconnects.
        view.showSpinner(true)
    }
}
