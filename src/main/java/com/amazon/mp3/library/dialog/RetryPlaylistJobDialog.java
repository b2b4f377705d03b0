/*
 * Offers to retry a failed playlist Job. The constructor requires a non-null context, listener and
 * job. create builds the dialog once, using network-error wording when the job failed with
 * NoWifiException and general retry wording otherwise. Both versions share the same click and
 * cancel listeners, so Retry passes the job to onRetryJob, while Cancel, any other button and a
 * cancel all call onCancel.
 */
package com.amazon.mp3.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.net.AbstractHttpClient;
import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.util.BauhausDialogBuilder;
import com.amazon.mp3.util.DialogUtil;
import com.amazon.mp3.util.ResourceUtil;

public class RetryPlaylistJobDialog {

    public interface Listener {
        void onCancel();
        void onRetryJob(Job job);
    }

    private Context mContext;
    private Dialog mDialog;
    private Listener mListener;
    private Job mJob;

    /**
     * Only the positive button retries; the negative button and any unexpected button value fall
     * through to onCancel.
     */
    private final DialogInterface.OnClickListener mOnButtonClickListener =
    new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    mListener.onRetryJob(mJob);
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                default:
                    mListener.onCancel();
                    break;
            }
        }
    };

    private final DialogInterface.OnCancelListener mOnCancelListener =
    new DialogInterface.OnCancelListener() {
        public void onCancel(DialogInterface dialog) {
            mListener.onCancel();
        }
    };

    public RetryPlaylistJobDialog(Context context, Listener listener, Job job) {
        super();
        // Rejects nulls up front, so the listeners and create never see a null context, listener
        // or job.
        if (context == null || listener == null || job == null) {
            throw new IllegalArgumentException();
        }

        mContext = context;
        mListener = listener;
        mJob = job;
    }

    public Dialog create() {
        // Each instance builds at most one dialog; a second call throws.
        if (mDialog != null) {
            throw new IllegalStateException("Dialog already created");
        }

        // Only a NoWifiException failure cause selects the network dialog; any other cause,
        // including null, gets the general retry dialog.
        if (mJob.getFailureCause() instanceof AbstractHttpClient.NoWifiException
        ) {
            mDialog = createNoWifiDialog();
        } else {
            mDialog = createRetryDialog();
        }

        // ...and add the default key listener
        DialogUtil.installDefaultKeyListener(mDialog);

        return mDialog;
    }

    private Dialog createRetryDialog() {
        BauhausDialogBuilder builder = new BauhausDialogBuilder(mContext);
        builder.setOnCancelListener(mOnCancelListener);
        builder.setPositiveButton(R.string.dmusic_button_retry, mOnButtonClickListener);
        builder.setNegativeButton(R.string.dmusic_button_cancel, mOnButtonClickListener);
        builder.setTitle(R.string.dmusic_playlist_retry_cirrus_error_title);
        builder.setMessage(R.string.dmusic_playlist_retry_cirrus_error_desc);
        return builder.create();
    }

    /**
     * Differs from createRetryDialog only in its title and in using the shared no-connection
     * message.
     */
    private Dialog createNoWifiDialog() {
        BauhausDialogBuilder builder = new BauhausDialogBuilder(mContext);
        builder.setOnCancelListener(mOnCancelListener);
        builder.setPositiveButton(R.string.dmusic_button_retry, mOnButtonClickListener);
        builder.setNegativeButton(R.string.dmusic_button_cancel, mOnButtonClickListener);
        builder.setTitle(R.string.dmusic_playlist_retry_network_error_title);
        builder.setMessage(ResourceUtil.getNoConnectionStringId());
        return builder.create();
    }
}
