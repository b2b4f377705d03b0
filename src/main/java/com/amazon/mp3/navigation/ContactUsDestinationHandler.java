/*
 * Opens the Cantilever activity for a contact-us deep link, passing the destination's target value
 * as the "target" extra when one is set.
 */
package com.amazon.mp3.navigation;

import android.content.Context;
import android.content.Intent;

import com.amazon.mp3.activity.CantileverActivity;
import com.amazon.music.destination.ContactUsDestination;
import com.amazon.music.router.DestinationHandler;

public class ContactUsDestinationHandler implements DestinationHandler<ContactUsDestination> {

    @Override
    public void navigateTo(Context context, ContactUsDestination contactsUsDestination) {
        ContactUsDestination.ContactUsTarget target = contactsUsDestination.getTarget();

        Intent intent = CantileverActivity.getIntent(context);
        if (target != null) {
            intent.putExtra("target", target.getValue());
        }
        // CLEAR_TOP removes activities above an existing Cantilever instance in the task. setFlags
        // also replaces any flags the factory intent already had.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }
}
