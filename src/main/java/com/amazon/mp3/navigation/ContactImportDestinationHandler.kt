/*
 * Launches the home activity on the contact import web view. The fragment's class name, its tag
 * and an argument bundle holding the entry point travel as intent extras, along with the deep
 * link's ref marker and associate tag.
 */
package com.amazon.mp3.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.amazon.mp3.activity.MusicHomeActivity
import com.amazon.music.connect.contacts.ContactImportWebViewFragment
import com.amazon.music.destination.ContactImportDestination
import com.amazon.music.router.DestinationHandler

/**
 * Opens the contact import page, at the destination's entry point, in the home activity.
 */
class ContactImportDestinationHandler : DestinationHandler<ContactImportDestination> {
    override fun navigateTo(context: Context, destination: ContactImportDestination) {
        val extras = Bundle()
        // The entry point goes into its own bundle, which is carried whole under the Extras key
        // below rather than as a top-level intent extra.
        extras.putString(ContactImportWebViewFragment.ARG_ENTRY_POINT, destination.entryPoint)
        val startIntent = MusicHomeActivity.getStartIntent(context)
        startIntent.putExtra("com.amazon.music.alps.ui.Fragment", ContactImportWebViewFragment::class.java.name)
        startIntent.putExtra("com.amazon.music.alps.ui.Tag", "contactImport")
        startIntent.putExtra("com.amazon.music.alps.ui.Extras", extras)
        startIntent.putExtra(DeeplinkIntentKey.KEY_REF_MARKER.toString(), destination.ref)
        startIntent.putExtra(DeeplinkIntentKey.KEY_ASSOCIATE_TAG.toString(), destination.tag)
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(startIntent)
    }
}
