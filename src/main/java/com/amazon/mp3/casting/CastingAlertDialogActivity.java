/*
 * Shows casting error alerts as a dialog-styled activity that is configured entirely by intent
 * extras. Static builders choose a message, button labels, an optional device name and an optional
 * disconnect action from the error kind and the casting device category, and tag the intent with
 * an event name. onCreate copies those extras into fields, createDialog turns the fields into a
 * dialog, and onPostCreate and the two click listeners use the event name to pick which view and
 * click metrics to record. Every button closes the activity once its work is done.
 */
package com.amazon.mp3.casting;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.amazon.mp3.activity.DialogActivity;
import com.amazon.mp3.util.BauhausDialogBuilder;
import com.amazon.music.casting.CastingDevice;
import com.amazon.music.casting.session.CastingSessionManager;
import com.amazon.music.castingviews.CastingUIMetricsLogger;
import com.amazon.music.find.R;
import com.amazon.music.metrics.mts.event.types.TerminationReason;

/**
 * Is a Dialog activity to show casting error messages.
 */
public class CastingAlertDialogActivity extends DialogActivity {

    // Intent extra keys and values describing which dialog is shown.
    private static final String ALERT_DIALOG_CONTENT = "casting_content_name";
    /**
     * These four event names are the values stored under ALERT_DIALOG_CONTENT, and they decide
     * which metric the view and click handlers record.
     */
    private static final String ALERT_DIALOG_UNSUPPORTED = "casting_content_type_unsupported";
    private static final String ALERT_DIALOG_AOM = "casting_content_type_aom";
    private static final String ALERT_DIALOG_UNAVAILABLE = "casting_content_type_unavailable";
    private static final String ALERT_DIALOG_DISCONNECTED = "casting_content_type_disconnected";

    // Intent extra keys describing the dialog layout.
    private static final String MESSAGE_ID = "casting_extra_message_id";
    private static final String DEVICE_NAME = "casting_extra_device_name";
    private static final String POSITIVE_BUTTON_ID = "casting_extra_positive_button_id";
    private static final String NEGATIVE_BUTTON_ID = "casting_extra_negative_button_id";
    /**
     * Holds a listener selector rather than a listener: only the value DISCONNECT_LISTENER gives
     * the disconnect action, and any other value, or none at all, falls back to the OK action.
     */
    private static final String POSITIVE_BUTTON_LISTENER_KEY = "casting_extra_positive_button_listener_key";
    private static final String DISCONNECT_LISTENER = "casting_disconnect_listener_key";

    /**
     * Resource ids read from the intent, where -1 means the builder supplied no such extra and
     * that part of the dialog is left out.
     */
    private int mMessageId;
    private int mPositiveButtonId;
    private int mNegativeButtonId;
    /**
     * When non-null and non-empty, this name is passed as a format argument to both the message
     * and the positive label.
     */
    private String mDeviceName;
    /**
     * Chosen once in onCreate and attached only to the positive button. The negative button always
     * uses okOnClickListener.
     */
    private DialogInterface.OnClickListener mPositiveButtonListener;

