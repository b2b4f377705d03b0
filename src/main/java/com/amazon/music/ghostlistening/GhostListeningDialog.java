/*
 * Abstract dialog fragment that builds an AlertDialog from resource ids given by subclasses and
 * sends each of its two buttons to a subclass callback. Each click first publishes a
 * UserInteractionAppEvent named DIALOG_CLICK_EVENT, which GhostListeningAppEventSubscriber turns
 * into an inactivity timer reset. Only after that does it call onPositiveClick or onNegativeClick.
 */
package com.amazon.music.ghostlistening;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.amazon.music.events.UserInteractionAppEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class GhostListeningDialog extends DialogFragment {

    public static final String TAG = GhostListeningDialog.class.getSimpleName();
    public static final String DIALOG_CLICK_EVENT = TAG + "ButtonClick";

    private final Logger logger = LoggerFactory.getLogger(TAG);

    @NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // getTitle is called only when hasTitle is true, so a subclass without a title may throw
        // from getTitle.
        if (hasTitle()) {
            builder.setTitle(getTitle());
        }

        builder.setMessage(getMessage());
        builder.setPositiveButton(getPositiveButtonText(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                logger.info("GhostListening dialog's positive button clicked.");
                // The event is published before the callback, so the timer is already reset when
                // the subclass reacts.
                UserInteractionAppEvent.builder(DIALOG_CLICK_EVENT).publish();
                onPositiveClick();
            }
        });
        builder.setNegativeButton(getNegativeButtonText(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                logger.info("GhostListening dialog's negative button clicked.");
                UserInteractionAppEvent.builder(DIALOG_CLICK_EVENT).publish();
                onNegativeClick();
            }
        });

        return builder.create();
    }

    protected abstract boolean hasTitle();

    protected abstract int getTitle();

    protected abstract int getMessage();

    protected abstract int getPositiveButtonText();

    protected abstract int getNegativeButtonText();

    public abstract void onPositiveClick();

    public abstract void onNegativeClick();
}
