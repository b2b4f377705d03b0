/*
 * Handles a streaming authorization failure by hiding its notification and showing a
 * non-cancelable dialog whose single OK button finishes the activity. AutoKickAsyncTask fetches
 * the account's streaming devices in the background and revokes the first one. While it works a
 * progress dialog is shown; it then finishes on success or shows an error dialog. That error
 * dialog's Retry button starts a fresh task and its OK button finishes.
 */
package com.amazon.mp3.playback.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.amazon.mp3.activity.util.SingleInstanceMonitor;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.activity.LibraryBaseActivity;
import com.amazon.mp3.net.AbstractHttpClient;
import com.amazon.mp3.net.cirrus.BlueMoonExceptionsUtil;
import com.amazon.mp3.net.cirrus.CirrusExceptions;
import com.amazon.mp3.net.cirrus.LibraryRequest;
import com.amazon.mp3.playback.service.streaming.StreamingNotAuthorizedErrorHandler;
import com.amazon.mp3.util.BauhausDialogBuilder;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.StringId;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that informs the user about a streaming concurrency problem and can
 * revoke the first streaming device of the account on retry.
 */
public class StreamingNotAuthorizedActivity extends LibraryBaseActivity
{
    private static final String TAG = StreamingNotAuthorizedActivity.class.getSimpleName();

    enum RevocationResult
    {
        Success,
        NetworkError,
        UnexpectedCirrusError
    }

    private SingleInstanceMonitor mInstanceMonitor;

    /**
     * Convenience for starting the activity if the call has been triggered.  Ignores
     * and remains quiet if it has not happened.
     */
    public static void startIfTriggered(Activity caller)
    {
        // Does nothing unless the error handler reports a trigger. The trigger is reset before the
        // activity is launched.
        if (StreamingNotAuthorizedErrorHandler.isTriggered())
        {
            StreamingNotAuthorizedErrorHandler.reset(caller);

            Intent intent = StreamingNotAuthorizedActivity.
                    getStartIntent(caller);

            caller.startActivity(intent);
        }
    }

    /**
     * Convenience method to get launch Intent
     */
    public static Intent getStartIntent(final Context context)
    {
        final Intent intent = new Intent(context, StreamingNotAuthorizedActivity.class);
        // Together these flags bring an existing instance of this activity forward instead of
        // stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        return intent;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The monitor is driven through onCreate, onStart and onDestroy from the matching
        // lifecycle methods.
        mInstanceMonitor = new SingleInstanceMonitor(this);
        mInstanceMonitor.onCreate(savedInstanceState);

        StreamingNotAuthorizedErrorHandler.hideNotification(this);

        createAndShowKickDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mInstanceMonitor.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mInstanceMonitor.onStart();
    }

