package com.amazon.music.metrics.mts.event.definition.prime;

import com.amazon.music.metrics.mts.MTSEvent;

/**
 * The customer was told that another device is already streaming on the account.
 */
public class PrimeConcurrentMusicDialogEvent extends MTSEvent {

    public PrimeConcurrentMusicDialogEvent(final String conflictingDeviceName) {
        super("primeConcurrentMusicDialog", 1L);
        addAttribute("conflictingDeviceName", conflictingDeviceName);
    }
}
