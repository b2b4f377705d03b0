/*
 * Callback interface through which a casting connection reports its outcome: a connected device,
 * an error, or a disconnect with its reason.
 */
package com.amazon.music.casting.session;

import com.amazon.music.casting.CastingDevice;
import com.amazon.music.casting.CastingException;
import com.amazon.music.metrics.mts.event.types.TerminationReason;

public interface CastingConnectionCallback {

    public void onConnected(CastingDevice device);

    public void onError(CastingException error);

    public void onDisconnected(TerminationReason reason);
}
