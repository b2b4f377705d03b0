package com.amazon.mp3.library.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.dialog.RetryPlaylistJobDialog;
import com.amazon.mp3.library.job.UpdatePlaylistJob;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.util.PlaylistUtil;
import com.amazon.mp3.net.cirrus.BlueMoonExceptionsUtil;
import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.util.DialogUtil;
import com.amazon.mp3.util.UniqueCodeUtil;

public class SavePlaylistActivity extends LibraryBaseActivity {
    public static final int REQUEST_CODE = UniqueCodeUtil.nextUniqueCode();

    private Uri mPlaylistUri;

    /**
     * -1 means no save job is pending. onSessionConnected starts a job only in that state, so a
     * reconnect does not start a second save.
     */
    private long mSaveJobId = -1;
    private Dialog mRetryDialog;

    /**
     * Used to retry the job
     */
    private RetryPlaylistJobDialog.Listener mRetryJobListener = new RetryPlaylistJobDialog.Listener() {
        @Override
        public void onRetryJob(Job job) {
            // Retry the same job that was just run
            addJobAndShowDelayedProgress(job);
        }

        @Override
        public void onCancel() {
            finish();
        }
    };

    public static Intent getStartIntent(final Context context, final Uri uri) {
        final Intent intent = new Intent(context, SavePlaylistActivity.class);
        intent.putExtra("com.amazon.mp3.library.EXTRA_PLAYLIST_URI", uri);
        return intent;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Applied before super.onCreate so the invisible theme takes effect on the window.
        setTheme(R.style.Theme_AmazonMP3_Invisible);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.library_save_playlist);
        // Set as the default so that every finish other than a successful save reports
        // RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        mPlaylistUri = getIntent().getParcelableExtra("com.amazon.mp3.library.EXTRA_PLAYLIST_URI");
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        createSessionIfNecessary();

        // Works around a dialog activity bug on Otter devices
        DialogUtil.hackAroundOtterDialogActivityBug(this);
    }

    @Override
    protected String getSourceId() {
        return MediaProvider.getSource(mPlaylistUri);
    }

    @Override
    protected void onSessionConnected(final long sessionId) {
        if (mSaveJobId == -1) {
            addJobAndShowDelayedProgress(new UpdatePlaylistJob(mPlaylistUri));
        }
    }

    @Override
    protected void onJobFinished(final long jobId, final Job job, final int result,
            final Bundle resultBundle) {
        // The base class only sees jobs other than the save job. The code below runs only for
        // the save job.
        if (jobId != mSaveJobId) {
            super.onJobFinished(jobId, job, result, resultBundle);
            return;
        }
        hideProgressDialog();
        mSaveJobId = -1;
        // Activity was launched. It always has to return a result.
        if (result == Job.RESULT_SUCCESS) {
            setResult(RESULT_OK);
            PlaylistUtil.clearMutatedFlag(getApplicationContext());
            finish();
        }
        // not success
        else {
            // Dismissed first so that at most one retry dialog is open.
            if (mRetryDialog != null) {
                mRetryDialog.dismiss();
            }
            if (BlueMoonExceptionsUtil.isBlueMoonException()) {
                // Kill this activity instead of asking for a retry
                finish();
            } else {
                mRetryDialog = new RetryPlaylistJobDialog(this, mRetryJobListener, job).create();
                mRetryDialog.show();
            }
        }
    }

    @Override
    public boolean onSearchRequested() {
        return false;
    }

    /**
     * Starts the save job and shows the progress dialog after a 500 ms delay.
     *
     * @param job
     *            the job to start
     */
    private void addJobAndShowDelayedProgress(final Job job) {
        showProgressDialog(R.string.dmusic_playlist_progress_updating, 500);
        // The id is stored so that onJobFinished can recognize this job's completion.
        mSaveJobId = addJob(job);
    }
}
