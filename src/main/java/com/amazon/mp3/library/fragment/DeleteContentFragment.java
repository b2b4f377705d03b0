/*
 * Asks for confirmation before deleting an album's tracks, then runs the delete as a background
 * job and reports its result code to one registered handler. When the user confirms, a toast is
 * shown, the job is queued and its id is stored; onJobFinished compares finished job ids against
 * that stored id.
 */
package com.amazon.mp3.library.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.fragment.BaseFragment;
import com.amazon.mp3.library.job.DeleteTrackJob;
import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.util.BauhausToastUtils;

public class DeleteContentFragment extends BaseFragment {

    private AlbumDeletedHandler mDeletedHandler;
    /**
     * Holds the id of the last delete job queued, or -1 when none is pending; confirming twice
     * keeps only the second id, so only that job's finish reaches the handler.
     */
    private long mDeleteAlbumJobId = -1;

    public void deleteAlbum(final String sourceId, final Uri contentUri, final String title) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setPositiveButton(R.string.dmusic_button_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                BauhausToastUtils.showTextToast(getActivity(), getDeleteContentMessage(sourceId), Toast.LENGTH_LONG);
                // The id from addJob is kept so onJobFinished can tell this delete apart from
                // other jobs finishing on the fragment.
                mDeleteAlbumJobId = addJob(new DeleteTrackJob(contentUri));
            }
        });
        builder.setNegativeButton(R.string.dmusic_button_no, null);
        builder.setTitle(R.string.dmusic_context_delete_cloud);
        builder.setMessage(getString(R.string.dmusic_album_confirm_delete_cloud_msg, title));
        builder.create().show();
    }

    public void setAlbumDeletedHandler(AlbumDeletedHandler handler) {
        mDeletedHandler = handler;
    }

    private int getDeleteContentMessage(final String sourceId) {
        // The literal is the receiver of equals, so a null sourceId is allowed and picks the
        // device message, as does any id other than "cirrus".
        return "cirrus".equals(sourceId)
                ? R.string.dmusic_album_toast_deleting_track_cloud
                : R.string.dmusic_album_toast_deleting_track_device;
    }

    @Override
    protected void onJobFinished(final long jobId, final Job job, final int resultCode, final Bundle resultData) {
        super.onJobFinished(jobId, job, resultCode, resultData);

        // The id is reset before the handler runs, so a repeated finish for the same job is
        // ignored. With no handler set, the result is dropped.
        if (jobId == mDeleteAlbumJobId) {
            mDeleteAlbumJobId = -1;

            if (mDeletedHandler != null) {
                mDeletedHandler.onAlbumDeleted(resultCode);
            }
        }
    }
}
