package com.amazon.mp3.dialog

import android.annotation.SuppressLint
import android.content.ContentValues
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import androidx.fragment.app.FragmentActivity

import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.library.item.Playlist
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.library.util.PlaylistUtil
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.mp3.util.BauhausDialogBuilder
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.ui.foundations.utils.FontUtil

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * This class displays a text input form for the user to rename their playlist with.
 *
 * @property activity the FragmentActivity that this dialog display within
 * @property playlist the playlist to be renamed
 * @property title the current title of the playlist
 * @property listener the playlist rename callback
 */
class RenamePlaylistDialog(private val activity: FragmentActivity, private val playlist: Playlist, private var title: String, private val listener: OnPlaylistRenamedListener?) {

    private val styleSheet = StyleSheetProvider.getStyleSheet().value

    private val resources = activity.resources

    private val contentUri = playlist.contentUri

    /**
     * The rename result callback
     *
     */
    interface OnPlaylistRenamedListener {
        /**
         * Called when rename operation completes with the new title
         *
         * @param newName the new name of the playlist
         * @param playlist the renamed playlist
         */
        fun onRenameCompleted(newName: String, playlist: Playlist)
    }

    /**
     * Shows the playlist rename dialog as well as the text input and listeners for title changes
     *
     */
    fun show() {
        // Nothing is shown when the activity holds no fragment.
        val fragment = activity.supportFragmentManager.fragments.firstOrNull() ?: return

        val formField = EditText(activity)
        formField.setBackgroundResource(R.drawable.bauhaus_dialog_form_field_border)
        formField.setText(title)
        formField.setHint(R.string.dmusic_playlist_create_edit_hint)

        // Font styling is applied only when both a style sheet and its primary font style exist.
        val fontStyle = styleSheet?.getFontStyle(FontStyleKey.PRIMARY)
        fontStyle?.let { FontUtil.applyFontStyle(formField, it) }

        formField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // Every edit overwrites title, so Apply saves whatever the field holds at that
                // moment. An empty field is saved as an empty name.
                title = s.toString()
            }
        })

        BauhausDialogBuilder(activity)
                .setTitle(resources.getString(R.string.dmusic_playlist_rename_playlist))
                .setView(formField)
                .setPositiveButton(resources.getString(R.string.dmusic_prime_search_apply_text)) { _, _ -> renamePlaylist() }
                .create()
                .show()
    }

    /**
     * The returned subscription is discarded, so the update runs to completion even if the dialog
     * goes away.
     */
    @SuppressLint("CheckResult")
    private fun renamePlaylist() {
        // The provider update runs on the io scheduler. The listener is then called on the main
        // thread.
        Observable.create<Any> { subscriber ->
            val playlistUri = MediaProvider.UdoPlaylists.getContentUri("cirrus", PlaylistUtil.getPlaylistId(contentUri))
            val contentValues = ContentValues()
            contentValues.put("name", title)

            val contentResolver = activity.contentResolver
            contentResolver?.update(playlistUri, contentValues, null, null)

            // Completion is signalled however many rows the update changed.
            subscriber.onCompleted()
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnCompleted {
            // Receives the same title that was written to the provider.
            listener?.onRenameCompleted(title, playlist)
        }
        .subscribe()
    }
}
