package com.amazon.avod.content.smoothstream;

import javax.annotation.Nonnull;

/**
 * An in-band event message (emsg box) of a media fragment, posted when the fragment is read.
 */
public class EventMessage {
    private final String mSchemeIdUri;
    private final long mPresentationTimeDelta;
    private final byte[] mMessageData;

    public EventMessage(@Nonnull final String schemeIdUri, final long presentationTimeDelta, @Nonnull final byte[] messageData) {
        mSchemeIdUri = schemeIdUri;
        mPresentationTimeDelta = presentationTimeDelta;
        mMessageData = messageData.clone();
    }

    @Nonnull
    public String getSchemeIdUri() {
        return mSchemeIdUri;
    }

    /** @return the event's time after the fragment's start, in the track's timescale */
    public long getPresentationTimeDelta() {
        return mPresentationTimeDelta;
    }

    @Nonnull
    public byte[] getMessageData() {
        return mMessageData.clone();
    }
}
