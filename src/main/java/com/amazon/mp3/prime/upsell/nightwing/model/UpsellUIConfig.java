/*
 * Holds the string resource ids for an upsell dialog's texts, plus a seed name, and parcels them
 * as five ints and a string. The getters for title, body, comforting text and positive button
 * replace an id of 0 with a general default resource. The negative button id and seed name have
 * only setters. The Parcel constructor reads in the order writeToParcel writes.
 */
package com.amazon.mp3.prime.upsell.nightwing.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.mp3.automotiveOS.R;

public class UpsellUIConfig implements Parcelable {

    private static final String TAG = UpsellUIConfig.class.getSimpleName();

    /**
     * 0 means unset. writeToParcel stores the raw value, so 0 survives a round trip and the getter
     * default still applies on the receiving side.
     */
    private int upsellDialogTitleId;
    private int upsellDialogBodyId;
    private int upsellDialogComfortingTextId;
    private int upsellPositiveButtonTextId;
    private int upsellNegativeButtonTextId;
    private String seedName;

    public static final Creator<UpsellUIConfig> CREATOR = new Creator<UpsellUIConfig>() {
        @Override
        public UpsellUIConfig createFromParcel(final Parcel in) {
            return new UpsellUIConfig(in);
        }

        @Override
        public UpsellUIConfig[] newArray(final int size) {
            return new UpsellUIConfig[size];
        }
    };

    /**
     * Every id starts at 0, so each getter returns its default until the matching setter runs.
     */
    public UpsellUIConfig() {}

    /**
     * Private, so it is reached only through CREATOR; it reads the same order writeToParcel
     * writes.
     */
    private UpsellUIConfig(final Parcel in) {
        upsellDialogTitleId = in.readInt();
        upsellDialogBodyId = in.readInt();
        upsellDialogComfortingTextId = in.readInt();
        upsellPositiveButtonTextId = in.readInt();
        upsellNegativeButtonTextId = in.readInt();
        seedName = in.readString();
    }

    /**
     * Get the body text
     */
    public int getUpsellDialogBodyId() {
        // For example, a config whose body was never set returns the general dialog message, while
        // the skip-limit id set by UpsellInformation comes back unchanged.
        return upsellDialogBodyId == 0? R.string.dmusic_hawkfire_account_nightwing_upsell_dialog_message: upsellDialogBodyId;
    }

    /**
     * Set the body text
     */
    public void setUpsellDialogBodyId(final int upsellDialogBodyId) {
        this.upsellDialogBodyId = upsellDialogBodyId;
    }

    /**
     * Get the comforting text
     */
    public int getUpsellDialogComfortingTextId() {
        return upsellDialogComfortingTextId == 0? R.string.dmusic_hawkfire_account_nightwing_upsell_dialog_comfort_text: upsellDialogComfortingTextId;
    }

    /**
     * Set the comforting text
     */
    public void setUpsellDialogComfortingTextId(final int upsellDialogComfortingTextId) {
        this.upsellDialogComfortingTextId = upsellDialogComfortingTextId;
    }

    /**
     * Get the dialog title
     */
    public int getUpsellDialogTitleId() {
        return upsellDialogTitleId == 0? R.string.dmusic_hawkfire_account_nightwing_upsell_dialog_title: upsellDialogTitleId;
    }

    /**
     * Set the dialog title
     */
    public void setUpsellDialogTitleId(final int upsellDialogTitleId) {
        this.upsellDialogTitleId = upsellDialogTitleId;
    }

    /**
     * Get the positive button text
     */
    public int getUpsellPositiveButtonTextId() {
        // Same fallback as the other getters: 0 yields the general positive button text.
        return upsellPositiveButtonTextId == 0? R.string.dmusic_hawkfire_accoun_nightwing_upsell_dialog_positive_btn:upsellPositiveButtonTextId;
    }

    /**
     * Set the positive button text
     * @param upsellPositiveButtonTextId R.string resource id value
     */
    public void setUpsellPositiveButtonTextId(final int upsellPositiveButtonTextId) {
        this.upsellPositiveButtonTextId = upsellPositiveButtonTextId;
    }

    /**
     * Has no getter or default here, but the value is still parceled along with the other ids.
     */
    public void setUpsellNegativeButtonTextId(final int upsellNegativeButtonTextId) {
        this.upsellNegativeButtonTextId = upsellNegativeButtonTextId;
    }

    public void setSeedName(final String seedName) {
        this.seedName = seedName;
    }

    //Parcelable methods
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Field order must match the Parcel constructor: title, body, comforting text, positive,
        // negative, then seed name. Adding a field means changing both in the same position.
        dest.writeInt(upsellDialogTitleId);
        dest.writeInt(upsellDialogBodyId);
        dest.writeInt(upsellDialogComfortingTextId);
        dest.writeInt(upsellPositiveButtonTextId);
        dest.writeInt(upsellNegativeButtonTextId);
        dest.writeString(seedName);
    }
}
