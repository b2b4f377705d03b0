/*
 * Shows a full-screen confirmation before playback of another device's queue is pulled to this
 * device. The view is inflated in onCreateView, and each style sheet from StyleSheetProvider
 * drives init, which styles the text and buttons, fills in the source device name and wires the
 * buttons. Play stores the checkbox state in the activity's private preferences, then dismisses
 * and asks CloudQueueMiniPlayerController to initiate the queue with the ActiveDevicePlayback
 * given at construction. Cancel only dismisses.
 */
package com.amazon.mp3.playback.view.multiminiplayer

import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer

import com.amazon.digitalmusicxp.types.ActiveDevicePlayback
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.views.BaseButton

/**
 * A DialogFragment for confirming a cloud queue pull.
 *
 * Allows user to move the stream to this device and play the queue.
 */
class CloudQueuePullConfirmDialog(private val activeDevicePlayback: ActiveDevicePlayback) : DialogFragment() {

    private val TAG = CloudQueuePullConfirmDialog::class.java.simpleName

    /**
     * Set in onCreateView; every lazy view below reads it on first access, so none of them may be
     * touched before the layout is inflated.
     */
    lateinit var rootView: View
    /**
     * Found once on first use and kept for the life of the fragment.
     */
    private val titleTextView by lazy {
        rootView.findViewById(androidx.media.R.id.title) as TextView
    }

    private val descriptionTextView: TextView by lazy {
        rootView.findViewById(com.amazon.music.find.R.id.description) as TextView
    }

    private val moveStreamTextView: TextView by lazy {
        rootView.findViewById(R.id.move_stream_checkbox_text) as TextView
    }

    private val checkBox: CheckBox by lazy {
        rootView.findViewById(R.id.move_stream_checkbox) as CheckBox
    }

    private val playButton: BaseButton by lazy {
        rootView.findViewById(R.id.play_button) as BaseButton
    }

    private val cancelButton: BaseButton by lazy {
        rootView.findViewById(R.id.cancel_button) as BaseButton
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses a translucent full-screen theme with no title bar; init later replaces the window
        // background with the gradient.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.cloud_queue_pull_dialog, container)
        // The fragment is the lifecycle owner, so init runs for each style sheet delivered while
        // the fragment is active, and styles and click listeners are applied again each time.
        StyleSheetProvider.getStyleSheet().observe(this, Observer<StyleSheet> {
            styleSheet -> init(styleSheet)
        })
        return rootView
    }

    private fun init(styleSheet: StyleSheet) {
        val buttonBuilder = styleSheet.getButtonBuilder(ButtonSizeKey.LARGE, ButtonStyleKey.SOLID)
        val iconBuilder = styleSheet.getIconBuilder(IconSizeKey.MEDIUM, IconStyleKey.GLASS)

        // Either builder may be null for the requested keys; the ?. chain then leaves that button
        // unstyled.
        buttonBuilder?.withText(getString(R.string.play))?.applyStyle(playButton)
        iconBuilder?.withIcon(resources.getDrawable(com.amazon.music.find.R.drawable.ic_action_cancel))?.applyStyle(cancelButton)

        styleSheet.getFontStyle(FontStyleKey.HEADLINE_4)?.let {
            FontUtil.applyFontStyle(titleTextView, it)
        }

        styleSheet.getFontStyle(FontStyleKey.PRIMARY)?.let {
            FontUtil.applyFontStyle(descriptionTextView, it)
            FontUtil.applyFontStyle(moveStreamTextView, it)
        }

        // The device name from the constructor's playback is formatted into the description
        // string.
        descriptionTextView.text = getString(R.string.cloudqueue_pull_dialog_description, activeDevicePlayback.deviceName)
        descriptionTextView.textAlignment = View.TEXT_ALIGNMENT_CENTER

        val gradientDrawable: Drawable = resources.getDrawable(R.drawable.bauhaus_gradient_background)
        dialog?.window?.setBackgroundDrawable(gradientDrawable)

        // The preference is written before the pull starts, because startPullQueue dismisses the
        // dialog.
        playButton.setOnClickListener {
            updatePreference(checkBox.isChecked)
            startPullQueue()
        }

        cancelButton.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Dismisses first, then passes the playback and host activity to the controller;
     * requireActivity throws if the fragment is not attached.
     */
    private fun startPullQueue() {
        dismiss()
        CloudQueueMiniPlayerController.callInitiateQueue(activeDevicePlayback, requireActivity())
    }

    /**
     * Stores [isChecked] under [CloudQueueMiniPlayerController.ALWAYS_MOVE_STREAM] in the activity's preferences
     */
    private fun updatePreference(isChecked: Boolean) {
        // With no activity, nothing is stored and the method returns without error.
        val sharedPreferences: SharedPreferences = this.getActivity()?.getPreferences(Context.MODE_PRIVATE) ?: return
        with(sharedPreferences.edit()) {
            putBoolean(CloudQueueMiniPlayerController.ALWAYS_MOVE_STREAM, isChecked)
            // commit writes synchronously and its boolean result is ignored.
            commit()
        }
    }
}
