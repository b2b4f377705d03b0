/*
 * Holds the title, description and image URI shown in a download notification, as a value that
 * cannot be changed after construction. equals, hashCode and toString all use these same three
 * fields and treat null as an ordinary value. Two instances built from equal strings therefore
 * compare equal and hash alike.
 */
package com.amazon.music.downloads.notification;

import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * What a download notification shows for an item or group: its title, a description and an image.
 * Any of them may be null.
 */
public class NotificationInfo {
    private final String mTitle;
    private final String mDescription;
    private final String mImageUri;

    public NotificationInfo(@Nullable String title, @Nullable String description, @Nullable String imageUri) {
        mTitle = title;
        mDescription = description;
        mImageUri = imageUri;
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    @Nullable
    public String getDescription() {
        return mDescription;
    }

    @Nullable
    public String getImageUri() {
        return mImageUri;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // A null argument fails instanceof and returns false. A subclass instance passes.
        if (!(o instanceof NotificationInfo)) {
            return false;
        }
        NotificationInfo that = (NotificationInfo) o;
        // Objects.equals counts two nulls as a match, so two infos that both lack a title can
        // still be equal.
        return Objects.equals(mTitle, that.mTitle)
                && Objects.equals(mDescription, that.mDescription)
                && Objects.equals(mImageUri, that.mImageUri);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mTitle, mDescription, mImageUri);
    }

    @Override
    public String toString() {
        return "NotificationInfo{mTitle=" + mTitle + ", mDescription=" + mDescription
                + ", mImageUri=" + mImageUri + "}";
    }
}