    private DialogInterface.OnClickListener mDialogYesClickListener =
            new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(final DialogInterface dialog, final int which)
                {
                    // Each Retry click starts a new task instance, since an AsyncTask can run only
                    // once.
                    new AutoKickAsyncTask().execute();
                }
            };

    private DialogInterface.OnClickListener mDialogNoClickListener =
            new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(final DialogInterface dialog, final int which)
                {
                    // Used by the OK button of both the first dialog and the error dialog.
                    finish();
                }
            };

    /**
     * Create and show the dialog for the activity.
     */
    private Dialog createAndShowKickDialog()
    {
        BauhausDialogBuilder builder = new BauhausDialogBuilder(this);

        builder.setTitle(R.string.dmusic_streaming_concurrency_error_auto_kick_title);
        builder.setMessage(StringId.getOrConvertStringId(R.string.dmusic_streaming_concurrency_error_auto_kick_message));
        // The only button is labelled OK and is wired to the listener that finishes the activity.
        builder.setPositiveButton(R.string.dmusic_button_ok, mDialogNoClickListener);

        Dialog dialog = builder.create();
        // The user cannot dismiss the dialog with back and must press a button.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    private ProgressDialog createAndShowProgressDialog()
    {
        // Shows an indeterminate progress spinner with an empty title that the user cannot cancel.
        return ProgressDialog.show(
                this,
                "",
                this.getString(R.string.dmusic_streaming_concurrency_kick_progress_message),
                true, false);
    }

    /**
     * Show an error dialog for a failed revocation, with an option to retry.
     */
    private Dialog createAndShowErrorDialog(final RevocationResult result)
    {
        BauhausDialogBuilder builder = new BauhausDialogBuilder(this);
        // Only the two failure results are accepted. Passing Success throws.
        if (result == RevocationResult.NetworkError)
        {
            builder.setTitle(R.string.dmusic_streaming_concurrency_kick_error_title);
            builder.setMessage(R.string.dmusic_streaming_concurrency_kick_network_error_message);
        }
        else if (result == RevocationResult.UnexpectedCirrusError)
        {
            builder.setTitle(R.string.dmusic_streaming_concurrency_kick_error_title);
            builder.setMessage(R.string.dmusic_streaming_concurrency_kick_unexpected_cirrus_error_message);
        }
        else
        {
            throw new IllegalArgumentException("unknown RevocationResult");
        }

        // Retry runs the whole list-and-revoke sequence again.
        builder.setPositiveButton(R.string.dmusic_button_retry, mDialogYesClickListener);
        builder.setNegativeButton(R.string.dmusic_button_ok, mDialogNoClickListener);

        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();

        return dialog;
    }

    /**
     * onPreExecute shows the progress dialog on the UI thread, doInBackground does the network
     * calls, and onPostExecute reads mResult on the UI thread. AsyncTask guarantees the write in
     * the background is visible there.
     */
    private class AutoKickAsyncTask extends AsyncTask<Void,Void,Void>
    {
        private ProgressDialog mProgressDialog;
        private RevocationResult mResult;

        @Override
        protected Void doInBackground(Void... args)
        {
            try
            {
                // If there is no device, or the device lacks deviceType or deviceId, the result is
                // still Success even though nothing is revoked.
                JSONObject streamingDevice = getFirstStreamingDevice();
                if (streamingDevice != null)
                {
                    // optString returns an empty string for missing keys, which the isEmpty check
                    // then catches.
                    String deviceType = streamingDevice.optString("deviceType");
                    String deviceId = streamingDevice.optString("deviceId");
                    if (!TextUtils.isEmpty(deviceType) &&
                            !TextUtils.isEmpty(deviceId))
                    {
                        revokeStreamingDevice(deviceType, deviceId);
                    }
                }

                mResult = RevocationResult.Success;
            }
            catch (JSONException e)
            {
                // JSON parse and Cirrus failures both map to UnexpectedCirrusError, while HTTP
                // client failures map to NetworkError.
                Log.error(TAG, "Kick failed due to JSON parse exception");
                mResult = RevocationResult.UnexpectedCirrusError;
            }
            catch (CirrusExceptions.CirrusException e)
            {
                Log.error(TAG, "Kick failed due to JSON CirrusException %s", e.getClass());
                mResult = RevocationResult.UnexpectedCirrusError;
            }
            catch (AbstractHttpClient.HttpClientException e)
            {
                Log.error(TAG, "Kick failed due to JSON HttpClientException %s", e.getClass());
                mResult = RevocationResult.NetworkError;
            }

            return null;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            mProgressDialog = createAndShowProgressDialog();
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);

            // The progress dialog is dismissed before either outcome is handled.
            mProgressDialog.dismiss();

            if (mResult == RevocationResult.Success)
            {
                // Auto-Kick succeeded, finish the activity.
                finish();
            }
            else
            {
                // No error UI if it was a blue-moon exception.
                if (!BlueMoonExceptionsUtil.isBlueMoonException())
                {
                    // Shows the retry dialog for NetworkError or UnexpectedCirrusError, the only
                    // two failure values this task sets.
                    createAndShowErrorDialog(mResult);
                }
            }
        }

        private JSONObject getFirstStreamingDevice()
                throws JSONException, CirrusExceptions.CirrusException, AbstractHttpClient.HttpClientException
        {
            JSONObject json = LibraryRequest.ListStreamingDevices.execute();
            // getJSONObject and getJSONArray throw JSONException if any level is missing, which
            // becomes UnexpectedCirrusError.
            JSONArray streamingDevices = json
                    .getJSONObject("listStreamingDevicesResponse")
                    .getJSONObject("listStreamingDevicesResult")
                    .getJSONArray("devices");

            JSONObject firstStreamingDevice = null;
            if (streamingDevices != null &&
                    streamingDevices.length() > 0)
            {
                // Only the device at index 0 is considered. An empty array returns null.
                firstStreamingDevice = streamingDevices.getJSONObject(0);
            }

            return firstStreamingDevice;
        }

        private void revokeStreamingDevice(
                final String deviceType,
                final String deviceId)
            throws JSONException, CirrusExceptions.CirrusException, AbstractHttpClient.HttpClientException
        {
            // The revoke request body carries only the device type and id taken from the listed
            // device.
            final JSONObject deviceJson = new JSONObject()
                    .put("deviceType", deviceType)
                    .put("deviceId", deviceId);

            LibraryRequest.RevokeStreamingDevice.execute(deviceJson);
        }
    }
}
