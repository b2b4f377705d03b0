package com.amazon.mp3.download;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ImageCacheUri {

    public static Uri generateUri(int imageItemType, long itemId) {
        return generateUri(imageItemType, String.valueOf(itemId));
    }

    public static Uri generateUri(int imageItemType, String itemId) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("cache")
                .authority("image")
                .appendPath(String.valueOf(imageItemType))
                .appendPath(itemId);

        return builder.build();
    }

    public static int getImageItemType(@NonNull final Uri imageCacheUri) {
        if (validate(imageCacheUri)) {
            // Since validate checks only scheme and authority, a first segment that is missing or
            // not an integer makes this throw rather than return -1.
            return Integer.parseInt(imageCacheUri.getPathSegments().get(0));
        }

        return -1;
    }

    @Nullable
    public static String getId(@NonNull final Uri imageCacheUri) {
        if (validate(imageCacheUri)) {
            // A matching URI with fewer than two path segments throws here instead of returning
            // null.
            return imageCacheUri.getPathSegments().get(1);
        }

        return null;
    }

    public static boolean isImageCacheUri(@NonNull final Uri uri) {
        return validate(uri);
    }

    private static boolean validate(@NonNull final Uri imageCacheUri) {
        return "cache".equals(imageCacheUri.getScheme()) &&
                "image".equals(imageCacheUri.getAuthority());
    }
}
