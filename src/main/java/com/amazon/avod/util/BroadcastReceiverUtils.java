package com.amazon.avod.util;

import android.content.BroadcastReceiver;
import android.content.Context;

import javax.annotation.Nonnull;

/**
 * Helpers for broadcast receivers.
 */
public final class BroadcastReceiverUtils {
    private BroadcastReceiverUtils() {
    }

    /**
     * Unregisters the receiver; a receiver that is not registered is logged, not thrown for.
     */
    public static void unregisterReceiver(@Nonnull final Context context, @Nonnull final BroadcastReceiver receiver) {
        try {
            context.unregisterReceiver(receiver);
        } catch (final IllegalArgumentException e) {
            DLog.warnf("Receiver %s was not registered", receiver);
        }
    }
}