    /**
     * Records the OK-click metric that matches the event name, then closes the activity. The
     * negative button uses it too, so Cancel on an Alexa dialog records the same OK-click metric.
     * With no event name, or an unknown one, it only finishes.
     */
    private final DialogInterface.OnClickListener okOnClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(final DialogInterface dialogInterface, final int i) {
            Intent intent = getIntent();
            String eventName = intent.getStringExtra(ALERT_DIALOG_CONTENT);
            if (eventName != null) {
                switch (eventName) {
                    case ALERT_DIALOG_UNSUPPORTED:
                        CastingUIMetricsLogger.recordUnsupportedContentDialogOkClick();
                        break;
                    case ALERT_DIALOG_AOM:
                        CastingUIMetricsLogger.recordAlexaUnavailableDialogOkClick();
                        break;
                    case ALERT_DIALOG_UNAVAILABLE:
                        CastingUIMetricsLogger.recordContentUnavailableDialogOkClick(CastingUtil.getDeviceCategory());
                        break;
                    case ALERT_DIALOG_DISCONNECTED:
                        CastingUIMetricsLogger.recordDeviceDisconnectedDialogOkClick();
                        break;
                }
            }
            finish();
        }
    };

    /**
     * Ends the casting session as a user disconnect before recording the click, so the session
     * ends whatever the event name is.
     */
    private final DialogInterface.OnClickListener disconnectOnClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(final DialogInterface dialogInterface, final int i) {
            // Disconnect casting.
            CastingSessionManager.getInstance().disconnect(TerminationReason.USER_DISCONNECT);
            // Only the Alexa-unavailable and content-unavailable builders attach this listener, so
            // only those two event names have a disconnect-click metric. Any other name just
            // finishes.
            Intent intent = getIntent();
            String eventName = intent.getStringExtra(ALERT_DIALOG_CONTENT);
            if (eventName != null) {
                if (eventName.equals(ALERT_DIALOG_AOM)) {
                    CastingUIMetricsLogger.recordAlexaUnavailableDialogDisconnectClick();
                } else if (eventName.equals(ALERT_DIALOG_UNAVAILABLE)) {
                    CastingUIMetricsLogger.recordContentUnavailableDialogDisconnectClick();
                }
            }
            finish();
        }
    };


    /**
     * Returns the CastingAlertDialogActivity intent for Unsupported contents.
     */
    public static Intent getCastingAlertIntentForUnsupportedContent(final Context context) {
        // Stays null unless a cast is in progress, and only the ALEXA_1P branch reads it.
        CastingDevice castingDevice = null;
        if (CastingUtil.isCasting()) {
            castingDevice = CastingSessionManager.getInstance().getCastingDevice();
        }
        Intent intent = new Intent(context, CastingAlertDialogActivity.class);
        intent.putExtra(ALERT_DIALOG_CONTENT, ALERT_DIALOG_UNSUPPORTED);
        //Show UI based on the device category.
        switch (CastingUtil.getDeviceCategory()) {
            case ALEXA_1P:
                intent.putExtra(MESSAGE_ID, R.string.casting_unsupported_content);
                intent.putExtra(DEVICE_NAME, castingDevice.getName());
                // ALEXA_1P gets its single OK button in the negative slot and no positive button,
                // so the click reaches okOnClickListener through the negative-button path.
                intent.putExtra(NEGATIVE_BUTTON_ID, com.amazon.mp3.automotiveOS.R.string.ok);
                break;
            default:
                intent.putExtra(MESSAGE_ID, R.string.casting_unsupported_content_on_device);
                intent.putExtra(POSITIVE_BUTTON_ID, com.amazon.mp3.automotiveOS.R.string.ok);
        }
        // The builder only needs a Context, and this flag lets the activity be started from one
        // that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Returns the CastingAlertDialogActivity intent for unavailable content.
     */
    public static Intent getCastingAlertIntentForContentUnavailable(final Context context) {
        // Read in every case, but its name is used only in the ALEXA_1P branch.
        CastingDevice castingDevice = CastingSessionManager.getInstance().getCastingDevice();
        Intent intent = new Intent(context, CastingAlertDialogActivity.class);
        intent.putExtra(ALERT_DIALOG_CONTENT, ALERT_DIALOG_UNAVAILABLE);
        //Show UI based on the device category.
        switch (CastingUtil.getDeviceCategory()) {
            // Example: for an ALEXA_1P device named Kitchen, the message and the label "disconnect
            // from" are both formatted with Kitchen. The positive button ends the session and
            // records a disconnect click, while Cancel records a content-unavailable OK click and
            // closes.
            case ALEXA_1P:
                intent.putExtra(MESSAGE_ID, R.string.casting_content_not_available_alexa);
                intent.putExtra(POSITIVE_BUTTON_ID, R.string.casting_disconnect_from_text);
                intent.putExtra(POSITIVE_BUTTON_LISTENER_KEY, DISCONNECT_LISTENER);
                intent.putExtra(DEVICE_NAME, castingDevice.getName());
                intent.putExtra(NEGATIVE_BUTTON_ID, R.string.cancel);
                break;
            // A Chromecast device gets its own message, with a single OK and no device name.
            case CHROMECAST:
                intent.putExtra(MESSAGE_ID, R.string.casting_content_not_available_chromecast);
                intent.putExtra(POSITIVE_BUTTON_ID, com.amazon.mp3.automotiveOS.R.string.ok);
                break;
            default:
                intent.putExtra(MESSAGE_ID, R.string.casting_content_not_available);
                intent.putExtra(POSITIVE_BUTTON_ID, com.amazon.mp3.automotiveOS.R.string.ok);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Returns the CastingAlertDialogActivity intent for AoM is not available.
     */
    public static Intent getCastingAlertIntentForAoM(final Context context) {
        CastingDevice castingDevice = CastingSessionManager.getInstance().getCastingDevice();
        Intent intent = new Intent(context, CastingAlertDialogActivity.class);
        intent.putExtra(ALERT_DIALOG_CONTENT, ALERT_DIALOG_AOM);

        //Show UI based on the device category.
        switch (CastingUtil.getDeviceCategory()) {
            case ALEXA_1P:
                intent.putExtra(MESSAGE_ID, R.string.casting_aom_not_available_alexa);
                intent.putExtra(POSITIVE_BUTTON_ID, R.string.casting_disconnect_from_text);
                intent.putExtra(POSITIVE_BUTTON_LISTENER_KEY, DISCONNECT_LISTENER);
                // As with content unavailable, the Alexa branch offers a disconnect action named
                // after the device, plus a Cancel that only closes.
                intent.putExtra(DEVICE_NAME, castingDevice.getName());
                intent.putExtra(NEGATIVE_BUTTON_ID, R.string.cancel);
                break;
            default:
                intent.putExtra(MESSAGE_ID, R.string.casting_aom_not_available);
                intent.putExtra(POSITIVE_BUTTON_ID, com.amazon.mp3.automotiveOS.R.string.ok);
        }
        // Unlike the other builders, this one sets no launch flags on the intent.
        return intent;
    }

    /**
     * Returns the CastingAlertDialogActivity intent for device disconnected.
     */
    public static Intent getCastingAlertIntentForOfflineDevice(final Context context) {
        Intent intent = new Intent(context, CastingAlertDialogActivity.class);
        intent.putExtra(MESSAGE_ID, R.string.casting_device_disconnected_text);
        intent.putExtra(POSITIVE_BUTTON_ID, com.amazon.mp3.automotiveOS.R.string.ok);
        // This dialog has one fixed layout whatever the device category, with a single OK that
        // records the device-disconnected click.
        intent.putExtra(ALERT_DIALOG_CONTENT, ALERT_DIALOG_DISCONNECTED);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Returns the CastingAlertDialogActivity intent for generic errors.
     */
    public static Intent getCastingAlertIntentForUnknownError(final Context context) {
        // No event name is added, so no view metric or click metric is recorded, and OK simply
        // closes the activity.
        Intent intent = new Intent(context, CastingAlertDialogActivity.class);
        intent.putExtra(MESSAGE_ID, R.string.alexa_generic_reason);
        intent.putExtra(POSITIVE_BUTTON_ID, com.amazon.mp3.automotiveOS.R.string.ok);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Set status bar color to be transparent
        this.getWindow().setStatusBarColor(this.getResources().getColor(R.color.transparent));
        Intent intent = getIntent();
        // Missing extras default to -1 for ids and null for the name, and createDialog later skips
        // those parts.
        mMessageId = intent.getIntExtra(MESSAGE_ID, -1);
        mPositiveButtonId = intent.getIntExtra(POSITIVE_BUTTON_ID, -1);
        mNegativeButtonId = intent.getIntExtra(NEGATIVE_BUTTON_ID, -1);
        mDeviceName = intent.getStringExtra(DEVICE_NAME);
        // A null key, or any value other than DISCONNECT_LISTENER, selects the OK listener, so the
        // positive button always has a listener.
        String buttonKey = intent.getStringExtra(POSITIVE_BUTTON_LISTENER_KEY);
        if (buttonKey != null) {
            if (!buttonKey.equals(DISCONNECT_LISTENER)) {
                mPositiveButtonListener = okOnClickListener;
            } else {
                mPositiveButtonListener = disconnectOnClickListener;
            }
        } else {
            mPositiveButtonListener = okOnClickListener;
        }
    }

    @Override
    protected Dialog createDialog() {
        BauhausDialogBuilder dialogBuilder = new BauhausDialogBuilder(this);

        // Reads the fields that onCreate filled. The device name is applied only when it is
        // non-empty, because an empty string would be inserted into the text as a blank.
        if (mMessageId != -1) {
            if (mDeviceName != null && mDeviceName.length() > 0) {
                dialogBuilder.setMessage(getString(mMessageId, mDeviceName));
            } else {
                dialogBuilder.setMessage(mMessageId);
            }
        }
        if (mPositiveButtonId != -1) {
            // The positive label is formatted with the device name as well, which lets "disconnect
            // from" name the device. On a label with no placeholder, the extra argument is
            // ignored.
            if (mDeviceName != null && mDeviceName.length() > 0) {
                dialogBuilder.setPositiveButton(getString(mPositiveButtonId, mDeviceName), mPositiveButtonListener);
            } else {
                dialogBuilder.setPositiveButton(mPositiveButtonId, mPositiveButtonListener);
            }
        }
        // The negative button is always wired to okOnClickListener, whatever listener the positive
        // button got.
        if (mNegativeButtonId != -1) {
            dialogBuilder.setNegativeButton(mNegativeButtonId, okOnClickListener);
        }
        return dialogBuilder.create();
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Intent intent = getIntent();
        // Records one view metric per known event name. The content-unavailable metric also takes
        // the current device category, and an intent with no event name (the generic error)
        // records nothing.
        String eventName = intent.getStringExtra(ALERT_DIALOG_CONTENT);
        if (eventName != null) {
            switch (eventName) {
                case ALERT_DIALOG_UNSUPPORTED:
                    CastingUIMetricsLogger.recordUnsupportedContentDialogContentView();
                    break;
                case ALERT_DIALOG_AOM:
                    CastingUIMetricsLogger.recordAlexaUnavailableDialogContentView();
                    break;
                case ALERT_DIALOG_UNAVAILABLE:
                    CastingUIMetricsLogger.recordContentUnavailableDialogContentView(CastingUtil.getDeviceCategory());
                    break;
                case ALERT_DIALOG_DISCONNECTED:
                    CastingUIMetricsLogger.recordDeviceDisconnectedDialogContentView();
                    break;
            }
        }
    }
}
