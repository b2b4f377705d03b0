/*
 * Contact-us destination whose target comes from a small enum of string values; fromString turns a
 * parsed string into that enum, and a one-argument constructor covers callers that have no
 * referrer or tag.
 */
package com.amazon.music.destination;

import com.amazon.music.destination.core.Destination;

public class ContactUsDestination extends Destination {
    public static final String CHAT = "chat";

    public enum ContactUsTarget {
        /**
         * Its value is the empty string, so fromString("") picks LANDING.
         */
        LANDING(""),
        CHAT(ContactUsDestination.CHAT);

        private final String value;

        ContactUsTarget(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Linear scan with an exact, case-sensitive match; it returns null for unknown input and
         * for null, since equals(null) is false.
         */
        public static ContactUsTarget fromString(String value) {
            for (ContactUsTarget target : ContactUsTarget.values()) {
                if (target.value.equals(value)) {
                    return target;
                }
            }
            return null;
        }
    }

    private final ContactUsTarget target;

    public ContactUsDestination(ContactUsTarget target, String referrer, String tag) {
        super(referrer, tag);
        this.target = target;
    }

    public ContactUsDestination(ContactUsTarget target) {
        super(null /* referrer */, null /* tag */);
        this.target = target;
    }

    public ContactUsTarget getTarget() {
        return target;
    }
}
