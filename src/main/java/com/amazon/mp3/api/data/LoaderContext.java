/*
 * Holds one loader job's id, type, parameter bundle and flag bits, and writes them to or reads
 * them from a Parcel so the job can be started again with the same inputs. The constructor and
 * getParameters each make a new Bundle from the one they are given or hold, so a caller changing
 * its own bundle does not change the stored parameters.
 */
package com.amazon.mp3.api.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class contains information about a job that needs to be restarted.
 *
 */
class LoaderContext implements Parcelable {

    /**
     * Rebuilds a LoaderContext through the private Parcel constructor, which reads fields in the
     * order writeToParcel writes them.
     */
    public static final Parcelable.Creator<LoaderContext> CREATOR = new Parcelable.Creator<LoaderContext>() {
        @Override
        public LoaderContext createFromParcel(Parcel in) {
            return new LoaderContext(in);
        }

        @Override
        public LoaderContext[] newArray(int size) {
            return new LoaderContext[size];
        }
    };

    private final int mId;
    private final int mType;
    private final Bundle mParameters;
    private int mFlags;

    public int getId() {
        return mId;
    }

    public int getType() {
        return mType;
    }

    /**
     * Returns null when the job was created without parameters; otherwise a new Bundle on every
     * call.
     */
    public Bundle getParameters() {
        if (null == mParameters) {
            return null;
        }
        return new Bundle(mParameters);
    }

    public LoaderContext(int id, int type, Bundle parameters, int flags) {
        mId = id;
        mType = type;
        mParameters = (parameters == null) ? null : new Bundle(parameters);
        mFlags = flags;
    }

    /**
     * True only when every bit of flag is set: with mFlags 3, flag 1 gives 3 & 1 = 1, true, and
     * flag 4 gives 0, false; flag 0 is always true.
     */
    public boolean hasFlag(int flag) {
        return (mFlags & flag) == flag;
    }

    @Override
    public void writeToParcel(Parcel data, int flags) {
        // The order id, type, parameters, flags must match the Parcel constructor exactly, or
        // fields read back shifted.
        data.writeInt(mId);
        data.writeInt(mType);
        data.writeBundle(mParameters);
        data.writeInt(mFlags);
    }

    /**
     * Constructor used by Parcelable; consider this constructor "knot-tied"
     * with the {@link LoaderContext#writeToParcel writeToParcel} method.
     *
     * @param data
     */
    private LoaderContext(Parcel data) {
        mId = data.readInt();
        mType = data.readInt();
        mParameters = data.readBundle();
        mFlags = data.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
