/*
 * Carries the data for one upsell prompt and moves it between Android components as a Parcel. The
 * public constructor stores the given values and derives upsellConfig from the reason, choosing
 * dialog string resource ids. The Parcel constructor restores each field from the sequence
 * writeToParcel produces, so the two must keep the same fields in the same order and types.
 * CREATOR is how Android rebuilds instances from a Parcel.
 */
package com.amazon.mp3.prime.upsell.nightwing.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.cloudqueue.model.PlayableEntityIdentifier;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents upsell information for rendering an upsell opportunity.
 * The upsellConfig property holds the dialog header, text body, comforting text and
 * positive button text resource ids.
 * Use playableEntityIdentifierList to identify the track that is the source of upsell opportunity
 * Use seedName to track upsell conversion for specific metadata
 * Use disappearsAfterDuration to dismiss non-blocking upsell offers after the
 * specified duration is elapsed
 */
public class UpsellInformation implements Parcelable {

    private static final String TAG = UpsellInformation.class.getSimpleName();

    private List<PlayableEntityIdentifier> playableEntityIdentifierList;
    /**
     * Not passed in by callers: it is computed from the reason at construction and then parceled
     * whole with writeValue.
     */
    private UpsellUIConfig upsellConfig;
    private UpsellSourceEntity upsellSourceEntity;
    private UpsellReason upsellReason;
    private String seedName;
    private String artistName;
    private String itemUrl;
    private long disappearsAfterDuration;
    private String albumAsin;
    private String trackAsinQueryParameter;
    private List<String> tags;

    /**
     * Android looks up this static CREATOR field to unparcel the class; createFromParcel delegates
     * to the Parcel constructor, and newArray returns an array of nulls.
     */
    public static final Creator<UpsellInformation> CREATOR = new Creator<UpsellInformation>() {
        @Override
        public UpsellInformation createFromParcel(final Parcel in) {
            return new UpsellInformation(in);
        }

        @Override
        public UpsellInformation[] newArray(final int size) {
            return new UpsellInformation[size];
        }
    };

    public UpsellInformation(final List<PlayableEntityIdentifier> playableEntityIdentifierList,
                             final UpsellSourceEntity upsellSourceEntity,
                             final UpsellReason upsellReason,
                             final String seedName,
                             final String artistName,
                             final String albumAsin,
                             final String itemUrl,
                             final String trackAsinQueryParameter,
                             final long disappearsAfterDuration,
                             final List<String> tags) {
        this.playableEntityIdentifierList = playableEntityIdentifierList;
        this.upsellSourceEntity = upsellSourceEntity;
        this.upsellReason = upsellReason;
        this.seedName = seedName;
        this.artistName = artistName;
        this.albumAsin = albumAsin;
        this.itemUrl = itemUrl;
        this.trackAsinQueryParameter = trackAsinQueryParameter;
        this.disappearsAfterDuration = disappearsAfterDuration;
        // This must run after seedName is assigned above, because getDefaultUpsellConfig copies
        // the field, not a parameter; moved earlier, the config would get a null seed name.
        this.upsellConfig = getDefaultUpsellConfig(upsellReason);
        this.tags = tags;
    }

    /**
     * Sets the general body, comforting text and positive button ids, and copies seedName. It then
     * switches on the reason: TRACK_SKIP_LIMIT replaces the body and sets the skip-limit title,
     * and every other reason gets the general title. The negative button id stays 0. A null reason
     * throws NullPointerException at the switch.
     */
    private UpsellUIConfig getDefaultUpsellConfig (UpsellReason upsellReason) {
        UpsellUIConfig upsellUIConfig = new UpsellUIConfig();
        upsellUIConfig.setUpsellDialogBodyId(R.string.dmusic_hawkfire_account_nightwing_upsell_dialog_message);
        upsellUIConfig.setUpsellDialogComfortingTextId(R.string.dmusic_hawkfire_account_nightwing_upsell_dialog_comfort_text);
        upsellUIConfig.setUpsellPositiveButtonTextId(R.string.dmusic_hawkfire_accoun_nightwing_upsell_dialog_positive_btn);
        upsellUIConfig.setSeedName(seedName);
        switch (upsellReason) {
            case TRACK_SKIP_LIMIT:
                upsellUIConfig.setUpsellDialogTitleId(R.string.dmusic_hawkfire_account_nightwing_upsell_dialog_skip_limit_reached_title);
                // Overwrites the general body set above, so a skip-limit dialog shows its own
                // message.
                upsellUIConfig.setUpsellDialogBodyId(R.string.dmusic_hawkfire_account_nightwing_upsell_dialog_skip_limit_reached_message);
                break;
            default:
                upsellUIConfig.setUpsellDialogTitleId(R.string.dmusic_hawkfire_account_nightwing_upsell_dialog_title);
                break;
        }
        return upsellUIConfig;
    }

    public List<PlayableEntityIdentifier> getPlayableEntityIdentifierList() {
        return playableEntityIdentifierList;
    }

    public UpsellSourceEntity getUpsellSourceEntity() {
        return upsellSourceEntity;
    }

    public UpsellReason getUpsellReason() {
        return upsellReason;
    }

    public String getSeedName() {
        return seedName;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getAlbumAsin() {
        return albumAsin;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    public String getTrackAsinQueryParameter() {
        return trackAsinQueryParameter;
    }

    public List<String> getTags() {
        return tags;
    }

    protected UpsellInformation(final Parcel in) {
        // The leading byte is the presence flag written by writeToParcel: 0x01 means a list
        // follows, and anything else restores null. This keeps null distinct from an empty list.
        if (in.readByte() == 0x01) {
            playableEntityIdentifierList = new ArrayList<>();
            // readList appends into the new list, using this class loader to resolve the element
            // type.
            in.readList(playableEntityIdentifierList, PlayableEntityIdentifier.class.getClassLoader());
        } else {
            playableEntityIdentifierList = null;
        }
        // readValue reads the type tag that writeValue wrote, so these three come back as the same
        // kind of object, including null.
        upsellConfig = (UpsellUIConfig) in.readValue(UpsellUIConfig.class.getClassLoader());
        upsellSourceEntity = (UpsellSourceEntity) in.readValue(UpsellSourceEntity.class.getClassLoader());
        upsellReason = (UpsellReason) in.readValue(UpsellReason.class.getClassLoader());
        seedName = in.readString();
        artistName = in.readString();
        itemUrl = in.readString();
        // The long sits between itemUrl and albumAsin; every read must mirror the write order
        // exactly, or later fields get the wrong bytes.
        disappearsAfterDuration = in.readLong();
        albumAsin = in.readString();
        trackAsinQueryParameter = in.readString();
        // Returns null when writeStringList was given a null list, so null tags round-trip as
        // null.
        tags = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        if (playableEntityIdentifierList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(playableEntityIdentifierList);
        }
        // Written in the order the Parcel constructor reads: config, source entity, reason, then
        // the strings, with the long between itemUrl and albumAsin.
        dest.writeValue(upsellConfig);
        dest.writeValue(upsellSourceEntity);
        dest.writeValue(upsellReason);
        dest.writeString(seedName);
        dest.writeString(artistName);
        dest.writeString(itemUrl);
        dest.writeLong(disappearsAfterDuration);
        dest.writeString(albumAsin);
        dest.writeString(trackAsinQueryParameter);
        dest.writeStringList(tags);
    }
}
