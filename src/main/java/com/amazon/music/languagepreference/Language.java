/*
 * Immutable description of one content language plus a mutable userPreferred flag, made parcelable
 * so lists can cross Android component boundaries. LanguagePreference sets the flag after matching
 * codes from the stored preference, and the service reads it back to build the update.
 */
package com.amazon.music.languagepreference;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Represents a language.
 */
public final class Language implements Parcelable {
    private final String nativeScript;
    private final String displayName;
    private final String languageCode;
    private final int rank;
    /**
     * The only non-final field, so a Language can be marked preferred after construction.
     */
    private boolean userPreferred;

    /**
     * Represents a language.
     * @param languageCode  language code
     * @param displayName   language display name
     * @param nativeScript  language name in native script
     * @param rank          rank of the language
     * @param userPreferred user preference
     */
    public Language(String languageCode, String displayName, String nativeScript,
                      int rank, boolean userPreferred) {
        this.languageCode = languageCode;
        this.displayName = displayName;
        this.nativeScript = nativeScript;
        this.rank = rank;
        this.userPreferred = userPreferred;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, which differs from the public
     * constructor's argument order. Changing one order without the other would swap strings
     * between fields.
     */
    private Language(Parcel source) {
        this.nativeScript = source.readString();
        this.displayName = source.readString();
        this.languageCode = source.readString();
        this.rank = source.readInt();
        // The boolean travels as an int: 1 means preferred, any other value means not preferred.
        this.userPreferred = source.readInt() == 1;
    }

    public String getNativeScript() {
        return this.nativeScript;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public String getLanguageCode() {
        return this.languageCode;
    }

    public void setUserPreferred(boolean userPreferred) {
        this.userPreferred = userPreferred;
    }

    public int getRank() {
        return this.rank;
    }

    public boolean getUserPreferred() {
        return this.userPreferred;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nativeScript);
        dest.writeString(this.displayName);
        dest.writeString(this.languageCode);
        dest.writeInt(this.rank);
        dest.writeInt(this.userPreferred ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<Language> CREATOR = new Creator<Language>() {
        @Override
        public Language createFromParcel(Parcel source) {
            return new Language(source);
        }

        @Override
        public Language[] newArray(int size) {
            return new Language[size];
        }
    };
}
