package com.amazon.mp3.upsellweb;

import android.util.Base64;

public enum OfferPageRedirectPath {
    UNKNOWN("unknown"),
    SUCCESS("/success"),
    SUCCESS_LISTEN("/success_listen"),
    NOT_NOW("/not_now"),
    HOME("/home");

    private final String mType;

    OfferPageRedirectPath(String type) {
        mType = type;
    }

    String getType() {
        return mType;
    }

    /**
     * Base64.DEFAULT ends its output with a newline, which is cut off here. For example,
     * "/success" (8 bytes) encodes to 12 characters plus the newline.
     */
    String getBase64EncodedType() {
        String base64EncodedType = Base64.encodeToString(mType.getBytes(), Base64.DEFAULT);

        // remove the trailing newline character
        return base64EncodedType.substring(0, base64EncodedType.length() - 1);
    }

    /**
     * Null input gives UNKNOWN. Constants are tried in declaration order, and the one with the
     * longest type that appears in the input wins; on equal length the earlier one wins.
     */
    public static OfferPageRedirectPath fromString(String typeAsString) {
        OfferPageRedirectPath redirectType = null;
        for (OfferPageRedirectPath type : values()) {
            if (typeAsString != null && typeAsString.contains(type.getType())
                    && (redirectType == null || type.getType().length() > redirectType.getType().length())) {
                redirectType = type;
            }
        }
        return redirectType != null ? redirectType : UNKNOWN;
    }

    @Override
    public String toString() {
        return mType;
    }
}
