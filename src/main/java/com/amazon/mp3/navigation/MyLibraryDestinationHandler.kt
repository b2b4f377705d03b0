/*
 * Opens the music home activity on the library home fragment, carrying the destination's ref
 * marker and tag. navigateTo only starts the intent that getIntent builds; getIntent is public, so
 * callers can build the same intent without starting it.
 */
package com.amazon.mp3.navigation

import android.content.Context
import android.content.Intent
import com.amazon.mp3.activity.MusicHomeActivity
import com.amazon.music.destination.MyLibraryDestination
import com.amazon.music.router.DestinationHandler

/**
 * The handler for [com.amazon.music.destination.MyLibraryDestination].
 */
class MyLibraryDestinationHandler : DestinationHandler<MyLibraryDestination> {
    override fun navigateTo(context: Context, myLibraryDestination: MyLibraryDestination) {
        context.startActivity(getIntent(context, myLibraryDestination))
    }

    fun getIntent(context: Context, myLibraryDestination: MyLibraryDestination): Intent {
        val intent = MusicHomeActivity.getStartIntent(context)
        intent.putExtra(
            "com.amazon.mp3.fragment.extra",
            MusicHomeActivity.getMyLibraryHomeFragmentName()
        )
        intent.putExtra("com.amazon.mp3.library.EXTRA_SOURCE_ID", "cirrus")
        // addFlags keeps any flags from getStartIntent while adding NEW_TASK, so a non-activity
        // context can start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The ref and tag are stored under the string forms of the DeeplinkIntentKey entries.
        intent.putExtra(DeeplinkIntentKey.KEY_REF_MARKER.toString(), myLibraryDestination.getRef())
        intent.putExtra(DeeplinkIntentKey.KEY_ASSOCIATE_TAG.toString(), myLibraryDestination.getTag())

        return intent
    }
}
