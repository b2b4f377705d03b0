/*
 * Opens deluxe content passed by URI in the launching intent: either a video or a PDF booklet.
 * onCreate checks connectivity and the extras. It then opens an already-stored booklet directly,
 * or queues a DeluxeContentJob and keeps its id in mJobId. onJobFinished matches that id and plays
 * the video or opens the booklet through a FileProvider content URI. A progress dialog is shown
 * only while a booklet job runs, and cancelling it cancels the job. Every exit goes through
 * finish, which hands the launching extras back as an OK result.
 */
package com.amazon.mp3.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.item.DeluxeContentUtil;
import com.amazon.mp3.library.item.DeluxeContentUtil.ContentType;
import com.amazon.mp3.library.job.DeluxeContentJob;
import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.service.job.JobSessionActivity;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.util.BauhausDialogBuilder;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.EmailUtil;
import com.amazon.mp3.util.FileUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.MediaPlaybackUtil;

import java.io.File;

/**
 * Launches Deluxe content (booklets and videos) by adding a job and waiting for it to finish.
 */
public class DeluxeContentLauncherActivity extends JobSessionActivity {
    private static final String TAG = "DeluxeContentLauncherActivity";
    private Uri mUri;
    private String mAsin;
    private String mLuid;
    /**
     * -1 means no job of this activity is pending; onJobFinished compares against it so results of
     * other jobs reach the superclass untouched.
     */
    private long mJobId = -1;
    /**
     * Non-null only between showLoadingDialog and hideLoadingDialog; the null check in
     * showLoadingDialog relies on this to avoid building a second dialog.
     */
    private ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without any connection no job is queued; the network error screen takes this activity's
        // place.
        if (!ConnectivityUtil.hasAnyInternetConnection()) {
            startActivity(NetworkErrorDialogActivity.getStartIntent(this));
            finish();
        } else {
            setContentView(R.layout.blank_loading_activity);

            Bundle extras = getIntent().getExtras();

            // The URI is needed for both content types; extras is used here without a null check,
            // so the launching intent must carry extras.
            if (!extras.containsKey(DeluxeContentUtil.EXTRA_URI_KEY)) {
                Log.warning(TAG, "URI wasn't passed in, cannot proceed with launching deluxe content.");
                finish();
                return;
            }

            mUri = Uri.parse(extras.getString(DeluxeContentUtil.EXTRA_URI_KEY));
            mAsin = extras.getString(DeluxeContentUtil.EXTRA_ASIN);
            mLuid = extras.getString(DeluxeContentUtil.EXTRA_LUID);

            // The request type arrives as a serializable enum, and the switch below dereferences
            // it, so the extra must be present.
            ContentType contentType = (ContentType) getIntent().getSerializableExtra(
                    DeluxeContentUtil.EXTRA_REQUEST_KEY);

            switch (contentType) {
                case VIDEO:
                    // A video always goes through a job, and the URI handed to the player comes
                    // back in the job's result bundle rather than from mUri.
                    mJobId = addJob(new DeluxeContentJob(ContentType.VIDEO, mUri));
                    break;
                case DOCUMENT:
                    // The local path is built from the cleaned title plus the extension extra,
                    // e.g. title T and extension pdf give TEMP_BOOKLET_DIR + cleaned T + ".pdf".
                    String temp = FileUtil.replaceInvalidPathChars(extras.getString(DeluxeContentUtil.EXTRA_TITLE_KEY));
                    String path = DeluxeContentUtil.TEMP_BOOKLET_DIR + temp + "." + extras.getString(DeluxeContentUtil.EXTRA_EXTENSION_KEY);
                    File testFile = new File(path);
                    // A file already at that path is opened at once; only a missing booklet is
                    // downloaded, with the dialog shown first so that cancelling it can cancel the
                    // job.
                    if (!testFile.exists()) {
                        showLoadingDialog(extras.getString(DeluxeContentUtil.EXTRA_TITLE_KEY));
                        mJobId = addJob(new DeluxeContentJob(ContentType.DOCUMENT, mUri, path));
                    } else {
                        launchBookletIntent(path);
                    }
                    break;
                default:
                    // No job is queued here, so mJobId stays -1.
                    Log.warning(TAG, "Unknown launcher request type.");
                    finish();
            }
        }
    }

    @Override
    protected void onJobFinished(long jobId, Job job, final int resultCode, final Bundle resultBundle) {
        // Results of jobs with other ids are passed on to JobSessionActivity unchanged.
        if (jobId != mJobId) {
            super.onJobFinished(jobId, job, resultCode, resultBundle);
            return;
        }
        // clear job id since job is finished
        mJobId = -1;
        switch (resultCode) {
            case 1: // success
                // Success handling is posted to a Handler on the current thread's looper, so it
                // runs after this callback has returned rather than inside it.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The type is read from the result bundle, not the request, so the job
                        // must put EXTRA_REQUEST_KEY into its result.
                        final ContentType type = (ContentType) resultBundle.getSerializable(DeluxeContentUtil.EXTRA_REQUEST_KEY);
                        switch (type) {
                            case VIDEO:
                                Intent intent = MediaPlaybackUtil.getPlayVideoIntent(resultBundle.getString(DeluxeContentUtil.EXTRA_URI_KEY));
                                MetricsLogger.deluxeVideoStreamingInitiated(mAsin, mLuid);
                                // finish runs only if a player was found; otherwise the no-app
                                // dialog stays up and finishes the activity when it is dismissed.
                                try {
                                    startActivity(intent);
                                    finish();
                                } catch (ActivityNotFoundException ane) {
                                    Log.info(TAG, "Tried to play deluxe video, but no application supports it.");
                                    DialogFragment fragment = NoAppFoundDialogFragment.newInstance(ContentType.VIDEO, "");
                                    fragment.show(getSupportFragmentManager(), null);
                                }
                                break;
                            case DOCUMENT:
                                // The value is a file path, which launchBookletIntent turns into a
                                // content URI.
                                final String fileUri = resultBundle.getString(DeluxeContentUtil.EXTRA_PATH_KEY);
                                launchBookletIntent(fileUri);
                                // The dialog is hidden after the launch attempt; on success
                                // launchBookletIntent has already called finish.
                                hideLoadingDialog();
                                break;
                            default:
                                finish();
                        }
                    }
                });
                break;
            case 2: // stopped
                // A stopped job closes the activity with no error dialog.
                hideLoadingDialog();
                finish();
                break;
            case 3: // failed
                hideLoadingDialog();
                // On failure the activity stays open until a button in the error dialog calls
                // finish.
                buildUnexpectedErrorDialog().show();
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        // Every exit returns RESULT_OK with the launching intent's extras copied in, so the caller
        // gets back the URI, ASIN and LUID it sent.
        Intent resultIntent = new Intent();
        resultIntent.putExtras(getIntent());
        setResult(RESULT_OK, resultIntent);
        super.finish();
    }

    /**
     * Opens the file at path in a viewer app as a PDF; FileProvider.getUriForFile throws
     * IllegalArgumentException unless the given authority is declared with a path covering the
     * file.
     */
    private void launchBookletIntent(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri contentUri;
        File file = new File(path);
        contentUri = FileProvider.getUriForFile(this, "com.amazon.mp3.logs.fileprovider", file);
        intent.setDataAndType(contentUri, "application/pdf");
        // The metric is logged before the launch attempt, so it is recorded even when no viewer is
        // installed.
        MetricsLogger.deluxeBookletReadingInitiated(mAsin, mLuid);
        try {
            startActivity(intent);
            finish();
        } catch (ActivityNotFoundException ane) {
            Log.info(TAG, "Tried to open a booklet, but no application supports it.");
            // The booklet title from the launching intent is filled into the no-app message.
            final String title = getIntent().getStringExtra(DeluxeContentUtil.EXTRA_TITLE_KEY);
            DialogFragment fragment = NoAppFoundDialogFragment.newInstance(ContentType.DOCUMENT, title);
            fragment.show(getSupportFragmentManager(), null);
        }
    }

    /**
     * Builds the failure dialog; both buttons end the activity, and the negative one first starts
     * contact with customer support through EmailUtil.
     */
    private Dialog buildUnexpectedErrorDialog() {
        final BauhausDialogBuilder builder = new BauhausDialogBuilder(this);

        builder.setTitle(R.string.dmusic_deluxe_desc_unknown_title);
        builder.setMessage(R.string.dmusic_deluxe_desc_unknown);
        builder.setPositiveButton(R.string.dmusic_button_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                finish();
            }
        });
        builder.setNegativeButton(R.string.dmusic_button_contact_us, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                EmailUtil.contactCustomerSupport(DeluxeContentLauncherActivity.this);
                finish();
            }
        });
        return builder.create();
    }

    /**
     * Shows the booklet progress dialog at most once while one exists; the blank layout's spinner
     * is hidden so only the dialog's indicator is visible.
     */
    private void showLoadingDialog(final String desc) {
        if (mLoadingDialog != null) {
            return;
        }

        findViewById(R.id.BlankLoadingSpinner).setVisibility(View.GONE);

        createLoadingDialog(desc);

        mLoadingDialog.show();
        // The message view is looked up after show, when the dialog's content has been built; a
        // single ellipsized line keeps a long title from growing the dialog.
        TextView textView = (TextView) mLoadingDialog.findViewById(android.R.id.message);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Does nothing when no dialog is up; clearing the field lets a later showLoadingDialog build a
     * new one.
     */
    private void hideLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    /**
     * A null title falls back to the default message, otherwise the title is formatted into
     * dmusic_deluxe_loading_dialog. The cancel listener reads mJobId when it fires, not when it is
     * created, so it sees the id that addJob assigns just after the dialog is shown.
     */
    private void createLoadingDialog(final String desc) {
        mLoadingDialog = new ProgressDialog(this);
        final String defaultDesc = getString(R.string.dmusic_deluxe_loading_dialog_default);
        final String t = (desc != null) ? getString(R.string.dmusic_deluxe_loading_dialog, desc) : defaultDesc;
        mLoadingDialog.setMessage(t);
        mLoadingDialog.setCancelable(true);
        mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(final DialogInterface dialog) {
                cancelJob(mJobId);
            }
        });
    }

    /**
     * Tells the user that no app can open the content; its arguments live in a Bundle so the
     * FragmentManager can recreate it.
     */
    public static class NoAppFoundDialogFragment extends DialogFragment {
        public static NoAppFoundDialogFragment newInstance(final ContentType contentType, final String name) {
            Bundle args = new Bundle();
            args.putString("ARG_CONTENT_NAME", name);
            args.putSerializable("ARG_CONTENT_TYPE", contentType);
            NoAppFoundDialogFragment fragment = new NoAppFoundDialogFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public Dialog onCreateDialog(final Bundle savedInstanceState) {

            String name = getArguments().getString("ARG_CONTENT_NAME");
            ContentType contentType = (ContentType) getArguments().getSerializable("ARG_CONTENT_TYPE");

            final BauhausDialogBuilder builder = new BauhausDialogBuilder(getActivity());

            String title = "";
            String message = "";
            // Only the document message uses the name, which is why the video path passes an empty
            // string; any other type leaves title and message empty.
            if (contentType == ContentType.DOCUMENT) {
                message = getString(R.string.dmusic_deluxe_no_document_app, name);
                title = getString(R.string.dmusic_deluxe_no_document_app_title);
            } else if (contentType == ContentType.VIDEO) {
                title = getString(R.string.dmusic_deluxe_no_video_app_title);
                message = getString(R.string.dmusic_deluxe_no_video_app);
            }
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(R.string.dmusic_button_ok, null);
            return builder.create();
        }

        @Override
        public void onDismiss(final DialogInterface dialog) {
            super.onDismiss(dialog);
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }
}
