/*
 * Builds a one-line, comma-separated diagnostic note from a trickplay loading response. The note
 * holds the load status fields, a reason picked from the status, a summary of the index's raw
 * manifest and, when the size is known, the BIF file size in kilobytes. Every String.format call
 * uses Locale.US, so numbers render the same way on every device.
 */
package com.amazon.avod.playbackclient.trickplay.internal;

import android.annotation.TargetApi;
import android.os.Build;

import com.amazon.avod.content.image.TrickplayIndex;
import com.amazon.avod.content.image.TrickplayManifest;
import com.amazon.avod.media.download.plugin.PluginLoadStatus;
import com.amazon.avod.playbackclient.trickplay.download.TrickplayLoadingResponse;
import com.amazon.avod.util.DataUnit;
import com.google.common.base.Optional;

import java.util.Locale;

import javax.annotation.Nonnull;

/**
 * Simple class to encapsulate the data to be included in reports, to encapsulate the construction logic.
 */
public class TrickplayEventDataBuilder {

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public String createNote(@Nonnull final TrickplayLoadingResponse response) {
        final PluginLoadStatus status = response.getLoadingStatus();
        final String manifestInfo;

        final Optional<TrickplayIndex> trickplayIndexOpt = response.getTrickplayIndex();
        // There are three manifest cases: no index gives [Not available]; a live manifest gives
        // only its image size, for example [320x180 live manifest]; any other manifest also gives
        // its image count, for example [42 320x180 images available].
        if (!trickplayIndexOpt.isPresent()) {
            manifestInfo = "[Not available]";
        } else if (trickplayIndexOpt.get().getRawManifest().isLive()) {
            final TrickplayManifest manifestData = trickplayIndexOpt.get().getRawManifest();
            manifestInfo =
                    String.format(Locale.US,
                            "[%sx%s live manifest]",
                            manifestData.getImageWidth(),
                            manifestData.getImageHeight());
        } else {
            final TrickplayManifest manifestData = trickplayIndexOpt.get().getRawManifest();
            manifestInfo = String.format(Locale.US,
                    "[%s %sx%s images available]",
                    manifestData.getTimecodeToFilepathMap().size(),
                    manifestData.getImageWidth(),
                    manifestData.getImageHeight());
        }

        final String reason;
        // Only errored and cancelled statuses carry a reason. String.valueOf renders a null error
        // type or cancellation reason as the text null instead of throwing.
        if (status.getStatus() == PluginLoadStatus.Status.ERRORED) {
            reason = String.valueOf(status.getErrorType());
        } else if (status.getStatus() == PluginLoadStatus.Status.CANCELLED) {
            reason = String.valueOf(status.getCancellationReason());
        } else {
            reason = "[No further info]";
        }

        final StringBuilder sb =
                new StringBuilder(String.format(Locale.US, "Availability=%s,"
                                + "Status=%s,"
                                + "Source=%s,"
                                + "Reason=%s,"
                                + "Manifest=%s",
                        status.getAvailability(),
                        status.getStatus(),
                        status.getSource(),
                        reason,
                        manifestInfo));

        // Only add the BIF File size if it is not the default unknown size
        final long bifFileSize = response.getBifFileSize();
        // A size of -1 means unknown and is left out of the note. Otherwise the byte count is
        // converted to kilobytes and cast to long, which drops any fractional part.
        if (bifFileSize != -1L) {
            sb.append(String.format(Locale.US, ",BifFileSize=%s", (long) DataUnit.BYTES.toKiloBytes(bifFileSize)));
        }

        return sb.toString();
    }
}
