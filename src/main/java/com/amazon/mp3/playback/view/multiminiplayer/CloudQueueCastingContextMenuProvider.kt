/*
 * Builds and handles the long-press menu for a device tile in the casting mini player.
 * updateContextMenuItems stores the tapped tile's device metadata and shows only the actions that
 * fit its flags. onContextMenuItemSelected then acts on that stored device, so it relies on the
 * update call having run first for the same tile. The connect actions open a casting session
 * through the shared session manager. Transfer either pulls the queue at once or shows a confirm
 * dialog, depending on a saved preference.
 */
package com.amazon.mp3.playback.view.multiminiplayer

import android.app.Activity
import android.content.Context
import android.view.ContextMenu
import android.view.MenuItem
import android.widget.AdapterView
import androidx.fragment.app.FragmentActivity
import com.amazon.digitalmusicxp.types.ActiveDevicePlayback
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.fragment.contextmenu.ContextMenuProvider
import com.amazon.music.casting.CastingCategory
import com.amazon.music.casting.CastingDevice
import com.amazon.music.casting.session.CastingSessionManager

/**
 * Custom context menu provider for multi-mini
 * player on android casting devices
 */
class CloudQueueCastingContextMenuProvider(private val fragmentActivity: FragmentActivity):
    ContextMenuProvider<ActiveDeviceMetadata>() {
    /**
     * Fragment tag under which the pull confirm dialog is added.
     */
    private val DIALOG_NAME = "CloudQueuePullConfirmDialog"
    private val castingManager: CastingSessionManager = CastingSessionManager.getInstance()
    /**
     * Set on each menu update and read by the selection handlers; it stays null until the first
     * update.
     */
    private var activeDeviceMetadata: ActiveDeviceMetadata? = null
    private var isCastable = false
    private var isActive = false
    private var isPlaying = false

    override fun getContextMenuLayoutId(): Int {
        return R.menu.cloudqueue_casting_menu
    }

    override fun updateContextMenuItems(
        activity: Activity?,
        menu: ContextMenu?,
        tag: Any?,
        position: Int,
        sourceID: String?
    ) {
        activeDeviceMetadata = tag as ActiveDeviceMetadata
        val mi: ActiveDevicePlayback? = activeDeviceMetadata?.getActiveDevicePlayback()

        menu?.setHeaderTitle(mi?.deviceName)

        isCastable = activeDeviceMetadata?.isCastable ?: false
        isActive = activeDeviceMetadata?.isActive ?: false
        isPlaying = activeDeviceMetadata?.isPlaying ?: false

        // For example, a castable device that is not playing shows only Connect to Play, plus
        // Transfer when it is active, while a non-castable inactive device shows none of the three
        // items.
        menu?.findItem(R.id.MenuControlPlayback)?.setVisible(isCastable && isPlaying)
        menu?.findItem(R.id.MenuConnectToPlay)?.setVisible(isCastable)
        menu?.findItem(R.id.MenuTransfer)?.setVisible(isActive)
    }

    override fun onContextMenuItemSelected(
        activity: FragmentActivity?,
        item: MenuItem?,
        menuInfo: AdapterView.AdapterContextMenuInfo?,
        sourceID: String?
    ): Boolean {
        // A null item is reported as unhandled, and any other item, even one with an unmatched id,
        // is reported as handled.
        if (item == null) {
            return false
        }
        when (item.itemId) {
            R.id.MenuConnectToPlay -> cast(true)
            R.id.MenuControlPlayback -> cast(false)
            R.id.MenuTransfer -> pullQueue()
        }
        return true
    }

    /**
     * Connects to the selected casting device unless a casting session is already connected
     *
     * @param overridePlayback whether the device's current playback is overridden
     */
    private fun cast(overridePlayback: Boolean) {
        // When a session is already connected, the request is ignored and nothing is shown to the
        // user.
        if (!castingManager.isConnected()) {
            // Counts as playing only when the optional is present and true, and a missing model or
            // flag gives false.
            val isPlaying = activeDeviceMetadata?.castingTileModel?.isPlaying?.let { it.isPresent && it.get() } ?: false
            val category = CastingCategory.fromString(activeDeviceMetadata?.castingTileModel?.category?.get())
            val targetId = activeDeviceMetadata?.castingTileModel?.targetId?.get()
            val deviceTypeId = activeDeviceMetadata?.castingTileModel?.deviceTypeId?.get()
            val deviceName = activeDeviceMetadata?.castingTileModel?.title?.get()
            val imageUrl = activeDeviceMetadata?.castingTileModel?.imageUrl?.get()

            val castingDevice = CastingDevice.Builder(category, targetId)
                .withDeviceTypeId(deviceTypeId)
                .withName(deviceName)
                .withIsPlaying(isPlaying)
                .withImageUrl(imageUrl)
            // Connect to Play overrides the device's current playback, while Control Playback does
            // not.
            castingDevice.withOverridePlayback(overridePlayback)
            castingManager.connect(castingDevice.build())
        }
    }

    /**
     * Creates a pull confirm dialog, launched from a context menu call
     */
    private fun pullQueue() {
        // Copies the field into a local so the null check still holds for the calls that follow.
        val metadata: ActiveDeviceMetadata? = activeDeviceMetadata
        if (metadata != null) {
            val device: ActiveDevicePlayback? = metadata.getActiveDevicePlayback()
            if (device != null) {
                showConfirmDialog(device)
            }
        }
    }

    /**
     * Moves the queue right away when the user chose to always move the stream,
     * otherwise shows a pull confirm dialog
     *
     * @param device the object of selected device; must not be null
     */
    private fun showConfirmDialog(device: ActiveDevicePlayback) {
        if (checkAlwaysMoveStream()) {
            CloudQueueMiniPlayerController.callInitiateQueue(device, this.fragmentActivity)
        } else {
            val confirmDialog = CloudQueuePullConfirmDialog(device)
            val transaction = this.fragmentActivity.supportFragmentManager.beginTransaction()
            transaction.add(confirmDialog, DIALOG_NAME)
            // Commits even if the activity state has already been saved, in which case the dialog
            // can be lost on restore instead of the commit failing.
            transaction.commitAllowingStateLoss()
        }
    }

    private fun checkAlwaysMoveStream(): Boolean {
        // Reads the activity's own private preferences, and an unset flag means false, so the
        // dialog is shown by default.
        val sp = this.fragmentActivity.getPreferences(Context.MODE_PRIVATE)
        return sp.getBoolean(CloudQueueMiniPlayerController.ALWAYS_MOVE_STREAM, false)
    }
}
