/*
 * Builds image URLs that carry size options just before the file extension. with() strips every
 * "*_." sequence and wraps the URL, and the scale methods append option tokens to one shared
 * buffer in call order. toUrl() splices those tokens between the first "._" (or the last dot) and
 * the extension, replacing any existing modifier segment. clearLastModifier() rewrites the stored
 * URL itself, so it must run before toUrl() to change that output.
 */
package com.amazon.mp3.util;

public final class ImageUrlModifier {
    private final StringBuilder mAppendedOptions = new StringBuilder();
    private String mUrl;

    public static ImageUrlModifier  with(final String url) {
        if (url == null) {
            throw new NullPointerException("Input url cannot be null");
        }
        // Every occurrence of "*_." is removed before the URL is stored, so later index searches
        // see the cleaned string.
        return new ImageUrlModifier(url.replace("*_.", ""));
    }

    private ImageUrlModifier(final String url) {
        mUrl = url;
    }

    public String toUrl() {
        // With no options appended, or an empty URL, the stored URL is returned unchanged.
        if (mAppendedOptions.length() <= 0 || mUrl.length() <= 0) {
            return mUrl;
        }

        // To support ._V1_XXYY_.jpg format and _.jpg we have to first search for ._
        // if ._ doesn't exist use the last .
        int firstDot = mUrl.indexOf("._");
        int lastDot = mUrl.lastIndexOf('.');
        if (lastDot == -1) {
            return mUrl;
        }
        // Example with scaleToWidth(300): "pic._V1_SX100_.jpg" has "._" at index 3, giving "pic" +
        // "." + "_SX300" + "_" + ".jpg" = "pic._SX300_.jpg"; "pic.jpg" has no "._", so both
        // indexes use its only dot and the result is also "pic._SX300_.jpg".
        firstDot = (firstDot == -1) ? lastDot : firstDot;
        StringBuilder sb = new StringBuilder();
        sb.append(mUrl.substring(0, firstDot)).append(".")
                .append(mAppendedOptions).append("_").append(mUrl.substring(lastDot));
        return sb.toString();
    }

    /**
     * Drops the segment between the second-to-last dot and the extension when it starts with "._"
     * and ends with "_", e.g. "pic._SX300_.jpg" becomes "pic.jpg"; URLs without such a segment are
     * left as they are.
     */
    public ImageUrlModifier clearLastModifier() {
        int lastDot = mUrl.lastIndexOf('.');
        if (lastDot == -1) {
            return this;
        }
        String extension = mUrl.substring(lastDot, mUrl.length());
        String urlWithoutExtension = mUrl.substring(0, lastDot);
        int modifierStartIndex = urlWithoutExtension.lastIndexOf('.');
        if (modifierStartIndex == -1) {
            return this;
        }
        String urlWithoutModifier = mUrl.substring(0, modifierStartIndex);
        String modifier = mUrl.substring(modifierStartIndex, urlWithoutExtension.length());

        if (modifier.charAt(1) == '_' && modifier.charAt(modifier.length() - 1) == '_') {
            mUrl = urlWithoutModifier + extension;
        }

        return this;
    }

    public ImageUrlModifier scaleToWidth(int width) {
        // Tokens accumulate in call order, so scaleToWidth(300) then scaleToHeight(200) gives
        // "_SX300_SY200" and toUrl() yields "pic._SX300_SY200_.jpg".
        mAppendedOptions.append("_SX").append(width);
        return this;
    }

    public ImageUrlModifier scaleToHeight(int height) {
        mAppendedOptions.append("_SY").append(height);
        return this;
    }

    public ImageUrlModifier scaleToLongest(int size) {
        mAppendedOptions.append("_SL").append(size);
        return this;
    }

    public ImageUrlModifier upscaleToLongest(int size) {
        mAppendedOptions.append("_UL").append(size);
        return this;
    }

    public static boolean containsModifiers(String url) {
        // True when both "._" and "_." appear anywhere, in either order; a null url throws
        // NullPointerException.
        return url.contains("._") && url.contains("_.");
    }
}
