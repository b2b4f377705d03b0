/*
 * Immutable value holding a refinement's title, id and artwork URL that can be passed between
 * Android components as a Parcelable. Equality and hashing use all three fields, while the parcel
 * form writes and reads them in one fixed order through writeToParcel, the private Parcel
 * constructor and CREATOR.
 */
package com.amazon.music.station.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Represents a refinement.
 * Its main attributes are a title, id and artworkUrl.
 */
public final class RefinementItem implements Parcelable {
    private final String title;
    private final String id;
    private final String artworkUrl;

    public RefinementItem(final String title, final String id, final String artworkUrl) {
        this.title = title;
        this.id = id;
        this.artworkUrl = artworkUrl;
    }

    /**
     * Return the title of this refinement.
     */
    public String getTitle() {
        return title;
    }

    /**
     * Return the ID of this refinement.
     */
    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RefinementItem that = (RefinementItem) o;

        // Null-safe comparison, field by field: two nulls match, and a null and a non-null differ.
        // artworkUrl takes part here even though toString leaves it out.
        if (artworkUrl != null ? !artworkUrl.equals(that.artworkUrl) : that.artworkUrl != null) {
            return false;
        }
        if (id != null ? !id.equals(that.id) : that.id != null) {
            return false;
        }
        return !(title != null ? !title.equals(that.title) : that.title != null);
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals checks, with null counting as 0, so equal
        // items hash alike.
        int result = (title != null ? title.hashCode() : 0);
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (artworkUrl != null ? artworkUrl.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "RefinementItem{" +
                "title='" + title + '\'' +
                ", id='" + id + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The write order title, id, artworkUrl must match the read order in the Parcel
        // constructor, or the fields come out swapped on the receiving side.
        dest.writeString(title);
        dest.writeString(id);
        dest.writeString(artworkUrl);
    }

    /**
     * Used only by CREATOR to rebuild an item from a parcel that writeToParcel filled.
     */
    private RefinementItem(Parcel in) {
        title = in.readString();
        id = in.readString();
        artworkUrl = in.readString();
    }

    public static final Parcelable.Creator<RefinementItem> CREATOR = new Parcelable.Creator<RefinementItem>() {
        public RefinementItem createFromParcel(Parcel in) {
            return new RefinementItem(in);
        }

        public RefinementItem[] newArray(int size) {
            return new RefinementItem[size];
        }
    };
}
