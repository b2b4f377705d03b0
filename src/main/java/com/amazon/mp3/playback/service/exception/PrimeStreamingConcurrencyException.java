/*
 * Carries a streaming-concurrency status (status code, message and the per-device streaming
 * responses) with the content id and duration of the blocked track, and builds the concurrency
 * dialog text from it. The Parcel constructor and writeToParcel must handle fields in the same
 * order: status code, message, response list, id type, id value, duration. Dialog strings are not
 * parcelled. They are resolved lazily from resources and cached in fields, and getDialogMessage
 * fills in the button text as a side effect.
 */
package com.amazon.mp3.playback.service.exception;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.net.dmls.ContentId;
import com.amazon.mp3.net.dmls.DMLSExceptions;
import com.amazon.mp3.net.dmls.DMLSStreamingStatusResponse;
import com.amazon.mp3.net.dmls.IStreamingConcurrencyStatusResponse;
import com.amazon.mp3.net.dmls.IdentifierType;
import com.amazon.mp3.net.dmls.StatusCode;
import com.amazon.mp3.util.Log;

import java.util.ArrayList;

public class PrimeStreamingConcurrencyException extends Exception implements IStreamingConcurrencyStatusResponse, Parcelable {

    private static final String TAG = PrimeStreamingConcurrencyException.class.getSimpleName();

    /**
     * Android uses this to rebuild instances on the receiving side; it delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<PrimeStreamingConcurrencyException> CREATOR = new Parcelable.Creator<PrimeStreamingConcurrencyException>() {
        @Override
        public PrimeStreamingConcurrencyException createFromParcel(Parcel in) {
            return new PrimeStreamingConcurrencyException(in);
        }

        @Override
        public PrimeStreamingConcurrencyException[] newArray(int size) {
            return new PrimeStreamingConcurrencyException[size];
        }
    };

    private StatusCode mStatusCode;
    private String mStatusMessage;
    private ArrayList<DMLSStreamingStatusResponse> mStreamingResponseList;
    private long mInactivityThreshold;
    private boolean mIsMultipleConcurrentStreams;

    private ContentId mContentId;
    private long mTrackDuration;

    /**
     * Taken from the application because a Parcel carries no Context; it is only used to look up
     * string resources.
     */
    private Context mContext;
    /**
     * Lazily filled caches, where null means not yet resolved.
     */
    private String mDialogTitle = null;
    private String mDialogMessage = null;
    private String mPositiveButtonText = null;

    /**
     * Restores the exception from a Parcel.
     */
    public PrimeStreamingConcurrencyException(Parcel in) {
        mContext = AmazonApplication.getContext();
        mStatusCode = StatusCode.getFromString(in.readString());
        mStatusMessage = in.readString();
        mStreamingResponseList = in.readArrayList(DMLSStreamingStatusResponse.class.getClassLoader());
        // More than one response means several devices are streaming at once.
        mIsMultipleConcurrentStreams = mStreamingResponseList.size() > 1;

        // The id type and id are read as two strings. If they do not form a valid ContentId, the
        // error is logged and an empty ContentId is used so restoring still completes.
        IdentifierType type = IdentifierType.fromString(in.readString());
        String id = in.readString();
        try {
            mContentId = new ContentId(type, id);
        } catch (DMLSExceptions.InvalidContentIdException e) {
            Log.warning(TAG, "Unable to read in Content Id from Parcel", e);
            //use a default "constructor" here
            mContentId = new ContentId();
        }

        mTrackDuration = in.readLong();

    }

    @Override
    public long getInactivityThreshold() {
        return mInactivityThreshold;
    }

    @Override
    public StatusCode getStatusCode() {
        return mStatusCode;
    }

    @Override
    public String getStatusMessage() {
        return mStatusMessage;
    }

    @Override
    public ArrayList<DMLSStreamingStatusResponse> getStreamingResponseList() {
        return mStreamingResponseList;
    }

    public ContentId getContentId() {
        return mContentId;
    }

    public long getTrackDuration() {
        return mTrackDuration;
    }

    /**
     * Returns positive Button Text to be used on the concurrency dialog
     * @return continue String from resources
     */
    public String getPositiveButtonText() {
        if (mPositiveButtonText == null) {
            mPositiveButtonText = mContext.getResources().getString(R.string.dmusic_prime_streaming_concurrency_dlg_continue);
        }
        return mPositiveButtonText;
    }

    /**
     * Returns a string to be used on the concurrency dialog
     */
    public String getDialogMessage() {
        if (mDialogMessage == null) {
            // With one device, a response that carries a device name, e.g. "Kitchen", uses the
            // named template, and otherwise the unnamed template is used; both embed the positive
            // button text.
            if (mStreamingResponseList.size() == 1){
                if (TextUtils.isEmpty(mStreamingResponseList.get(0).getRemoteDeviceName())) { // Single Streaming Device with no name
                    mDialogMessage = mContext.getResources().getString(R.string.dmusic_prime_streaming_concurrency_dlg_message_no_device_name_no_time, getPositiveButtonText());
                }
                else { // Single Streaming Device with a name
                    mDialogMessage = mContext.getResources().getString(R.string.dmusic_prime_streaming_concurrency_dlg_message_w_device_name_no_time,
                            mStreamingResponseList.get(0).getRemoteDeviceName(), getPositiveButtonText());
                }
            } else if (mStreamingResponseList.size() > 1) { // Multiple Streaming Devices
                // Two or more devices share the family template. With an empty list no branch
                // matches and null is returned, so the lookup runs again on the next call.
                mDialogMessage = mContext.getResources().getString(R.string.dmusic_prime_streaming_concurrency_dlg_message_family, getPositiveButtonText());
            }
        }

        return mDialogMessage;
    }

    //******************Methods below this line are required for implementing Parcelable**************************//

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the Parcel constructor's order. mInactivityThreshold and the dialog strings
        // are not written, so a restored instance reports a threshold of 0.
        dest.writeString(mStatusCode.toString());
        dest.writeString(mStatusMessage);
        dest.writeList(mStreamingResponseList);

        dest.writeString(mContentId.getType().getName());
        dest.writeString(mContentId.getId());

        dest.writeLong(mTrackDuration);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
