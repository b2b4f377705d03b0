package com.amazon.music.destination;

import com.amazon.music.destination.core.Destination;

/**
 * Link to the contact import, with the entry point it was opened from.
 */
public class ContactImportDestination extends Destination {
    private final String entryPoint;

    public ContactImportDestination(final String entryPoint, final String ref, final String tag) {
        super(ref, tag);
        this.entryPoint = entryPoint;
    }

    public String getEntryPoint() {
        return entryPoint;
    }
}
