/*
 * Carries sleep-timer events from the service back to the code that started the timer, in the same
 * process or another. A subclass overrides onTick, onFinished and onCanceled; its ResultReceiver
 * decodes result codes on a Handler and calls those hooks. Only the receiver is written to a
 * Parcel, so the rebuilt copy's own hooks are the empty base ones. Its send() goes back through
 * the receiver to the original instance, which dispatches the event.
 */
package com.amazon.mp3.timer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;

/**
 * A callback implementation that can support calls across processes
 */
public class SleepTimerCallback implements Parcelable {
    /**
     * A {@link ResultReceiver} inherits platform capabilities to make it a cross-process callback
     */
    private final ResultReceiver mResultReceiver;

    /**
     * Construct a new Callback here to be used anywhere
     */
    protected SleepTimerCallback() {
        // With the default constructor, every hook runs on the main thread.
        this(new Handler(Looper.getMainLooper()));
    }

    protected SleepTimerCallback(final Handler handler) {
        mResultReceiver = new ResultReceiver(handler) {
            @Override
            protected void onReceiveResult(final int resultCode, final Bundle resultData) {
                super.onReceiveResult(resultCode, resultData);
                // Code 1 means finished and code 3 means a tick whose Bundle carries a long under
                // "time_reamining". Code 2, and any other code via the default label placed above
                // it, means cancelled.
                switch (resultCode) {
                case 1:
                    onFinished();
                    break;
                case 3:
                    onTick(resultData.getLong("time_reamining"));
                    break;
                default:
                case 2:
                    onCanceled();
                }
            }
        };
    }

    /**
     * Send a message to indicate progress
     */
    public final void send(final int resultCode, final Bundle resultData) {
        // On a copy rebuilt from a Parcel, this forwards to the receiver that was written, so the
        // event reaches the original instance's hooks rather than this one's.
        mResultReceiver.send(resultCode, resultData);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        // Writes only the ResultReceiver, so subclass state and overrides are not carried into the
        // copy.
        mResultReceiver.writeToParcel(dest, flags);
    }

    protected void onTick(final long millisUntilFinished) { }

    protected void onFinished() { }

    protected void onCanceled() { }

    /**
     * Used only by CREATOR, to wrap the receiver read back from a Parcel.
     */
    SleepTimerCallback(final ResultReceiver resultReceiver) {
        mResultReceiver = resultReceiver;
    }

    public static final Parcelable.Creator<SleepTimerCallback> CREATOR =
            new Parcelable.Creator<SleepTimerCallback>() {
        @Override
        public SleepTimerCallback createFromParcel(final Parcel in) {
            // The receiver is read first and then wrapped, mirroring writeToParcel.
            return new SleepTimerCallback(ResultReceiver.CREATOR.createFromParcel(in));
        }

        @Override
        public SleepTimerCallback[] newArray(final int size) {
            return new SleepTimerCallback[size];
        }
    };
}
