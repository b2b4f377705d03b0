/*
 * Carries a string resource id through a Parcel so the receiver can resolve the text itself, and
 * getOrConvertStringId turns such an id into its string.
 */
package com.amazon.mp3.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.automotiveOS.R;

/**
 * This class is used to pass string id over intents, in order to make translation
 * simpler.  This will allow strings to written once and translated through the app.
 */
public class StringId implements Parcelable {
    /**
     * -1 means no id is set; getOrConvertStringId returns null for any id not above zero.
     */
    private int mStringId = -1;

    private StringId(Parcel in) {
        mStringId = in.readInt();
    }

    public static String getOrConvertStringId(int stringId){
        if (stringId > 0) {

            String convertedStringId = AmazonApplication.getContext().getString(stringId);

            // This one message is a format string, filled with the cloud player URL from settings;
            // every other id is returned as loaded.
            if(stringId == R.string.dmusic_download_desc_cirrus_storage_limit_error){
                convertedStringId = String.format(convertedStringId, SettingsUtil.getCloudPlayerUrl(AmazonApplication.getContext()));
            }

            return convertedStringId;
        }
        else {
            return null;
        }
    }

    public int getStringId() {
        return mStringId;
    }

    public void setStringId(int stringId) {
        mStringId = stringId;
    }

    // Parcelable interface
    public static final Parcelable.Creator<StringId> CREATOR
        = new Parcelable.Creator<StringId>() {
            @Override
            public StringId createFromParcel(Parcel in) {
                return new StringId(in);
            }

            @Override
            public StringId[] newArray(int size) {
                return new StringId[size];
            }
        };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Must stay in step with the Parcel constructor, which reads this single int back in the
        // same order.
        out.writeInt(mStringId);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
