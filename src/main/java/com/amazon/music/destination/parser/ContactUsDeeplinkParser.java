/*
 * Chooses between the landing and chat contact-us screens from the path segment after contact-us.
 * No query values are passed on to the destination.
 */
package com.amazon.music.destination.parser;

import android.net.Uri;

import com.amazon.music.destination.ContactUsDestination;
import com.amazon.music.destination.core.DeeplinkParser;

public class ContactUsDeeplinkParser implements DeeplinkParser<ContactUsDestination> {
    /**
     * The starred group admits /contact-us alone or followed by any number of further segments,
     * such as /contact-us/chat.
     */
    private static final String CONTACT_US_REGEX = "/contact-us(/.*)*";
    private static final String CONTACT_US_SEGMENT = "contact-us";

    @Override
    public ContactUsDestination parse(final Uri uri) {
        // All format of the URIs are:
        // /contact-us
        // /contact-us/chat

        final String targetURI = ParserUtil.findSegmentAfter(uri, CONTACT_US_SEGMENT);

        // LANDING is the default, so a null segment keeps the landing screen.
        ContactUsDestination.ContactUsTarget target = ContactUsDestination.ContactUsTarget.LANDING;
        if (targetURI != null) {
            // The test is a substring check, not equality. Any segment that contains CHAT's value
            // switches to the chat screen, and every other segment text leaves LANDING in place.
            if (targetURI.contains(ContactUsDestination.ContactUsTarget.CHAT.getValue())) {
                target = ContactUsDestination.ContactUsTarget.CHAT;
            }
        }

        return new ContactUsDestination(target);
    }

    @Override
    public String getUrlRegex() {
        return CONTACT_US_REGEX;
    }
}
