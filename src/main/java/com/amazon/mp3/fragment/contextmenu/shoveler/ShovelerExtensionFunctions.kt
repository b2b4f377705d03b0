/*
 * Helpers for the context-menu screens: they open a playlist screen from a URI, find the Activity
 * behind a view, capture and crop view bitmaps, read a snap helper's current item, and show the
 * now-playing overflow menu. Opening the overflow menu is a chain of calls:
 * showOverflowWhenResumed asks shouldDisplayOverflowMenu which dialog form suits the screen, then
 * attaches that dialog with showAllowingStateLoss. cropBitmap takes its offsets from the view's
 * screen position, so it fits bitmaps that line up with the screen.
 */
package com.amazon.mp3.fragment.contextmenu.shoveler

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.amazon.mp3.activity.NavigationActivity
import com.amazon.mp3.fragment.contextmenu.BottomSheetDialogFragmentContextMenu
import com.amazon.mp3.fragment.contextmenu.DialogFragmentPopOutContextMenu
import com.amazon.mp3.library.activity.LibraryActivityFactory
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.playback.PlayerContextMenu
import com.amazon.mp3.playback.fragment.NowPlayingFragment
import com.amazon.mp3.util.Log
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ScreenSizeKey
import kotlinx.coroutines.launch

fun NavigationActivity.navigateToPlaylist(playlistUri: Uri?) {
    // Only URIs recognized as playlists start navigation; any other URI is just logged.
    if (MediaProvider.Playlists.isPlaylist(playlistUri)) {
        val intent = LibraryActivityFactory.getIntentForContentUri(this, playlistUri)
        intent.putExtra("EXTRA_GO_TO_PLAYLIST", true)
        // The source extra comes from the same URI, so the target screen gets both the playlist
        // and its source.
        intent.putExtra("com.amazon.mp3.library.EXTRA_SOURCE_ID", MediaProvider.getSource(playlistUri))
        startActivity(intent)
        // The transition override is called right after startActivity so it applies to this
        // launch.
        overridePendingTransition(com.amazon.mp3.automotiveOS.R.anim.zoom_in,
                com.amazon.mp3.automotiveOS.R.anim.fragment_fade_out)
    } else {
        Log.error(javaClass.simpleName, "Unable to navigate to a playlist for $playlistUri")
    }
}

fun View.getActivity(): Activity? {
    var context = context
    // Unwraps baseContext layer by layer until an Activity appears; a chain ending in a
    // non-wrapper context yields null.
    while (context is ContextWrapper) {
        when (context) {
            is Activity -> return context
        }
        context = context.baseContext
    }
    return null
}

fun getScreenShot(view: View) : Bitmap {
    // The bitmap matches the view's current size, so the view must already be laid out;
    // Bitmap.createBitmap throws for a zero width or height.
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // The canvas is filled black before drawing, so transparent parts of the view come out black.
    canvas.drawColor(ContextCompat.getColor(view.context, com.amazon.music.curate.R.color.black))
    view.draw(canvas)

    return bitmap
}

fun cropBitmap(bitmap: Bitmap, view: View): Bitmap {
    val location = IntArray(2)
    view.getLocationOnScreen(location)

    // get cordinates
    val x = location[0]
    var y = location[1]

    // The crop is clamped to the bitmap's bottom edge, e.g. bitmap height 2000, view height 500, y
    // 1800 gives y 1500.
    if ((y + view.height) > bitmap.height) {
        y = bitmap.height - view.height
    }

    var startWidth = x
    if ((startWidth + view.width) > bitmap.width) {
        startWidth = bitmap.width - view.width
    }

    return Bitmap.createBitmap(bitmap, startWidth, y, view.width, view.height)
}

fun SnapHelper.getSnapPosition(recyclerView: RecyclerView): Int {
    // Without a layout manager or a snapped child, NO_POSITION is returned.
    val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
    val snapView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
    return layoutManager.getPosition(snapView)
}

fun shouldDisplayOverflowMenu(context: Context, styleSheet: StyleSheet): Boolean {
    val displayMetrics = context.resources.displayMetrics
    // Using the shorter side keeps the result the same in portrait and landscape, e.g. 1080x2340
    // gives 1080.
    val screenWidth = minOf(displayMetrics.widthPixels, displayMetrics.heightPixels)
    val screenSizeKey = styleSheet.getScreenSizeKey(screenWidth)
    return screenSizeKey < ScreenSizeKey.LARGE
}
@SuppressLint("CheckResult")
fun NowPlayingFragment.showOverflowWhenResumed(bundle: Bundle,
                                               menu: Menu,
                                               playerContextMenu: PlayerContextMenu,
                                               styleSheet: StyleSheet) {
    // Show overflow menu dialog only when Fragment is added to the activity.
    if (isAdded) {
        // The dialog is built and shown inside the fragment's lifecycle coroutine scope.
        lifecycleScope.launch {
            val context = requireContext()
            // Below the large screen size a bottom sheet is shown, otherwise a pop-out dialog
            val dialog = if (shouldDisplayOverflowMenu(context, styleSheet)) {
                BottomSheetDialogFragmentContextMenu.newInstance(menu, playerContextMenu.clickAction)
            } else {
                DialogFragmentPopOutContextMenu.newInstance(menu, playerContextMenu.clickAction)
            }
            dialog.arguments = bundle
            dialog.showAllowingStateLoss(childFragmentManager, "javaClass")
        }
    }
}

fun DialogFragment.showAllowingStateLoss(manager: FragmentManager, tag: String?) {
    val ft = manager.beginTransaction()
    ft.add(this, tag)
    // commitAllowingStateLoss lets the add go through even after state is saved, though the dialog
    // may then be missing after a state restore.
    ft.commitAllowingStateLoss()
}
